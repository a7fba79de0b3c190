/*
 * Checks BlockMappingLoader's lookups after one static load, which runs before any test reads a
 * mapping. The tests only read, so their order does not matter. A display name depends on the
 * block's facing only where its mapping lists facings.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The facing rules, read from the block-mappings.json the mod ships. */
public class BlockMappingLoaderTest {
    private static final Identifier OBSERVER = Identifier.parse("minecraft:observer");
    private static final Identifier ENDER_CHEST = Identifier.parse("minecraft:ender_chest");

    @BeforeAll
    static void load() {
        BlockMappingLoader.load();
    }

    @Test
    void aCustomBlockIsNamedOnlyForAListedFacing() {
        assertEquals("Mine Reset Sensor", BlockMappingLoader.getCustomDisplayName(OBSERVER, Direction.UP));
        assertNull(BlockMappingLoader.getCustomDisplayName(OBSERVER, Direction.NORTH));
        // A null facing fails a mapping that lists facings, though the block still counts as
        // having a custom mapping.
        assertNull(BlockMappingLoader.getCustomDisplayName(OBSERVER, null));
        assertTrue(BlockMappingLoader.hasCustomMapping(OBSERVER));
    }

    @Test
    void aCustomBlockWithoutFacingMatchesAnyFacing() {
        assertEquals("Vault", BlockMappingLoader.getCustomDisplayName(ENDER_CHEST, Direction.EAST));
        // With no facing listed, even a null facing matches.
        assertEquals("Vault", BlockMappingLoader.getCustomDisplayName(ENDER_CHEST, null));
    }

    @Test
    void simpleAndUnlistedBlocks() {
        assertTrue(BlockMappingLoader.isSimpleBlock(Identifier.parse("minecraft:beacon")));
        // Being simple and having a custom mapping are separate: the beacon is simple but not
        // custom, and stone is neither.
        assertFalse(BlockMappingLoader.hasCustomMapping(Identifier.parse("minecraft:beacon")));
        assertFalse(BlockMappingLoader.isSimpleBlock(Identifier.parse("minecraft:stone")));
        assertNull(BlockMappingLoader.getCustomDisplayName(Identifier.parse("minecraft:stone"), Direction.UP));
    }
}
