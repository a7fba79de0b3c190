// Stand-in for Minecraft's text Component: literal and translated text with a style.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** Shows the text the loaded language files give the key, or the key itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    String getString();

    Style getStyle();
}
