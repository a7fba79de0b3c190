/*
 * Persists the HUD settings as one pretty-printed JSON file in Fabric's config directory. The
 * static fields of the per-overlay config classes are the live settings, and ConfigData is only a
 * snapshot that Gson maps to and from JSON. load reads the file into a ConfigData and copies each
 * value across, through setters for most numbers and strings and by direct assignment for booleans
 * and the notifier range. save does the reverse into a fresh ConfigData and rewrites the whole
 * file, so a new setting needs a ConfigData field plus a line in both methods.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("prison-industries-hud-config");
    /**
     * Pretty printing puts each key on its own line in the written file; the same instance serves
     * both load and save.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class is first used; the file name is fixed and the folder is
     * whatever Fabric reports as its config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("prison-industries-hud.json");

    /**
     * Field names are the JSON keys, as no naming policy or annotations are set, so renaming a
     * field makes older files lose that value. Gson builds the object with its implicit no-arg
     * constructor, so any key missing from the file keeps the initial value written here, and keys
     * with no matching field are ignored.
     */
    private static class ConfigData {
        // Satchel settings
        boolean enabled = true;
        int textScalePercent = 100;
        int backgroundOpacity = 50;
        boolean showEmptyMessage = true; // Default: show message
        boolean showSatchelName = true; // Default: show satchel name
        boolean showMaxPerSlot = true; // Default: show max per slot
        /**
         * Satchel keys carry no prefix (enabled, origin, marginTop and so on), unlike the other
         * groups; changing them would stop existing files from supplying those values.
         */
        String origin = "MIDDLE_LEFT"; // Default origin
        int marginTop = 0;
        int marginBottom = 0;
        int marginLeft = 0;
        int marginRight = 0;
        // Block name settings
        boolean blockNameEnabled = true;
        int blockNameTextScalePercent = 100;
        int blockNameBackgroundOpacity = 50;
        String blockNameOrigin = "TOP_CENTER"; // Default origin
        int blockNameMarginTop = 0;
        int blockNameMarginBottom = 0;
        int blockNameMarginLeft = 0;
        int blockNameMarginRight = 0;
        // Notifier settings
        boolean notifierEnabled = true;
        int notifierTextScalePercent = 100;
        int notifierBackgroundOpacity = 50;
        String notifierOrigin = "CENTER"; // Default origin
        int notifierMarginTop = 0;
        int notifierMarginBottom = 0;
        int notifierMarginLeft = 0;
        int notifierMarginRight = 0;
        /**
         * Copied straight into NotifierConfig.maxRange by load, with no setter in between.
         */
        int notifierMaxRange = 128;
        // Compass settings
        boolean compassEnabled = true;
        int compassTextScalePercent = 100;
        /**
         * These initial values apply only when a file exists but omits the key; with no file, the
         * config classes keep their own initial values. Compass opacity is 50 here but 30 in
         * CompassConfig, so the two cases give different results.
         */
        int compassBackgroundOpacity = 50;
        String compassOrigin = "TOP_CENTER"; // Default origin
        int compassMarginTop = 0;
        int compassMarginBottom = 0;
        int compassMarginLeft = 0;
        int compassMarginRight = 0;
        // Mine Timer settings
        boolean mineTimerEnabled = true;
        int mineTimerTextScalePercent = 100;
        int mineTimerBackgroundOpacity = 50;
        String mineTimerOrigin = "TOP_RIGHT"; // Default origin
        int mineTimerMarginTop = 0;
        int mineTimerMarginBottom = 0;
        int mineTimerMarginLeft = 0;
        int mineTimerMarginRight = 0;
        // Misc settings
        boolean miscAllowAllServers = false;
        // Tooltip Scroll settings
        boolean tooltipScrollEnabled = true;
        int tooltipScrollWheelLines = 1;
        boolean tooltipScrollKeyboardEnabled = true;
        int tooltipScrollKeyboardLines = 1;
        boolean tooltipSmoothScroll = true;
        int tooltipMaxHeightPercent = 90;
        boolean tooltipShowScrollbar = true;
        boolean tooltipScrollEdgeFade = true;
        /**
         * Kept as strings and handed to TooltipConfig setters in load; save reads them back
         * through the matching string getters.
         */
        String tooltipScrollModifier = "NONE";
        String tooltipScreenScope = "ALL";
        boolean tooltipRememberScroll = true;
    }

    public static void load() {
        // With no file nothing is changed, so the config classes keep their initial values; the
        // save that follows in the client initialiser then creates the file.
        if (!Files.exists(CONFIG_PATH)) {
            LOGGER.info("No config file found at {}, using defaults", CONFIG_PATH);
            return;
        }

        // try-with-resources closes the reader on every path, including a parse failure.
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // The whole document is parsed into ConfigData before anything is copied, so a syntax
            // or type error (for example "textScalePercent": "big") throws here and no setting is
            // changed, rather than half a file being applied.
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Gson returns null for an empty file, in which case nothing is applied and the
            // success message is not logged.
            if (data != null) {
                // Load satchel settings
                SatchelConfig.enabled = data.enabled;
                // Numbers and origins go through the setters, so the clamping used elsewhere also
                // covers values edited by hand in the file; the booleans are plain assignments.
                SatchelConfig.setTextScalePercent(data.textScalePercent);
                SatchelConfig.setBackgroundOpacity(data.backgroundOpacity);
                SatchelConfig.showEmptyMessage = data.showEmptyMessage;
                SatchelConfig.showSatchelName = data.showSatchelName;
                SatchelConfig.showMaxPerSlot = data.showMaxPerSlot;
                SatchelConfig.setOrigin(data.origin);
                SatchelConfig.setSatchelMarginTop(data.marginTop);
                SatchelConfig.setSatchelMarginBottom(data.marginBottom);
                SatchelConfig.setSatchelMarginLeft(data.marginLeft);
                SatchelConfig.setSatchelMarginRight(data.marginRight);
                // Load block name settings
                BlockNameConfig.enabled = data.blockNameEnabled;
                BlockNameConfig.setTextScalePercent(data.blockNameTextScalePercent);
                BlockNameConfig.setBackgroundOpacity(data.blockNameBackgroundOpacity);
                BlockNameConfig.setOrigin(data.blockNameOrigin);
                BlockNameConfig.setBlockMarginTop(data.blockNameMarginTop);
                BlockNameConfig.setBlockMarginBottom(data.blockNameMarginBottom);
                BlockNameConfig.setBlockMarginLeft(data.blockNameMarginLeft);
                BlockNameConfig.setBlockMarginRight(data.blockNameMarginRight);
                // Load notifier settings
                NotifierConfig.notifierEnabled = data.notifierEnabled;
                NotifierConfig.setNotifierTextScalePercent(data.notifierTextScalePercent);
                NotifierConfig.setNotifierBackgroundOpacity(data.notifierBackgroundOpacity);
                NotifierConfig.setNotifierOrigin(data.notifierOrigin);
                NotifierConfig.setNotifierMarginTop(data.notifierMarginTop);
                NotifierConfig.setNotifierMarginBottom(data.notifierMarginBottom);
                NotifierConfig.setNotifierMarginLeft(data.notifierMarginLeft);
                NotifierConfig.setNotifierMarginRight(data.notifierMarginRight);
                NotifierConfig.maxRange = data.notifierMaxRange;
                // Load compass settings
                CompassConfig.compassEnabled = data.compassEnabled;
                CompassConfig.setCompassTextScalePercent(data.compassTextScalePercent);
                CompassConfig.setCompassBackgroundOpacity(data.compassBackgroundOpacity);
                CompassConfig.setCompassOrigin(data.compassOrigin);
                CompassConfig.setCompassMarginTop(data.compassMarginTop);
                CompassConfig.setCompassMarginBottom(data.compassMarginBottom);
                CompassConfig.setCompassMarginLeft(data.compassMarginLeft);
                CompassConfig.setCompassMarginRight(data.compassMarginRight);
                // Load mine timer settings
                MineTimerConfig.mineTimerEnabled = data.mineTimerEnabled;
                MineTimerConfig.setMineTimerTextScalePercent(data.mineTimerTextScalePercent);
                MineTimerConfig.setMineTimerBackgroundOpacity(data.mineTimerBackgroundOpacity);
                MineTimerConfig.setMineTimerOrigin(data.mineTimerOrigin);
                MineTimerConfig.setMineTimerMarginTop(data.mineTimerMarginTop);
                MineTimerConfig.setMineTimerMarginBottom(data.mineTimerMarginBottom);
                MineTimerConfig.setMineTimerMarginLeft(data.mineTimerMarginLeft);
                MineTimerConfig.setMineTimerMarginRight(data.mineTimerMarginRight);
                // Load misc settings
                MiscConfig.allowAllServers = data.miscAllowAllServers;
                // Load tooltip scroll settings
                TooltipConfig.tooltipScrollEnabled = data.tooltipScrollEnabled;
                // Line counts, max height, modifier and scope pass through TooltipConfig setters;
                // the remaining tooltip values are booleans copied as read.
                TooltipConfig.setWheelLines(data.tooltipScrollWheelLines);
                TooltipConfig.tooltipScrollKeyboardEnabled = data.tooltipScrollKeyboardEnabled;
                TooltipConfig.setKeyboardLines(data.tooltipScrollKeyboardLines);
                TooltipConfig.tooltipSmoothScroll = data.tooltipSmoothScroll;
                TooltipConfig.setMaxHeightPercent(data.tooltipMaxHeightPercent);
                TooltipConfig.tooltipShowScrollbar = data.tooltipShowScrollbar;
                TooltipConfig.tooltipScrollEdgeFade = data.tooltipScrollEdgeFade;
                TooltipConfig.setScrollModifier(data.tooltipScrollModifier);
                TooltipConfig.setScreenScope(data.tooltipScreenScope);
                TooltipConfig.tooltipRememberScroll = data.tooltipRememberScroll;

                // Logged only after every value has been copied.
                LOGGER.info("Loaded config from {}", CONFIG_PATH);
            }
        } catch (IOException | JsonParseException e) {
            // If the file cannot be opened or parsed, the current values stay and startup carries
            // on.
            LOGGER.error("Failed to load config from {}: {}", CONFIG_PATH, e.getMessage());
        }
    }

    public static void save() {
        // A fresh snapshot; every field is overwritten below, so none of ConfigData's initial
        // values reach the file.
        ConfigData data = new ConfigData();
        // Save satchel settings
        data.enabled = SatchelConfig.enabled;
        // Fields are read directly rather than through getters such as getTextScale, so
        // percentages are stored, not scale factors.
        data.textScalePercent = SatchelConfig.textScalePercent;
        data.backgroundOpacity = SatchelConfig.backgroundOpacity;
        data.showEmptyMessage = SatchelConfig.showEmptyMessage;
        data.showSatchelName = SatchelConfig.showSatchelName;
        data.showMaxPerSlot = SatchelConfig.showMaxPerSlot;
        // The raw stored origin string is written, not a parsed enum, so a name loaded from the
        // file goes back exactly as it was read.
        data.origin = SatchelConfig.getOriginString();
        data.marginTop = SatchelConfig.satchelMarginTop;
        data.marginBottom = SatchelConfig.satchelMarginBottom;
        data.marginLeft = SatchelConfig.satchelMarginLeft;
        data.marginRight = SatchelConfig.satchelMarginRight;
        // Save block name settings
        data.blockNameEnabled = BlockNameConfig.enabled;
        data.blockNameTextScalePercent = BlockNameConfig.textScalePercent;
        data.blockNameBackgroundOpacity = BlockNameConfig.backgroundOpacity;
        data.blockNameOrigin = BlockNameConfig.getOriginString();
        data.blockNameMarginTop = BlockNameConfig.blockMarginTop;
        data.blockNameMarginBottom = BlockNameConfig.blockMarginBottom;
        data.blockNameMarginLeft = BlockNameConfig.blockMarginLeft;
        data.blockNameMarginRight = BlockNameConfig.blockMarginRight;
        // Save notifier settings
        data.notifierEnabled = NotifierConfig.notifierEnabled;
        data.notifierTextScalePercent = NotifierConfig.notifierTextScalePercent;
        data.notifierBackgroundOpacity = NotifierConfig.notifierBackgroundOpacity;
        data.notifierOrigin = NotifierConfig.getNotifierOriginString();
        data.notifierMarginTop = NotifierConfig.notifierMarginTop;
        data.notifierMarginBottom = NotifierConfig.notifierMarginBottom;
        data.notifierMarginLeft = NotifierConfig.notifierMarginLeft;
        data.notifierMarginRight = NotifierConfig.notifierMarginRight;
        data.notifierMaxRange = NotifierConfig.maxRange;
        // Save compass settings
        data.compassEnabled = CompassConfig.compassEnabled;
        data.compassTextScalePercent = CompassConfig.compassTextScalePercent;
        data.compassBackgroundOpacity = CompassConfig.compassBackgroundOpacity;
        data.compassOrigin = CompassConfig.getCompassOriginString();
        data.compassMarginTop = CompassConfig.compassMarginTop;
        data.compassMarginBottom = CompassConfig.compassMarginBottom;
        data.compassMarginLeft = CompassConfig.compassMarginLeft;
        data.compassMarginRight = CompassConfig.compassMarginRight;
        // Save mine timer settings
        data.mineTimerEnabled = MineTimerConfig.mineTimerEnabled;
        data.mineTimerTextScalePercent = MineTimerConfig.mineTimerTextScalePercent;
        data.mineTimerBackgroundOpacity = MineTimerConfig.mineTimerBackgroundOpacity;
        data.mineTimerOrigin = MineTimerConfig.getMineTimerOriginString();
        data.mineTimerMarginTop = MineTimerConfig.mineTimerMarginTop;
        data.mineTimerMarginBottom = MineTimerConfig.mineTimerMarginBottom;
        data.mineTimerMarginLeft = MineTimerConfig.mineTimerMarginLeft;
        data.mineTimerMarginRight = MineTimerConfig.mineTimerMarginRight;
        // Save misc settings
        data.miscAllowAllServers = MiscConfig.allowAllServers;
        // Save tooltip scroll settings
        data.tooltipScrollEnabled = TooltipConfig.tooltipScrollEnabled;
        data.tooltipScrollWheelLines = TooltipConfig.tooltipScrollWheelLines;
        data.tooltipScrollKeyboardEnabled = TooltipConfig.tooltipScrollKeyboardEnabled;
        data.tooltipScrollKeyboardLines = TooltipConfig.tooltipScrollKeyboardLines;
        data.tooltipSmoothScroll = TooltipConfig.tooltipSmoothScroll;
        data.tooltipMaxHeightPercent = TooltipConfig.tooltipMaxHeightPercent;
        data.tooltipShowScrollbar = TooltipConfig.tooltipShowScrollbar;
        data.tooltipScrollEdgeFade = TooltipConfig.tooltipScrollEdgeFade;
        data.tooltipScrollModifier = TooltipConfig.getScrollModifierString();
        data.tooltipScreenScope = TooltipConfig.getScreenScopeString();
        data.tooltipRememberScroll = TooltipConfig.tooltipRememberScroll;

        try {
            // Creates the config folder if it is missing and does nothing if it already exists.
            Files.createDirectories(CONFIG_PATH.getParent());
            // Opened with the default options, so an existing file is truncated and replaced by
            // the new JSON.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(data, writer);
                LOGGER.info("Saved config to {}", CONFIG_PATH);
            }
        } catch (IOException e) {
            // The error is only logged; the in-memory settings are unaffected.
            LOGGER.error("Failed to save config to {}: {}", CONFIG_PATH, e.getMessage());
        }
    }
}
