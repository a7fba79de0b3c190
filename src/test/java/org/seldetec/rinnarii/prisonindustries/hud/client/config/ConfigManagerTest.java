/*
 * Drives ConfigManager load and save directly against the file in this JVM's game directory, with
 * no game launched. It first saves defaults and counts 56 keys. It then loads a hand-written file
 * to check clamping and defaults for missing keys. An unknown origin name is kept as text but
 * resolves to MIDDLE_LEFT, while an unknown scroll modifier reads back as NONE. Finally a
 * truncated file is loaded to show that the values already held survive.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition.Origin;

/** ConfigManager against a file in this JVM's own game directory (no game needed). */
public class ConfigManagerTest {
    @Test
    void aFirstRunWritesDefaultsAndAFileIsReadClampedWithDefaultsForMissingKeys() throws Exception {
        Path file = TestHost.gameDir().resolve("config/prison-industries-hud.json");
        // Loading and then saving produces the default file that savedConfig reads back.
        ConfigManager.load();
        ConfigManager.save();
        JsonObject defaults = TestHost.savedConfig();
        assertEquals(56, defaults.size());
        assertEquals("MIDDLE_LEFT", defaults.get("origin").getAsString());
        assertEquals(30, defaults.get("compassBackgroundOpacity").getAsInt());

        // Apart from notifierMaxRange, every number lies outside its range: 20 rises to 50, -7 to
        // 0 and 5 to 25, while 140 falls to 100 and 12 to 8. The value 9000 is kept exactly as
        // read.
        Files.writeString(file, """
                {"blockNameTextScalePercent": 20, "notifierMarginLeft": -7, "compassBackgroundOpacity": 140,
                 "tooltipScrollWheelLines": 12, "tooltipMaxHeightPercent": 5, "notifierMaxRange": 9000,
                 "origin": "UPPER_LEFT", "tooltipScrollModifier": "HYPER", "tooltipScreenScope": "NO_CREATIVE",
                 "enabled": false}""");
        ConfigManager.load();
        assertEquals(50, BlockNameConfig.textScalePercent);
        assertEquals(0, NotifierConfig.notifierMarginLeft);
        assertEquals(100, CompassConfig.compassBackgroundOpacity);
        assertEquals(8, TooltipConfig.tooltipScrollWheelLines);
        assertEquals(25, TooltipConfig.tooltipMaxHeightPercent);
        assertEquals(9000, NotifierConfig.maxRange);
        assertFalse(SatchelConfig.enabled);
        assertEquals("UPPER_LEFT", SatchelConfig.getOriginString());
        assertEquals(Origin.MIDDLE_LEFT, SatchelConfig.getOrigin());
        assertEquals("NONE", TooltipConfig.getScrollModifierString());
        assertEquals(TooltipConfig.ScreenScope.NO_CREATIVE, TooltipConfig.getScreenScope());
        // Keys the file lacks take ConfigData's defaults, not the values held before the load.
        assertTrue(SatchelConfig.showEmptyMessage);
        assertEquals("TOP_RIGHT", MineTimerConfig.getMineTimerOriginString());

        ConfigManager.save();
        JsonObject rewritten = TestHost.savedConfig();
        // The unknown origin text is written back unchanged, not as the MIDDLE_LEFT it resolves
        // to.
        assertEquals("UPPER_LEFT", rewritten.get("origin").getAsString());
        // The key count matches the defaults, so a file missing keys is written back complete.
        assertEquals(56, rewritten.size());

        // The JSON stops after origin, so parsing fails, and enabled stays false from the previous
        // load even though this file says true.
        Files.writeString(file, "{\"enabled\": true, \"origin\": ");
        ConfigManager.load();
        assertFalse(SatchelConfig.enabled, "a malformed file keeps the current values");
    }
}
