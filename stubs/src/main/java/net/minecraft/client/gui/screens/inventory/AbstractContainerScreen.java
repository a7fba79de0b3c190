// Stand-in for Minecraft's AbstractContainerScreen: slots with items; the hovered slot follows the mouse and
// its item's tooltip (name and lore) is asked for each frame.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

public class AbstractContainerScreen<T> extends Screen {
    public final List<Slot> slots = new ArrayList<>();
    protected Slot hoveredSlot;

    public AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        for (Slot slot : slots) {
            graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xFF8B8B8B);
            if (slot.isHovered(mouseX, mouseY)) hoveredSlot = slot;
        }
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            graphics.setTooltipForNextFrame(font, getTooltipFromItem(hoveredSlot.getItem()), mouseX, mouseY);
        }
    }

    /**
     * Only the name and lore; vanilla's tooltip also adds other item details and advanced-tooltip
     * lines.
     */
    protected List<Component> getTooltipFromItem(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) lines.addAll(lore.lines());
        return lines;
    }
}
