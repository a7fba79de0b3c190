/*
 * Starts the client side of the mod: it loads and rewrites the JSON config, registers key
 * mappings, hooks screen initialisation for tooltip scrolling and attaches six HUD elements. One
 * DragAndDropManager is created here and shared by the five overlay classes and the drag-and-drop
 * renderer. The notifier overlay instance is also shared, with the compass overlay and with a
 * command listener that clears its known blocks. Config loading runs first, before any overlay or
 * key mapping is created.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.resources.Identifier;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.ConfigManager;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.BlockNameOverlay;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.CompassOverlay;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.DragAndDropManager;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.DragAndDropRenderer;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.EditModeKeyBinding;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.MineTimerOverlay;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.NotifierOverlay;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.SatchelOverlay;
import org.seldetec.rinnarii.prisonindustries.hud.client.tooltip.ScrollKeys;
import org.seldetec.rinnarii.prisonindustries.hud.client.tooltip.TooltipScrollManager;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.BlockMappingLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrisonIndustriesHUDClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("prison-industries-hud-client");

    /**
     * Fabric calls this once when the client starts, so everything below is wired in a single
     * pass.
     */
    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        // Saving right after loading writes every key back, so the file exists and holds all
        // current settings after the first start. If the file was present but failed to parse,
        // load keeps the in-memory values and this call overwrites the file with them.
        ConfigManager.save();
        BlockMappingLoader.load();
        EditModeKeyBinding.register();
        KeyMappingHelper.registerKeyMapping(EditModeKeyBinding.getKeyMapping());
        ScrollKeys.register();
        KeyMappingHelper.registerKeyMapping(ScrollKeys.scrollUp);
        KeyMappingHelper.registerKeyMapping(ScrollKeys.scrollDown);
        KeyMappingHelper.registerKeyMapping(ScrollKeys.jumpToTop);
        KeyMappingHelper.registerKeyMapping(ScrollKeys.jumpToBottom);
        // Fabric fires BEFORE_INIT before a screen's init runs, so TooltipScrollManager is handed
        // each screen as it is set up.
        ScreenEvents.BEFORE_INIT.register((client, screen, width, height) -> {
            TooltipScrollManager.onScreenInit(screen);
        });

        // One manager instance: the overlay classes get it through static setters and the renderer
        // through its constructor, so all of them hold the same object. The setters run before any
        // overlay is constructed.
        DragAndDropManager dragAndDropManager = new DragAndDropManager();
        SatchelOverlay.setDragAndDropManager(dragAndDropManager);
        BlockNameOverlay.setDragAndDropManager(dragAndDropManager);
        NotifierOverlay.setDragAndDropManager(dragAndDropManager);
        CompassOverlay.setDragAndDropManager(dragAndDropManager);
        MineTimerOverlay.setDragAndDropManager(dragAndDropManager);

        SatchelOverlay satchelOverlay = new SatchelOverlay();
        // Every element is attached after the vanilla boss bar, and each needs its own path under
        // the prison-industries-hud namespace so the identifiers stay distinct.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "satchel_hud"),
                satchelOverlay
        );

        BlockNameOverlay blockNameOverlay = new BlockNameOverlay();
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "block_name"),
                blockNameOverlay
        );

        NotifierOverlay notifierOverlay = new NotifierOverlay();
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "block_display_entity_notifier"),
                notifierOverlay
        );

        MineTimerOverlay mineTimerOverlay = new MineTimerOverlay();
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "mine_timer"),
                mineTimerOverlay
        );

        // Pass notifierOverlay reference to compassOverlay
        CompassOverlay compassOverlay = new CompassOverlay(notifierOverlay);
        // The compass is given the same notifier instance that the command listener below clears,
        // not a separate one.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "block_display_entity_compass"),
                compassOverlay
        );

        // Built with the shared manager and attached last of the six elements.
        DragAndDropRenderer dragAndDropRenderer = new DragAndDropRenderer(dragAndDropManager);
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath("prison-industries-hud", "drag_and_drop_editor"),
                dragAndDropRenderer
        );

        // Clear the notifier's known blocks when a teleport command is sent
        ClientSendMessageEvents.COMMAND.register(command -> {
            // The lowercased command name (the text before the first space) is compared with each
            // of these names. A match clears the known blocks once, and then the loop stops.
            String lowerCommand = command.toLowerCase().split(" ", 2)[0];
            // Check if it's a teleport command
            String[] teleportCommands = {"spawn", "warp", "mine", "cell", "c"};
            // Only the exact first word counts. For "Warp Farm" the name is "warp" and the blocks
            // are cleared; "mines a" gives "mines" and nothing happens; an empty command gives ""
            // and matches nothing.
            for (String teleportCmd : teleportCommands) {
                if (lowerCommand.equals(teleportCmd)) {
                    notifierOverlay.clearKnownBlocks();
                    break;
                }
            }
        });

        LOGGER.info("Prison Industries HUD client initialized");
    }
}
