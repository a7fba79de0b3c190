// Stand-in for Cloth Config's config screen: shows every category with its entries (label, value, tooltip);
// Save runs each entry's save consumer with its value, then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, Screen parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The entry with this label in the named category. */
    public AbstractConfigListEntry<?> entry(String category, String label) {
        for (ConfigCategory c : categories) {
            if (!c.getCategoryKey().getString().equals(category)) continue;
            for (AbstractConfigListEntry<?> e : c.getEntries()) {
                if (e.getFieldName().getString().equals(label)) return e;
            }
        }
        throw new IllegalArgumentException("No entry " + category + " / " + label);
    }

    public void save() {
        for (ConfigCategory category : categories) category.getEntries().forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Entries are drawn as plain text lines, 10 px apart under 12 px category headings, not as
        // Cloth Config's widgets.
        int y = 4;
        graphics.text(font, title, 4, y, 0xFFFFFFFF, true);
        for (ConfigCategory category : categories) {
            y += 12;
            graphics.text(font, Component.literal("[" + category.getCategoryKey().getString() + "]"), 4, y, 0xFFFFFF55, true);
            for (AbstractConfigListEntry<?> e : category.getEntries()) {
                y += 10;
                String tooltip = e.getTooltip() != null ? " - " + e.getTooltip().getString() : "";
                graphics.text(font, Component.literal(e.getFieldName().getString() + ": " + e.getValue() + " (default " + e.getDefaultValue() + ")" + tooltip), 8, y, 0xFFFFFFFF, true);
            }
        }
    }

    @Override
    public void onClose() {
        // This returns straight to the parent; Cloth Config first asks for confirmation when
        // entries were edited.
        minecraft.gui.setScreen(parent);
    }
}
