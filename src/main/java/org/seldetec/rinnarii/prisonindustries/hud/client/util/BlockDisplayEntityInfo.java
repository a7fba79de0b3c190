/*
 * Immutable record bundling a block's display name, glow color, distance and world position.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public record BlockDisplayEntityInfo(Component blockName, int glowColor, int distance, BlockPos blockPos) {
}
