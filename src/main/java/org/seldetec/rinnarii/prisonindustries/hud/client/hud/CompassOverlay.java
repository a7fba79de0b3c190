package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.CompassConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.BlockDisplayEntityInfo;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NullMarked;

/**
 * Draws a bar showing where the notifier's current target lies across the view direction. The
 * rarity name is drawn above the bar and the distance below it.
 */
public class CompassOverlay implements HudElement {

    // DragAndDropManager instance for edit mode checking
    private static DragAndDropManager compassDragAndDropManager;

    // UI Constants
    private static final int COMPASS_BAR_WIDTH = 150;
    private static final int COMPASS_BAR_HEIGHT = 12;
    private static final int MARKER_SIZE = 6;

    // Dependencies
    private final NotifierOverlay notifier;

    /**
     * Sets the DragAndDropManager instance for edit mode checking.
     */
    public static void setDragAndDropManager(DragAndDropManager manager) {
        compassDragAndDropManager = manager;
    }

    /**
     * Targeting comes from the notifier, so the compass only shows while the notifier has a
     * target.
     */
    public CompassOverlay(NotifierOverlay notifier) {
        this.notifier = notifier;
    }

    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;

        // Skip if in edit mode
        if (compassDragAndDropManager != null && compassDragAndDropManager.isEditMode()) return;

        // Skip if on a restricted server
        if (ServerEnvironment.isRestricted(client)) return;

        // Skip if disabled
        if (!CompassConfig.compassEnabled) return;

        // Get current block display entity from notifier (reuse same targeting)
        BlockDisplayEntityInfo info = notifier.getCurrentBlockDisplayEntity();
        if (info == null) return;

        // Check exclusions
        if (HUDUtils.isCompassExcluded(info.glowColor())) return;

        // Render compass
        renderCompass(guiGraphics, client, info);
    }

    private void renderCompass(GuiGraphicsExtractor guiGraphics, Minecraft client, BlockDisplayEntityInfo info) {
        Font font = client.font;
        double scale = CompassConfig.getCompassTextScale();
        int opacity = CompassConfig.compassBackgroundOpacity;

        // Calculate FOV angle
        LocalPlayer player = client.player;
        // Already guaranteed by the null check in extractRenderState. Asserts are off unless the
        // JVM enables them.
        assert player != null;
        Vec3 playerPos = player.getEyePosition();
        // Aims at the block centre, so the angles are measured to the middle of the block.
        Vec3 targetPos = Vec3.atCenterOf(info.blockPos());
        Vec3 toTarget = targetPos.subtract(playerPos).normalize();

        // Calculate angle between player's looking direction and direction to target
        double angleDeg = getAngleDeg(player, toTarget);

        // Get FOV from game options
        double fovDeg = client.options.fov().get();
        // The FOV setting is treated as the horizontal field here. The vertical half is derived
        // from it further down.
        double halfFov = fovDeg / 2.0;

        // Calculate total height: rarity text (line height) + spacing + bar + distance text (line height)
        int barWidth = (int)(COMPASS_BAR_WIDTH * scale);
        int barHeight = (int)(COMPASS_BAR_HEIGHT * scale);

        // Build rarity text component
        String rarityName = HUDUtils.getRarityName(info.glowColor());
        // Forces full alpha so an RGB-only glow colour is not drawn transparent. The same applies
        // to glowColor below.
        int rarityColor = info.glowColor() | 0xFF000000; // Ensure full alpha
        Component rarityText = Component.literal(rarityName).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(rarityColor)));

        // Build distance text component
        Component distanceText = Component.literal(info.distance() + "m");

        // For example, font.lineHeight 9 at scale 1.5 gives 13.
        int lineHeight = (int)(font.lineHeight * scale);
        // At scale 1 this is 9+2+12+2+9 = 34.
        int totalHeight = lineHeight + 2 + barHeight + 2 + lineHeight; // rarity + spacing + bar + spacing + distance
        // Use shared HUDPosition utility for positioning
        int windowWidth = client.getWindow().getGuiScaledWidth();
        int windowHeight = client.getWindow().getGuiScaledHeight();

        int marginTopPx = HUDPosition.percentToPixels(CompassConfig.compassMarginTop, windowHeight);
        int marginBottomPx = HUDPosition.percentToPixels(CompassConfig.compassMarginBottom, windowHeight);
        int marginLeftPx = HUDPosition.percentToPixels(CompassConfig.compassMarginLeft, windowWidth);
        int marginRightPx = HUDPosition.percentToPixels(CompassConfig.compassMarginRight, windowWidth);

        // Places the whole stack (bar width by total height). The bar's own y is then shifted down
        // past the rarity line.
        int[] pos = HUDPosition.computePosition(windowWidth, windowHeight, barWidth, totalHeight, CompassConfig.getCompassOrigin(), marginTopPx, marginBottomPx, marginLeftPx, marginRightPx);
        int renderX = pos[0];
        int renderY = pos[1] + lineHeight + 2; // Start bar after rarity text with spacing

        // Calculate marker position (0 to barWidth)
        double clampedFraction = getClampedFraction(angleDeg, halfFov);
        // Subtracts half the marker width so the marker is centred on the fraction point. Angle 0
        // puts it mid-bar.
        int markerX = renderX + (int)(clampedFraction * barWidth) - (int)(MARKER_SIZE * scale / 2);

        // Render background using shared utility
        int barColor = getBackgroundColor(opacity);
        guiGraphics.fill(renderX, renderY, renderX + barWidth, renderY + barHeight, barColor);

        // Calculate pitch (vertical angle)
        double dx = targetPos.x - playerPos.x;
        double dy = targetPos.y - playerPos.y;
        double dz = targetPos.z - playerPos.z;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        double targetPitchDeg = -Math.toDegrees(Math.atan2(dy, horizontalDist)); // Negative because minecraft pitch is inverted for look direction
        float playerPitch = player.getXRot();

        // Calculate vertical FOV based on window aspect ratio (narrower than horizontal)
        double aspect = (double) windowWidth / windowHeight;
        // Narrows the half FOV by the aspect ratio. Example: half 35° at 16:9 gives
        // atan(tan35°/1.778), about 21.5°.
        double verticalHalfFov = Math.toDegrees(Math.atan(Math.tan(Math.toRadians(halfFov)) / aspect));

        // Check if within vertical FOV
        double pitchDiff = targetPitchDeg - playerPitch;

        // Calculate marker direction - compare absolute values to FOV
        boolean hWithinFov = Math.abs(angleDeg) <= halfFov;
        boolean vWithinFov = Math.abs(pitchDiff) <= verticalHalfFov;
        boolean hLeft = angleDeg < -halfFov;
        // Negative pitch points up, so a target pitch below the player's means the target is
        // higher.
        boolean vAbove = pitchDiff < -verticalHalfFov;

        String markerChar;
        // Inside both ranges a square is shown. Otherwise the arrow points toward the side or
        // sides the target is beyond. Horizontal in-range is tested first, so only up or down
        // shows there.
        if (hWithinFov && vWithinFov) {
            markerChar = "■";
        } else if (hWithinFov && vAbove) {
            markerChar = "↑";
        } else if (hWithinFov) {
            markerChar = "↓";
        } else if (vWithinFov && hLeft) {
            markerChar = "←";
        } else if (vWithinFov) {
            markerChar = "→";
        } else if (hLeft && vAbove) {
            markerChar = "↖";
        } else if (vAbove) {
            markerChar = "↗";
        } else if (hLeft) {
            markerChar = "↙";
        } else {
            markerChar = "↘";
        }

        // Render marker at clamped position
        int glowColor = info.glowColor() | 0xFF000000; // Ensure full alpha
        Component markerComponent = Component.literal(markerChar).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(glowColor)));
        Matrix3x2fStack pose = guiGraphics.pose();
        pose.pushMatrix();
        int markerTextWidth = font.width(markerComponent);
        int markerTextX = markerX + (int)(MARKER_SIZE * scale / 2) - (int)(markerTextWidth * scale / 2);
        // Centres the glyph vertically in the bar, then nudges it down by 2 scaled pixels.
        int markerTextY = renderY + (barHeight - (int)(font.lineHeight * scale)) / 2 + (int)(2 * scale);
        pose.translate(markerTextX, markerTextY);
        pose.scale((float) scale, (float) scale);
        guiGraphics.text(font, markerComponent, 0, 0, glowColor, true);
        pose.popMatrix();

        // Render rarity text above bar
        int rarityTextWidth = (int) (font.width(rarityText) * scale);
        int rarityX = renderX + (barWidth - rarityTextWidth) / 2;
        int rarityY = renderY - lineHeight - 2;

        // Render background for rarity text using shared utility
        int bgPadding = 2;
        int bgColor = HUDUtils.opacityToArgb(opacity);
        guiGraphics.fill(rarityX - bgPadding, rarityY - bgPadding, rarityX + rarityTextWidth + bgPadding, rarityY + lineHeight + bgPadding, bgColor);

        pose.pushMatrix();
        pose.translate(rarityX, rarityY);
        pose.scale((float) scale, (float) scale);
        guiGraphics.text(font, rarityText, 0, 0, rarityColor, true);
        pose.popMatrix();

        // Render distance text below bar (centered under marker)
        pose.pushMatrix();
        int distanceTextWidth = font.width(distanceText);
        int scaledDistanceWidth = (int)(distanceTextWidth * scale);
        int distanceX = markerX + (int)(MARKER_SIZE * scale / 2) - scaledDistanceWidth / 2;
        // Clamp to keep text on screen
        distanceX = Mth.clamp(distanceX, 2, windowWidth - scaledDistanceWidth - 2);

        int distanceY = renderY + barHeight + 2;
        pose.translate(distanceX, distanceY);
        pose.scale((float) scale, (float) scale);
        guiGraphics.text(font, distanceText, 0, 0, 0xFFFFFFFF, true);
        pose.popMatrix();
    }

    /**
     * Maps -halfFov..halfFov onto 0..1. Example: angle 17.5° with halfFov 35° gives (0.5+1)/2 =
     * 0.75. Outside the FOV, -0.2 or 1.2 clamp to 0 or 1, pinning the marker to a bar end.
     */
    private static double getClampedFraction(double angleDeg, double halfFov) {
        boolean withinFov = Math.abs(angleDeg) <= halfFov;
        double markerFraction;
        if (withinFov) {
            markerFraction = (angleDeg / halfFov + 1.0) / 2.0;
        } else {
            if (angleDeg < 0) {
                markerFraction = -0.2;
            } else {
                markerFraction = 1.2;
            }
        }
        return Mth.clamp(markerFraction, 0.0, 1.0);
    }

    /**
     * Signed horizontal angle from the look direction to the target, in -180..180. Yaw 0 looks
     * along +Z. A target along +X gives dot 0 and cross -1, which is -90°, read as left. Vertical
     * parts are ignored.
     */
    private static double getAngleDeg(LocalPlayer player, Vec3 toTarget) {
        float playerYaw = player.getYRot();
        float yawRad = (float) Math.toRadians(playerYaw);
        Vec3 lookDir = new Vec3(-Mth.sin(yawRad), 0, Mth.cos(yawRad));

        // Horizontal angle - use cross product for signed angle
        double dot = lookDir.x * toTarget.x + lookDir.z * toTarget.z;
        double cross = lookDir.x * toTarget.z - lookDir.z * toTarget.x;
        // atan2 does not depend on vector length, so the toTarget vector, normalised in 3D, needs
        // no horizontal renormalising.
        double angle = Math.atan2(cross, dot);
        return Math.toDegrees(angle);
    }

    private int getBackgroundColor(int opacity) {
        return HUDUtils.opacityToArgb(opacity);
    }

}
