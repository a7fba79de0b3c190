// Stand-in for Minecraft's Block: a named block with the state properties it declares.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, Property<?>... properties) {
        this.name = name;
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    /**
     * A literal name, unlike Minecraft, where the block's name is translated from its description
     * id.
     */
    public MutableComponent getName() {
        return Component.literal(name);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
