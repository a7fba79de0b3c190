// Stand-in for Cloth Config's config entry: label, value, default, tooltip and save consumer. A bound (a slider's
// range) keeps every value set in range, as the widget does.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final T defaultValue;
    private final Component tooltip;
    private final Consumer<T> saveConsumer;
    private final UnaryOperator<T> bound;
    private T value;

    public AbstractConfigListEntry(Component fieldName, T value, T defaultValue, Component tooltip,
            Consumer<T> saveConsumer, UnaryOperator<T> bound) {
        this.fieldName = fieldName;
        this.defaultValue = defaultValue;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
        this.bound = bound;
        this.value = bound.apply(value);
    }

    public Component getFieldName() { return fieldName; }
    public T getValue() { return value; }
    public T getDefaultValue() { return defaultValue; }
    public Component getTooltip() { return tooltip; }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = bound.apply((T) value);
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
