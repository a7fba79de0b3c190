/*
 * Keeps the satchel HUD settings as static state shared across the client. It works the same way
 * as the notifier settings: the percent scale becomes a factor (80 gives 0.8), and numeric setters
 * clamp through HUDUtils. Direct writes to the public fields skip those clamps. The origin is held
 * as a string and parsed on each getOrigin call.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;

public class SatchelConfig {
    public static boolean enabled = true;
    public static int textScalePercent = 100;
    public static int backgroundOpacity = 50;
    public static boolean showEmptyMessage = true;
    public static boolean showSatchelName = true;
    public static boolean showMaxPerSlot = true;
    /**
     * Origin name. The default is MIDDLE_LEFT, which is also the fallback that getOrigin hands to
     * parseOrigin.
     */
    private static String origin = "MIDDLE_LEFT";
    public static int satchelMarginTop = 0;
    public static int satchelMarginBottom = 0;
    public static int satchelMarginLeft = 0;
    public static int satchelMarginRight = 0;

    // Computed properties
    public static double getTextScale() { return textScalePercent / 100.0; }

    public static HUDPosition.Origin getOrigin() {
        // Parses the stored name on every call rather than caching an enum, so a value from
        // setOrigin takes effect on the next read.
        return HUDUtils.parseOrigin(origin, HUDPosition.Origin.MIDDLE_LEFT);
    }

    // Setter methods
    public static void setTextScalePercent(int value) {
        textScalePercent = HUDUtils.clampTextScale(value);
    }

    public static void setBackgroundOpacity(int value) {
        backgroundOpacity = HUDUtils.clampOpacity(value);
    }

    public static void setSatchelMarginTop(int value) {
        satchelMarginTop = HUDUtils.clampMargin(value);
    }

    public static void setSatchelMarginBottom(int value) {
        satchelMarginBottom = HUDUtils.clampMargin(value);
    }

    public static void setSatchelMarginLeft(int value) {
        satchelMarginLeft = HUDUtils.clampMargin(value);
    }

    public static void setSatchelMarginRight(int value) {
        satchelMarginRight = HUDUtils.clampMargin(value);
    }

    public static void setOrigin(String value) {
        // Stores the name unvalidated. getOriginString returns it unchanged, so an invalid name
        // round-trips as written.
        origin = value;
    }

    public static String getOriginString() {
        return origin;
    }
}
