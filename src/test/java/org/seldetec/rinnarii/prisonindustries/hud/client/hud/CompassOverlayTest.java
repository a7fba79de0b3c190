/*
 * Checks the compass bar that points at the notifier's nearest target by turning the player and
 * reading the label, marker and distance draws. With the target straight ahead, the bar shows its
 * rarity name, a square marker and 12m. When the target is outside the view, an arrow is pinned to
 * an end of the bar and points the way to turn, including down and the diagonals. Once the target
 * is recoloured Red, its name is no longer drawn.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Display;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.NotifierConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import standin.host.Game;

/** J5: the compass bar pointing at the notifier's nearest target. */
public class CompassOverlayTest {
    /**
     * Every marker the compass can draw; compass() keeps only draws whose text is one of these, is
     * Rare, or ends in m.
     */
    private static final List<String> MARKERS = List.of("■", "←", "→", "↑", "↓", "↖", "↗", "↙", "↘");

    @Test
    void pointsAtTheTargetInsideAndOutsideTheView() throws Exception {
        TestHost.run(Pointing.class);
    }

    public static class Pointing implements Runnable {
        @Override
        public void run() {
            SatchelConfig.enabled = false;
            MineTimerConfig.mineTimerEnabled = false;
            NotifierConfig.notifierEnabled = true;
            LocalPlayer player = Game.join("play.game-server.example");
            // Twelve blocks straight ahead along +Z from the player at (0.5, 64, 0.5), hence the
            // 12m distance.
            Display.BlockDisplay target = TestHost.spawnDisplay(0x00FFFF, 0.5, 64, 12.5);

            List<Draw> ahead = compass();
            assertEquals(List.of("Rare", "■", "12m"), ahead.stream().map(Draw::text).toList());
            // The label colour is the glow colour with full alpha: 0x00FFFF becomes 0xFF00FFFF.
            assertEquals(0xFF00FFFF, ahead.get(0).color());

            // Bar from x 138 to 288 (150 wide, centred); outside the view the marker is pinned to an end.
            player.setYRot(90);
            // Yaw 90 faces -X, which puts the target on the player's left; the pinned x of 135
            // sits at the left end of the bar, and 285 below sits at the right end.
            Draw left = compass().get(1);
            assertEquals("←", left.text());
            assertEquals(135, left.x1());
            player.setYRot(-90);
            Draw right = compass().get(1);
            assertEquals("→", right.text());
            assertEquals(285, right.x1());
            player.setYRot(0);
            // Pitch -90 looks straight up, so a target level with the player is below the view and
            // the down arrow shows.
            player.setXRot(-90);
            assertEquals("↓", compass().get(1).text());
            // Pitch stays at -90 while the yaw turns, so the target is both below and to the side,
            // giving a diagonal arrow.
            player.setYRot(-135);
            assertEquals("↘", compass().get(1).text());

            // Recolouring the same display Red and waiting ten frames lets the notifier see the
            // change before the text is checked.
            target.setGlowColorOverride(0xFF5555);
            TestHost.frames(10);
            assertFalse(Game.texts(Game.frame()).contains("Red"), "Red targets are not shown");
        }

        /**
         * Sorting by top y puts the label first, the marker second and the distance last, which is
         * why callers take index 1 as the marker.
         */
        private static List<Draw> compass() {
            return Game.printFrame("compass, yaw " + Game.mc().player.getYRot() + ", pitch " + Game.mc().player.getXRot()).draws().stream()
                    .filter(d -> d.text() != null && (d.text().equals("Rare") || d.text().endsWith("m") || MARKERS.contains(d.text())))
                    .sorted(java.util.Comparator.comparing(Draw::y1)).toList();
        }
    }
}
