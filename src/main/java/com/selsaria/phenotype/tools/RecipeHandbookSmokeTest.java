/*
 * Runs a server-side smoke test of the recipe handbook against a live world and player, returning
 * summary lines on success and throwing AssertionError at the first mismatch. It compares the
 * handbook's crafting pages with the recipe manager, checks that folder grouping reaches every
 * crafting and cooking page once and does not depend on input order, and rebuilds each crafting
 * page's grid in a real 3x3 inventory to craft it. It then checks the ingredient order of the
 * hatching guides and opens the book in each hand while a counting open handler is installed.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.item.BlueprintCraftingPolicy;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.HandbookCategories049;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RecipeHandbookItem;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1715;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_7923;

/** Checks the recipe handbook against the recipe manager and real crafting grids. */
public final class RecipeHandbookSmokeTest {
    private static void check(boolean ok, String label) {
        if (!ok) throw new AssertionError(label);
    }

    public static List<String> run(class_3218 world, class_1657 player) {
        List<RecipeHandbookData.CraftPage> pages = RecipeHandbookData.craftingPages(world);
        // The expected count applies the same filter the pages should use: a supported namespace,
        // the crafting recipe type, and not forbidden by the blueprint policy; the floor of 41
        // keeps an empty or truncated recipe set from passing.
        long expected = world.method_8433().method_8126().stream()
                .filter(r -> RecipeHandbookData.supportedNamespace(r.method_8114().method_12836())
                        && r instanceof class_3955 && !BlueprintCraftingPolicy.forbidden(r)).count();
        check(pages.size() == expected && expected >= 41, "All allowed crafting recipes covered; blueprint crafting excluded");
        ArrayList<RecipeHandbookData.CraftPage> all = new ArrayList<>(pages);
        all.addAll(RecipeHandbookData.cookingPages(world));
        HashSet<class_2960> seen = new HashSet<>();
        int total = 0;
        for (HandbookCategories049.Group group : HandbookCategories049.available(all)) {
            for (RecipeHandbookData.CraftPage page : HandbookCategories049.inGroup(all, group.id())) {
                // HashSet.add returns false for an id already seen, so a page placed in two
                // folders fails here, while the total check below catches pages placed in no
                // folder.
                check(seen.add(page.id()), "Recipe appears in only one folder " + page.id());
                total++;
            }
        }
        check(total == all.size(), "All crafting and cooking recipes remain reachable in folders");
        ArrayList<RecipeHandbookData.CraftPage> reversed = new ArrayList<>(all);
        Collections.reverse(reversed);
        // Reversing the input and comparing the ordered results shows that ordering depends only
        // on page data; for example, pages A,B,C and C,B,A must produce the same ordered list.
        check(HandbookCategories049.ordered(reversed).equals(HandbookCategories049.ordered(all)), "Folder/order is independent of recipe insertion order");
        check(HandbookMaterials.ingredients(player, "folder/weapons", 0).isEmpty(), "Folder cannot grant experimental materials");
        for (RecipeHandbookData.CraftPage page : pages) {
            class_3955 recipe = (class_3955) world.method_8433().method_8130(page.id()).orElseThrow();
            // Each page gets a fresh 3x3 crafting inventory backed by a screen handler built on
            // the player's inventory, so items from earlier pages never carry over.
            class_1715 inventory = new class_1715(new DesignBenchScreenHandler(27, player.method_31548()), 3, 3);
            for (int slot = 0; slot < 9; slot++) {
                // Places a copy of the first accepted stack of each slot's ingredient; a slot with
                // no stacks passes only if its ingredient is empty, since otherwise a tag resolved
                // to nothing and the page could not be crafted.
                class_1799[] choices = page.grid().get(slot).method_8105();
                if (choices.length > 0) {
                    inventory.method_5447(slot, choices[0].method_7972());
                } else {
                    check(page.grid().get(slot).method_8103(), "A tag has no valid ingredients: " + page.id());
                }
            }
            // Matching is checked before crafting; the output comparison then requires both the
            // same item and the same count, so a page showing 3 of an item for a recipe that
            // yields 4 fails.
            check(recipe.method_8115(inventory, world), "Book's displayed grid must match actual recipe: " + page.id());
            class_1799 actual = recipe.method_8116(inventory, world.method_30349());
            check(actual.method_31574(page.output().method_7909()) && actual.method_7947() == page.output().method_7947(), "Book output/count must equal actual craft: " + page.id());
            // For pages that preserve data, a sentinel string is written into the tag of the stack
            // in slot 0, and the crafted result must carry the same value.
            if (page.preservesData()) {
                inventory.method_5438(0).method_7948().method_10582("HandbookSentinel", "genes-and-voice");
                check(recipe.method_8116(inventory, world.method_30349()).method_7969().method_10558("HandbookSentinel").equals("genes-and-voice"),
                        "Upgrade preserves blueprint NBT");
            }
        }
        // Only guides with exactly three inputs and an empty output count as hatch routes, and
        // exactly 15 of them are required.
        List<RecipeHandbookData.GuidePage> routes = RecipeHandbookData.hatchingPages().stream().filter(guide -> guide.inputs().size() == 3 && guide.output().method_7960()).toList();
        check(routes.size() == 15, "Ten species, two legacy embryos and three fused templates");
        for (RecipeHandbookData.GuidePage page : routes) {
            List<class_1799> inputs = page.inputs();
            boolean white = inputs.get(0).method_31574(ModItems.FLYING_WHITE_BLUEPRINT);
            boolean simple = CreatureBlueprints.isSimpleRevival(inputs.get(0));
            check(white || !CreatureBlueprints.speciesOf(inputs.get(0)).isEmpty(), "Guide's blueprint has actual hatch route");
            // Expected inputs by case: a simple revival takes field_8803 second and COMPOUND_FEED
            // third; the white blueprint takes field_8803 then field_8153; any other species takes
            // ANCIENT_DNA_SAMPLE then PROTEIN_SAMPLE.
            check(inputs.get(1).method_31574(!white && !simple ? ModItems.ANCIENT_DNA_SAMPLE : class_1802.field_8803)
                    && inputs.get(2).method_31574(simple ? ModItems.COMPOUND_FEED : white ? class_1802.field_8153 : ModItems.PROTEIN_SAMPLE),
                    "Guide ingredient order equals hatchery code");
        }
        check(RecipeHandbookData.carePages().size() >= 10, "Care/sample/voice/loot/riding guides");

        // Opening the book in either hand must not consume it and must return the handbook stack.
        int[] opened = {0};
        // The handler counts its calls in a one-element array so the lambda can change it, and the
        // finally block puts back a no-op handler even when a check throws.
        RecipeHandbookItem.setOpenHandler(() -> opened[0]++);
        try {
            for (class_1268 hand : class_1268.values()) {
                // Each hand gets a fresh single book; after use, that hand must still hold a stack
                // of 1 and the returned stack must be the handbook.
                player.method_6122(hand, new class_1799(ModItems.RECIPE_HANDBOOK));
                var result = ModItems.RECIPE_HANDBOOK.method_7836(world, player, hand);
                check(result.method_5467().method_23665() && player.method_5998(hand).method_7947() == 1 && result.method_5466().method_31574(ModItems.RECIPE_HANDBOOK),
                        "Opening book keeps item in either hand");
            }
        } finally {
            RecipeHandbookItem.setOpenHandler(() -> {
            });
        }
        // On a dedicated server the open handler must never run, so the counter must still be 0
        // after both hands.
        check(opened[0] == 0, "Dedicated server must not call client screen callback");
        // Compares only the path of the registered id, not its namespace.
        check(class_7923.field_41178.method_10221(ModItems.RECIPE_HANDBOOK).method_12832().equals("recipe_handbook"), "Book registered");
        return List.of("handbook_all_" + pages.size() + "_allowed_grids_actually_match_and_craft_blueprints_excluded",
                "handbook_ten_species_fifteen_hatch_routes_correct_order_and_new_care_guides",
                "handbook_both_hands_non_consuming_dedicated_server_safe",
                "handbook_subfolders_all_recipes_exactly_once_stable_order_cooking_preserved_folder_grant_rejected");
    }
}
