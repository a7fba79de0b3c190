// Stand-in for Minecraft's GuiGraphicsExtractor: draws nothing, but records every fill, gradient, text and
// scissor call with the current pose applied, so the host can print what a frame shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.joml.Vector2ic;

public class GuiGraphicsExtractor {
    /** One recorded call in screen (GUI-scaled) coordinates; text is null for fills and scissors. */
    public record Draw(String kind, String text, float x1, float y1, float x2, float y2, float scale, int color) {
        @Override
        public String toString() {
            String colour = String.format("#%08X", color);
            return text != null
                    ? String.format("%-8s \"%s\" at (%.0f, %.0f) scale %.2f %s", kind, text, x1, y1, scale, colour)
                    : String.format("%-8s [%.0f, %.0f -> %.0f, %.0f] %s", kind, x1, y1, x2, y2, colour);
        }
    }

    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Draw> draws = new ArrayList<>();
    private Runnable deferredTooltip;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public Matrix3x2fStack pose() { return pose; }
    public List<Draw> draws() { return draws; }

    private void record(String kind, String text, float x1, float y1, float x2, float y2, int color) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        draws.add(new Draw(kind, text, a.x, a.y, b.x, b.y, pose.m00(), color));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        record("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), argb);
    }

    /** Recorded with the top colour; the bottom colour follows as a second entry's colour. */
    public void fillGradient(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        record("gradient", null, x1, y1, x2, y2, argbTop);
        record("to", null, x1, y1, x2, y2, argbBottom);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        record("text", text.getString(), x, y, x + font.width(text), y + font.lineHeight, argb);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        record("scissor", null, x1, y1, x2, y2, 0);
    }

    public void disableScissor() {
        draws.add(new Draw("unclip", null, 0, 0, guiWidth, guiHeight, 1f, 0));
    }

    /** Draws a tooltip now: its background, then each line, with a 2 px gap after the first. */
    public void tooltip(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
            ClientTooltipPositioner positioner, Identifier sprite) {
        int width = 0;
        int height = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent c : components) {
            width = Math.max(width, c.getWidth(font));
            height += c.getHeight(font);
        }
        Vector2ic pos = positioner.positionTooltip(guiWidth, guiHeight, mouseX, mouseY, width, height);
        TooltipRenderUtil.extractTooltipBackground(this, pos.x(), pos.y(), width, height, sprite);
        int y = pos.y();
        for (int i = 0; i < components.size(); i++) {
            components.get(i).extractText(this, font, pos.x(), y);
            y += components.get(i).getHeight(font) + (i == 0 ? 2 : 0);
        }
    }

    /** Asks for a tooltip of these lines at the mouse, drawn after the rest of the frame. */
    public void setTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        setTooltipForNextFrameInternal(font, lines.stream().map(ClientTooltipComponent::create).toList(), x, y,
                DefaultTooltipPositioner.INSTANCE, null, false);
    }

    private void setTooltipForNextFrameInternal(Font font, List<ClientTooltipComponent> lines, int x, int y,
            ClientTooltipPositioner positioner, Identifier style, boolean replaceExisting) {
        if (!lines.isEmpty() && (deferredTooltip == null || replaceExisting)) {
            deferredTooltip = () -> tooltip(font, lines, x, y, positioner, style);
        }
    }

    /** Runs the tooltip deferred during the frame, as the frame's last drawing. */
    public void extractDeferredElements() {
        if (deferredTooltip != null) {
            Runnable tooltip = deferredTooltip;
            deferredTooltip = null;
            tooltip.run();
        }
    }
}
