/*
 * Checks HUDPosition both ways. computePosition turns an origin and pixel margins into a box's
 * top-left corner. reverseCompute turns a target corner back into the nearest origin with margins
 * in percent, which percentToPixels converts for a round trip. The expected rows are indexed by
 * Origin.ordinal(), so they assume the nine origins run row by row from the top left.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition.Origin;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition.PositionResult;

public class HUDPositionTest {
    @Test
    void eachOriginAnchorsTheBoxInsideItsMargins() {
        // Screen 400x200, box 100x50, margins top 10, bottom 20, left 30, right 40.
        int[][] expected = {
            {30, 10}, {30 + (330 - 100) / 2, 10}, {30 + 330 - 100, 10},
            {30, 10 + (170 - 50) / 2}, {145, 70}, {260, 70},
            {30, 130}, {145, 130}, {260, 130},
        };
        // The inner area is 400 − 30 − 40 = 330 wide and 200 − 10 − 20 = 170 high. So the centre
        // column is at 30 + 115 = 145 and the right one at 260, while the middle row is at 10 + 60
        // = 70 and the bottom one at 130.
        for (Origin origin : Origin.values()) {
            assertArrayEquals(expected[origin.ordinal()],
                    HUDPosition.computePosition(400, 200, 100, 50, origin, 10, 20, 30, 40), origin.name());
        }
    }

    @Test
    void reverseComputePicksTheNearestOriginAndRoundTrips() {
        // Target 250 leaves 427 − 100 − 250 = 77 px on the right, about 18.03 %, stored as 18.
        // Converted back that is 76 px, so the box returns at x 251, one pixel off.
        PositionResult corner = HUDPosition.reverseCompute(427, 240, 100, 60, 250, 0);
        assertEquals(new PositionResult(Origin.TOP_RIGHT, 0, 0, 0, 18), corner);
        int[] back = HUDPosition.computePosition(427, 240, 100, 60, corner.origin(),
                HUDPosition.percentToPixels(corner.marginTop(), 240), HUDPosition.percentToPixels(corner.marginBottom(), 240),
                HUDPosition.percentToPixels(corner.marginLeft(), 427), HUDPosition.percentToPixels(corner.marginRight(), 427));
        assertArrayEquals(new int[] {251, 0}, back);

        assertEquals(Origin.CENTER, HUDPosition.reverseCompute(400, 200, 100, 50, 150, 75).origin());
        assertEquals(Origin.BOTTOM_LEFT, HUDPosition.reverseCompute(400, 200, 100, 50, 0, 150).origin());
    }

    @Test
    void aTargetPastTheEdgeIsClampedOntoTheScreen() {
        // 999 is clamped to the farthest corner that keeps the box on screen, (300, 150).
        assertEquals(new PositionResult(Origin.BOTTOM_RIGHT, 0, 0, 0, 0), HUDPosition.reverseCompute(400, 200, 100, 50, 999, 999));
        assertEquals(new PositionResult(Origin.TOP_LEFT, 0, 0, 0, 0), HUDPosition.reverseCompute(400, 200, 100, 50, -20, -20));
        assertEquals(new PositionResult(Origin.TOP_LEFT, 0, 0, 0, 0), HUDPosition.reverseCompute(120, 40, 150, 60, 30, 10),
                "a box larger than the screen");
    }
}
