/*
 * Holds the compass display settings as static fields that ConfigManager fills on load and reads
 * on save. Each int setter runs its value through a HUDUtils clamp helper, and the origin is kept
 * as an enum-name string that only getCompassOrigin parses.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;

public class CompassConfig {
    // Compass settings
    public static boolean compassEnabled = true;
    /**
     * These fields are public, so a direct write skips the clamping the matching setter applies;
     * ConfigManager uses the setters for them.
     */
    public static int compassTextScalePercent = 100; // Text scale in percent
    /**
     * This 30 applies when no config file exists; when a file exists without the compass opacity
     * key, load applies ConfigData's 50 instead.
     */
    public static int compassBackgroundOpacity = 30; // Background opacity
    /**
     * Unlike the block-name and mine-timer origins, this one is public, so it can change without
     * setCompassOrigin; either way the string is only parsed in getCompassOrigin.
     */
    public static String compassOrigin = HUDPosition.Origin.TOP_CENTER.name(); // Stored as enum name
    public static int compassMarginTop = 0;
    public static int compassMarginBottom = 0;
    public static int compassMarginLeft = 0;
    public static int compassMarginRight = 0;

    public static double getCompassTextScale() {
        // 75 gives 0.75; dividing by 100.0 rather than 100 keeps the fraction.
        return compassTextScalePercent / 100.0;
    }

    public static HUDPosition.Origin getCompassOrigin() {
        return HUDUtils.parseOrigin(compassOrigin, HUDPosition.Origin.TOP_CENTER);
    }

    public static void setCompassTextScalePercent(int value) {
        compassTextScalePercent = HUDUtils.clampTextScale(value);
    }

    public static void setCompassBackgroundOpacity(int value) {
        compassBackgroundOpacity = HUDUtils.clampOpacity(value);
    }

    public static void setCompassMarginTop(int value) {
        compassMarginTop = HUDUtils.clampMargin(value);
    }

    public static void setCompassMarginBottom(int value) {
        compassMarginBottom = HUDUtils.clampMargin(value);
    }

    public static void setCompassMarginLeft(int value) {
        compassMarginLeft = HUDUtils.clampMargin(value);
    }

    public static void setCompassMarginRight(int value) {
        compassMarginRight = HUDUtils.clampMargin(value);
    }

    public static void setCompassOrigin(String value) {
        compassOrigin = value;
    }

    public static String getCompassOriginString() {
        return compassOrigin;
    }
}
