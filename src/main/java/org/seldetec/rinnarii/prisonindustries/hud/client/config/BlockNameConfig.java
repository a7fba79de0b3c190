/*
 * Holds the block-name display settings as static fields that ConfigManager fills on load and
 * reads on save. Each int setter passes its value through a HUDUtils clamp helper, while the
 * origin stays an enum-name string until getOrigin parses it.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;

public class BlockNameConfig {
    public static boolean enabled = true;
    public static int textScalePercent = 100;
    public static int backgroundOpacity = 50; // Default opacity
    /**
     * Private, so it changes only through setOrigin; the setter stores the string unchanged and
     * getOriginString returns it unchanged, so a saved file keeps the name it was loaded with.
     */
    private static String origin = HUDPosition.Origin.TOP_CENTER.name(); // Stored as enum name
    public static int blockMarginTop = 0;
    public static int blockMarginBottom = 0;
    public static int blockMarginLeft = 0;
    public static int blockMarginRight = 0;

    /**
     * Divides by 100.0 so the result keeps its fraction: 100 gives 1.0 and 150 gives 1.5, where
     * integer division would give 1.
     */
    public static double getTextScale() {
        return textScalePercent / 100.0;
    }

    public static HUDPosition.Origin getOrigin() {
        // TOP_CENTER is handed to parseOrigin as the default, matching the field's initial value.
        return HUDUtils.parseOrigin(origin, HUDPosition.Origin.TOP_CENTER);
    }

    public static void setTextScalePercent(int value) {
        textScalePercent = HUDUtils.clampTextScale(value);
    }

    public static void setBackgroundOpacity(int value) {
        backgroundOpacity = HUDUtils.clampOpacity(value);
    }

    public static void setBlockMarginTop(int value) {
        blockMarginTop = HUDUtils.clampMargin(value);
    }

    public static void setBlockMarginBottom(int value) {
        blockMarginBottom = HUDUtils.clampMargin(value);
    }

    public static void setBlockMarginLeft(int value) {
        blockMarginLeft = HUDUtils.clampMargin(value);
    }

    public static void setBlockMarginRight(int value) {
        blockMarginRight = HUDUtils.clampMargin(value);
    }

    public static void setOrigin(String value) {
        origin = value;
    }

    public static String getOriginString() {
        return origin;
    }
}
