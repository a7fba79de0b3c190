/*
 * Drives HUD edit mode with real key and mouse events, sent by xdotool into the game window. The
 * Drag scene opens edit mode with F8 and checks that only placeholders and origin dots are drawn.
 * It then drags the satchel placeholder to the top right, reads the new origin and margins from
 * the config class and the saved file, and checks the live HUD draws there. The Restricted scene
 * shows that the key does nothing on another server address.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;
import standin.host.Game;

/** J8: HUD edit mode with real key and mouse input (xdotool into the GLFW window; screen pixels are twice GUI pixels). */
public class EditModeTest {
    @Test
    void dragsTheSatchelToANewPlaceAndSavesIt() throws Exception {
        TestHost.run(Drag.class);
    }

    @Test
    void theEditKeyDoesNothingOnARestrictedServer() throws Exception {
        TestHost.run(Restricted.class);
    }

    /**
     * The pointer goes to (427, 240) first so the keys reach the window; in screen pixels that is
     * the centre of the 427 by 240 GUI shown at double size.
     */
    static void press(String key) {
        Game.xdotool("mousemove", "427", "240");
        Game.xdotool("keydown", key);
        Game.xdotool("keyup", key);
    }

    public static class Drag implements Runnable {
        @Override
        public void run() {
            Game.join("play.game-server.example");
            press("F8");
            assertInstanceOf(EditModeScreen.class, Game.mc().gui.screen());
            GuiGraphicsExtractor editing = Game.printFrame("edit mode");
            List<String> texts = Game.texts(editing);
            // Only the five placeholder labels are drawn; the HUD's own text is hidden while
            // editing.
            assertEquals(List.of("Satchel", "Block HUD", "Notifier", "Compass", "Mine Timer"), texts, "placeholders only, the HUD hides");
            // Nine 8 by 8 squares, one for each origin point.
            assertEquals(9, editing.draws().stream().filter(d -> d.x2() - d.x1() == 8 && d.y2() - d.y1() == 8).count(), "origin dots");

            // The satchel placeholder (100x60 at 0,90) is grabbed at its middle and dropped near the top right.
            Game.xdotool("mousemove", "100", "240");
            // In GUI pixels the press lands at (50, 120), the middle of the 100 by 60 placeholder
            // at (0, 90).
            Game.xdotool("mousedown", "1");
            // Screen (600, 40) is GUI (300, 20); keeping the (50, 30) grab offset puts the box's
            // top left at (250, -10).
            Game.xdotool("mousemove", "600", "40");
            // The margin line is picked out by its translucent white colour and by starting at the
            // left edge.
            Draw marginLine = Game.printFrame("dragging the satchel").draws().stream().filter(d -> d.color() == 0x40FFFFFF && d.x1() == 0).findFirst().orElseThrow();
            assertEquals(250, marginLine.x2(), "a margin line runs from the left edge to the dragged box");
            Game.xdotool("mouseup", "1");
            assertEquals(HUDPosition.Origin.TOP_RIGHT, SatchelConfig.getOrigin());
            // The box's right side at 350 leaves 77 pixels to the edge, and 77 of the 427-pixel
            // width is 18 percent.
            assertEquals(18, SatchelConfig.satchelMarginRight);
            // The box was dragged above the top edge, so the top margin is 0.
            assertEquals(0, SatchelConfig.satchelMarginTop);

            // Escape leaves edit mode, and the file is read only after that, so the save happens
            // on leaving.
            press("Escape");
            assertNull(Game.mc().gui.screen());
            JsonObject saved = TestHost.savedConfig();
            assertEquals("TOP_RIGHT", saved.get("origin").getAsString());
            assertEquals(18, saved.get("marginRight").getAsInt());

            Draw box = Game.printFrame("edit mode left").draws().get(0);
            // The live satchel box now draws 100 by 13 in the top right, starting at y 0.
            assertEquals(List.of(251f, 0f, 351f, 13f), List.of(box.x1(), box.y1(), box.x2(), box.y2()), "the HUD draws at the new place");
            // The first press opens edit mode and the second closes it, so F8 toggles.
            press("F8");
            press("F8");
            assertNull(Game.mc().gui.screen(), "F8 leaves edit mode too");
        }
    }

    public static class Restricted implements Runnable {
        @Override
        public void run() {
            // On this address the key opens nothing and the satchel HUD is not drawn; joining the
            // expected address enables both.
            Game.join("other.example");
            press("F8");
            assertNull(Game.mc().gui.screen());
            assertFalse(Game.texts(Game.frame()).contains("Satchel"));
            Game.join("play.game-server.example");
            press("F8");
            assertTrue(Game.mc().gui.screen() instanceof EditModeScreen);
            // Escape closes edit mode so the scene ends with no screen open.
            press("Escape");
        }
    }
}
