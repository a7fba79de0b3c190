// Stand-in for Fabric API's ScreenMouseEvents: per screen, a listener that returns false consumes a wheel turn.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {}

    public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) {
        return screen.fabricEvents().allowMouseScroll;
    }

    public interface AllowMouseScroll {
        boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
