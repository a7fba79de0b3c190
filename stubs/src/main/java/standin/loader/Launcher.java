// Stand-in for Fabric Loader's launch: reads the mod's fabric.mod.json, boots the real Mixin library with the
// mixin configs it names, then starts the stand-in game (standin.host.Game) through the transforming class loader
// and runs a scene in it. Once per JVM: Mixin allows one transformer.
package standin.loader;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static GameClassLoader loader;

    private Launcher() {}

    /** Starts the game with the mod and runs the scene named as the first argument, by default the example. */
    public static void main(String[] args) throws Exception {
        run(args.length > 0 ? args[0] : "standin.host.ExampleScene");
    }

    /** Starts the game once per JVM, then runs the scene class (a Runnable) inside it. */
    public static synchronized void run(String sceneClass) throws Exception {
        if (loader == null) start();
        Object scene = Class.forName(sceneClass, true, loader).getDeclaredConstructor().newInstance();
        ((Runnable) scene).run();
    }

    private static void start() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(toUrl(entry));
        loader = new GameClassLoader(urls.toArray(URL[]::new), Launcher.class.getClassLoader());
        StandinMixinService.loader = loader;

        JsonObject mod;
        try (var in = loader.getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the class path");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandinMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);

        try {
            Class.forName("standin.host.Game", true, loader).getMethod("start", String.class).invoke(null, mod.toString());
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception cause) throw cause;
            throw e;
        }
    }

    private static URL toUrl(String path) throws MalformedURLException {
        return new File(path).toURI().toURL();
    }
}
