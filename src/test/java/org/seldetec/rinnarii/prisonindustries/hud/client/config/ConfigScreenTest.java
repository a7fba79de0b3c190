/*
 * Opens the mod's config screen through Mod Menu's entrypoint inside the running game and checks
 * its categories, entry counts and translated tooltips. It then edits four entries through the
 * screen and saves. The result is checked three ways: the config classes hold the new values, the
 * saved file holds them, and the game reacts to them. The satchel HUD draws in its new corner, and
 * the rebound key opens edit mode. The mine timer is switched off first, so the frame's first draw
 * belongs to the satchel HUD.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.hud.EditModeScreen;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import standin.host.Game;

/** J10: the config screen opened through Mod Menu's entrypoint; Save writes the config classes and the file. */
public class ConfigScreenTest {
    @Test
    void editsAndSavesTheConfig() throws Exception {
        TestHost.run(Edit.class);
    }

    public static class Edit implements Runnable {
        @Override
        public void run() {
            MineTimerConfig.mineTimerEnabled = false;
            Game.join("play.game-server.example");
            ClothConfigScreen screen = assertInstanceOf(ClothConfigScreen.class, Game.openModConfig());
            // Category names with their entry counts, in display order; adding or removing an
            // option changes these numbers.
            assertEquals(List.of("Satchel:11", "Block Name:8", "Notifier:9", "Compass:8", "Mine Timer:8", "Tooltip Scroll:15", "Miscellaneous:2"),
                    screen.getCategories().stream().map(c -> c.getCategoryKey().getString() + ":" + c.getEntries().size()).toList());
            assertTrue(Game.texts(Game.printFrame("config screen")).contains(
                    "Origin: MIDDLE_LEFT (default MIDDLE_LEFT) - Screen corner, edge or centre the satchel HUD is anchored to."), "tooltips come from the lang file");
            // A tooltip still starting with "tooltip." would be an untranslated key; entries with
            // no tooltip pass.
            for (ConfigCategory category : screen.getCategories()) {
                category.getEntries().forEach(e -> assertTrue(e.getTooltip() == null
                        || !e.getTooltip().getString().startsWith("tooltip."), e.getFieldName().getString()));
            }

            // Entries are looked up by their shown category and field names, so changing a label's
            // text breaks these lookups.
            screen.entry("Satchel", "Origin").setValue(HUDPosition.Origin.BOTTOM_RIGHT);
            screen.entry("Notifier", "Max Range (blocks)").setValue(256);
            screen.entry("Tooltip Scroll", "Required Modifier").setValue(TooltipConfig.ScrollModifier.CTRL);
            screen.entry("Miscellaneous", "Toggle HUD Edit Mode key").setValue(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_F9));
            // Save commits the edited values; closing afterwards must leave no screen open.
            screen.save();
            screen.onClose();
            assertNull(Game.mc().gui.screen());

            assertEquals(HUDPosition.Origin.BOTTOM_RIGHT, SatchelConfig.getOrigin());
            assertEquals(256, NotifierConfig.maxRange);
            assertEquals(TooltipConfig.ScrollModifier.CTRL, TooltipConfig.getScrollModifier());
            JsonObject saved = TestHost.savedConfig();
            assertEquals("BOTTOM_RIGHT", saved.get("origin").getAsString());
            assertEquals(256, saved.get("notifierMaxRange").getAsInt());
            assertEquals("CTRL", saved.get("tooltipScrollModifier").getAsString());

            Draw box = Game.printFrame("after Save").draws().get(0);
            // The box runs from 327 to 427 across and 227 to 240 down: 100 wide and 13 tall, flush
            // with the right and bottom edges of the 427 by 240 GUI.
            assertEquals(List.of(327f, 227f, 427f, 240f), List.of(box.x1(), box.y1(), box.x2(), box.y2()), "the satchel HUD moved");

            // The pointer is moved into the window first so that the key events reach the game.
            Game.xdotool("mousemove", "427", "240");
            Game.xdotool("keydown", "F9");
            Game.xdotool("keyup", "F9");
            // F9 now opens edit mode, so the new binding took effect as soon as it was saved.
            assertInstanceOf(EditModeScreen.class, Game.mc().gui.screen(), "the edit key was rebound to F9");
        }
    }
}
