// Stand-in for Cloth Config's EnumSelectorBuilder: one constant of an enum.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class EnumSelectorBuilder<E extends Enum<?>> extends FieldBuilder<E, EnumSelectorBuilder<E>> {
    public EnumSelectorBuilder(Component fieldName, E value) {
        super(fieldName, value, v -> v);
    }
}
