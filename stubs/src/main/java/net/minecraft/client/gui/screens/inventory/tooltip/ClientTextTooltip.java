// Stand-in for Minecraft's ClientTextTooltip: a text line of a tooltip, 10 pixels high.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public record ClientTextTooltip(Component text) implements ClientTooltipComponent {
    @Override
    public int getHeight(Font font) {
        return 10;
    }

    @Override
    public int getWidth(Font font) {
        return font.width(text);
    }

    @Override
    public void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        // Only the root style's colour is used; vanilla colours each styled part.
        int rgb = text.getStyle().getColor() != null ? text.getStyle().getColor().getValue() : 0xFFFFFF;
        graphics.text(font, text, x, y, 0xFF000000 | rgb, true);
    }
}
