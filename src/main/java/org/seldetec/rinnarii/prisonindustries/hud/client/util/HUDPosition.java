package org.seldetec.rinnarii.prisonindustries.hud.client.util;

/**
 * Computes where a HUD element is placed on screen from an anchor origin and margins.
 */
public class HUDPosition {

    /**
     * Which corner/edge/center of the screen a HUD element is anchored to.
     */
    public enum Origin {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        MIDDLE_LEFT,
        CENTER,
        MIDDLE_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    /**
     * Result of a reverse position computation — the best-matching origin mode
     * plus the percentage margins that position the box closest to the given point.
     * Percentages are relative to the screen width or height.
     */
    public record PositionResult(Origin origin, int marginTop, int marginBottom, int marginLeft, int marginRight) {}

    /**
     * Compute the (x, y) top-left screen position for a HUD box given an origin
     * mode and pixel margins.
     *
     * @param screenWidth  scaled screen width
     * @param screenHeight scaled screen height
     * @param boxWidth     rendered box width in scaled pixels
     * @param boxHeight    rendered box height in scaled pixels
     * @param origin       which origin mode to use
     * @param marginTop    pixels from the top edge of the screen
     * @param marginBottom pixels from the bottom edge of the screen
     * @param marginLeft   pixels from the left edge of the screen
     * @param marginRight  pixels from the right edge of the screen
     * @return int[2] = {x, y} top-left screen position
     */
    public static int[] computePosition(int screenWidth, int screenHeight, int boxWidth, int boxHeight,
            Origin origin, int marginTop, int marginBottom, int marginLeft, int marginRight) {

        // Margins are not checked. If left plus right exceeds screenWidth, usableWidth goes
        // negative and the box can land off-screen.
        int usableWidth = screenWidth - marginLeft - marginRight;
        int usableHeight = screenHeight - marginTop - marginBottom;

        int x, y;
        switch (origin) {
            case TOP_LEFT -> {
                x = marginLeft;
                y = marginTop;
            }
            case TOP_CENTER -> {
                // Integer division drops the odd pixel. For example, screen 400, box 100, margins
                // 20 and 40 give usable 340 and x = 20 + 240/2 = 140.
                x = marginLeft + (usableWidth - boxWidth) / 2;
                y = marginTop;
            }
            case TOP_RIGHT -> {
                x = marginLeft + usableWidth - boxWidth;
                y = marginTop;
            }
            case MIDDLE_LEFT -> {
                x = marginLeft;
                y = marginTop + (usableHeight - boxHeight) / 2;
            }
            case CENTER -> {
                x = marginLeft + (usableWidth - boxWidth) / 2;
                y = marginTop + (usableHeight - boxHeight) / 2;
            }
            case MIDDLE_RIGHT -> {
                x = marginLeft + usableWidth - boxWidth;
                y = marginTop + (usableHeight - boxHeight) / 2;
            }
            case BOTTOM_LEFT -> {
                x = marginLeft;
                y = marginTop + usableHeight - boxHeight;
            }
            case BOTTOM_CENTER -> {
                x = marginLeft + (usableWidth - boxWidth) / 2;
                y = marginTop + usableHeight - boxHeight;
            }
            case BOTTOM_RIGHT -> {
                x = marginLeft + usableWidth - boxWidth;
                y = marginTop + usableHeight - boxHeight;
            }
            default -> throw new MatchException(null, null);
        }

        return new int[] { x, y };
    }

    /**
     * Given a desired top-left position on screen, determine the origin mode and
     * percentage margins that place the box closest to that point.
     *
     * <p>The algorithm tries each of the 9 origin modes. For each mode, it inverts
     * the {@link #computePosition} formulas to solve for the margins and skips
     * candidates with any negative margin. Among the remaining candidates, it picks
     * the one with the lowest score, weighting the distance to the target heavily
     * and the sum of margins lightly as a tiebreaker.
     *
     * @param screenWidth  scaled screen width
     * @param screenHeight scaled screen height
     * @param boxWidth     rendered box width in scaled pixels
     * @param boxHeight    rendered box height in scaled pixels
     * @param targetX      desired top-left X position
     * @param targetY      desired top-left Y position
     * @return a {@link PositionResult} with the chosen origin and margins
     */
    public static PositionResult reverseCompute(int screenWidth, int screenHeight, int boxWidth, int boxHeight,
            int targetX, int targetY) {
        // Clamp target to valid range
        targetX = Math.clamp(targetX, 0, Math.max(0, screenWidth - boxWidth));
        // A box larger than the screen is pinned to its top or left edge. After clamping,
        // TOP_LEFT always gives non-negative margins.
        targetY = Math.clamp(targetY, 0, Math.max(0, screenHeight - boxHeight));

        PositionResult best = null;
        double bestScore = Double.MAX_VALUE;

        // Candidates are scored in enum declaration order.
        for (Origin origin : Origin.values()) {
            // Solve for margins that place the box at (targetX, targetY)
            int topPx = 0, bottomPx = 0, leftPx = 0, rightPx = 0;

            switch (origin) {
                case TOP_LEFT -> {
                    leftPx = targetX;
                    topPx = targetY;
                }
                case TOP_CENTER -> {
                    topPx = targetY;
                    // This inverts x = L + (W - L - R - b) / 2 with only one side margin non-zero.
                    // A positive offset becomes the left margin and a negative one the right. For
                    // example, W 400, b 100, x 200 gives 100 left, and computePosition returns 100
                    // + 200/2 = 200.
                    int centerOffset = 2 * targetX - screenWidth + boxWidth;
                    if (centerOffset >= 0) leftPx = centerOffset;
                    else rightPx = -centerOffset;
                }
                case TOP_RIGHT -> {
                    // This is negative when the box would pass the right edge. After the clamp
                    // above, it is at least 0.
                    rightPx = screenWidth - targetX - boxWidth;
                    topPx = targetY;
                }
                case MIDDLE_LEFT -> {
                    leftPx = targetX;
                    int centerOffset = 2 * targetY - screenHeight + boxHeight;
                    if (centerOffset >= 0) topPx = centerOffset;
                    else bottomPx = -centerOffset;
                }
                case CENTER -> {
                    int cxOffset = 2 * targetX - screenWidth + boxWidth;
                    int cyOffset = 2 * targetY - screenHeight + boxHeight;
                    // Each axis is solved on its own, so at most one margin per axis is non-zero.
                    if (cxOffset >= 0) leftPx = cxOffset; else rightPx = -cxOffset;
                    if (cyOffset >= 0) topPx = cyOffset; else bottomPx = -cyOffset;
                }
                case MIDDLE_RIGHT -> {
                    rightPx = screenWidth - targetX - boxWidth;
                    int centerOffset = 2 * targetY - screenHeight + boxHeight;
                    if (centerOffset >= 0) topPx = centerOffset;
                    else bottomPx = -centerOffset;
                }
                case BOTTOM_LEFT -> {
                    leftPx = targetX;
                    bottomPx = screenHeight - targetY - boxHeight;
                }
                case BOTTOM_CENTER -> {
                    bottomPx = screenHeight - targetY - boxHeight;
                    int centerOffset = 2 * targetX - screenWidth + boxWidth;
                    if (centerOffset >= 0) leftPx = centerOffset;
                    else rightPx = -centerOffset;
                }
                case BOTTOM_RIGHT -> {
                    rightPx = screenWidth - targetX - boxWidth;
                    bottomPx = screenHeight - targetY - boxHeight;
                }
            }

            // Skip if any margin is negative (overflow)
            if (topPx < 0 || bottomPx < 0 || leftPx < 0 || rightPx < 0) continue;

            // Verify: compute where this origin+margins would actually place the box,
            // and measure distance to the target
            int[] actual = computePosition(screenWidth, screenHeight, boxWidth, boxHeight,
                    origin, topPx, bottomPx, leftPx, rightPx);
            // Exact inversions give 0. Odd pixel halves lost in the centered division can leave a
            // distance of 1.
            double dx = targetX - actual[0];
            double dy = targetY - actual[1];
            double dist = Math.sqrt(dx * dx + dy * dy);

            // Score: distance first (primary), then margin sum as tiebreaker
            double marginSum = topPx + bottomPx + leftPx + rightPx;
            // One pixel of distance outweighs 100 pixels of margin sum. Since most candidates hit
            // distance 0, the smallest margin sum usually decides, so a box near the bottom-right
            // picks BOTTOM_RIGHT.
            double score = dist * 10.0 + marginSum * 0.1;

            // The comparison is strict, so on equal scores the origin earlier in the enum wins.
            if (score < bestScore) {
                bestScore = score;
                // Convert pixel margins to percentages
                int topPct = pixelsToPercent(topPx, screenHeight);
                int bottomPct = pixelsToPercent(bottomPx, screenHeight);
                int leftPct = pixelsToPercent(leftPx, screenWidth);
                int rightPct = pixelsToPercent(rightPx, screenWidth);
                // Rounding to percent happens after scoring. Reapplying the stored percentages can
                // place the box a pixel or more from the scored position.
                best = new PositionResult(origin, topPct, bottomPct, leftPct, rightPct);
            }
        }

        // Fallback to TOP_LEFT at origin if nothing found
        if (best == null) {
            best = new PositionResult(Origin.TOP_LEFT, 0, 0, 0, 0);
        }
        return best;
    }

    /**
     * Convert a pixel margin to a percentage of the screen dimension.
     */
    public static int pixelsToPercent(int pixels, int screenDimension) {
        // A zero or negative dimension returns 0 instead of dividing by it.
        if (screenDimension <= 0) return 0;
        // This rounds to the nearest percent. For example, 7 px of 427 is 1.64, which gives 2.
        return (int) Math.round(pixels * 100.0 / screenDimension);
    }

    /**
     * Convert a percentage margin to pixels relative to a screen dimension.
     */
    public static int percentToPixels(int percent, int screenDimension) {
        // This truncates, so it is not an exact inverse of pixelsToPercent. For example, 2% of 427
        // is 8.54, giving 8, while the 7 above rounded to 2%.
        return (int) (screenDimension * percent / 100.0);
    }
}
