// Stand-in for Minecraft's DataComponentPatch: the components a stack sets, compared by value.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> components) {
    @Override
    public String toString() {
        return components.toString();
    }
}
