/*
 * Draws a small boxed label naming the block under the crosshair, but only for blocks that
 * BlockMappingLoader knows. Each frame, extractRenderState passes several gates, takes the
 * crosshair's block hit, and then either reuses the cached name or resolves a new one through
 * resolveDisplayName. resolveDisplayName reads the block's facing via getBlockFacing.
 * renderBlockName then sizes, positions and draws the label, using BlockNameConfig for scale,
 * opacity, margins and origin. The cache fields are per-instance state carried from one frame to
 * the next.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.BlockNameConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.BlockMappingLoader;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NullMarked;

public class BlockNameOverlay implements HudElement {

    /**
     * Measured in unscaled font pixels. The box width is capped at this value, and longer text is
     * cut and given "...". For example, a 260-pixel name gets a 204-pixel box (200 plus padding).
     */
    private static final int MAX_LINE_WIDTH = 200; // Maximum width before a line is trimmed
    private static final int TEXT_COLOR = 0xFFFFFFFF; // White

    // DragAndDropManager instance for edit mode checking
    private static DragAndDropManager blockNameOverlayDragAndDropManager;

    /**
     * Sets the DragAndDropManager instance for edit mode checking.
     */
    public static void setDragAndDropManager(DragAndDropManager manager) {
        // Static, so every instance sees the same manager. While it is null, the edit-mode check
        // is skipped.
        blockNameOverlayDragAndDropManager = manager;
    }

    // Cache
    private BlockPos lastTargetedPos = null;
    private Direction lastTargetedFacing = null;
    private BlockState lastBlockState = null;
    private Component lastDisplayName = null;
    /**
     * True only after a name was resolved. A cache hit needs this flag, so a block that resolved
     * to no name is resolved again on every frame it stays targeted.
     */
    private boolean lastHitWasBlock = false; // Track if last hit was a valid block

    /**
     * The gates return before touching the cache, so hiding the overlay, or looking away from
     * blocks, leaves the last entry intact for reuse.
     */
    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;

        // Skip if in edit mode
        if (blockNameOverlayDragAndDropManager != null && blockNameOverlayDragAndDropManager.isEditMode()) return;

        // Skip if on a restricted server
        if (ServerEnvironment.isRestricted(client)) return;

        // Skip if disabled
        if (!BlockNameConfig.enabled) return;

        BlockHitResult blockHit = getTargetedBlock(client);
        if (blockHit == null) return;

        // The cache key is position, hit face and block state. The state is compared by identity,
        // which works because each block state is a single shared instance. Rotating or replacing
        // the block therefore misses the cache. Changing only the hit face also forces a new
        // lookup, even though naming uses the block's own facing property.
        BlockPos targetPos = blockHit.getBlockPos();
        Direction facing = blockHit.getDirection();

        // Check cache
        if (targetPos.equals(lastTargetedPos) && facing == lastTargetedFacing
                && client.level.getBlockState(targetPos) == lastBlockState && lastHitWasBlock) {
            // lastDisplayName is set together with lastHitWasBlock, so on a cache hit it is
            // non-null.
            if (lastDisplayName != null) {
                renderBlockName(guiGraphics, client, lastDisplayName);
            }
            return;
        }

        // Reset before resolving, so a failed resolution leaves the cache in its no-name state
        // rather than keeping the previous block's label.
        lastTargetedPos = targetPos;
        lastTargetedFacing = facing;
        lastHitWasBlock = false;
        lastDisplayName = null;

        // Get block
        BlockState blockState = client.level.getBlockState(targetPos);
        lastBlockState = blockState;
        Block block = blockState.getBlock();

        // Get facing for dynamic name resolution
        Direction blockFacing = getBlockFacing(blockState);

        // Resolve display name
        Component displayName = resolveDisplayName(block, blockFacing);
        // A null name draws nothing this frame.
        if (displayName != null) {
            lastDisplayName = displayName;
            lastHitWasBlock = true; // Mark this as a valid hit
            renderBlockName(guiGraphics, client, displayName);
        }
    }
    
    /**
     * Custom mappings take priority and end the lookup. If a mapped block's current facing has no
     * name, null is returned and no vanilla fallback is tried. Unmapped blocks show their vanilla
     * name only when BlockMappingLoader marks them simple.
     */
    private Component resolveDisplayName(Block block, Direction blockFacing) {
        Identifier blockId = getBlockId(block);

        // Check custom mappings first
        if (BlockMappingLoader.hasCustomMapping(blockId)) {
            String customName = BlockMappingLoader.getCustomDisplayName(blockId, blockFacing);
            if (customName != null) {
                return Component.literal(customName);
            }
            return null; // Incorrect facing -> skip
        }

        // Fallback: use vanilla name for simple blocks only
        if (BlockMappingLoader.isSimpleBlock(blockId)) {
            return block.getName();
        }

        // No mapping found -> don't show anything
        return null;
    }
    
    /**
     * FACING is checked before HORIZONTAL_FACING. Blocks with neither property yield null, and
     * that null is passed on to the custom-name lookup.
     */
    private Direction getBlockFacing(BlockState blockState) {
        // Check for facing properties
        if (blockState.hasProperty(BlockStateProperties.FACING)) {
            return blockState.getValue(BlockStateProperties.FACING);
        }
        if (blockState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return blockState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }
        return null;
    }
    
    private BlockHitResult getTargetedBlock(Minecraft client) {
        // The type is checked first, so the cast only runs on block hits. A miss, an entity hit or
        // an absent result all give null.
        if (client.hitResult != null && client.hitResult.getType() == HitResult.Type.BLOCK) {
            return (BlockHitResult) client.hitResult;
        }
        return null;
    }
    
    private Identifier getBlockId(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }
    
    /**
     * Sizes are worked out in unscaled pixels with 2 pixels of padding per side, and then
     * multiplied by the scale. Example: text 50 wide, line height 9, scale 1.5 gives width
     * (50+4)*1.5 = 81 and height (9+4)*1.5 = 19.5, which is truncated to 19.
     */
    private void renderBlockName(GuiGraphicsExtractor guiGraphics, Minecraft client, Component displayName) {
        Font font = client.font;
        double scale = BlockNameConfig.getTextScale();
        int opacity = BlockNameConfig.backgroundOpacity;

        // Single line for block names
        List<Component> lines = List.of(displayName);

        // Calculate dimensions
        int maxLineWidth = 0;
        for (Component line : lines) {
            int lineWidth = font.width(line);
            if (lineWidth > maxLineWidth) maxLineWidth = lineWidth;
        }

        // Clamp width to max
        maxLineWidth = Math.min(maxLineWidth, MAX_LINE_WIDTH);

        int lineHeight = font.lineHeight;
        int totalHeight = lines.size() * lineHeight + 4; // 2px padding top/bottom
        int totalWidth = maxLineWidth + 4; // 2px padding left/right

        // Apply scaling
        totalHeight = (int)(totalHeight * scale);
        // The int cast truncates, so the scaled box can be up to one pixel short of the exact
        // product.
        totalWidth = (int)(totalWidth * scale);

        // Calculate position using shared utility
        int[] pos = HUDUtils.getPos(client, totalWidth, totalHeight, BlockNameConfig.blockMarginTop, BlockNameConfig.blockMarginBottom, BlockNameConfig.blockMarginLeft, BlockNameConfig.blockMarginRight, BlockNameConfig.getOrigin());
        // HUDUtils.getPos places the already-scaled box from the configured origin and the four
        // margins.
        int renderX = pos[0];
        int renderY = pos[1];
        
        // Render background
        if (opacity > 0) {
            int bgColor = HUDUtils.opacityToArgb(opacity);
            guiGraphics.fill(renderX, renderY, renderX + totalWidth, renderY + totalHeight, bgColor);
        }
        
        // Render text
        Matrix3x2fStack pose = guiGraphics.pose();
        // Push and pop keep this translate and scale from affecting elements drawn later.
        pose.pushMatrix();
        // Translating before scaling puts the text offsets (2, currentY) in unscaled units. They
        // then scale together with the box, so the padding matches at any scale.
        pose.translate(renderX, renderY);
        pose.scale((float) scale, (float) scale);
        
        int currentY = 2; // Start at padding
        for (Component line : lines) {
            // Check if we need to trim
            if (font.width(line) > MAX_LINE_WIDTH) {
                // The text is cut short enough that it plus the ellipsis fits MAX_LINE_WIDTH.
                // getString flattens the text, and only the root style is copied onto the new
                // literal.
                String trimmed = font.plainSubstrByWidth(line.getString(), MAX_LINE_WIDTH - font.width("..."));
                line = Component.literal(trimmed + "...").setStyle(line.getStyle());
            }
            
            // Drawn white with a drop shadow, at the padding offset inside the scaled pose.
            guiGraphics.text(font, line, 2, currentY, TEXT_COLOR, true);
            currentY += lineHeight;
        }
        
        // Pops the matrix pushed above, restoring the pose for other elements.
        pose.popMatrix();
    }
}
