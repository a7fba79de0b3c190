// Stand-in for Cloth Config's ConfigEntryBuilder: starts the entry builders the mod uses.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.KeyCodeBuilder;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public IntSliderBuilder startIntSlider(Component fieldName, int value, int min, int max) {
        return new IntSliderBuilder(fieldName, value, min, max);
    }

    public <E extends Enum<?>> EnumSelectorBuilder<E> startEnumSelector(Component fieldName, Class<E> type, E value) {
        // The enum class is ignored here; Cloth Config uses it to list the constants the selector
        // cycles through.
        return new EnumSelectorBuilder<>(fieldName, value);
    }

    /** A key field bound to the mapping: saving rebinds it. */
    public KeyCodeBuilder fillKeybindingField(Component fieldName, KeyMapping mapping) {
        return new KeyCodeBuilder(fieldName, mapping);
    }
}
