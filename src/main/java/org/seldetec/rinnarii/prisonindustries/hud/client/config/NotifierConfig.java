/*
 * Keeps the notifier HUD settings as static state shared by the whole client. Text scale is stored
 * as a percent, and getNotifierTextScale turns it into a factor: 150 becomes 1.5. The setters send
 * each numeric value through a HUDUtils clamp. The public fields can also be written directly, and
 * then no clamp is applied. The origin is kept as a name string and parsed on every read by
 * getNotifierOrigin.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;

public class NotifierConfig {
    public static boolean notifierEnabled = true;
    public static int notifierTextScalePercent = 100;
    public static int notifierBackgroundOpacity = 50;
    /**
     * Raw origin name. setNotifierOrigin stores it without any check, and getNotifierOrigin passes
     * CENTER as the fallback to HUDUtils.parseOrigin.
     */
    private static String notifierOrigin = "CENTER";
    public static int notifierMarginTop = 0;
    public static int notifierMarginBottom = 0;
    public static int notifierMarginLeft = 0;
    public static int notifierMarginRight = 0;
    public static int maxRange = 128;

    // Computed properties
    public static double getNotifierTextScale() { return notifierTextScalePercent / 100.0; }

    public static HUDPosition.Origin getNotifierOrigin() {
        return HUDUtils.parseOrigin(notifierOrigin, HUDPosition.Origin.CENTER);
    }

    // Setter methods
    public static void setNotifierTextScalePercent(int value) {
        notifierTextScalePercent = HUDUtils.clampTextScale(value);
    }

    public static void setNotifierBackgroundOpacity(int value) {
        notifierBackgroundOpacity = HUDUtils.clampOpacity(value);
    }

    public static void setNotifierMarginTop(int value) {
        notifierMarginTop = HUDUtils.clampMargin(value);
    }

    public static void setNotifierMarginBottom(int value) {
        notifierMarginBottom = HUDUtils.clampMargin(value);
    }

    public static void setNotifierMarginLeft(int value) {
        notifierMarginLeft = HUDUtils.clampMargin(value);
    }

    public static void setNotifierMarginRight(int value) {
        notifierMarginRight = HUDUtils.clampMargin(value);
    }

    public static void setNotifierOrigin(String value) {
        // Stores any string, including null or a misspelled name. Interpreting it is left to
        // parseOrigin at read time.
        notifierOrigin = value;
    }

    public static String getNotifierOriginString() {
        return notifierOrigin;
    }
}
