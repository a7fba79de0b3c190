/*
 * Gives read and write access to the deferred tooltip Runnable that GuiGraphicsExtractor holds.
 * The tooltip mixin reads it and then replaces it.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiGraphicsExtractor.class)
public interface GuiGraphicsExtractorAccessor {
    @Accessor("deferredTooltip")
    Runnable piHud_deferredTooltip();

    @Accessor("deferredTooltip")
    void piHud_setDeferredTooltip(Runnable deferredTooltip);
}
