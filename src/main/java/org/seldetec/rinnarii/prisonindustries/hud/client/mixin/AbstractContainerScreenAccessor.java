/*
 * Exposes the container screen's hoveredSlot field so the tooltip scroller can check which slot
 * the cursor is over.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("hoveredSlot")
    Slot piHud_hoveredSlot();
}
