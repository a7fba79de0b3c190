// Stand-in for Minecraft's creative inventory: a container screen of its own type.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Object> {
    public CreativeModeInventoryScreen() {
        super(Component.literal("Creative Inventory"));
    }
}
