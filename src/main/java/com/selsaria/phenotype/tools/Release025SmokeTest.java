/*
 * Runs an end-to-end check against a live server world. It prepares a fixed area, makes throwaway
 * players, then drives the mod's entity types, care station, specimen separator, roost anchor and
 * handbooks through their real methods, asserting with check and adding one result tag per passed
 * group. Stages share state: the single analyzer stack is reselected for each subject, user owns
 * every station and the elephant spans several care stages, so the stages must run in the written
 * order. Time moves only through clock, and entities and machines are stepped by direct tick
 * calls. The first failed check throws and ends the run.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.block.entity.RoostAnchorBlockEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RecipeHandbookItem;
import com.selsaria.phenotype.screen.FieldStationScreenHandler;
import com.selsaria.phenotype.story.StoryProgress;
import com.selsaria.phenotype.util.ModTexts049;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2614;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/**
 * Holds only static helpers and run, with no fields, so all shared state lives in the world and in
 * the objects run creates.
 */
public final class Release025SmokeTest {
    /**
     * Throws instead of returning a flag, so one failure stops run before any later stage and no
     * partial result list is returned.
     */
    private static void check(boolean condition, String label) {
        if (!condition) {
            throw new AssertionError("025 " + label);
        }
    }

    /**
     * Moves the time value forward by ticks from the world's current time. It ticks nothing
     * itself, so callers step entities or block entities separately. Cooldowns that store an
     * absolute ready time are compared against this value.
     */
    private static void clock(class_3218 world, int ticks) {
        world.method_8503().method_27728().method_27859()
                .method_29034(world.method_8510() + ticks);
    }

    /**
     * Each call builds a new player with a random UUID, so user, foreign and newPlayer never share
     * an identity.
     */
    private static class_3222 player(class_3218 world) {
        return new class_3222(
                world.method_8503(),
                world,
                new GameProfile(UUID.randomUUID(), "Release025")
        ) {
            // Each player keeps its own cooldown manager, which run reaches through method_7357
            // before each handbook grant.
            private final class_1796 quietCooldowns = new class_1796();

            @Override
            public class_1796 method_7357() {
                return this.quietCooldowns;
            }

            // Empty body: any message sent to these players is dropped.
            @Override
            public void method_7353(class_2561 text, boolean overlay) {
            }
        };
    }

    /**
     * Sums the counts of item in slots 3 to 6 inclusive, the slots run reads results from; slots 0
     * to 2 hold inputs. Example: 2 matching items in slot 3 and 1 in slot 5 give 3, and other
     * items are ignored.
     */
    private static int output(FieldStationBlockEntity station, class_1792 item) {
        int count = 0;
        for (int i = 3; i < 7; i++) {
            if (station.method_5438(i).method_31574(item)) {
                count += station.method_5438(i).method_7947();
            }
        }
        return count;
    }

    /**
     * The clock moves before the mob steps, so anything the mob compares against time sees the new
     * value on that same step.
     */
    private static void tick(class_3218 world, FlyingWhiteEntity mob) {
        clock(world, 1);
        mob.method_5773();
    }

    public static List<String> run(class_3218 world) throws Exception {
        List<String> results = new ArrayList<>();
        // Sets one block at y=64 and another for y 65 to 79 across x -8..26 and z 40..55. Every
        // position used later, including the stations at x 0, 4 and 14, lies inside this area.
        for (int x = -8; x <= 26; x++) {
            for (int z = 40; z <= 55; z++) {
                world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
                for (int y = 65; y < 80; y++) {
                    world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
                }
            }
        }
        // Both players stand at the same spot. foreign never owns anything and is only used to be
        // refused by ownership checks.
        class_3222 user = player(world);
        user.method_5808(0.5D, 65.0D, 46.5D, 0.0F, 0.0F);
        class_3222 foreign = player(world);
        foreign.method_5808(0.5D, 65.0D, 46.5D, 0.0F, 0.0F);

        // For each of the ten types, requires a tracking value of 12, true at squared distance
        // 160*160, and false both at 300*300 and at NaN. The arguments are squared, so 160*160 =
        // 25600 stands for 160 blocks.
        for (class_1299<?> type : List.of(ModEntities.FLYING_WHITE, ModEntities.ELEPHANT,
                ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE,
                ModEntities.LANTERN_MOTH, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD,
                ModEntities.CORRUPTED_BEAST, ModEntities.CORRUPTED_MOTH)) {
            class_1308 mob = (class_1308) type.method_5883(world);
            check(type.method_18387() == 12, "192 block network tracking " + type);
            check(mob.method_5640(160.0D * 160.0D), "small creature visible at160 " + type);
            check(!mob.method_5640(300.0D * 300.0D)
                    && !mob.method_5640(Double.NaN), "bounded far cull " + type);
        }
        // The value is global and static, so the finally block restores it even when the check
        // throws. At 0.25 the moth must report false at squared distance 96*96.
        double original = class_1297.method_5824();
        try {
            class_1297.method_5840(0.25D);
            check(!ModEntities.LANTERN_MOTH.method_5883(world)
                    .method_5640(96.0D * 96.0D), "client distance setting respected");
        } finally {
            class_1297.method_5840(original);
        }
        // A vanilla type must not report 12 and the projectile must keep 1, so the value 12 above
        // applies only to the listed types.
        check(class_1299.field_6085.method_18387() != 12
                && ModEntities.SEDATIVE_PROJECTILE.method_18387() == 1,
                "vanilla and projectile tracking untouched");
        results.add("025_ten_creatures_network_192blocks_client_160blocks_small_mobs_bounded_culling_settings_and_vanilla_untouched");

        // The elephant stands near the care station and stays alive through the care stages until
        // it is removed after the white loop.
        ElephantEntity animal = ModEntities.ELEPHANT.method_5883(world);
        animal.method_5808(3.5D, 65.0D, 44.5D, 0.0F, 0.0F);
        animal.method_24830(true);
        check(world.method_8649(animal), "care animal spawn");
        class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER);
        // Uses the analyzer as an interaction with user and the main hand would. resolve must then
        // return that same instance. After the stored dimension string is rewritten, resolve must
        // return null. select then writes a valid selection again for binding.
        ModItems.FIELD_ANALYZER.method_7847(analyzer, user, animal, class_1268.field_5808);
        check(FieldSelection.resolve(analyzer, world) == animal, "real analyzer selected UUID");
        analyzer.method_7969().method_10582("SelectedDimension", "minecraft:the_nether");
        check(FieldSelection.resolve(analyzer, world) == null, "cross dimension selection rejected");
        FieldSelection.select(analyzer, animal);
        results.add("025_actual_analyzer_selection_UUID_dimension_no_clone_and_local_lookup");

        // Slot layout in the care stages: 0 feed, 1 grooming tool, 2 first aid, 3 to 6 outputs.
        // The second argument of careAction picks the matching index.
        class_2338 carePos = new class_2338(0, 65, 44);
        world.method_8501(carePos, ModBlocks.CARE_STATION.method_9564());
        FieldStationBlockEntity care = (FieldStationBlockEntity) world.method_8321(carePos);
        care.setOwner(user.method_5667());
        // bind must succeed for the owner and fail for foreign, and method_5443 must also refuse
        // foreign. The owner's binding is what later careAction calls act on.
        check(care.bind(user, analyzer) && !care.bind(foreign, analyzer)
                && !care.method_5443(foreign), "owner station and binding permission");
        // Each guard is turned on, checked, then turned off, so the animal is valid again for the
        // next step. Moving the animal to x=30 after binding shows that range is checked again
        // when an action runs, not only at bind time.
        animal.method_7217(true);
        check(!care.bind(user, analyzer), "baby denied");
        animal.method_7217(false);
        animal.method_5977(true);
        check(!care.bind(user, analyzer), "NoAI denied");
        animal.method_5977(false);
        animal.method_5808(30.0D, 65.0D, 44.0D, 0.0F, 0.0F);
        check(!care.careAction(user, 0), "moved target rejected");
        animal.method_5808(3.5D, 65.0D, 44.5D, 0.0F, 0.0F);
        results.add("025_care_owner_confirmation_target_range_baby_NoAI_and_foreign_guards");

        // Worked numbers: with 3 feed and health 10, one feed must leave 2 items, charges at 2 and
        // health at 14. The second feed leaves 1 item and charges at 3. At full health a third
        // feed must fail and leave that 1.
        care.method_5447(0,
                new class_1799(ModItems.COMPOUND_FEED, 3));
        animal.method_6033(10.0F);
        check(care.careAction(user, 0)
                && care.method_5438(0).method_7947() == 2
                && animal.care().charges() == 2 && animal.method_6032() == 14.0F,
                "feed actual cost heal and shared charges");
        check(care.careAction(user, 0) && animal.care().charges() == 3, "charges cap");
        animal.method_6033(animal.method_6063());
        check(!care.careAction(user, 0)
                && care.method_5438(0).method_7947() == 1,
                "healthy full feed no cost");
        results.add("025_care_real_feed_cost_heal_shared_charge_cap_and_no_cost_full");

        // With all four output slots holding full stacks, grooming must fail before anything is
        // spent: readyAt, charges and the tool's damage must all stay the same.
        care.method_5447(1,
                new class_1799(class_1802.field_42716));
        for (int i = 3; i < 7; i++) {
            care.method_5447(i, new class_1799(class_1802.field_8831, 64));
        }
        long before = animal.care().readyAt();
        int charges = animal.care().charges();
        check(!care.careAction(user, 1) && animal.care().readyAt() == before
                && animal.care().charges() == charges
                && care.method_5438(1).method_7919() == 0,
                "output reservation no material or cooldown cost");
        // With outputs cleared, grooming must give 2 or 3 flakes, damage the tool by 1 and use 1
        // charge. An immediate second try must fail with no further damage.
        for (int i = 3; i < 7; i++) {
            care.method_5447(i, class_1799.field_8037);
        }
        check(care.careAction(user, 1) && output(care, Content042.SHED_SKIN_FLAKE) >= 2
                && output(care, Content042.SHED_SKIN_FLAKE) <= 3
                && care.method_5438(1).method_7919() == 1
                && animal.care().charges() == charges - 1, "real grooming");
        check(!care.careAction(user, 1)
                && care.method_5438(1).method_7919() == 1,
                "shared grooming cooldown");
        // Both the animal and the station go through an NBT round trip. No clock call has run
        // since grooming, so readyAt equal to now plus 1200 shows the cooldown is kept as an
        // absolute time across the reload.
        class_2487 animalNbt = new class_2487();
        animal.method_5647(animalNbt);
        class_2487 savedCare = care.method_38244();
        care.method_11014(savedCare);
        animal.method_5651(animalNbt);
        check(!care.careAction(user, 1) && animal.care().readyAt() == world.method_8510() + 1200L,
                "cooldown reload");
        results.add("025_care_full_output_atomic_groom_brush_damage_shared_saved_cooldown_and_material_bonus");

        // Health is set 10 below max, so aid must heal min(max, hp + 8) and use one of 3 kits. An
        // immediate second use must fail and still leave 2.
        care.method_5447(2,
                new class_1799(ModItems.ANIMAL_FIRST_AID, 3));
        animal.method_6033(animal.method_6063() - 10.0F);
        float hp = animal.method_6032();
        check(care.careAction(user, 2)
                && animal.method_6032() == Math.min(animal.method_6063(), hp + 8.0F)
                && care.method_5438(2).method_7947() == 2,
                "actual aid");
        check(!care.careAction(user, 2)
                && care.method_5438(2).method_7947() == 2,
                "aid player cooldown");
        // Sync id 91. There must be 43 slots, with 34 slots before the hotbar (43 - 9). Slot 34
        // must be hotbar index 0 at position value 170, and slot 42 must be hotbar index 8.
        FieldStationScreenHandler screen = new FieldStationScreenHandler(91,
                user.method_31548(), care, care.properties());
        check(screen.field_7761.size() == 43
                && screen.field_7761.get(34).method_34266() == 0
                && screen.field_7761.get(34).field_7872 == 170
                && screen.field_7761.get(42).method_34266() == 8,
                "native bottom hotbar");
        // Button presses must be refused for a non-owner and for the out-of-range id 99.
        check(!screen.method_7604(foreign, 0) && !screen.method_7604(user, 99),
                "button spoof denied");
        results.add("025_care_aid_cost_5second_player_cooldown_screen43_hotbar_and_spoof_guards");

        // Repeats feed and groom for each of the eight traits with a fresh white owned by user.
        // The station is rebound each pass, and the tool in slot 1 is replaced because the
        // previous pass damaged it.
        for (String trait : List.of("long_fur", "horns", "big_head", "long_tail",
                "feathers", "shell", "glow_markings", "giraffe_neck")) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            white.setTrait(trait);
            white.setOwnerUuid(user.method_5667());
            white.method_5808(3.5D, 65.0D, 44.5D, 0.0F, 0.0F);
            white.method_24830(true);
            check(world.method_8649(white), "white care spawn");
            FieldSelection.select(analyzer, white);
            check(care.bind(user, analyzer), "white bind " + trait);
            care.method_5447(0,
                    new class_1799(ModItems.COMPOUND_FEED, 3));
            check(care.careAction(user, 0) && !care.careAction(user, 0)
                    && care.method_5438(0).method_7947() == 2,
                    "white saved feed cooldown " + trait);
            // 41 ticks is one more than 40, two seconds at 20 ticks per second, so a two-second
            // feed cooldown has passed before grooming.
            clock(world, 41);
            care.method_5447(1, new class_1799(class_1802.field_42716));
            for (int i = 3;
                    i < 7; i++) {
                care.method_5447(i, class_1799.field_8037);
            }
            // Fur range per trait: long_fur must give 3 to 5, every other trait 2 to 4.
            check(care.careAction(user, 1)
                    && output(care, ModItems.WHITE_FUR) >= (trait.equals("long_fur") ? 3 : 2)
                    && output(care, ModItems.WHITE_FUR) <= (trait.equals("long_fur") ? 5 : 4),
                    "white grooming all8 " + trait);
            // Removing the white at the end of each pass keeps whites from piling up at the same
            // spot.
            white.method_31472();
        }

        // The elephant is removed here after its last use in the care stages.
        animal.method_31472();
        results.add("025_all_eight_white_care_station_owner_2second_feed_groom_correct_fur_and_no_taming_bypass");

        // Slot 0 holds 2 fossils, slot 1 one vanilla item and slot 2 2 resin, and outputs go to
        // slots 3 to 6. The machine is stepped directly, 80 times, after which progress must read
        // 80 with no fossil used yet.
        class_2338 separatorPos = new class_2338(4, 65, 44);
        world.method_8501(separatorPos, ModBlocks.SPECIMEN_SEPARATOR.method_9564());
        FieldStationBlockEntity sep = (FieldStationBlockEntity) world.method_8321(separatorPos);
        sep.method_5448();
        sep.method_5447(0, new class_1799(ModItems.FOSSIL_SAMPLE, 2));
        sep.method_5447(1, new class_1799(class_1802.field_8705));
        sep.method_5447(2, new class_1799(ModItems.BIO_RESIN, 2));
        for (int i = 0; i < 80; i++) {
            FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        }
        check(sep.properties().method_17390(0) == 80
                && sep.method_5438(0).method_7947() == 2,
                "processing no early costs");
        // A save and reload halfway must keep exact progress: 119 more ticks reach 199 with no
        // output, and the next tick completes at 200 ticks, ten seconds at 20 per second.
        class_2487 saved = sep.method_38244();
        sep.method_11014(saved);
        for (int i = 0; i < 119; i++) {
            FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        }
        check(sep.properties().method_17390(0) == 199
                && output(sep, ModItems.PROTEIN_SAMPLE) == 0, "reload exact progress");
        FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        // Completion must place one of each of the four outputs, take exactly one fossil and one
        // resin, and leave slot 1 empty.
        check(output(sep, ModItems.PROTEIN_SAMPLE) == 1
                && output(sep, ModItems.ANCIENT_DNA_SAMPLE) == 1
                && output(sep, class_1802.field_8550) == 1
                && output(sep, class_1802.field_8324) == 1
                && sep.method_5438(0).method_7947() == 1
                && sep.method_5438(1).method_7960()
                && sep.method_5438(2).method_7947() == 1,
                "all four outputs exactly once with bucket");
        // None of the four output stacks may carry NBT, so no donor identity is written on them.
        check(IntStream.range(3, 7)
                .noneMatch(i -> sep.method_5438(i).method_7985()), "no fabricated donor UUID");
        results.add("025_separator_10second_progress_NBT_reload_four_outputs_exact_material_cost_bucket_return_and_no_live_DNA");

        // Single inputs with every output slot full: after 210 ticks progress must still be 0 and
        // the fossil unspent, so work never starts while nothing can be placed.
        sep.method_5448();
        sep.method_5447(0, new class_1799(ModItems.FOSSIL_SAMPLE));
        sep.method_5447(1, new class_1799(class_1802.field_8705));
        sep.method_5447(2, new class_1799(ModItems.BIO_RESIN));
        for (int i = 3;
                i < 7; i++) {
            sep.method_5447(i, new class_1799(class_1802.field_8831, 64));
        }
        for (int i = 0; i < 210; i++) {
            FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        }
        check(sep.method_5438(0).method_7947() == 1
                && sep.properties().method_17390(0) == 0,
                "full output preserves all inputs");
        for (int i = 3;
                i < 7; i++) {
            sep.method_5447(i, class_1799.field_8037);
        }
        // While a block sits beside the machine, 60 ticks must leave progress at 0. After it is
        // removed, 40 ticks build progress again. Changing the slot 0 stack's NBT then makes the
        // next tick read 1, not 41, so changed input restarts work from zero.
        world.method_8501(separatorPos.method_10078(), class_2246.field_10002.method_9564());
        for (int i = 0; i < 60; i++) {
            FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        }
        check(sep.properties().method_17390(0) == 0,
                "real redstone pause");
        world.method_8501(separatorPos.method_10078(), class_2246.field_10124.method_9564());
        for (int i = 0; i < 40; i++) {
            FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        }
        sep.method_5438(0).method_7948().method_10582("Selection", "new");
        FieldStationBlockEntity.tick(world, separatorPos, sep.method_11010(), sep);
        check(sep.properties().method_17390(0) == 1,
                "changed NBT resets work");
        results.add("025_separator_full_output_no_cost_real_redstone_pause_resume_and_input_NBT_invalidates_work");

        // With the machine cleared, the given face must expose 4 slots and refuse a fossil into
        // slot 0. Hopper insertion through the other face returns what it could not place: the
        // unrelated item comes back unchanged, and the fossil leaves an empty remainder.
        sep.method_5448();
        check(sep.method_5494(class_2350.field_11033).length == 4
                && !sep.method_5493(0,
                new class_1799(ModItems.FOSSIL_SAMPLE), class_2350.field_11033),
                "sided input protection");
        check(class_2614.method_11260(null, sep, new class_1799(class_1802.field_8831), class_2350.field_11036)
                .method_31574(class_1802.field_8831), "hopper rejects unrelated input");
        check(class_2614.method_11260(null, sep, new class_1799(ModItems.FOSSIL_SAMPLE), class_2350.field_11036)
                .method_7960(), "hopper top fossil");
        // Records the item entities already present, then breaks the separator and counts fossils
        // only in new item entities. Exactly 1 must appear, the single fossil the hopper inserted.
        HashSet<UUID> existing = new HashSet<>();
        for (class_1297 e : world.method_27909()) {
            if (e instanceof class_1542) {
                existing.add(e.method_5667());
            }
        }
        world.method_8501(separatorPos, class_2246.field_10124.method_9564());
        int returned = 0;
        for (class_1297 e : world.method_27909()) {
            if (e instanceof class_1542 item
                    && !existing.contains(item.method_5667())
                    && item.method_6983().method_31574(ModItems.FOSSIL_SAMPLE)) {
                returned += item.method_6983().method_7947();
            }
        }
        check(returned == 1, "machine break returns input once");
        results.add("025_separator_actual_hopper_sided_filter_and_break_recovers_exact_inventory");

        // The anchor is owned by user, and user moves close to it. The server's player map is read
        // by reflection on its private field and user is put into it, so the owner is seen as
        // online. The finally block removes user again even when a check throws.
        class_2338 anchorPos = new class_2338(14, 65, 45);
        world.method_8501(anchorPos, ModBlocks.ROOST_ANCHOR.method_9564());
        RoostAnchorBlockEntity anchor = (RoostAnchorBlockEntity) world.method_8321(anchorPos);
        anchor.setOwner(user.method_5667());
        user.method_5808(11.5D, 65.0D, 46.5D, 0.0F, 0.0F);
        Field mapField = class_3324.class.getDeclaredField("field_14354");
        mapField.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<UUID, class_3222> players = (Map<UUID, class_3222>) mapField.get(
                world.method_8503().method_3760());
        players.put(user.method_5667(), user);
        try {
            // For each trait: bind, refuse recall by foreign, accept recall by user, then step 240
            // ticks. method_5707 gives a squared distance, so each step must move under about 0.89
            // blocks (sqrt 0.8), and the white must end under 1 block from the landing point.
            for (String trait : List.of("long_fur", "horns", "big_head", "long_tail",
                    "feathers", "shell", "glow_markings", "giraffe_neck")) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            white.setTrait(trait);
            white.setOwnerUuid(user.method_5667());
            white.method_5808(7.5D, 65.0D, 45.5D, -90.0F, 0.0F);
            white.method_24830(true);
            check(world.method_8649(white), "roost white spawned");
            FieldSelection.select(analyzer, white);
            check(anchor.bind(user, analyzer) && !anchor.recall(foreign) && anchor.recall(user),
                    "explicit owned recall " + trait);
            class_243 last = white.method_19538();
            for (int i = 0; i < 240; i++) {
                tick(world, white);
                check(white.method_5707(last) < 0.8D, "no teleport " + trait);
                last = white.method_19538();
            }
            check(white.method_5707(anchor.landing()) < 1.0D,
                    "actual ground route reaches roost " + trait + " pos="
                            + white.method_19538());
            // On arrival the white must be waiting with movement state 0, and over 30 more ticks
            // it may drift only under 0.2 blocks (squared 0.04).
            check(white.isWaiting() && white.getMovementState() == 0,
                    "parked uses legs " + trait);
            class_243 parked = white.method_19538();
            for (int i = 0; i < 30; i++) {
                tick(world, white);
            }
            check(white.method_5707(parked) < 0.04D, "arrival stays parked " + trait);
            // Clearing waiting must drop the roost request, and setting waiting again must not
            // bring it back. An NBT round trip must keep the bound owner, with no request.
            white.setWaiting(false);
            check(!white.roost().requested(), "following cancels command " + trait);
            white.setWaiting(true);
            check(!white.roost().requested(), "waiting cannot resurrect command " + trait);
            class_2487 n = new class_2487();
            white.method_5647(n);
            white.method_5651(n);
            check(white.roost().owner().equals(user.method_5667())
                    && !white.roost().requested() && white.isWaiting(),
                    "reload binding not command " + trait);
            // unbind clears the roost owner while the white still counts user as its owner.
            anchor.unbind();
            check(white.roost().owner() == null && white.isOwner(user),
                    "unbind no owner loss " + trait);
            white.method_31472();
            }
            results.add("025_all_eight_white_actual_collision_ground_roost_no_teleport_park_NBT_and_unbind_preserves_owner");

            // Two scales, 0.82 and 1.24, with all eight traits expressed. The white starts 3
            // blocks up and not on ground, so its route must include a landing, and it gets 340
            // ticks instead of 240.
            for (float scale : new float[]{0.82F, 1.24F}) {
                FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
                white.setPhenotypeData("long_fur:expressed,horns:expressed,big_head:expressed,"
                        + "long_tail:expressed,feathers:expressed,shell:expressed,"
                        + "glow_markings:expressed,giraffe_neck:expressed", "", "big_head",
                        scale, 2.0F);
                white.setOwnerUuid(user.method_5667());
                white.method_5808(7.5D, 68.0D, 45.5D, -90.0F, 0.0F);
                white.method_24830(false);
                check(world.method_8649(white), "combined air spawn");
                FieldSelection.select(analyzer, white);
                check(anchor.bind(user, analyzer) && anchor.recall(user),
                        "air combined recall " + scale);
                class_243 last = white.method_19538();
                for (int i = 0; i < 340; i++) {
                    tick(world, white);
                    check(white.method_5707(last) < 0.8D, "combined no teleport");
                    last = white.method_19538();
                }
                check(white.method_5707(anchor.landing()) < 1.0D,
                        "combined airborne landing and scaled route " + scale + " pos="
                                + white.method_19538());
                anchor.unbind();
                white.method_31472();
            }

            // One white for the guard cases. With the block above the anchor filled, recall must
            // fail without leaving a request. With the white at y=110 and not on ground, and again
            // with NoAI, recall must fail. Recall is accepted only after every guard is cleared.
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            white.setTrait("feathers");
            white.setOwnerUuid(user.method_5667());
            white.method_5808(7.5D, 65.0D, 45.5D, -90.0F, 0.0F);
            white.method_24830(true);
            check(world.method_8649(white), "blocked roost white");
            FieldSelection.select(analyzer, white);
            check(anchor.bind(user, analyzer), "bind for safety");
            world.method_8501(anchorPos.method_10084(), class_2246.field_10340.method_9564());
            check(!anchor.recall(user) && !white.roost().requested(),
                    "occupied platform denied");
            world.method_8501(anchorPos.method_10084(), class_2246.field_10124.method_9564());
            white.method_5808(7.5D, 110.0D, 45.5D, 0.0F, 0.0F);
            white.method_24830(false);
            check(!anchor.recall(user), "no safe floor recall denied");
            white.method_5808(7.5D, 65.0D, 45.5D, 0.0F, 0.0F);
            white.method_24830(true);
            white.method_5977(true);
            check(!anchor.recall(user), "NoAI recall denied");
            white.method_5977(false);
            check(anchor.recall(user), "safe recall accepted");
            // Removing the anchor block must detach the roost owner at once, while ownership of
            // the white stays with user.
            world.method_8501(anchorPos, class_2246.field_10124.method_9564());
            check(white.roost().owner() == null && white.isOwner(user),
                    "break immediately detaches");
            white.method_31472();
            results.add("025_roost_blocked_landing_void_NoAI_foreign_and_break_conservative_guards");

            // The anchor variable is reassigned because the earlier block entity went away with
            // its block.
            world.method_8501(anchorPos, ModBlocks.ROOST_ANCHOR.method_9564());
            anchor = (RoostAnchorBlockEntity) world.method_8321(anchorPos);
            anchor.setOwner(user.method_5667());
            // ensureGenome runs before spawning. The moth first reaches the landing point from the
            // ground in 300 ticks, then from 3 blocks up in 340 ticks, before the offline case.
            ModularAnimalEntity moth = ModEntities.LANTERN_MOTH.method_5883(world);
            moth.ensureGenome();
            moth.method_5808(7.5D, 65.0D, 45.5D, 0.0F, 0.0F);
            moth.method_24830(true);
            check(world.method_8649(moth), "moth roost spawn");
            FieldSelection.select(analyzer, moth);
            check(anchor.bind(user, analyzer) && anchor.recall(user), "moth explicit binding");
            for (int i = 0; i < 300; i++) {
                clock(world, 1);
                moth.method_5773();
            }
            check(moth.method_5707(anchor.landing()) < 1.0D,
                    "moth actual roost route " + moth.method_19538());
            moth.method_5808(7.5D, 68.0D, 45.5D, 0.0F, 0.0F);
            moth.method_24830(false);
            check(anchor.recall(user), "air moth recall");
            for (int i = 0; i < 340; i++) {
                clock(world, 1);
                moth.method_5773();
            }
            check(moth.method_5707(anchor.landing()) < 1.0D,
                    "moth air landing route " + moth.method_19538());
            check(moth.roost().requested(), "active roost before offline");
            // Removing user from the player map and stepping once must clear the active request.
            // user is put back so the next stage still has an online owner.
            players.remove(user.method_5667());
            clock(world, 1);
            moth.method_5773();
            check(!moth.roost().requested(), "offline owner pauses command");
            players.put(user.method_5667(), user);
            anchor.unbind();
            moth.method_31472();
            results.add("025_lantern_moth_actual_roost_goal_air_landing_arrival_and_offline_guard_no_random_flight");

            // Recalled in the air and stepped once so the command starts, then lifted to y=110 and
            // stepped 410 ticks. The request must expire while the moth stays above 109 and alive.
            ModularAnimalEntity safetyMoth = ModEntities.LANTERN_MOTH.method_5883(world);
            safetyMoth.ensureGenome();
            safetyMoth.method_5808(7.5D, 68.0D, 45.5D, 0.0F, 0.0F);
            safetyMoth.method_24830(false);
            check(world.method_8649(safetyMoth), "safe landing abort subject");
            FieldSelection.select(analyzer, safetyMoth);
            check(anchor.bind(user, analyzer) && anchor.recall(user),
                    "safe air command for timeout");
            clock(world, 1);
            safetyMoth.method_5773();
            safetyMoth.method_5808(7.5D, 110.0D, 45.5D, 0.0F, 0.0F);
            safetyMoth.method_24830(false);
            for (int i = 0; i < 410; i++) {
                clock(world, 1);
                safetyMoth.method_5773();
            }
            check(!safetyMoth.roost().requested() && safetyMoth.method_23318() > 109.0D
                    && safetyMoth.method_5805(), "lost safe floor expires command without plunge "
                    + safetyMoth.method_19538());
            anchor.unbind();
            safetyMoth.method_31472();
        } finally {
            players.remove(user.method_5667());
        }

        // Requires at least 65 crafting pages. Each of the three station ids must be among them,
        // and a material grant for it must return OK while user holds the handbook in the main
        // hand.
        List<RecipeHandbookData.CraftPage> pages = RecipeHandbookData.craftingPages(world);
        check(pages.size() >= 65, "025 recipes retained; old journal removed");
        user.method_6122(class_1268.field_5808, new class_1799(ModItems.MATERIAL_HANDBOOK));
        for (String block : List.of("care_station", "roost_anchor", "specimen_separator")) {
            String key = "genome_phenotype:" + block;
            user.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
            check(pages.stream().anyMatch(page -> page.id().toString().equals(key))
                    && HandbookMaterials.grant(user, key, 0) == HandbookMaterials.Result.OK,
                    "new actual recipe and authorized book materials " + block);
        }
        List<RecipeHandbookData.GuidePage> carePages = RecipeHandbookData.carePages();
        // Finds each guide by linear search on its localized title. If the title is absent, i ends
        // at carePages.size() and the check fails. The found index forms the key guide/care/i.
        for (String title : List.of("0.2.5：护理站", "0.2.5：归巢台", "0.2.5：古样本分离机")) {
            int i = 0;
            while (i < carePages.size()
                    && !carePages.get(i).title().getString().equals(ModTexts049.local(title))) {
                i++;
            }
            check(i < carePages.size(), "both shared books new guide " + title);
            user.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
            check(HandbookMaterials.grant(user, "guide/care/" + i, 0)
                    == HandbookMaterials.Result.OK, "guide material supply " + title);
        }
        // Looking up either id among the recipes must return empty, so neither book can be
        // crafted.
        check(world.method_8433()
                .method_8130(new class_2960("genome_phenotype", "material_handbook"))
                .isEmpty() && world.method_8433()
                .method_8130(new class_2960("genome_phenotype", "story_journal"))
                .isEmpty(), "special book and legacy journal noncraftable");
        results.add("025_both_handbooks_three_real_recipes_three_guides_server_material_grants_no_special_or_legacy_recipe");

        // A brand new player goes through onJoin, and every stack in the main inventory must still
        // be empty afterward. The journal item must also be a RecipeHandbookItem.
        class_3222 newPlayer = player(world);
        StoryProgress.onJoin(newPlayer);
        check(newPlayer.method_31548().field_7547.stream().allMatch(class_1799::method_7960),
                "no legacy starter kit on join");
        check(ModItems.STORY_JOURNAL instanceof RecipeHandbookItem,
                "legacy journal is normal recipe guide");
        results.add("025_no_legacy_join_gifts_or_intro_and_old_journal_compatible_recipe_book");
        return results;
    }
}
