package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Shared utility methods for HUD rendering and configuration.
 */
public final class HUDUtils {

    // Rarity color values
    private static final int RED_GLOW_COLOR = 0xFF5555;
    private static final int WHITE_GLOW_COLOR = 0xFFFFFF;
    private static final int LIME_GLOW_COLOR = 0x00FF00;
    private static final int AQUA_GLOW_COLOR = 0x00FFFF;
    private static final int FUCHSIA_GLOW_COLOR = 0xFF00FF;
    private static final int ORANGE_GLOW_COLOR = 0xFFA500;

    /**
     * Rarity lookup map - iteration order defines rarity ranking.
     */
    public static final Map<Integer, String> RARITY_MAP = new LinkedHashMap<>();

    static {
        // Insertion order here is the rank order used by getRarityRank. Red is 0 and Legendary is
        // 5, so reordering these lines changes rarity comparisons.
        RARITY_MAP.put(RED_GLOW_COLOR, "Red");
        RARITY_MAP.put(WHITE_GLOW_COLOR, "Common");
        RARITY_MAP.put(LIME_GLOW_COLOR, "Uncommon");
        RARITY_MAP.put(AQUA_GLOW_COLOR, "Rare");
        RARITY_MAP.put(FUCHSIA_GLOW_COLOR, "Epic");
        RARITY_MAP.put(ORANGE_GLOW_COLOR, "Legendary");
    }

    private HUDUtils() {}

    /**
     * Convert opacity (0-100%) to ARGB alpha value.
     *
     * @param opacityPercent opacity from 0 to 100
     * @return ARGB value with alpha in high byte (0x00 = transparent, 0xFF = opaque)
     */
    public static int opacityToArgb(int opacityPercent) {
        // Opacity of zero or less returns fully transparent, and anything above 100 is capped.
        if (opacityPercent <= 0) return 0;
        int clampedAlpha = Math.min(opacityPercent, 100);
        // Integer math floors the result. For example, 50% gives 127.
        int alpha = (clampedAlpha * 255) / 100;
        // RGB bits are zero, so callers combine a colour into the low 24 bits. At 100% the int is
        // negative, which is normal for ARGB.
        return (alpha << 24);
    }

    /**
     * Get rarity name from glow color.
     *
     * @param glowColor the glow color value
     * @return rarity name (Red, Common, Uncommon, Rare, Epic, Legendary) or "Unknown"
     */
    public static String getRarityName(int glowColor) {
        // Alpha or other high bits are masked off, so only the 24-bit colour is looked up.
        int rgb = glowColor & 0xFFFFFF;
        return RARITY_MAP.getOrDefault(rgb, "Unknown");
    }

    /**
     * Get rarity rank from glow color (0 = lowest, higher = better).
     *
     * @param glowColor the glow color value
     * @return rank index (0-5) or -1 if not found
     */
    public static int getRarityRank(int glowColor) {
        int rgb = glowColor & 0xFFFFFF;
        int index = 0;
        // Runs in linear time over six entries.
        for (int color : RARITY_MAP.keySet()) {
            if (color == rgb) return index;
            index++;
        }
        return -1;
    }

    /**
     * Check if newRarity is higher than oldRarity.
     * Treats an unknown old rarity as lower than any known rarity.
     *
     * @param oldGlowColor previous rarity's glow color
     * @param newGlowColor new rarity's glow color
     * @return true if newRarity is strictly higher than oldRarity
     */
    public static boolean isHigherRarity(int oldGlowColor, int newGlowColor) {
        int oldRank = getRarityRank(oldGlowColor);
        int newRank = getRarityRank(newGlowColor);
        // An unknown new colour is never higher, even when the old one is also unknown.
        if (newRank == -1) return false;
        // An unknown old colour, such as a first sighting, loses to any known one.
        if (oldRank == -1) return true;
        return newRank > oldRank;
    }

    /**
     * Check if glow color is excluded from compass (Red).
     *
     * @param glowColor the glow color value
     * @return true if compass should be excluded for this color
     */
    public static boolean isCompassExcluded(int glowColor) {
        int rgb = glowColor & 0xFFFFFF;
        // The comparison uses only the 24-bit colour, matching the Red entry in RARITY_MAP.
        return rgb == RED_GLOW_COLOR;
    }

    // --- Config clamping helpers ---

    /**
     * Clamp text scale value to valid range (50-300).
     *
     * @param textScalePercent the value to clamp
     * @return clamped value
     */
    public static int clampTextScale(int textScalePercent) {
        return Math.clamp(textScalePercent, 50, 300);
    }

    /**
     * Clamp opacity value to valid range (0-100).
     *
     * @param opacity the value to clamp
     * @return clamped value
     */
    public static int clampOpacity(int opacity) {
        return Math.clamp(opacity, 0, 100);
    }

    /**
     * Clamp margin percentage (0-100).
     *
     * @param marginPercent the value to clamp
     * @return clamped value
     */
    public static int clampMargin(int marginPercent) {
        return Math.clamp(marginPercent, 0, 100);
    }

    /**
     * Parse a HUDPosition.Origin from a string, returning default if invalid.
     *
     * @param originStr  the string to parse
     * @param defaultOrigin the default to return if invalid
     * @return the parsed Origin, or defaultOrigin
     */
    public static HUDPosition.Origin parseOrigin(String originStr, HUDPosition.Origin defaultOrigin) {
        try {
            // valueOf is case-sensitive and needs an exact constant name. A null originStr throws
            // NullPointerException, which is not caught here.
            return HUDPosition.Origin.valueOf(originStr);
        } catch (IllegalArgumentException e) {
            return defaultOrigin;
        }
    }

    /**
     * Compute HUD position from a config (origin + margins) for use in HUD elements.
     *
     * @param client        Minecraft client
     * @param scaledWidth   rendered box width
     * @param scaledHeight  rendered box height
     * @param marginTop     percentage from top
     * @param marginBottom  percentage from bottom
     * @param marginLeft    percentage from left
     * @param marginRight   percentage from right
     * @param origin        which corner to anchor to
     * @return int[2] = {x, y} top-left position
     */
    public static int[] getPos(Minecraft client, int scaledWidth, int scaledHeight,
            int marginTop, int marginBottom, int marginLeft, int marginRight, HUDPosition.Origin origin) {
        // Margins are percentages of the GUI-scaled size, the same units reverseCompute is given.
        int windowWidth = client.getWindow().getGuiScaledWidth();
        int windowHeight = client.getWindow().getGuiScaledHeight();
        int marginTopPx = HUDPosition.percentToPixels(marginTop, windowHeight);
        int marginBottomPx = HUDPosition.percentToPixels(marginBottom, windowHeight);
        int marginLeftPx = HUDPosition.percentToPixels(marginLeft, windowWidth);
        int marginRightPx = HUDPosition.percentToPixels(marginRight, windowWidth);
        return HUDPosition.computePosition(windowWidth, windowHeight, scaledWidth, scaledHeight,
                origin, marginTopPx, marginBottomPx, marginLeftPx, marginRightPx);
    }
}
