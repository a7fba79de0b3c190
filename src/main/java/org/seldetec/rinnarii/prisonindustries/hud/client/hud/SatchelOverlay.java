package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.HUDUtils;
import org.seldetec.rinnarii.prisonindustries.hud.client.util.ServerEnvironment;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.NullMarked;

/**
 * HUD element that displays satchel contents and tier info.
 *
 * <p>Scans the player's inventory when the HUD is rendered (skipping the scan
 * if the inventory is unchanged), looking for paper items matching the
 * {@code Satchel [Tier X]} naming on Prison Industries. When detected,
 * the overlay shows
 * the satchel name, its maximum capacity per slot, and any custom lore.</p>
 *
 * <p>State:</p>
 * <ul>
 *   <li>{@link #cachedItemName} the hover name of the current satchel</li>
 *   <li>{@link #cachedLoreLines} the satchel's lore component lines</li>
 *   <li>{@link #cachedTierLine} a formatted string showing max capacity per slot</li>
 * </ul>
 */
public class SatchelOverlay implements HudElement {

    /**
     * Satchel capacity tier, ordered from weakest (A) to strongest (X).
     *
     * <p>Each tier has a maximum number of items that can be stored per inventory slot.</p>
     */
    private enum SatchelTier {
        /**
         * Order runs from weakest to strongest. Each name must be a single distinct letter because
         * fromLetter and TIER_PATTERN read only the first character.
         */
        A(500),
        C(1000),
        F(1500),
        I(2000),
        L(2500),
        O(3000),
        R(3500),
        U(4000),
        X(4500);

        /** Maximum items per inventory slot for this tier. */
        private final int maxPerSlot;
        SatchelTier(int maxPerSlot) { this.maxPerSlot = maxPerSlot; }

        /**
         * Maps a tier letter (case-insensitive) to its SatchelTier.
         *
         * @param letter the tier letter
         * @return the matching tier, or null if no match
         */
        static SatchelTier fromLetter(char letter) {
            // Upper-cased because TIER_PATTERN matches case-insensitively and may capture a
            // lower-case letter.
            char upper = Character.toUpperCase(letter);
            for (SatchelTier tier : values()) {
                if (tier.name().charAt(0) == upper) return tier;
            }
            return null;
        }
    }

    /** Maximum pixel width (minus padding) before text is clipped. */
    private static final int MAX_LINE_WIDTH = 200;

    /** Default text color in ARGB format (white). */
    private static final int DEFAULT_LORE_COLOR = 0xFFFFFFFF;

    /**
     * Regex pattern matching satchel hover names like {@code Satchel [Tier X]}
     * (case-insensitive). The captured group is one of the tier letters.
     */
    private static final Pattern TIER_PATTERN;

    static {
        // Match "satchel [tier X]" where X is any valid tier letter
        StringBuilder letters = new StringBuilder();
        for (SatchelTier tier : SatchelTier.values()) {
            letters.append(Character.toLowerCase(tier.name().charAt(0)));
        }
        // Yields a class such as [acfilorux] built from the enum, so adding a tier extends the
        // pattern. matches() needs the whole plain hover name, so "Satchel [Tier X]" matches while
        // any extra text does not. The trailing ] outside a class is a literal.
        TIER_PATTERN = Pattern.compile("satchel \\[tier ([" + letters + "])]", Pattern.CASE_INSENSITIVE);
    }

    /** Placeholder message shown when no satchel is found in the inventory. */
    private static final Component NO_SATCHEL_MESSAGE = Component.literal("No Satchel found");

    /**
     * The satchel's hover name, or null when no satchel was found; null selects the empty-message
     * path.
     */
    private Component cachedItemName = null;
    /** Cached lore component lines from the satchel item stack. */
    private List<Component> cachedLoreLines = null;
    /** Cached tier line showing max items per slot, or null if no tier detected. */
    private Component cachedTierLine = null;
    /** Hash of the last scanned inventory state; used to skip redundant scans. */
    private int cachedInventoryHash = -1;

    /** Shared drag-and-drop manager, injected after construction. */
    private static DragAndDropManager satchelHUDOverlayDragAndDropManager;

    /** Injects the shared drag-and-drop manager after construction. */
    public static void setDragAndDropManager(DragAndDropManager manager) {
        satchelHUDOverlayDragAndDropManager = manager;
    }

    @Override
    @NullMarked
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;
        if (satchelHUDOverlayDragAndDropManager != null && satchelHUDOverlayDragAndDropManager.isEditMode()) return;
        if (ServerEnvironment.isRestricted(client)) return;
        if (!SatchelConfig.enabled) return;

        scanInventory(client);

        // A null name means the last scan found no satchel.
        if (cachedItemName == null) {
            if (SatchelConfig.showEmptyMessage) {
                renderText(guiGraphics, client, List.of(NO_SATCHEL_MESSAGE), true);
            }
            return;
        }

        // Build display lines: satchel name + max per slot + lore
        List<Component> allLines = new ArrayList<>();
        // The order is fixed: name, then the tier line, then lore.
        if (SatchelConfig.showSatchelName) {
            allLines.add(cachedItemName);
        }

        // Insert tier line if enabled, before any lore lines (if applicable)
        if (SatchelConfig.showMaxPerSlot && cachedTierLine != null) {
            allLines.add(cachedTierLine);
        }

        // Insert custom lore lines after the max per slot line (if applicable)
        if (cachedLoreLines != null) {
            allLines.addAll(cachedLoreLines);
        }
        renderText(guiGraphics, client, allLines, false);
    }

    /**
     * Scans the player's 36-slot inventory plus the offhand slot for a paper item matching
     * the {@code Satchel [Tier X]} naming convention. If found, caches the item name,
     * lore lines, and tier capacity string. The scan is skipped if the inventory hash
     * hasn't changed since the last scan.
     *
     * @param client the Minecraft client instance
     */
    private void scanInventory(Minecraft client) {
        if (client.player == null) return;

        // Skip rescan if inventory hasn't changed since last scan
        int currentHash = computeInventoryHash(client);
        if (currentHash == cachedInventoryHash) return;
        cachedInventoryHash = currentHash;

        // Cleared before scanning, so removing the satchel empties the display.
        cachedItemName = null;
        cachedLoreLines = null;
        cachedTierLine = null;

        // Scan hotbar + main inventory
        for (int i = 0; i < 36; i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            // The first match wins. Slots are checked from 0 to 35 and the offhand only when none
            // of them holds a satchel.
            if (processSatchel(stack)) return;
        }

        // Scan offhand slot
        ItemStack offhandStack = client.player.getOffhandItem();
        if (!offhandStack.isEmpty()) {
            processSatchel(offhandStack);
        }
    }

    /**
     * Attempts to detect and cache satchel data from an item stack.
     *
     * @param stack the item stack to examine
     * @return true if a satchel was detected and cached
     */
    private boolean processSatchel(ItemStack stack) {
        if (stack.getItem() != Items.PAPER) return false;

        String rawName = stack.getHoverName().getString();
        Matcher matcher = TIER_PATTERN.matcher(rawName);
        if (!matcher.matches()) return false;

        // Determine the capacity tier from the matched letter
        SatchelTier tier = SatchelTier.fromLetter(matcher.group(1).charAt(0));
        if (tier == null) return false;

        cachedItemName = stack.getHoverName();
        // Copies the name's style but forces white, so the tier line keeps the name's formatting
        // without its color.
        cachedTierLine = Component.literal("Max. " + tier.maxPerSlot + "/slot")
                .setStyle(cachedItemName.getStyle().withColor(DEFAULT_LORE_COLOR));

        // Cache custom lore lines, if applicable
        ItemLore lore = stack.get(DataComponents.LORE);
        // Without lore, cachedLoreLines stays null from the reset above.
        if (lore != null) {
            cachedLoreLines = List.copyOf(lore.lines());
        }
        return true;
    }

    /**
     * Computes a lightweight hash of the inventory contents based on item types
     * and component patches. Used to skip redundant inventory scans when nothing
     * has changed between render frames.
     *
     * @param client the Minecraft client instance
     * @return a hash value representing the current inventory state
     */
    private int computeInventoryHash(Minecraft client) {
        if (client.player == null) return 0;

        int hash = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack stack = client.player.getInventory().getItem(i);
            // Each slot adds item and components patch; empty slots add 0. Stack counts are not
            // hashed, so count changes alone don't trigger a rescan. Name and lore live in the
            // patch, so changes to them do.
            hash = 31 * hash + (stack.isEmpty() ? 0 : stack.getItem().hashCode() * 31 + stack.getComponentsPatch().hashCode());
        }

        ItemStack offhandStack = client.player.getOffhandItem();
        hash = 31 * hash + (offhandStack.isEmpty() ? 0 : offhandStack.getItem().hashCode() * 31 + offhandStack.getComponentsPatch().hashCode());

        return hash;
    }

    /**
     * Renders the satchel overlay as a list of lines at the configured screen position.
     * Each line is drawn left-aligned. Lines wider than {@link #MAX_LINE_WIDTH}
     * are truncated with an ellipsis. Uses the configurable text scale and background opacity.
     *
     * @param guiGraphics the GUI graphics context for drawing
     * @param client the Minecraft client instance
     * @param lines the text lines to render
     * @param isPlaceholderMessage true if this is the "no satchel found" message, false for actual satchel data
     */
    private void renderText(GuiGraphicsExtractor guiGraphics, Minecraft client, List<Component> lines, boolean isPlaceholderMessage) {
        Font font = client.font;

        double scale = SatchelConfig.getTextScale();
        int opacity = SatchelConfig.backgroundOpacity;

        int calcMaxLineWidth = 0;
        for (Component line : lines) {
            int lineWidth = font.width(line);
            if (lineWidth > calcMaxLineWidth) {
                calcMaxLineWidth = lineWidth;
            }
        }
        int clampedWidth = Math.min(calcMaxLineWidth, MAX_LINE_WIDTH);
        int lineHeight = font.lineHeight;
        int unscaledHeight = lines.size() * lineHeight + 4;
        int unscaledWidth = clampedWidth + 4;
        int scaledHeight = (int) (unscaledHeight * scale);
        int scaledWidth = (int) (unscaledWidth * scale);

        int[] pos = HUDUtils.getPos(
                client, scaledWidth, scaledHeight,
                SatchelConfig.satchelMarginTop,
                SatchelConfig.satchelMarginBottom,
                SatchelConfig.satchelMarginLeft,
                SatchelConfig.satchelMarginRight,
                SatchelConfig.getOrigin()
        );
        int renderX = pos[0], renderY = pos[1];

        if (opacity > 0) {
            int clampedAlpha = Math.min(opacity, 100);
            // Maps 0–100 percent to 0–255 alpha: 50 gives 127. Values above 100 are clamped, and
            // the RGB of 0 gives a black background.
            int alpha = clampedAlpha * 255 / 100;
            int bgColor = alpha << 24;
            guiGraphics.fill(renderX, renderY, renderX + scaledWidth, renderY + scaledHeight, bgColor);
        }

        Matrix3x2fStack pose = guiGraphics.pose();
        pose.pushMatrix();
        pose.translate(renderX, renderY);
        pose.scale((float) scale, (float) scale);
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            int lineY = 2 + i * lineHeight;

            if (font.width(line) > MAX_LINE_WIDTH) {
                // Truncation works on plain text, so only the line's root style survives. Colors
                // on sibling parts of the component are lost for long lines.
                String truncated = font.plainSubstrByWidth(line.getString(), MAX_LINE_WIDTH - font.width("..."));
                line = Component.literal(truncated + "...").setStyle(line.getStyle());
            }
            int color = getColor(isPlaceholderMessage, line);
            guiGraphics.text(font, line, 2, lineY, color, true);
        }
        pose.popMatrix();
    }

    /**
     * Determines the text color for a line based on whether it's a placeholder text
     * or an actual satchel line with preserved color.
     *
     * @param isPlaceholderMessage true if this is the "no satchel found" message
     * @param line the line component to extract color from
     * @return the text color in ARGB format
     */
    private static int getColor(boolean isPlaceholderMessage, Component line) {
        int color;
        if (isPlaceholderMessage) {
            color = DEFAULT_LORE_COLOR;
        } else {
            TextColor textColor = line.getStyle().getColor();
            if (textColor != null) {
                // TextColor holds RGB only. Forcing full alpha makes 0xAA00AA become 0xFFAA00AA;
                // without it the text would draw transparent.
                color = textColor.getValue() | 0xFF000000;
            } else {
                color = DEFAULT_LORE_COLOR;
            }
        }
        return color;
    }
}
