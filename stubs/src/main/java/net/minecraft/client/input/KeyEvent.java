// Stand-in for Minecraft's KeyEvent: one key press as GLFW reported it.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
