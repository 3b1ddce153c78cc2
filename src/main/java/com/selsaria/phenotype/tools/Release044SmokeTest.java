/*
 * Checks brewing, medicine, enchantment and care behavior directly against the running world's
 * registries and recipes, without spawning into the world. It builds a headless player with two
 * mode queries forced false, a dodo with a genome, and stacks enchanted by hand, then compares
 * each against the expected counts and durations. Each check throws on the first failure or
 * records a 044-prefixed name; the list is cleared at the start and copied on return.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CareHarvest042;
import com.selsaria.phenotype.entity.GroundLocomotion;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.FieldEnchantmentRecipe044;
import com.selsaria.phenotype.item.FieldEnchantments044;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.FieldTonicItem;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1860;
import net.minecraft.class_1890;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class Release044SmokeTest {
    private static final List<String> checks = new ArrayList<>();

    private static void check(boolean b, String name) {
        if (!b) throw new AssertionError("044 " + name);
        checks.add("044_" + name);
    }

    public static List<String> run(class_3218 w) {
        checks.clear();
        // Exactly twenty brewing routes must be registered.
        check(Brewing041.ROUTES.size() == 20, "twenty_native_brewing_routes");
        for (Brewing041.Route route : Brewing041.ROUTES) {
            // Each route is tried on all three bottle items, which gives 60 checks, each named by
            // ingredient id and target potion id.
            for (class_1792 bottle : List.of(class_1802.field_8574, class_1802.field_8436, class_1802.field_8150)) {
                class_1799 before = class_1844.method_8061(new class_1799(bottle), route.from());
                class_1799 after = class_1845.method_8078(new class_1799(route.ingredient()), before);
                // The brewed stack must stay the same bottle item and carry the route's target
                // potion.
                check(after.method_31574(bottle) && class_1844.method_8063(after) == route.to(),
                    "all_bottle_forms_" + class_7923.field_41178.method_10221(route.ingredient())
                        + "_" + class_7923.field_41179.method_10221(route.to()));
            }
        }
        // The anonymous subclass returns false from method_7325 and method_7337, so effects and
        // cures act as they would on an ordinary player.
        class_1657 p = new class_1657(w, new net.minecraft.class_2338(0, 65, 0), 0F,
            new GameProfile(UUID.randomUUID(), "Medicine044")) {
            @Override public boolean method_7325() { return false; }
            @Override public boolean method_7337() { return false; }
        };
        p.method_6092(new class_1293(class_1294.field_5899, 200));
        p.method_6092(new class_1293(Brewing041.LACERATION, 200));
        // Both effects are applied for 200 ticks; one tonic use must report success and leave no
        // affliction.
        check(((FieldTonicItem) ModItems.ANTIDOTE_TONIC).apply(p, p) && !Brewing041.hasAfflictions(p),
            "field_antidote_cures_laceration_once");
        // A new effect is applied so that clearAfflictions has something to remove; it must leave
        // none.
        p.method_6092(new class_1293(class_1294.field_5920, 200));
        Brewing041.clearAfflictions(p);
        check(!Brewing041.hasAfflictions(p), "brew_ward_uses_same_cure_list");
        // At 20 ticks per second, 2400 ticks is two minutes and 7200 ticks is six.
        check(Brewing041.PURITY.method_8049().get(0).method_5584() == 2400
            && Brewing041.LONG_PURITY.method_8049().get(0).method_5584() == 7200,
            "brewed_purity_last_two_or_six_minutes");
        for (String name : List.of("gentle_grooming_book", "purifying_edge_book", "field_ward_book")) {
            class_1860<?> recipe = (class_1860<?>) w.method_8433()
                .method_8130(new class_2960("genome_phenotype", name)).orElse(null);
            // The result must be a field_8598 stack with a non-empty StoredEnchantments list.
            check(recipe instanceof FieldEnchantmentRecipe044 && recipe.method_8110(w.method_30349()).method_31574(net.minecraft.class_1802.field_8598)
                && !recipe.method_8110(w.method_30349()).method_7969().method_10554("StoredEnchantments", 10).isEmpty(), "native_enchanted_book_" + name);
        }
        class_1799 brush = new class_1799(class_1802.field_42716);
        class_1890.method_8214(Map.of(FieldEnchantments044.GENTLE_GROOMING, 3), brush);
        ModularAnimalEntity bird = ModEntities.DODO.method_5883(w);
        bird.ensureGenome();
        CareHarvest042.Plan base = CareHarvest042.plan(bird, new class_1799(class_1802.field_42716), true);
        CareHarvest042.Plan improved = CareHarvest042.plan(bird, brush, true);
        // The unenchanted brush sets the baseline, so level 3 must add exactly 3 to the primary
        // count and shorten the delay.
        check(base != null && improved.primary().method_7947() == base.primary().method_7947() + 3
            && improved.delay() < base.delay(), "grooming_applies_to_real_care_plan");
        class_1799 wrong = new class_1799(class_1802.field_8802);
        class_1890.method_8214(Map.of(FieldEnchantments044.PURIFYING_EDGE, 3), wrong);
        // The enchantment is written to field_8802 directly, so level reads 0 only if it checks
        // the item as well as the stored data.
        check(FieldEnchantments044.level(FieldEnchantments044.PURIFYING_EDGE, wrong) == 0, "no_foreign_weapon_bonus");
        class_1799 right = new class_1799(Equipment034.COMPOSITE_SABRE);
        class_1890.method_8214(Map.of(FieldEnchantments044.PURIFYING_EDGE, 3), right);
        // On the mod's own sabre, the same level 3 must read back as 3.
        check(FieldEnchantments044.level(FieldEnchantments044.PURIFYING_EDGE, right) == 3,
            "native_mod_sword_enchant");
        // Exactly seven care pages may have a title starting with 0.4.4.
        check(RecipeHandbookData.carePages().stream().filter(page -> page.title().getString().startsWith("0.4.4")).count() == 7,
            "both_books_share_seven_new_guides");
        class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER);
        FieldSelection.select(analyzer, bird);
        FieldSelection.clear(analyzer);
        // The stack must still have a tag, but SelectedCreature must no longer be present after
        // clear.
        check(!analyzer.method_7969().method_25928("SelectedCreature"), "cleared_old_binding_without_erasing_item");
        GroundLocomotion gait = new GroundLocomotion();
        // A jump from 0.15 to 3.0 in one tick acts as a sudden position change; activity must stay
        // at 0 rather than count it as running.
        gait.tick(0.15D, 0D, 1F, true, 0.15D);
        gait.tick(3D, 0D, 1F, true, 3D);
        check(gait.activity(1F) == 0F, "teleport_correction_stops_false_run");
        return List.copyOf(checks);
    }

    private Release044SmokeTest() {}
}
