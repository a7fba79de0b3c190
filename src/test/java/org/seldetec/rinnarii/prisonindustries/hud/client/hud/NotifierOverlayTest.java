/*
 * Follows the rarity notifier through a single scene of spawns, colour changes, a removal and a
 * dimension change. It counts the sounds the player has played and reads the spawn messages. The
 * first scan after joining, and after switching dimension, only records what is already there.
 * Afterwards, each new display, higher rarity at a known spot, or respawn after removal plays one
 * sound. Red and out-of-range displays stay silent. The frame counts between steps give the
 * notifier's periodic scan time to run.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import standin.host.Game;

/** J4: the rarity spawn notifier. */
public class NotifierOverlayTest {
    @Test
    void notifiesNewAndUpgradedBlocksAfterTheFirstScan() throws Exception {
        TestHost.run(Spawns.class);
    }

    public static class Spawns implements Runnable {
        @Override
        public void run() {
            LocalPlayer player = Game.join("play.game-server.example");
            Display.BlockDisplay common = TestHost.spawnDisplay(0xFFFFFF, 3.5, 64, 5.5);
            // Ten frames are enough for the first scan, which records the common display without
            // announcing it.
            TestHost.frames(10);
            assertEquals(List.of(), player.playedSounds, "the first scan is silent");
            assertFalse(Game.texts(Game.frame()).stream().anyMatch(t -> t.endsWith("block spawned!")), "and shows nothing");

            TestHost.spawnDisplay(0xFFA500, -4.5, 64, 8.5);
            TestHost.frames(9);
            GuiGraphicsExtractor frame = Game.printFrame("a Legendary block spawned");
            // One sound plays, and the message takes the glow colour 0xFFA500 with full alpha
            // added.
            assertEquals(List.of(SoundEvents.AMETHYST_BLOCK_RESONATE), player.playedSounds);
            Draw message = frame.draws().stream().filter(d -> "Legendary block spawned!".equals(d.text())).findFirst().orElseThrow();
            assertEquals(0xFFFFA500, message.color());

            TestHost.frames(60);
            // Same display, same spot, new colour: a higher rarity at a known spot notifies again.
            common.setGlowColorOverride(0xFF00FF);
            TestHost.frames(10);
            assertEquals(2, player.playedSounds.size(), "a higher rarity at a known spot notifies");
            assertTrue(Game.texts(Game.frame()).contains("Epic block spawned!"));

            TestHost.frames(60);
            // The display is removed and a new one appears at the same coordinates, so the spot
            // counts as a fresh spawn.
            Game.mc().level.removeEntity(common);
            TestHost.frames(10);
            TestHost.spawnDisplay(0xFF00FF, 3.5, 64, 5.5);
            TestHost.frames(10);
            assertEquals(3, player.playedSounds.size(), "a block respawning where one was mined notifies");

            TestHost.frames(60);
            TestHost.spawnDisplay(0xFF5555, 2.5, 64, 2.5);
            // 200 blocks away on z, beyond the default range of 128 that the start test reads from
            // the saved config.
            TestHost.spawnDisplay(0x00FFFF, 0.5, 64, 200.5);
            TestHost.frames(20);
            assertEquals(3, player.playedSounds.size(), "Red and out-of-range blocks never notify");
            assertFalse(Game.texts(Game.frame()).contains("Red block spawned!"));

            // Swapping in a Nether level makes the next scan silent again, so the display at (1.5,
            // 64, 1.5) is only recorded.
            Game.mc().level = new ClientLevel(Level.NETHER);
            TestHost.spawnDisplay(0x00FFFF, 1.5, 64, 1.5);
            TestHost.frames(10);
            assertEquals(3, player.playedSounds.size(), "a new dimension starts with a silent scan");
            // The second display in the new dimension arrives after that silent scan, so it
            // notifies as usual.
            TestHost.spawnDisplay(0x00FF00, 1.5, 64, 4.5);
            TestHost.frames(10);
            assertEquals(4, player.playedSounds.size());
        }
    }
}
