/*
 * Shows a two-pane handbook. The left column lists entries a page of book.rows buttons at a time,
 * and the right pane shows the selected entry's ingredient slots, output, caption and scrollable
 * note. Every change of tab, folder or selection resets the relevant fields and calls rebuild,
 * which recomputes entries, clamps selected and recreates all buttons. The draw method then reads
 * entries.get(selected) each frame. Tab 1 has two levels: a folder menu while craftGroup is null,
 * and that group's recipes once a folder is chosen. With materials set, an extra button sends the
 * selected entry's key and a tick-derived number over HandbookMaterials.CHANNEL.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.item.HandbookCategories049;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public final class RecipeHandbookScreen extends class_437 {
    /**
     * All values are pixels except rows, which is the number of entry buttons per left-column
     * page.
     */
    public record Layout(int x, int y, int w, int h, int leftWidth, int rows) {}

    /**
     * On an 854x480 screen this gives w=400, h=244, x=227, y=118, leftWidth=140 and
     * rows=(244-92)/18=8. On 300x200 it gives w=284, h=184, leftWidth=113 and rows=5.
     */
    public static Layout layout(int screenW, int screenH) {
        // Centred book capped at 400x244; rows is how many entry buttons fit in the left column.
        int w = Math.min(400, screenW - 16);
        int h = Math.min(244, screenH - 16);
        return new Layout((screenW - w) / 2, (screenH - h) / 2, w, h, Math.min(140, w * 2 / 5), Math.max(1, (h - 92) / 18));
    }

    /**
     * For crafting entries the draw method reads grid cells 0 to 8 as a 3x3 table, so such a grid
     * needs at least nine cells. Other entries lay out however many cells they have in one row.
     * key is what the materials button sends.
     */
    private record Entry(class_2561 title, List<class_1856> grid, class_1799 output,
                         String caption, String note, boolean crafting, String key) {}

    private final boolean materials;
    private List<Entry> entries = List.of();
    private List<RecipeHandbookData.CraftPage> recipes = List.of();
    /**
     * Null while tab 1 shows its folder menu; otherwise it holds the id of the open folder.
     */
    private String craftGroup;
    private List<HandbookCategories049.Group> folders = List.of();
    private Layout book;
    /**
     * category indexes CATEGORIES (0 to 4) and selected indexes entries. noteMaxScroll is
     * recomputed during drawing and read by the scroll handler. ticks drives the cycling
     * ingredient icons.
     */
    private int category, selected, noteScroll, noteMaxScroll, ticks;
    /**
     * Reset at the start of each frame and set by slot when the mouse is over a cell, so only the
     * current frame's hover gets a tooltip.
     */
    private class_1799 hovered = class_1799.field_8037;
    private final String[] CATEGORIES = new String[5];
    public RecipeHandbookScreen() { this(false); }
    public RecipeHandbookScreen(boolean materials) {
        // The title key depends on which handbook variant this is.
        super(class_2561.method_43471("item.genome_phenotype." + (materials ? "material_handbook" : "recipe_handbook")));
        this.materials = materials;
    }

    @Override protected void method_25426() {
        String[] zh = {"\u5165\u95e8", "\u5408\u6210", "\u5b75\u5316", "\u7167\u62a4", "\u9b54\u5316"};
        for (int i = 0; i < zh.length; i++) CATEGORIES[i] = ModTexts049.local(zh[i]);
        // Layout is derived from the current screen size each time this runs.
        book = layout(field_22789, field_22790);
        // With no world, recipes stays empty and the draw method shows the empty-list message.
        recipes = field_22787.field_1687 == null ? List.of() : RecipeHandbookData.craftingPages(field_22787.field_1687);
        rebuild();
    }

    private void rebuild() {
        method_37067();
        List<Entry> built = new ArrayList<>();
        // Folder availability and counts include cooking pages, but the group lists built below
        // use recipes alone; cooking pages are appended separately for the food group.
        List<RecipeHandbookData.CraftPage> craftable = new ArrayList<>(recipes);
        if (field_22787.field_1687 != null) craftable.addAll(RecipeHandbookData.cookingPages(field_22787.field_1687));
        folders = HandbookCategories049.available(craftable);
        // Captured before buttons are built, so each entry button's action knows whether its index
        // refers to a folder or a recipe.
        boolean folderMenu = category == 1 && craftGroup == null;
        if (folderMenu) {
            for (HandbookCategories049.Group group : folders) {
                var pages = HandbookCategories049.inGroup(craftable, group.id());
                String label = ModTexts049.local(group.label());
                // Folder entries have no grid, no output and crafting=false, so the right pane
                // shows only the title, caption and note.
                built.add(new Entry(class_2561.method_43470(label + " (" + pages.size() + ")"), List.of(), class_1799.field_8037,
                        ModTexts049.local("\u5408\u6210 \u00b7 \u9009\u62e9\u5b50\u680f\u76ee"), ModTexts049.local("\u70b9\u51fb\u5de6\u4fa7\u5b50\u680f\u76ee\u67e5\u770b\u914d\u65b9\uff1b\u6309\u7528\u9014\u4e0e\u7814\u7a76\u6d41\u7a0b\u6392\u5217\u3002\u8fd4\u56de\u5b50\u680f\u76ee\u53ef\u6362\u5206\u7c7b\u3002\u70f9\u996a\u5217\u5728\u98df\u7269\u680f\uff0c\u8bbe\u5907\u64cd\u4f5c\u4ecd\u770b\u5b75\u5316\u4e0e\u7167\u62a4\u3002"), false,
                        "folder/" + group.id()));
            }
        } else if (category < 2) {
            // Tab 0 keeps only starter recipes and orders them by their position in
            // STARTER_RECIPES, not by the order of recipes.
            var source = category == 0
                    ? recipes.stream().filter(page -> RecipeHandbookData.STARTER_RECIPES.contains(page.id().method_12832()))
                    .sorted(Comparator.comparingInt(page -> RecipeHandbookData.STARTER_RECIPES.indexOf(page.id().method_12832()))).toList()
                    : HandbookCategories049.inGroup(recipes, craftGroup);
            for (var page : source) {
                String cap = page.shaped() ? ModTexts049.local("\u5de5\u4f5c\u53f0 \u00b7 \u6309\u683c\u6446\u653e") : ModTexts049.local("\u5de5\u4f5c\u53f0 \u00b7 \u65e0\u5e8f\u5408\u6210");
                String note = page.preservesData()
                        ? ModTexts049.local("\u6d3b\u4f53\u5927\u8c61\u91c7\u6837\u4ea7\u51fa\u8c61DNA\u3002\u6b64\u5408\u6210\u4fdd\u7559\u8c61\u4f9b\u4f53\u7684\u6765\u6e90\u4e0e\u97f3\u8272\uff0c\u4e0d\u4f2a\u9020\u65b0\u4e2a\u4f53\uff1b\u65e7\u7248\u65e0\u6807\u7b7e\u7269\u54c1\u4ecd\u53ef\u4f7f\u7528\u3002")
                        : ModTexts049.local("\u6bcf\u683c\u4ee3\u8868\u4e00\u4efd\u6750\u6599\u3002\u60ac\u505c\u56fe\u6807\u67e5\u770b\u540d\u79f0\uff1b\u8f6e\u6362\u7684\u56fe\u6807\u662f\u53ef\u66ff\u4ee3\u6750\u6599\uff0c\u4e0d\u5fc5\u5168\u90e8\u653e\u5165\u3002\u53f3\u4fa7\u6570\u5b57\u662f\u4ea7\u51fa\u6570\u91cf\u3002");
                // Only the page whose id path is mammoth_revival_kit gets this extra sentence
                // appended.
                if (page.id().method_12832().equals("mammoth_revival_kit")) note += ModTexts049.local("\u590d\u6d3b\u5305\u653e\u5b75\u5316\u5668\u5de6\u683c\uff0c\u53e6\u9700\u53e4DNA\u548c\u86cb\u767d\u8d28\u6837\u672c\uff1b\u5730\u9762\u53f3\u952e\u4e0d\u4f1a\u76f4\u63a5\u590d\u6d3b\u3002");
                // crafting=true makes the draw method use the 3x3 layout, reading nine grid cells.
                built.add(new Entry(page.output().method_7964(), page.grid(), page.output(), cap, note, true, page.id().toString()));
            }
            // Cooking entries are added only inside the food folder, after its crafting entries.
            if (category == 1 && "food".equals(craftGroup) && field_22787.field_1687 != null) {
                for (var page : HandbookCategories049.inGroup(RecipeHandbookData.cookingPages(field_22787.field_1687), "food")) {
                    String cap = RecipeHandbookData.cookingCaption(field_22787.field_1687, page.id());
                    // The title joins the output name with the caption's text before its first " ·
                    // ". If there is no separator, split returns the whole caption. Ingredients
                    // for which method_8103 is true are dropped before the row layout.
                    built.add(new Entry(class_2561.method_43470(page.output().method_7964().getString() + " \u00b7 " + cap.split(" \u00b7 ")[0]),
                            page.grid().stream().filter(ingredient -> !ingredient.method_8103()).toList(), page.output(), cap,
                            ModTexts049.local("\u6309\u6807\u9898\u4f7f\u7528\u5bf9\u5e94\u8bbe\u5907\uff1a\u6bcf\u4efd\u751f\u8089\u4ea7\u51fa\u4e00\u4efd\u719f\u8089\u3002\u7164\u548c\u6728\u70ad\u662f\u4e8c\u9009\u4e00\u7684\u793a\u4f8b\u71c3\u6599\uff0c\u5355\u4efd\u53ef\u70e4\u591a\u5757\u8089\u3002\u8425\u706b\u4e0d\u53e6\u653e\u71c3\u6599\uff0c\u5148\u70b9\u71c3\u8425\u706b\u3002\u5b9e\u9a8c\u624b\u518c\u53d1\u4e00\u4efd\u751f\u8089\uff1b\u7194\u7089\u6216\u70df\u718f\u7089\u9875\u53e6\u53d1\u4e00\u4efd\u793a\u4f8b\u71c3\u6599\u3002"),
                            false, page.id().toString()));
                }
            }
        } else {
            // Category 2 uses hatching pages, 3 uses care pages, and any other value (4) uses
            // corruption pages.
            var source = category == 2 ? RecipeHandbookData.hatchingPages()
                    : category == 3 ? RecipeHandbookData.carePages() : RecipeHandbookData.corruptionPages();
            int i = 0;
            for (var page : source) {
                // The key is the page's position in its list, so reordering those pages changes
                // which key an entry sends.
                String stableKey = "guide/" + (category == 2 ? "hatching" : category == 3 ? "care" : "corruption") + "/" + i++;
                // Each input stack is wrapped as a one-stack ingredient, so its icon never cycles.
                built.add(new Entry(page.title(), page.inputs().stream().map(stack -> class_1856.method_8101(new class_1799[]{stack})).toList(),
                        page.output(), category == 2 ? ModTexts049.local("\u673a\u5668\u64cd\u4f5c \u00b7 \u8be6\u89c1\u4e0b\u6587") : ModTexts049.local("\u624b\u6301\u64cd\u4f5c \u00b7 \u8be6\u89c1\u4e0b\u6587"), page.note(), false, stableKey));
            }
        }
        entries = List.copyOf(built);
        // This keeps selected valid after the list shrinks; an empty list clamps it to 0.
        selected = class_3532.method_15340(selected, 0, Math.max(0, entries.size() - 1));
        for (int i = 0; i < CATEGORIES.length; i++) {
            int tab = i;
            // Switching tabs leaves any open folder and starts from the first entry with the note
            // unscrolled.
            var button = method_37063(class_4185.method_46430(class_2561.method_43470(CATEGORIES[i]), b -> {
                category = tab; craftGroup = null; noteScroll = 0; selected = 0; rebuild();
            }).method_46434(book.x() + 12 + i * 47, book.y() + 10, 44, 20).method_46431());
            // The current tab's button is disabled, which marks it as active.
            button.field_22763 = category != i;
        }
        method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("\u5173\u95ed")), b -> method_25419())
                .method_46434(book.x() + book.w() - 48, book.y() + 10, 36, 20).method_46431());
        // The back button takes the row at y+39, which is why the draw method skips the category
        // heading while a folder is open.
        if (category == 1 && craftGroup != null) {
            String prefix = ModTexts049.local(HandbookCategories049.label(craftGroup));
            String shown = "< " + prefix;
            // The label is trimmed to fit inside the button width; the tooltip holds the untrimmed
            // text.
            method_37063(class_4185.method_46430(class_2561.method_43470(field_22793.method_27523(shown, book.leftWidth() - 26)), b -> {
                        craftGroup = null; noteScroll = 0; selected = 0; rebuild();
                    }).method_46434(book.x() + 12, book.y() + 39, book.leftWidth() - 16, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470(ModTexts049.local("\u8fd4\u56de\u5b50\u680f\u76ee") + " \u00b7 " + shown))).method_46431());
        }
        // This rounds selected down to the start of its page. With 8 rows and selected=13, start=8
        // and rows show entries 8 to 15.
        int start = selected / book.rows() * book.rows();
        for (int row = 0; row < book.rows() && start + row < entries.size(); row++) {
            int index = start + row;
            class_2561 full = class_2561.method_43470((index == selected ? "> " : "")
                    + field_22793.method_27523(entries.get(index).title().getString(), book.leftWidth() - 30));
            method_37063(class_4185.method_46430(full,
                            b -> {
                                // In the folder menu, entries were built one per folder in the
                                // same order, so index also indexes folders.
                                if (folderMenu) { craftGroup = folders.get(index).id(); noteScroll = 0; selected = 0; rebuild(); }
                                else select(index);
                            })
                    .method_46434(book.x() + 12, book.y() + 59 + row * 18, book.leftWidth() - 16, 16)
                    .method_46436(class_7919.method_47407(entries.get(index).title())).method_46431());
        }
        int footerY = book.y() + book.h() - 25;
        var prev = method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("\u4e0a\u9875")), b -> select(selected - 1))
                .method_46434(book.x() + book.leftWidth() + 14, footerY, 45, 18).method_46431());
        var next = method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("\u4e0b\u9875")), b -> select(selected + 1))
                .method_46434(book.x() + book.w() - 57, footerY, 45, 18).method_46431());
        // Prev and next step one entry, not one page, and are disabled at either end of the list.
        prev.field_22763 = selected > 0; next.field_22763 = selected + 1 < entries.size();
        // Not added in the folder menu; it is disabled when there are no entries.
        if (materials && !folderMenu) method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("\u9886\u53d6\u6750\u6599")), b -> {
            if (!entries.isEmpty()) {
                var payload = PacketByteBufs.create();
                // The entry key is written with a 128-character limit.
                payload.method_10788(entries.get(selected).key(), 128);
                // This is the same ticks/30 value that ingredient uses to pick which alternative
                // icon is shown.
                payload.method_10804(ticks / 30);
                ClientPlayNetworking.send(HandbookMaterials.CHANNEL, payload);
            }
        }).method_46434(book.x() + book.leftWidth() + (book.w() - book.leftWidth()) / 2 - 32, footerY, 64, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470(ModTexts049.local("\u53d1\u653e\u5f53\u524d\u663e\u793a\u7684\u4e00\u5957\u6750\u6599\uff0c\u4e0d\u53d1\u4ea7\u7269\u3002\u57fa\u56e0\u6837\u672c\u4ecd\u9700\u6d3b\u4f53\u53d6\u6837\u3002\u4ec5\u7279\u6b8a\u624b\u518c\u53ef\u7528\u3002")))).method_46431()).field_22763 = !entries.isEmpty();
        // Jumps to the first entry of the previous page, clamped to 0; start is then recomputed
        // from the new selected.
        method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("\u76ee\u5f55 <")), b -> select(Math.max(0, start - book.rows())))
                .method_46434(book.x() + 12, footerY, (book.leftWidth() - 20) / 2, 18).method_46431()).field_22763 = start > 0;
        // select clamps the target, so on a short last page this lands on the final entry.
        method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("> \u76ee\u5f55")), b -> select(start + book.rows()))
                .method_46434(book.x() + 14 + (book.leftWidth() - 20) / 2, footerY, (book.leftWidth() - 20) / 2, 18).method_46431())
                .field_22763 = start + book.rows() < entries.size();
    }

    /**
     * Every selection change resets the note scroll and rebuilds, so the ">" marker and button
     * enabling follow selected.
     */
    private void select(int index) { selected = class_3532.method_15340(index, 0, Math.max(0, entries.size() - 1)); noteScroll = 0; rebuild(); }
    @Override public boolean method_25421() { return false; }
    /**
     * One tick more per call; every 30 ticks the cycling ingredient icons advance one step.
     */
    @Override public void method_25393() { ticks++; }
    @Override public boolean method_25404(int key, int scan, int mod) {
        // Backspace only backs out of an open folder; in any other state the key goes to the base
        // handler.
        if (key == GLFW.GLFW_KEY_BACKSPACE && category == 1 && craftGroup != null) {
            craftGroup = null; noteScroll = 0; selected = 0; rebuild(); return true;
        }
        if ((key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_PAGE_UP)) { select(selected - 1); return true; }
        if ((key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_PAGE_DOWN)) { select(selected + 1); return true; }
        return super.method_25404(key, scan, mod);
    }
    @Override public boolean method_25401(double mx, double my, double amount) {
        // The wheel scrolls the note one line per notch only over the right pane below y+140, and
        // only when the last frame found the note too long. Elsewhere a positive amount selects
        // the previous entry.
        if (mx > book.x() + book.leftWidth() && my > book.y() + 140 && noteMaxScroll > 0)
            noteScroll = class_3532.method_15340(noteScroll - (int) Math.signum(amount), 0, noteMaxScroll);
        else select(selected - (int) Math.signum(amount));
        return true;
    }

    /**
     * Draws an 18x18 border with a 16x16 face. The hover box includes the border, and slots are
     * spaced 19 or more apart, so at most one matches the mouse.
     */
    private void slot(class_332 context, class_1799 stack, int x, int y, int mouseX, int mouseY) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFF9A896B); context.method_25294(x, y, x + 16, y + 16, 0xFFE4D6B4);
        if (!stack.method_7960()) { context.method_51427(stack, x, y); context.method_51431(field_22793, stack, x, y); }
        if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) hovered = stack;
    }

    private class_1799 ingredient(class_1856 ingredient) {
        class_1799[] matches = ingredient.method_8105();
        // With three alternatives and ticks=95, 95/30=3 and 3%3=0 shows the first. An ingredient
        // with no matching stacks shows an empty cell.
        return matches.length == 0 ? class_1799.field_8037 : matches[ticks / 30 % matches.length];
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // hovered is cleared here so a tooltip from the previous frame cannot linger.
        this.method_25420(context); hovered = class_1799.field_8037;
        int x = book.x(), y = book.y(), w = book.w(), h = book.h();
        context.method_25294(x, y, x + w, y + h, 0xFF493A30); context.method_25294(x + 3, y + 3, x + w - 3, y + h - 3, 0xFF856248);
        context.method_25294(x + 7, y + 35, x + book.leftWidth() + 3, y + h - 30, 0xFFE9DDBC);
        context.method_25294(x + book.leftWidth() + 7, y + 35, x + w - 7, y + h - 30, 0xFFF3E8CA);
        // Hidden while a folder is open, because the back button occupies this row.
        if (category != 1 || craftGroup == null)
            context.method_51433(field_22793, ModTexts049.local("\u76ee\u5f55 \u00b7 ") + CATEGORIES[category], x + 14, y + 43, 0x554537, false);
        // rx and rw are the right pane's text origin and width, inset 16 pixels on each side.
        int rx = x + book.leftWidth() + 16, rw = w - book.leftWidth() - 32;
        if (entries.isEmpty()) {
            context.method_51440(field_22793, class_2561.method_43470(ModTexts049.local("\u6682\u65e0\u914d\u65b9\u3002\u8bf7\u8fdb\u5165\u4e16\u754c\u540e\u518d\u6253\u5f00\u624b\u518c\u3002")), rx, y + 50, rw, 0x554537);
        } else {
            // selected is valid here because rebuild and select clamp it to the list size.
            Entry entry = entries.get(selected);
            var title = field_22793.method_1728(entry.title(), rw);
            // Long titles wrap, but only the first two lines are drawn.
            for (int i = 0; i < Math.min(2, title.size()); i++)
                context.method_51430(field_22793, title.get(i), rx, y + 43 + i * 10, 0x493A30, false);
            if (entry.crafting()) {
                for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++)
                    slot(context, ingredient(entry.grid().get(r * 3 + c)), rx + c * 19, y + 73 + r * 19, mouseX, mouseY);
                context.method_51433(field_22793, "\u2192", rx + 65, y + 96, 0x554537, false);
                slot(context, entry.output(), rx + 85, y + 92, mouseX, mouseY);
            } else {
                for (int i = 0; i < entry.grid().size(); i++)
                    slot(context, ingredient(entry.grid().get(i)), rx + i * 24, y + 81, mouseX, mouseY);
                if (!entry.output().method_7960()) {
                    // The arrow sits at least 96 pixels in. Two inputs give max(96, 68)=96; five
                    // give 140, just past the last cell.
                    int arrow = Math.max(96, entry.grid().size() * 24 + 20);
                    context.method_51433(field_22793, "\u2192", rx + arrow - 20, y + 85, 0x554537, false);
                    slot(context, entry.output(), rx + arrow, y + 81, mouseX, mouseY);
                }
            }
            context.method_51440(field_22793, class_2561.method_43470(entry.caption()), rx, y + (entry.crafting() ? 134 : 103), rw, 0x766046);
            // Crafting entries start text lower to clear the 3x3 grid.
            int textY = y + (entry.crafting() ? 155 : 123);
            var lines = field_22793.method_1728(class_2561.method_43470(entry.note()), rw);
            // For h=244 and a crafting entry, (244-41-155)/10 = 4 note lines are visible.
            int lineHeight = 10, visible = Math.max(1, (y + h - 41 - textY) / lineHeight);
            // The maximum scroll is recomputed every frame from the wrapped note, and noteScroll
            // is re-clamped, so a shorter note after a rebuild cannot leave the view past its end.
            noteMaxScroll = Math.max(0, lines.size() - visible); noteScroll = class_3532.method_15340(noteScroll, 0, noteMaxScroll);
            // Clips note text to the pane until the matching call below.
            context.method_44379(rx, textY, rx + rw, y + h - 31);
            for (int i = 0; i < visible && noteScroll + i < lines.size(); i++)
                context.method_51430(field_22793, lines.get(noteScroll + i), rx, textY + i * lineHeight, 0x554537, false);
            context.method_44380();
            // Shows the current scroll position as a 1-based count of positions, e.g. 1/3 when two
            // extra lines are hidden.
            if (noteMaxScroll > 0) context.method_51433(field_22793, ModTexts049.local("\u6eda\u8f6e\u67e5\u770b\u8bf4\u660e ") + (noteScroll + 1) + "/" + (noteMaxScroll + 1), rx, y + h - 40, 0x766046, false);
            String page = (selected + 1) + " / " + entries.size();
            // With materials the footer centre holds the materials button, so the counter moves to
            // the top right of the pane.
            if (materials) context.method_51433(field_22793, page, rx + rw - field_22793.method_1727(page), y + 60, 0x766046, false);
            else context.method_25300(field_22793, page, rx + rw / 2, y + h - 20, 0xFFF1D6);
        }
        // The base draw runs after the panels so buttons appear above them.
        super.method_25394(context, mouseX, mouseY, delta);
        // The tooltip is drawn last so it sits above the buttons.
        if (!hovered.method_7960()) context.method_51446(field_22793, hovered, mouseX, mouseY);
    }
}
