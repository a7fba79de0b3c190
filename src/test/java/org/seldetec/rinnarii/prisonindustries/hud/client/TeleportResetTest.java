/*
 * Checks that a teleport-style chat command makes the notifier forget the displays it knew, so the
 * next scan stays silent, while an unrelated command keeps its memory. The scene lets a first scan
 * record one display. For each command it then spawns a new display, moves the player and waits 59
 * frames, expecting no sound and no spawn message. After /help, one new display plays exactly one
 * sound.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;
import standin.host.Game;

/** J7: teleport commands make the notifier forget what it knew; other commands change nothing. */
public class TeleportResetTest {
    @Test
    void teleportCommandsMakeTheNextScanSilent() throws Exception {
        TestHost.run(Teleports.class);
    }

    public static class Teleports implements Runnable {
        @Override
        public void run() {
            LocalPlayer player = Game.join("play.game-server.example");
            TestHost.spawnDisplay(0xFFFFFF, 2.5, 64, 2.5);
            Game.frame();

            // The commands vary in case and carry arguments, as in /Spawn and /cell 4, so both
            // forms are exercised.
            for (String command : new String[] {"/warp mine", "/Spawn", "/c", "/cell 4", "/mine A"}) {
                Game.command(command);
                // Each new display sits three blocks further along x than the player, who then
                // moves to that x, keeping the display nine blocks away on z.
                TestHost.spawnDisplay(0x00FF00, player.position().x + 3, 64, 9.5);
                player.setPos(player.position().x + 3, 64, 0.5);
                TestHost.frames(59);
                List<String> texts = Game.texts(Game.printFrame("after " + command + " and a new block"));
                assertEquals(0, player.playedSounds.size(), command);
                assertFalse(texts.stream().anyMatch(t -> t.endsWith("block spawned!")), command);
            }

            Game.command("/help");
            TestHost.spawnDisplay(0x00FF00, 0.5, 64, 30.5);
            TestHost.frames(9);
            Game.printFrame("after /help and a new block");
            // This is the first sound of the whole scene, so the earlier silences came from the
            // commands and not from the displays being ignored.
            assertEquals(1, player.playedSounds.size());
        }
    }
}
