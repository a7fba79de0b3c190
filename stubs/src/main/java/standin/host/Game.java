// Stand-in for the running game (the host's part): starts the stand-in Minecraft with its GLFW window, calls the
// mod's `client` entrypoints, then lets a scene drive it: ticks, frames (printed as draw lists), typed commands,
// Mod Menu's "configure" button, and real X input through xdotool.
package standin.host;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import org.lwjgl.glfw.GLFW;

public final class Game {
    private static final List<Object> MODMENU_ENTRYPOINTS = new ArrayList<>();
    private static int soundsPrinted;

    private Game() {}

    /** Called by the loader once the mixins are in place. */
    public static void start(String modJson) throws Exception {
        JsonObject mod = JsonParser.parseString(modJson).getAsJsonObject();
        new Minecraft();
        Language.getInstance().load(Game.class.getClassLoader(), mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints.has("modmenu")) {
            for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) MODMENU_ENTRYPOINTS.add(create(name.getAsString()));
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    public static Minecraft mc() {
        return Minecraft.getInstance();
    }

    /** Puts the player in a new overworld at (0.5, 64, 0.5), looking along +Z, on the server at this address. */
    public static LocalPlayer join(String serverAddress) {
        Minecraft mc = mc();
        mc.gui.setScreen(null);
        mc.setLocalServer(false);
        mc.setCurrentServer(serverAddress == null ? null : new ServerData("Server", serverAddress));
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer();
        soundsPrinted = 0;
        mc.player.setPos(0.5, 64, 0.5);
        return mc.player;
    }

    /** A stack with a custom name and lore lines. */
    public static ItemStack named(Item item, String name, String... lore) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        List<Component> lines = new ArrayList<>();
        for (String line : lore) lines.add(Component.literal(line));
        stack.set(DataComponents.LORE, new ItemLore(lines));
        return stack;
    }

    public static void tick(int count) {
        for (int i = 0; i < count; i++) mc().tick();
    }

    public static GuiGraphicsExtractor frame() {
        return mc().extractFrame();
    }

    /** Runs a frame and prints its draw list and the sounds played since the last printed frame. */
    public static GuiGraphicsExtractor printFrame(String title) {
        GuiGraphicsExtractor graphics = frame();
        System.out.println("=== " + title + " ===");
        graphics.draws().forEach(System.out::println);
        LocalPlayer player = mc().player;
        if (player != null) {
            for (SoundEvent sound : player.playedSounds.subList(soundsPrinted, player.playedSounds.size())) {
                System.out.println("sound    " + sound.location());
            }
            soundsPrinted = player.playedSounds.size();
        }
        return graphics;
    }

    /** The texts a frame drew, in order. */
    public static List<String> texts(GuiGraphicsExtractor graphics) {
        List<String> texts = new ArrayList<>();
        for (GuiGraphicsExtractor.Draw draw : graphics.draws()) if (draw.text() != null) texts.add(draw.text());
        return texts;
    }

    /** Sends a typed command; Fabric hands it on without its slash. */
    public static void command(String typed) {
        String command = typed.startsWith("/") ? typed.substring(1) : typed;
        for (ClientSendMessageEvents.Command listener : ClientSendMessageEvents.COMMAND.listeners()) listener.onSendCommand(command);
    }

    /** Mod Menu's "configure" button: opens the mod's config screen over the current screen. */
    public static Screen openModConfig() {
        Screen parent = mc().gui.screen();
        for (Object entrypoint : MODMENU_ENTRYPOINTS) {
            Screen screen = ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(parent);
            if (screen != null) {
                mc().gui.setScreen(screen);
                return screen;
            }
        }
        return null;
    }

    /** Real X input: runs xdotool with these arguments (screen pixels; the window sits at 0,0), then one tick. */
    public static void xdotool(String... args) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) throw new IllegalStateException("xdotool failed: " + command + ": " + output);
            // Events can take more than one poll to arrive (the first key event waits for a keymap change).
            Thread.sleep(40);
            for (int i = 0; i < 3; i++) {
                GLFW.glfwPollEvents();
                Thread.sleep(20);
            }
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException("xdotool could not run: " + command, e);
        }
        tick(1);
    }
}
