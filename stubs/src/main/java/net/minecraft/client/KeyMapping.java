// Stand-in for Minecraft's KeyMapping: a named, rebindable key in a category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        this.category = category;
    }

    public boolean matches(KeyEvent event) {
        return switch (key.type()) {
            case KEYSYM -> key.value() == event.key();
            case SCANCODE -> key.value() == event.scancode();
            case MOUSE -> false;
        };
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public InputConstants.Key getDefaultKey() { return defaultKey; }
    /** The bound key; Fabric's KeyMappingHelper reads it. */
    public InputConstants.Key key() { return key; }
    public void setKey(InputConstants.Key key) { this.key = key; }

    /** A group of key mappings in the controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
