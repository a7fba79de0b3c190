// Stand-in for Minecraft's client: window, input, the open world, ticks and frames. It draws nothing; a frame is
// the list of draw calls the HUD elements, the open screen and the deferred tooltip made.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.platform.Window;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    /**
     * A fixed reach that only finds blocks; vanilla reads the player's block interaction range,
     * which is larger in creative.
     */
    private static final double REACH = 4.5;
    private static Minecraft instance;

    private final Window window;
    public final Gui gui;
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    private ServerData currentServer;
    private boolean localServer;

    public Minecraft() {
        instance = this;
        window = new Window("Minecraft (stand-in)");
        gui = new Gui(this);
        glfwSetKeyCallback(window.handle(), (handle, key, scancode, action, mods) -> {
            if (action != GLFW_RELEASE) keyPressed(new KeyEvent(key, scancode, mods));
        });
        glfwSetScrollCallback(window.handle(), (handle, horizontal, vertical) -> mouseScrolled(horizontal, vertical));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() { return window; }
    public boolean isLocalServer() { return localServer; }
    public void setLocalServer(boolean localServer) { this.localServer = localServer; }
    public ServerData getCurrentServer() { return currentServer; }
    public void setCurrentServer(ServerData serverData) { this.currentServer = serverData; }

    public boolean hasShiftDown() { return isDown(GLFW_KEY_LEFT_SHIFT) || isDown(GLFW_KEY_RIGHT_SHIFT); }
    public boolean hasControlDown() { return isDown(GLFW_KEY_LEFT_CONTROL) || isDown(GLFW_KEY_RIGHT_CONTROL); }
    public boolean hasAltDown() { return isDown(GLFW_KEY_LEFT_ALT) || isDown(GLFW_KEY_RIGHT_ALT); }

    private boolean isDown(int key) {
        return glfwGetKey(window.handle(), key) == GLFW_PRESS;
    }

    /** The mouse position in GUI-scaled pixels. */
    private int[] guiMouse() {
        double[] x = new double[1];
        double[] y = new double[1];
        glfwGetCursorPos(window.handle(), x, y);
        return new int[] {(int) (x[0] / window.getGuiScale()), (int) (y[0] / window.getGuiScale())};
    }

    /** Key presses go to the open screen unless a Fabric listener consumes them. */
    private void keyPressed(KeyEvent event) {
        Screen screen = gui.screen();
        // With no screen open the press is dropped; vanilla passes it to the game's key mappings
        // instead.
        if (screen == null) return;
        for (ScreenKeyboardEvents.AllowKeyPress listener : screen.fabricEvents().allowKeyPress.listeners()) {
            if (!listener.allowKeyPress(screen, event)) return;
        }
        screen.keyPressed(event);
    }

    /** Wheel turns go to the open screen unless a Fabric listener consumes them. */
    private void mouseScrolled(double horizontal, double vertical) {
        Screen screen = gui.screen();
        // With no screen open the wheel turn is dropped; vanilla scrolls the hotbar instead.
        if (screen == null) return;
        int[] mouse = guiMouse();
        for (ScreenMouseEvents.AllowMouseScroll listener : screen.fabricEvents().allowMouseScroll.listeners()) {
            if (!listener.allowMouseScroll(screen, mouse[0], mouse[1], horizontal, vertical)) return;
        }
        screen.mouseScrolled(mouse[0], mouse[1], horizontal, vertical);
    }

    /** One client tick: window events, Fabric's START_CLIENT_TICK, then the block under the crosshair. */
    public void tick() {
        glfwPollEvents();
        // Fabric's END_CLIENT_TICK is never fired here, unlike the real client.
        for (ClientTickEvents.StartTick listener : ClientTickEvents.START_CLIENT_TICK.listeners()) listener.onStartTick(this);
        hitResult = pick();
    }

    /** Steps along the player's view until it enters a block within reach. */
    private HitResult pick() {
        // Samples the ray every 0.01 blocks and sees only blocks; vanilla clips the ray exactly
        // against block shapes and also picks entities.
        if (player == null || level == null) return null;
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        BlockPos previous = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double t = 0; t <= REACH; t += 0.01) {
            Vec3 point = eye.add(look.scale(t));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(previous)) continue;
            if (level.getBlockState(pos).getBlock() != Blocks.AIR) {
                Direction face = Direction.fromDelta(previous.x() - pos.x(), previous.y() - pos.y(), previous.z() - pos.z());
                return new BlockHitResult(point, face, pos);
            }
            previous = pos;
        }
        return null;
    }

    /** One frame: the HUD elements in registry order, the open screen, then the deferred tooltip. */
    public GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        for (HudElement element : HudElementRegistry.elements()) element.extractRenderState(graphics, DeltaTracker.ZERO);
        Screen screen = gui.screen();
        if (screen != null) {
            int[] mouse = guiMouse();
            // Partial tick is always 0 here.
            screen.extractRenderState(graphics, mouse[0], mouse[1], 0f);
        }
        graphics.extractDeferredElements();
        return graphics;
    }
}
