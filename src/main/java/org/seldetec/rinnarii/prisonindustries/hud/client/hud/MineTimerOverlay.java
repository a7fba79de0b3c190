package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.NullMarked;

/**
 * HUD element that displays a countdown to the next mine reset.
 *
 * <p>The displayed time updates every frame using the system clock, so no
 * per-tick state is needed.</p>
 */
public class MineTimerOverlay implements HudElement {

    /** Shared drag-and-drop manager, injected after construction. */
    private static DragAndDropManager mineTimerDragAndDropManager;

    /** Injects the shared drag-and-drop manager after construction. */
    public static void setDragAndDropManager(DragAndDropManager manager) {
        // Static, so every instance shares one manager; it stays null until injected, and a null
        // manager does not hide the timer.
        mineTimerDragAndDropManager = manager;
    }

    /** Maximum pixel width (minus padding) before text is clipped. */
    private static final int MAX_LINE_WIDTH = 200;

    /** Text color in ARGB format (white). */
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;
        // Hidden while the layout is being edited, on restricted servers, and when the timer is
        // disabled in the config.
        if (mineTimerDragAndDropManager != null && mineTimerDragAndDropManager.isEditMode()) return;
        if (ServerEnvironment.isRestricted(client)) return;
        if (!MineTimerConfig.mineTimerEnabled) return;

        renderTimer(guiGraphics, client);
    }

    /**
     * Renders the countdown timer at the configured screen position and scale.
     * Calculates the time remaining until the next 10-minute mark using
     * {@link System#currentTimeMillis()} and draws it with a configurable
     * text scale and background opacity.
     *
     * @param guiGraphics the GUI graphics context for drawing
     * @param client      the Minecraft client instance
     */
    private void renderTimer(GuiGraphicsExtractor guiGraphics, Minecraft client) {
        Font font = client.font;

        double scale = MineTimerConfig.getMineTimerTextScale();
        int opacity = MineTimerConfig.mineTimerBackgroundOpacity;

        long nowMs = System.currentTimeMillis();
        List<Component> lines = getComponents(nowMs);
        int calcMaxLineWidth = 0;
        for (Component line : lines) {
            int lineWidth = font.width(line);
            if (lineWidth > calcMaxLineWidth) {
                calcMaxLineWidth = lineWidth;
            }
        }
        int clampedWidth = Math.min(calcMaxLineWidth, MAX_LINE_WIDTH);
        int lineHeight = font.lineHeight;
        // The +4 leaves a 2-pixel padding on each side, which matches the text offset of 2 used
        // below.
        int unscaledHeight = lines.size() * lineHeight + 4;
        int unscaledWidth = clampedWidth + 4;
        // The casts truncate toward zero. The background uses these rounded sizes while the text
        // is scaled by the pose, so the two can differ by up to a pixel.
        int scaledHeight = (int) (unscaledHeight * scale);
        int scaledWidth = (int) (unscaledWidth * scale);

        int[] pos = HUDUtils.getPos(
                client, scaledWidth, scaledHeight,
                MineTimerConfig.mineTimerMarginTop,
                MineTimerConfig.mineTimerMarginBottom,
                MineTimerConfig.mineTimerMarginLeft,
                MineTimerConfig.mineTimerMarginRight,
                MineTimerConfig.getMineTimerOrigin()
        );
        int renderX = pos[0], renderY = pos[1];

        if (opacity > 0) {
            int clampedAlpha = Math.min(opacity, 100);
            // Maps the percentage to 0–255: 50 gives 127 and 100 gives 255. Values above 100 are
            // clamped first. The RGB bits stay 0, so the background is black.
            int alpha = clampedAlpha * 255 / 100;
            int bgColor = alpha << 24;
            guiGraphics.fill(renderX, renderY, renderX + scaledWidth, renderY + scaledHeight, bgColor);
        }

        Matrix3x2fStack pose = guiGraphics.pose();
        // Translate before scale, so the text coordinates below are unscaled units relative to the
        // box corner. The popMatrix after the loop must pair with this push.
        pose.pushMatrix();
        pose.translate(renderX, renderY);
        pose.scale((float) scale, (float) scale);
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            int lineY = 2 + i * lineHeight;

            if (font.width(line) > MAX_LINE_WIDTH) {
                // Shortens the text by the ellipsis width so that text plus "..." stays within
                // MAX_LINE_WIDTH.
                String truncated = font.plainSubstrByWidth(line.getString(), MAX_LINE_WIDTH - font.width("..."));
                line = Component.literal(truncated + "...").setStyle(line.getStyle());
            }
            guiGraphics.text(font, line, 2, lineY, TEXT_COLOR, true);
        }
        pose.popMatrix();
    }

    /**
     * Builds a formatted countdown string showing how much time remains until the
     * next 10-minute boundary (every :00, :10, :20, etc.). If a player
     * joins mid-interval, the display shows the time until the next
     * reset, not the current interval's full duration.
     *
     * @param nowMs the current system time in milliseconds
     * @return a single-line list containing the countdown component
     * @see System#currentTimeMillis()
     */
    private static @NonNull List<Component> getComponents(long nowMs) {
        final long intervalMs = 10 * 60 * 1000L; // 10 minutes in milliseconds
        // Boundaries are whole multiples of ten minutes since the epoch. For example, nowMs =
        // 1,234,567 floors to interval 2, so the next boundary is 1,800,000 and 565,433 ms remain.
        long nextBoundary = ((nowMs / intervalMs) + 1) * intervalMs;
        long remainingMs = nextBoundary - nowMs;
        // Integer division floors, so 565,433 ms shows as 9:25. The last partial second shows
        // 0:00, and a call landing exactly on a boundary shows 10:00 because remainingMs is then
        // the full interval.
        int totalSeconds = (int) (remainingMs / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        // Pads seconds to two digits, so the display reads 9:05 rather than 9:5.
        String timeString = "Mine resets in " + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

        Component timerText = Component.literal(timeString);
        return List.of(timerText);
    }
}
