// Stand-in for Fabric API's HudElementRegistry. Vanilla layers draw nothing here, so the elements attached after
// one are drawn in the order they were attached.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    public static void attachElementAfter(Identifier before, Identifier id, HudElement element) {
        if (ELEMENTS.containsKey(id)) throw new IllegalArgumentException("HUD element already registered: " + id);
        ELEMENTS.put(id, element);
    }

    /** The attached elements' ids, in drawing order. */
    public static List<Identifier> ids() {
        return new ArrayList<>(ELEMENTS.keySet());
    }

    public static List<HudElement> elements() {
        return new ArrayList<>(ELEMENTS.values());
    }
}
