// Stand-in for Minecraft's Screen, with the per-screen events that Fabric API adds to every screen.
package net.minecraft.client.gui.screens;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    /** Fabric's events of one screen; new ones are made each time the screen initialises. */
    public static final class FabricEvents {
        public final Event<ScreenEvents.Remove> remove = new Event<>();
        public final Event<ScreenMouseEvents.AllowMouseScroll> allowMouseScroll = new Event<>();
        public final Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress = new Event<>();
    }

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private FabricEvents fabricEvents = new FabricEvents();

    protected Screen(Component title) {
        this.title = title;
    }

    public FabricEvents fabricEvents() {
        return fabricEvents;
    }

    /** Fabric's BEFORE_INIT with fresh per-screen events, then the screen's own init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.fabricEvents = new FabricEvents();
        for (ScreenEvents.BeforeInit listener : ScreenEvents.BEFORE_INIT.listeners()) {
            listener.beforeInit(minecraft, this, width, height);
        }
        init();
    }

    protected void init() {}

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Vanilla draws a blurred, darkened background; this stub records one translucent fill.
        graphics.fill(0, 0, width, height, 0x80101010);
    }

    public boolean keyPressed(KeyEvent event) {
        // Only Escape is handled; vanilla also moves focus with Tab and the arrow keys.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Always false; vanilla passes the turn to the child widget under the mouse.
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    /** Called when another screen (or none) replaces this one. */
    public void removed() {}
}
