/*
 * Checks the mod's scrolling of tall tooltips by handing two Runnable scenarios to TestHost.run.
 * Each scenario builds a Chest screen through setUp and moves the real pointer with xdotool to
 * hover a slot. It sends wheel clicks and keys the same way, then reads the next frame: lineY
 * gives the y of a named line, and clipped tells whether a scissor was drawn, which the tests take
 * as the mark of a scrolling tooltip. The config fields are static and set in place, so a setting
 * one scenario changes stays changed unless it sets it back.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MineTimerConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.TooltipConfig;
import standin.host.Game;

/**
 * J9: tall tooltips in container screens scroll by wheel and keys, through the mod's mixins. The mouse is moved
 * with xdotool in screen pixels (twice the GUI pixels). A 41-line tooltip is 412 px tall (10 a line, 2 after the
 * name); the viewport is 90% of 240 less 24 = 192 px, so it scrolls up to 220 px, 9 px a line. Its box sits at
 * y 45, so lore line 5 is drawn at 97 less the offset.
 */
public class TooltipScrollTest {
    @Test
    void aTallTooltipScrollsByWheelAndKeys() throws Exception {
        TestHost.run(Scrolling.class);
    }

    @Test
    void shortTooltipsModifiersAndScopesFollowTheRules() throws Exception {
        TestHost.run(Rules.class);
    }

    static ItemStack longItem(String name) {
        List<String> lore = new ArrayList<>();
        for (int i = 1; i <= 40; i++) lore.add(name + " line " + i);
        return Game.named(Items.DIAMOND_PICKAXE, name, lore.toArray(String[]::new));
    }

    /**
     * Slots are added before setScreen: two tall pickaxes, so that scroll state can be told apart
     * per item, and a three-line note. Smooth scroll is turned off here, and every later assert
     * reads exact positions from the frame right after an input.
     */
    static void setUp(AbstractContainerScreen<?> screen) {
        SatchelConfig.enabled = false;
        MineTimerConfig.mineTimerEnabled = false;
        TooltipConfig.tooltipSmoothScroll = false;
        Game.join("play.game-server.example");
        addSlot(screen, 100, longItem("Pickaxe A"));
        addSlot(screen, 120, longItem("Pickaxe B"));
        addSlot(screen, 140, Game.named(Items.PAPER, "Note", "one", "two"));
        Game.mc().gui.setScreen(screen);
    }

    static void addSlot(AbstractContainerScreen<?> screen, int x, ItemStack stack) {
        Slot slot = new Slot(x, 100);
        slot.set(stack);
        screen.slots.add(slot);
    }

    /** Hovers the slot at this GUI x and returns the y at which the tooltip line was drawn, or null. */
    static Float hoverAndFind(int slotX, String line) {
        // Screen pixels are twice GUI pixels, so the pointer lands at GUI (slotX + 8, 108), eight
        // pixels into a slot placed at y 100; for slot 100 that is screen x 216.
        Game.xdotool("mousemove", String.valueOf(2 * (slotX + 8)), "216");
        return lineY(Game.frame(), line);
    }

    static Float lineY(GuiGraphicsExtractor frame, String line) {
        // A null result means no draw carried that text, as when the line is scrolled out of the
        // viewport.
        return frame.draws().stream().filter(d -> line.equals(d.text())).map(Draw::y1).findFirst().orElse(null);
    }

    static boolean clipped(GuiGraphicsExtractor frame) {
        return frame.draws().stream().anyMatch(d -> d.kind().equals("scissor"));
    }

    public static class Chest extends AbstractContainerScreen<Object> {
        int screenScrolls;

        public Chest() {
            super(Component.literal("Chest"));
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
            screenScrolls++;
            return true;
        }
    }

    public static class Scrolling implements Runnable {
        @Override
        public void run() {
            Chest chest = new Chest();
            setUp(chest);
            assertEquals(97f, hoverAndFind(100, "Pickaxe A line 5"));
            GuiGraphicsExtractor frame = Game.printFrame("a tall tooltip");
            assertTrue(clipped(frame));
            assertEquals(List.of(45f, 57f), List.of(lineY(frame, "Pickaxe A"), lineY(frame, "Pickaxe A line 1")), "2 px after the name");
            assertTrue(frame.draws().stream().anyMatch(d -> d.color() == 0xA0FFFFFF), "scrollbar thumb");
            assertFalse(Game.texts(frame).contains("Pickaxe A line 40"));

            Game.xdotool("click", "5");
            assertEquals(88f, lineY(Game.frame(), "Pickaxe A line 5"));
            assertEquals(0, chest.screenScrolls, "a wheel turn that scrolled is consumed");
            // Next is the X keysym for Page Down; here it moves one more 9 px step, to 79.
            Game.xdotool("key", "Next");
            assertEquals(79f, lineY(Game.frame(), "Pickaxe A line 5"));
            Game.xdotool("key", "End");
            frame = Game.printFrame("scrolled to the end");
            assertEquals(null, lineY(frame, "Pickaxe A line 5"));
            assertEquals(45f + 412 - 10 - 220, lineY(frame, "Pickaxe A line 40"));
            Game.xdotool("key", "Home");
            assertEquals(97f, lineY(Game.frame(), "Pickaxe A line 5"));
            // Button 4 turns the wheel up; with the offset back at 0 there is nothing to scroll,
            // so Chest receives the event.
            Game.xdotool("click", "4");
            assertEquals(1, chest.screenScrolls, "at the top the wheel goes on to the screen");

            // Remembered per item while the screen stays open.
            Game.xdotool("click", "5");
            Game.xdotool("click", "5");
            // Two notches down give 97 − 18 = 79; Pickaxe B then starts at offset 0, and Pickaxe A
            // keeps its 79 when hovered again.
            assertEquals(79f, lineY(Game.frame(), "Pickaxe A line 5"));
            assertEquals(97f, hoverAndFind(120, "Pickaxe B line 5"));
            assertEquals(79f, hoverAndFind(100, "Pickaxe A line 5"));
        }
    }

    public static class Rules implements Runnable {
        @Override
        public void run() {
            Chest chest = new Chest();
            setUp(chest);
            hoverAndFind(140, "Note");
            GuiGraphicsExtractor frame = Game.frame();
            assertFalse(clipped(frame), "a short tooltip stays vanilla");
            // The frame holds the note's three lines and no other text.
            assertEquals(List.of("Note", "one", "two"), Game.texts(frame));

            TooltipConfig.setScrollModifier("SHIFT");
            hoverAndFind(100, "Pickaxe A line 5");
            Game.xdotool("click", "5");
            assertEquals(97f, lineY(Game.frame(), "Pickaxe A line 5"), "no scrolling without the modifier");
            // This Chest is new, so its one screen scroll is the unmodified notch passed through.
            assertEquals(1, chest.screenScrolls);
            Game.xdotool("keydown", "shift");
            Game.xdotool("click", "5");
            Game.xdotool("keyup", "shift");
            assertEquals(88f, lineY(Game.frame(), "Pickaxe A line 5"));
            TooltipConfig.setScrollModifier("NONE");

            TooltipConfig.tooltipScrollEnabled = false;
            // Pickaxe A is still hovered, so this frame draws its tall tooltip without a scissor.
            assertFalse(clipped(Game.frame()), "disabled");
            TooltipConfig.tooltipScrollEnabled = true;

            CreativeModeInventoryScreen creative = new CreativeModeInventoryScreen();
            addSlot(creative, 100, longItem("Pickaxe C"));
            // The pointer still sits at GUI x 108, so Pickaxe C in the creative slot at x 100 is
            // hovered without moving it.
            Game.mc().gui.setScreen(creative);
            TooltipConfig.setScreenScope("NO_CREATIVE");
            assertFalse(clipped(Game.frame()), "NO_CREATIVE leaves the creative screen vanilla");
            TooltipConfig.setScreenScope("ALL");
            assertTrue(clipped(Game.frame()));
        }
    }
}
