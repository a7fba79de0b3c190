// Stand-in for Fabric API's ScreenEvents: before a screen initialises, and per screen when it is removed.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<BeforeInit> BEFORE_INIT = new Event<>();

    private ScreenEvents() {}

    public static Event<Remove> remove(Screen screen) {
        return screen.fabricEvents().remove;
    }

    public interface BeforeInit {
        void beforeInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface Remove {
        void onRemove(Screen screen);
    }
}
