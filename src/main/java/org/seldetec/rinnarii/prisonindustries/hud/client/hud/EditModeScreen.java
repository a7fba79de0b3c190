package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NullMarked;

@NullMarked
public class EditModeScreen extends Screen {

    private final DragAndDropManager manager;

    public EditModeScreen(DragAndDropManager manager) {
        super(Component.literal(""));
        this.manager = manager;
    }

    @Override
    protected void init() {
        // No buttons — edit mode is controlled by the keybind and ESC in DragAndDropManager.
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Intentionally no-op: no background is drawn
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // ESC is handled by DragAndDropManager, which exits edit mode
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        // Returns false so the game keeps running while HUD elements are moved.
        return false;
    }

    @Override
    public void onClose() {
        // When the screen is closed, exit edit mode
        if (manager.isEditMode()) {
            manager.setEditMode(false);
        }
        super.onClose();
    }
}
