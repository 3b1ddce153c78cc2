/*
 * Runs an end-to-end self-check of one content release inside a live server world, driving
 * machines, mobs, items and the egg and nest cycle tick by tick and asserting exact timings and
 * outputs. run is the only entry point: it refuses any world whose stored name is not the
 * dedicated test world, removes mobs and dropped items, builds a flat stone arena, then steps
 * through registries, recipes, machines, breeding, eggs and purification in a fixed order. Every
 * helper records into one static list of passed labels, and check throws on the first failure, so
 * a returned list means every step passed. Later steps reuse state from earlier ones, such as the
 * player, the fused template and the parent dodo.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.DodoNestBlockEntity042;
import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CareHarvest042;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.CreatureCare;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.DodoEggData042;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModCreativeTabs;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1428;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1856;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3866;
import net.minecraft.class_3924;
import net.minecraft.class_3955;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class Release042SmokeTest {
    /**
     * Labels of passed checks, shared by all helpers; run clears it on entry and returns a copy,
     * so each run reports only its own results.
     */
    private static final List<String> checks = new ArrayList<>();

    /**
     * Fails fast: a false condition throws an AssertionError prefixed "042 " and aborts the rest
     * of run, while a true one appends "042_" plus the name, so the list order mirrors the order
     * of the checks.
     */
    private static void check(boolean ok, String name) {
        if (!ok) throw new AssertionError("042 " + name);
        checks.add("042_" + name);
    }

    /**
     * Writes the multiplier into the GameplayTiming042.SPEED rule through the server, so every
     * later GameplayTiming042 lookup in this world sees the new value.
     */
    private static void speed(class_3218 world, int multiplier) {
        ((class_1928.class_4312) (Object) world.method_8450().method_20746(GameplayTiming042.SPEED))
                .method_35236(multiplier, world.method_8503());
    }

    /**
     * Writes back the value read from world.method_8510() plus one, moving the time that timers
     * compare against one step forward; the tick helpers call it before each simulated tick so
     * time-based and counter-based progress stay in step.
     */
    private static void clock(class_3218 world) {
        world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 1L);
    }

    /**
     * Interleaves one clock step with one direct entity tick, so an entity's cooldowns advance as
     * in normal play without running the whole world; the purification checks use 40 of these
     * between doses.
     */
    private static void ticks(class_1308 entity, int amount) {
        for (int i = 0; i < amount; i++) {
            clock((class_3218) entity.method_37908());
            entity.method_5773();
        }
    }

    /**
     * Creates the mob, places it at height 65 on the arena floor that run lays at 64, and fails
     * with a label built from the type's registry path if the world does not accept the spawn.
     * Returns the live, spawned entity.
     */
    private static <T extends class_1308> T mob(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 65.0, z, 0.0f, 0.0f);
        entity.method_24830(true);
        entity.method_5971();
        check(world.method_8649(entity), "spawn_" + class_7923.field_41177.method_10221(type).method_12832());
        return entity;
    }

    /**
     * Builds a player that is never added to the world, at a fixed spot inside the arena. The
     * anonymous subclass answers false to two status queries and discards text messages, so item
     * and machine code runs against a plain survival-style player without sending output anywhere.
     */
    private static class_1657 player(class_3218 world) {
        class_1657 player = new class_1657(world, new class_2338(390, 65, 330), 0.0f,
                new GameProfile(UUID.randomUUID(), "Research042")) {
            @Override public boolean method_7337() { return false; }
            @Override public boolean method_7325() { return false; }
            @Override public void method_7353(class_2561 message, boolean actionBar) { }
        };
        player.method_5808(390.5, 65.0, 330.5, 0.0f, 0.0f);
        return player;
    }

    /**
     * Counts items of one kind lying loose in the world by summing the stack sizes of every item
     * entity that matches. Dropped outputs persist between steps, so callers always compare
     * against a count taken before the action instead of an absolute value.
     */
    private static int loose(class_3218 world, class_1792 item) {
        int total = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1542 stack && stack.method_6983().method_31574(item)) total += stack.method_6983().method_7947();
        }
        return total;
    }

    /**
     * Advances the clock and, when the block entity at pos is still a nest, ticks it once per
     * iteration. After a hatch replaces the nest, the remaining iterations only move the clock, so
     * overshooting the hatch time is harmless.
     */
    private static void nestTicks(class_3218 world, class_2338 pos, int amount) {
        for (int i = 0; i < amount; i++) {
            clock(world);
            if (world.method_8321(pos) instanceof DodoNestBlockEntity042 nest) DodoNestBlockEntity042.tick(world, pos, world.method_8320(pos), nest);
        }
    }

    /**
     * Locates the converted enemy of the exact requested type within 8 blocks of origin;
     * orElseThrow aborts the run if the conversion placed nothing there.
     */
    private static CorruptedAncientEntity find(class_3218 world, class_1299<CorruptedAncientEntity> type, class_2338 origin) {
        return world.method_8390(CorruptedAncientEntity.class, new class_238(origin).method_1014(8.0),
                entity -> entity.method_5864() == type).stream().findFirst().orElseThrow();
    }

    /**
     * Applies the three-dose purification rhythm: the first dose succeeds and an immediate repeat
     * is refused, a second succeeds after 40 ticks, and the third after another 40 succeeds once
     * more, is refused on repeat and leaves the enemy removed. The return value is looked up by
     * the original creature's UUID, so callers can confirm purification restored the same
     * creature.
     */
    private static class_1309 purify(class_3218 world, CorruptedAncientEntity enemy, UUID ancientId) {
        check(enemy.purifyDose() && !enemy.purifyDose(), "first_dose_single_cost");
        ticks(enemy, 40);
        check(enemy.purifyDose(), "second_after_40ticks");
        ticks(enemy, 40);
        check(enemy.purifyDose() && !enemy.purifyDose() && enemy.method_31481(), "final_once_per_cycle");
        return (class_1309) world.method_14190(ancientId);
    }

    public static List<String> run(class_3218 world) throws Exception {
        // Clears results from any earlier run before the guard check, since the list is static.
        checks.clear();
        // The comparison against the test world's name keeps the destructive steps below, which
        // remove entities and overwrite terrain, out of any other world.
        check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"),
                "isolated_world_guard");
        // Collecting first and removing afterwards avoids changing the world's entity collection
        // while it is being iterated.
        var removalList = new ArrayList<class_1297>();
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1308 || entity instanceof class_1542) removalList.add(entity);
        }
        removalList.forEach(class_1297::method_31472);

        // With multiplier 2, a 201-tick duration must come out as 101, so the conversion rounds
        // 100.5 up rather than down; with 4, 200 ticks becomes 50. The speed is then set back to 2
        // for the rest of the run, and the optional flora bridge at the end relies on that value.
        speed(world, 2);
        check(GameplayTiming042.speed(world) == 2 && GameplayTiming042.ticks(world, 201) == 101,
                "default_two_and_ceiling");
        speed(world, 4);
        check(GameplayTiming042.ticks(world, 200) == 50, "world_four_times");
        speed(world, 2);
        // Lays stone at y 64 and air from 65 to 74 across x 380 to 440 and z 320 to 370; every
        // position the run uses lies inside this slab, so spawns and placements land on known
        // ground.
        for (int x = 380; x <= 440; x++) for (int z = 320; z <= 370; z++) {
            world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 2);
            for (int y = 65; y < 75; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
        }
        class_1657 player = player(world);

        // Each item in Content042.ITEMS must resolve from the registry under its key in the
        // genome_phenotype namespace to the same instance and must have an explicit creative tab
        // position.
        for (var entry : Content042.ITEMS.entrySet()) {
            check(class_7923.field_41178.method_10223(new class_2960("genome_phenotype", entry.getKey()))
                    == entry.getValue() && ModCreativeTabs.explicitlyOrdered(entry.getValue()),
                    "registered_creative_" + entry.getKey());
        }
        for (String id : List.of("stabilizer_from_purification", "fabric_from_cleansed_plume",
                "darts_from_cleansed_fang", "plate_from_purified_ivory",
                "fabric_from_saber_fur", "blend_from_shed_skin")) {
            // The fetched recipe is cast to the crafting-recipe type; any id that is missing or of
            // another kind aborts the run.
            class_2960 recipeId = new class_2960("genome_phenotype", id);
            class_3955 recipe = (class_3955) world.method_8433().method_8130(recipeId).orElseThrow();
            // The grid is filled slot by slot in the recipe's ingredient order with a copy of each
            // ingredient's first matching stack, which only satisfies shaped recipes whose layout
            // matches that order. The bench handler with sync id 42 just backs the grid.
            class_1715 grid = new class_1715(new DesignBenchScreenHandler(42, player.method_31548()), 3, 3);
            int slot = 0;
            for (class_1856 ingredient : recipe.method_8117()) grid.method_5447(slot++, ingredient.method_8105()[0].method_7972());
            check(recipe.method_8115(grid, world) && !recipe.method_8116(grid, world.method_30349()).method_7960()
                    && RecipeHandbookData.craftingPages(world).stream().anyMatch(page -> page.id().equals(recipeId)),
                    "native_recipe_both_books_" + id);
            // Clears the inventory each iteration, then puts the material handbook in the main
            // hand and applies method_7900 to it on the cooldown manager before granting, so grant
            // must return OK for every recipe id in that state.
            player.method_31548().method_5448();
            player.method_6122(class_1268.field_5808, new class_1799(ModItems.MATERIAL_HANDBOOK));
            player.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
            check(HandbookMaterials.grant(player, recipeId.toString(), 0) == HandbookMaterials.Result.OK,
                    "admin_book_recipe_" + id);
        }
        // Exactly twelve care pages must have titles starting with "0.4.2"; any added or removed
        // guide page changes this count.
        check(RecipeHandbookData.carePages().stream().filter(page -> page.title().getString().startsWith("0.4.2")).count() == 12L,
                "twelve_shared_handbook_guides");

        // The mod elephant must report -6000 as a baby and 1200 after its breeding age is set to
        // 6000, while the stock entity created below, which is never spawned, must keep -24000 and
        // 6000, proving the shortened timings apply only to mod creatures.
        ElephantEntity elephant = mob(world, ModEntities.ELEPHANT, 388, 330);
        elephant.method_7217(true);
        check(elephant.method_5618() == -6000, "mod_baby_five_minutes");
        elephant.method_7217(false);
        elephant.method_5614(6000);
        check(elephant.method_5618() == 1200, "mod_breeding_one_minute");
        // Resets the elephant's age to 0 before it serves as the sampling target.
        elephant.method_5614(0);
        class_1428 vanilla = class_1299.field_6132.method_5883(world);
        vanilla.method_7217(true);
        check(vanilla.method_5618() == -24000, "vanilla_baby_unchanged");
        vanilla.method_5614(6000);
        check(vanilla.method_5618() == 6000, "vanilla_breeding_unchanged");

        class_1799 sampler = new class_1799(ModItems.BIOLOGICAL_SAMPLER);
        player.method_6122(class_1268.field_5808, sampler);
        // Uses the sampler on the elephant once; nine cooldown updates must leave it still cooling
        // and the tenth must clear it, which pins the cooldown at exactly ten ticks.
        ModItems.BIOLOGICAL_SAMPLER.method_7847(sampler, player, elephant, class_1268.field_5808);
        for (int i = 0; i < 9; i++) player.method_7357().method_7903();
        check(player.method_7357().method_7904(ModItems.BIOLOGICAL_SAMPLER), "sampler_not_before_ten_ticks");
        player.method_7357().method_7903();
        check(!player.method_7357().method_7904(ModItems.BIOLOGICAL_SAMPLER), "sampler_ten_tick_cooldown");
        // Copies the sample out of the main inventory so the bench owns its own stack.
        class_1799 sample = player.method_31548().field_7547.stream()
                .filter(stack -> stack.method_31574(ModItems.PHENOTYPE_SAMPLE)).findFirst().orElseThrow().method_7972();

        class_2338 bench = new class_2338(385, 65, 325);
        world.method_8501(bench, ModBlocks.DESIGN_BENCH.method_9564());
        DesignBenchBlockEntity inventor = (DesignBenchBlockEntity) world.method_8321(bench);
        // Slot 0 takes the creature sample and slot 1 an ancient mammoth fusion built with a
        // random seeded by 42, which makes the fused input the same on every run.
        inventor.method_5447(0, sample);
        inventor.method_5447(1, RevivalFusion.ancient("mammoth", class_5819.method_43049(42L)));
        // After 49 ticks the output slot 3 must be empty and property 1, the reported total, must
        // read 50.
        for (int i = 0; i < 49; i++) DesignBenchBlockEntity.tick(world, bench, world.method_8320(bench), inventor);
        check(inventor.method_5438(3).method_7960() && inventor.getPropertyDelegate().method_17390(1) == 50,
                "fusion_49_ticks_not_done");
        // Saving and reloading mid-process before the final tick shows the 49 ticks of progress
        // survive serialization: only one more tick is given, so a lost counter would leave the
        // output empty.
        var inventorSave = inventor.method_38244();
        inventor.method_11014(inventorSave);
        DesignBenchBlockEntity.tick(world, bench, world.method_8320(bench), inventor);
        // The 50th tick must produce the mammoth revival template and consume both inputs.
        check(inventor.method_5438(3).method_31574(ModItems.MAMMOTH_REVIVAL_TEMPLATE)
                && inventor.method_5438(0).method_7960() && inventor.method_5438(1).method_7960(),
                "fusion_saved_exact_50_ticks");

        class_2338 incubator = bench.method_10069(0, 0, 5);
        world.method_8501(incubator, ModBlocks.HATCHERY.method_9564());
        HatcheryBlockEntity incubation = (HatcheryBlockEntity) world.method_8321(incubator);
        // Feeds the hatchery a copy of the template just made in slot 0, one stock item in slot 1
        // and compound feed in slot 2.
        incubation.method_5447(0, inventor.method_5438(3).method_7972());
        incubation.method_5447(1, new class_1799(class_1802.field_8803));
        incubation.method_5447(2, new class_1799(ModItems.COMPOUND_FEED));
        for (int i = 0; i < 59; i++) HatcheryBlockEntity.tick(world, incubator, world.method_8320(incubator), incubation);
        // At 59 ticks the hatchery is not yet empty and property 1 reads 60; a reload followed by
        // one tick must empty it, showing progress persists and completion lands exactly on tick
        // 60.
        check(!incubation.method_5442() && incubation.getPropertyDelegate().method_17390(1) == 60,
                "hatch_59_ticks_not_done");
        incubation.method_11014(incubation.method_38244());
        HatcheryBlockEntity.tick(world, incubator, world.method_8320(incubator), incubation);
        check(incubation.method_5442(), "hatch_saved_exact_60ticks");

        class_2338 separatorPos = bench.method_10069(0, 0, 10);
        world.method_8501(separatorPos, ModBlocks.SPECIMEN_SEPARATOR.method_9564());
        FieldStationBlockEntity separator = (FieldStationBlockEntity) world.method_8321(separatorPos);
        // Fossil, a stock item and resin go into slots 0 to 2; after 99 ticks output slot 4 is
        // still empty, the property delegate exposes 5 values and value 4 reports the 100-tick
        // duration.
        separator.method_5447(0, new class_1799(ModItems.DODO_FOSSIL));
        separator.method_5447(1, new class_1799(class_1802.field_8705));
        separator.method_5447(2, new class_1799(ModItems.BIO_RESIN));
        for (int i = 0; i < 99; i++) FieldStationBlockEntity.tick(world, separatorPos, world.method_8320(separatorPos), separator);
        check(separator.method_5438(4).method_7960() && separator.properties().method_17389() == 5
                && separator.properties().method_17390(4) == 100,
                "separator_gui_duration_99");
        // Reload then the 100th tick must place the ancient DNA sample in slot 4 and a stock
        // by-product in slot 6.
        separator.method_11014(separator.method_38244());
        FieldStationBlockEntity.tick(world, separatorPos, world.method_8320(separatorPos), separator);
        check(separator.method_5438(4).method_31574(ModItems.ANCIENT_DNA_SAMPLE)
                && separator.method_5438(6).method_31574(class_1802.field_8550),
                "separator_saved_100_exact_outputs");

        class_2338 bio = bench.method_10069(0, 0, 15);
        world.method_8501(bio, Blocks034.BIOPRESS.method_9564());
        WorkshopBlockEntity workshop = (WorkshopBlockEntity) world.method_8321(bio);
        // Two blends are loaded so the cost check can see that exactly one is consumed: progress
        // reads 59 with no output, and tick 60 yields the plate and leaves one blend.
        workshop.method_5447(0, new class_1799(Equipment034.BIO_COMPOSITE_BLEND, 2));
        for (int i = 0; i < 59; i++) WorkshopBlockEntity.tick(world, bio, world.method_8320(bio), workshop);
        check(workshop.method_5438(3).method_7960() && workshop.progress() == 59, "workshop_59_not_instant");
        WorkshopBlockEntity.tick(world, bio, world.method_8320(bio), workshop);
        check(workshop.method_5438(3).method_31574(Equipment034.BIO_COMPOSITE_PLATE)
                && workshop.method_5438(0).method_7947() == 1, "workshop_60_exact_cost");

        class_2338 furnacePos = bench.method_10069(5, 0, 0);
        world.method_8501(furnacePos, class_2246.field_10181.method_9564());
        // The block entity is cast through Object to the furnace type; the smelting tick is driven
        // directly on it.
        class_3866 furnace = (class_3866) (Object) world.method_8321(furnacePos);
        furnace.method_5447(0, new class_1799(ModItems.ELEPHANT_MEAT));
        furnace.method_5447(1, new class_1799(class_1802.field_8713));
        for (int i = 0; i < 119; i++) class_2609.method_31651(world, furnacePos, world.method_8320(furnacePos), furnace);
        // Mod meat reports a total cook time of 120 and has no output at tick 119; tick 120 must
        // cook it and empty the input slot.
        check(furnace.method_5438(2).method_7960()
                && furnace.method_38244().method_10568("CookTimeTotal") == 120,
                "native_mod_furnace_119_of120");
        class_2609.method_31651(world, furnacePos, world.method_8320(furnacePos), furnace);
        check(furnace.method_5438(2).method_31574(ModItems.COOKED_ELEPHANT_MEAT)
                && furnace.method_5438(0).method_7960(), "native_mod_furnace_done120");
        // Clears all furnace slots, then loads a stock item with fuel: after 100 ticks there is no
        // output and the total reads 200, so the shorter timing is limited to mod foods.
        furnace.method_5448();
        furnace.method_5447(0, new class_1799(class_1802.field_8046));
        furnace.method_5447(1, new class_1799(class_1802.field_8713));
        for (int i = 0; i < 100; i++) {
            class_2609.method_31651(
                    world, furnacePos, world.method_8320(furnacePos), furnace);
        }
        check(furnace.method_5438(2).method_7960()
                && furnace.method_38244().method_10568("CookTimeTotal") == 200,
                "vanilla_furnace_unchanged200");

        class_2338 campfirePos = furnacePos.method_10069(0, 0, 12);
        world.method_8501(campfirePos, class_2246.field_17350.method_9564());
        class_3924 campfire = (class_3924) (Object) world.method_8321(campfirePos);
        class_1799 meat = new class_1799(ModItems.ELEPHANT_MEAT);
        // The campfire is offered the meat with 600 as the cook time, yet the stored total must be
        // 300, so mod meat overrides the passed value; the add call also takes the item, leaving
        // the held stack empty.
        check(campfire.method_17503(player, meat, 600) && meat.method_7960()
                && campfire.method_38244().method_10561("CookingTotalTimes")[0] == 300,
                "campfire_mod_15_seconds");
        // A campfire drops finished food into the world, so completion is measured as a rise in
        // loose cooked meat.
        int campfireOutput = loose(world, ModItems.COOKED_ELEPHANT_MEAT);
        for (int i = 0; i < 299; i++)
            class_3924.method_31666(world, campfirePos,
                    world.method_8320(campfirePos), campfire);
        // After 299 ticks the count is unchanged; the 300th tick must add exactly one cooked item.
        check(loose(world, ModItems.COOKED_ELEPHANT_MEAT) == campfireOutput,
                "campfire_not_early");
        class_3924.method_31666(world, campfirePos,
                world.method_8320(campfirePos), campfire);
        check(loose(world, ModItems.COOKED_ELEPHANT_MEAT) == campfireOutput + 1,
                "campfire_actual_cooked_once");
        // A stock item offered with 600 must keep 600 as its stored total.
        check(campfire.method_17503(player,
                        new class_1799(class_1802.field_8046), 600)
                && campfire.method_38244()
                .method_10561("CookingTotalTimes")[0] == 600,
                "campfire_vanilla_unchanged");

        // Runs the same brewing sequence twice: the modded pass brews three bottles with resin and
        // must take 200 ticks, while the stock pass at a separate stand must keep 400.
        for (boolean modded : new boolean[]{true, false}) {
            class_2338 brewingPos = furnacePos.method_10069(0, 0,
                    modded ? 5 : 8);
            world.method_8501(brewingPos,
                    class_2246.field_10333.method_9564());
            class_2589 stand = (class_2589) (Object) world.method_8321(brewingPos);
            // Slots 0 to 2 hold the three bottles, 3 the ingredient and 4 the fuel item; each pass
            // starts from a different base potion.
            for (int slot = 0; slot < 3; slot++)
                stand.method_5447(slot, Brewing041.bottle(modded
                        ? class_1847.field_8999 : class_1847.field_8991));
            stand.method_5447(3, new class_1799(modded
                    ? ModItems.BIO_RESIN : class_1802.field_8790));
            stand.method_5447(4,
                    new class_1799(class_1802.field_8183));
            // One tick starts the brew, and BrewTime must then equal the full duration for that
            // pass.
            class_2589.method_31665(world, brewingPos,
                    world.method_8320(brewingPos), stand);
            check(stand.method_38244().method_10568("BrewTime")
                            == (modded ? 200 : 400),
                    "native_brew_total_" + modded);
            // 199 or 399 more ticks must leave the ingredient in slot 3; one further tick consumes
            // it, must leave Fuel at 19 for one spent unit, and must turn the bottle in slot 2
            // into VIGOR or the stock result.
            for (int i = 0; i < (modded ? 199 : 399); i++)
                class_2589.method_31665(world, brewingPos,
                        world.method_8320(brewingPos), stand);
            check(!stand.method_5438(3).method_7960(),
                    "native_brew_not_early_" + modded);
            class_2589.method_31665(world, brewingPos,
                    world.method_8320(brewingPos), stand);
            check(stand.method_5438(3).method_7960()
                            && stand.method_38244().method_10571("Fuel") == 19
                            && class_1844.method_8063(stand.method_5438(2))
                            == (modded ? Brewing041.VIGOR
                            : class_1847.field_8999),
                    "native_brew_complete_three_one_fuel_" + modded);
        }

        // Each of the eight traits on an unspawned owned flying creature must plan a harvest with
        // a 600-tick delay, yielding five primary items for long fur and four otherwise.
        for (String trait : List.of("giraffe_neck", "long_fur", "horns", "big_head",
                "long_tail", "feathers", "shell", "glow_markings")) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            white.setTrait(trait);
            white.setOwnerUuid(player.method_5667());
            white.method_24830(true);
            CareHarvest042.Plan plan = CareHarvest042.plan(white, new class_1799(class_1802.field_42716), true);
            check(plan.delay() == 600 && plan.primary().method_7947() == (trait.equals("long_fur") ? 5 : 4),
                    "all8_white_30sec_profile_" + trait);
        }
        List<class_1299> normalProfiles = List.of(
                ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK,
                ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST,
                ModEntities.ICEWING_LIZARD, ModEntities.LANTERN_MOTH,
                ModEntities.DODO, ModEntities.SABER_CAT);
        // Types whose instance is not a DesignedCreature are skipped by the continue, so they add
        // no check. Each of the others must plan a harvest with a delay between 400 and 1200
        // ticks.
        for (class_1299 type : normalProfiles) {
            class_1429 created = (class_1429) type.method_5883(world);
            created.method_24830(true);
            if (!(created instanceof DesignedCreature designed)) continue;
            // The mammoth is harvested with a different tool item from the rest.
            class_1799 brush = new class_1799(type == ModEntities.MAMMOTH
                    ? class_1802.field_8868 : class_1802.field_42716);
            // The turtle is given a sampled genome with covering and clean settings before
            // planning.
            if (created instanceof RiverGiantTurtleEntity turtle)
                turtle.setGenome(GenomeCatalog.sampleRiverTurtle(world.field_9229, "covering", "clean"));
            CareHarvest042.Plan plan = CareHarvest042.plan(created, brush, true);
            check(plan != null && plan.delay() <= 1200 && plan.delay() >= 400,
                    "all9_short_profile_" + designed.voiceSpecies());
        }
        // Builds care data in the older layout, whose ready time sits 12000 ticks ahead; after
        // read and ready it must sit 1200 ahead, and writing back must set the CareTiming042 flag
        // so the shortening is recorded in the saved data.
        class_2487 oldCare = new class_2487();
        oldCare.method_10569("CareFood", 1);
        oldCare.method_10544("CareReadyAt", world.method_8510() + 12000L);
        CreatureCare migrate = new CreatureCare();
        migrate.read(oldCare);
        migrate.ready(world.method_8510());
        check(migrate.readyAt() == world.method_8510() + 1200L,
                "old_long_wait_migrates_to_one_minute");
        migrate.write(oldCare);
        check(oldCare.method_10577("CareTiming042"), "migration_saved_once");

        // Builds revival data for the parent dodo with a random donor UUID and Generation 3, so
        // the egg checks below can trace the lineage through to the offspring.
        ModularAnimalEntity dodo = mob(world, ModEntities.DODO, 400, 335);
        dodo.ensureGenome();
        class_2487 genes = new class_2487();
        genes.method_10582("SpeciesId", "genome_phenotype:dodo");
        genes.method_10582("GenomeLoci", dodo.getGenomeLoci());
        UUID subjectId = UUID.randomUUID(), fusionId = UUID.randomUUID();
        genes.method_25927("SourceSubject", subjectId);
        genes.method_25927("FusionId", fusionId);
        genes.method_10582("SourceSpeciesId", "minecraft:chicken");
        genes.method_10569("Generation", 3);
        dodo.setRevivalData(genes);
        dodo.voice().setBase(1.1f);
        // Feeding care once and eggs with 2 starts the egg timer; its remaining duration must fall
        // between 600 and 900 ticks.
        dodo.care().feed();
        dodo.eggs().feed(dodo, 2);
        int beforeEggs = loose(world, ModItems.DODO_EGG);
        int duration = dodo.eggs().remaining();
        check(duration >= 600 && duration <= 900, "dodo_30_45_seconds");
        // Harvesting care must leave the egg food at 2 and the timer untouched.
        dodo.care().harvest(world.method_8510(), 400);
        check(dodo.eggs().food() == 2 && dodo.eggs().remaining() == duration,
                "groom_does_not_spend_or_reset_egg");
        // Exactly duration ticks must not lay an egg; the next tick must drop one egg into the
        // world and spend one food, 2 to 1.
        for (int i = 0; i < duration; i++) dodo.eggs().tick(dodo);
        check(loose(world, ModItems.DODO_EGG) == beforeEggs, "egg_not_before_timer");
        dodo.eggs().tick(dodo);
        check(loose(world, ModItems.DODO_EGG) == beforeEggs + 1
                && dodo.eggs().food() == 1, "actual_natural_parent_egg_cost");
        // A save and load into a fresh dodo must carry the same remaining egg time.
        class_2487 birdSave = dodo.method_5647(new class_2487());
        ModularAnimalEntity savedDodo = ModEntities.DODO.method_5883(world);
        savedDodo.method_5651(birdSave);
        check(savedDodo.eggs().remaining() == dodo.eggs().remaining(),
                "egg_clock_saved");
        // A baby parent and a parent flagged through method_5977 must each leave the remaining
        // time unchanged for a tick; both flags are reset afterward.
        int remainBeforePolicies = dodo.eggs().remaining();
        dodo.method_7217(true);
        dodo.eggs().tick(dodo);
        check(dodo.eggs().remaining() == remainBeforePolicies, "baby_egg_paused");
        dodo.method_7217(false);
        dodo.method_5977(true);
        dodo.eggs().tick(dodo);
        check(dodo.eggs().remaining() == remainBeforePolicies, "NoAI_egg_paused");
        dodo.method_5977(false);
        // Keeps a copy of the first loose dodo egg found; the check fails if none was dropped.
        class_1799 eggStack = class_1799.field_8037;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1542 stack && stack.method_6983().method_31574(ModItems.DODO_EGG)) {
                eggStack = stack.method_6983().method_7972();
                break;
            }
        }
        // The egg must carry the donor UUID and Generation 4, one more than the parent's 3.
        check(!eggStack.method_7960()
                && eggStack.method_7969().method_10562("RevivalData").method_25926("SourceSubject").equals(subjectId)
                && eggStack.method_7969().method_10562("RevivalData").method_10550("Generation") == 4,
                "egg_keeps_real_donor_generation");
        // Cleaning must strip an injected BlockEntityTag from a real egg and turn a bare egg with
        // no data into an empty stack, so a data-less egg cannot hatch.
        class_1799 unsafeEgg = eggStack.method_7972();
        unsafeEgg.method_7948().method_10566("BlockEntityTag", new class_2487());
        check(!DodoEggData042.clean(unsafeEgg).method_7969().method_10545("BlockEntityTag")
                && DodoEggData042.clean(new class_1799(ModItems.DODO_EGG)).method_7960(),
                "egg_whitelist_and_legacy_no_fake_hatch");
        class_2338 nestPos = new class_2338(405, 65, 330);
        player.method_6122(class_1268.field_5808, eggStack.method_7972());
        // Targets the top face of the block below nestPos; a successful use must empty the hand
        // and place a nest at nestPos.
        class_1838 eggUse = new class_1838(player, class_1268.field_5808, new class_3965(
                class_243.method_24953(nestPos.method_10074()), class_2350.field_11036, nestPos.method_10074(), false));
        check(ModItems.DODO_EGG.method_7884(eggUse).method_23665() && player.method_6047().method_7960()
                && world.method_8320(nestPos).method_27852(ModBlocks.DODO_NEST),
                "native_egg_placement_one_cost");
        DodoNestBlockEntity042 nest = (DodoNestBlockEntity042) world.method_8321(nestPos);
        // The nest starts at 300 ticks; after 150 ticks, a save and reload must report 150 left.
        check(nest.remaining() == 300, "nest_15_second_default");
        nestTicks(world, nestPos, 150);
        class_2487 nestSave = nest.method_38244();
        nest.method_11014(nestSave);
        check(nest.remaining() == 150, "nest_reload_halfway");
        // 150 more ticks finish the timer and 20 extra give the hatch room; the child is looked up
        // by the Offspring UUID already stored in the egg, so the child's identity is fixed before
        // hatching.
        nestTicks(world, nestPos, 150);
        nestTicks(world, nestPos, 20);
        ModularAnimalEntity child = (ModularAnimalEntity) world.method_14190(
                eggStack.method_7969().method_25926("Offspring"));
        // The child must be a baby at age -6000, and the nest block must be gone, so hatching
        // happens once.
        check(child != null && child.method_6109() && child.method_5618() == -6000
                && !world.method_8320(nestPos).method_27852(ModBlocks.DODO_NEST),
                "native_nest_child_once");
        // Genome loci and revival data must equal the egg's, and the child's voice base for its
        // own UUID must match the stored pitch within 0.001.
        check(child.getGenomeLoci().equals(eggStack.method_7969().method_10558("GenomeLoci"))
                && child.revivalData().equals(eggStack.method_7969().method_10562("RevivalData"))
                && Math.abs(child.voice().base(child.method_5667())
                - eggStack.method_7969().method_10583("VoicePitch")) < 0.001,
                "child_exact_locked_genome_voice_provenance");
        child.method_31472();

        // A second egg taken straight from the parent goes into a fresh nest.
        class_1799 secondEgg = DodoEggData042.fromParent(dodo);
        world.method_8501(nestPos, ModBlocks.DODO_NEST.method_9564());
        nest = (DodoNestBlockEntity042) world.method_8321(nestPos);
        check(nest.accept(secondEgg), "second_valid_egg");
        // Fills the 3x3 layer above the nest with stone; after 320 ticks no child may exist while
        // the timer reads 0, so a mature egg is kept rather than lost when blocked.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
            world.method_8652(nestPos.method_10069(x, 1, z), class_2246.field_10340.method_9564(), 2);
        nestTicks(world, nestPos, 320);
        check(world.method_14190(secondEgg.method_7969().method_25926("Offspring")) == null
                && nest.remaining() == 0, "blocked_mature_egg_retained");
        // Releasing the egg must carry both the zero remaining time and the same pending Offspring
        // UUID.
        class_1799 movedEgg = nest.releaseEgg();
        check(movedEgg.method_7969().method_10550("HatchRemaining042") == 0
                && movedEgg.method_7969().method_25926("Offspring")
                .equals(secondEgg.method_7969().method_25926("Offspring")),
                "move_preserves_pending_child_and_progress");
        // Removes the nest, clears the stone, places a new nest and gives it the released egg; 20
        // ticks must hatch the child under the original UUID.
        world.method_8650(nestPos, false);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
            world.method_8652(nestPos.method_10069(x, 1, z), class_2246.field_10124.method_9564(), 2);
        world.method_8501(nestPos, ModBlocks.DODO_NEST.method_9564());
        nest = (DodoNestBlockEntity042) world.method_8321(nestPos);
        nest.accept(movedEgg);
        nestTicks(world, nestPos, 20);
        check(world.method_14190(secondEgg.method_7969().method_25926("Offspring")) != null,
                "unblocked_moved_egg_completes_same_child");
        dodo.method_31472();

        for (class_1299<CorruptedAncientEntity> type : List.of(
                ModEntities.CORRUPTED_DODO, ModEntities.CORRUPTED_SABER_CAT,
                ModEntities.COLOSSAL_MAMMOTH)) {
            // The colossal type starts from a mammoth and the others from a dodo or saber cat; the
            // colossal form must yield four purified essence per cycle and the others one.
            class_1309 ancient = type == ModEntities.COLOSSAL_MAMMOTH
                    ? mob(world, ModEntities.MAMMOTH, 425, 355)
                    : mob(world, type == ModEntities.CORRUPTED_DODO
                    ? ModEntities.DODO : ModEntities.SABER_CAT, 425, 355);
            UUID ancientId = ancient.method_5667();
            int expectedPurified = type == ModEntities.COLOSSAL_MAMMOTH ? 4 : 1;
            // Two cycles reuse the creature restored by purify, proving a purified creature can be
            // converted and purified again and rewards each time.
            for (int cycle = 0; cycle < 2; cycle++) {
                int before = loose(world, Content042.PURIFIED_ESSENCE);
                check(CorruptedAncientEntity.convert(ancient, type), "repeat_conversion_" + cycle + "_" + type);
                CorruptedAncientEntity corrupted = find(world, type, ancient.method_24515());
                ancient = purify(world, corrupted, ancientId);
                check(ancient != null && loose(world, Content042.PURIFIED_ESSENCE)
                                == before + expectedPurified,
                        "repeat_cycle_reward_" + cycle + "_" + type);
            }
            ancient.method_31472();
        }

        // An enchanted mammoth follows the same three-dose rhythm and must give two essence per
        // cycle; setEnchanted is repeated each cycle.
        MammothEntity enchanted = mob(world, ModEntities.MAMMOTH, 420, 345);
        for (int cycle = 0; cycle < 2; cycle++) {
            int before = loose(world, Content042.PURIFIED_ESSENCE);
            enchanted.setEnchanted(true);
            check(enchanted.purifyDose() && !enchanted.purifyDose(), "mammoth_first_rest");
            ticks(enchanted, 40);
            check(enchanted.purifyDose(), "mammoth_second");
            ticks(enchanted, 40);
            check(enchanted.purifyDose() && !enchanted.purifyDose()
                            && loose(world, Content042.PURIFIED_ESSENCE) == before + 2,
                    "mammoth_repeat_complete_once_" + cycle);
        }
        enchanted.method_31472();

        // The older enemy types take the same dose timing and must each give one essence.
        for (var oldType : List.of(ModEntities.CORRUPTED_BEAST, ModEntities.CORRUPTED_MOTH)) {
            CorruptedCreatureEntity enemy = mob(world, oldType, 420, 340);
            int before = loose(world, Content042.PURIFIED_ESSENCE);
            check(enemy.purifyDose(), "old_enemy_first");
            ticks(enemy, 40);
            check(enemy.purifyDose(), "old_enemy_second");
            ticks(enemy, 40);
            check(enemy.purifyDose() && !enemy.purifyDose()
                            && loose(world, Content042.PURIFIED_ESSENCE) == before + 1,
                    "old_species_purification_reward_" + oldType);
        }

        CorruptedAncientEntity lootless = mob(world, ModEntities.CORRUPTED_DODO, 430, 365);
        int purifiedBeforeLootless = loose(world, Content042.PURIFIED_ESSENCE);
        ((class_1928.class_4310) (Object) world.method_8450().method_20746(class_1928.field_19391))
                .method_20758(false, world.method_8503());
        lootless.purifyDose();
        ticks(lootless, 40);
        lootless.purifyDose();
        ticks(lootless, 40);
        check(lootless.purifyDose()
                        && loose(world, Content042.PURIFIED_ESSENCE) == purifiedBeforeLootless,
                "doMobLoot_false_no_reward");
        ((class_1928.class_4310) (Object) world.method_8450().method_20746(class_1928.field_19391))
                .method_20758(true, world.method_8503());
        // Killing a corrupted enemy with 10000 damage from the player must drop at least three
        // corruption shards and no purified essence.
        CorruptedAncientEntity kill = mob(world, ModEntities.CORRUPTED_SABER_CAT, 430, 365);
        int beforeShards = loose(world, ModItems.CORRUPTION_SHARD);
        int beforePurified = loose(world, Content042.PURIFIED_ESSENCE);
        check(kill.method_5643(world.method_48963().method_48802(player), 10000f)
                && loose(world, ModItems.CORRUPTION_SHARD) >= beforeShards + 3
                && loose(world, Content042.PURIFIED_ESSENCE) == beforePurified,
                "direct_kill_dark_not_purified_materials");
        kill.method_31472();

        // Runs only when the optional flora mod is present, calling its static ticks method
        // reflectively so this class needs no compile-time dependency; with speed still 2, 8 ticks
        // must become 4.
        if (FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            int floraTime = (Integer) Class.forName("com.paleoflora.FloraTiming042")
                    .getMethod("ticks", class_1937.class, int.class).invoke(null, world, 8);
            check(floraTime == 4, "flora_optional_speed_bridge");
        }
        // The two items must report fixed values of 10 and 16 from method_7881 for a fresh stack.
        check(ModItems.TRANQUILIZER_GUN.method_7881(new class_1799(ModItems.TRANQUILIZER_GUN)) == 10
                && ModItems.REVITALIZING_TONIC.method_7881(new class_1799(ModItems.REVITALIZING_TONIC)) == 16,
                "gun_and_tonic_fixed_half_charge");
        // Returns an unmodifiable snapshot, so later runs clearing the static list do not alter a
        // result already handed out.
        return List.copyOf(checks);
    }

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private Release042SmokeTest() {}
}
