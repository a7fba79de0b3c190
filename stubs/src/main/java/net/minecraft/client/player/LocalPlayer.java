// Stand-in for Minecraft's LocalPlayer: the client's player with an inventory; sounds it plays are kept for the host to print.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Entity {
    private final Inventory inventory = new Inventory();
    /** Sounds played since the host last took them. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
