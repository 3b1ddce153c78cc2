/*
 * Exercises creature care, harvest, egg laying, saber-cat hunger and breeding on a started test
 * server, and supplies the shared helpers that CorruptionTest imports. Each JUnit method passes a
 * body name to Host.run. Each body calls start for a fresh world with the gameplay-speed rule
 * raised and a stone floor laid, spawns creatures with spawn, interacts through use with an
 * explicit sneak flag, and reads the player's last message key with lastKey. Results are checked
 * through the interaction result, the stack counts held by the test, the creature's care, egg and
 * hunger state, research progress and item entities in the world.
 */
package com.selsaria.phenotype.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

/** Job 25, first part: sneak-use care and harvest, dodo laying, saber-cat hunger and breeding, through the started host. */
class CreatureCareTest {
    /**
     * Every interaction uses the main hand, both to hold the stack and to interact.
     */
    private static final class_1268 HAND = class_1268.field_5808;

    @Test void dodoCareHarvestAndLaying() throws Throwable { Host.run(CreatureCareTest.class, "dodoBody"); }
    @Test void saberCatHungerAndFeeding() throws Throwable { Host.run(CreatureCareTest.class, "saberBody"); }
    @Test void breedingPassesOnTheParentsGenomes() throws Throwable { Host.run(CreatureCareTest.class, "breedBody"); }

    /**
     * Each call makes a new temporary world directory, so bodies never share saved state.
     */
    static TestServer start() throws Exception {
        TestServer s = TestServer.start(Files.createTempDirectory("creature").resolve("world").toString());
        // Sets the GameplayTiming042.SPEED rule to 8; the egg-laying bound in dodoBody assumes
        // this speed.
        s.world().method_8450().method_20746(GameplayTiming042.SPEED).method_35236(8, s.server());
        // Lays an 81 by 81 floor at y 64, from -40 to 40 on both axes, so entities placed at y 65
        // stand on it.
        for (int x = -40; x <= 40; x++) for (int z = -40; z <= 40; z++)
            s.world().method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
        return s;
    }

    /**
     * Creates the entity and places it at y 65, just above the floor, with zero yaw and pitch; the
     * test fails if the world refuses to add it.
     */
    static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, 65, z, 0, 0);
        assertTrue(world.method_8649(entity));
        return entity;
    }

    static class_1269 use(class_3222 player, class_1297 target, class_1799 stack, boolean sneak) {
        // The caller's own stack is put in the hand, so the caller sees every count change the
        // interaction makes to it.
        player.method_6122(HAND, stack);
        // Sneaking is set on every call, so one call's sneak state never carries into the next.
        player.method_5660(sneak);
        return player.method_7287(target, HAND);
    }

    /**
     * Requires at least one received message; with none, the index is -1 and get throws.
     */
    static String lastKey(class_3222 player) {
        List<class_2561> messages = player.receivedMessages();
        class_2561 last = messages.get(messages.size() - 1);
        // Returns the translation key when the last message carries one and its plain text
        // otherwise; callers compare the result against message key strings.
        return last instanceof class_5250 text && text.getKey() != null ? text.getKey() : last.getString();
    }

    static void dodoBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 keeper = s.join("Keeper");
            keeper.method_5808(0.5, 65, 0.5, 0, 0);
            ModularAnimalEntity dodo = spawn(w, ModEntities.DODO, 2.5, 0.5);
            s.tick(1);
            assertFalse(dodo.getGenomeLoci().isEmpty(), "the first tick rolls a genome");

            // Grooming needs food first; shears are the wrong tool for a dodo; without sneaking the
            // care route is not taken at all.
            assertEquals(class_1269.field_5812, use(keeper, dodo, new class_1799(class_1802.field_42716), true));
            // The first use returns the success result even though nothing is groomed; only the
            // message key shows why.
            assertEquals("message.genome_phenotype.care_need_food", lastKey(keeper));
            assertEquals(class_1269.field_5812, use(keeper, dodo, new class_1799(class_1802.field_8868), true));
            assertEquals("message.genome_phenotype.care_wrong_tool", lastKey(keeper));
            // The same item without sneaking gives the pass result, proving that sneaking selects
            // the care route.
            assertEquals(class_1269.field_5811, use(keeper, dodo, new class_1799(class_1802.field_42716), false));

            // Sneak-feeding compound feed: two charges, two egg food, one item used.
            class_1799 feed = new class_1799(ModItems.COMPOUND_FEED, 2);
            // One feed item of the two is taken, while care charges and egg food both go to 2.
            assertEquals(class_1269.field_5812, use(keeper, dodo, feed, true));
            assertEquals(1, feed.method_7947());
            assertEquals(2, dodo.care().charges());
            assertEquals(2, dodo.eggs().food());
            // This positive egg countdown is what the laying loop later waits on.
            assertTrue(dodo.eggs().remaining() > 0);

            // Brushing harvests 3..6 feathers (fan tails get one more), counts as care, then cools down.
            class_1799 brush = new class_1799(class_1802.field_42716);
            assertEquals(class_1269.field_5812, use(keeper, dodo, brush, true));
            // Feathers go into the keeper's inventory; the range 3..6 allows for the fan-tail
            // bonus.
            int feathers = keeper.method_31548().method_18861(ModItems.DODO_FEATHER);
            assertTrue(feathers >= 3 && feathers <= 6, "feathers " + feathers);
            // The brush spends one of the two charges given by the feed, leaving 1.
            assertEquals(1, dodo.care().charges());
            assertTrue(ResearchProgress.get(w).complete(keeper.method_5667(), "care"));
            // An immediate second brush hits the cooldown, and the feather count stays as it was.
            assertEquals(class_1269.field_5812, use(keeper, dodo, brush, true));
            assertEquals("message.genome_phenotype.care_cooldown", lastKey(keeper));
            assertEquals(feathers, keeper.method_31548().method_18861(ModItems.DODO_FEATHER));

            // The fed adult lays an egg once its countdown runs out (at work speed 8: at most 225
            // ticks, longer only while it is briefly ineligible); the keeper stands well away so
            // the egg stays on the ground.
            keeper.method_5808(0.5, 65, 60.5, 0, 0);
            // The loop allows the countdown plus 100 spare ticks and stops on the first tick an
            // egg appears.
            int remaining = dodo.eggs().remaining();
            // The search box is 100 blocks wide; the keeper at z 60.5 stands outside it.
            class_238 area = new class_238(-50, 0, -50, 50, 100, 50);
            List<class_1542> eggs = List.of();
            for (int t = 0; t < remaining + 100 && eggs.isEmpty(); t++) {
                s.tick(1);
                eggs = w.method_8390(class_1542.class, area, item -> item.method_6983().method_31574(ModItems.DODO_EGG));
            }
            assertEquals(1, eggs.size(), "one egg laid");
            // The egg stack's NBT records the parent's UUID and a non-empty genome.
            class_2487 egg = eggs.get(0).method_6983().method_7969();
            assertEquals(dodo.method_5667(), egg.method_25926("Parent"));
            assertFalse(egg.method_10558("GenomeLoci").isEmpty());
            // Laying used one of the two egg food, leaving 1.
            assertEquals(1, dodo.eggs().food());

            // A baby is not ready for care.
            ModularAnimalEntity chick = spawn(w, ModEntities.DODO, -2.5, 0.5);
            // The chick is made a baby before the use, and the keeper moves beside it first.
            chick.method_7217(true);
            keeper.method_5808(-0.5, 65, 0.5, 0, 0);
            // The success result with the not-ready message shows the baby is turned away inside
            // the care route rather than passed over.
            assertEquals(class_1269.field_5812, use(keeper, chick, new class_1799(ModItems.COMPOUND_FEED), true));
            assertEquals("message.genome_phenotype.care_not_ready", lastKey(keeper));
        }
    }

    static void saberBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 keeper = s.join("Keeper");
            keeper.method_5808(0.5, 65, 0.5, 0, 0);
            ModularAnimalEntity cat = spawn(w, ModEntities.SABER_CAT, 3.5, 0.5);
            s.tick(1);
            // A spawned cat starts at food 70, which counts as not hungry.
            assertEquals(70, cat.hunger().food());
            assertFalse(cat.hunger().hungry());

            // Wrong food: a bone is neither eaten nor taken.
            class_1799 bone = new class_1799(class_1802.field_8606);
            // A pass result and an unchanged count of 1 prove the bone is neither consumed nor
            // fed.
            assertEquals(class_1269.field_5811, use(keeper, cat, bone, false));
            assertEquals(1, bone.method_7947());
            assertEquals(70, cat.hunger().food());

            // A hungry cat (food 20, loaded through its own NBT) is permitted to hunt; feeding a
            // carnivore ration nourishes it by 45 and calms it.
            class_2487 nbt = cat.method_5647(new class_2487());
            nbt.method_10569("SaberHunger", 20);
            cat.method_5651(nbt);
            assertTrue(cat.hunger().hungry());
            assertTrue(cat.hunger().permitted(cat, keeper));
            assertEquals("hungry, hunting; keep your distance", cat.hunger().moodKey(cat));
            // The ration feeds 45: 20 + 45 = 65, so the cat is no longer hungry or permitted to
            // hunt the keeper, and it gains one care charge.
            assertEquals(class_1269.field_5812, use(keeper, cat, new class_1799(ModItems.CARNIVORE_RATION, 2), false));
            assertEquals(65, cat.hunger().food());
            assertFalse(cat.hunger().hungry());
            assertFalse(cat.hunger().permitted(cat, keeper));
            assertEquals(1, cat.care().charges());
            assertTrue(ResearchProgress.get(w).complete(keeper.method_5667(), "care"));

            // The ration cooldown (20 ticks) blocks the next feed of any food.
            class_1799 ration = keeper.method_6047();
            // Within the 20-tick cooldown the use still returns the success result but takes
            // nothing: the count stays 1 and food stays 65.
            assertEquals(class_1269.field_5812, use(keeper, cat, ration, false));
            assertEquals(1, ration.method_7947());
            assertEquals(65, cat.hunger().food());
            // 21 ticks is just past the 20-tick cooldown.
            s.tick(21);
            assertEquals(class_1269.field_5812, use(keeper, cat, ration, false));
            // 65 + 45 = 110 is held at 100, so food is capped at 100.
            assertEquals(100, cat.hunger().food());

            // A hit makes it retaliate against the attacker even when fed.
            keeper.method_5808(2.5, 65, 0.5, 0, 0);
            // The keeper moves beside the cat, which then takes 1.0 damage from a player attack
            // source naming the keeper.
            cat.method_5643(w.method_48963().method_48802(keeper), 1.0F);
            assertTrue(cat.hunger().retaliating(cat));
            assertEquals("retaliating", cat.hunger().moodKey(cat));

            // Compound feed is not breeding food for a saber cat.
            assertFalse(cat.method_6481(new class_1799(ModItems.COMPOUND_FEED)));
        }
    }

    static void breedBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 keeper = s.join("Keeper");
            // The keeper stands six blocks off the pair, at z 6.5.
            keeper.method_5808(0.5, 65, 6.5, 0, 0);
            ModularAnimalEntity a = spawn(w, ModEntities.DODO, 0.5, 0.5);
            ModularAnimalEntity b = spawn(w, ModEntities.DODO, 1.5, 0.5);
            // Revival records give each parent a fixed genome, and generations 3 and 5 fix the
            // child's expected generation.
            a.setRevivalData(revived("frame:round,head:short_beak,covering:ash,crest:smooth,tail:short,markings:plain", 3));
            b.setRevivalData(revived("frame:large,head:hooked_beak,covering:cream,crest:tufted,tail:fan,markings:spotted", 5));
            // Index 2 of the comma-split loci is the covering locus, matching the order in the
            // record.
            assertEquals("covering:cream", b.getGenomeLoci().split(",")[2], "a valid revival record sets the genome");

            // Other species are never mates.
            ModularAnimalEntity cat = spawn(w, ModEntities.SABER_CAT, 8.5, 8.5);
            // A dodo paired with a saber cat must fail the mate check.
            assertFalse(a.method_6474(cat));

            // Seeds (not sneaking) put both in love; the mating goal breeds them within a few seconds.
            for (ModularAnimalEntity parent : List.of(a, b))
                assertEquals(class_1269.field_5812, use(keeper, parent, new class_1799(class_1802.field_8317), false));
            // Both parents must be in love before ticking starts.
            assertTrue(a.method_6479() && b.method_6479());
            ModularAnimalEntity child = null;
            // Polls for up to 200 ticks for the first baby ModularAnimalEntity in the box around
            // the pair.
            for (int t = 0; t < 200 && child == null; t++) {
                s.tick(1);
                child = w.method_8390(ModularAnimalEntity.class, new class_238(-12, 60, -12, 12, 70, 12), ModularAnimalEntity::method_6109)
                        .stream().findFirst().orElse(null);
            }
            assertNotNull(child, "a chick hatched from the pair");
            assertEquals("dodo", child.getSpecies());
            class_2487 genes = child.revivalData();
            // The child's generation is one past the older parent: max(3, 5) + 1 = 6.
            assertEquals(6, genes.method_10550("Generation"), "one past the older parent");
            assertEquals(genes.method_10558("GenomeLoci"), child.getGenomeLoci(), "the bred record is the chick's genome");
            assertTrue(RevivalGenetics.valid("dodo", child.getGenomeLoci()));
            // A positive breeding age on both parents is the wait before they can breed again, and
            // parent a is no longer in love.
            assertTrue(a.method_5618() > 0 && b.method_5618() > 0, "both parents wait before breeding again");
            assertFalse(a.method_6479());
        }
    }

    /**
     * Builds a dodo revival record with species id, loci and generation, the shape passed to
     * setRevivalData.
     */
    static class_2487 revived(String loci, int generation) {
        class_2487 tag = new class_2487();
        tag.method_10582("SpeciesId", "genome_phenotype:dodo");
        tag.method_10582("GenomeLoci", loci);
        tag.method_10569("Generation", generation);
        return tag;
    }
}
