// Stand-in for Cloth Config's FieldBuilder: the setters every entry builder shares.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    private final Component fieldName;
    private final T value;
    private final UnaryOperator<T> bound;
    private T defaultValue;
    private Component tooltip;
    private Consumer<T> saveConsumer = value -> {};

    protected FieldBuilder(Component fieldName, T value, UnaryOperator<T> bound) {
        this.fieldName = fieldName;
        this.value = value;
        // The default starts as the initial value here; Cloth Config's builders leave it unset
        // until setDefaultValue is called.
        this.defaultValue = value;
        this.bound = bound;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(fieldName, value, defaultValue, tooltip, saveConsumer, bound);
    }
}
