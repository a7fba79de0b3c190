package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.lwjgl.glfw.GLFW;

/**
 * Static holder for the edit-mode key mapping and its category.
 */
public class EditModeKeyBinding {

    private static KeyMapping keyMapping;
    private static KeyMapping.Category category;

    /**
     * Null until register has been called.
     */
    public static KeyMapping getKeyMapping() {
        return keyMapping;
    }

    public static KeyMapping.Category getCategory() {
        if (category == null) {
            register();
        }
        return category;
    }

    /**
     * The category is created only once, but every call builds a new KeyMapping and replaces the
     * previous one.
     */
    public static void register() {
        if (category == null) {
            category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("prison-industries-hud", "key_categories"));
        }
        // F8 is only the default. DragAndDropManager reads whatever key is currently bound.
        keyMapping = new KeyMapping(
            "key.prison-industries-hud.edit_mode",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F8, // Default key: F8
            category
        );
    }

    /**
     * Whether the edit-mode keybind should be processed: a world and player must be
     * loaded, the server environment must not be restricted, and no screen other
     * than the edit screen may be open.
     */
    public static boolean shouldProcess() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return false;
        // Check if ServerEnvironment restricts all features
        if (ServerEnvironment.isRestricted(client)) {
            return false;
        }
        // Only process the keybind when no other screen is open
        return client.gui.screen() == null || client.gui.screen() instanceof EditModeScreen;
    }
}
