/*
 * Hooks the tooltip-queueing method of GuiGraphicsExtractor so that a queued tooltip is drawn by
 * TooltipScrollManager.renderTooltip instead of the default drawing. The head hook copies the
 * call's arguments into per-instance fields and the tail hook reads them back, so each pair only
 * works within a single call. Both hooks go through GuiGraphicsExtractorAccessor to read and
 * overwrite the deferred Runnable.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.mixin;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.resources.Identifier;

import org.seldetec.rinnarii.prisonindustries.hud.client.tooltip.TooltipScrollManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the deferred tooltip with one drawn by {@link TooltipScrollManager}.
 *
 * <p>State machine, all in {@code setTooltipForNextFrameInternal}:</p>
 * <ol>
 *   <li>HEAD: record this call's {@code font/lines/x/y/positioner/sprite}, whether it will
 *       replace the current deferred tooltip, and whether the lines are empty.</li>
 *   <li>vanilla body runs.</li>
 *   <li>TAIL: if this call replaces and has lines, overwrite {@code deferredTooltip} with our own
 *       {@code Runnable}.</li>
 * </ol>
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

    /**
     * Scratch fields written at HEAD and read at TAIL of the same call. Each new call overwrites
     * them.
     */
    @Unique private Font piHud_tooltipFont;
    @Unique private List<ClientTooltipComponent> piHud_tooltipComponents;
    @Unique private int piHud_tooltipMouseX;
    @Unique private int piHud_tooltipMouseY;
    @Unique private ClientTooltipPositioner piHud_tooltipPositioner;
    @Unique private Identifier piHud_tooltipSprite;
    @Unique private boolean piHud_tooltipOverwrite;
    @Unique private boolean piHud_tooltipEmpty;

    @Inject(method = "setTooltipForNextFrameInternal", at = @At("HEAD"))
    private void piHud_captureTooltip(Font font, List<ClientTooltipComponent> lines, int xo, int yo, ClientTooltipPositioner positioner, Identifier style, boolean replaceExisting, CallbackInfo ci) {
        GuiGraphicsExtractorAccessor self = (GuiGraphicsExtractorAccessor) this;

        piHud_tooltipFont = font;
        piHud_tooltipComponents = lines;
        piHud_tooltipMouseX = xo;
        piHud_tooltipMouseY = yo;
        piHud_tooltipPositioner = positioner;
        piHud_tooltipSprite = style;
        // This is evaluated before the method body runs, so it sees the deferred tooltip as it
        // stood before this call. It is true when the caller forces replacement or when nothing is
        // queued yet.
        piHud_tooltipOverwrite = replaceExisting || self.piHud_deferredTooltip() == null;
        piHud_tooltipEmpty = lines.isEmpty();
    }

    @Inject(method = "setTooltipForNextFrameInternal", at = @At("TAIL"))
    private void piHud_replaceTooltip(CallbackInfo ci) {
        // Leaves the deferred tooltip set by the body untouched when this call does not take over
        // the slot or has no lines.
        if (!piHud_tooltipOverwrite || piHud_tooltipEmpty) return;

        GuiGraphicsExtractor graphics = (GuiGraphicsExtractor) (Object) this;
        // The values are copied into locals so the lambda keeps this call's arguments even after a
        // later call overwrites the fields.
        Font capturedFont = piHud_tooltipFont;
        List<ClientTooltipComponent> capturedComponents = piHud_tooltipComponents;
        int capturedMouseX = piHud_tooltipMouseX;
        int capturedMouseY = piHud_tooltipMouseY;
        ClientTooltipPositioner capturedPositioner = piHud_tooltipPositioner;
        Identifier capturedSprite = piHud_tooltipSprite;

        ((GuiGraphicsExtractorAccessor) this).piHud_setDeferredTooltip(
            () -> TooltipScrollManager.renderTooltip(
                graphics, capturedFont, capturedComponents, capturedMouseX, capturedMouseY,
                capturedPositioner, capturedSprite
            )
        );
    }
}
