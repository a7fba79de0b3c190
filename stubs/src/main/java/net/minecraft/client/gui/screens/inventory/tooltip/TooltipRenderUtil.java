// Stand-in for Minecraft's TooltipRenderUtil: the tooltip box, 3 pixels of padding around the content.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class TooltipRenderUtil {
    private TooltipRenderUtil() {}

    public static void extractTooltipBackground(GuiGraphicsExtractor graphics, int x, int y, int width, int height, Identifier sprite) {
        graphics.fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
    }
}
