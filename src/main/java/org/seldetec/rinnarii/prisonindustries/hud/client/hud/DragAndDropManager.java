/*
 * Lets the player rearrange the mod's five HUD elements with the mouse while in an edit mode. A
 * client tick handler polls the edit key, ESC and the left mouse button through GLFW every tick
 * and toggles edit mode, which opens the edit screen. In edit mode a click hit-tests the element
 * boxes, the picked box follows the cursor, and on release its pixel position is converted back
 * into an origin and margins that go into the matching config class. Positions and sizes live in
 * two maps that `recomputePositions` fills from config, so it must have run before any click can
 * hit something. The config is saved once, when edit mode is turned off.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.Minecraft;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.BlockNameConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.CompassConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.ConfigManager;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.NotifierConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import org.lwjgl.glfw.GLFW;

public class DragAndDropManager {

    /**
     * Key state from the previous tick, used for edge detection so that holding a key toggles only
     * once rather than on every tick.
     */
    private boolean wasKeyDown = false;
    private boolean wasEscDown = false;

    /**
     * Constant order matters: `handleMousePress` walks `values()` and takes the first hit, so
     * where boxes overlap an earlier constant wins.
     */
    public enum HudElementType {
        SATCHEL,
        BLOCK,
        NOTIFIER,
        COMPASS,
        MINE_TIMER
    }

    private boolean editMode = false;
    /**
     * Set by a press on a box and cleared on release, so it is non-null only while the button is
     * held over a picked element.
     */
    private HudElementType selectedHud = null;
    private boolean dragging = false;
    /**
     * Cursor minus the box's top-left corner, taken at press time so the box keeps its grip point
     * while moving.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    /**
     * Cursor position in GUI-scaled pixels, refreshed every edit-mode tick before any press, drag
     * or release handling reads it.
     */
    private int mouseX = 0;
    private int mouseY = 0;
    private boolean wasLeftDown = false;

    /**
     * Top-left `{x, y}` in GUI-scaled pixels per element; `hudSizes` holds `{width, height}`. Both
     * are empty until `recomputePositions` first runs, and until then the getters return null.
     */
    private final Map<HudElementType, int[]> hudPositions = new HashMap<>();
    private final Map<HudElementType, int[]> hudSizes = new HashMap<>();

    /**
     * Set by a successful drop and consumed when edit mode is turned off, so several drags cost a
     * single `ConfigManager.save`.
     */
    private boolean needsSave = false;

    /**
     * A single instance is reused so that `setEditMode` can tell by identity whether the open
     * screen is its own.
     */
    private final EditModeScreen editModeScreen;

    public DragAndDropManager() {
        this.editModeScreen = new EditModeScreen(this);
        // Each construction registers one more tick listener, and each listener drives this
        // instance's state.
        registerTickHandler();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean enabled) {
        Minecraft client = Minecraft.getInstance();
        // Returning on an unchanged state avoids reopening the screen. It also makes any re-entry
        // from `EditModeScreen.onClose` harmless, because the flag is already updated above that
        // call.
        if (editMode == enabled) return;
        editMode = enabled;
        if (editMode) {
            client.gui.setScreen(editModeScreen);
        } else {
            // Only close the screen if it's currently our edit screen
            if (client.gui.screen() == editModeScreen) {
                client.gui.setScreen(null);
            }
            selectedHud = null;
            dragging = false;
            // Recaptures the cursor for gameplay after the edit screen had it free.
            client.mouseHandler.grabMouse();
            if (needsSave) {
                ConfigManager.save();
                needsSave = false;
            }
        }
    }

    public HudElementType getSelectedHud() {
        return selectedHud;
    }

    public int[] getHudPosition(HudElementType type) {
        return hudPositions.get(type);
    }

    public int[] getHudSize(HudElementType type) {
        return hudSizes.get(type);
    }

    /**
     * Recompute positions of all HUD elements from current config values.
     * Only applies non-dragged elements so drag preview isn't overwritten.
     */
    public void recomputePositions() {
        Minecraft client = Minecraft.getInstance();
        int windowWidth = client.getWindow().getGuiScaledWidth();
        int windowHeight = client.getWindow().getGuiScaledHeight();

        // Helper: recompute a single HUD element's position/size, skipping if being dragged
        BiConsumer<HudElementType, Runnable> updateIfNotDragged = (type, compute) -> {
            // While dragging, `handleMouseDrag` owns this element's position, and the config only
            // changes on release. Recomputing here would snap the box back to its old spot on
            // every frame.
            if (selectedHud == type && dragging) return; // live drag preview
            compute.run();
        };

        updateIfNotDragged.accept(HudElementType.SATCHEL, () -> {
            // Margins are stored as percentages of the GUI-scaled window and become pixels here.
            // `computePosition` then places the box from its origin, the four margins and a fixed
            // size.
            var origin = SatchelConfig.getOrigin();
            int marginTop = HUDPosition.percentToPixels(SatchelConfig.satchelMarginTop, windowHeight);
            int marginBottom = HUDPosition.percentToPixels(SatchelConfig.satchelMarginBottom, windowHeight);
            int marginLeft = HUDPosition.percentToPixels(SatchelConfig.satchelMarginLeft, windowWidth);
            int marginRight = HUDPosition.percentToPixels(SatchelConfig.satchelMarginRight, windowWidth);
            // Fixed placeholder size, not measured from the real HUD content. Hit testing,
            // clamping and reverse computing all use these numbers.
            int[] size = {100, 60};
            hudSizes.put(HudElementType.SATCHEL, size);
            hudPositions.put(HudElementType.SATCHEL, 
                HUDPosition.computePosition(windowWidth, windowHeight, size[0], size[1], origin, marginTop, marginBottom, marginLeft, marginRight));
        });

        updateIfNotDragged.accept(HudElementType.BLOCK, () -> {
            var origin = BlockNameConfig.getOrigin();
            int marginTop = HUDPosition.percentToPixels(BlockNameConfig.blockMarginTop, windowHeight);
            int marginBottom = HUDPosition.percentToPixels(BlockNameConfig.blockMarginBottom, windowHeight);
            int marginLeft = HUDPosition.percentToPixels(BlockNameConfig.blockMarginLeft, windowWidth);
            int marginRight = HUDPosition.percentToPixels(BlockNameConfig.blockMarginRight, windowWidth);
            int[] size = {120, 20};
            hudSizes.put(HudElementType.BLOCK, size);
            hudPositions.put(HudElementType.BLOCK, 
                HUDPosition.computePosition(windowWidth, windowHeight, size[0], size[1], origin, marginTop, marginBottom, marginLeft, marginRight));
        });

        updateIfNotDragged.accept(HudElementType.NOTIFIER, () -> {
            var origin = NotifierConfig.getNotifierOrigin();
            int marginTop = HUDPosition.percentToPixels(NotifierConfig.notifierMarginTop, windowHeight);
            int marginBottom = HUDPosition.percentToPixels(NotifierConfig.notifierMarginBottom, windowHeight);
            int marginLeft = HUDPosition.percentToPixels(NotifierConfig.notifierMarginLeft, windowWidth);
            int marginRight = HUDPosition.percentToPixels(NotifierConfig.notifierMarginRight, windowWidth);
            int[] size = {150, 20};
            hudSizes.put(HudElementType.NOTIFIER, size);
            hudPositions.put(HudElementType.NOTIFIER, 
                HUDPosition.computePosition(windowWidth, windowHeight, size[0], size[1], origin, marginTop, marginBottom, marginLeft, marginRight));
        });

        updateIfNotDragged.accept(HudElementType.COMPASS, () -> {
            var origin = CompassConfig.getCompassOrigin();
            int marginTop = HUDPosition.percentToPixels(CompassConfig.compassMarginTop, windowHeight);
            int marginBottom = HUDPosition.percentToPixels(CompassConfig.compassMarginBottom, windowHeight);
            int marginLeft = HUDPosition.percentToPixels(CompassConfig.compassMarginLeft, windowWidth);
            int marginRight = HUDPosition.percentToPixels(CompassConfig.compassMarginRight, windowWidth);
            int[] size = {150, 50};
            hudSizes.put(HudElementType.COMPASS, size);
            hudPositions.put(HudElementType.COMPASS, 
                HUDPosition.computePosition(windowWidth, windowHeight, size[0], size[1], origin, marginTop, marginBottom, marginLeft, marginRight));
        });

        updateIfNotDragged.accept(HudElementType.MINE_TIMER, () -> {
            var origin = MineTimerConfig.getMineTimerOrigin();
            int marginTop = HUDPosition.percentToPixels(MineTimerConfig.mineTimerMarginTop, windowHeight);
            int marginBottom = HUDPosition.percentToPixels(MineTimerConfig.mineTimerMarginBottom, windowHeight);
            int marginLeft = HUDPosition.percentToPixels(MineTimerConfig.mineTimerMarginLeft, windowWidth);
            int marginRight = HUDPosition.percentToPixels(MineTimerConfig.mineTimerMarginRight, windowWidth);
            int[] size = {80, 20};
            hudSizes.put(HudElementType.MINE_TIMER, size);
            hudPositions.put(HudElementType.MINE_TIMER, 
                HUDPosition.computePosition(windowWidth, windowHeight, size[0], size[1], origin, marginTop, marginBottom, marginLeft, marginRight));
        });
    }

    private void registerTickHandler() {
        // Each tick runs three steps in order: the edit-key toggle, the ESC exit, then mouse
        // handling. A toggle made in the first step is seen by the later two on the same tick.
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Open/close edit mode with the keybind (only in allowed environments)
            if (EditModeKeyBinding.shouldProcess()) {
                long window = client.getWindow().handle();
                InputConstants.Key boundKey = KeyMappingHelper.getBoundKeyOf(EditModeKeyBinding.getKeyMapping());
                int boundKeyCode = boundKey.getValue();
                // A mouse binding is read from the mouse buttons; an unbound key (-1) is never down.
                boolean isKeyDown = boundKey.getType() == InputConstants.Type.MOUSE
                        ? GLFW.glfwGetMouseButton(window, boundKeyCode) == GLFW.GLFW_PRESS
                        : boundKeyCode != GLFW.GLFW_KEY_UNKNOWN && GLFW.glfwGetKey(window, boundKeyCode) == GLFW.GLFW_PRESS;

                // Rising edge only: the toggle fires on the tick the key goes down.
                if (isKeyDown && !wasKeyDown) {
                    setEditMode(!editMode);
                }
                wasKeyDown = isKeyDown;
            } else {
                // Clearing this means a key already held when processing becomes allowed counts as
                // a fresh press on the next allowed tick.
                wasKeyDown = false;
            }

            // Handle edit-mode-exclusive keys and mouse
            if (editMode) {
                // ESC to exit edit mode
                long window = client.getWindow().handle();
                // ESC is polled here because `EditModeScreen.shouldCloseOnEsc` returns false, so
                // the screen never closes itself on ESC.
                boolean isEscDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_ESCAPE) == GLFW.GLFW_PRESS;
                if (isEscDown && !wasEscDown) {
                    setEditMode(false);
                }
                wasEscDown = isEscDown;
            } else {
                wasEscDown = false;
            }

            if (editMode && client.player != null) {
                long window = client.getWindow().handle();

                // Converts window cursor coordinates to GUI-scaled ones. For example, a window
                // width of 1920 with a scaled width of 480 gives 0.25, so a cursor at x = 800
                // becomes `mouseX` 200.
                double scaleX = (double) client.getWindow().getGuiScaledWidth() / client.getWindow().getScreenWidth();
                double scaleY = (double) client.getWindow().getGuiScaledHeight() / client.getWindow().getScreenHeight();

                double[] mx = new double[1];
                double[] my = new double[1];
                GLFW.glfwGetCursorPos(window, mx, my);
                mouseX = (int) (mx[0] * scaleX);
                mouseY = (int) (my[0] * scaleY);

                // Handle mouse press (start drag) - left button
                boolean isLeftDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
                // Exactly one branch runs per tick: a press starts a hit test, a release commits
                // the drop, and a held button with an active drag moves the box.
                if (isLeftDown && !wasLeftDown) {
                    handleMousePress();
                } else if (!isLeftDown && wasLeftDown) {
                    handleMouseRelease(client);
                } else if (isLeftDown && dragging && selectedHud != null) {
                    handleMouseDrag(client);
                }
                wasLeftDown = isLeftDown;
            } else {
                // Keep wasLeftDown in sync outside of edit mode to avoid stale state
                long window = client.getWindow().handle();
                // Tracking the button outside edit mode means a button already held when edit mode
                // opens is not taken as a new press.
                wasLeftDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
            }
        });
    }

    /**
     * Hit test with a 4-pixel tolerance that includes both edges. A box at (10, 20) sized 100×60
     * accepts x from 6 to 114 and y from 16 to 84.
     */
    private void handleMousePress() {
        // Check which HUD element is clicked
        HudElementType clicked = null;
        for (HudElementType type : HudElementType.values()) {
            int[] pos = hudPositions.get(type);
            int[] size = hudSizes.get(type);
            if (pos != null && size != null) {
                int hitMargin = 4;
                if (mouseX >= pos[0] - hitMargin && mouseX <= pos[0] + size[0] + hitMargin &&
                    mouseY >= pos[1] - hitMargin && mouseY <= pos[1] + size[1] + hitMargin) {
                    clicked = type;
                    // The first match in enum order wins, so overlapping boxes resolve to the
                    // earlier constant.
                    break;
                }
            }
        }

        if (clicked != null) {
            selectedHud = clicked;
            dragging = true;
            // Calculate offset so the element doesn't jump to the cursor
            int[] pos = hudPositions.get(clicked);
            // For example, a click at (50, 30) on a box at (10, 20) stores an offset of (40, 10).
            dragOffsetX = mouseX - pos[0];
            dragOffsetY = mouseY - pos[1];
        } else {
            // Clicking empty space drops any previous selection.
            selectedHud = null;
            dragging = false;
        }
    }

    /**
     * The new top-left is the cursor minus the grip offset, kept fully on screen. With a width of
     * 480, a box width of 100, a cursor at 470 and an offset of 40, x = 430 is clamped to 380.
     */
    private void handleMouseDrag(Minecraft client) {
        if (selectedHud == null) return;

        int windowWidth = client.getWindow().getGuiScaledWidth();
        int windowHeight = client.getWindow().getGuiScaledHeight();

        int[] size = hudSizes.get(selectedHud);
        if (size == null) return;

        // Calculate new position directly from mouse pixel position
        int newX = mouseX - dragOffsetX;
        int newY = mouseY - dragOffsetY;
        // Clamp to screen bounds; a box larger than the screen is pinned to its top or left edge
        newX = Math.clamp(newX, 0, Math.max(0, windowWidth - size[0]));
        newY = Math.clamp(newY, 0, Math.max(0, windowHeight - size[1]));
        // A fresh array replaces the entry. `recomputePositions` leaves it alone while `dragging`
        // is set.
        hudPositions.put(selectedHud, new int[]{newX, newY});
    }

    /**
     * Commits a drop. `reverseCompute` turns the box's pixel top-left back into an origin and
     * margins, and they are written through the setters of the element's config class. The
     * selection is cleared only when the position and size were both present.
     */
    private void handleMouseRelease(Minecraft client) {
        if (dragging && selectedHud != null) {
            int windowWidth = client.getWindow().getGuiScaledWidth();
            int windowHeight = client.getWindow().getGuiScaledHeight();
            int[] pos = hudPositions.get(selectedHud);
            int[] size = hudSizes.get(selectedHud);
            if (pos != null && size != null) {
                HUDPosition.PositionResult result = HUDPosition.reverseCompute(
                    windowWidth, windowHeight, size[0], size[1], pos[0], pos[1]);
                switch (selectedHud) {
                    case SATCHEL -> {
                        // The origin is stored as its enum constant name.
                        SatchelConfig.setOrigin(result.origin().name());
                        SatchelConfig.setSatchelMarginTop(result.marginTop());
                        SatchelConfig.setSatchelMarginBottom(result.marginBottom());
                        SatchelConfig.setSatchelMarginLeft(result.marginLeft());
                        SatchelConfig.setSatchelMarginRight(result.marginRight());
                    }
                    case BLOCK -> {
                        BlockNameConfig.setOrigin(result.origin().name());
                        BlockNameConfig.setBlockMarginTop(result.marginTop());
                        BlockNameConfig.setBlockMarginBottom(result.marginBottom());
                        BlockNameConfig.setBlockMarginLeft(result.marginLeft());
                        BlockNameConfig.setBlockMarginRight(result.marginRight());
                    }
                    case NOTIFIER -> {
                        NotifierConfig.setNotifierOrigin(result.origin().name());
                        NotifierConfig.setNotifierMarginTop(result.marginTop());
                        NotifierConfig.setNotifierMarginBottom(result.marginBottom());
                        NotifierConfig.setNotifierMarginLeft(result.marginLeft());
                        NotifierConfig.setNotifierMarginRight(result.marginRight());
                    }
                    case COMPASS -> {
                        CompassConfig.setCompassOrigin(result.origin().name());
                        CompassConfig.setCompassMarginTop(result.marginTop());
                        CompassConfig.setCompassMarginBottom(result.marginBottom());
                        CompassConfig.setCompassMarginLeft(result.marginLeft());
                        CompassConfig.setCompassMarginRight(result.marginRight());
                    }
                    case MINE_TIMER -> {
                        MineTimerConfig.setMineTimerOrigin(result.origin().name());
                        MineTimerConfig.setMineTimerMarginTop(result.marginTop());
                        MineTimerConfig.setMineTimerMarginBottom(result.marginBottom());
                        MineTimerConfig.setMineTimerMarginLeft(result.marginLeft());
                        MineTimerConfig.setMineTimerMarginRight(result.marginRight());
                    }
                }
                // With `dragging` cleared, the next `recomputePositions` call places the box from
                // the values just written.
                dragging = false;
                selectedHud = null;
                needsSave = true;
            } else {
                dragging = false;
            }
        } else {
            dragging = false;
        }
    }
}
