// Stand-in for the part of Minecraft's client that holds the open screen and runs its life cycle.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Removes the open screen (Fabric's remove listeners run), then initialises the new one, or grabs the mouse. */
    public void setScreen(Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) {
            old.removed();
            for (ScreenEvents.Remove listener : old.fabricEvents().remove.listeners()) listener.onRemove(old);
        }
        if (next == null) {
            minecraft.mouseHandler.grabMouse();
        } else {
            minecraft.mouseHandler.releaseMouse();
            next.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        }
    }
}
