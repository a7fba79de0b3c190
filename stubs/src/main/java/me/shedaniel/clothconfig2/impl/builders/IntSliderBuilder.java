// Stand-in for Cloth Config's IntSliderBuilder: an int kept within the slider's range.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class IntSliderBuilder extends FieldBuilder<Integer, IntSliderBuilder> {
    public IntSliderBuilder(Component fieldName, int value, int min, int max) {
        super(fieldName, value, v -> Math.clamp(v, min, max));
    }
}
