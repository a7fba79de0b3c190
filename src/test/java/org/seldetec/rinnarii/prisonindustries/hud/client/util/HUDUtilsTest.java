/*
 * Checks HUDUtils' rarity helpers, which rank six RGB colours, and the clamping of HUD settings.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition.Origin;

public class HUDUtilsTest {
    private static final int RED = 0xFF5555, COMMON = 0xFFFFFF, UNCOMMON = 0x00FF00, RARE = 0x00FFFF, EPIC = 0xFF00FF, LEGENDARY = 0xFFA500;

    @Test
    void raritiesRankFromRedToLegendaryIgnoringAlpha() {
        int[] colours = {RED, COMMON, UNCOMMON, RARE, EPIC, LEGENDARY};
        for (int rank = 0; rank < colours.length; rank++) {
            // Each colour is passed with alpha 0xFF added, while 0x123456 has none; an unlisted
            // colour ranks −1.
            assertEquals(rank, HUDUtils.getRarityRank(0xFF000000 | colours[rank]));
        }
        assertEquals(-1, HUDUtils.getRarityRank(0x123456));
        assertEquals("Legendary", HUDUtils.getRarityName(0xFF000000 | LEGENDARY));
        assertEquals("Unknown", HUDUtils.getRarityName(0x123456));
    }

    @Test
    void onlyAStrictlyHigherKnownRarityCounts() {
        // True when the second colour outranks the first. An unlisted colour ranks −1, below RED
        // at 0, so it loses to every known colour, and two unlisted colours tie.
        assertTrue(HUDUtils.isHigherRarity(UNCOMMON, RARE));
        assertFalse(HUDUtils.isHigherRarity(RARE, RARE));
        assertFalse(HUDUtils.isHigherRarity(EPIC, COMMON));
        assertTrue(HUDUtils.isHigherRarity(0x123456, RED));
        assertFalse(HUDUtils.isHigherRarity(RED, 0x123456));
        assertFalse(HUDUtils.isHigherRarity(0x123456, 0x654321));
    }

    @Test
    void onlyRedIsExcludedFromTheCompass() {
        assertTrue(HUDUtils.isCompassExcluded(0xFF000000 | RED));
        assertFalse(HUDUtils.isCompassExcluded(COMMON));
    }

    @Test
    void opacityAndSettingsAreClampedToTheirRanges() {
        // Percent maps to an alpha byte: 50 × 255 / 100 = 127.5 gives 127, while −3 and 250 clamp
        // to 0 and 255.
        assertEquals(0, HUDUtils.opacityToArgb(-3));
        assertEquals(127 << 24, HUDUtils.opacityToArgb(50));
        assertEquals(255 << 24, HUDUtils.opacityToArgb(250));
        // Text scale stays within 50 to 300, and margins stay at most 100.
        assertEquals(50, HUDUtils.clampTextScale(10));
        assertEquals(300, HUDUtils.clampTextScale(301));
        assertEquals(100, HUDUtils.clampMargin(101));
        assertEquals(Origin.CENTER, HUDUtils.parseOrigin("center", Origin.CENTER));
        assertEquals(Origin.TOP_LEFT, HUDUtils.parseOrigin("TOP_LEFT", Origin.CENTER));
    }
}
