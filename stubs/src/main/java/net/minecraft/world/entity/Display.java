// Stand-in for Minecraft's Display entities; only the block display is used.
package net.minecraft.world.entity;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    private int glowColorOverride = -1;
    private boolean glowing;

    public int getGlowColorOverride() { return glowColorOverride; }
    public void setGlowColorOverride(int color) { this.glowColorOverride = color; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public boolean isCurrentlyGlowing() {
        return glowing;
    }

    /** A display entity that shows a block state. */
    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockState getBlockState() { return blockState; }
        public void setBlockState(BlockState blockState) { this.blockState = blockState; }
    }
}
