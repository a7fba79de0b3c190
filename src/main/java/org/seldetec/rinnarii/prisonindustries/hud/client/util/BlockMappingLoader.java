package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads block name mappings from a JSON configuration file bundled with the mod.
 * Supports two types of mappings:
 * - Simple blocks: block IDs without directional properties (show name only)
 * - Custom blocks: block IDs with optional facing-based display names
 */
public class BlockMappingLoader {
    /**
     * The logger name is used directly rather than the class name, so log output is tagged with
     * this fixed string.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("prison-industries-hud-block-mappings");
    private static final Gson GSON = new Gson();
    
    // Simple blocks: set of identifiers that should show just the name
    private static final Set<Identifier> simpleBlocks = new HashSet<>();
    
    // Custom blocks: map of block ID to list of custom name mappings
    private static final Map<Identifier, List<BlockMapping>> customBlockMappings = new HashMap<>();
    
    /**
     * Single custom block mapping entry
     */
    public static class BlockMapping {
        public final String displayName;
        /**
         * The list is kept as given, so a null or empty list means the mapping matches every
         * facing.
         */
        public final List<Direction> allowedDirections; // null/empty means any direction
        
        BlockMapping(String displayName, List<Direction> allowedDirections) {
            this.displayName = displayName;
            this.allowedDirections = allowedDirections;
        }
        
        boolean matchesFacing(Direction facing) {
            if (allowedDirections == null || allowedDirections.isEmpty()) {
                return true; // Any direction is allowed
            }
            return allowedDirections.contains(facing);
        }
    }
    
    /**
     * JSON structure for custom block entries
     */
    private static class CustomBlockEntry {
        /**
         * These field names must match the JSON keys exactly, underscore included, because Gson
         * fills them by reflection.
         */
        String display_name;
        String block;
        List<String> facing;
    }
    
    /**
     * Load block name mappings from the embedded JSON file.
     */
    public static void load() {
        // Clearing first lets load() run again without duplicates. Anything added before a later
        // failure stays loaded, so a bad file can leave partial mappings.
        simpleBlocks.clear();
        customBlockMappings.clear();
        
        // A missing resource makes requireNonNull throw NullPointerException. The generic
        // Exception handler below catches and logs it.
        try (Reader reader = new InputStreamReader(
            Objects.requireNonNull(BlockMappingLoader.class.getClassLoader()
                .getResourceAsStream("assets/prison-industries-hud/block-mappings.json")))) {
            
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            if (json == null) {
                LOGGER.error("Failed to parse block-mappings.json");
                return;
            }
            
            // Load simple blocks
            JsonElement simpleBlocksElement = json.get("simple_blocks");
            // An absent or non-array "simple_blocks" key is skipped silently, leaving no simple
            // blocks.
            if (simpleBlocksElement != null && simpleBlocksElement.isJsonArray()) {
                List<String> simpleIds = GSON.fromJson(simpleBlocksElement, new TypeToken<List<String>>() {}.getType());
                for (String id : simpleIds) {
                    simpleBlocks.add(Identifier.parse(id));
                }
                LOGGER.info("Loaded {} simple block mappings", simpleBlocks.size());
            }
            
            // Load custom blocks
            JsonElement customBlocksElement = json.get("custom_blocks");
            if (customBlocksElement != null && customBlocksElement.isJsonArray()) {
                List<CustomBlockEntry> entries = GSON.fromJson(customBlocksElement, new TypeToken<List<CustomBlockEntry>>() {}.getType());
                for (CustomBlockEntry entry : entries) {
                    // An invalid block id throws here and aborts the rest of the file through the
                    // catch below.
                    Identifier blockId = Identifier.parse(entry.block);
                    
                    // Parse facing directions
                    List<Direction> directions = null;
                    // No "facing" key leaves directions null, meaning any facing.
                    if (entry.facing != null) {
                        directions = new ArrayList<>();
                        for (String dir : entry.facing) {
                            // "all" anywhere in the list discards the directions parsed before it
                            // and means any facing.
                            if ("all".equalsIgnoreCase(dir)) {
                                directions = null; // null means all directions allowed
                                break;
                            }
                            try {
                                directions.add(Direction.valueOf(dir.toUpperCase(Locale.ROOT)));
                            } catch (IllegalArgumentException e) {
                                // An unknown name is skipped. If every name is unknown, the list
                                // stays empty and matchesFacing treats that as any facing.
                                LOGGER.warn("Unknown direction '{}' for block mapping {}", dir, entry.display_name);
                            }
                        }
                    }
                    
                    BlockMapping mapping = new BlockMapping(entry.display_name, directions);
                    // A block can have several mappings. File order is kept, and the first match
                    // wins in getCustomDisplayName.
                    customBlockMappings.computeIfAbsent(blockId, k -> new ArrayList<>()).add(mapping);
                }
                // This counts distinct block ids, not entries. Two entries for one block count as
                // 1.
                LOGGER.info("Loaded {} custom block mappings", customBlockMappings.size());
            }
            
        } catch (IOException e) {
            LOGGER.error("Failed to load block-mappings.json: {}", e.getMessage());
        } catch (Exception e) {
            LOGGER.error("Error parsing block-mappings.json: {}", e.getMessage());
        }
    }
    
    /**
     * Check if a block is a "simple" block (shows only name, no directional properties).
     * 
     * @param blockId The block identifier
     * @return true if this is a simple block
     */
    public static boolean isSimpleBlock(Identifier blockId) {
        return simpleBlocks.contains(blockId);
    }
    
    /**
     * Get custom display name for a block based on its facing direction.
     * Returns null if no custom mapping exists or none matches the facing.
     * 
     * @param blockId The block identifier
     * @param facing The block's facing direction
     * @return Custom display name or null
     */
    public static String getCustomDisplayName(Identifier blockId, Direction facing) {
        // A block listed in both sections still gets a custom lookup. This class does not favour
        // either one.
        List<BlockMapping> mappings = customBlockMappings.get(blockId);
        if (mappings == null) {
            return null;
        }
        
        // Find first matching mapping
        for (BlockMapping mapping : mappings) {
            if (mapping.matchesFacing(facing)) {
                return mapping.displayName;
            }
        }
        // Mappings exist but none allows this facing. hasCustomMapping is still true in this case.
        return null;
    }
    
    /**
     * Check if a block has any custom mapping.
     * 
     * @param blockId The block identifier
     * @return true if custom mappings exist for this block
     */
    public static boolean hasCustomMapping(Identifier blockId) {
        return customBlockMappings.containsKey(blockId);
    }
}
