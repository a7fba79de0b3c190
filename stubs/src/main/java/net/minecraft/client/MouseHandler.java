// Stand-in for Minecraft's MouseHandler: whether the game holds the mouse (no screen open).
package net.minecraft.client;

public class MouseHandler {
    private boolean mouseGrabbed;

    public void grabMouse() { mouseGrabbed = true; }
    public void releaseMouse() { mouseGrabbed = false; }
    public boolean isMouseGrabbed() { return mouseGrabbed; }
}
