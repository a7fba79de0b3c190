// Stand-in for Minecraft's Registry: ids and numeric ids of registered objects, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new HashMap<>();
    private final List<T> byId = new ArrayList<>();

    public <V extends T> V register(Identifier id, V value) {
        keys.put(value, id);
        byId.add(value);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public int getId(T value) {
        return byId.indexOf(value);
    }
}
