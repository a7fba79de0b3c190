/*
 * Builds the settings screen that Mod Menu opens for this mod, using Cloth Config, with one tab
 * for each HUD element plus tabs for tooltip scrolling and miscellaneous options. Each time the
 * screen is requested, the factory reads the current static fields of the config classes as
 * starting values, so the screen shows whatever is in memory at that moment. Edits stay inside the
 * screen until the user saves. Then each entry's save consumer writes its value back into the
 * field it was read from, and ConfigManager.save runs last to persist everything. Keybinding rows
 * are added only for key mappings that exist when the screen is built.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

import org.seldetec.rinnarii.prisonindustries.hud.client.hud.EditModeKeyBinding;
import org.seldetec.rinnarii.prisonindustries.hud.client.tooltip.ScrollKeys;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDPosition;

/**
 * Implements Mod Menu's API so Mod Menu can ask it for a config screen. The class keeps no state
 * of its own; every value shown or saved lives in static fields of the config classes, which this
 * screen reads on build and writes on save.
 */
public class ModMenuIntegration implements ModMenuApi {

    /**
     * Returns a factory rather than a screen. The lambda runs every time the user opens the
     * config, so each opening builds a fresh screen from the current field values. A value changed
     * elsewhere, such as an origin moved in HUD edit mode, therefore shows up the next time the
     * screen opens.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            // The parent is the screen Mod Menu was showing, and closing this screen returns to
            // it. The title is a literal string, so it is not translated, unlike the entry
            // tooltips further down.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.literal("Prison Industries HUD Config"));

            // One entry builder serves every category. It only creates entries and holds no
            // values, so sharing it across tabs carries no state between them.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // === Satchel Category ===

            ConfigCategory satchelCategory = builder.getOrCreateCategory(Component.literal("Satchel"));

            // Every entry follows this pattern. The second argument is the value shown when the
            // screen opens. The default is what the reset button restores. The save consumer runs
            // only when the user saves, so cancelling leaves the field untouched. The tooltip is a
            // translation key; if the language file lacks it, Minecraft shows the raw key text.
            satchelCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), SatchelConfig.enabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> SatchelConfig.enabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.enabled"))
                    .build());

            // The slider only offers whole numbers from 50 to 300, and the default of 100 lies
            // inside that range. The chosen number is stored as is; for example, dragging to 150
            // sets textScalePercent to 150. A default outside the min and max would not match
            // anything the slider can show.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Text Scale (%)"), SatchelConfig.textScalePercent, 50, 300)
                    .setDefaultValue(100)
                    .setSaveConsumer(val -> SatchelConfig.textScalePercent = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.text_scale"))
                    .build());

            // Opacity runs from 0 to 100, with the default of 50 at the midpoint. The stored value
            // is the raw percent, not a fraction or an alpha byte, so any conversion happens
            // wherever the field is read.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Background Opacity (%)"), SatchelConfig.backgroundOpacity, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(val -> SatchelConfig.backgroundOpacity = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.background_opacity"))
                    .build());

            // Plain boolean toggle written straight into SatchelConfig. It is independent of the
            // Enabled toggle above; saving with Enabled off still stores this value.
            satchelCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show 'No Satchel' Message"), SatchelConfig.showEmptyMessage)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> SatchelConfig.showEmptyMessage = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.show_empty_message"))
                    .build());

            // Another independent boolean on SatchelConfig, defaulting to shown.
            satchelCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show Satchel Name"), SatchelConfig.showSatchelName)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> SatchelConfig.showSatchelName = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.show_satchel_name"))
                    .build());

            // Last of the three Satchel-only display toggles. The other HUD tabs have no
            // counterpart, so these fields exist only in SatchelConfig.
            satchelCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show Max Per Slot"), SatchelConfig.showMaxPerSlot)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> SatchelConfig.showMaxPerSlot = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.show_max_per_slot"))
                    .build());

            // The enum selector cycles through every constant of HUDPosition.Origin, starting from
            // the value getOrigin returns. On save it passes val.name(), a String, not the enum
            // itself. For example, picking MIDDLE_LEFT calls setOrigin("MIDDLE_LEFT"). Renaming an
            // enum constant therefore changes the string the config receives.
            satchelCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Origin"), HUDPosition.Origin.class, SatchelConfig.getOrigin())
                    .setDefaultValue(HUDPosition.Origin.MIDDLE_LEFT)
                    .setSaveConsumer(val -> SatchelConfig.setOrigin(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.origin"))
                    .build());

            // First of four margin sliders. Each runs from 0 to 100 with a default of 0, so a
            // reset gives zero margin on all four sides. Each side saves into its own field; none
            // of the four reads or limits another.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Top Margin (%)"), SatchelConfig.satchelMarginTop, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> SatchelConfig.satchelMarginTop = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.margin_top"))
                    .build());

            // Bottom margin, same range and default as the top margin, saved to its own
            // SatchelConfig field.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Bottom Margin (%)"), SatchelConfig.satchelMarginBottom, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> SatchelConfig.satchelMarginBottom = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.margin_bottom"))
                    .build());

            // Left margin, saved independently of the right margin below.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Left Margin (%)"), SatchelConfig.satchelMarginLeft, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> SatchelConfig.satchelMarginLeft = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.margin_left"))
                    .build());

            // Right margin, the last Satchel entry. Entries appear in the order addEntry is
            // called, so moving a block here reorders the tab.
            satchelCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Right Margin (%)"), SatchelConfig.satchelMarginRight, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> SatchelConfig.satchelMarginRight = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.satchel.margin_right"))
                    .build());

            // === Block Name Category ===

            ConfigCategory blockCategory = builder.getOrCreateCategory(Component.literal("Block Name"));

            // The Block Name tab repeats the Satchel layout without the three Satchel-only
            // toggles. Every entry reads and writes BlockNameConfig, so changing a Satchel value
            // never affects this tab.
            blockCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), BlockNameConfig.enabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> BlockNameConfig.enabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.enabled"))
                    .build());

            // Same 50 to 300 scale range and default of 100 as the other tabs, stored in
            // BlockNameConfig.textScalePercent.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Text Scale (%)"), BlockNameConfig.textScalePercent, 50, 300)
                    .setDefaultValue(100)
                    .setSaveConsumer(val -> BlockNameConfig.textScalePercent = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.text_scale"))
                    .build());

            // Same 0 to 100 opacity range and default of 50 as the other HUD tabs.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Background Opacity (%)"), BlockNameConfig.backgroundOpacity, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(val -> BlockNameConfig.backgroundOpacity = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.background_opacity"))
                    .build());

            // TOP_CENTER is also the Compass default (Compass tab below). Changing either one does
            // not affect the other.
            blockCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Origin"), HUDPosition.Origin.class, BlockNameConfig.getOrigin())
                    .setDefaultValue(HUDPosition.Origin.TOP_CENTER)
                    .setSaveConsumer(val -> BlockNameConfig.setOrigin(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.origin"))
                    .build());

            // Block Name margins use the same 0 to 100 range with default 0, in fields prefixed
            // block.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Top Margin (%)"), BlockNameConfig.blockMarginTop, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> BlockNameConfig.blockMarginTop = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.margin_top"))
                    .build());

            // Bottom margin for the block name element.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Bottom Margin (%)"), BlockNameConfig.blockMarginBottom, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> BlockNameConfig.blockMarginBottom = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.margin_bottom"))
                    .build());

            // Left margin for the block name element.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Left Margin (%)"), BlockNameConfig.blockMarginLeft, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> BlockNameConfig.blockMarginLeft = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.margin_left"))
                    .build());

            // Right margin, the last Block Name entry.
            blockCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Right Margin (%)"), BlockNameConfig.blockMarginRight, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> BlockNameConfig.blockMarginRight = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.block_name.margin_right"))
                    .build());

            // === Notifier Category ===

            ConfigCategory notifierCategory = builder.getOrCreateCategory(Component.literal("Notifier"));

            // The Notifier tab keeps its fields under notifier-prefixed names in NotifierConfig.
            // The one exception is maxRange below, so a rename must follow the field names exactly
            // as written.
            notifierCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), NotifierConfig.notifierEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> NotifierConfig.notifierEnabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.enabled"))
                    .build());

            // Text scale slider, 50 to 300, default 100.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Text Scale (%)"), NotifierConfig.notifierTextScalePercent, 50, 300)
                    .setDefaultValue(100)
                    .setSaveConsumer(val -> NotifierConfig.notifierTextScalePercent = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.text_scale"))
                    .build());

            // Opacity slider, 0 to 100, default 50.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Background Opacity (%)"), NotifierConfig.notifierBackgroundOpacity, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(val -> NotifierConfig.notifierBackgroundOpacity = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.background_opacity"))
                    .build());

            // The only Notifier-specific setting, a range in blocks. The slider allows 16 to 512,
            // and the default of 128 lies inside that range. Values outside it cannot be picked
            // here, though the field itself is a plain int.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Max Range (blocks)"), NotifierConfig.maxRange, 16, 512)
                    .setDefaultValue(128)
                    .setSaveConsumer(val -> NotifierConfig.maxRange = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.max_range"))
                    .build());

            // The default origin is CENTER, unlike the other tabs. The value is saved by name
            // through setNotifierOrigin, as with the Satchel origin.
            notifierCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Origin"), HUDPosition.Origin.class, NotifierConfig.getNotifierOrigin())
                    .setDefaultValue(HUDPosition.Origin.CENTER)
                    .setSaveConsumer(val -> NotifierConfig.setNotifierOrigin(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.origin"))
                    .build());

            // Notifier margins, each 0 to 100 with default 0.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Top Margin (%)"), NotifierConfig.notifierMarginTop, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> NotifierConfig.notifierMarginTop = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.margin_top"))
                    .build());

            // Bottom margin for the notifier.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Bottom Margin (%)"), NotifierConfig.notifierMarginBottom, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> NotifierConfig.notifierMarginBottom = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.margin_bottom"))
                    .build());

            // Left margin for the notifier.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Left Margin (%)"), NotifierConfig.notifierMarginLeft, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> NotifierConfig.notifierMarginLeft = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.margin_left"))
                    .build());

            // Right margin, the last Notifier entry.
            notifierCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Right Margin (%)"), NotifierConfig.notifierMarginRight, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> NotifierConfig.notifierMarginRight = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.notifier.margin_right"))
                    .build());

            // === Compass Category ===

            ConfigCategory compassCategory = builder.getOrCreateCategory(Component.literal("Compass"));

            // The Compass tab has the same shape as the Notifier tab minus the range slider, with
            // every field on CompassConfig under compass-prefixed names.
            compassCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), CompassConfig.compassEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> CompassConfig.compassEnabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.enabled"))
                    .build());

            // Text scale slider, 50 to 300, default 100.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Text Scale (%)"), CompassConfig.compassTextScalePercent, 50, 300)
                    .setDefaultValue(100)
                    .setSaveConsumer(val -> CompassConfig.compassTextScalePercent = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.text_scale"))
                    .build());

            // Opacity slider, 0 to 100, default 50.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Background Opacity (%)"), CompassConfig.compassBackgroundOpacity, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(val -> CompassConfig.compassBackgroundOpacity = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.background_opacity"))
                    .build());

            compassCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Origin"), HUDPosition.Origin.class, CompassConfig.getCompassOrigin())
                    .setDefaultValue(HUDPosition.Origin.TOP_CENTER)
                    .setSaveConsumer(val -> CompassConfig.setCompassOrigin(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.origin"))
                    .build());

            // Compass margins, each 0 to 100 with default 0.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Top Margin (%)"), CompassConfig.compassMarginTop, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> CompassConfig.compassMarginTop = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.margin_top"))
                    .build());

            // Bottom margin for the compass.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Bottom Margin (%)"), CompassConfig.compassMarginBottom, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> CompassConfig.compassMarginBottom = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.margin_bottom"))
                    .build());

            // Left margin for the compass.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Left Margin (%)"), CompassConfig.compassMarginLeft, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> CompassConfig.compassMarginLeft = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.margin_left"))
                    .build());

            // Right margin, the last Compass entry.
            compassCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Right Margin (%)"), CompassConfig.compassMarginRight, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> CompassConfig.compassMarginRight = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.compass.margin_right"))
                    .build());

            // === Mine Timer Category ===

            ConfigCategory mineTimerCategory = builder.getOrCreateCategory(Component.literal("Mine Timer"));

            // The Mine Timer tab follows the Compass layout, with fields on MineTimerConfig.
            mineTimerCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), MineTimerConfig.mineTimerEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerEnabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.enabled"))
                    .build());

            // Text scale slider, 50 to 300, default 100.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Text Scale (%)"), MineTimerConfig.mineTimerTextScalePercent, 50, 300)
                    .setDefaultValue(100)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerTextScalePercent = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.text_scale"))
                    .build());

            // Opacity slider, 0 to 100, default 50.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Background Opacity (%)"), MineTimerConfig.mineTimerBackgroundOpacity, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerBackgroundOpacity = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.background_opacity"))
                    .build());

            // Defaults to TOP_RIGHT. The choice is saved by name through setMineTimerOrigin, like
            // the other origin selectors.
            mineTimerCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Origin"), HUDPosition.Origin.class, MineTimerConfig.getMineTimerOrigin())
                    .setDefaultValue(HUDPosition.Origin.TOP_RIGHT)
                    .setSaveConsumer(val -> MineTimerConfig.setMineTimerOrigin(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.origin"))
                    .build());

            // Mine Timer margins, each 0 to 100 with default 0.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Top Margin (%)"), MineTimerConfig.mineTimerMarginTop, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerMarginTop = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.margin_top"))
                    .build());

            // Bottom margin for the mine timer.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Bottom Margin (%)"), MineTimerConfig.mineTimerMarginBottom, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerMarginBottom = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.margin_bottom"))
                    .build());

            // Left margin for the mine timer.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Left Margin (%)"), MineTimerConfig.mineTimerMarginLeft, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerMarginLeft = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.margin_left"))
                    .build());

            // Right margin, the last Mine Timer entry.
            mineTimerCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Right Margin (%)"), MineTimerConfig.mineTimerMarginRight, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(val -> MineTimerConfig.mineTimerMarginRight = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.mine_timer.margin_right"))
                    .build());

            // === Tooltip Scroll Category ===

            ConfigCategory tooltipCategory = builder.getOrCreateCategory(Component.literal("Tooltip Scroll"));

            // The Tooltip Scroll tab mixes toggles, sliders, enum selectors and keybinding rows.
            // The master toggle writes its field directly, and the settings below it stay editable
            // and saved whether it is on or off.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enabled"), TooltipConfig.tooltipScrollEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipScrollEnabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.enabled"))
                    .build());

            // Unlike most entries, this one saves through the method reference
            // TooltipConfig::setWheelLines instead of assigning the field. Whatever that setter
            // does with the int applies on save. The shown value still comes straight from
            // tooltipScrollWheelLines, and the slider only offers 1 to 8.
            tooltipCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Scroll Lines per Wheel Notch"), TooltipConfig.tooltipScrollWheelLines, 1, 8)
                    .setDefaultValue(1)
                    .setSaveConsumer(TooltipConfig::setWheelLines)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.wheel_lines"))
                    .build());

            // Keyboard scrolling toggle, written directly to its field.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Keyboard Scrolling"), TooltipConfig.tooltipScrollKeyboardEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipScrollKeyboardEnabled = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.keyboard_enabled"))
                    .build());

            // Saves through setKeyboardLines, the same way as the wheel slider. It stays visible
            // and saved even when keyboard scrolling is off, because the two entries do not depend
            // on each other.
            tooltipCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Keyboard Scroll Lines per Press"), TooltipConfig.tooltipScrollKeyboardLines, 1, 8)
                    .setDefaultValue(1)
                    .setSaveConsumer(TooltipConfig::setKeyboardLines)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.keyboard_lines"))
                    .build());

            // Smooth scrolling toggle, independent of the line-count sliders.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Smooth Scrolling"), TooltipConfig.tooltipSmoothScroll)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipSmoothScroll = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.smooth"))
                    .build());

            // The maximum height slider allows 25 to 100 with a default of 90. It is saved through
            // setMaxHeightPercent, so that setter decides what is stored.
            tooltipCategory.addEntry(entryBuilder.startIntSlider(Component.literal("Max Tooltip Height (%)"), TooltipConfig.tooltipMaxHeightPercent, 25, 100)
                    .setDefaultValue(90)
                    .setSaveConsumer(TooltipConfig::setMaxHeightPercent)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.max_height"))
                    .build());

            // Scrollbar visibility toggle, written directly.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show Scrollbar"), TooltipConfig.tooltipShowScrollbar)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipShowScrollbar = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.show_scrollbar"))
                    .build());

            // Edge fade toggle, written directly.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Scroll Edge Fade"), TooltipConfig.tooltipScrollEdgeFade)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipScrollEdgeFade = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.edge_fade"))
                    .build());

            // Lists every constant of TooltipConfig.ScrollModifier, with NONE as the default. Like
            // the origin selectors, it hands the constant's name string to setScrollModifier
            // rather than the enum.
            tooltipCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Required Modifier"), TooltipConfig.ScrollModifier.class, TooltipConfig.getScrollModifier())
                    .setDefaultValue(TooltipConfig.ScrollModifier.NONE)
                    .setSaveConsumer(val -> TooltipConfig.setScrollModifier(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.modifier"))
                    .build());

            // Same name-string pattern for TooltipConfig.ScreenScope, with ALL as the default.
            tooltipCategory.addEntry(entryBuilder.startEnumSelector(Component.literal("Screen Scope"), TooltipConfig.ScreenScope.class, TooltipConfig.getScreenScope())
                    .setDefaultValue(TooltipConfig.ScreenScope.ALL)
                    .setSaveConsumer(val -> TooltipConfig.setScreenScope(val.name()))
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.scope"))
                    .build());

            // Last plain setting in the tab; the keybinding rows follow it.
            tooltipCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Remember Scroll per Item"), TooltipConfig.tooltipRememberScroll)
                    .setDefaultValue(true)
                    .setSaveConsumer(val -> TooltipConfig.tooltipRememberScroll = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.tooltip.remember"))
                    .build());

            // Keybindings, shown only once registered
            if (ScrollKeys.scrollUp != null) {
                // fillKeybindingField takes the key mapping object itself instead of a current
                // value and a setter. No default, save consumer or tooltip is set in this chain.
                // Each null check reads the static field each time the screen is built, so a key
                // registered later appears on the next opening.
                tooltipCategory.addEntry(entryBuilder.fillKeybindingField(Component.literal("Scroll Up key"), ScrollKeys.scrollUp)
                        .build());
            }

            // Each key is checked on its own, so one missing mapping hides only its own row.
            if (ScrollKeys.scrollDown != null) {
                // Rows keep the order up, down, top, bottom, skipping any that are absent.
                tooltipCategory.addEntry(entryBuilder.fillKeybindingField(Component.literal("Scroll Down key"), ScrollKeys.scrollDown)
                        .build());
            }

            // Jump-to-top row, added only when its mapping exists.
            if (ScrollKeys.jumpToTop != null) {
                tooltipCategory.addEntry(entryBuilder.fillKeybindingField(Component.literal("Jump to Top key"), ScrollKeys.jumpToTop)
                        .build());
            }

            // Jump-to-bottom row, the last entry of the Tooltip Scroll tab.
            if (ScrollKeys.jumpToBottom != null) {
                tooltipCategory.addEntry(entryBuilder.fillKeybindingField(Component.literal("Jump to Bottom key"), ScrollKeys.jumpToBottom)
                        .build());
            }

            // === Miscellaneous Category ===

            ConfigCategory miscCategory = builder.getOrCreateCategory(Component.literal("Miscellaneous"));

            // The only toggle in the screen whose default is false, so resetting it turns the
            // option off rather than on.
            miscCategory.addEntry(entryBuilder.startBooleanToggle(Component.literal("Allow All Servers"), MiscConfig.allowAllServers)
                    .setDefaultValue(false)
                    .setSaveConsumer(val -> MiscConfig.allowAllServers = val)
                    .setTooltip(Component.translatable("tooltip.prison-industries-hud.misc.allow_all_servers"))
                    .build());

            // Keybinding, shown only once registered
            if (EditModeKeyBinding.getKeyMapping() != null) {
                // getKeyMapping is called twice, once for the check and once for the row. The
                // entry relies on both calls returning the same non-null mapping.
                miscCategory.addEntry(entryBuilder.fillKeybindingField(Component.literal("Toggle HUD Edit Mode key"), EditModeKeyBinding.getKeyMapping())
                        .build());
            }

            // Set once for the whole screen rather than per category. It runs after the entries'
            // save consumers have written their fields, so ConfigManager.save persists the newly
            // saved values.
            builder.setSavingRunnable(ConfigManager::save);

            // Builds the Screen object Mod Menu displays. Because the factory runs on every
            // opening, a new screen with fresh starting values is built each time.
            return builder.build();
        };
    }
}
