// Stand-in for Cloth Config's KeyCodeBuilder for a key mapping: its value is the bound key, and saving rebinds it.
package me.shedaniel.clothconfig2.impl.builders;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public class KeyCodeBuilder extends FieldBuilder<InputConstants.Key, KeyCodeBuilder> {
    public KeyCodeBuilder(Component fieldName, KeyMapping mapping) {
        super(fieldName, mapping.key(), v -> v);
        setDefaultValue(mapping.getDefaultKey());
        setSaveConsumer(mapping::setKey);
    }
}
