// Stand-in for Minecraft's Window: a real GLFW window (no client API) of 854x480 screen pixels at GUI scale 2.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

import org.lwjgl.glfw.GLFWErrorCallback;

public final class Window {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    /**
     * Size and GUI scale are fixed here, whereas Minecraft's Window recomputes them on resize or
     * when the GUI scale setting changes.
     */
    private static final int GUI_SCALE = 2;
    private final long handle;

    public Window(String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start (is there an X display?)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        handle = glfwCreateWindow(WIDTH, HEIGHT, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not create the window");
        glfwSetWindowPos(handle, 0, 0);
        glfwShowWindow(handle);
        glfwFocusWindow(handle);
    }

    public long handle() { return handle; }
    public int getScreenWidth() { return WIDTH; }
    public int getScreenHeight() { return HEIGHT; }
    public int getGuiScale() { return GUI_SCALE; }
    public int getGuiScaledWidth() { return (WIDTH + GUI_SCALE - 1) / GUI_SCALE; }
    public int getGuiScaledHeight() { return (HEIGHT + GUI_SCALE - 1) / GUI_SCALE; }
}
