/*
 * Holds the tooltip scrolling and screen-scope settings as static state. Numeric setters clamp
 * their input with Math.clamp. The two string settings are checked against the ScrollModifier and
 * ScreenScope enums, and any unknown name is replaced by the default. Strings are stored rather
 * than enum values, so the getters parse them again on each call. The public boolean and int
 * fields can be assigned directly, and that skips the clamps.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

public class TooltipConfig {
    // Scrolling
    public static boolean tooltipScrollEnabled = true;
    /**
     * Lines scrolled per wheel step. setWheelLines keeps it within 1 to 8.
     */
    public static int tooltipScrollWheelLines = 1;
    public static boolean tooltipScrollKeyboardEnabled = true;
    public static int tooltipScrollKeyboardLines = 1;
    public static boolean tooltipSmoothScroll = true;
    /**
     * Percent of something limited by setMaxHeightPercent to 25 to 100.
     */
    public static int tooltipMaxHeightPercent = 90;
    public static boolean tooltipShowScrollbar = true;
    public static boolean tooltipScrollEdgeFade = true;
    public static boolean tooltipRememberScroll = true;
    /**
     * Always a valid ScrollModifier constant name when written through setScrollModifier.
     */
    private static String tooltipScrollModifier = "NONE";

    // Screen Scope
    private static String tooltipScreenScope = "ALL"; // "ALL" or "NO_CREATIVE"

    // Enums
    public enum ScrollModifier { NONE, SHIFT, CTRL, ALT }
    public enum ScreenScope { ALL, NO_CREATIVE }

    // Setter methods
    public static void setWheelLines(int value) {
        // Examples: 0 becomes 1, 20 becomes 8, and 5 stays 5.
        tooltipScrollWheelLines = Math.clamp(value, 1, 8);
    }

    public static void setKeyboardLines(int value) {
        tooltipScrollKeyboardLines = Math.clamp(value, 1, 8);
    }

    public static void setMaxHeightPercent(int value) {
        // Examples: 10 becomes 25, and 150 becomes 100.
        tooltipMaxHeightPercent = Math.clamp(value, 25, 100);
    }

    public static void setScrollModifier(String value) {
        try {
            // The call exists only to validate the name. valueOf is case-sensitive, so "shift"
            // throws and the setting drops back to "NONE". A null value throws
            // NullPointerException, which this catch does not handle.
            ScrollModifier.valueOf(value);
            tooltipScrollModifier = value;
        } catch (IllegalArgumentException e) {
            tooltipScrollModifier = "NONE";
        }
    }

    public static String getScrollModifierString() {
        return tooltipScrollModifier;
    }

    // Computed property for convenience
    public static ScrollModifier getScrollModifier() {
        // Falls back to NONE if the stored name does not match a constant.
        try {
            return ScrollModifier.valueOf(tooltipScrollModifier);
        } catch (IllegalArgumentException e) {
            return ScrollModifier.NONE;
        }
    }

    public static void setScreenScope(String value) {
        try {
            // Same validation pattern as setScrollModifier. Any name other than ALL or NO_CREATIVE
            // stores "ALL".
            ScreenScope.valueOf(value);
            tooltipScreenScope = value;
        } catch (IllegalArgumentException e) {
            tooltipScreenScope = "ALL";
        }
    }

    public static String getScreenScopeString() {
        return tooltipScreenScope;
    }

    // Computed property for convenience
    public static ScreenScope getScreenScope() {
        try {
            return ScreenScope.valueOf(tooltipScreenScope);
        } catch (IllegalArgumentException e) {
            return ScreenScope.ALL;
        }
    }
}
