package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.NotifierConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.BlockDisplayEntityInfo;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NullMarked;

/**
 * HUD overlay that tracks new glowing {@link Display.BlockDisplay} entities
 * in the player's vicinity and shows a temporary notification when a higher-rarity
 * block spawns. Plays the Amethyst Resonate sound and supports per-dimension
 * block tracking (reset when switching dimensions).
 *
 * <h3>Detection logic</h3>
 * <ol>
 *   <li>Scans all nearby {@link Display.BlockDisplay} entities
 *       within {@link NotifierConfig#maxRange} every {@link #SCAN_INTERVAL_TICKS} render calls.</li>
 *   <li>Adds any newly-spawned blocks (not previously tracked) to {@link #knownBlocks}.</li>
 *   <li>Detects when a block's rarity <em>increases</em> (e.g. uncommon to rare).</li>
 *   <li>If the new block's glow color is not on the exclusion list and the cooldown
 *       has expired, shows a notification overlay for
 *       {@link #NOTIFIER_DURATION_TICKS} render calls and plays a sound.</li>
 *   <li>Resets all tracking data when the player changes dimensions.</li>
 * </ol>
 */
public class NotifierOverlay implements HudElement {

    /** Shared drag-and-drop manager, injected after construction. */
    private static DragAndDropManager notifierDragAndDropManager;

    /** Injects the shared drag-and-drop manager after construction. */
    public static void setDragAndDropManager(DragAndDropManager manager) {
        // Static, so every instance shares one manager. A null manager leaves edit-mode hiding
        // inactive.
        notifierDragAndDropManager = manager;
    }

    /** Number of render calls the notification stays visible after a block is detected. */
    private static final int NOTIFIER_DURATION_TICKS = 60 * 2;

    /** Number of render calls between block-display entity scans. */
    private static final int SCAN_INTERVAL_TICKS = 10;

    /** Number of render calls a notification is suppressed after a block sound is played. */
    private static final int NOTIFICATION_COOLDOWN_TICKS = 50;

    /**
     * Tracks known glow color per block position so we only notify on
     * rarity <em>increases</em>. Cleared when switching dimensions.
     */
    private final Map<BlockPos, Integer> knownBlocks = new HashMap<>();

    /** The dimension the player is currently in; null until first tick. */
    private ResourceKey<Level> currentDimension = null;

    /** Whether we have completed at least one entity scan in the current dimension. */
    private boolean firstScanComplete = false;

    /** Cached nearest block display entity info from the last scan. */
    private BlockDisplayEntityInfo cachedInfo = null;

    /** the new block display entity info from the last scan. */
    private BlockDisplayEntityInfo notifierBlockInfo = null;

    /** Counter tracking how many ticks have elapsed since the last entity scan. */
    private int ticksSinceLastScan = 0;

    /** Counter tracking how many ticks the current notification has been visible. */
    private int ticksSinceNewBlock = NOTIFIER_DURATION_TICKS;

    /** Cooldown counter that decrements each render call; prevents spam notifications. */
    private int notificationCooldown = 0;

    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;
        if (notifierDragAndDropManager != null && notifierDragAndDropManager.isEditMode()) return;
        if (ServerEnvironment.isRestricted(client)) return;
        if (!NotifierConfig.notifierEnabled) return;

        // Detect dimension changes and reset tracking when players switch dimensions
        ResourceKey<Level> currentLevelKey = client.level.dimension();
        // currentDimension starts null, so the first call always takes this branch and records the
        // dimension. Only the known blocks and the first-scan flag are reset here; cached info and
        // counters carry over.
        if (!currentLevelKey.equals(currentDimension)) {
            currentDimension = currentLevelKey;
            knownBlocks.clear();
            firstScanComplete = false;
        }

        // Decrement notification cooldown
        if (notificationCooldown > 0) {
            // All counters here advance once per render call, not per game tick, so real durations
            // depend on frame rate.
            notificationCooldown--;
        }

        // Scan for new block display entities periodically based on SCAN_INTERVAL_TICKS to reduce CPU load
        ticksSinceLastScan++;
        // While nothing glowing is in range, cachedInfo stays null and a scan runs on every call
        // instead of every SCAN_INTERVAL_TICKS.
        if (ticksSinceLastScan >= SCAN_INTERVAL_TICKS || cachedInfo == null) {
            scanAndNotify(client);
            ticksSinceLastScan = 0;
        }

        if (cachedInfo == null) return;
        // After NOTIFIER_DURATION_TICKS calls the box stays hidden until scanAndNotify resets
        // ticksSinceNewBlock to 0. That counter starts there, so nothing shows before a
        // notification.
        if (ticksSinceNewBlock >= NOTIFIER_DURATION_TICKS) return;
        ticksSinceNewBlock++;

        // Prefer the newly detected block, falling back to the nearest one
        BlockDisplayEntityInfo displayInfo = notifierBlockInfo != null ? notifierBlockInfo : cachedInfo;

        // Defensive: if the new block's color is now on the exclusion list (e.g. config changed
        // mid-notification), skip this tick, stop cleanly without clearing state.
        // Next time a new block spawns it will be suppressed by the exclusion check in scanAndNotify.
        if (displayInfo == null || HUDUtils.isCompassExcluded(displayInfo.glowColor())) return;

        renderNotifier(guiGraphics, client, displayInfo);
    }

    /**
     * Scans nearby block display entities and checks for newly spawned or upgraded blocks.
     *
     * <p>Algorithm:</p>
     * <ol>
     *   <li>For each glowing BlockDisplay within maxRange, track its glow color.</li>
     *   <li>Compare to known blocks list to identify new blocks or rarity increases.</li>
     *   <li>On first scan, only populate known blocks (no notification).</li>
     *   <li>After first scan, detect new blocks and play sound/show notification
     *       only if not on the compass exclusion list and cooldown has expired.</li>
     *   <li>Cache the nearest block display entity for rendering.</li>
     * </ol>
     *
     * @param client the Minecraft client
     */
    private void scanAndNotify(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) return;

        Level level = client.level;
        if (level == null) return;

        double maxRange = NotifierConfig.maxRange;
        double maxRangeSq = maxRange * maxRange;

        // Scan for all block displays within max range
        Vec3 playerPos = player.getEyePosition();
        // ofSize takes full side lengths, so the box spans maxRange on each side of the eyes. The
        // squared-distance check below then drops the cube's corners.
        AABB searchBox = AABB.ofSize(playerPos, maxRange * 2, maxRange * 2, maxRange * 2);
        List<Display.BlockDisplay> blockDisplays = level.getEntitiesOfClass(Display.BlockDisplay.class, searchBox);

        // Find nearest glowing block display entity for HUD rendering and exclusion checks
        BlockDisplayEntityInfo nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        Set<BlockPos> glowingPositions = new HashSet<>();

        for (Display.BlockDisplay blockDisplay : blockDisplays) {
            // Only consider glowing block displays
            if (!blockDisplay.hasGlowingTag() && !blockDisplay.isCurrentlyGlowing()) continue;
            glowingPositions.add(blockDisplay.blockPosition());

            double distSq = player.distanceToSqr(blockDisplay);
            if (distSq > maxRangeSq) continue;

            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                // Info is built only when a nearer entity is found. The nearest entity is chosen
                // before the exclusion check below, so excluded colors can still become
                // cachedInfo.
                nearest = buildBlockDisplayEntityInfo(blockDisplay, distSq);
            }

            BlockPos blockPos = blockDisplay.blockPosition();
            // Entries are keyed by block position, so two displays in the same block share one
            // entry and the later one in the list overwrites the earlier.
            int glowColor = blockDisplay.getGlowColorOverride();

            if (firstScanComplete) {
                // Check if this block is newly spawned
                Integer previousGlowColor = knownBlocks.get(blockPos);

                boolean isNewPosition = previousGlowColor == null;
                boolean isHigherRarity = !isNewPosition && HUDUtils.isHigherRarity(previousGlowColor, glowColor);

                // Track the block color
                knownBlocks.put(blockPos, glowColor);

                // Setting the cooldown below means at most one entity per scan starts a
                // notification.
                if ((isNewPosition || isHigherRarity) && notificationCooldown <= 0) {
                    // Skip notification if this block is on the compass exclusion list
                    if (HUDUtils.isCompassExcluded(glowColor)) continue;

                    ticksSinceNewBlock = 0;

                    // Always capture new block info so renderNotifier shows the right block
                    notifierBlockInfo = buildBlockDisplayEntityInfo(blockDisplay, distSq);

                    // Play notification sound and start cooldown
                    player.playSound(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.0f, 1.0f);
                    notificationCooldown = NOTIFICATION_COOLDOWN_TICKS;
                }
            } else {
                // First scan, just populate knownBlocks without triggering notifications
                knownBlocks.put(blockPos, glowColor);
            }
        }

        // A known position in range whose glowing block is gone (e.g. mined) is forgotten, so a
        // block spawning there again counts as new.
        knownBlocks.keySet().removeIf(pos -> !glowingPositions.contains(pos)
                && playerPos.distanceToSqr(Vec3.atCenterOf(pos)) <= maxRangeSq);

        // Cache nearest block display entity for notification rendering
        cachedInfo = nearest;

        // Mark first scan as complete after processing all entities
        if (!firstScanComplete) {
            // Set even when no entities were found, so blocks appearing in the next scan count as
            // new.
            firstScanComplete = true;
        }
    }

    /**
     * Creates a {@link BlockDisplayEntityInfo} record from a block display entity.
     *
     * @param blockDisplay  the block display entity to extract info from
     * @param distSq squared distance from the player (avoids a second {@code distanceToSqr} call)
     * @return a new {@link BlockDisplayEntityInfo} instance with the relevant information
     */
    private BlockDisplayEntityInfo buildBlockDisplayEntityInfo(Display.BlockDisplay blockDisplay, double distSq) {
        BlockState blockState = blockDisplay.getBlockState();
        Block block = blockState.getBlock();
        Component blockName = block.getName();
        int glowColor = blockDisplay.getGlowColorOverride();
        // The distance is rounded to the nearest block. For example, distSq 30 gives 5.48, which
        // rounds to 5.
        double distance = Math.sqrt(distSq);
        int distanceRounded = (int) Math.round(distance);

        return new BlockDisplayEntityInfo(blockName, glowColor, distanceRounded, blockDisplay.blockPosition());
    }

    /**
     * Renders the notifier box at the configured position showing the rarity and spawn message.
     * The box displays a scaled text message with optional background.
     *
     * @param guiGraphics the GUI graphics context for drawing
     * @param client the Minecraft client instance
     * @param info the block info to display
     */
    private void renderNotifier(GuiGraphicsExtractor guiGraphics, Minecraft client, BlockDisplayEntityInfo info) {
        Font font = client.font;

        double scale = NotifierConfig.getNotifierTextScale();
        int opacity = NotifierConfig.notifierBackgroundOpacity;

        if (info == null) return;

        // Get rarity name and construct message
        String rarityName = HUDUtils.getRarityName(info.glowColor());
        String messageText = rarityName + " block spawned!";

        // Create component with glow color
        int textColor = info.glowColor() | 0xFF000000; // Add alpha channel
        Component message = Component.literal(messageText)
                .setStyle(Style.EMPTY.withColor(TextColor.fromRgb(textColor)));

        // Calculate dimensions for background box
        int textWidth = font.width(message);
        int lineHeight = font.lineHeight;
        int unscaledWidth = textWidth + 4;
        int unscaledHeight = lineHeight + 4;
        int scaledWidth = (int) (unscaledWidth * scale);
        int scaledHeight = (int) (unscaledHeight * scale);

        // Position using HUDUtils
        int[] pos = HUDUtils.getPos(
                client, scaledWidth, scaledHeight,
                NotifierConfig.notifierMarginTop,
                NotifierConfig.notifierMarginBottom,
                NotifierConfig.notifierMarginLeft,
                NotifierConfig.notifierMarginRight,
                NotifierConfig.getNotifierOrigin()
        );
        int renderX = pos[0], renderY = pos[1];

        // Draw background
        if (opacity > 0) {
            int bgColor = HUDUtils.opacityToArgb(opacity);
            guiGraphics.fill(renderX, renderY, renderX + scaledWidth, renderY + scaledHeight, bgColor);
        }

        // Draw text using pose transformation
        Matrix3x2fStack pose = guiGraphics.pose();
        pose.pushMatrix();
        pose.translate(renderX, renderY);
        pose.scale((float) scale, (float) scale);
        int textX = 2;
        int textY = 2;
        guiGraphics.text(font, message, textX, textY, textColor, true);
        pose.popMatrix();
    }

    /**
     * Clears all notifier state and forces a rescan on the next render tick.
     */
    public void clearKnownBlocks() {
        knownBlocks.clear();
        firstScanComplete = false;
        cachedInfo = null;
        notifierBlockInfo = null;
        // Presetting the counter to the interval means the next call's increment triggers a scan.
        // firstScanComplete being false makes that scan only repopulate, without notifying.
        ticksSinceLastScan = SCAN_INTERVAL_TICKS;
        ticksSinceNewBlock = NOTIFIER_DURATION_TICKS;
        notificationCooldown = 0;
    }

    /**
     * Returns the currently cached nearest block display entity info.
     * Returns null if no glowing block display entity is in range.
     *
     * @return the nearest glowing block display entity info, or null
     */
    public BlockDisplayEntityInfo getCurrentBlockDisplayEntity() {
        return cachedInfo;
    }
}
