// Stand-in for Minecraft's MutableComponent: a text (or translation key) and a style that can be set.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.locale.Language;

/**
 * Holds no sibling components and has no append, unlike Minecraft's, where getString also joins
 * the siblings' text.
 */
public final class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable && c.style.equals(style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, style);
    }

    @Override
    public String toString() {
        return (translatable ? "translation{" : "literal{") + text + "}" + (style.equals(Style.EMPTY) ? "" : style);
    }
}
