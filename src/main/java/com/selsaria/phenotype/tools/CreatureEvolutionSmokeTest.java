/*
 * Runs an in-game functional test suite once the server has started, but only when a system
 * property enables it and only inside a world with a fixed level name. Each helper works on the
 * same server world: mob spawns a creature on a flat test pad, tick advances the world clock
 * before ticking one entity, and player builds a throwaway player for item use. The run method
 * flattens the area, then checks sounds, voices, care, breeding, habits and flight. Through
 * testPipeline it checks the sampler, design bench and hatchery chain, then hands the same world
 * to later release suites. Each passed stage appends a label to the shared RESULTS list, and a
 * pass or fail report is written to a text file before the server is stopped.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.AbstractProboscideanEntity;
import com.selsaria.phenotype.entity.CreatureCare;
import com.selsaria.phenotype.entity.CreatureHabits;
import com.selsaria.phenotype.entity.CreatureSounds;
import com.selsaria.phenotype.entity.CreatureVoice;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;
import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1429;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1856;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

/** Isolated functional proof for voice, physical care and expanded breeding. */
public final class CreatureEvolutionSmokeTest {
    /**
     * Shared progress log of passed stage labels, appended to by run and testPipeline and by the
     * later suites' returned lists; on failure it shows how far the run got.
     */
    private static final List<String> RESULTS = new ArrayList<>();

    /**
     * Throws AssertionError rather than relying on the assert keyword, so checks fire even when
     * the JVM runs without assertions enabled.
     */
    private static void check(boolean condition, String label) {
        if (!condition) throw new AssertionError(label);
    }

    /**
     * Hooks the suite into server start; call once during mod init, since each call registers
     * another listener.
     */
    public static void registerIfEnabled() {
        // Opt-in only: without -Dgenome.evolutionSmoke=true nothing is registered and normal
        // servers are untouched.
        if (!Boolean.getBoolean("genome.evolutionSmoke")) return;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            try {
                // Guard against running destructive setup in a real save; the test rewrites
                // terrain and removes mobs, so any other level name aborts straight into the
                // failure branch.
                check(server.method_27728().method_150().equals("creature-evolution-smoke-world"), "Refusing to test outside isolated world");
                run(server.method_30002());
                // The first line is PASS, followed by one stage label per line in the order the
                // stages finished.
                Files.writeString(Path.of("evolution-smoke-results.txt"), "PASS\n" + String.join("\n", RESULTS));
                GenomePhenotypeMod.LOGGER.info("EVOLUTION_SMOKE_PASS {}", RESULTS);
            } catch (Throwable error) {
                GenomePhenotypeMod.LOGGER.error("EVOLUTION_SMOKE_FAIL", error);
                // The failure report keeps the thrown error and the partial RESULTS; a write
                // failure here is swallowed so the finally block still runs.
                try { Files.writeString(Path.of("evolution-smoke-results.txt"), "FAIL\n" + error + "\n" + String.join("\n", RESULTS)); }
                catch (Exception ignored) {}
            } finally {
                // Reached after both pass and fail, so an automated run ends on its own instead of
                // leaving the server up.
                server.method_3747(false);
            }
        });
    }

    /**
     * Creates a mob of the given type at (x, 65, z), which sits on the stone layer that run places
     * at y 64, and fails the suite if creation or spawning is refused.
     */
    private static <T extends class_1308> T mob(class_3218 world, class_1299<T> type, double x, double z) {
        T mob = type.method_5883(world);
        check(mob != null, "create " + type);
        mob.method_5808(x, 65, z, 0, 0);
        mob.method_5971();
        mob.method_24830(true);
        check(world.method_8649(mob), "spawn " + type);
        return mob;
    }

    /**
     * Manual tick used instead of letting the server loop run: the stored world time is raised by
     * one first, so cooldowns and day/night logic inside the creature see time pass with each
     * call.
     */
    private static void tick(class_1308 creature) {
        class_3218 world = (class_3218) creature.method_37908();
        world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 1);
        creature.method_5773();
    }

    /**
     * Repeats tick; for example, ticks(c, 360) moves the clock 360 steps while ticking only c.
     */
    private static void ticks(class_1308 creature, int times) { for (int i = 0; i < times; i++) tick(creature); }

    /**
     * Player built directly at the origin with a random profile id, so each call yields a distinct
     * owner identity; both overridden methods return false.
     */
    private static class_1657 player(class_3218 world) {
        class_1657 player = new class_1657(world, new class_2338(0, 65, 0), 0, new GameProfile(UUID.randomUUID(), "EvolutionTest")) {
            @Override public boolean method_7325() { return false; }
            @Override public boolean method_7337() { return false; }
        };
        player.method_5808(0, 65, 0, 0, 0);
        return player;
    }

    /**
     * Sums stack sizes of one item across the field_7547 list, so the care test can compare before
     * and after totals even when yields land in several stacks.
     */
    private static int count(class_1657 player, class_1792 item) {
        return player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    /**
     * Stages share one world and one player, and each stage removes the entities it spawns, so
     * later stages start from an empty pad.
     */
    private static void run(class_3218 world) throws Exception {
        world.method_8450().method_20746(GameplayTiming042.SPEED).method_35236(1, world.method_8503());
        world.method_8450().method_20746(class_1928.field_19390).method_20758(false, world.method_8503());
        world.method_29199(6000);
        world.method_8533();
        // Builds a 103 by 43 column pad, from x -12 to 90 and z -12 to 30: one block at y 64 with
        // the nine layers y 65 to 73 set to field_10124, which every spawn and the ceiling test
        // rely on.
        for (int x = -12; x <= 90; x++) for (int z = -12; z <= 30; z++) {
            world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
            for (int y = 65; y < 74; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        // Copying the entity list first lets entities be removed while looping; only class_1308
        // instances are removed.
        for (class_1297 entity : ImmutableList.copyOf(world.method_27909())) if (entity instanceof class_1308) entity.method_31472();

        // Every species and role pair from CreatureSounds must resolve to a registered sound id,
        // so a new species or role without a registration fails here.
        for (String species : CreatureSounds.SPECIES) for (String role : CreatureSounds.ROLES) {
            check(class_7923.field_41172.method_10250(CreatureSounds.get(species, role).method_14833()), "sound registered " + species + role);
        }
        check(class_7923.field_41178.method_10250(new class_2960("genome_phenotype:voice_tuner")), "tuner registered");
        RESULTS.add("all_current_species_sound_events_and_craftable_tuner_registered");

        // Collects base pitches from 2000 synthetic ids to show that voices vary per individual
        // rather than collapsing to a few values.
        Set<Float> voices = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            CreatureVoice voice = new CreatureVoice(); UUID id = new UUID(i * 991L, i * 617L); float base = voice.base(id); voices.add(base);
            // Three sizes, two ages and three state offsets give 18 pitch checks per id, 36000 in
            // total, each required to be finite and within 0.65 to 1.55.
            for (float size : new float[] {0.82f, 1f, 1.24f}) for (boolean baby : new boolean[] {false, true}) for (float state : new float[] {-0.1f, 0f, 0.04f}) {
                float pitch = voice.pitch(id, size, baby, state);
                check(Float.isFinite(pitch) && pitch >= 0.65f && pitch <= 1.55f, "safe pitch");
            }
            class_2487 nbt = new class_2487(); voice.write(nbt, id);
            // A fresh CreatureVoice read back from NBT must give exactly the same base for the
            // same id, so the saved form is exact rather than recomputed approximately.
            CreatureVoice restored = new CreatureVoice(); restored.read(nbt); check(restored.base(id) == base, "stable voice NBT");
        }
        // More than 1000 distinct values out of 2000 ids counts as individual voices.
        check(voices.size() > 1000, "distinct individual voices");
        // NaN for every numeric argument must still produce a finite pitch, guarding against
        // corrupt saved data.
        check(Float.isFinite(CreatureVoice.resolvePitch(Float.NaN, Float.NaN, true, Float.NaN)), "invalid voice data safe");
        RESULTS.add("36000_voice_states_2000_NBT_roundtrips_and_nonfinite_guard");

        // All eight creature types; the loop below assumes each one is a VoicedCreature and casts
        // without checking.
        List<class_1299<? extends class_1308>> types = List.of(ModEntities.FLYING_WHITE, ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD, ModEntities.LANTERN_MOTH);
        for (class_1299<? extends class_1308> type : types) {
            class_1308 creature = mob(world, (class_1299<class_1308>) type, 2, 22); ticks(creature, 1);
            VoicedCreature voiced = (VoicedCreature) creature; voiced.voice().setBase(1.12f);
            if (voiced instanceof DesignedCreature designed) designed.care().feed();
            class_2487 saved = new class_2487(); creature.method_5647(saved);
            // The written compound has the registry id put under "id" so the load call rebuilds
            // the same entity type from it.
            saved.method_10582("id", class_7923.field_41177.method_10221(type).toString());
            class_1297 restored = class_1299.method_17842(saved, world, entity -> entity);
            // Base 1.12 set before saving must come back exactly for the reloaded entity's own id.
            check(restored instanceof VoicedCreature restoredVoiced && restoredVoiced.voice().base(restored.method_5667()) == 1.12f, "entity voice reload " + type);
            // Only types that are also DesignedCreature were fed once above, so exactly one care
            // charge must survive the reload.
            if (voiced instanceof DesignedCreature designedReload) check(((DesignedCreature) restored).care().charges() == 1, "care reload " + type);
            creature.method_31472();
        }
        RESULTS.add("all_eight_types_create_tick_and_reload_voice_care_genes");

        // The player stays in use through the later stages, including testPipeline.
        class_1657 player = player(world); player.method_5660(true);
        // method_5977(true) is applied before the subject is ticked; the NoAI check later in run
        // shows that setting stops flight.
        FlyingWhiteEntity voiceSubject = mob(world, ModEntities.FLYING_WHITE, 4, 22); voiceSubject.method_5977(true); ticks(voiceSubject, 1);
        voiceSubject.voice().setBase(0.9f); String originalGenes = voiceSubject.getGenomeLoci();
        // The tuner is applied directly to the entity with a fresh stack; starting from base 0.9,
        // one use must move it to 1.0 while GenomeLoci stays unchanged.
        ModItems.VOICE_TUNER.method_7847(new class_1799(ModItems.VOICE_TUNER), player, voiceSubject, class_1268.field_5808);
        check(voiceSubject.voice().base(voiceSubject.method_5667()) == 1.0f && originalGenes.equals(voiceSubject.getGenomeLoci()), "tuner switches tone without rerolling anatomy");
        // Once a random stranger owns the creature, a second use by this player must leave the
        // base at 1.0.
        voiceSubject.setOwnerUuid(UUID.randomUUID()); player.method_7357().method_7900(ModItems.VOICE_TUNER);
        ModItems.VOICE_TUNER.method_7847(new class_1799(ModItems.VOICE_TUNER), player, voiceSubject, class_1268.field_5808);
        check(voiceSubject.voice().base(voiceSubject.method_5667()) == 1.0f, "tuner protects another player's companion");
        voiceSubject.setOwnerUuid(player.method_5667());
        // After ownership passes to the player the tuner works again and steps 1.0 to 1.12, so
        // successive uses move through 0.9, 1.0, 1.12.
        ModItems.VOICE_TUNER.method_7847(new class_1799(ModItems.VOICE_TUNER), player, voiceSubject, class_1268.field_5808);
        check(voiceSubject.voice().base(voiceSubject.method_5667()) == 1.12f, "owner may tune companion");
        voiceSubject.method_31472();
        RESULTS.add("voice_tuner_changes_saved_tone_not_genes_and_respects_companion_owner");

        // The food, tool and yield arrays are parallel to careTypes: index i gives the feed item,
        // the harvesting item and the expected output for that species.
        List<class_1299<? extends class_1429>> careTypes = List.of(ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD);
        class_1792[] food = {class_1802.field_17528, class_1802.field_17528, class_1802.field_8279, class_1802.field_8158, class_1802.field_8861, class_1802.field_8279};
        class_1792[] tool = {class_1802.field_42716, class_1802.field_8868, class_1802.field_42716, class_1802.field_42716, class_1802.field_42716, class_1802.field_42716};
        class_1792[] yield = {Content042.SHED_SKIN_FLAKE, ModItems.MAMMOTH_FIBER, ModItems.ELK_ANTLER_FRAGMENT, class_1802.field_8161, class_1802.field_8145, class_1802.field_8543};
        for (int i = 0; i < careTypes.size(); i++) {
            class_1429 animal = mob(world, careTypes.get(i), i * 10 + 2, 20); ticks(animal, 1);
            // Specific sampled genomes are set so each species has the covering or crest needed to
            // produce its listed yield.
            if (animal instanceof IceElkEntity iceElk) iceElk.setGenome(GenomeCatalog.sampleIceElk(world.field_9229, "crest", "crowned"));
            if (animal instanceof RiverGiantTurtleEntity turtle) turtle.setGenome(GenomeCatalog.sampleRiverTurtle(world.field_9229, "covering", "clean"));
            if (animal instanceof ModularAnimalEntity modular) modular.setGenome(GenomeCatalog.sampleCreature(modular.getSpecies(), world.field_9229, "covering", modular.getSpecies().equals("hornback_beast") ? "basalt" : "frost"));
            DesignedCreature d = (DesignedCreature) animal;
            player.method_6122(class_1268.field_5808, new class_1799(tool[i]));
            // Harvest attempted before feeding must add nothing, since care needs a charge earned
            // by food.
            int before = count(player, yield[i]); d.care().interact(animal, d, player, class_1268.field_5808);
            check(count(player, yield[i]) == before, "no free harvest");
            // Feeding from a stack of two must take exactly one item and grant exactly one charge.
            player.method_6122(class_1268.field_5808, new class_1799(food[i], 2)); d.care().interact(animal, d, player, class_1268.field_5808);
            check(player.method_6047().method_7947() == 1 && d.care().charges() == 1, "food cost " + i);
            // With the charge, the tool harvest must add yield, spend the charge to zero and leave
            // health unchanged.
            player.method_6122(class_1268.field_5808, new class_1799(tool[i])); float health = animal.method_6032(); d.care().interact(animal, d, player, class_1268.field_5808);
            check(count(player, yield[i]) > before && d.care().charges() == 0 && animal.method_6032() == health, "gentle distinct harvest " + i);
            // An immediate second feed and harvest must yield nothing, so a cooldown runs
            // separately from charges; the unspent charge stays at 1.
            d.care().feed(); int first = count(player, yield[i]); d.care().interact(animal, d, player, class_1268.field_5808);
            check(count(player, yield[i]) == first, "cooldown " + i);
            // A CreatureCare reloaded from NBT must still be not ready at the current time and
            // keep its one charge, so the cooldown is saved rather than held only in memory.
            class_2487 nbt = new class_2487(); d.care().write(nbt); CreatureCare reloaded = new CreatureCare(); reloaded.read(nbt);
            check(!reloaded.ready(world.method_8510()) && reloaded.charges() == 1, "cooldown persists " + i); animal.method_31472();
        }
        RESULTS.add("six_distinct_care_outputs_food_cost_no_damage_cooldown_and_reload");

        // Parents come from the type's creation call without being placed in the world; only the
        // breeding call and the child's voice are checked.
        for (class_1299<? extends class_1429> type : List.of(ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD)) {
            class_1429 parentA = type.method_5883(world), parentB = type.method_5883(world); check(parentA != null && parentB != null, "parents");
            ((VoicedCreature) parentA).voice().setBase(0.9f); ((VoicedCreature) parentB).voice().setBase(1.1f);
            // The child must be non-null and of the parents' exact type.
            class_1296 child = parentA.method_5613(world, parentB); check(child != null && child.method_5864() == type, "offspring species " + type);
            // Parents at 0.9 and 1.1 should give a child near their mean of 1.0; the tolerance of
            // 0.026 allows a little per-child variation.
            check(Math.abs(((VoicedCreature) child).voice().base(child.method_5667()) - 1f) < 0.026f, "parent voice inheritance");
        }
        RESULTS.add("six_species_offspring_keep_type_and_inherit_parent_voice");

        ElephantEntity herdA = mob(world, ModEntities.ELEPHANT, 4, 5), herdB = mob(world, ModEntities.ELEPHANT, 13, 5);
        // Leader is the elephant with the smaller UUID, so the test picks the same role the herd
        // logic is expected to pick; the two start 9 blocks apart on x.
        ElephantEntity leader = herdA.method_5667().compareTo(herdB.method_5667()) < 0 ? herdA : herdB, follower = leader == herdA ? herdB : herdA;
        // Only goals that are not CreatureHabits.Herd match the predicate given to method_47825,
        // which leaves the herd habit to account for any approach.
        follower.method_47825(goal -> !(goal instanceof CreatureHabits.Herd)); follower.method_6051().method_43052(4096L); double herdDistance = follower.method_5858(leader);
        // After 360 ticks the follower's distance measure to the leader must be under half its
        // starting value.
        ticks(follower, 360); check(follower.method_5858(leader) < herdDistance / 2, "herd follower actually walks toward leader");
        herdA.method_31472(); herdB.method_31472();

        // The threat spawns 3 blocks from the elk and is set to NoAI so it stays where it was
        // placed.
        IceElkEntity alertElk = mob(world, ModEntities.ICE_ELK, 28, 5); class_1642 elkThreat = mob(world, class_1299.field_6051, 31, 5); elkThreat.method_5977(true);
        // Goals of class_1338 are singled out by the predicate, so any retreat must come from the
        // elk's own habits.
        alertElk.method_47825(goal -> !(goal instanceof class_1338)); alertElk.method_6051().method_43052(4096L); double dangerDistance = alertElk.method_5858(elkThreat); ticks(alertElk, 60);
        // The elk must end farther than the starting measure plus 4.
        check(alertElk.method_5858(elkThreat) > dangerDistance + 4, "elk actually flees hostile units"); alertElk.method_31472(); elkThreat.method_31472();

        RiverGiantTurtleEntity turtleA = mob(world, ModEntities.RIVER_GIANT_TURTLE, 8, 5), turtleB = mob(world, ModEntities.RIVER_GIANT_TURTLE, 11, 5);
        // The UUIDs present before breeding are recorded so any new entity can be told apart
        // afterwards.
        turtleA.method_6476(600); turtleB.method_6476(600); Set<UUID> oldTurtles = new HashSet<>(); for (class_1297 entity : world.method_27909()) oldTurtles.add(entity.method_5667());
        // Both parents are ticked alternately for 100 rounds; each tick call also advances the
        // shared clock.
        for (int i = 0; i < 100; i++) { tick(turtleA); tick(turtleB); }
        // Any new RiverGiantTurtleEntity counts; other new entities are ignored.
        RiverGiantTurtleEntity baby = null; for (class_1297 entity : world.method_27909()) if (!oldTurtles.contains(entity.method_5667()) && entity instanceof RiverGiantTurtleEntity turtle) baby = turtle;
        check(baby != null && baby.method_6109(), "real turtle breeding spawns its own species, not vanilla eggs");
        // Baby width must be under 70 percent of the adult's, so a juvenile gets a smaller
        // collision box, not just a smaller render.
        check(baby.method_17681() < turtleA.method_17681() * 0.7f, "baby turtle has juvenile physics size");
        baby.method_31472(); turtleA.method_31472(); turtleB.method_31472();
        RESULTS.add("herd_pathfinding_elk_fleeing_and_real_custom_turtle_breeding_with_baby_collision");

        testPipeline(world, player);

        // The zombie and the white creature are set to NoAI so only the beast acts.
        ModularAnimalEntity beast = mob(world, ModEntities.HORNBACK_BEAST, 8, 4); class_1642 zombie = mob(world, class_1299.field_6051, 11, 4); zombie.method_5977(true);
        FlyingWhiteEntity white = mob(world, ModEntities.FLYING_WHITE, 9, 9); white.method_5977(true);
        check(!beast.method_6121(player) && !beast.method_6121(white), "beast companion/player safety");
        // A single point of damage credited to the zombie starts the fight; 100 beast ticks must
        // lower the zombie's health.
        beast.method_5643(world.method_48963().method_48812(zombie), 1); float health = zombie.method_6032(); ticks(beast, 100);
        check(zombie.method_6032() < health, "beast actually retaliates against attacker");
        beast.method_31472(); zombie.method_31472(); white.method_31472();

        ModularAnimalEntity lizard = mob(world, ModEntities.ICEWING_LIZARD, 20, 4); class_1642 threat = mob(world, class_1299.field_6051, 22, 4); threat.method_5977(true);
        // Hitting the lizard must put the field_5909 status effect on the attacker at once, with
        // no ticks in between.
        lizard.method_5643(world.method_48963().method_48812(threat), 1); check(threat.method_6059(class_1294.field_5909), "lizard defensive frost");
        check(!lizard.method_32316(), "lizard cold adaptation"); lizard.method_31472(); threat.method_31472();
        RESULTS.add("beast_real_retaliation_with_player_companion_safety_and_lizard_defensive_frost");

        // maxY starts at the spawn height of 65 and tracks the highest point seen during the
        // flight window.
        ModularAnimalEntity flyer = mob(world, ModEntities.ICEWING_LIZARD, 36, 4); boolean flying = false; double maxY = flyer.method_23318();
        flyer.method_47825(goal -> true); flyer.method_6051().method_43052(601001L);
        // A flag and a maximum are used because flight may start and stop within 550 ticks; one
        // sighting is enough.
        for (int i = 0; i < 550; i++) { tick(flyer); flying |= flyer.getFlightState() != 0; maxY = Math.max(maxY, flyer.method_23318()); }
        // Rising above 66.5, more than 1.5 blocks over the spawn height, shows the flight state
        // moves the body and is not only an animation flag.
        check(flying, "daytime lizard actually flies"); check(maxY > 66.5, "wings must lift the animal, not just animate");
        flyer.method_5977(true); ticks(flyer, 1); check(flyer.getFlightState() == 0 && !flyer.method_5740(), "NoAI does not fly"); flyer.method_5977(false);
        // World time is set to 18000 for the window that the check labels treat as night.
        world.method_29199(18000); world.method_8533();
        // Unlike the day window, every one of the 550 night ticks must report flight state 0.
        for (int i = 0; i < 550; i++) { tick(flyer); check(flyer.getFlightState() == 0, "nighttime lizard rests"); }
        // The daytime clock is restored before the ceiling test so that only the roof can stop
        // takeoff.
        flyer.method_31472(); world.method_29199(6000); world.method_8533();
        ModularAnimalEntity blocked = mob(world, ModEntities.ICEWING_LIZARD, 56, 4); blocked.method_47825(goal -> true); blocked.method_6051().method_43052(601001L);
        // A 7 by 7 stone roof at y 67 over x 53 to 59 and z 1 to 7, centred on the lizard at (56,
        // 4), leaves two blocks of headroom above the floor.
        for (int x = 53; x <= 59; x++) for (int z = 1; z <= 7; z++) world.method_8501(new class_2338(x, 67, z), class_2246.field_10340.method_9564());
        // Perimeter walls at y 65 to 67 close the box, so the only way to fly is up through the
        // roof.
        for (int x = 53; x <= 59; x++) for (int z = 1; z <= 7; z++) if (x == 53 || x == 59 || z == 1 || z == 7) for (int y = 65; y < 68; y++) world.method_8501(new class_2338(x,y,z), class_2246.field_10340.method_9564());
        for (int i = 0; i < 550; i++) { tick(blocked); check(blocked.getFlightState() == 0, "must not take off through a ceiling"); }
        blocked.method_31472(); RESULTS.add("day_night_flight_NoAI_and_ceiling_clearance");


        // Later suites reuse the prepared world and return their own labels, which are appended in
        // call order after the stages above.
        RESULTS.addAll(SurvivalFeatureSmokeTest.run(world));
        RESULTS.addAll(Release020SmokeTest.run(world));
        RESULTS.addAll(Release021SmokeTest.run(world));
        RESULTS.addAll(Release022SmokeTest.run(world));
        RESULTS.addAll(Release023SmokeTest.run(world));
        RESULTS.addAll(Release024SmokeTest.run(world));
        RESULTS.addAll(Release025SmokeTest.run(world));
        RESULTS.addAll(Release030SmokeTest.run(world));
        RESULTS.addAll(Release031SmokeTest.run(world));
        RESULTS.addAll(Release032SmokeTest.run(world));
        RESULTS.addAll(Release033SmokeTest.run(world));
        RESULTS.addAll(Release034SmokeTest.run(world));
        // Newer suites run only when their own system property is set, so a plain run stops after
        // the unconditional ones.
        if (Boolean.getBoolean("genome.release040Proof")) RESULTS.addAll(Release040SmokeTest.run(world));
        if (Boolean.getBoolean("genome.release041Proof")) RESULTS.addAll(Release041SmokeTest.run(world));
        if (Boolean.getBoolean("genome.release042Proof")) RESULTS.addAll(Release042SmokeTest.run(world));
        if (Boolean.getBoolean("genome.release043Proof")) RESULTS.addAll(Release043SmokeTest.run(world));
        if (Boolean.getBoolean("genome.release044Proof")) RESULTS.addAll(Release044SmokeTest.run(world));
        if (Boolean.getBoolean("genome.release045Proof") && FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            // The flora probe is found by class name and invoked through its static
            // run(class_3218) method, so this mod has no compile-time tie to paleo_flora and runs
            // it only when that mod is loaded.
            @SuppressWarnings("unchecked") List<String> proof = (List<String>) Class.forName("com.paleoflora.tools.Flora045Probe").getMethod("run", class_3218.class).invoke(null, world);
            RESULTS.addAll(proof);
        }
        if (Boolean.getBoolean("genome.release046Proof") && FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            @SuppressWarnings("unchecked") List<String> proof = (List<String>) Class.forName("com.paleoflora.tools.Flora046Probe").getMethod("run", class_3218.class).invoke(null, world);
            RESULTS.addAll(proof);
        }
        if (Boolean.getBoolean("genome.release047Proof") && FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            @SuppressWarnings("unchecked") List<String> proof = (List<String>) Class.forName("com.paleoflora.tools.Flora047Probe").getMethod("run", class_3218.class).invoke(null, world);
            RESULTS.addAll(proof);
        }
        if (Boolean.getBoolean("genome.release048Proof")) RESULTS.addAll(Release048SmokeTest.run(world));

        if (Boolean.getBoolean("genome.release0410Proof") && FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            @SuppressWarnings("unchecked") List<String> proof = (List<String>) Class.forName("com.paleoflora.tools.Flora0410Probe").getMethod("run", class_3218.class).invoke(null, world);
            RESULTS.addAll(proof);
        }

        if (Boolean.getBoolean("genome.release0411Proof") && FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            @SuppressWarnings("unchecked") List<String> proof = (List<String>) Class.forName("com.paleoflora.tools.Flora0411Probe").getMethod("run", class_3218.class).invoke(null, world);
            RESULTS.addAll(proof);
        }

    }

    /**
     * The bench at (70, 65, 0) and the hatchery at (70, 65, 7) are reused for every round, with
     * slots cleared each time, and their block entities are ticked by hand.
     */
    private static void testPipeline(class_3218 world, class_1657 player) {
        class_2338 benchPos = new class_2338(70, 65, 0), hatchPos = new class_2338(70, 65, 7);
        world.method_8501(benchPos, ModBlocks.DESIGN_BENCH.method_9564());
        world.method_8501(hatchPos, ModBlocks.HATCHERY.method_9564());
        DesignBenchBlockEntity bench = (DesignBenchBlockEntity) world.method_8321(benchPos);
        HatcheryBlockEntity hatch = (HatcheryBlockEntity) world.method_8321(hatchPos);
        check(bench != null && hatch != null, "machine creation");
        for (class_1299<? extends class_1308> type : List.of(ModEntities.FLYING_WHITE, ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD, ModEntities.LANTERN_MOTH)) {
            // The source is made still and given voice 1.12 so the value can be followed through
            // sample, blueprint and hatchling.
            class_1308 source = mob(world, type, 75, 20); source.method_5977(true); ticks(source, 1); ((VoicedCreature) source).voice().setBase(1.12f);
            float health = source.method_6032();
            player.method_7357().method_7900(ModItems.BIOLOGICAL_SAMPLER);
            ModItems.BIOLOGICAL_SAMPLER.method_7847(new class_1799(ModItems.BIOLOGICAL_SAMPLER), player, source, class_1268.field_5808);
            check(source.method_6032() == health, "sampling must be non-destructive");
            // The sample is found by its Subject UUID matching this source, so leftover samples
            // from earlier rounds cannot be picked up; a missing match throws.
            class_1799 sample = player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && stack.method_7985() && stack.method_7969().method_25928("Subject") && stack.method_7969().method_25926("Subject").equals(source.method_5667())).findFirst().orElseThrow().method_7972();
            check(sample.method_7969().method_10583("VoicePitch") == 1.12f, "sample contains voice");
            // The copied sample is trimmed to one item and its Stability raised to 100 before it
            // goes to the bench.
            sample.method_7939(1); sample.method_7969().method_10569("Stability", 100);

            // Bench slots 0 to 2 take the sample and two inputs, and slot 3 is read as the output;
            // the flying white needs a chassis and flight module, and the other types take DNA and
            // protein.
            bench.method_5448(); hatch.method_5448(); bench.method_5447(0, sample);
            boolean isWhite = type == ModEntities.FLYING_WHITE;
            bench.method_5447(1, new class_1799(isWhite ? ModItems.DOG_CHASSIS : ModItems.ANCIENT_DNA_SAMPLE));
            bench.method_5447(2, new class_1799(isWhite ? ModItems.FLIGHT_MODULE : ModItems.PROTEIN_SAMPLE));
            // 100 direct ticks of the bench, without the world being ticked.
            for (int i = 0; i < 100; i++) DesignBenchBlockEntity.tick(world, benchPos, bench.method_11010(), bench);
            // A copy of the output is used, and it must carry the same VoicePitch 1.12.
            class_1799 blueprint = bench.method_5438(3).method_7972(); check(!blueprint.method_7960() && blueprint.method_7969().method_10583("VoicePitch") == 1.12f, "blueprint contains voice");
            hatch.method_5447(0, blueprint); hatch.method_5447(1, new class_1799(isWhite ? class_1802.field_8803 : ModItems.ANCIENT_DNA_SAMPLE));
            hatch.method_5447(2, new class_1799(isWhite ? class_1802.field_8153 : ModItems.PROTEIN_SAMPLE));

            // A UUID snapshot is taken before hatching so the new creature can be found without
            // relying on spawn position.
            Set<UUID> old = new HashSet<>(); for (class_1297 entity : world.method_27909()) old.add(entity.method_5667());
            for (int i = 0; i < 120; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
            // The new entity must also have the exact source type, which catches a hatchery
            // spawning the wrong species.
            class_1297 child = null; for (class_1297 entity : world.method_27909()) if (!old.contains(entity.method_5667()) && entity.method_5864() == type) child = entity;
            check(child instanceof VoicedCreature, "hatch creates correct species " + type);
            check(((VoicedCreature) child).voice().base(child.method_5667()) == 1.12f, "hatch preserves voice " + type);
            class_2487 nbt = new class_2487(); child.method_5647(nbt);
            if (!(child instanceof AbstractProboscideanEntity)) {
                // GenomeLoci must contain the sampled Locus and Allele joined by a colon, so the
                // anatomy gene survives the whole chain.
                check(nbt.method_10558("GenomeLoci").contains(sample.method_7969().method_10558("Locus") + ":" + sample.method_7969().method_10558("Allele")), "hatch preserves sampled allele");
            } else {
                // Proboscidean blueprints carry no modular genome locus.
                check(!blueprint.method_7969().method_10545("Locus"), "proboscidean sample does not invent modular DNA");
            }
            if (child instanceof MammothEntity mammoth) check(!mammoth.isEnchanted(), "incubation creates peaceful mammoth");
            // The saved HomePos values must equal the hatchling's block coordinates, so home is
            // set where it actually appeared.
            if (child instanceof RiverGiantTurtleEntity) check(nbt.method_10550("HomePosX") == child.method_31477() && nbt.method_10550("HomePosY") == child.method_31478() && nbt.method_10550("HomePosZ") == child.method_31479(), "incubated turtle's home is its real hatch site, not embryo origin");
            child.method_31472(); source.method_31472();
        }
        RESULTS.add("eight_real_sampler_bench_hatchery_roundtrips_preserve_voice_and_available_anatomical_allele");

        // Both legacy mammoth items go into hatchery slot 0 with the same DNA and protein inputs
        // and must still produce a MammothEntity.
        for (class_1792 input : List.of(ModItems.MAMMOTH_EMBRYO, ModItems.MAMMOTH_REVIVAL_KIT)) {
            hatch.method_5448(); hatch.method_5447(0, new class_1799(input)); hatch.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE)); hatch.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
            Set<UUID> before = new HashSet<>(); for (class_1297 entity : world.method_27909()) before.add(entity.method_5667());
            for (int i = 0; i < 120; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
            class_1297 child = null; for (class_1297 entity : world.method_27909()) if (!before.contains(entity.method_5667()) && entity instanceof MammothEntity) child = entity;
            // Besides a new mammoth, method_5442 on the hatchery must return true after the 120
            // ticks.
            check(child != null && hatch.method_5442(), "legacy mammoth input incubates safely " + input); child.method_31472();
        }
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.MAMMOTH_REVIVAL_KIT)); Set<UUID> before = new HashSet<>(); for (class_1297 entity : world.method_27909()) before.add(entity.method_5667());
        // Uses the kit on the top face of the block under the hatchery; nothing may be spent or
        // spawned.
        ModItems.MAMMOTH_REVIVAL_KIT.method_7884(new class_1838(player, class_1268.field_5808, new class_3965(new class_243(70.5, 65, 7.5), class_2350.field_11036, new class_2338(70, 64, 7), false)));
        check(player.method_6047().method_7947() == 1, "terrain click preserves legacy kit");
        // Every entity after the click must have existed before it, which rules out a revival
        // outside the hatchery.
        for (class_1297 entity : world.method_27909()) check(before.contains(entity.method_5667()), "kit must not instantly spawn mammoth");
        RESULTS.add("legacy_mammoth_embryo_and_kit_incubation_no_instant_revival");


        // Seven starter species, every type except the flying white; each must be craftable and
        // hatchable with no live sample.
        for (String species : List.of("elephant", "mammoth", "ice_elk", "river_giant_turtle", "lantern_moth", "hornback_beast", "icewing_lizard")) {
            class_3955 recipe = (class_3955) world.method_8433().method_8130(new class_2960("genome_phenotype", species + "_blueprint")).orElseThrow();
            // A 3 by 3 crafting grid tied to a throwaway DesignBenchScreenHandler stands in for a
            // real crafting session.
            class_1715 temporary = new class_1715(new DesignBenchScreenHandler(4, player.method_31548()), 3, 3);
            // The grid is filled in ingredient-list order with the first accepted stack of each
            // ingredient, so the test needs no hand-written recipe layouts.
            int index = 0; for (class_1856 ingredient : recipe.method_8117()) temporary.method_5447(index++, ingredient.method_8105()[0].method_7972());
            check(recipe.method_8115(temporary, world), "starter craft matches " + species);
            class_1799 plan = recipe.method_8116(temporary, world.method_30349());
            check(CreatureBlueprints.speciesOf(plan).equals(species), "starter route " + species);
            hatch.method_5448(); hatch.method_5447(0, plan); hatch.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE)); hatch.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
            Set<UUID> old = new HashSet<>(); for (class_1297 entity : world.method_27909()) old.add(entity.method_5667());
            for (int i = 0; i < 120; i++) HatcheryBlockEntity.tick(world, hatchPos, hatch.method_11010(), hatch);
            // The hatchling is matched by its registry path equalling the species string, so
            // recipe ids, blueprint species and entity ids must all use the same name.
            class_1297 child = null; for (class_1297 entity : world.method_27909()) if (!old.contains(entity.method_5667()) && class_7923.field_41177.method_10221(entity.method_5864()).method_12832().equals(species)) child = entity;
            check(child != null && hatch.method_5442(), "bootstrap recipe leads to real hatch " + species); child.method_31472();
        }
        RESULTS.add("seven_survival_starter_recipes_craft_and_hatch_without_live_sample");
    }
}
