/*
 * Checks the satchel HUD inside the started mod in two ordered scenes that share one game and its
 * static config. The first scene finds the satchel by item type and name in the inventory slots or
 * the offhand. It checks the lines and colours drawn, or the not-found message. The second scene
 * changes the display options, origin, margin, scale and opacity through SatchelConfig and checks
 * the resulting draws. Its changes are never reset, which is why it must run after the first
 * scene.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import standin.host.Game;

/** J2: the satchel HUD, through the started mod. The scenes share one game, so the one that changes options runs last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class SatchelOverlayTest {
    @Test
    @Order(1)
    void showsTheSatchelOrThatNoneWasFound() throws Exception {
        TestHost.run(FoundAndMissing.class);
    }

    /**
     * Order 2 keeps this scene after the defaults scene, since the options it sets stay in effect.
     */
    @Test
    @Order(2)
    void followsItsOptions() throws Exception {
        TestHost.run(Options.class);
    }

    public static class FoundAndMissing implements Runnable {
        @Override
        public void run() {
            MineTimerConfig.mineTimerEnabled = false;
            LocalPlayer player = Game.join("play.game-server.example");
            // With no satchel anywhere, the only text is the not-found message.
            assertEquals(List.of("No Satchel found"), Game.texts(Game.printFrame("no satchel")));

            // The name given here is replaced on the next line by a styled one, so the HUD's use
            // of the name colour can be checked.
            ItemStack satchel = Game.named(Items.PAPER, "", "Coal: 12", "Iron Ore: 3");
            satchel.set(DataComponents.CUSTOM_NAME, Component.literal("Satchel [Tier X]").setStyle(Style.EMPTY.withColor(0xFFAA00)));
            player.getInventory().setItem(Inventory.SLOT_OFFHAND, satchel);
            GuiGraphicsExtractor frame = Game.printFrame("a satchel in the offhand");
            // The second line comes from the tier letter: X gives a maximum of 4500 per slot, and
            // C below gives 1000.
            assertEquals(List.of("Satchel [Tier X]", "Max. 4500/slot", "Coal: 12", "Iron Ore: 3"), Game.texts(frame));
            // Draw 0 is the background, so draw 1 is the name in its orange style with alpha
            // added; the lore lines draw in white.
            assertEquals(0xFFFFAA00, frame.draws().get(1).color());
            assertEquals(0xFFFFFFFF, frame.draws().get(2).color());

            // A satchel in slots 0-35 wins over the offhand, whatever the tier letter's case.
            player.getInventory().setItem(35, Game.named(Items.PAPER, "satchel [tier c]"));
            // The lower-case name and tier still match, and the satchel in slot 35 is shown
            // instead of the one in the offhand.
            assertEquals(List.of("satchel [tier c]", "Max. 1000/slot"), Game.texts(Game.frame()));

            // Other paper names and other items are not satchels.
            player.getInventory().setItem(35, Game.named(Items.PAPER, "Satchel [Tier B]"));
            player.getInventory().setItem(Inventory.SLOT_OFFHAND, Game.named(Items.DIAMOND_PICKAXE, "Satchel [Tier A]"));
            // Both slots still hold items, yet the not-found message shows.
            assertEquals(List.of("No Satchel found"), Game.texts(Game.frame()));
        }
    }

    public static class Options implements Runnable {
        @Override
        public void run() {
            MineTimerConfig.mineTimerEnabled = false;
            LocalPlayer player = Game.join("play.game-server.example");
            // With the name and max-per-slot lines turned off, the lore is the only line left.
            player.getInventory().setItem(0, Game.named(Items.PAPER, "Satchel [Tier A]", "Lore"));
            SatchelConfig.showSatchelName = false;
            SatchelConfig.showMaxPerSlot = false;
            assertEquals(List.of("Lore"), Game.texts(Game.frame()));

            // These setters fix the origin, margin, scale and opacity that the worked position
            // below depends on.
            SatchelConfig.setOrigin("BOTTOM_RIGHT");
            SatchelConfig.setSatchelMarginRight(10);
            SatchelConfig.setTextScalePercent(200);
            SatchelConfig.setBackgroundOpacity(0);
            List<Draw> draws = Game.frame().draws();
            // With opacity 0 no background is drawn, so the lore text is the single draw.
            assertEquals(1, draws.size());
            Draw lore = draws.get(0);
            // Box (24+4)x(9+4) scaled 2 = 56x26, right margin 10% of 427 = 42 px: top-left at (329, 214).
            assertEquals(2f, lore.scale());
            // The text starts 4 pixels inside the box on each axis: the 2-pixel padding on each
            // side, doubled by the scale.
            assertEquals(329 + 4, lore.x1());
            assertEquals(214 + 4, lore.y1());

            player.getInventory().setItem(0, ItemStack.EMPTY);
            SatchelConfig.showEmptyMessage = false;
            // An empty inventory with the message turned off draws nothing at all.
            assertTrue(Game.frame().draws().isEmpty());
            SatchelConfig.enabled = false;
            SatchelConfig.showEmptyMessage = true;
            // Disabling the HUD hides the not-found message even while that message is switched
            // on.
            assertFalse(Game.texts(Game.frame()).contains("No Satchel found"));
        }
    }
}
