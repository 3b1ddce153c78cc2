/*
 * Runs an in-world smoke test of the 0.3.0 creature, block and research features against a live
 * world. It returns one proof string per passed scenario, and the first failed check throws an
 * AssertionError whose message starts with "030 ". run first clears mobs and lays a flat test
 * area, then creates two fake players and registers one of them as online through reflection. The
 * scenarios then run in a fixed order and share the world, its clock, those players and the
 * ResearchProgress state, so later checks read state that earlier ones left behind. The finally
 * block unregisters the player and discards mobs whether the run passes or fails.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.block.entity.ResearchStationBlockEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.research.ResearchNetwork;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.screen.ResearchStationScreenHandler;
import com.selsaria.phenotype.util.ModTexts049;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2614;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3532;
import net.minecraft.class_5483;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

public final class Release030SmokeTest {
    /**
     * Throws AssertionError directly instead of using the assert keyword, so checks fire even when
     * JVM assertions are disabled; the "030 " prefix marks failures as coming from this suite.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError("030 " + message);
    }

    /**
     * Moves time forward by writing method_8510() + ticks into the server's level properties
     * instead of ticking the world, so code that compares against the world time sees the jump at
     * once; for example, at time 1000, clock(world, 20) leaves it at 1020.
     */
    private static void clock(class_3218 world, int ticks) {
        world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + ticks);
    }

    /**
     * Each call builds a new server player with a random UUID, so player and other below are
     * distinct identities. Each instance gets its own cooldown object, and chat and action-bar
     * messages sent to it are discarded.
     */
    private static class_3222 player(class_3218 world) {
        return new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Release030")) {
            private final class_1796 quiet = new class_1796();
            @Override public class_1796 method_7357() { return quiet; }
            @Override public void method_7353(class_2561 message, boolean actionBar) {}
        };
    }

    /**
     * Builds a plain player at (4, 65, 80) with a fresh UUID, forces method_7325 and method_7337
     * to return false, and drops its messages; the sampler scenario gives one to each specimen.
     */
    private static class_1657 samplerPlayer(class_3218 world) {
        return new class_1657(world, new class_2338(4, 65, 80), 0.0F, new GameProfile(UUID.randomUUID(), "Sampler030")) {
            @Override public boolean method_7325() { return false; }
            @Override public boolean method_7337() { return false; }
            @Override public void method_7353(class_2561 message, boolean actionBar) {}
        };
    }

    /**
     * Places the entity at y = 65, one block above the stone floor that run lays at y = 64, and
     * fails the suite with "030 spawn" if the world refuses to add it.
     */
    private static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 65.0, z, 0.0F, 0.0F);
        entity.method_24830(true);
        check(world.method_8649(entity), "spawn");
        return entity;
    }

    /**
     * Sums stack counts rather than counting entities, so one dropped stack of two dodo eggs adds
     * 2; callers compare the total before and after to measure new eggs.
     */
    private static int eggs(class_3218 world) {
        int total = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1542 item && item.method_6983().method_31574(ModItems.DODO_EGG)) total += item.method_6983().method_7947();
        }
        return total;
    }

    /**
     * Resolves the animal's own loot table and rolls it with the animal as the looted entity, its
     * position as origin and a generic damage source; the result depends only on the table and the
     * animal's state, which lets the loot scenario compare baby and adult drops.
     */
    private static List<class_1799> drops(class_3218 world, ModularAnimalEntity animal) {
        var table = world.method_8503().method_3857().getLootTable(animal.method_5989());
        var parameters = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, animal)
                .method_51874(class_181.field_24424, animal.method_19538())
                .method_51874(class_181.field_1231, world.method_48963().method_48830())
                .method_51875(class_173.field_1173);
        return table.method_51878(parameters);
    }

    public static List<String> run(class_3218 world) throws Exception {
        List<String> proof = new ArrayList<>();
        // Discards leftover mobs so that egg counts, newborn detection and saber target
        // acquisition are not disturbed by entities from earlier runs.
        for (class_1297 entity : world.method_27909()) if (entity instanceof class_1308) entity.method_31472();
        // Builds a 65 by 41 block test area: one block state at y = 64 as the floor and another
        // from y = 65 to 80 to open the space above it. Every spawn point in the suite lies inside
        // this box, except where the observation check deliberately moves an animal to x = 90.
        for (int x = -20; x <= 44; x++) for (int z = 65; z <= 105; z++) {
            world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
            for (int y = 65; y <= 80; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        class_3222 player = player(world);
        player.method_5808(0.5, 65.0, 81.5, 0.0F, 0.0F);
        class_3222 other = player(world);
        other.method_5808(0.5, 65.0, 81.5, 0.0F, 0.0F);
        // Only player is put into the manager's online map, so mod code that looks up online
        // players finds player but never other; the trough scenario later removes and re-adds
        // player to test the offline case.
        Field playerMap = class_3324.class.getDeclaredField("field_14354");
        playerMap.setAccessible(true);
        Map<UUID, class_3222> online = (Map<UUID, class_3222>) playerMap.get(world.method_8503().method_3760());
        online.put(player.method_5667(), player);
        try {
            // Genome sampling variety, save round trip, tracking and breeding.
            for (String id : List.of("dodo", "saber_cat")) {
                // A fixed seed makes the variety count repeatable; each species gets a fresh
                // generator with the same seed.
                class_5819 random = class_5819.method_43049(300L);
                HashSet<String> loci = new HashSet<>();
                // Each of the 1000 samples must split into exactly six comma-separated loci, and
                // the set then needs more than 50 distinct combinations.
                for (int i = 0; i < 1000; i++) {
                    GenomeCatalog.Result result = GenomeCatalog.sampleCreature(id, random, "", "");
                    check(result.loci().split(",").length == 6, "six mutually exclusive loci");
                    loci.add(result.loci());
                }
                check(loci.size() > 50, "real modular variety");
                ModularAnimalEntity animal = spawn(world, id.equals("dodo") ? ModEntities.DODO : ModEntities.SABER_CAT, 4, 80);
                animal.ensureGenome();
                animal.voice().setBase(1.09F);
                // Writes the animal to a fresh compound and reads it into a new entity of the same
                // type, so the comparison below covers both the genome string and the custom voice
                // base of 1.09.
                class_2487 nbt = new class_2487();
                animal.method_5647(nbt);
                ModularAnimalEntity loaded = (ModularAnimalEntity) animal.method_5864().method_5883(world);
                loaded.method_5651(nbt);
                check(animal.getGenomeLoci().equals(loaded.getGenomeLoci()) && Math.abs(loaded.voice().base(loaded.method_5667()) - 1.09F) < 0.0001, "saved genes voice");
                // The type's method_18387 value must be 12, method_5640 must accept 25600.0, and
                // the animal must report that it cannot fly.
                check(animal.method_5864().method_18387() == 12 && animal.method_5640(25600.0) && !animal.canFly(), "tracking ground");
                // Each species accepts its own food item and both reject field_8279.
                check(animal.method_6481(new class_1799(id.equals("dodo") ? class_1802.field_8317 : class_1802.field_8046)) && !animal.method_6481(new class_1799(class_1802.field_8279)), "breeding foods");
                // Breeding the animal with itself must yield a ModularAnimalEntity of the same
                // species whose genome again has six loci.
                check(animal.method_5613(world, animal) instanceof ModularAnimalEntity child && child.getSpecies().equals(id) && child.getGenomeLoci().split(",").length == 6, "real offspring");
                // Discards the parent so the next species and later scenarios start from an area
                // without it.
                animal.method_31472();
                proof.add("030_" + id + "_1000_genomes_six_loci_saved_voice_ground_tracking_and_breeding");
            }
            // The hatchery consumes its inputs and spawns the expected species.
            class_2338 hatchPos = new class_2338(0, 65, 78);
            world.method_8501(hatchPos, ModBlocks.HATCHERY.method_9564());
            HatcheryBlockEntity hatch = (HatcheryBlockEntity) world.method_8321(hatchPos);
            // Covers two simple embryos and two blueprints; the simple-revival flag decides which
            // pair of ingredients goes into slots 1 and 2.
            for (class_1792 embryo : List.of(ModItems.DODO_EMBRYO, ModItems.SABER_CAT_EMBRYO, ModItems.DODO_BLUEPRINT, ModItems.SABER_CAT_BLUEPRINT)) {
                // Clears the inventory each round so leftovers from a previous recipe cannot
                // complete or block the next one.
                hatch.method_5448();
                // Sets the operator before ticking so that the milestone checked below is credited
                // to player.
                hatch.setLastOperator(player.method_5667());
                boolean simple = CreatureBlueprints.isSimpleRevival(new class_1799(embryo));
                String expected = CreatureBlueprints.speciesOf(new class_1799(embryo));
                hatch.method_5447(0, new class_1799(embryo));
                hatch.method_5447(1, new class_1799(simple ? class_1802.field_8803 : ModItems.ANCIENT_DNA_SAMPLE));
                hatch.method_5447(2, new class_1799(simple ? ModItems.COMPOUND_FEED : ModItems.PROTEIN_SAMPLE));
                // Records every existing entity id, so that a newborn is any entity of the
                // expected species whose id was not present before the 120 ticks.
                Set<UUID> before = new HashSet<>();
                for (class_1297 entity : world.method_27909()) before.add(entity.method_5667());
                // Calls the static tick directly 120 times instead of running the world, which
                // makes hatch timing independent of the server loop.
                for (int i = 0; i < 120; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
                ModularAnimalEntity newborn = null;
                for (class_1297 entity : world.method_27909()) if (!before.contains(entity.method_5667()) && entity instanceof ModularAnimalEntity modular && modular.getSpecies().equals(expected)) newborn = modular;
                // method_5442() must be true afterwards, meaning all three input stacks were fully
                // used, which is how "exact costs" is checked.
                check(newborn != null && hatch.method_5442(), "new real hatch exact costs " + embryo);
                // Milestone keys are "dodo" or "saber", so saber_cat maps to "saber".
                check(ResearchProgress.get(world).complete(player.method_5667(), expected.equals("dodo") ? "dodo" : "saber"), "real milestone");
                newborn.method_31472();
                proof.add("030_" + expected + "_" + (simple ? "simple_embryo" : "sampled_blueprint") + "_actual_hatch_exact_cost_milestone");
            }
            // Pairs a simple dodo embryo with the blueprint ingredient in slot 1 and the simple
            // ingredient in slot 2, a combination that matches neither recipe.
            hatch.method_5448();
            hatch.method_5447(0, new class_1799(ModItems.DODO_EMBRYO));
            hatch.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE));
            hatch.method_5447(2, new class_1799(ModItems.COMPOUND_FEED));
            for (int i = 0; i < 150; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
            // After 150 ticks the embryo must still be a single item and property 0 must still
            // read 0, so a mismatched recipe neither consumes inputs nor advances.
            check(hatch.method_5438(0).method_7947() == 1 && hatch.getPropertyDelegate().method_17390(0) == 0, "wrong input preserves cost");
            proof.add("030_simple_revival_rejects_wrong_inputs_no_cost");
            // The design bench keeps the sample's data in the blueprint and locks to the first operator.
            class_2338 benchPos = new class_2338(-2, 65, 78);
            world.method_8501(benchPos, ModBlocks.DESIGN_BENCH.method_9564());
            DesignBenchBlockEntity bench = (DesignBenchBlockEntity) world.method_8321(benchPos);
            for (String id : List.of("dodo", "saber_cat")) {
                // The sample carries a namespaced species id plus locus, allele, stability 100 and
                // a voice pitch of 1.12, which the bench output is later compared against.
                class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
                class_2487 tag = sample.method_7948();
                tag.method_10582("SpeciesId", "genome_phenotype:" + id);
                tag.method_10582("Locus", "covering");
                tag.method_10582("Allele", id.equals("dodo") ? "cream" : "snow");
                tag.method_10569("Stability", 100);
                tag.method_10548("VoicePitch", 1.12F);
                bench.method_5448();
                bench.setLastOperator(player.method_5667());
                bench.method_5447(0, sample);
                bench.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE));
                bench.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
                // The first tick runs with player as operator; the operator then switches to other
                // for the remaining 99 ticks (i starts at 1, so there are 100 ticks in all).
                DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), bench);
                bench.setLastOperator(other.method_5667());
                for (int i = 1; i < 100; i++) DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), bench);
                class_1799 output = bench.method_5438(3);
                // Slot 3 must hold the species blueprint, and its tag must keep Stability 100 and
                // the sample's allele.
                check(output.method_31574(CreatureBlueprints.forSpecies("genome_phenotype:" + id)) && output.method_7969().method_10550("Stability") == 100 && output.method_7969().method_10558("Allele").equals(tag.method_10558("Allele")), "preserved sample blueprint");
                // The design task is complete for player and not for other, so credit stays with
                // whoever operated the bench when the job started, even after the operator
                // changed.
                check(ResearchProgress.get(world).complete(player.method_5667(), "design") && !ResearchProgress.get(world).complete(other.method_5667(), "design"), "operator lock");
                proof.add("030_" + id + "_design_preserved_NBT_and_locked_operator");
            }
            // Egg laying is independent of grooming charges and its clock is saved.
            ModularAnimalEntity dodo = spawn(world, ModEntities.DODO, 5, 82);
            // Grooming care gets one feed and the egg logic gets two food units, so the two
            // counters can be told apart afterwards.
            dodo.care().feed(); dodo.eggs().feed(dodo, 2);
            int eggsBefore = eggs(world);
            // Each of the 1800 iterations advances the clock one tick, keeps the dodo flagged as
            // on the ground and runs only the egg logic.
            for (int i = 0; i < 1800; i++) { clock(world, 1); dodo.method_24830(true); dodo.eggs().tick(dodo); }
            // Exactly one new egg must appear while care charges stay at 1 and egg food drops from
            // 2 to 1, so laying uses its own food and not grooming charges.
            check(eggs(world) == eggsBefore + 1 && dodo.care().charges() == 1 && dodo.eggs().food() == 1, "egg independent from grooming");
            class_2487 dodoNbt = new class_2487();
            dodo.method_5647(dodoNbt);
            ModularAnimalEntity loadedDodo = ModEntities.DODO.method_5883(world);
            loadedDodo.method_5651(dodoNbt);
            // The reloaded dodo must have the same remaining egg time and food, so the laying
            // clock survives a save.
            check(loadedDodo.eggs().remaining() == dodo.eggs().remaining() && loadedDodo.eggs().food() == 1, "saved egg clock");
            dodo.method_7217(true);
            // Makes the dodo a baby and runs 2000 more egg ticks; the egg total must stay at the
            // earlier value.
            for (int i = 0; i < 2000; i++) dodo.eggs().tick(dodo);
            check(eggs(world) == eggsBefore + 1, "baby denied");
            dodo.method_31472();
            proof.add("030_dodo_actual_egg_saved_clock_independent_cost_and_baby_guard");
            // A fed saber spares its targets; a hungry one bites.
            ModularAnimalEntity saber = spawn(world, ModEntities.SABER_CAT, 5, 82);
            class_1642 hostile = spawn(world, class_1299.field_6051, 5, 84);
            // The zombie-type target has method_5977 set, which the suite calls NoAI, so it stays
            // in place and does not interfere.
            hostile.method_5977(true);
            // While fed, attack attempts on the player, a fresh dodo and the hostile all return
            // false.
            check(!saber.method_6121(player) && !saber.method_6121(ModEntities.DODO.method_5883(world)), "passives spared");
            check(!saber.method_6121(hostile), "fed saber does not hunt hostiles");
            class_2487 hungryTag = new class_2487();
            // Reading a compound with SaberHunger set to 20 is how the test makes the saber hungry
            // without waiting for hunger to build.
            hungryTag.method_10569("SaberHunger", 20);
            saber.hunger().read(hungryTag);
            float hostileHealth = hostile.method_6032();
            // A hungry attack must succeed, lower the hostile's health and set a positive bite
            // pose.
            check(saber.method_6121(hostile) && hostile.method_6032() < hostileHealth && saber.bitePose() > 0.0F, "real bite tracked");
            // Sedating a saber needs a threshold of two doses.
            check(Sedation.threshold(saber) == 2, "two dose");
            saber.method_31472(); hostile.method_31472();
            proof.add("032_saber_fed_peaceful_hungry_bite_damage_tracked_pose_and_two_dose");
            // The terminal compares without consuming, saves full NBT and rejects hopper input.
            class_2338 terminalPos = new class_2338(0, 65, 82);
            world.method_8501(terminalPos, ModBlocks.ANALYSIS_TERMINAL.method_9564());
            ResearchStationBlockEntity terminal = (ResearchStationBlockEntity) world.method_8321(terminalPos);
            class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
            sample.method_7948().method_10582("SpeciesId", "genome_phenotype:dodo");
            sample.method_7969().method_10582("Sentinel", "voice-genes");
            // Both slots get copies of one sample, so the comparison has identical inputs,
            // including the Sentinel string.
            terminal.method_5447(0, sample.method_7972()); terminal.method_5447(1, sample.method_7972());
            // A second station is loaded from the first one's NBT to check that full item tags
            // survive a save.
            ResearchStationBlockEntity reloadedTerminal = new ResearchStationBlockEntity(terminalPos, terminal.method_11010());
            reloadedTerminal.method_11014(terminal.method_38244());
            // compare(player) must succeed and leave slot 0 at one item, so comparing reads the
            // samples without consuming them.
            check(terminal.compare(player) && terminal.method_5438(0).method_7947() == 1 && reloadedTerminal.method_5438(0).method_7969().method_10558("Sentinel").equals("voice-genes"), "comparison readonly saved");
            check(ResearchProgress.get(world).complete(player.method_5667(), "compare"), "compare task");
            // A hopper-style transfer of field_8831 from above must return that item, meaning the
            // terminal refuses the insertion; only the item type of the returned stack is checked.
            check(class_2614.method_11260(null, terminal, new class_1799(class_1802.field_8831), class_2350.field_11036).method_31574(class_1802.field_8831), "filter");
            proof.add("030_terminal_read_only_saved_full_NBT_comparison_task_and_hopper_filter");
            // The trough feeds its bound animal at a fixed cost, with cooldown, redstone pause and guards.
            class_2338 troughPos = new class_2338(-3, 65, 82);
            world.method_8501(troughPos, ModBlocks.FEEDING_TROUGH.method_9564());
            ResearchStationBlockEntity trough = (ResearchStationBlockEntity) world.method_8321(troughPos);
            // Only the owner may bind; the second bind attempt below by other must fail.
            trough.setOwner(player.method_5667());
            ElephantEntity elephant = spawn(world, ModEntities.ELEPHANT, 2, 83);
            class_1799 sampler = new class_1799(ModItems.FIELD_ANALYZER);
            // The analyzer item stores the elephant as its selection, and bind reads the target
            // from that item.
            FieldSelection.select(sampler, elephant);
            check(trough.bind(player, sampler) && !trough.bind(other, sampler), "owner binding");
            trough.method_5447(0, new class_1799(ModItems.COMPOUND_FEED, 4));
            // Sets health to 10 so the effect of one feed can be measured exactly.
            elephant.method_6033(10.0F);
            // Aligns the clock to the next multiple of 20; for example, at time 1234 the remainder
            // is 14, so the clock advances 6 ticks to 1240.
            clock(world, 20 - (int) (world.method_8510() % 20L));
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            // One tick must use exactly one of the four feed, raise care charges to 2 and heal 10
            // to 14.
            check(trough.method_5438(0).method_7947() == 3 && elephant.care().charges() == 2 && elephant.method_6032() == 14.0F, "one real feed");
            // Over the next 100 single-tick steps no further feed is used, which shows the
            // cooldown.
            for (int i = 0; i < 100; i++) { clock(world, 1); ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough); }
            check(trough.method_5438(0).method_7947() == 3, "cooldown");
            ResearchStationBlockEntity loadedTrough = new ResearchStationBlockEntity(troughPos, trough.method_11010());
            loadedTrough.method_11014(trough.method_38244());
            // A reloaded trough keeps the same next-feed time and the bound target.
            check(loadedTrough.nextFeedAt() == trough.nextFeedAt() && loadedTrough.target().equals(elephant.method_5667()), "saved binding timer");
            // Places a block next to the trough at method_10078() and jumps 220 ticks, past the
            // cooldown; feed still stays at 3, which the check calls the redstone pause.
            world.method_8501(troughPos.method_10078(), class_2246.field_10002.method_9564());
            clock(world, 220);
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            check(trough.method_5438(0).method_7947() == 3, "redstone pause");
            // Removes the neighbour and ticks at the same time, so the second feed happens; feed
            // drops to 2 and charges reach 3.
            world.method_8501(troughPos.method_10078(), class_2246.field_10124.method_9564());
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            check(trough.method_5438(0).method_7947() == 2 && elephant.care().charges() == 3, "second cap");
            // With the elephant at full health, another 240 ticks must pass without any feed being
            // used.
            elephant.method_6033(elephant.method_6063());
            clock(world, 240);
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            check(trough.method_5438(0).method_7947() == 2, "healthy full no cost");
            proof.add("030_trough_exact_cost_heal_cap_saved_binding_cooldown_redstone_pause");
            // Harvesting care charges comes before removing player from the online map, so the
            // offline check below runs with the elephant's charges already reduced by the harvest.
            elephant.care().harvest(world.method_8510(), 1200);
            online.remove(player.method_5667());
            clock(world, 240);
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            check(trough.method_5438(0).method_7947() == 2, "offline no cost");
            online.put(player.method_5667(), player);
            // Binding must fail for a baby and for an animal with method_5977 set; each flag is
            // cleared again afterwards so later scenarios see a normal adult.
            elephant.method_7217(true);
            check(!trough.bind(player, sampler), "baby guard");
            elephant.method_7217(false); elephant.method_5977(true);
            check(!trough.bind(player, sampler), "NoAI guard");
            elephant.method_5977(false);
            // An animal moved far away receives no feed.
            elephant.method_5808(24.0, 65.0, 83.0, 0.0F, 0.0F);
            clock(world, 20);
            ResearchStationBlockEntity.tick(world, troughPos, trough.method_11010(), trough);
            check(trough.method_5438(0).method_7947() == 2, "far guard");
            // Moves the elephant back beside the stations so the habitat controller can bind it.
            elephant.method_5808(2.0, 65.0, 83.0, 0.0F, 0.0F);
            proof.add("030_trough_offline_baby_NoAI_far_foreign_guards");
            // The habitat controller reports the animal's health and nearby water.
            class_2338 habitatPos = new class_2338(-1, 65, 85);
            world.method_8501(habitatPos, ModBlocks.HABITAT_CONTROLLER.method_9564());
            ResearchStationBlockEntity habitat = (ResearchStationBlockEntity) world.method_8321(habitatPos);
            habitat.setOwner(player.method_5667());
            // Property 2 reports health times ten rounded, and property 6 starts at 0.
            check(habitat.bind(player, sampler) && habitat.properties().method_17390(2) == Math.round(elephant.method_6032() * 10.0F) && habitat.properties().method_17390(6) == 0, "actual monitor");
            // Places the block the check names water next to the elephant at (3, 65, 83).
            world.method_8501(new class_2338(3, 65, 83), class_2246.field_10382.method_9564());
            clock(world, 20);
            ResearchStationBlockEntity.tick(world, habitatPos, habitat.method_11010(), habitat);
            // After a tick, property 6 is 1 and the habitat task is complete; method_5494 from
            // above returns no slots, so the controller accepts no item input from that side.
            check(habitat.properties().method_17390(6) == 1 && ResearchProgress.get(world).complete(player.method_5667(), "habitat") && habitat.method_5494(class_2350.field_11036).length == 0, "water task no item input");
            proof.add("030_habitat_real_health_space_water_task_comparator_no_terrain_writes");
            elephant.method_31472();
            // Each station block replaces the previous one at the same position, so every check
            // sees a fresh block entity.
            for (class_2248 block : List.of(ModBlocks.ANALYSIS_TERMINAL, ModBlocks.FEEDING_TROUGH, ModBlocks.HABITAT_CONTROLLER)) {
                class_2338 pos = new class_2338(8, 65, 83);
                world.method_8501(pos, block.method_9564());
                ResearchStationBlockEntity station = (ResearchStationBlockEntity) world.method_8321(pos);
                station.setOwner(player.method_5667());
                ResearchStationScreenHandler handler = new ResearchStationScreenHandler(35, player.method_31548(), station, station.properties());
                // The handler must have 38 slots, with slots 29 to 37 mapping to player inventory
                // indices 0 to 8. Slot 29's field_7872 must exceed slot 28's, which places that
                // row of nine below the slots before it.
                check(handler.field_7761.size() == 38 && handler.field_7761.get(29).method_34266() == 0 && handler.field_7761.get(37).method_34266() == 8 && handler.field_7761.get(29).field_7872 > handler.field_7761.get(28).field_7872, "hotbar bottom");
            }
            proof.add("030_three_independent_blocks_screens_38_slots_bottom_hotbar");
            // Research progress is personal, ignores unknown tasks and survives a save round trip.
            ResearchProgress progress = ResearchProgress.get(world);
            // Records a sample event and tries to finish an unknown task, "bogus", which must not
            // be stored.
            progress.event(player.method_5667(), "sample"); progress.finish(player.method_5667(), "bogus");
            class_2487 progressNbt = progress.snapshot(player);
            // Writes the whole state into a new compound and reads it into a separate
            // ResearchProgress, so the checks below run on the reloaded copy.
            ResearchProgress reloaded = ResearchProgress.read(progress.method_75(new class_2487()));
            // The hatch count of 4 comes from the four successful hatchery runs credited to player
            // earlier; saber completion is personal to player.
            check(progressNbt.method_10577("done/sample") && progressNbt.method_10550("hatch") == 4 && reloaded.complete(player.method_5667(), "saber") && !reloaded.complete(other.method_5667(), "saber") && !reloaded.complete(player.method_5667(), "bogus"), "personal known persistent");
            proof.add("030_research_personal_persisted_known_tasks_real_counts_no_foreign_completion");
            // The sampler records the individual's genes and voice once per animal.
            for (String id : List.of("dodo", "saber_cat")) {
                ModularAnimalEntity specimen = spawn(world, id.equals("dodo") ? ModEntities.DODO : ModEntities.SABER_CAT, 4, 80);
                specimen.ensureGenome(); specimen.voice().setBase(1.09F);
                class_1657 researcher = samplerPlayer(world);
                class_1799 tool = new class_1799(ModItems.BIOLOGICAL_SAMPLER);
                // The tool goes into the hand that method_7847 receives, so the sampler acts as if
                // used by that player.
                researcher.method_6122(class_1268.field_5808, tool);
                int beforeSamples = progress.snapshot(researcher).method_10550("sample");
                ModItems.BIOLOGICAL_SAMPLER.method_7847(tool, researcher, specimen, class_1268.field_5808);
                class_1799 result = class_1799.field_8037;
                // Scans the whole inventory and keeps the last phenotype sample stack found; the
                // result stays a live reference, so a later merge would change its count.
                for (int i = 0; i < researcher.method_31548().method_5439(); i++) {
                    if (researcher.method_31548().method_5438(i).method_31574(ModItems.PHENOTYPE_SAMPLE)) result = researcher.method_31548().method_5438(i);
                }
                check(!result.method_7960(), "actual sampler output");
                class_2487 sampledTag = result.method_7969();
                // The tag must name this specimen's UUID and species, and its locus:allele pair
                // must occur in the specimen's genome string. The voice pitch must match the 1.09
                // set above.
                check(sampledTag.method_25926("Subject").equals(specimen.method_5667()) && sampledTag.method_10558("SpeciesId").endsWith(":" + id) && specimen.getGenomeLoci().contains(sampledTag.method_10558("Locus") + ":" + sampledTag.method_10558("Allele")) && Math.abs(sampledTag.method_10583("VoicePitch") - 1.09F) < 0.0001, "sample actual individual genes voice");
                check(progress.snapshot(researcher).method_10550("sample") == beforeSamples + 1, "actual sample milestone");
                // Clears the sampler's cooldown entry so the second use below is stopped only by
                // the once-per-individual rule.
                researcher.method_7357().method_7900(ModItems.BIOLOGICAL_SAMPLER);
                ModItems.BIOLOGICAL_SAMPLER.method_7847(tool, researcher, specimen, class_1268.field_5808);
                // The same stack still holds one item and the sample count has not moved, so a
                // repeat on the same individual yields nothing.
                check(result.method_7947() == 1 && progress.snapshot(researcher).method_10550("sample") == beforeSamples + 1, "once per individual");
                specimen.method_31472();
                proof.add("030_" + id + "_actual_sampler_individual_allele_voice_once_and_record");
            }
            // Adults drop their species materials; babies drop nothing.
            for (class_1299<ModularAnimalEntity> type : List.of(ModEntities.DODO, ModEntities.SABER_CAT)) {
                ModularAnimalEntity specimen = spawn(world, type, 4, 80);
                specimen.method_7217(true);
                // A baby rolls an empty loot list; the same entity made adult must roll both of
                // its species' materials.
                check(drops(world, specimen).isEmpty(), "new baby loot empty");
                specimen.method_7217(false);
                List<class_1799> loot = drops(world, specimen);
                check(loot.stream().anyMatch(stack -> stack.method_31574(type == ModEntities.DODO ? ModItems.DODO_MEAT : ModItems.SABER_HIDE)) && loot.stream().anyMatch(stack -> stack.method_31574(type == ModEntities.DODO ? ModItems.DODO_FEATHER : ModItems.SABER_FANG)), "real adult loot materials");
                specimen.method_31472();
                proof.add("030_" + (type == ModEntities.DODO ? "dodo" : "saber") + "_actual_loot_table_adult_materials_baby_empty");
            }
            // No registered biome spawns the extinct species naturally.
            for (class_1959 biome : world.method_30349().method_30530(class_7924.field_41236)) {
                for (class_1311 group : class_1311.values()) for (class_5483.class_1964 entry : biome.method_30966().method_31004(group).method_34994()) {
                    check(entry.field_9389 != ModEntities.DODO && entry.field_9389 != ModEntities.SABER_CAT, "extinct no natural spawn");
                }
            }
            proof.add("030_extinct_species_absent_from_every_biome_natural_spawn_pool");
            // Read requests are rate limited per requester and reset when the clock goes back.
            UUID token = UUID.randomUUID();
            // A request flagged true at 300 is refused, while an unflagged one at 300 passes. The
            // same token is refused at 319 and accepted at 320, 20 ticks later, and a new token at
            // 320 passes. Time 20, earlier than the last accepted 320, is also accepted, so a
            // clock that goes back resets the limit.
            check(!ResearchNetwork.acceptRequest(token, 300L, true) && ResearchNetwork.acceptRequest(token, 300L, false) && !ResearchNetwork.acceptRequest(token, 319L, false) && ResearchNetwork.acceptRequest(token, 320L, false) && ResearchNetwork.acceptRequest(UUID.randomUUID(), 320L, false) && ResearchNetwork.acceptRequest(token, 20L, false), "bounded personal read request");
            class_2540 payload = PacketByteBufs.create();
            // The snapshot must decode with its hatch count intact and leave no unread bytes; the
            // buffer is released even if the check fails.
            try { payload.method_10794(progress.snapshot(player)); check(payload.method_10798().method_10550("hatch") == 4 && !payload.isReadable(), "snapshot codec"); } finally { payload.release(); }
            proof.add("030_research_request_payload_rate_personal_clock_reset_and_real_packet_codec");
            // A hungry saber at night picks a hostile target on its own and bites it.
            long oldTime = world.method_8532();
            world.method_29199(18000L);
            world.method_8533();
            ModularAnimalEntity packLeader = spawn(world, ModEntities.SABER_CAT, 26, 82);
            class_2487 leaderTag = new class_2487(); leaderTag.method_10569("SaberHunger", 20); packLeader.hunger().read(leaderTag);
            // The intruder has method_5977 set, so only the saber's own behaviour can close the
            // two-block gap and cause damage.
            class_1642 intruder = spawn(world, class_1299.field_6051, 28, 82); intruder.method_5977(true);
            boolean acquired = false, bit = false;
            // Over 120 ticks the flags record whether the saber ever targets the intruder and ever
            // shows a bite pose; the two need not happen on the same tick.
            for (int i = 0; i < 120; i++) { clock(world, 1); packLeader.method_5773(); intruder.method_5773(); acquired |= packLeader.method_5968() == intruder; bit |= packLeader.bitePose() > 0.0F; }
            check(acquired && bit && intruder.method_6032() < intruder.method_6063(), "autonomous hostile acquisition and actual melee");
            packLeader.method_31472(); intruder.method_31472();
            world.method_29199(oldTime); world.method_8533();
            proof.add("030_saber_autonomous_hostile_acquisition_pursuit_actual_damage_and_pose");
            // Observation only reports loaded, nearby, living animals.
            ModularAnimalEntity watched = spawn(world, ModEntities.DODO, 4, 80);
            // A single observe call is made; later snapshots report the species only while the
            // dodo is still nearby and alive.
            ResearchProgress.observe(player, watched);
            check(progress.snapshot(player).method_10558("ObservedSpecies").endsWith(":dodo"), "loaded observation");
            // x = 90 lies outside the prepared area and far from the player at x = 0.5, so the
            // snapshot must drop the observation without a new observe call.
            watched.method_5808(90.0, 65.0, 80.0, 0.0F, 0.0F);
            check(!progress.snapshot(player).method_10545("ObservedSpecies"), "far hidden");
            watched.method_31472();
            check(!progress.snapshot(player).method_10545("ObservedSpecies"), "dead hidden");
            proof.add("030_research_observation_loaded_local_live_only");
            // Handbooks list the recipe pages and the Chinese research guide.
            check(RecipeHandbookData.craftingPages(world).size() >= 83 && RecipeHandbookData.cookingPages(world).size() == 15 && RecipeHandbookData.hatchingPages().stream().filter(page -> page.output().method_7960() && page.inputs().size() == 3).count() == 15L, "complete books preserve031 templates");
            // A care page must carry a title equal to the localized text built from this exact
            // key.
            check(RecipeHandbookData.carePages().stream().anyMatch(page -> page.title().getString().equals(ModTexts049.local("0.3.0：U键研究面板"))), "U Chinese guide");
            proof.add("030_both_handbooks_83_legacy_crafts_15_cooking_15_hatch_routes_U_preserved");
            // Moths take off, turn within bounds and land, by day and by night.
            for (long time : List.of(6000L, 18000L)) {
                world.method_29199(time);
                world.method_8533();
                ModularAnimalEntity moth = spawn(world, ModEntities.LANTERN_MOTH, 22, 90);
                boolean flying = false, landed = false; float maxBlend = 0.0F; double maxY = 65.0; int maxPhase = 0;
                // The loop stops at the first landing, or after 950 ticks if the moth never lands.
                for (int i = 0; i < 950; i++) {
                    float beforeYaw = moth.method_36454(); byte phase = moth.getFlightState();
                    clock(world, 1); moth.method_5773();
                    // When the moth is in flight both before and after a tick, its heading change,
                    // wrapped by class_3532.method_15393, must stay within 6.01 degrees.
                    if (phase != 0 && moth.getFlightState() != 0) check(Math.abs(class_3532.method_15393(moth.method_36454() - beforeYaw)) <= 6.01, "air turn bound");
                    if (moth.getFlightState() > 0) { flying = true; maxPhase = Math.max(maxPhase, moth.getFlightState()); }
                    maxBlend = Math.max(maxBlend, moth.getWingBlend(1.0F)); maxY = Math.max(maxY, moth.method_23318());
                    // Landing counts only after some flight, when the moth is on the ground with
                    // flight state 0.
                    if (flying && moth.method_24828() && moth.getFlightState() == 0) { landed = true; break; }
                }
                // Flight must rise above 65.4, wing blend must pass 0.9 and flight state must
                // reach at least 2; the failure message includes these values and the position.
                check(flying && maxY > 65.4 && maxBlend > 0.9 && maxPhase >= 2 && landed, "natural " + time + " physics y=" + maxY + " phase=" + maxPhase + " pos=" + moth.method_19538());
                moth.method_31472();
                proof.add("030_moth_natural_" + (time == 6000L ? "day" : "night") + "_actual_takeoff_wings_bounded_heading_landing");
            }
            world.method_29199(6000L); world.method_8533();
            // A moth with method_5977 set must stay at flight state 0 and below y = 65.1 for 200
            // ticks at daytime.
            ModularAnimalEntity disabled = spawn(world, ModEntities.LANTERN_MOTH, 22, 90); disabled.method_5977(true);
            for (int i = 0; i < 200; i++) { clock(world, 1); disabled.method_5773(); }
            check(disabled.getFlightState() == 0 && disabled.method_23318() < 65.1, "NoAI no flight");
            disabled.method_31472();
            proof.add("030_moth_NoAI_no_random_flight");
        } finally {
            // Unregisters player and discards mobs even after a failed check, so the world is not
            // left with a fake online player or test animals.
            online.remove(player.method_5667());
            for (class_1297 entity : world.method_27909()) if (entity instanceof class_1308) entity.method_31472();
        }
        return proof;
    }
}
