package org.seldetec.rinnarii.prisonindustries.hud.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.Block;
import standin.host.Game;
import standin.loader.Launcher;

/**
 * Runs a scene in the stand-in game with the mod started, in a game directory of this test JVM's own.
 */
public final class TestHost {
    private TestHost() {}

    public static Path gameDir() throws IOException {
        String dir = System.getProperty("standin.gameDir");
        if (dir == null) {
            dir = Files.createTempDirectory("prison-industries-hud").toString();
            System.setProperty("standin.gameDir", dir);
        }
        return Path.of(dir);
    }

    public static void run(Class<? extends Runnable> scene) throws Exception {
        gameDir();
        Launcher.run(scene.getName());
    }

    /** In a scene: a glowing block display of this colour at the position, added to the level. */
    public static Display.BlockDisplay spawnDisplay(int glowColor, double x, double y, double z) {
        Display.BlockDisplay display = new Display.BlockDisplay();
        display.setBlockState(new Block("Ore").defaultBlockState());
        display.setGlowingTag(true);
        display.setGlowColorOverride(glowColor);
        display.setPos(x, y, z);
        Game.mc().level.addEntity(display);
        return display;
    }

    /** In a scene: registers a block under this id. */
    public static Block block(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(id), block);
    }

    /** The config file as the mod last saved it. */
    public static JsonObject savedConfig() {
        try {
            return JsonParser.parseString(Files.readString(FabricLoader.getInstance().getConfigDir()
                    .resolve("prison-industries-hud.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) Game.frame();
    }
}
