/*
 * Builds four key mappings for tooltip scrolling, with default keys Page Up, Page Down, Home and
 * End, all in the category from EditModeKeyBinding.getCategory(). The static fields stay null
 * until register() runs. TooltipScrollManager's key handler calls matches on them, so register()
 * must run before any key press reaches that handler.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.tooltip;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.seldetec.rinnarii.prisonindustries.hud.client.hud.EditModeKeyBinding;

public class ScrollKeys {
    public static KeyMapping scrollUp;
    public static KeyMapping scrollDown;
    public static KeyMapping jumpToTop;
    public static KeyMapping jumpToBottom;

    public static void register() {
        final KeyMapping.Category category = EditModeKeyBinding.getCategory();

        scrollUp = new KeyMapping(
        "key.prison-industries-hud.tooltip_scroll_up",
        InputConstants.Type.KEYSYM, InputConstants.KEY_PAGEUP, category
        );

        scrollDown = new KeyMapping(
        "key.prison-industries-hud.tooltip_scroll_down",
        InputConstants.Type.KEYSYM, InputConstants.KEY_PAGEDOWN, category
        );

        jumpToTop = new KeyMapping(
        "key.prison-industries-hud.tooltip_jump_to_top",
        InputConstants.Type.KEYSYM, InputConstants.KEY_HOME, category
        );

        jumpToBottom = new KeyMapping(
        "key.prison-industries-hud.tooltip_jump_to_bottom",
        InputConstants.Type.KEYSYM, InputConstants.KEY_END, category
        );
    }
}
