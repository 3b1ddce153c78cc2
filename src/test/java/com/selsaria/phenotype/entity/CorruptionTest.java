/*
 * Drives corruption and purification end to end on a started test server. Each JUnit method hands
 * one static body method to Host.run by name. Each body builds its own world through
 * CreatureCareTest.start and interacts through the shared use, spawn and lastKey helpers. The
 * bodies corrupt a creature with a catalyst or core item, apply purifying salve through dose, and
 * then check purification counts, refusals, consumed items, which entities replace which, and the
 * item drops counted by dropped. Drops are only counted inside AREA, and every spawn point the
 * bodies use lies within it.
 */
package com.selsaria.phenotype.entity;

import static com.selsaria.phenotype.entity.CreatureCareTest.lastKey;
import static com.selsaria.phenotype.entity.CreatureCareTest.spawn;
import static com.selsaria.phenotype.entity.CreatureCareTest.start;
import static com.selsaria.phenotype.entity.CreatureCareTest.use;
import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 25, corruption: the corrupted mammoth boss, corrupted beast and moth, corrupted ancients; purification and rewards. */
class CorruptionTest {
    /**
     * The body is named by string, so it must match the static method name below exactly.
     */
    @Test void corruptedMammothIsPurifiedByThreeDoses() throws Throwable { Host.run(CorruptionTest.class, "mammothBody"); }
    @Test void corruptedBeastAndMothTurnBackIntoAnimals() throws Throwable { Host.run(CorruptionTest.class, "beastBody"); }
    @Test void ancientsConvertAndRestoreTheOriginal() throws Throwable { Host.run(CorruptionTest.class, "ancientBody"); }

    /**
     * The box runs from (-12, 60, -12) to (12, 70, 12), so it spans the floor at y 64 laid by
     * start, the y 65 spawn height and every spawn offset used here; drops and replacement
     * entities land inside it.
     */
    static final class_238 AREA = new class_238(-12, 60, -12, 12, 70, 12);

    /**
     * Sums stack sizes rather than counting item entities, so one entity holding two essence
     * counts as 2; item entities outside AREA are ignored.
     */
    static int dropped(class_3218 world, class_1792 item) {
        return world.method_8390(class_1542.class, AREA, e -> e.method_6983().method_31574(item)).stream()
                .mapToInt(e -> e.method_6983().method_7947()).sum();
    }

    /** One salve dose through the player's use; the salve's cooldown and the target's rest both pass first. */
    static class_1269 dose(TestServer s, class_3222 player, class_1297 target, class_1799 salve) {
        // Each dose advances 41 ticks, so back-to-back doses are never refused for timing; the
        // refused case instead calls use directly after only 6 ticks.
        s.tick(41);
        // Doses are always applied without sneaking.
        return use(player, target, salve, false);
    }

    static void mammothBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 hero = s.join("Hero");
            hero.method_5808(0.5, 65, 0.5, 0, 0);
            hero.method_31549().field_7480 = true; // flying players are no stomp target
            MammothEntity mammoth = spawn(w, ModEntities.MAMMOTH, 6.5, 0.5);
            s.tick(1);

            // The catalyst needs a sneaking user; then the mammoth becomes the corrupted boss.
            class_1799 catalyst = new class_1799(ModItems.CORRUPTION_CATALYST, 2);
            // Without sneaking the catalyst passes and the mammoth stays unchanged; with two
            // catalysts in the stack, the sneaking use below must consume exactly one.
            assertEquals(class_1269.field_5811, use(hero, mammoth, catalyst, false));
            assertFalse(mammoth.isEnchanted());
            assertEquals(class_1269.field_5812, use(hero, mammoth, catalyst, true));
            assertTrue(mammoth.isEnchanted() && mammoth.isCorrupted());
            assertEquals(1, catalyst.method_7947());
            assertEquals("message.genome_phenotype.corruption_challenge", lastKey(hero));
            assertFalse(mammoth.method_6481(new class_1799(net.minecraft.class_1802.field_8861)), "a corrupted mammoth takes no food");

            // Dose one stuns it; a dose during the stun is refused and costs nothing.
            class_1799 salve = new class_1799(ModItems.PURIFYING_SALVE, 5);
            // The stack starts at 5, so each consumed dose shows as a drop of one: 5 becomes 4
            // after the first dose.
            assertEquals(class_1269.field_5812, dose(s, hero, mammoth, salve));
            assertEquals(1, mammoth.purificationSteps());
            assertEquals(4, salve.method_7947());
            s.tick(6);
            // Only 6 ticks after the first dose the mammoth is still stunned, so the dose is
            // refused; the count staying at 4 proves a refusal costs no salve.
            assertFalse(use(hero, mammoth, salve, false).method_23665());
            assertEquals("message.genome_phenotype.purify_blocked", lastKey(hero));
            assertEquals(4, salve.method_7947());

            // Doses two and three cure it and drop the rewards: 2 essence and 1 ivory.
            assertEquals(class_1269.field_5812, dose(s, hero, mammoth, salve));
            assertEquals(2, mammoth.purificationSteps());
            assertEquals(class_1269.field_5812, dose(s, hero, mammoth, salve));
            assertFalse(mammoth.isEnchanted());
            assertEquals(3, mammoth.purificationSteps());
            // Three accepted doses took the salve from 5 to 2, which the last assertion of this
            // block pins.
            assertEquals(2, dropped(w, Content042.PURIFIED_ESSENCE));
            assertEquals(1, dropped(w, Content042.PURIFIED_IVORY));
            assertEquals(2, salve.method_7947());

            // A fourth dose finds nothing to purify and is not used up.
            assertEquals(class_1269.field_5811, dose(s, hero, mammoth, salve));
            // Both the salve count and the essence drops are unchanged after the pass result, so a
            // purified mammoth neither consumes salve nor drops its rewards again.
            assertEquals(2, salve.method_7947());
            assertEquals(2, dropped(w, Content042.PURIFIED_ESSENCE));

            // Reloaded, it is still fully purified.
            MammothEntity reloaded = ModEntities.MAMMOTH.method_5883(w);
            reloaded.method_5651(mammoth.method_5647(new class_2487()));
            assertEquals(3, reloaded.purificationSteps());
        }
    }

    /**
     * Runs the same three-dose cure on both corrupted creature types in one world, then checks
     * that sedation does not skip the rest between doses.
     */
    static void beastBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 hero = s.join("Hero");
            hero.method_5808(0.5, 65, 0.5, 0, 0);
            hero.method_7336(net.minecraft.class_1934.field_9220); // creative: not a target, keeps its salve
            class_1799 salve = new class_1799(ModItems.PURIFYING_SALVE);
            // The beast (false) runs first, then the moth (true); the cleanup at the end of each
            // pass keeps the second pass's entity and drop counts free of the first pass.
            for (boolean moth : new boolean[]{false, true}) {
                CorruptedCreatureEntity demon = spawn(w, moth ? ModEntities.CORRUPTED_MOTH : ModEntities.CORRUPTED_BEAST, 5.5, 0.5);
                s.tick(1);
                // The origin genome is read before purification because the third dose removes the
                // corrupted entity.
                String origin = demon.originGenome();
                assertFalse(origin.isEmpty());
                // Kept to prove that the purified animal is a new entity with a different UUID.
                UUID id = demon.method_5667();
                assertEquals(class_1269.field_5812, dose(s, hero, demon, salve));
                assertEquals(class_1269.field_5812, dose(s, hero, demon, salve));
                assertEquals(2, demon.purificationSteps());
                assertEquals(class_1269.field_5812, dose(s, hero, demon, salve));
                assertTrue(demon.method_31481(), "the corrupted body is gone");
                // get(0) takes the first animal in AREA; the cleanup at the end of each pass
                // removes earlier ones.
                ModularAnimalEntity animal = w.method_8390(ModularAnimalEntity.class, AREA, e -> true).get(0);
                assertEquals(moth ? "lantern_moth" : "hornback_beast", animal.getSpecies());
                assertEquals(origin, animal.getGenomeLoci(), "the purified animal keeps the origin genome");
                assertNotEquals(id, animal.method_5667());
                assertEquals(1, dropped(w, Content042.PURIFIED_ESSENCE));
                // The species-specific drops are 3 moth dust for the moth and 2 horn fragments for
                // the beast.
                assertEquals(moth ? 3 : 2, dropped(w, moth ? ModItems.MOTH_DUST : ModItems.BEAST_HORN_FRAGMENT));
                assertEquals(1, salve.method_7947(), "creative use keeps the salve");
                // The query result is copied before each entity is discarded; players are left in
                // place so the hero survives into the next pass.
                for (class_1297 e : List.copyOf(w.method_8390(class_1297.class, AREA, e -> !(e instanceof class_3222)))) e.method_31472();
                s.tick(1);
            }

            // Sedated, a demon still rests between doses: a dose on the next tick is refused.
            CorruptedCreatureEntity sleeper = spawn(w, ModEntities.CORRUPTED_MOTH, 5.5, 0.5);
            s.tick(1);
            // Both administer calls must succeed before controls reports the moth as sedated.
            assertTrue(Sedation.administer(hero, sleeper) && Sedation.administer(hero, sleeper) && Sedation.controls(sleeper));
            // purifyDose is called directly, bypassing the player's item use and the 41-tick wait
            // of dose, so only the creature's own rest decides the second call.
            assertTrue(sleeper.purifyDose());
            s.tick(1);
            assertFalse(sleeper.purifyDose());
        }
    }

    /**
     * Converts an adult dodo into a corrupted ancient and back, then turns a mammoth into the
     * colossal boss with the core item.
     */
    static void ancientBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 hero = s.join("Hero");
            hero.method_5808(0.5, 65, 0.5, 0, 0);
            hero.method_7336(net.minecraft.class_1934.field_9220);
            ModularAnimalEntity dodo = spawn(w, ModEntities.DODO, 4.5, 0.5);
            s.tick(1);
            // Genome and UUID are captured before conversion, and the restored dodo is checked
            // against both.
            String loci = dodo.getGenomeLoci();
            UUID id = dodo.method_5667();

            // A baby is refused; an adult dodo becomes a corrupted dodo carrying its genome.
            ModularAnimalEntity chick = spawn(w, ModEntities.DODO, -4.5, 0.5);
            chick.method_7217(true);
            class_1799 catalyst = new class_1799(ModItems.CORRUPTION_CATALYST);
            // A pass result while sneaking proves the refusal comes from the chick's age, not from
            // a missing sneak.
            assertEquals(class_1269.field_5811, use(hero, chick, catalyst, true));
            chick.method_31472();
            assertEquals(class_1269.field_5812, use(hero, dodo, catalyst, true));
            // The dodo is removed and a corrupted ancient is spawned in its place, carrying the
            // captured loci.
            assertTrue(dodo.method_31481());
            CorruptedAncientEntity demon = w.method_8390(CorruptedAncientEntity.class, AREA, e -> true).get(0);
            assertEquals(ModEntities.CORRUPTED_DODO, demon.method_5864());
            assertEquals(loci, demon.loci());

            // Three doses restore the very same dodo (same UUID and genome) and drop 2 plumes.
            class_1799 salve = new class_1799(ModItems.PURIFYING_SALVE);
            for (int i = 0; i < 3; i++) assertEquals(class_1269.field_5812, dose(s, hero, demon, salve));
            assertTrue(demon.method_31481());
            // Looked up by the original UUID: the restored dodo keeps its identity, unlike the new
            // animals that the corrupted beast and moth become.
            ModularAnimalEntity back = (ModularAnimalEntity) w.method_14190(id);
            assertNotNull(back, "the original dodo is back");
            assertEquals(loci, back.getGenomeLoci());
            assertEquals(2, dropped(w, Content042.CLEANSED_PLUME));
            assertEquals(1, dropped(w, Content042.PURIFIED_ESSENCE));

            // The colossal core turns a sneak-used adult mammoth into the colossal boss on solid ground.
            MammothEntity mammoth = spawn(w, ModEntities.MAMMOTH, -5.5, -5.5);
            // Without sneaking the core passes; the same item succeeds when sneaking, which
            // removes the mammoth and leaves exactly one colossal mammoth in AREA.
            assertEquals(class_1269.field_5811, use(hero, mammoth, new class_1799(com.selsaria.phenotype.item.Content041.COLOSSAL_CORE), false));
            assertEquals(class_1269.field_5812, use(hero, mammoth, new class_1799(com.selsaria.phenotype.item.Content041.COLOSSAL_CORE), true));
            assertTrue(mammoth.method_31481());
            assertEquals(1, w.method_8390(CorruptedAncientEntity.class, AREA, e -> e.method_5864() == ModEntities.COLOSSAL_MAMMOTH).size());
        }
    }
}
