/*
 * Holds the mine-timer display settings as static fields that ConfigManager fills on load and
 * reads on save. Each int setter runs its value through a HUDUtils clamp helper, while the origin
 * stays an enum-name string until getMineTimerOrigin parses it.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;

public class MineTimerConfig {
    // Mine Timer settings
    public static boolean mineTimerEnabled = true;
    public static int mineTimerTextScalePercent = 100; // Text scale in percent
    public static int mineTimerBackgroundOpacity = 50; // Background opacity
    /**
     * Private, so only setMineTimerOrigin changes it; that setter and getMineTimerOriginString
     * pass the string through unchanged, so ConfigManager writes back exactly the name it read.
     */
    private static String mineTimerOrigin = HUDPosition.Origin.TOP_RIGHT.name(); // Stored as enum name
    public static int mineTimerMarginTop = 0;
    public static int mineTimerMarginBottom = 0;
    public static int mineTimerMarginLeft = 0;
    public static int mineTimerMarginRight = 0;

    public static double getMineTimerTextScale() {
        // 120 gives 1.2 and 100 gives 1.0; dividing by 100.0 keeps the fraction that integer
        // division would drop.
        return mineTimerTextScalePercent / 100.0;
    }

    public static HUDPosition.Origin getMineTimerOrigin() {
        // TOP_RIGHT is the default handed to parseOrigin, the same as the field's initial value
        // and ConfigData's mineTimerOrigin.
        return HUDUtils.parseOrigin(mineTimerOrigin, HUDPosition.Origin.TOP_RIGHT);
    }

    /**
     * Uses the same HUDUtils clamp helper as the block-name and compass text scales, so all three
     * share one range.
     */
    public static void setMineTimerTextScalePercent(int value) {
        mineTimerTextScalePercent = HUDUtils.clampTextScale(value);
    }

    public static void setMineTimerBackgroundOpacity(int value) {
        mineTimerBackgroundOpacity = HUDUtils.clampOpacity(value);
    }

    public static void setMineTimerMarginTop(int value) {
        mineTimerMarginTop = HUDUtils.clampMargin(value);
    }

    public static void setMineTimerMarginBottom(int value) {
        mineTimerMarginBottom = HUDUtils.clampMargin(value);
    }

    public static void setMineTimerMarginLeft(int value) {
        mineTimerMarginLeft = HUDUtils.clampMargin(value);
    }

    public static void setMineTimerMarginRight(int value) {
        mineTimerMarginRight = HUDUtils.clampMargin(value);
    }

    public static void setMineTimerOrigin(String value) {
        mineTimerOrigin = value;
    }

    public static String getMineTimerOriginString() {
        return mineTimerOrigin;
    }
}
