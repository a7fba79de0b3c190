// The example (host's part only): the player joins the allowed server with a satchel in the inventory and a
// mapped block in front of them; later a Legendary block display spawns ahead. Each frame's draw list is printed.
package standin.host;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

public final class ExampleScene implements Runnable {
    @Override
    public void run() {
        LocalPlayer player = Game.join("play.game-server.example");
        player.getInventory().setItem(4, Game.named(Items.PAPER, "Satchel [Tier C]", "Coal: 120", "Iron Ore: 45"));
        Block beacon = BuiltInRegistries.BLOCK.register(Identifier.parse("minecraft:beacon"), new Block("Beacon"));
        Game.mc().level.setBlock(new BlockPos(0, 65, 2), beacon.defaultBlockState());
        Game.tick(1);
        Game.printFrame("joined play.game-server.example");

        Display.BlockDisplay display = new Display.BlockDisplay();
        display.setPos(6.5, 64, 20.5);
        display.setBlockState(BuiltInRegistries.BLOCK.register(Identifier.parse("minecraft:gold_block"), new Block("Block of Gold")).defaultBlockState());
        display.setGlowingTag(true);
        display.setGlowColorOverride(0xFFA500);
        Game.mc().level.addEntity(display);
        Game.tick(1);
        Game.printFrame("a Legendary block spawned ahead");
    }
}
