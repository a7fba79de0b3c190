/*
 * Checks the block-name overlay by placing blocks in front of the player and reading the text
 * drawn after one tick. A name is shown only for a mapped block and state. An observer facing up
 * and an ender chest facing east get names unlike their own, and a beacon shows its plain name. An
 * observer facing north and plain stone draw nothing. The satchel and the mine timer are switched
 * off, so the frame holds only this overlay's text.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import standin.host.Game;

/** J3: the name of the block under the crosshair, from the shipped block mappings. */
public class BlockNameOverlayTest {
    @Test
    void namesMappedBlocksByTheirFacing() throws Exception {
        TestHost.run(LookAround.class);
    }

    public static class LookAround implements Runnable {
        @Override
        public void run() {
            SatchelConfig.enabled = false;
            MineTimerConfig.mineTimerEnabled = false;
            LocalPlayer player = Game.join("play.game-server.example");
            ClientLevel level = Game.mc().level;
            // The blocks are registered under these ids so the mod's mappings find them, each with
            // the facing property the mappings test.
            Block observer = TestHost.block("minecraft:observer", new Block("Observer", BlockStateProperties.FACING));
            Block enderChest = TestHost.block("minecraft:ender_chest", new Block("Ender Chest", BlockStateProperties.HORIZONTAL_FACING));

            // The player stands at (0.5, 64, 0.5) looking along +Z, so the crosshair is on (0, 65, 2).
            level.setBlock(new BlockPos(0, 65, 2), observer.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.NORTH));
            // North is not a mapped facing for the observer, so nothing is drawn.
            assertEquals(List.of(), textsAfterTick());
            level.setBlock(new BlockPos(0, 65, 2), observer.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.UP));
            assertEquals(List.of("Mine Reset Sensor"), textsAfterTick());

            level.setBlock(new BlockPos(5, 65, 2), enderChest.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
            // Moving five blocks along x keeps the crosshair at the same relative spot, now on (5,
            // 65, 2).
            player.setPos(5.5, 64, 0.5);
            assertEquals(List.of("Vault"), textsAfterTick());

            level.setBlock(new BlockPos(10, 65, 2), TestHost.block("minecraft:beacon", new Block("Beacon")).defaultBlockState());
            player.setPos(10.5, 64, 0.5);
            assertEquals(List.of("Beacon"), textsAfterTick());

            level.setBlock(new BlockPos(15, 65, 2), TestHost.block("minecraft:stone", new Block("Stone")).defaultBlockState());
            player.setPos(15.5, 64, 0.5);
            // Stone draws nothing while the beacon draws its own name, so having a mapping, not
            // simply being a block, decides whether text appears.
            assertEquals(List.of(), textsAfterTick());
        }

        /**
         * One tick lets the game update its crosshair target before the frame is drawn; the label
         * names the targeted block so a printed frame shows what was looked at.
         */
        private static List<String> textsAfterTick() {
            Game.tick(1);
            return Game.texts(Game.printFrame("crosshair on " + Game.mc().level.getBlockState(
                    ((net.minecraft.world.phys.BlockHitResult) Game.mc().hitResult).getBlockPos()).getBlock().getName().getString()));
        }
    }
}
