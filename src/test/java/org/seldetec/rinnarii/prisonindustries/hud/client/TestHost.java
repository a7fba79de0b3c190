package org.seldetec.rinnarii.prisonindustries.hud.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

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
}
