/*
 * Runs an integration check inside a live server world. It builds a fake player and a cleared test
 * area, then exercises animal feeding, trough binding, companion healing, egg status and saving,
 * equipment numbers, handbook pages and the map task catalog. Every assertion goes through check,
 * which throws on the first failure and otherwise records a prefixed name, so the returned list
 * names the passed checks in order. The steps share the world, the player p and the spawned
 * animals, and later steps rely on earlier blocks being restored and inventories being emptied.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.ResearchStationBlockEntity;
import com.selsaria.phenotype.entity.CareStatus043;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.WildlifeArmorMaterial;
import com.selsaria.phenotype.item.WildlifeToolMaterial;
import com.selsaria.phenotype.research.api.MapTaskCatalog;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2598;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5134;

public final class Release043SmokeTest {
    /**
     * Static and shared by every call to run, which clears it first, so each result list holds
     * only the current run's names.
     */
    private static final List<String> checks = new ArrayList<>();
    private static void check(boolean ok, String name) {
        if (!ok) throw new AssertionError("043 " + name);
        checks.add("043_" + name);
    }

    /**
     * Builds a fresh catalog snapshot on every call, so each read reflects the player's inventory
     * at that moment; tag type 10 selects compound entries of the Tasks list.
     */
    private static class_2487 row(class_3222 p, class_2960 map, int i) {
        return MapTaskCatalog.snapshot(p, map).method_10554("Tasks", 10).method_10602(i);
    }

    public static List<String> run(class_3218 w) throws Exception {
        checks.clear();
        // Refuses to continue unless the server's level name is the dedicated smoke world, because
        // the run overwrites blocks and registers a player.
        check(w.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "isolated_guard");
        class_3222 p = new class_3222(w.method_8503(), w, new GameProfile(UUID.randomUUID(), "Integration043"));
        // The player is constructed without a network handler, so one is attached over a new
        // class_2535 before any code can send to it.
        p.field_13987 = new class_3244(w.method_8503(), new class_2535(class_2598.field_11941), p);
        p.method_5808(475.5, 65.0, 410.5, 0F, 0F);
        // Covers x 470 to 515 and z 402 to 430, which is 46 by 29 columns, with field_10340 at y
        // 64 and field_10124 from y 65 through 73; the elephant at 478.5, 412.5 stands inside this
        // box.
        for (int x = 470; x <= 515; x++) for (int z = 402; z <= 430; z++) {
            w.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
            for (int y = 65; y < 74; y++) w.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        ElephantEntity animal = ModEntities.ELEPHANT.method_5883(w);
        animal.method_5808(478.5, 65.0, 412.5, 0F, 0F);
        animal.method_24830(true);
        check(w.method_8649(animal), "spawn_modern_elephant");
        // With the area just cleared, the habitat test must pass before any block is added, so the
        // following failures can be traced to a single placed block.
        check(ResearchStationBlockEntity.habitatClear(w, animal), "habitat_support_floor_not_obstruction");
        // Three blocks above the elephant's feet at y 65; it is reset right after the check so the
        // side-wall test sees only its own block.
        class_2338 head = new class_2338(478, 68, 412);
        w.method_8501(head, class_2246.field_10340.method_9564());
        check(!ResearchStationBlockEntity.habitatClear(w, animal), "habitat_low_ceiling_detected");
        w.method_8501(head, class_2246.field_10124.method_9564());
        class_2338 wall = new class_2338(480, 65, 412);
        w.method_8501(wall, class_2246.field_10340.method_9564());
        check(!ResearchStationBlockEntity.habitatClear(w, animal), "habitat_sidewall_detected");
        w.method_8501(wall, class_2246.field_10124.method_9564());
        // Three feeds fill the reserve, and health is then set six below maximum, so only the held
        // item can still heal.
        animal.care().feed(); animal.care().feed(); animal.care().feed();
        animal.method_6033(animal.method_6063() - 6F);
        p.method_5660(true);
        p.method_6122(class_1268.field_5808, new class_1799(ModItems.COMPOUND_FEED, 2));
        // Starting from two items at max minus 6, the check expects exactly one item used, health
        // at max minus 2 (a gain of 4), and the charge count still at 3.
        check(animal.care().interact(animal, animal, p, class_1268.field_5808).method_23665()
            && p.method_6047().method_7947() == 1 && animal.method_6032() == animal.method_6063() - 2F
            && animal.care().charges() == 3, "full_reserve_injured_hand_feed_exact_cost");
        // At full health a second interaction must leave the single remaining item untouched.
        animal.method_6033(animal.method_6063());
        animal.care().interact(animal, animal, p, class_1268.field_5808);
        check(p.method_6047().method_7947() == 1, "full_healthy_hand_no_waste");

        // Temporarily register the test player as online so owner lookups can find it.
        class_3324 manager = w.method_8503().method_3760();
        // This depends on the runtime field name "field_14354" (the player map). If it is absent,
        // getDeclaredField throws before the player is added.
        Field onlineField = class_3324.class.getDeclaredField("field_14354");
        onlineField.setAccessible(true);
        // The map is changed in place, so the player must be removed again; the finally block
        // below does this even when a check throws.
        java.util.Map<UUID, class_3222> online = (java.util.Map<UUID, class_3222>) onlineField.get(manager);
        online.put(p.method_5667(), p);
        try {
            class_2338 pos = new class_2338(474, 65, 409);
            w.method_8501(pos, ModBlocks.FEEDING_TROUGH.method_9564());
            // The cast requires the block placed above to produce a ResearchStationBlockEntity;
            // any other type throws ClassCastException.
            ResearchStationBlockEntity trough = (ResearchStationBlockEntity) w.method_8321(pos);
            trough.setOwner(p.method_5667());
            // Health is set four below maximum and the trough holds three feed, so one item is
            // expected to heal fully and leave two.
            animal.method_6033(animal.method_6063() - 4F);
            class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER);
            FieldSelection.select(analyzer, animal);
            trough.method_5447(0, new class_1799(ModItems.COMPOUND_FEED, 3));
            check(trough.bind(p, analyzer), "owner_bind_nearby_loaded_target");
            // Property index 2 must equal health times ten, rounded; for example, a maximum of 20
            // heals to 20 and must read 200, which shows the UI value is updated in the same call.
            check(animal.method_6032() == animal.method_6063()
                && trough.method_5438(0).method_7947() == 2
                && trough.properties().method_17390(2) == Math.round(animal.method_6032() * 10F),
                "trough_full_stock_heals_and_immediate_UI");
        } finally {
            online.remove(p.method_5667());
        }

        // Each of the eight trait strings gets a new entity with a full reserve and health four
        // below maximum; the station feed must heal it fully without changing the trait.
        for (String shape : List.of("giraffe_neck", "long_fur", "horns", "big_head",
            "long_tail", "feathers", "shell", "glow_markings")) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(w);
            white.setTrait(shape);
            white.setOwnerUuid(p.method_5667());
            white.companionCare().feed(); white.companionCare().feed(); white.companionCare().feed();
            white.method_6033(white.method_6063() - 4F);
            check(white.feedAtStation(p) && white.method_6032() == white.method_6063()
                    && white.getTrait().equals(shape),
                "all_eight_white_full_stock_healing_" + shape);
            // Calling feedAtStation again at once must return false, so the first call is the only
            // one that counts for each trait.
            check(!white.feedAtStation(p), "white_no_cooldown_bypass_" + shape);
        }

        ModularAnimalEntity bird = ModEntities.DODO.method_5883(w);
        bird.method_24830(true);
        class_2487 empty = CareStatus043.snapshot(bird);
        // Before any feeding, the snapshot must report -1 seconds and a paused clock.
        check(empty.method_10550("ObservedEggSeconds") == -1
            && empty.method_10577("ObservedEggPaused"), "unfed_egg_not_started");
        bird.eggs().feed(bird, 2);
        class_2487 status = CareStatus043.snapshot(bird);
        // After two food, the clock must run with at least 30 seconds reported.
        check(status.method_10550("ObservedEggFood") == 2
            && status.method_10550("ObservedEggSeconds") >= 30
            && !status.method_10577("ObservedEggPaused"), "egg_independent_loaded_status");
        // Setting field_6235 to 4 alone must switch the snapshot to paused.
        bird.field_6235 = 4;
        check(CareStatus043.snapshot(bird).method_10577("ObservedEggPaused"), "injured_egg_clock_pause");
        class_2487 saved = new class_2487();
        // The dodo is written to a new compound and read into a second dodo, whose food and
        // remaining time must match the original's.
        bird.method_5647(saved);
        ModularAnimalEntity read = ModEntities.DODO.method_5883(w);
        read.method_5651(saved);
        check(read.eggs().food() == 2 && read.eggs().remaining() == bird.eggs().remaining(),
            "egg_state_survives_diagnostics_and_save");
        // All three workshop weapons must report a maximum damage of exactly 1440.
        check(Equipment034.FANG_GLAIVE.method_7841() == 1440
            && Equipment034.COMPOSITE_SABRE.method_7841() == 1440
            && Equipment034.IVORY_BATTLE_AXE.method_7841() == 1440,
            "workshop_durability_1440");
        // For armor type field_41935, composite must report 1056 and mammoth 816, and composite
        // enchantability must be 15.
        check(WildlifeArmorMaterial.COMPOSITE.method_48402(class_1738.class_8051.field_41935) == 1056
            && WildlifeArmorMaterial.MAMMOTH.method_48402(class_1738.class_8051.field_41935) == 816
            && WildlifeArmorMaterial.COMPOSITE.method_7699() == 15,
            "armor_twenty_percent_and_enchantability");
        check(WildlifeToolMaterial.FANG.method_8023().method_8093(new class_1799(Content042.CLEANSED_FANG))
            && WildlifeToolMaterial.IVORY.method_8023().method_8093(new class_1799(Content042.PURIFIED_IVORY)),
            "peaceful_material_tool_repairs");
        Multimap<class_1320, class_1322> attrs = Equipment034.FANG_GLAIVE.method_7844(class_1304.field_6173);
        // Base 4.0 plus the summed attack speed modifiers in slot field_6173 must land within
        // 0.0001 of 1.1; a single modifier of -2.9 would satisfy this.
        check(Math.abs((4.0D + attrs.get(class_5134.field_23723).stream().mapToDouble(modifier -> modifier.method_6186()).sum()) - 1.1D) < 0.0001D,
            "glaive_attack_speed_1_1");
        // Exactly eight care pages may have a title starting with 0.4.3; a ninth or a missing one
        // fails.
        check(RecipeHandbookData.carePages().stream().filter(page -> page.title().getString().startsWith("0.4.3")).count() == 8,
            "eight_shared_handbook_guides");

        class_2960 chainMap = new class_2960("qa043", "chain");
        class_2960 otherMap = new class_2960("qa043", "other");
        p.method_31548().method_5448();
        // Only the first chain item is held, so row 1 must stay locked with a Current count of 0.
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8687));
        check(row(p, chainMap, 1).method_10577("Locked") && !row(p, chainMap, 1).method_10577("Completed")
                && row(p, chainMap, 1).method_10550("Current") == 0,
            "future_item_cannot_skip_prerequisite");
        // Adding the second item to slot 1 must both unlock and complete row 1.
        p.method_31548().method_5447(1, new class_1799(class_1802.field_8477));
        check(row(p, chainMap, 1).method_10577("Completed") && !row(p, chainMap, 1).method_10577("Locked"),
            "DAG_unlocks_with_real_prerequisite");
        // After the inventory is emptied, rows 0 and 1 must still read completed, so completion is
        // stored and not recomputed from held items.
        p.method_31548().method_5448();
        check(row(p, chainMap, 0).method_10577("Completed") && row(p, chainMap, 1).method_10577("Completed"),
            "spent_material_completion_latched");
        // The same items must not complete the first row of a different map.
        check(!row(p, otherMap, 0).method_10577("Completed"), "cross_map_progress_isolated");
        // A second player, never given items, must see no completion on the chain map.
        class_3222 outsider = new class_3222(w.method_8503(), w, new GameProfile(UUID.randomUUID(), "Other043"));
        check(!row(outsider, chainMap, 0).method_10577("Completed"), "cross_player_progress_isolated");
        // Each of these four map ids must be absent from the loaded catalog, as its dependency
        // list must be refused when the catalog loads.
        for (String invalid : List.of("cycle", "unknown", "self", "duplicate")) {
            check(!MapTaskCatalog.maps().contains(new class_2960("qa043", invalid)),
                "reject_invalid_dependencies_" + invalid);
        }
        // The items are placed in swapped slots, and row 0 of the reversed map must still
        // complete.
        class_2960 reversed = new class_2960("qa043", "reversed");
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        p.method_31548().method_5447(1, new class_1799(class_1802.field_8687));
        check(row(p, reversed, 0).method_10577("Completed"), "DAG_display_order_independent");
        p.method_31548().method_5448();

        class_2960 large = new class_2960("qa043", "large");
        // Selecting a map changes the server-wide context that the grouped snapshot reads.
        MapTaskContext.select(w.method_8503(), large);
        check(MapTaskCatalog.snapshot(p, large).method_10554("Tasks", 10).size() == 96, "single_map_96_steps");
        // Adds 80 cards to the large map, so the grouped snapshot should carry 96 plus 80, or 176,
        // tasks.
        TaskProviders.registerForMap(new class_2960("qa043", "supplement"), large, "补充", "Supplement", ignored -> {
            ArrayList<TaskCard> list = new ArrayList<>();
            for (int i = 0; i < 80; i++) {
                list.add(new TaskCard(new class_2960("qa043", "extra_" + i), "条目", "Entry", "", "", 0, 1, false));
            }
            return list;
        });
        class_2487 n = TaskProviders.snapshot(p);
        int total = 0;
        for (class_2520 group : n.method_10554("Groups", 10)) {
            total += ((class_2487) group).method_10554("Tasks", 10).size();
        }
        // At least 176 tasks in total, with Truncated false, shows that neither list is cut at 64.
        check(total >= 176 && !n.method_10577("Truncated"), "large_map_and_supplement_not_old_64_cap");
        MapTaskContext.select(w.method_8503(), new class_2960("qa043", "heavy"));
        class_2487 bounded = TaskProviders.snapshot(p);
        class_2540 buf = PacketByteBufs.create();
        try {
            // The heavy map is written into a real packet buffer; it must come in under 262144
            // bytes and be marked Truncated.
            buf.method_10794(bounded);
            check(buf.readableBytes() < 262144 && bounded.method_10577("Truncated"),
                "UTF8_NBT_byte_budget_explicit_truncation");
        } finally {
            // Released in finally so the buffer is freed even when the size check throws.
            buf.release();
        }
        MapTaskContext.select(w.method_8503(), new class_2960("qa043", "removed"));
        // A map id with no catalog entry must yield a MapMissing flag in the snapshot and not
        // throw.
        check(TaskProviders.snapshot(p).method_10577("MapMissing"), "missing_map_diagnostics_preserve_identity");
        // The command result must be above zero when run from the server's own command source.
        check(w.method_8503().method_3734().method_9235().execute(
            "genome_tasks list", w.method_8503().method_3739()) > 0, "admin_catalog_list_command");
        // Clears the server-wide map selection so later code does not see the test map.
        MapTaskContext.select(w.method_8503(), null);
        // The copy is taken so a later run, which clears the shared list, cannot change this
        // result.
        return List.copyOf(checks);
    }

    private Release043SmokeTest() {}
}
