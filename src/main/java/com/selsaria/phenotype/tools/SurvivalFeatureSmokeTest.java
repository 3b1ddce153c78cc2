/*
 * Runs an in-world smoke test of survival features against a live server world and returns one
 * result token for each section that passes. The first failed check throws and ends the run. run
 * goes through its sections in a fixed order: biome features and spawn habitats, ore placement and
 * loot, machine screen slot layout, design bench upgrade, blueprint stabilization, bench progress
 * and reload, hatchery blocked output and embryo persistence, machine breaking, and elephant
 * saddling and riding. It then appends the tokens from two other smoke tests. The sections share
 * the world, the blueprint stack with its tag, and the bench at benchPos, so later steps depend on
 * earlier ones having run in this order.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.GenomeUpgradeRecipe;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;
import com.selsaria.phenotype.screen.HatcheryScreenHandler;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_4050;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_6796;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SurvivalFeatureSmokeTest {
    /**
     * Throws an AssertionError directly rather than using the assert keyword, so every check runs
     * even when JVM assertions are disabled; the label becomes the error message and no partial
     * result list is returned.
     */
    private static void check(boolean ok, String label) {
        if (!ok) throw new AssertionError(label);
    }

    /**
     * Each section adds its token only after all of its checks pass, so the returned list names
     * every section that ran, in order.
     */
    public static List<String> run(class_3218 world) {
        List<String> results = new ArrayList<>();
        class_5455 registries = world.method_30349();

        // Each pair is a biome path in the minecraft namespace and the id of a placed feature in
        // the genome_phenotype namespace.
        for (String[] pair : new String[][]{
                {"desert", "fossil_sediment"}, {"snowy_taiga", "frozen_fossil"}, {"swamp", "nutrient_peat"}
        }) {
            class_1959 biome = registries.method_30530(class_7924.field_41236)
                    .method_10223(new class_2960("minecraft", pair[0]));
            check(biome != null, "biome loaded");
            class_5321<class_6796> key = class_5321.method_29179(class_7924.field_41245, new class_2960("genome_phenotype", pair[1]));
            // used is true only when the biome collection reached through the world's generator
            // chain holds an entry keyed by this biome; orElseThrow makes any unkeyed entry fail
            // with an exception instead of being skipped.
            boolean used = world.method_14178().method_12129().method_12098().method_28443().stream()
                    .anyMatch(holder -> holder.method_40230().orElseThrow().method_29177().equals(new class_2960("minecraft", pair[0])));
            // The feature check applies only to biomes that are in use, and it looks at the single
            // feature list whose index is the ordinal of field_13176.
            if (used) check(biome.method_30970().method_30983().get(class_2893.class_2895.field_13176.ordinal())
                    .method_40239().anyMatch(holder -> holder.method_40225(key)), "feature attached to used Overworld biome " + pair[0]);
        }
        // snowy_taiga appears twice, so two different species must both be in its spawn list; only
        // the registry path is compared, so the entity's namespace is not checked.
        for (String[] pair : new String[][]{
                {"savanna", "elephant"}, {"snowy_taiga", "ice_elk"}, {"swamp", "river_giant_turtle"},
                {"flower_forest", "lantern_moth"}, {"badlands", "hornback_beast"}, {"snowy_taiga", "icewing_lizard"}
        }) {
            class_1959 biome = registries.method_30530(class_7924.field_41236)
                    .method_10223(new class_2960("minecraft", pair[0]));
            check(biome.method_30966().method_31004(class_1311.field_6294).method_34994().stream()
                    .anyMatch(spawnEntry -> class_7923.field_41177.method_10221(spawnEntry.field_9389).method_12832().equals(pair[1])), "natural habitat " + pair[1]);
        }
        // Covers every registered biome, not just the six above; MAMMOTH is compared by reference
        // against each spawn entry's type.
        for (class_1959 entry : registries.method_30530(class_7924.field_41236))
            check(entry.method_30966().method_31004(class_1311.field_6294).method_34994().stream()
                    .noneMatch(spawnEntry -> spawnEntry.field_9389 == ModEntities.MAMMOTH), "extinct mammoths have no natural habitat");
        results.add("runtime_used_Overworld_biome_features_six_living_species_habitats_no_natural_mammoths");

        // Parallel arrays indexed by i: deposit block, configured feature id, and expected drop.
        // Both fossil deposits yield FOSSIL_SAMPLE, while peat yields BIO_RESIN.
        class_2248[] deposits = {ModBlocks.FOSSIL_SEDIMENT, ModBlocks.FROZEN_FOSSIL, ModBlocks.NUTRIENT_PEAT};
        String[] features = {"fossil_sediment", "frozen_fossil", "nutrient_peat"};
        class_1792[] yields = {ModItems.FOSSIL_SAMPLE, ModItems.FOSSIL_SAMPLE, ModItems.BIO_RESIN};
        class_1799 pick = new class_1799(class_1802.field_8403);
        // silk is a copy with the enchantment added at level 1, so pick stays unenchanted for the
        // resource-loot check.
        class_1799 silk = pick.method_7972();
        silk.method_7978(class_1893.field_9099, 1);
        for (int i = 0; i < 3; i++) {
            // The sites sit 32 blocks apart along x, at x = 128, 160 and 192, all at y 44 and z
            // 128, so the feature runs of one deposit cannot spill into another site.
            class_2338 pos = new class_2338(128 + i * 32, 44, 128);
            // Fills a 17×11×17 block volume around pos (x and z from -8 to 8, y from -5 to 5); the
            // third site, peat, is filled with a different block from the two fossil sites.
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) for (int y = -5; y <= 5; y++)
                world.method_8501(pos.method_10069(x, y, z), i == 2 ? class_2246.field_10566.method_9564() : class_2246.field_10340.method_9564());
            class_2975<?, ? extends class_3031<?>> feature = registries.method_30530(class_7924.field_41239)
                    .method_10223(new class_2960("genome_phenotype", features[i]));
            check(feature != null, "configured ore loaded");
            // Several seeds keep this a real placement test without depending on one random sequence.
            boolean generated = false;
            // Tries seeds 0 to 19 and stops at the first placement that reports success, so a
            // single unlucky seed cannot fail the test.
            for (int seed = 0; seed < 20 && !generated; seed++)
                generated = feature.method_12862(world, world.method_14178().method_12129(),
                        class_5819.method_43049(seed), pos);
            check(generated, "real ore feature placed " + features[i]);
            // Drops are computed from the deposit block's default state and not from whatever the
            // feature placed. They must be exactly one stack of the expected item with a count of
            // 1 or 2.
            List<class_1799> drops = class_2248.method_9609(deposits[i].method_9564(), world, pos, null, null, pick);
            check(drops.size() == 1 && drops.get(0).method_31574(yields[i])
                    && drops.get(0).method_7947() >= 1 && drops.get(0).method_7947() <= 2, "resource loot " + features[i]);
            // With the silk copy, the drop must be the deposit block's own item, which shows the
            // deposit can be picked up intact.
            List<class_1799> intact = class_2248.method_9609(deposits[i].method_9564(), world, pos, null, null, silk);
            check(intact.size() == 1 && intact.get(0).method_31574(deposits[i].method_8389()), "silk-touch preserves deposit");
        }
        results.add("three_real_ore_generations_resource_loot_and_silk_touch");

        // A minimal anonymous screen handler, used only as the owner of the 3×3 grid built below;
        // quick-move always returns an empty stack and the handler always reports itself usable.
        class_1703 handler = new class_1703(null, 0) {
            public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
            public boolean method_7597(class_1657 player) { return true; }
        };
        class_1657 inventoryPlayer = player(world);
        // Marker items at indices 0, 9, 35 and 36 mark the hotbar start, the first main row, the
        // last main row, and one index past the main 36, so any exposed slot with index 36 breaks
        // the 0–35 set check.
        inventoryPlayer.method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        inventoryPlayer.method_31548().method_5447(9, new class_1799(class_1802.field_8279));
        inventoryPlayer.method_31548().method_5447(35, new class_1799(class_1802.field_8606));
        inventoryPlayer.method_31548().method_5447(36, new class_1799(class_1802.field_8660));
        for (class_1703 screen : List.of(new DesignBenchScreenHandler(0, inventoryPlayer.method_31548()),
                new HatcheryScreenHandler(1, inventoryPlayer.method_31548()))) {
            // Assumes the player's slots are the last 36 of each screen; first is the position of
            // the first of them.
            int first = screen.field_7761.size() - 36;
            Set<Integer> seen = new HashSet<>();
            for (int i = 0; i < 36; i++) check(seen.add(screen.method_7611(first + i).method_34266()), "inventory no duplicates");
            // After the duplicate check, the seen set must equal exactly 0..35, so no screen slot
            // may point at index 36 or above.
            check(seen.equals(new HashSet<>(IntStream.range(0, 36).boxed().toList())),
                    "only main inventory, no armor/offhand");
            // Shown slot first must hold the index-9 marker and first + 26 the index-35 marker, so
            // the top three rows map to indices 9 through 35.
            check(screen.method_7611(first).method_7677().method_31574(class_1802.field_8279)
                    && screen.method_7611(first + 26).method_7677().method_31574(class_1802.field_8606),
                    "upper three rows are inventory");
            // Shown slot first + 27 must have field_7872 equal to 186 and hold the index-0 marker,
            // which places the hotbar below the three main rows.
            check(screen.method_7611(first + 27).field_7872 == 186
                    && screen.method_7611(first + 27).method_7677().method_31574(class_1802.field_8477),
                    "bottom row is actual hotbar");
            for (int i = 0; i < 9; i++)
                check(screen.method_7611(first + 27 + i).method_34266() == i, "hotbar order left to right");
        }
        results.add("both_machine_screens_bottom_hotbar_all_36_inventory_slots_no_armor_or_offhand");

        class_1715 grid = new class_1715(handler, 3, 3);
        class_1799 blueprint = new class_1799(ModItems.FLYING_WHITE_BLUEPRINT);
        // tag is the reference gene tag; later steps compare against it (the upgrade output) and
        // copy from it (the bench sample).
        class_2487 tag = blueprint.method_7948();
        tag.method_10582("Locus", "covering"); tag.method_10582("Allele", "long_fur");
        tag.method_10582("Trait", "long_fur"); tag.method_10569("Stability", 100); tag.method_10548("VoicePitch", 1.12f);
        // The grid holds the same three inputs the bench receives below, so the retired recipe is
        // checked against otherwise valid ingredients.
        grid.method_5447(0, blueprint.method_7972());
        grid.method_5447(4, new class_1799(class_1802.field_8857)); grid.method_5447(8, new class_1799(class_1802.field_8725));
        // The retired recipe id must no longer resolve in the recipe manager.
        check(world.method_8433().method_8130(new class_2960("genome_phenotype:ai_corrected_blueprint")).isEmpty(), "AI crafting-table recipe retired");

        class_2338 upgradePos = new class_2338(81, 65, 0);
        world.method_8501(upgradePos, ModBlocks.DESIGN_BENCH.method_9564());
        DesignBenchBlockEntity upgradeBench = (DesignBenchBlockEntity) world.method_8321(upgradePos);
        // Clears the freshly placed bench so that only the three inputs set below are present.
        upgradeBench.method_5448();
        upgradeBench.method_5447(0, blueprint.method_7972());
        upgradeBench.method_5447(1, new class_1799(class_1802.field_8857));
        upgradeBench.method_5447(2, new class_1799(class_1802.field_8725));
        // The bench is ticked 110 times; its output slot 3 must then hold AI_CORRECTED_BLUEPRINT
        // whose tag equals the input tag, so genes, stability and voice pitch carry over
        // unchanged.
        for (int i = 0; i < 110; i++) DesignBenchBlockEntity.tick(world, upgradePos, upgradeBench.method_11010(), upgradeBench);
        class_1799 enhanced = upgradeBench.method_5438(3);
        check(enhanced.method_31574(ModItems.AI_CORRECTED_BLUEPRINT) && enhanced.method_7969().equals(tag), "design bench exact upgrade genes and voice");
        // Changing the output's Stability from 100 to 80 must leave tag at 100, which shows the
        // output does not share tag's compound.
        enhanced.method_7969().method_10569("Stability", 80);
        check(tag.method_10550("Stability") == 100, "upgrade deep copies NBT");
        // Builds the recipe class directly under the retired id; even with the valid grid, matches
        // must return false and craft must return an empty stack.
        GenomeUpgradeRecipe retired = new GenomeUpgradeRecipe(new class_2960("genome_phenotype:ai_corrected_blueprint"), class_7710.field_40251);
        check(!retired.matches(grid, world) && retired.craft(grid, registries).method_7960(), "old serializer cannot craft upgrade");
        check(world.method_8433().method_8130(new class_2960("genome_phenotype:protein_from_resin")).isPresent(), "new protein survival recipe loaded");
        results.add("design_bench_NBT_safe_upgrade_retired_crafting_and_resin_survival_crafting");

        class_1657 stabilizingPlayer = player(world);
        // Three copies of the blueprint at Stability 60 go into the field_5810 hand and two
        // stabilizers into the field_5808 hand, and the stabilizer is then used once.
        class_1799 stacked = blueprint.method_7972();
        stacked.method_7939(3);
        stacked.method_7969().method_10569("Stability", 60);
        stabilizingPlayer.method_6122(class_1268.field_5810, stacked);
        stabilizingPlayer.method_6122(class_1268.field_5808, new class_1799(ModItems.SAMPLE_STABILIZER, 2));
        ModItems.SAMPLE_STABILIZER.method_7836(world, stabilizingPlayer, class_1268.field_5808);
        // Worked case: a stack of 3 at Stability 60 must leave 1 blueprint at 80 in hand, 2
        // stabilizers must become 1, and the main inventory must hold the other 2 blueprints still
        // at 60.
        check(stabilizingPlayer.method_6079().method_7947() == 1
                && stabilizingPlayer.method_6079().method_7969().method_10550("Stability") == 80,
                "one stabilizer upgrades one blueprint, not its stack");
        check(stabilizingPlayer.method_6047().method_7947() == 1, "one stabilizer cost");
        check(stabilizingPlayer.method_31548().field_7547.stream()
                        .filter(s -> s.method_31574(ModItems.FLYING_WHITE_BLUEPRINT)
                                && s.method_7969().method_10550("Stability") == 60)
                        .mapToInt(class_1799::method_7947).sum() == 2, "untreated copies returned intact");
        // An exact float comparison holds because the same 1.12f literal was stored and is read
        // back without arithmetic.
        check(stabilizingPlayer.method_6079().method_7969().method_10583("VoicePitch") == 1.12f,
                "stabilizing keeps voice");
        results.add("single_item_blueprint_stabilization_cost_and_unchanged_stack_remainder");

        class_2338 benchPos = new class_2338(82, 65, 0);
        world.method_8501(benchPos, ModBlocks.DESIGN_BENCH.method_9564());
        DesignBenchBlockEntity bench = (DesignBenchBlockEntity) world.method_8321(benchPos);
        class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        // The sample carries a copy of tag, so the VoicePitch change below does not alter the
        // reference tag.
        sample.method_7980(tag.method_10553());
        bench.method_5447(0, sample); bench.method_5447(1, new class_1799(ModItems.DOG_CHASSIS, 3));
        bench.method_5447(2, new class_1799(ModItems.FLIGHT_MODULE, 3));
        for (int i = 0; i < 40; i++) DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), bench);
        // After 40 ticks with sample, chassis and flight module inputs, the bench's progress
        // property 0 must read exactly 40.
        check(bench.getPropertyDelegate().method_17390(0) == 40, "bench accumulated work");
        // The stack in slot 0 is changed in place. The test expects the bench to treat the changed
        // NBT as a new recipe, so on the next tick progress restarts and reads 1, not 41.
        sample.method_7969().method_10548("VoicePitch", 0.9f);
        DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), bench);
        check(bench.getPropertyDelegate().method_17390(0) == 1, "NBT change resets old work");
        class_2487 savedBench = bench.method_38244();
        DesignBenchBlockEntity reloadedBench = new DesignBenchBlockEntity(benchPos, bench.method_11010());
        // The world is attached before the saved NBT is read, and one tick after the reload must
        // raise progress from 1 to 2, so the saved recipe still matches its inputs and no reset
        // happens.
        reloadedBench.method_31662(world); reloadedBench.method_11014(savedBench);
        DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), reloadedBench);
        check(reloadedBench.getPropertyDelegate().method_17390(0) == 2, "same recipe survives reload");
        results.add("bench_recipe_NBT_lock_and_progress_output_plan_reload");

        class_2338 hatchPos = new class_2338(82, 65, 14);
        // Surrounds the hatchery site with an 11×11×9 block volume (x 77–87, z 9–19, y 64–72) so
        // the machine has no open outlet.
        for (int x = 77; x <= 87; x++) for (int z = 9; z <= 19; z++) for (int y = 64; y <= 72; y++)
            world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
        world.method_8501(hatchPos, ModBlocks.HATCHERY.method_9564());
        HatcheryBlockEntity hatch = (HatcheryBlockEntity) world.method_8321(hatchPos);
        hatch.method_5447(0, blueprint.method_7972()); hatch.method_5447(1, new class_1799(class_1802.field_8803));
        hatch.method_5447(2, new class_1799(class_1802.field_8153));
        for (int i = 0; i < 120; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
        // After 120 blocked ticks, property 2 must be 2 and input slot 0 must still hold its
        // single blueprint, so nothing has been consumed yet.
        check(hatch.getPropertyDelegate().method_17390(2) == 2 && hatch.method_5438(0).method_7947() == 1,
                "blocked output keeps all resources");
        class_2487 saved = hatch.method_38244();
        check(saved.method_10545("PendingEmbryo"), "finished embryo saved");
        // genes is a copy of the pending embryo taken before the reload; it serves as the fixed
        // reference for the checks that follow.
        class_2487 genes = saved.method_10562("PendingEmbryo").method_10553();
        HatcheryBlockEntity restored = new HatcheryBlockEntity(hatchPos, hatch.method_11010());
        restored.method_31662(world); restored.method_11014(saved);
        // Ticks the restored machine 12 more times while still blocked; its saved embryo must
        // still equal genes, so neither the reload nor further waiting rolls the embryo again.
        for (int i = 0; i < 12; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), restored);
        check(restored.method_38244().method_10562("PendingEmbryo").equals(genes), "blocked and reload do not reroll embryo");
        // Clears y 65–72 but keeps the y 64 floor and the hatchery block itself, which opens the
        // outlet.
        for (int x = 77; x <= 87; x++) for (int z = 9; z <= 19; z++) for (int y = 65; y <= 72; y++)
            if (!new class_2338(x, y, z).equals(hatchPos)) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), restored);
        // After the single tick with the outlet open, method_5442 must return true, meaning the
        // inputs were consumed on that tick.
        check(restored.method_5442(), "clearing outlet commits costs exactly once");
        // The spawned child is found by the UUID stored in the saved embryo and must be a
        // FlyingWhiteEntity with the saved GenomeLoci string; it is removed afterwards so it does
        // not affect later sections.
        class_1297 child = world.method_14190(genes.method_25926("UUID"));
        check(child instanceof FlyingWhiteEntity && ((FlyingWhiteEntity) child).getGenomeLoci().equals(genes.method_10558("GenomeLoci")), "same saved embryo spawned");
        child.method_31472();
        results.add("hatch_blocked_material_preservation_persistent_single_roll_embryo_and_exactly_once_commit");

        HashSet<UUID> droppedBefore = new HashSet<>();
        // Records the item entities that already exist, so only drops created by breaking the
        // bench are counted below.
        for (class_1297 e : world.method_27909()) if (e instanceof class_1542) droppedBefore.add(e.method_5667());
        bench.method_5448();
        // The bench at benchPos is cleared and then given exactly 2 chassis, so any other
        // recovered count fails the check.
        bench.method_5447(1, new class_1799(ModItems.DOG_CHASSIS, 2));
        world.method_8501(benchPos, class_2246.field_10124.method_9564());
        int recovered = 0;
        // Sums the chassis counts over the new item entities only; the total must be exactly 2.
        for (class_1297 e : world.method_27909())
            if (e instanceof class_1542 item && !droppedBefore.contains(e.method_5667())
                    && item.method_6983().method_31574(ModItems.DOG_CHASSIS))
                recovered += item.method_6983().method_7947();
        check(recovered == 2, "breaking machine returns its input inventory");
        // Separately, the drops computed for the bench block's own state with a tool must include
        // DESIGN_BENCH_ITEM.
        check(class_2248.method_9609(ModBlocks.DESIGN_BENCH.method_9564(), world, benchPos, null, null,
                new class_1799(class_1802.field_8475)).stream().anyMatch(s -> s.method_31574(ModBlocks.DESIGN_BENCH_ITEM)),
                "machine block itself has survival loot");
        results.add("breaking_machine_recovers_ingredients_and_machine_block");

        // Real interact and controlled travel path, including safe dismount.
        class_1657 rider = player(world);
        ElephantEntity elephant = ModEntities.ELEPHANT.method_5883(world);
        // The elephant is placed at the same spot where player() creates riders and is marked as
        // on the ground before it is spawned.
        elephant.method_5808(28, 65, 24, 0, 0);
        elephant.method_24830(true);
        check(world.method_8649(elephant), "elephant spawned");
        rider.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8175));
        // The first interaction with the item in hand must saddle the elephant and empty the
        // rider's hand; the second interaction must mount the rider as the controlling passenger.
        elephant.method_5992(rider, class_1268.field_5808);
        check(elephant.isSaddled() && rider.method_6047().method_7960(), "survival saddle cost");
        elephant.method_5992(rider, class_1268.field_5808);
        check(rider.method_5854() == elephant && elephant.method_5642() == rider, "owner mounted controls");
        // Forward input of 1 for 20 ticks must move one coordinate of the elephant by more than
        // 0.5 from its starting value.
        rider.field_6250 = 1f;
        double start = elephant.method_23321();
        for (int i = 0; i < 20; i++) {
            elephant.method_5773();
            // Keep the elephant grounded so each tick uses ground travel.
            elephant.method_24830(true);
        }
        check(elephant.method_23321() > start + .5, "actual vanilla controlled ground travel");
        class_243 exit = elephant.method_24829(rider);
        // The rider's box for the given pose, moved to the dismount point, must not intersect the
        // elephant's box.
        check(!rider.method_18377(class_4050.field_18076).method_30757(exit).method_994(elephant.method_5829()),
                "safe side dismount");
        rider.method_5848(); rider.field_6250 = 0;

        class_1657 stranger = player(world);
        elephant.method_5992(stranger, class_1268.field_5808);
        // A second player with an empty hand interacts, and afterwards the elephant must have no
        // passengers.
        check(!elephant.method_5782(), "other player cannot take owned saddle");
        class_2487 elephantSave = new class_2487();
        // The id is added by hand so the entity factory can rebuild an ElephantEntity from the
        // saved NBT; the copy must still be saddled.
        elephant.method_5647(elephantSave); elephantSave.method_10582("id", "genome_phenotype:elephant");
        class_1297 reload = class_1299.method_17842(elephantSave, world, entity -> entity);
        check(reload instanceof ElephantEntity r && r.isSaddled(), "saddle persists");
        // With method_5660(true) set and a different item in hand, the interaction must remove the
        // saddle and put it back into the rider's main inventory.
        rider.method_5660(true);
        rider.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
        elephant.method_5992(rider, class_1268.field_5808);
        check(!elephant.isSaddled() && rider.method_31548().field_7547.stream()
                .anyMatch(s -> s.method_31574(class_1802.field_8175)), "recoverable saddle removal");
        // After method_7217(true), a new saddle must not be accepted; this is the juvenile case
        // named in the label.
        elephant.method_7217(true); rider.method_5660(false);
        rider.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8175));
        elephant.method_5992(rider, class_1268.field_5808);
        check(!elephant.isSaddled(), "juveniles cannot be saddled");
        // With the juvenile flag cleared and method_5977(true) set, saddling must still fail and
        // the rider's saddle must keep its count of 1.
        elephant.method_7217(false); elephant.method_5977(true);
        elephant.method_5992(rider, class_1268.field_5808);
        check(!elephant.isSaddled() && rider.method_6047().method_7947() == 1, "NoAI exhibits cannot be saddled");
        elephant.method_31472();
        results.add("elephant_real_saddling_owner_riding_controlled_movement_safe_dismount_reload_removal_and_baby_safety");
        // The two further smoke tests each receive a fresh player, and their tokens are appended
        // after this file's own tokens.
        results.addAll(GameplayMaterialsSmokeTest.run(world, player(world)));
        results.addAll(RecipeHandbookSmokeTest.run(world, player(world)));
        return results;
    }

    /**
     * Creates a throwaway player at 28, 65, 24 with a random UUID and the name SurvivalTest. The
     * first two overridden checks always return false and the third always returns true.
     */
    private static class_1657 player(class_3218 world) {
        return new class_1657(world, new class_2338(28, 65, 24), 0, new GameProfile(UUID.randomUUID(), "SurvivalTest")) {
            public boolean method_7325() { return false; }
            public boolean method_7337() { return false; }
            public boolean method_7340() { return true; }
        };
    }
}
