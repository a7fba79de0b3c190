// Stand-in for Minecraft's Slot: a 16x16 item slot at a position in its screen.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int x;
    public final int y;
    private ItemStack item = ItemStack.EMPTY;

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean hasItem() { return !item.isEmpty(); }
    public ItemStack getItem() { return item; }
    public void set(ItemStack stack) { this.item = stack; }

    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
    }
}
