/*
 * Starts the mod in a launched game after seeding its config file with out-of-range values, then
 * checks the result from both sides. Inside the game, the Started scene asserts the clamped
 * in-memory value, the registered key mappings, the HUD element ids and the mixin accessor. After
 * the run, the test checks the start-up log line and the file the mod wrote back. The file must
 * exist before TestHost.run, because the scene already expects the clamped value. System.err is
 * swapped only around the run, so the capture holds just that output.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.mixin.GuiGraphicsExtractorAccessor;

/** J1: the loader applies the mixins and calls the client entrypoint on a config file with values out of range. */
public class StartTest {
    @Test
    void startsTheModAndRewritesTheConfigClamped() throws Exception {
        // The test relies on the launched game's config directory being gameDir/config, the same
        // file TestHost.savedConfig reads back later.
        Path config = TestHost.gameDir().resolve("config/prison-industries-hud.json");
        Files.createDirectories(config.getParent());
        // Every value lies outside its range: 900 falls to 300, -5 rises to 0 and 150 falls to
        // 100, as the assertions below check.
        Files.writeString(config, "{\"textScalePercent\": 900, \"backgroundOpacity\": -5, \"marginTop\": 150}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes every write reach the byte buffer before the buffer is read below.
        System.setErr(new PrintStream(log, true));
        try {
            TestHost.run(Started.class);
        } finally {
            // Restored in finally so that a failing scene does not leave later code writing into
            // this buffer.
            System.setErr(err);
        }
        // The message supplier prints the captured log only when the assertion fails.
        assertTrue(log.toString().contains("Prison Industries HUD client initialized"), log::toString);
        JsonObject written = TestHost.savedConfig();
        assertEquals(300, written.get("textScalePercent").getAsInt());
        assertEquals(0, written.get("backgroundOpacity").getAsInt());
        assertEquals(100, written.get("marginTop").getAsInt());
        // origin and notifierMaxRange were absent from the seeded file, yet they are written with
        // their defaults, so the save writes the full key set.
        assertEquals("MIDDLE_LEFT", written.get("origin").getAsString());
        assertEquals(128, written.get("notifierMaxRange").getAsInt());
    }

    /**
     * Runs inside the launched game, passed to TestHost.run by class, so its assertions see the
     * mod's live static state and registries.
     */
    public static class Started implements Runnable {
        @Override
        public void run() {
            assertEquals(300, SatchelConfig.textScalePercent);
            List<String> keys = KeyMappingHelper.mappings().stream()
                    .map(m -> m.getName() + "=" + KeyMappingHelper.getBoundKeyOf(m).getValue()).toList();
            // The list is compared in order, so the mod must register these five key mappings in
            // exactly this sequence with these default GLFW keys.
            assertEquals(List.of(
                    "key.prison-industries-hud.edit_mode=" + GLFW.GLFW_KEY_F8,
                    "key.prison-industries-hud.tooltip_scroll_up=" + GLFW.GLFW_KEY_PAGE_UP,
                    "key.prison-industries-hud.tooltip_scroll_down=" + GLFW.GLFW_KEY_PAGE_DOWN,
                    "key.prison-industries-hud.tooltip_jump_to_top=" + GLFW.GLFW_KEY_HOME,
                    "key.prison-industries-hud.tooltip_jump_to_bottom=" + GLFW.GLFW_KEY_END), keys);
            // All mappings share a single category.
            assertEquals(1, KeyMappingHelper.mappings().stream().map(KeyMapping::getCategory).distinct().count());
            // HUD element ids are also compared in registration order, using only the path part of
            // each identifier.
            assertEquals(List.of("satchel_hud", "block_name", "block_display_entity_notifier", "mine_timer",
                    "block_display_entity_compass", "drag_and_drop_editor"),
                    HudElementRegistry.ids().stream().map(id -> id.path()).toList());
            // A plainly constructed graphics object implements the accessor interface only if the
            // mixin was applied to that class when it loaded.
            assertInstanceOf(GuiGraphicsExtractorAccessor.class, new GuiGraphicsExtractor(427, 240));
        }
    }
}
