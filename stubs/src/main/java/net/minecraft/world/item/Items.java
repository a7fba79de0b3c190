// Stand-in for Minecraft's Items: the item types the mod and its scenes name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item PAPER = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace("paper"), new Item("Paper"));
    public static final Item DIAMOND_PICKAXE = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace("diamond_pickaxe"), new Item("Diamond Pickaxe"));

    private Items() {}
}
