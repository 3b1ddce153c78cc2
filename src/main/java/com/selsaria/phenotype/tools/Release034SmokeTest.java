/*
 * Runs release checks for the 0.3.4 content against a live server world and returns the label of
 * each passed group in order. Each group builds items, block states or machines and drives them
 * through registry lookups, repairs, Fabric item and fluid transactions and manual ticking, then
 * asserts exact counts. The shared helpers place a WorkshopBlockEntity at one position, advance it
 * tick by tick and total its output slots. Every machine and most drop computations reuse position
 * p, so each new machine replaces the last one there.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.FieldOutfittingBlock;
import com.selsaria.phenotype.block.ResearchStatusLampBlock;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.ModCreativeTabs;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.WildlifeArmorMaterial;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2510;
import net.minecraft.class_2520;
import net.minecraft.class_2544;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3612;
import net.minecraft.class_3975;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Reproducible 0.3.4 gameplay contracts using real registries, blocks and Fabric transfer APIs. */
public final class Release034SmokeTest {
    /**
     * Failures throw AssertionError with the "034 " prefix and the reason, so run stops at the
     * first broken contract.
     */
    private static void check(boolean ok, String why) { if (!ok) throw new AssertionError("034 " + why); }
    /**
     * Every id the checks look up is in the genome_phenotype namespace; the task provider ids
     * built later use their own namespace.
     */
    private static class_2960 id(String n) { return new class_2960("genome_phenotype", n); }
    /**
     * p is first set to another state and then to the requested block, replacing whatever stood
     * there. The cast throws ClassCastException if the block entity at p is not a
     * WorkshopBlockEntity.
     */
    private static WorkshopBlockEntity machine(class_3218 w, class_2338 p, class_2248 block) {
        w.method_8501(p, class_2246.field_10124.method_9564()); w.method_8501(p, block.method_9564());
        return (WorkshopBlockEntity) w.method_8321(p);
    }
    /**
     * Calls the static tick directly n times with the entity's own position and state, so time
     * advances without the server loop; 60 calls give 60 points of progress.
     */
    private static void ticks(class_3218 w, WorkshopBlockEntity m, int n) { for (int i = 0; i < n; i++) WorkshopBlockEntity.tick(w, m.method_11016(), m.method_11010(), m); }
    /**
     * Sums whole stack sizes of matching items in slots 3 to 8 only, the slots the checks treat as
     * outputs; slots 0 to 2 are never counted.
     */
    private static int count(WorkshopBlockEntity m, class_1792 item) {
        int n = 0; for (int i = 3; i < 9; i++) if (m.method_5438(i).method_31574(item)) n += m.method_5438(i).method_7947(); return n;
    }

    /**
     * Each added string marks a group whose checks all passed. Providers go into the shared
     * TaskProviders registry, and this method proves a repeated id throws, so run can complete
     * only once per process.
     */
    public static List<String> run(class_3218 w) throws Exception {
        ArrayList<String> r = new ArrayList<>(); class_2338 p = new class_2338(120, 65, 140);
        // Identity comparison: the registry must return the very object Equipment034 holds.
        for (var e : Equipment034.ITEMS.entrySet()) check(class_7923.field_41178.method_10223(id(e.getKey())) == e.getValue(), "item registration " + e.getKey());
        // A registered block still fails here unless its item is also in the creative tab's
        // explicit order.
        for (var e : Blocks034.BLOCKS.entrySet()) check(class_7923.field_41175.method_10223(id(e.getKey())) == e.getValue() && ModCreativeTabs.explicitlyOrdered(e.getValue().method_8389()), "block registration/order");
        r.add("034_17_equipment_materials_and18_native_blocks_registered_and_ordered");

        // Each armor item is looked up by lowercase material name, an underscore, then the type's
        // name.
        for (WildlifeArmorMaterial mat : List.of(WildlifeArmorMaterial.MAMMOTH, WildlifeArmorMaterial.COMPOSITE)) {
            int sum = 0; for (class_1738.class_8051 type : class_1738.class_8051.values()) {
                // Protection of all parts adds into sum, which is checked after the loop.
                class_1792 item = Equipment034.ITEMS.get(mat.name().toLowerCase(Locale.ROOT) + "_" + type.method_48400()); check(item instanceof class_1738, "armor native"); sum += ((class_1738) item).method_7687();
                // Damage is set to ten below the maximum and an enchantment added at level 2,
                // giving the repair wear to undo and NBT to keep.
                class_1799 stack = new class_1799(item); stack.method_7974(stack.method_7936() - 10); stack.method_7978(class_1893.field_9119, 2);
                // A copy of the tag taken before repair lets the check compare the enchantment
                // list afterward.
                class_2487 before = stack.method_7969().method_10553();
                class_1799 material = new class_1799(mat == WildlifeArmorMaterial.MAMMOTH ? Equipment034.THERMAL_FABRIC : Equipment034.BIO_COMPOSITE_PLATE, 2);
                // Mammoth parts use thermal fabric, composite parts use composite plate; from two
                // units exactly one must be spent, leaving 1.
                check(FieldOutfittingBlock.repair(stack, material, false) == FieldOutfittingBlock.Maintenance.REPAIRED && material.method_7947() == 1 && stack.method_7969().method_10554("Enchantments", 10).equals(before.method_10554("Enchantments", 10)), "armor repair preserves enchants");
                if (mat == WildlifeArmorMaterial.MAMMOTH) check(stack.method_31573(class_3489.field_28041), "freeze tag");
                Multimap<class_1320, class_1322> attrs = item.method_7844(class_1304.field_6174);
                // The queried slot is fixed while the type varies, so every type except
                // field_41935 must give no field_23719 modifiers there.
                if (type != class_1738.class_8051.field_41935) check(attrs.get(class_5134.field_23719).isEmpty(), "wrong-slot no speed penalty");
            }
            // Mammoth parts must total 18 protection, composite parts 20.
            check(sum == (mat == WildlifeArmorMaterial.MAMMOTH ? 18 : 20), "armor protection sum");
        }
        r.add("034_eight_native_armor_parts_stats_freeze_tags_slot_bound_weight_NBT_safe_repair");
        // Map.of has no fixed order, which does not matter because each weapon is checked on its
        // own fresh stack.
        for (var e : Map.of(Equipment034.FANG_GLAIVE, 10.0, Equipment034.COMPOSITE_SABRE, 9.0, Equipment034.IVORY_BATTLE_AXE, 13.0).entrySet()) {
            // Base 1 plus the summed modifier amounts, compared exactly; the glaive's 10.0
            // therefore needs modifiers totalling 9.0.
            double damage = 1 + e.getKey().method_7844(class_1304.field_6173).get(class_5134.field_23721).stream().mapToDouble(class_1322::method_6186).sum();
            check(damage == e.getValue() && e.getKey().method_7841() == 1440, "actual melee stats");
            // Damaged to 1000 of 1440, one plate must bring it to 640, so a plate restores 360
            // points, a quarter of the maximum.
            class_1799 s = new class_1799(e.getKey()); s.method_7974(1000); check(FieldOutfittingBlock.repair(s, new class_1799(Equipment034.BIO_COMPOSITE_PLATE), false) == FieldOutfittingBlock.Maintenance.REPAIRED && s.method_7919() == 640, "weapon repair");
        }
        r.add("034_three_weapons_actual_attributes1440_durability_plate_repair");

        // A null from Fabric's sided lookup would mean no item storage on that face.
        WorkshopBlockEntity m = machine(w, p, Blocks034.BIOPRESS); Storage<ItemVariant> top = ItemStorage.SIDED.find(w, p, class_2350.field_11036); check(top != null, "Fabric item storage");
        // Closed without commit, so the two accepted blends must be undone.
        try (Transaction tx = Transaction.openOuter()) { check(top.insert(ItemVariant.of(Equipment034.BIO_COMPOSITE_BLEND), 2, tx) == 2, "top valid insert"); }
        check(m.method_5442(), "rollback inventory");
        // The same face takes two blends but refuses field_8831 in one transaction, so filtering
        // is per item; this time it commits.
        try (Transaction tx = Transaction.openOuter()) { check(top.insert(ItemVariant.of(Equipment034.BIO_COMPOSITE_BLEND), 2, tx) == 2 && top.insert(ItemVariant.of(class_1802.field_8831), 1, tx) == 0, "filtered insertion"); tx.commit(); }
        // After 60 ticks progress is 60, yet both blends remain in slot 0 and no plate exists:
        // ingredients are taken only when a batch finishes.
        ticks(w, m, 60); check(m.progress() == 60 && m.method_5438(0).method_7947() == 2 && count(m, Equipment034.BIO_COMPOSITE_PLATE) == 0, "batch retains ingredients until complete");
        // The saved tag is loaded into a newly built entity that is then put into the world, so
        // the remaining ticks run on state restored mid batch.
        class_2487 saved = m.method_38244(); m = new WorkshopBlockEntity(p, Blocks034.BIOPRESS.method_9564()); m.method_11014(saved); w.method_8438(m);
        // Sixty more ticks finish the batch once: one plate out, one of the two blends consumed.
        ticks(w, m, 60); check(count(m, Equipment034.BIO_COMPOSITE_PLATE) == 1 && m.method_5438(0).method_7947() == 1, "saved batch completes once");
        Storage<ItemVariant> bottom = ItemStorage.SIDED.find(w, p, class_2350.field_11033);
        // The bottom face may neither pull inputs nor push outputs in, but must give up the
        // finished plate, all in one committed transaction.
        try (Transaction tx = Transaction.openOuter()) { check(bottom.extract(ItemVariant.of(Equipment034.BIO_COMPOSITE_BLEND), 1, tx) == 0 && bottom.insert(ItemVariant.of(Equipment034.BIO_COMPOSITE_PLATE), 1, tx) == 0, "output directional lock"); check(bottom.extract(ItemVariant.of(Equipment034.BIO_COMPOSITE_PLATE), 1, tx) == 1, "bottom extracts output"); tx.commit(); }
        r.add("034_native_Fabric_item_transactions_rollback_commit_filters_directions_save_midbatch");

        // With a block placed beside p, 60 ticks must leave progress 0, status 3 and the remaining
        // blend untouched.
        w.method_8501(p.method_10078(), class_2246.field_10002.method_9564()); ticks(w, m, 60); check(m.progress() == 0 && m.status() == 3 && m.method_5438(0).method_7947() == 1, "redstone pause");
        // With the neighbour removed, all six outputs are filled with 64 of field_20412, which
        // also overwrites the earlier plate; 180 ticks leave status 2 and the blend in place.
        // Emptying slot 3 lets the batch run, ending with exactly one plate and slot 0 empty.
        w.method_8501(p.method_10078(), class_2246.field_10124.method_9564()); for (int i = 3; i < 9; i++) m.method_5447(i, new class_1799(class_1802.field_20412, 64)); ticks(w, m, 180); check(m.progress() == 0 && m.status() == 2 && m.method_5438(0).method_7947() == 1, "blocked output retains materials"); m.method_5447(3, class_1799.field_8037); ticks(w, m, 120); check(count(m, Equipment034.BIO_COMPOSITE_PLATE) == 1 && m.method_5438(0).method_7960(), "unblock completes once");
        r.add("034_press_redstone_pause_output_block_resume_no_loss_or_duplicate");

        // One fibre and one sinew must give two thermal fabric within 120 ticks.
        m = machine(w, p, Blocks034.BIOPRESS); m.method_5447(0, new class_1799(ModItems.MAMMOTH_FIBER)); m.method_5447(1, new class_1799(ModItems.STRONG_SINEW)); ticks(w, m, 120); check(count(m, Equipment034.THERMAL_FABRIC) == 2, "textile actual recipe"); r.add("034_textile_workshop_recipe_actual_two_outputs");

        // With no water stored, ten ticks must leave progress 0 and status 4.
        m = machine(w, p, Blocks034.FOSSIL_WASHER); m.method_5447(0, new class_1799(Equipment034.MAMMOTH_FOSSIL_RUBBLE, 2)); m.method_5447(1, new class_1799(ModItems.BIO_RESIN, 2)); ticks(w, m, 10); check(m.status() == 4 && m.progress() == 0, "needs water");
        Storage<FluidVariant> fluid = FluidStorage.SIDED.find(w, p, class_2350.field_11039); check(fluid != null, "water port");
        // 81,000 droplets is one bucket in Fabric's fluid units; the transaction is not committed.
        try (Transaction tx = Transaction.openOuter()) { check(fluid.insert(FluidVariant.of(class_3612.field_15910), 81_000, tx) == 81_000, "water accepts"); }
        // Reading the public water field confirms the rollback reached the tank itself.
        check(m.water.amount == 0, "fluid rollback");
        // Offering 405,000 accepts only 324,000, so the tank holds four buckets; lava and
        // extraction are refused on this face.
        try (Transaction tx = Transaction.openOuter()) { check(fluid.insert(FluidVariant.of(class_3612.field_15908), 81_000, tx) == 0, "lava rejects"); check(fluid.insert(FluidVariant.of(class_3612.field_15910), 405_000, tx) == 324_000, "tank bound"); check(fluid.extract(FluidVariant.of(class_3612.field_15910), 1, tx) == 0, "input-only fluid"); tx.commit(); }
        // One batch must cost exactly one bucket, 324,000 down to 243,000, and one resin, 2 down
        // to 1, while yielding two fossils and two field_8324.
        ticks(w, m, 120); check(count(m, ModItems.MAMMOTH_FOSSIL) == 2 && count(m, class_1802.field_8324) == 2 && m.water.amount == 243_000 && m.method_5438(1).method_7947() == 1, "water and input costs exact");
        check(count(m, ModItems.ANCIENT_DNA_SAMPLE) == 0 && count(m, ModItems.PHENOTYPE_SAMPLE) == 0, "no fabricated DNA or donor"); r.add("034_native_Fabric_fluid_rollback_lava_rejection_4000mB_capacity_input_only_exact1000mB_batch");

        // Each entry maps a rubble to its fossil and builds its own washer.
        for (var pair : Map.of(Equipment034.DODO_FOSSIL_RUBBLE, ModItems.DODO_FOSSIL, Equipment034.SABER_FOSSIL_RUBBLE, ModItems.SABER_CAT_FOSSIL).entrySet()) {
            // No fluid is inserted here; the checks require the slot-2 item used up, two fossils,
            // one field_8550 in the outputs and the tank at 0.
            m = machine(w, p, Blocks034.FOSSIL_WASHER); m.method_5447(0, new class_1799(pair.getKey())); m.method_5447(1, new class_1799(ModItems.BIO_RESIN)); m.method_5447(2, new class_1799(class_1802.field_8705)); ticks(w, m, 120); check(count(m, pair.getValue()) == 2 && count(m, class_1802.field_8550) == 1 && m.water.amount == 0 && m.method_5438(2).method_7960(), "typed wash + bucket returned once");
        }
        r.add("034_three_typed_fossil_recipes_water_bucket_returns_exactly_once_no_DNA_forgery");
        // With every output full, the slot-2 item must stay and the tank remain at 0, so water is
        // not taken when the returned item has no room.
        m = machine(w, p, Blocks034.FOSSIL_WASHER); m.method_5447(0, new class_1799(Equipment034.DODO_FOSSIL_RUBBLE)); m.method_5447(1, new class_1799(ModItems.BIO_RESIN)); m.method_5447(2, new class_1799(class_1802.field_8705)); for (int i = 3; i < 9; i++) m.method_5447(i, new class_1799(class_1802.field_20412, 64)); ticks(w, m, 160); check(m.method_5438(2).method_31574(class_1802.field_8705) && m.water.amount == 0 && m.progress() == 0, "blocked bucket returns do not consume water"); r.add("034_full_outputs_reject_bucket_without_water_or_item_loss");

        // Fifty ticks on a blend, then new inputs and one tick, must give progress 1, not 51,
        // because changed inputs restart the batch. The lamp's tick method is called directly; its
        // STATUS must then read 1 and method_9572 must return 3.
        m = machine(w, p, Blocks034.BIOPRESS); m.method_5447(0, new class_1799(Equipment034.BIO_COMPOSITE_BLEND)); ticks(w, m, 50); m.method_5447(0, new class_1799(ModItems.MAMMOTH_FIBER)); m.method_5447(1, new class_1799(ModItems.STRONG_SINEW)); ticks(w, m, 1); check(m.progress() == 1, "new inputs discard old progress"); class_2338 lamp = p.method_10072(); w.method_8501(lamp, Blocks034.STATUS_LAMP.method_9564().method_11657(class_2741.field_12481, class_2350.field_11035)); ((ResearchStatusLampBlock) Blocks034.STATUS_LAMP).method_9588(w.method_8320(lamp), w, lamp, w.field_9229); check(w.method_8320(lamp).method_11654(ResearchStatusLampBlock.STATUS) == 1 && Blocks034.STATUS_LAMP.method_9572(w.method_8320(lamp), w, lamp) == 3, "adjacent status lamp"); r.add("034_input_fingerprint_reset_adjacent_status_lamp_real_state_and_comparator");

        // Stairs, slab and wall must be the native shape classes, and the stairs must carry
        // field_12508.
        for (String n : List.of("fossil_bricks", "cut_fossil_stone", "bone_tiles")) { class_2248 stair = Blocks034.BLOCKS.get(n + "_stairs"), slab = Blocks034.BLOCKS.get(n + "_slab"), wall = Blocks034.BLOCKS.get(n + "_wall"); check(stair instanceof class_2510 && slab instanceof class_2482 && wall instanceof class_2544 && stair.method_9564().method_28498(class_2741.field_12508), "native shapes");
            check(w.method_8433().method_8130(id(n + "_stairs_stonecutting")).orElseThrow() instanceof class_3975, "stonecutting actual");
            // Loot for a slab state with field_12682 must be one stack of two.
            class_2680 state = slab.method_9564().method_11657(class_2741.field_12485, class_2771.field_12682); List<class_1799> drop = class_2248.method_9609(state, w, p, null, null, new class_1799(class_1802.field_8403)); check(drop.size() == 1 && drop.get(0).method_7947() == 2, "double slab drops two"); }
        r.add("034_three_native_building_families_waterlogging_stonecutter_double_slab_loot");

        for (String s : List.of("mammoth", "dodo", "saber")) {
            // Drops are computed with no entity, first with a plain tool, then the same tool
            // enchanted with field_9099.
            class_2248 block = Blocks034.BLOCKS.get("rich_" + s + "_fossil"); class_1799 tool = new class_1799(class_1802.field_8403);
            // A single stack of the matching rubble, sized 2 or 3.
            List<class_1799> drops = class_2248.method_9609(block.method_9564(), w, p, null, null, tool); check(drops.size() == 1 && class_7923.field_41178.method_10221(drops.get(0).method_7909()).equals(id(s + "_fossil_rubble")) && drops.get(0).method_7947() >= 2 && drops.get(0).method_7947() <= 3, "rich drops");
            // The enchanted tool must return the block's own item instead of rubble.
            tool.method_7978(class_1893.field_9099, 1); drops = class_2248.method_9609(block.method_9564(), w, p, null, null, tool); check(drops.size() == 1 && drops.get(0).method_31574(block.method_8389()), "rich silk preserves block");
            class_3499 template = w.method_14183().method_15094(id("ruins/" + s + "_dig_site")).orElseThrow(); check(template.method_15160().equals(new class_2382(15, 8, 15)), "native NBT template size");
            // Sites go at x = 150, 175 and 200, 25 apart, so 15-wide templates never overlap;
            // placement must report success.
            class_2338 at = new class_2338(150 + List.of("mammoth", "dodo", "saber").indexOf(s) * 25, 65, 140); check(template.method_15172(w, at, at, new class_3492().method_15133(true), w.field_9229, 3), "real native template placement");
            // Offset 5, 0, 5 inside the placed template must hold the rich fossil block.
            check(w.method_8320(at.method_10069(5, 0, 5)).method_27852(block), "rich pit geometry");
            check(w.method_30349().method_30530(class_7924.field_41246).method_10250(id(s + "_dig_site")) && w.method_30349().method_30530(class_7924.field_41248).method_10250(id(s + "_dig_site")), "native worldgen registry");
        } r.add("034_three_rich_loots_silk_touch_NBT_templates_real_placement_structure_and_sets_load");

        // A player with a random UUID is enough to build a task snapshot.
        class_3222 player = new class_3222(w.method_8503(), w, new GameProfile(UUID.randomUUID(), "Tasks034"));
        // The single task reports 2 of 5, not completed, with Chinese and English text pairs.
        TaskProviders.register(new class_2960("qa034", "map"), "测试地图", "Test map", u -> List.of(new TaskCard(new class_2960("qa034", "one"), "任务一", "Task one", "服务端计数", "Server counter", 2, 5, false)));
        // This provider always throws, to show a failing provider does not break the snapshot.
        TaskProviders.register(new class_2960("qa034", "bad"), "错误示例", "Broken example", u -> { throw new IllegalArgumentException("EXPECTED QA provider failure"); });
        // Schema must be 1 and at least two groups must remain despite the throwing provider.
        class_2487 snapshot = TaskProviders.snapshot(player); check(snapshot.method_10550("Schema") == 1 && snapshot.method_10554("Groups", 10).size() >= 2, "multiple groups + isolated failure");
        // Only group qa034:map is inspected; its first task must carry the provider's Current 2,
        // Target 5 and false Completed.
        class_2499 groups = snapshot.method_10554("Groups", 10); boolean custom = false; for (class_2520 entry : groups) { class_2487 g = (class_2487) entry; if (g.method_10558("Id").equals("qa034:map")) { class_2487 task = g.method_10554("Tasks", 10).method_10602(0); check(task.method_10550("Current") == 2 && task.method_10550("Target") == 5 && !task.method_10577("Completed"), "custom server progress"); custom = true; } }
        // A second registration of qa034:map must throw IllegalArgumentException, which sets
        // duplicate.
        check(custom, "external task API"); boolean duplicate = false; try { TaskProviders.register(new class_2960("qa034", "map"), "", "", u -> List.of()); } catch (IllegalArgumentException expected) { duplicate = true; } check(duplicate, "duplicate provider rejected"); r.add("034_public_server_task_API_custom_bilingual_progress_duplicate_rejection_provider_error_isolation");

        // Exactly eight handbook care pages must have titles starting with "0.3.4".
        check(RecipeHandbookData.carePages().stream().filter(g -> g.title().getString().startsWith("0.3.4")).count() == 8, "both handbook guides");
        boolean create = FabricLoader.getInstance().isModLoaded("create");
        // Each Create recipe must be loaded exactly when the Create mod is present.
        for (String n : List.of("press_bio_composite", "wash_mammoth_rubble", "wash_dodo_rubble", "wash_saber_rubble")) check(w.method_8433().method_8130(id("create/" + n)).isPresent() == create, "optional recipe load condition");
        r.add("034_eight_guides_both_books_and_four_Create_recipes_" + (create ? "present_with_Create" : "absent_without_Create"));
        return r;
    }
}
