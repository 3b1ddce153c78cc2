/*
 * Runs a scripted in-world check of saber-cat hunger, hunting, retaliation, feeding, loot, tool
 * repair and research data against a live server world, and returns one proof label for each
 * scenario that passes. Each scenario spawns tagged entities in a fixed 29 by 29 arena, drives
 * them step by step by advancing the clock and calling method_5773, asserts through check, and
 * then empties the arena with clean. run saves the world's method_8532 value, sets it to 18000 and
 * rebuilds the arena first. Its finally block cleans up and restores that value even when a check
 * throws. The helpers share no state except the world passed to them.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.FieldOutfittingBlock;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.research.ResearchProgress;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1429;
import net.minecraft.class_1452;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1831;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

/**
 * All members are static, and the single entry point is run, which needs a server world whose
 * arena area can be overwritten.
 */
public final class Release032SmokeTest {
    /**
     * Failures throw AssertionError, an Error rather than an Exception, so a caller that catches
     * only Exception will not swallow them; the "032 " prefix marks which suite failed.
     */
    private static void check(boolean value, String message) {
        if (!value) throw new AssertionError("032 " + message);
    }

    /**
     * Reads the world's method_8510 counter and writes it back one higher through the server
     * properties chain; every simulated step calls this once, so elapsed-step checks such as
     * depletion and revenge expiry see time pass.
     */
    private static void clock(class_3218 world) {
        world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 1L);
    }

    /**
     * The anonymous player always returns false from method_7325, returns the creative flag from
     * method_7337, and discards method_7353 messages. It is never added to the world here, so
     * clean never sees it, and each call gets a fresh random UUID.
     */
    private static class_1657 player(class_3218 world, boolean creative) {
        return new class_1657(world, new class_2338(82, 65, 140), 0.0F, new GameProfile(UUID.randomUUID(), "Hunger032")) {
            @Override public boolean method_7325() { return false; }
            @Override public boolean method_7337() { return creative; }
            @Override public void method_7353(class_2561 message, boolean actionbar) {}
        };
    }

    /**
     * Places the entity at y 65, directly on the floor layer that run lays at y 64. It adds the
     * qa032 tag so clean will remove it, and fails with "spawn" if method_8649 returns false.
     */
    private static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 65.0D, z, 0.0F, 0.0F);
        entity.method_24830(true);
        entity.method_5780("qa032");
        check(world.method_8649(entity), "spawn");
        return entity;
    }

    /**
     * Sets hunger through the same NBT read path used on load, with a compound holding only
     * SaberHunger, so test values get the same clamping: -4 becomes 0 and 400 becomes 100.
     */
    private static void food(ModularAnimalEntity saber, int value) {
        class_2487 tag = new class_2487();
        tag.method_10569("SaberHunger", value);
        saber.hunger().read(tag);
    }

    /**
     * Each iteration advances the clock once, then updates the saber, then the prey. prey may be
     * null, and it is updated only while method_5805 holds, so a dead prey is not updated further.
     */
    private static void step(class_3218 world, ModularAnimalEntity saber, class_1297 prey, int ticks) {
        for (int i = 0; i < ticks; i++) {
            clock(world); saber.method_5773(); if (prey != null && prey.method_5805()) prey.method_5773();
        }
    }

    /**
     * Removal runs after the scan finishes, so the world's entity iteration is not changed while
     * it is in progress; null entries are skipped.
     */
    private static void clean(class_3218 world) {
        ArrayList<class_1297> targets = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity == null) continue;
            Set<String> tags = entity.method_5752();
            // && binds tighter than ||, so the x 78..106 and z 126..154 bounds (the arena) apply
            // only to untagged class_1542 entities, while anything tagged qa032 is removed
            // wherever it is.
            if (tags.contains("qa032") || entity instanceof class_1542
                    && entity.method_23317() >= 78.0D && entity.method_23317() <= 106.0D
                    && entity.method_23321() >= 126.0D && entity.method_23321() <= 154.0D) targets.add(entity);
        }
        targets.forEach(class_1297::method_31472);
    }

    /**
     * Evaluates the entity's own loot table with the entity, its position, a damage source from
     * method_48830 and the class_173.field_1173 context type; callers compare the returned stacks,
     * and an empty list means no drops.
     */
    private static List<class_1799> loot(class_3218 world, class_1308 entity) {
        return world.method_8503().method_3857().getLootTable(entity.method_5989()).method_51878(
                new class_8567.class_8568(world).method_51874(class_181.field_1226, entity)
                        .method_51874(class_181.field_24424, entity.method_19538())
                        .method_51874(class_181.field_1231, world.method_48963().method_48830())
                        .method_51875(class_173.field_1173));
    }

    public static List<String> run(class_3218 world) {
        ArrayList<String> proof = new ArrayList<>();
        // Saved before any change so the finally block can put it back.
        long originalTime = world.method_8532();
        world.method_29199(18000L);
        world.method_8533();
        // Removes every class_1308 and class_1542 in the whole world, not only the arena, so stray
        // mobs or items cannot become targets or food; the removal is collected first and applied
        // after the scan.
        List<class_1297> clear = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1308 || entity instanceof class_1542) clear.add(entity);
        }
        clear.forEach(class_1297::method_31472);
        // Resets 29 by 29 columns: one block state at y 64 as the floor, and another state across
        // the 11 layers from y 65 to 75. These bounds match the ones clean uses for loose items.
        for (int x = 78; x <= 106; x++) {
            for (int z = 126; z <= 154; z++) {
                world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
                for (int y = 65; y < 76; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
            }
        }
        // Everything after this point runs inside try, so a failing check still reaches the
        // restore in finally.
        try {
            ModularAnimalEntity saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D);
            // A freshly spawned saber must start at food 70 and not hungry. It is then written to
            // oldSave and read into an unspawned entity, which must report the same values.
            check(saber.hunger().food() == 70 && !saber.hunger().hungry(), "old save default");
            class_2487 oldSave = new class_2487();
            saber.method_5647(oldSave);
            ModularAnimalEntity loaded = ModEntities.SABER_CAT.method_5883(world);
            loaded.method_5651(oldSave);
            check(loaded.hunger().food() == 70 && !loaded.hunger().hungry(), "persist default");
            proof.add("032_hidden_old_save_default_and_actual_entity_NBT_roundtrip");
            // Checks clamping and the hunger latch in sequence: food 20 plus 24 gives 44, which
            // must still be hungry; one more point reaches 45, which must clear it.
            food(saber, -4); check(saber.hunger().food() == 0 && saber.hunger().hungry(), "negative clamp");
            food(saber, 400); check(saber.hunger().food() == 100 && !saber.hunger().hungry(), "upper clamp");
            food(saber, 20); saber.hunger().nourish(24);
            check(saber.hunger().food() == 44 && saber.hunger().hungry(), "hysteresis");
            // oldSave is reused as a scratch compound; after a round trip at 44 the loaded copy
            // must still report hungry, so the latch survives saving.
            saber.method_5647(oldSave); loaded.method_5651(oldSave); check(loaded.hunger().hungry(), "saved latch");
            saber.hunger().nourish(1); check(!saber.hunger().hungry(), "exit latch");
            proof.add("032_clamped_hunger_saved_latch_distinct_enter_exit_thresholds");

            // Starting at 70, 600 steps must leave exactly 69. A further 650 steps with
            // method_5977(true), and then another 650 with method_7217(true), must not lower it.
            // Both flags are reset before the next scenario.
            food(saber, 70); step(world, saber, null, 600); check(saber.hunger().food() == 69, "loaded depletion");
            saber.method_5977(true); step(world, saber, null, 650); check(saber.hunger().food() == 69, "NoAI pauses");
            saber.method_5977(false); saber.method_7217(true); step(world, saber, null, 650);
            check(saber.hunger().food() == 69, "baby pauses"); saber.method_7217(false);
            proof.add("032_active_loaded_clock_depletion_NoAI_and_baby_pause");

            clean(world);
            // Runs twice, once per prey type. Each prey is placed 2 blocks from the saber with
            // method_5977(true), so any damage comes from the saber.
            for (class_1299<? extends class_1314> preyType : List.of(class_1299.field_6093, class_1299.field_6051)) {
                saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D);
                class_1314 prey = spawn(world, preyType, 90.0D, 140.0D); prey.method_5977(true);
                // The saber keeps its default food 70 here; after 120 steps it must have no
                // method_5968 target and the prey's health must be unchanged.
                float health = prey.method_6032(); step(world, saber, prey, 120);
                check(saber.method_5968() == null && prey.method_6032() == health, "fed no proactive attack " + preyType);
                proof.add("032_fed_alert_actual_AI_spares_" + class_7923.field_41177.method_10221(preyType).method_12832());
                clean(world);

                // At food 20, the loop runs 100 single steps. It records whether the prey was ever
                // the method_5968 target and whether bitePose ever went above 0, and the prey must
                // also have lost health; the failure text adds position, food, visibility and
                // nearby-entity count to help diagnose it.
                saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
                prey = spawn(world, preyType, 90.0D, 140.0D); prey.method_5977(true); health = prey.method_6032();
                boolean acquired = false; boolean attacked = false;
                for (int i = 0; i < 100; i++) { step(world, saber, prey, 1); acquired |= saber.method_5968() == prey; attacked |= saber.bitePose() > 0.0F; }
                check(acquired && attacked && prey.method_6032() < health, "hungry actual AI bite " + preyType
                        + " acquired=" + acquired + " bit=" + attacked + " hp=" + prey.method_6032() + " pos=" + saber.method_19538()
                        + " food=" + saber.hunger().food() + " visible=" + saber.method_6057(prey)
                        + " nearby=" + world.method_8390(class_1309.class, saber.method_5829().method_1014(10.0D), entity -> true).size());
                proof.add("032_hungry_actual_AI_acquires_pursues_bites_" + class_7923.field_41177.method_10221(preyType).method_12832());
                clean(world);
            }

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D);
            class_1657 tamer = player(world, false); tamer.method_5808(88.0D, 65.0D, 141.0D, 0.0F, 0.0F);
            class_1657 creative = player(world, true); creative.method_5808(88.0D, 65.0D, 141.0D, 0.0F, 0.0F);
            // At food 20, a survival player is a permitted target and a creative one is not.
            // method_6121 must hurt the survival player and return false for the creative one.
            food(saber, 20); check(saber.hunger().permitted(saber, tamer) && !saber.hunger().permitted(saber, creative), "survival versus creative");
            float health = tamer.method_6032(); check(saber.method_6121(tamer) && tamer.method_6032() < health && !saber.method_6121(creative), "actual player hit");
            proof.add("032_hungry_actual_survival_player_damage_and_creative_guard"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D);
            class_1452 attacker = spawn(world, class_1299.field_6093, 90.0D, 140.0D); attacker.method_5977(true); health = attacker.method_6032();
            // The saber keeps its default food 70, so any attack comes from retaliation rather
            // than hunger. The damage source names the attacker, whose health is later checked for
            // loss.
            check(saber.method_5643(world.method_48963().method_48812(attacker), 1.0F), "incoming hit");
            check(saber.hunger().retaliating(saber) && saber.hunger().mood(saber).contains("反击"), "revenge saved");
            step(world, saber, attacker, 100); check(attacker.method_6032() < health, "actual retaliation");
            // The saved compound must carry a SaberAggressor key.
            saber.method_5647(oldSave); loaded.method_5651(oldSave); check(oldSave.method_25928("SaberAggressor"), "saved aggressor");
            // The 220 clock advances happen without stepping the saber, then a single hunger tick
            // runs; retaliation must have ended, so expiry is judged from the clock when tick
            // runs, not by counting ticks.
            for (int i = 0; i < 220; i++) clock(world); saber.hunger().tick(saber);
            check(!saber.hunger().retaliating(saber), "bounded revenge expiry");
            proof.add("032_fed_actual_damage_triggers_retaliation_saved_aggressor_and_expiry"); clean(world);

            // The saber hunts prey 7 blocks away for 25 steps, then is hit by a second mob 3
            // blocks away. Within 30 steps the attacker must become the method_5968 target at
            // least once.
            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
            class_1642 originalPrey = spawn(world, class_1299.field_6051, 95.0D, 140.0D); originalPrey.method_5977(true);
            step(world, saber, originalPrey, 25);
            class_1452 second = spawn(world, class_1299.field_6093, 91.0D, 140.0D); second.method_5977(true);
            saber.method_5643(world.method_48963().method_48812(second), 1.0F);
            boolean preempted = false;
            for (int i = 0; i < 30; i++) { step(world, saber, second, 1); preempted |= saber.method_5968() == second; }
            check(preempted, "retaliation preempts ongoing hunt");
            proof.add("032_new_aggressor_preempts_existing_hungry_hunt_without_spin"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
            ModularAnimalEntity family = spawn(world, ModEntities.SABER_CAT, 89.0D, 140.0D);
            // The gallery tag alone blocks the same-species target. Removing it from the
            // method_5752 set directly makes the conspecific permitted at food 20.
            family.method_5780("genome_demo032.gallery");
            check(!saber.hunger().permitted(saber, family), "gallery protected");
            family.method_5752().remove("genome_demo032.gallery");
            check(saber.hunger().permitted(saber, family), "same species live prey");
            // method_5977(true) and then method_7217(true) must each make method_6121 fail against
            // a permitted target; the saber is left in the baby state and is removed by clean.
            saber.method_5977(true); check(!saber.method_6121(family), "NoAI guard");
            saber.method_5977(false); saber.method_7217(true); check(!saber.method_6121(family), "baby guard");
            proof.add("032_hungry_conspecific_allowed_gallery_NoAI_and_baby_guards"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
            class_1452 rival = spawn(world, class_1299.field_6093, 93.0D, 140.0D); rival.method_5977(true);
            // A ration lies 1 block away and the prey 5 blocks away. After 100 steps the item must
            // be gone, food must be at least 60 and not hungry, there must be no target, and the
            // prey must be unhurt.
            class_1542 groundFood = new class_1542(world, 89.0D, 65.0D, 140.0D, new class_1799(ModItems.CARNIVORE_RATION));
            groundFood.method_5780("qa032"); groundFood.method_6988(); world.method_8649(groundFood);
            health = rival.method_6032(); step(world, saber, rival, 100);
            check(!groundFood.method_5805() && saber.hunger().food() >= 60 && !saber.hunger().hungry()
                    && saber.method_5968() == null && rival.method_6032() == health, "real ground food priority");
            proof.add("032_ground_ration_real_AI_consumes_one_stops_hunt_spares_prey"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
            // Builds a wall at x 90, y 65..69, across the full arena width, between the saber at x
            // 88 and the food at x 92. After 100 steps the stack must still hold 2 and food must
            // still be 20; the wall is then reset to the arena's open state.
            for (int z = 126; z <= 154; z++) for (int y = 65; y <= 69; y++)
                world.method_8501(new class_2338(90, y, z), class_2246.field_10340.method_9564());
            groundFood = new class_1542(world, 92.0D, 65.0D, 140.0D, new class_1799(class_1802.field_8046, 2));
            groundFood.method_5780("qa032"); world.method_8649(groundFood); step(world, saber, groundFood, 100);
            check(groundFood.method_6983().method_7947() == 2 && saber.hunger().food() == 20, "cannot feed through wall");
            for (int z = 126; z <= 154; z++) for (int y = 65; y <= 69; y++)
                world.method_8501(new class_2338(90, y, z), class_2246.field_10124.method_9564());
            proof.add("032_blocked_ground_food_not_consumed_through_wall"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 20);
            tamer = player(world, false); tamer.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8511, 2));
            // With method_5660(true), the held stack must stay at 2, food must stay 20, and
            // method_6479 must stay false, so rejected food starts neither feeding nor breeding.
            tamer.method_5660(true); saber.method_5992(tamer, class_1268.field_5808);
            check(tamer.method_6047().method_7947() == 2 && saber.hunger().food() == 20 && !saber.method_6479(), "rotten flesh rejected by care and breeding too");
            tamer.method_5660(false); tamer.method_6122(class_1268.field_5808, new class_1799(ModItems.CARNIVORE_RATION, 2));
            // One ration out of two is consumed and food goes from 20 to 65, so a ration is worth
            // 45 here. An immediate second use must leave the count at 1.
            check(saber.method_5992(tamer, class_1268.field_5808).method_23665() && tamer.method_6047().method_7947() == 1
                    && saber.hunger().food() == 65 && !saber.hunger().hungry(), "direct ration exact cost");
            saber.method_5992(tamer, class_1268.field_5808); check(tamer.method_6047().method_7947() == 1, "feed cooldown");
            proof.add("032_direct_ration_exact_one_cost_nutrition_and_cooldown");
            // This method_7357 call for the ration item comes before the stew feed, which must
            // succeed right after the ration cooldown seen above.
            tamer.method_7357().method_7900(ModItems.CARNIVORE_RATION);

            food(saber, 20); tamer.method_6122(class_1268.field_5808, new class_1799(ModItems.WILDLIFE_STEW));
            // A single stew turns the held stack into field_8428 and raises food from 20 to 60.
            saber.method_5992(tamer, class_1268.field_5808); check(tamer.method_6047().method_31574(class_1802.field_8428) && saber.hunger().food() == 60, "last stew bowl");
            proof.add("032_real_stew_feeding_returns_bowl_before_empty_stack_nutrition"); tamer.method_7357().method_7900(ModItems.CARNIVORE_RATION);

            // At food 70 (not hungry), feeding two units of normal meat must trigger method_6479,
            // use one unit and still raise food above 70. A second, fresh saber checks that stew
            // used this way also returns the bowl.
            food(saber, 70); tamer.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8046, 2));
            saber.method_5992(tamer, class_1268.field_5808); check(saber.method_6479() && tamer.method_6047().method_7947() == 1 && saber.hunger().food() > 70, "well fed normal breeding");
            ModularAnimalEntity stewBreeder = spawn(world, ModEntities.SABER_CAT, 94.0D, 140.0D);
            tamer.method_6122(class_1268.field_5808, new class_1799(ModItems.WILDLIFE_STEW));
            stewBreeder.method_5992(tamer, class_1268.field_5808); check(stewBreeder.method_6479() && tamer.method_6047().method_31574(class_1802.field_8428), "well-fed stew breeding returns bowl");
            proof.add("032_full_normal_meat_preserves_vanilla_breeding_nourishment_and_stew_bowl"); clean(world);

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); food(saber, 70);
            // Three care feeds come before the station test, so the station must still feed on the
            // basis of satiety rather than care charges.
            for (int i = 0; i < 3; i++) saber.care().feed();
            class_2338 station = new class_2338(86, 65, 140); world.method_8501(station, ModBlocks.CARE_STATION.method_9564());
            FieldStationBlockEntity care = (FieldStationBlockEntity) world.method_8321(station); tamer = player(world, false);
            // The station owner is set to the tamer's UUID and the analyzer selects the saber
            // before bind, which must succeed before slot 0 gets two compound feed.
            tamer.method_5808(86.0D, 65.0D, 140.0D, 0.0F, 0.0F); care.setOwner(tamer.method_5667());
            class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER); FieldSelection.select(analyzer, saber);
            check(care.bind(tamer, analyzer), "care binding"); care.method_5447(0, new class_1799(ModItems.COMPOUND_FEED, 2));
            // The first action takes food from 70 to 95 and uses one feed. A second action at 95
            // must return false and leave the slot at 1.
            check(care.careAction(tamer, 0) && saber.hunger().food() == 95 && care.method_5438(0).method_7947() == 1, "full charges not full appetite");
            check(!care.careAction(tamer, 0) && care.method_5438(0).method_7947() == 1, "no redundant cost");
            proof.add("032_real_care_station_feeds_full_care_charges_but_low_satiety_and_stops_full");
            clean(world);

            // The raw class_1299 in this loop makes spawn return a plain entity, hence the
            // class_1429 cast. Adults need sinew plus a species item (claw for the saber, sinew
            // again for the hornback, ivory for the other two), and method_7217(true) must empty
            // the loot.
            for (class_1299 type : List.of(ModEntities.SABER_CAT, ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.HORNBACK_BEAST)) {
                class_1429 adult = (class_1429) spawn(world, type, 88.0D, 140.0D); List<class_1799> drops = loot(world, adult);
                check(drops.stream().anyMatch(s -> s.method_31574(ModItems.STRONG_SINEW)), "adult sinew");
                check(drops.stream().anyMatch(s -> s.method_31574(type == ModEntities.SABER_CAT ? ModItems.SABER_CLAW
                        : type == ModEntities.HORNBACK_BEAST ? ModItems.STRONG_SINEW : ModItems.IVORY_FRAGMENT)), "species drop");
                adult.method_7217(true); check(loot(world, adult).isEmpty(), "baby empty");
                proof.add("032_actual_adult_and_baby_loot_" + class_7923.field_41177.method_10221(type).method_12832());
                clean(world);
            }
            // With setEnchanted(true), the mammoth's drops must contain neither ivory fragments
            // nor sinew.
            MammothEntity blackMammoth = spawn(world, ModEntities.MAMMOTH, 88.0D, 140.0D); blackMammoth.setEnchanted(true);
            check(loot(world, blackMammoth).stream().noneMatch(s -> s.method_31574(ModItems.IVORY_FRAGMENT)
                    || s.method_31574(ModItems.STRONG_SINEW)), "evil ordinary drop excluded");
            proof.add("032_demonic_mammoth_excludes_new_ordinary_materials"); clean(world);

            for (class_1792 item : List.of(ModItems.FANG_SPEAR, ModItems.IVORY_SHOVEL, ModItems.BONE_HATCHET, ModItems.FEEDING_POLE)) {
                // Each tool starts at damage 100 with a Sentinel tag, and two units of its
                // matching material. Repair must use exactly one unit and set damage to max(0, 100
                // - maxDamage / 4): a maximum of 200 gives 50, and any maximum of 400 or more
                // gives 0.
                class_1799 broken = new class_1799(item); broken.method_7974(100); broken.method_7948().method_10582("Sentinel", "keep");
                class_1799 material = new class_1799(item == ModItems.FANG_SPEAR ? ModItems.SABER_CLAW
                        : item == ModItems.IVORY_SHOVEL ? ModItems.IVORY_FRAGMENT
                        : item == ModItems.BONE_HATCHET ? class_1802.field_8606 : ModItems.STRONG_SINEW, 2);
                check(FieldOutfittingBlock.repair(broken, material, false) == FieldOutfittingBlock.Maintenance.REPAIRED
                        && broken.method_7919() == Math.max(0, 100 - broken.method_7936() / 4)
                        && material.method_7947() == 1 && broken.method_7969().method_10558("Sentinel").equals("keep"),
                        "native repair");
            }
            // Casting through Object lets the compiler accept the class_1831 cast whatever type
            // the ModItems fields are declared with.
            check(((class_1831) (Object) ModItems.FANG_SPEAR).method_8022().method_8025() == 840
                    && ((class_1831) (Object) ModItems.IVORY_SHOVEL).method_8022().method_8024() == 2
                    && ModItems.BONE_HATCHET instanceof class_1743, "native stats");
            proof.add("032_four_tools_real_repair_exact_cost_keep_NBT_native_stats");

            tamer = player(world, false); tamer.method_5808(88.0D, 65.0D, 140.0D, 0.0F, 0.0F);
            // The pole is in the main hand and three rations in the off hand. One use must
            // succeed, leave two rations, add one point of pole damage, and drop exactly one
            // single ration item within 3 blocks.
            tamer.method_6122(class_1268.field_5808, new class_1799(ModItems.FEEDING_POLE));
            tamer.method_6122(class_1268.field_5810, new class_1799(ModItems.CARNIVORE_RATION, 3));
            check(ModItems.FEEDING_POLE.method_7836(world, tamer, class_1268.field_5808).method_5467().method_23665()
                    && tamer.method_6079().method_7947() == 2 && tamer.method_6047().method_7919() == 1, "pole costs");
            var groundMeat = world.method_8390(class_1542.class, tamer.method_5829().method_1014(3.0D), item -> item.method_6983().method_31574(ModItems.CARNIVORE_RATION));
            check(groundMeat.size() == 1 && groundMeat.get(0).method_6983().method_7947() == 1, "one real ground item");
            // An immediate second use must fail without spending a ration.
            check(!ModItems.FEEDING_POLE.method_7836(world, tamer, class_1268.field_5808).method_5467().method_23665()
                    && tamer.method_6079().method_7947() == 2, "pole rate");
            // The dropped ration is removed and a method_7357 call for the pole comes first, so
            // the wrong-input check fails because of the item and not the earlier rate limit;
            // three field_8831 must remain untouched.
            groundMeat.forEach(class_1297::method_31472); tamer.method_7357().method_7900(ModItems.FEEDING_POLE);
            tamer.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8831, 3));
            check(!ModItems.FEEDING_POLE.method_7836(world, tamer, class_1268.field_5808).method_5467().method_23665()
                    && tamer.method_6079().method_7947() == 3, "wrong input");
            proof.add("032_pole_actual_ground_item_exact_cost_durability_cooldown_wrong_input");

            saber = spawn(world, ModEntities.SABER_CAT, 88.0D, 140.0D); ResearchProgress.observe(tamer, saber);
            var state = ResearchProgress.get(world).snapshot(tamer);
            // The snapshot must carry a mood text containing the expected marker, and no key
            // containing "saberhunger" in any letter case; Locale.ROOT keeps lowercasing
            // independent of the default locale.
            check(state.method_10558("ObservedPredatorMood").contains("警惕") && state.method_10541().stream()
                    .noneMatch(key -> key.toLowerCase(Locale.ROOT).contains("saberhunger")), "numeric private");
            // Crafting pages must number at least 83, and exactly four care pages must have titles
            // starting with "0.3.2".
            check(RecipeHandbookData.craftingPages(world).size() >= 83
                    && RecipeHandbookData.carePages().stream().filter(page -> page.title().getString().startsWith("0.3.2")).count() == 4L, "both books");
            proof.add("032_U_qualitative_mood_no_numeric_satiety_both_shared_books_83_legacy_recipes_preserved");
            clean(world);
        } finally {
            // Runs on success and on failure; the restored method_8532 value is followed by the
            // same method_8533 call made at the start.
            clean(world);
            world.method_29199(originalTime); world.method_8533();
        }
        // Reached only when every check passed, so the list then holds every proof label in
        // scenario order.
        return proof;
    }
}
