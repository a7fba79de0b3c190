/*
 * Keeps one shared scroll state for the tooltip of the hovered item in the bound container screen.
 * onScreenInit binds a container screen and hooks its wheel, key and removal events. render is
 * reached through the mixin's deferred Runnable: it measures the lines, publishes the maximum
 * scroll and viewport height, eases the drawn offset toward the target, and draws a clipped,
 * shifted slice of lines with optional edge fades and a scrollbar. Input handlers move only the
 * target, bounded by the maximum the last render left, so nothing scrolls until a tall tooltip has
 * been drawn. Ineligible cases fall back to the plain tooltip call.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.tooltip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.TooltipConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.mixin.AbstractContainerScreenAccessor;
import org.joml.Vector2ic;

/**
 * Scrolls tall item tooltips in container screens, by mouse wheel or keyboard, while the
 * configured modifier key is held.
 *
 * <p>Scroll steps are measured in lines of {@code font.lineHeight}, using the line counts from
 * {@link TooltipConfig}.</p>
 */
public final class TooltipScrollManager {

    /**
     * This value widens the clip on both sides and places the scrollbar. It is also subtracted
     * twice from the box height to give the viewport height.
     */
    private static final int TOOLTIP_PADDING = 12;
    /**
     * Each frame closes remaining times min(1, seconds × 14) of the gap. At 16 ms per frame that
     * is about 22 percent.
     */
    private static final float EASE_SPEED = 14f;
    private static final int SCROLLBAR_WIDTH = 4;
    private static final int EDGE_FADE_HEIGHT = 12;

    /**
     * The static entry points delegate to this single instance, so scroll state is shared across
     * screens.
     */
    private static final TooltipScrollManager INSTANCE = new TooltipScrollManager();

    private AbstractContainerScreen<?> currentScreen;
    /**
     * Target offsets keyed by itemKey. They are read and written only when remembering is on.
     */
    private final Map<String, Float> rememberedOffsets = new HashMap<>();
    private String currentItemKey;
    /**
     * Input moves targetScrollPx, and render eases currentScrollPx toward it.
     */
    private float targetScrollPx;
    private float currentScrollPx;
    /**
     * A value of -1 means no previous frame, so the next render uses a zero time step.
     */
    private long lastFrameTime = -1L;
    /**
     * Keeps the fractional wheel delta that has not yet made a whole notch.
     */
    private double wheelAccumulator;

    // Geometry from the most recent render() call, used by the input handlers.
    private float currentMaxScrollPx;
    private int currentViewportPx;

    private TooltipScrollManager() {
    }

    /**
     * Binds to container screens only.
     */
    public static void onScreenInit(Screen screen) {
        INSTANCE.bind(screen);
    }

    /**
     * Called in place of {@code GuiGraphicsExtractor.tooltip} from the capturing mixin.
     */
    public static void renderTooltip(
        GuiGraphicsExtractor graphics, Font font, List<ClientTooltipComponent> components,
        int mouseX, int mouseY, ClientTooltipPositioner positioner, Identifier sprite
    ) {
        INSTANCE.render(graphics, font, components, mouseX, mouseY, positioner, sprite);
    }

    /**
     * Fabric's per-screen events attach the three listeners to this screen instance only. A
     * non-container screen clears currentScreen, so render and the handlers ignore it.
     */
    private void bind(Screen screen) {
        if (screen instanceof AbstractContainerScreen<?> container) {
            this.currentScreen = container;
            resetState();

            ScreenMouseEvents.allowMouseScroll(screen).register(this::handleMouseScroll);
            ScreenKeyboardEvents.allowKeyPress(screen).register(this::handleKeyPress);
            ScreenEvents.remove(screen).register(this::handleScreenRemoved);
        } else {
            this.currentScreen = null;
        }
    }

    private void resetState() {
        rememberedOffsets.clear();
        currentItemKey = null;
        targetScrollPx = 0f;
        currentScrollPx = 0f;
        currentMaxScrollPx = 0f;
        currentViewportPx = 0;
        wheelAccumulator = 0.0;
        lastFrameTime = -1L;
    }

    private void handleScreenRemoved(Screen screen) {
        // Ignores removal events from a screen that is no longer the bound one.
        if (currentScreen != screen) return;
        if (TooltipConfig.tooltipRememberScroll && currentItemKey != null) {
            rememberedOffsets.put(currentItemKey, targetScrollPx);
        }
        currentScreen = null;
        resetState();
    }

    /**
     * @return {@code false} consumes the wheel event so the screen does not scroll too.
     */
    private boolean handleMouseScroll(Screen screen, double mouseX, double mouseY, double horizontal, double vertical) {
        // Returning true lets the event continue to the screen, so every early exit leaves vanilla
        // scrolling intact.
        if (screen != currentScreen || vertical == 0.0) return true;
        if (!TooltipConfig.tooltipScrollEnabled || !modifierHeld()) return true;
        // currentMaxScrollPx is 0 until a render has found the tooltip taller than its viewport.
        if (!isHoveringItem() || currentMaxScrollPx <= 0f) return true;

        // Fractional deltas pile up until they make a whole notch. For example, 0.4, 0.4, 0.4
        // gives 0 notches, then 0, then 1 with 0.2 left over. The int cast truncates toward zero,
        // so -1.5 gives -1 notch and leaves -0.5.
        wheelAccumulator += vertical;
        int notches = (int) wheelAccumulator;
        if (notches == 0) return true;
        wheelAccumulator -= notches;

        // Wheel up is positive and scrolls toward the top. With 1 notch, 3 lines and lineHeight 9,
        // the result is -27 px.
        float px = -notches * TooltipConfig.tooltipScrollWheelLines * Minecraft.getInstance().font.lineHeight;
        // If the offset was already at its limit, the event is not consumed and the screen scrolls
        // instead.
        return !scrollByPixels(px);
    }

    /**
     * @return {@code false} consumes the key press when it moved the tooltip.
     */
    private boolean handleKeyPress(Screen screen, KeyEvent event) {
        if (screen != currentScreen) return true;
        if (!TooltipConfig.tooltipScrollKeyboardEnabled || !modifierHeld()) return true;
        if (!isHoveringItem() || currentMaxScrollPx <= 0f) return true;

        Minecraft mc = Minecraft.getInstance();
        float px = mc.font.lineHeight;

        // The mappings are checked in order and the first match decides.
        if (ScrollKeys.scrollUp.matches(event)) {
            return !scrollByPixels(-TooltipConfig.tooltipScrollKeyboardLines * px);
        }
        if (ScrollKeys.scrollDown.matches(event)) {
            return !scrollByPixels(TooltipConfig.tooltipScrollKeyboardLines * px);
        }
        if (ScrollKeys.jumpToTop.matches(event)) {
            return !jumpTo(0f);
        }
        if (ScrollKeys.jumpToBottom.matches(event)) {
            return !jumpTo(currentMaxScrollPx);
        }
        return true;
    }

    private boolean modifierHeld() {
        Minecraft mc = Minecraft.getInstance();
        // With NONE, scrolling never waits for a modifier key.
        return switch (TooltipConfig.getScrollModifier()) {
            case NONE -> true;
            case SHIFT -> mc.hasShiftDown();
            case CTRL -> mc.hasControlDown();
            case ALT -> mc.hasAltDown();
        };
    }

    private boolean isHoveringItem() {
        if (!(Minecraft.getInstance().gui.screen() instanceof AbstractContainerScreen<?> container)) {
            return false;
        }
        // A hover in any screen other than the bound one does not count.
        if (container != currentScreen) return false;

        Slot hovered = ((AbstractContainerScreenAccessor) container).piHud_hoveredSlot();
        return hovered != null && hovered.hasItem();
    }

    /**
     * The move is clamped to the range 0 to max. For example, with target 20, max 50 and delta -27
     * the result is 0 and the method returns true. Called again at 0, it returns false.
     */
    private boolean scrollByPixels(float deltaPx) {
        float clamped = Math.clamp(targetScrollPx + deltaPx, 0f, currentMaxScrollPx);
        if (clamped == targetScrollPx) return false;
        targetScrollPx = clamped;
        if (!TooltipConfig.tooltipSmoothScroll) currentScrollPx = targetScrollPx;
        // Resets the frame clock so the easing starts timing from the next render.
        lastFrameTime = -1L;
        return true;
    }

    /**
     * Works like scrollByPixels but takes an absolute offset, so jumping to the end already
     * reached reports no change.
     */
    private boolean jumpTo(float offsetPx) {
        float clamped = Math.clamp(offsetPx, 0f, currentMaxScrollPx);
        if (clamped == targetScrollPx) return false;
        targetScrollPx = clamped;
        if (!TooltipConfig.tooltipSmoothScroll) currentScrollPx = targetScrollPx;
        lastFrameTime = -1L;
        return true;
    }

    private void render(
        GuiGraphicsExtractor graphics, Font font, List<ClientTooltipComponent> components,
        int mouseX, int mouseY, ClientTooltipPositioner positioner, Identifier sprite
    ) {
        Minecraft mc = Minecraft.getInstance();
        if (components == null || components.isEmpty()) {
            vanillaTooltip(graphics, font, components, mouseX, mouseY, positioner, sprite);
            return;
        }

        // A tooltip queued while another screen is open gets no scrolling.
        if (mc.gui.screen() != currentScreen) {
            vanillaTooltip(graphics, font, components, mouseX, mouseY, positioner, sprite);
            return;
        }
        if (!shouldIntercept()) {
            vanillaTooltip(graphics, font, components, mouseX, mouseY, positioner, sprite);
            return;
        }

        // Only item tooltips over an occupied slot are intercepted. Other tooltips in the same
        // screen stay vanilla.
        Slot hovered = ((AbstractContainerScreenAccessor) currentScreen).piHud_hoveredSlot();
        if (hovered == null || !hovered.hasItem()) {
            vanillaTooltip(graphics, font, components, mouseX, mouseY, positioner, sprite);
            return;
        }

        // Per-line geometry; a 2px gap follows the first line.
        int count = components.size();
        int[] heights = new int[count];
        int[] ys = new int[count];
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < count; i++) {
            int height = components.get(i).getHeight(font);
            heights[i] = height;
            ys[i] = contentHeight;
            // ys[0] is stored before the 2 px is added, so the gap sits between lines 1 and 2.
            // Heights 10, 9, 9 give ys 0, 12, 21 and contentHeight 30.
            if (i == 0) {
                contentHeight += 2;
            }
            contentHeight += height;
            contentWidth = Math.max(contentWidth, components.get(i).getWidth(font));
        }

        // Padding is removed above and below the viewport.
        int boxHeight = (int) (graphics.guiHeight() * TooltipConfig.tooltipMaxHeightPercent / 100.0);
        // With guiHeight 240 and 50 percent, boxHeight is 120 and the viewport is 96. Math.max
        // keeps the viewport at 1 or more when the percent is tiny.
        int viewportHeight = Math.max(1, boxHeight - TOOLTIP_PADDING * 2);

        // Short tooltips fall through to vanilla below.
        viewportHeight = Math.min(viewportHeight, contentHeight);
        // contentHeight 30 shrinks the viewport to 30, so there is no scrollbar. contentHeight 200
        // keeps 96 and gives a maximum scroll of 104.
        boolean showScrollbar = contentHeight > viewportHeight;

        // These values are published for the input handlers, which run between frames.
        currentViewportPx = viewportHeight;
        currentMaxScrollPx = showScrollbar ? contentHeight - viewportHeight : 0f;

        // Switching items may replace targetScrollPx with a remembered or zero offset before the
        // clamp.
        updateItemState(hovered.getItem());
        // A remembered or earlier offset may exceed a maximum that has since shrunk, for example
        // after a GUI resize.
        targetScrollPx = Math.clamp(targetScrollPx, 0f, currentMaxScrollPx);

        if (!showScrollbar || currentMaxScrollPx <= 0f) {
            vanillaTooltip(graphics, font, components, mouseX, mouseY, positioner, sprite);
            return;
        }

        // Delta-time eased scroll, so the easing speed does not depend on the framerate.
        long now = Util.getMillis();
        // On the first frame after a reset, deltaSeconds is 0 and the offset does not move.
        if (lastFrameTime < 0L) lastFrameTime = now;
        float deltaSeconds = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;

        if (TooltipConfig.tooltipSmoothScroll) {
            float remaining = targetScrollPx - currentScrollPx;
            // Snaps within 0.05 px so easing does not creep forever.
            if (Math.abs(remaining) < 0.05f) {
                currentScrollPx = targetScrollPx;
            } else {
                // With 30 px remaining and 16 ms elapsed the factor is 0.224, so the offset moves
                // 6.72 px. A frame of about 72 ms or more reaches the target at once.
                currentScrollPx += remaining * Math.min(1f, deltaSeconds * EASE_SPEED);
            }
        } else {
            currentScrollPx = targetScrollPx;
        }

        float scroll = currentScrollPx;

        // Position the box at the viewport height, not the full content height.
        Vector2ic pos = positioner.positionTooltip(
            graphics.guiWidth(), graphics.guiHeight(), mouseX, mouseY, contentWidth, viewportHeight);
        // The positioner was given viewportHeight, so the box fits on screen at its clipped size.
        int x = pos.x();
        int y = pos.y();

        float scrollEnd = scroll + viewportHeight;
        // Range of lines that overlap the visible window.
        int firstVisible = 0;
        while (firstVisible < count && ys[firstVisible] + heights[firstVisible] <= scroll) {
            firstVisible++;
        }

        int drawEnd = firstVisible;
        while (drawEnd < count && ys[drawEnd] < scrollEnd) {
            drawEnd++;
        }
        // Always draw at least one line.
        if (drawEnd <= firstVisible) {
            drawEnd = Math.min(firstVisible + 1, count);
        }

        // Only the lines are shifted. The background, fades and scrollbar are drawn outside this
        // push and pop.
        graphics.pose().pushMatrix();

        // The background is sized to the viewport, not the full content.
        TooltipRenderUtil.extractTooltipBackground(graphics, x, y, contentWidth, viewportHeight, sprite);

        // Clip to the viewport, widened by the padding on both sides.
        graphics.enableScissor(
            x - TOOLTIP_PADDING, y,
            x + contentWidth + TOOLTIP_PADDING, y + viewportHeight
        );
        // The scissor was set before this translate, so clipping stays in unscrolled screen
        // coordinates while the lines move up by scroll.
        graphics.pose().translate(0f, -scroll);

        for (int i = firstVisible; i < drawEnd; i++) {
            components.get(i).extractText(graphics, font, x, y + ys[i]);
        }

        // Images are drawn after all text.
        for (int i = firstVisible; i < drawEnd; i++) {
            // Images receive the full contentHeight, not the viewport height.
            components.get(i).extractImage(font, x, y + ys[i], contentWidth, contentHeight, graphics);
        }

        graphics.pose().popMatrix();

        // The top fade appears only once scrolled past half a pixel, and the bottom fade only
        // while more than half a pixel remains. Neither is drawn when the viewport is no taller
        // than the fade.
        if (TooltipConfig.tooltipScrollEdgeFade && EDGE_FADE_HEIGHT < viewportHeight) {
            if (scroll > 0.5f) {
                graphics.fillGradient(
                    x, y, x + contentWidth, y + EDGE_FADE_HEIGHT,
                    0xC0100010, 0x00100010
                );
            }
            if (scroll < currentMaxScrollPx - 0.5f) {
                graphics.fillGradient(
                    x, y + viewportHeight - EDGE_FADE_HEIGHT, x + contentWidth, y + viewportHeight,
                    0x00100010, 0xC0100010
                );
            }
        }

        // Clipping is lifted only after the fades, so they are clipped to the viewport too.
        graphics.disableScissor();

        drawScrollbar(graphics, x, y, contentWidth, viewportHeight, contentHeight, scroll);
    }

    private boolean shouldIntercept() {
        if (!TooltipConfig.tooltipScrollEnabled) return false;
        // With the NO_CREATIVE scope, the creative inventory keeps plain tooltips.
        if (TooltipConfig.getScreenScope() == TooltipConfig.ScreenScope.NO_CREATIVE
            && Minecraft.getInstance().gui.screen() instanceof CreativeModeInventoryScreen) {
            return false;
        }
        return true;
    }

    private void updateItemState(ItemStack stack) {
        String key = itemKey(stack);
        // The same item key across frames keeps its current offsets untouched.
        if (Objects.equals(key, currentItemKey)) return;

        // Saves the outgoing item's target before switching.
        if (TooltipConfig.tooltipRememberScroll && currentItemKey != null) {
            rememberedOffsets.put(currentItemKey, targetScrollPx);
        }

        currentItemKey = key;

        Float remembered = TooltipConfig.tooltipRememberScroll ? rememberedOffsets.get(key) : null;
        targetScrollPx = remembered != null ? remembered : 0f;
        // Snaps with no easing, so a new item never animates in from the previous item's offset.
        currentScrollPx = targetScrollPx;
        lastFrameTime = -1L;
    }

    private static String itemKey(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return "";
        // The key combines the registry id and the component patch text, so stack count is
        // ignored. An empty stack gives "".
        return BuiltInRegistries.ITEM.getId(stack.getItem()) + ":" + stack.getComponentsPatch();
    }

    private void drawScrollbar(
        GuiGraphicsExtractor graphics, int x, int y, int contentWidth, int viewportHeight,
        int contentHeight, float scroll
    ) {
        // Returning here skips only the bar. Scrolling still works.
        if (!TooltipConfig.tooltipShowScrollbar || contentHeight <= 0 || viewportHeight <= 0) return;

        // The track sits 4 px inside the right padding: from x + contentWidth + 4 to x +
        // contentWidth + 8.
        int trackLeft = x + contentWidth + TOOLTIP_PADDING - SCROLLBAR_WIDTH - 4;
        int trackRight = trackLeft + SCROLLBAR_WIDTH;

        graphics.fill(trackLeft, y, trackRight, y + viewportHeight, 0x33000000);

        // The thumb is proportional to the visible share, with a minimum of 8. With viewport 96
        // and content 200, the thumb is round(46.08) = 46.
        int thumbHeight = Math.max(8, Math.round(viewportHeight * (float) viewportHeight / contentHeight));
        thumbHeight = Math.min(thumbHeight, viewportHeight);

        float fraction = currentMaxScrollPx > 0f ? scroll / currentMaxScrollPx : 0f;
        int travel = Math.max(0, viewportHeight - thumbHeight);
        // With 50 px of travel and scroll 52 of 104, the fraction is 0.5 and the thumb top is y +
        // 25.
        int thumbTop = y + Math.round(travel * fraction);

        graphics.fill(trackLeft, thumbTop, trackRight, thumbTop + thumbHeight, 0xA0FFFFFF);
    }

    private static void vanillaTooltip(
        GuiGraphicsExtractor graphics, Font font, List<ClientTooltipComponent> components,
        int mouseX, int mouseY, ClientTooltipPositioner positioner, Identifier sprite
    ) {
        // Null or empty input draws nothing instead of calling tooltip.
        if (graphics == null || components == null || components.isEmpty()) return;
        graphics.tooltip(font, components, mouseX, mouseY, positioner, sprite);
    }
}
