/*
 * Draws the edit-mode overlay as a HUD element, and only when a player and a level exist and edit
 * mode is on. Each frame it first has the manager recompute positions, so the overlay follows
 * resolution changes. It then draws nine origin dots, a labelled placeholder box for each of the
 * five elements, and margin guide lines for the selected one. It reads the manager's state and
 * changes it only through `recomputePositions`.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NullMarked;

/**
 * Renders the drag-and-drop overlay as a HUD element while edit mode is active.
 */
public class DragAndDropRenderer implements HudElement {

    /**
     * Half-size of each square origin marker; the colours below are packed ARGB with alpha in the
     * top byte.
     */
    private static final int ORIGIN_DOT_RADIUS = 4;
    private static final int MARGIN_LINE_COLOR = 0x40FFFFFF;
    private static final int SELECTED_BORDER_COLOR = 0xFF00FF00;
    private static final int ORIGIN_DOT_COLOR = 0x80FFFFFF;

    private final DragAndDropManager manager;

    public DragAndDropRenderer(DragAndDropManager manager) {
        this.manager = manager;
    }

    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;
        if (!manager.isEditMode()) return;

        // Use same scaled dimensions as the screen for correct positioning
        int windowWidth = client.getWindow().getGuiScaledWidth();
        // These scaled dimensions match the space in which the manager computes positions and the
        // mouse coordinates.
        int windowHeight = client.getWindow().getGuiScaledHeight();

        // Recompute positions every frame from current config values
        // (needed for reactivity after resolution/fullscreen changes)
        manager.recomputePositions();

        // Draw origin corner dots
        drawOriginDots(guiGraphics, windowWidth, windowHeight);

        // Draw HUD elements
        drawHudElement(guiGraphics, client, DragAndDropManager.HudElementType.SATCHEL, "Satchel");
        drawHudElement(guiGraphics, client, DragAndDropManager.HudElementType.BLOCK, "Block HUD");
        drawHudElement(guiGraphics, client, DragAndDropManager.HudElementType.NOTIFIER, "Notifier");
        drawHudElement(guiGraphics, client, DragAndDropManager.HudElementType.COMPASS, "Compass");
        drawHudElement(guiGraphics, client, DragAndDropManager.HudElementType.MINE_TIMER, "Mine Timer");

        // Draw margin lines for selected HUD
        if (manager.getSelectedHud() != null) {
            // The selection is only set while the button is held, so the guide lines show only
            // during a drag. `size` is not null-checked because the manager fills both maps
            // together.
            int[] pos = manager.getHudPosition(manager.getSelectedHud());
            int[] size = manager.getHudSize(manager.getSelectedHud());
            if (pos != null) {
                drawMarginLines(guiGraphics, pos[0], pos[1], size[0], size[1], windowWidth, windowHeight);
            }
        }
    }

    private void drawOriginDots(GuiGraphicsExtractor guiGraphics, int windowWidth, int windowHeight) {
        // Nine anchor points: the corners, the edge midpoints and the centre. Corner and edge dots
        // are partly clipped off-screen.
        int[][] dotPositions = {
            {0, 0},
            {windowWidth / 2, 0},
            {windowWidth, 0},
            {0, windowHeight / 2},
            {windowWidth / 2, windowHeight / 2},
            {windowWidth, windowHeight / 2},
            {0, windowHeight},
            {windowWidth / 2, windowHeight},
            {windowWidth, windowHeight}
        };

        for (int[] dot : dotPositions) {
            // Fills a square twice the radius wide, centred on the point. In a 480×270 window the
            // centre dot covers 236–244 by 131–139.
            guiGraphics.fill(
                dot[0] - ORIGIN_DOT_RADIUS,
                dot[1] - ORIGIN_DOT_RADIUS,
                dot[0] + ORIGIN_DOT_RADIUS,
                dot[1] + ORIGIN_DOT_RADIUS,
                ORIGIN_DOT_COLOR
            );
        }
    }

    private void drawHudElement(GuiGraphicsExtractor guiGraphics, Minecraft client,
                                 DragAndDropManager.HudElementType type, String label) {
        int[] pos = manager.getHudPosition(type);
        int[] size = manager.getHudSize(type);
        // Nothing is drawn before the manager has computed this element.
        if (pos == null || size == null) return;

        Font font = client.font;
        // Placeholder background, highlighted when selected
        boolean isSelected = (type == manager.getSelectedHud());
        int placeholderColor = isSelected ? 0x8000FF00 : 0x60FFFFFF;
        // The selected box gets a green tint; all others get a translucent white fill.
        guiGraphics.fill(pos[0], pos[1], pos[0] + size[0], pos[1] + size[1], placeholderColor);

        // Draw border
        int borderColor = isSelected ? SELECTED_BORDER_COLOR : ORIGIN_DOT_COLOR;
        // The border is four 1-pixel strips drawn inside the box's own rectangle, so it does not
        // enlarge the box.
        guiGraphics.fill(pos[0], pos[1], pos[0] + size[0], pos[1] + 1, borderColor); // top
        guiGraphics.fill(pos[0], pos[1] + size[1] - 1, pos[0] + size[0], pos[1] + size[1], borderColor); // bottom
        guiGraphics.fill(pos[0], pos[1], pos[0] + 1, pos[1] + size[1], borderColor); // left
        guiGraphics.fill(pos[0] + size[0] - 1, pos[1], pos[0] + size[0], pos[1] + size[1], borderColor); // right

        // Draw label text
        Component labelComp = Component.literal(label);
        int textWidth = font.width(labelComp);
        // Centres the label. A box 100 wide with text 40 wide puts the text at x + 30, and text
        // wider than the box starts left of it.
        int textX = pos[0] + (size[0] - textWidth) / 2;
        int textY = pos[1] + (size[1] - font.lineHeight) / 2;
        guiGraphics.text(font, labelComp, textX, textY, 0xFFFFFFFF, true);
    }

    /**
     * Draws a 1-pixel line from the middle of each side of the box to the matching screen edge. A
     * side touching its edge, or past it, draws no line.
     */
    private void drawMarginLines(GuiGraphicsExtractor guiGraphics, int x, int y, int width, int height,
                                  int windowWidth, int windowHeight) {
        // Draw margin lines from edges to the HUD element
        // Top margin (from top edge to element top)
        if (y > 0) {
            guiGraphics.fill(x + width / 2, 0, x + width / 2 + 1, y, MARGIN_LINE_COLOR);
        }
        // Bottom margin (from element bottom to bottom edge)
        if (y + height < windowHeight) {
            guiGraphics.fill(x + width / 2, y + height, x + width / 2 + 1, windowHeight, MARGIN_LINE_COLOR);
        }
        // Left margin (from left edge to element left)
        if (x > 0) {
            guiGraphics.fill(0, y + height / 2, x, y + height / 2 + 1, MARGIN_LINE_COLOR);
        }
        // Right margin (from element right to right edge)
        if (x + width < windowWidth) {
            guiGraphics.fill(x + width, y + height / 2, windowWidth, y + height / 2 + 1, MARGIN_LINE_COLOR);
        }
    }
}
