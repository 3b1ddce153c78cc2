/*
 * Runs the course features on a TestServer, with each test handing a static body to Host.run by
 * name. enable creates an objective or reuses it, then sets its "#enabled" score. That score is
 * what switches the survival course, micro-tasks, classrooms and camp support on or off. tickTo
 * advances the server until the tick count modulo 20 equals a remainder, so a body can land
 * exactly on a 20-tick poll or just after one. Bodies lay floors under teleport targets, join
 * players, and read state back through ResearchProgress records, snapshots and task cards.
 */
package com.selsaria.phenotype.research;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.util.ModTexts049;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

/** Job 30: the survival course, camp micro-tasks (with the item-pickup hook), classrooms with kits and camp support cards, switched on by scoreboard objectives. */
class CourseTest {
    /**
     * The second argument names a static body method in this class, so the string and the method
     * name must stay in step.
     */
    @Test void survivalCourseHandsOutTheKitAndAdvances() throws Throwable { Host.run(CourseTest.class, "courseBody"); }
    @Test void campMicroTasksSeePickupsAndRefuseLockedJumps() throws Throwable { Host.run(CourseTest.class, "microBody"); }
    @Test void classroomsProvisionKitsAndFinishOnPickup() throws Throwable { Host.run(CourseTest.class, "classroomBody"); }
    @Test void campSupportCardsReadTheFacilities() throws Throwable { Host.run(CourseTest.class, "supportBody"); }

    /**
     * Each server gets a fresh temporary directory, so no world or progress state carries over
     * between tests.
     */
    static TestServer start() throws Exception {
        return TestServer.start(Files.createTempDirectory("course").resolve("world").toString());
    }

    /** Sets the "#enabled" score of an objective (creating it) on the server scoreboard. */
    static class_266 enable(TestServer s, String objective, int value) {
        class_2995 board = s.server().method_3845();
        // Reusing an existing objective lets a second call change the score in place, as
        // courseBody does when it sets 1 and later 2.
        class_266 o = board.method_1170(objective) != null ? board.method_1170(objective) : board.addObjective(objective, class_2561.method_43470(objective));
        board.method_1180("#enabled", o).method_1128(value);
        return o;
    }

    /**
     * Fills a (2r+1)-wide square at y 64 centred on cx, cz; for example, r 4 gives 9 by 9. Jump
     * targets at y 65 then stand on it, such as classroom 2 at -80, 65, -112.
     */
    static void floor(class_3218 world, int cx, int cz, int r) {
        for (int x = cx - r; x <= cx + r; x++) for (int z = cz - r; z <= cz + r; z++)
            world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    /**
     * Returns the translation key of the newest message when it has one, and its plain text
     * otherwise. With no messages, the index size - 1 is -1 and the call fails.
     */
    static String lastKey(class_3222 player) {
        class_2561 last = player.receivedMessages().get(player.receivedMessages().size() - 1);
        return last instanceof class_5250 t && t.getKey() != null ? t.getKey() : last.getString();
    }

    /**
     * The do-while always ticks at least once. At tick 40 with remainder 0, it runs 20 ticks to
     * reach tick 60. A remainder outside 0..19 would never match, so the loop would not end.
     */
    static void tickTo(TestServer s, int remainder) {
        do s.tick(1); while (s.server().method_3780() % 20 != remainder);
    }

    static void courseBody() throws Exception {
        try (TestServer s = start()) {
            class_3222 p = s.join("Ada");
            class_3222 builder = s.join("Builder");
            // The builder switches to field_9220 game mode, making it the player the later kit
            // check expects to be skipped.
            builder.method_7336(class_1934.field_9220);
            // Lands on a poll tick while the course is still off, so any kit seen afterwards comes
            // from enabling it.
            tickTo(s, 0);
            assertEquals(0, p.method_31548().method_18861(ModItems.RECIPE_HANDBOOK), "no kit while the course is off");
            assertFalse(ResearchProgress.get(s.world()).snapshot(p).method_10545("Course033"));

            // #enabled 1 switches it on (and selects the camp map): the starter kit comes once.
            enable(s, "genome_course033", 1);
            // Enabling selects the camp map at once, before any further tick runs.
            assertEquals("genome_phenotype:survival_camp033", com.selsaria.phenotype.research.api.MapTaskContext.active(s.server()).toString());
            tickTo(s, 0);
            assertEquals(1, p.method_31548().method_18861(ModItems.RECIPE_HANDBOOK));
            assertEquals(12, p.method_31548().method_18861(class_1802.field_8620));
            assertEquals(0, builder.method_31548().method_18861(ModItems.RECIPE_HANDBOOK), "creative players are left out");
            // A second poll must not repeat the kit, which shows the hand-out is recorded per
            // player.
            tickTo(s, 0);
            assertEquals(1, p.method_31548().method_18861(ModItems.RECIPE_HANDBOOK), "the kit is handed out once");
            assertEquals(0, SurvivalCourse033.chapter(ResearchProgress.get(s.world()), p.method_5667()));

            // Chapter 0's goal (sampler and analyzer) advances one chapter and pays its reward.
            p.method_31548().method_7398(new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            p.method_31548().method_7398(new class_1799(ModItems.FIELD_ANALYZER));
            // The next poll sees both tools in the inventory and completes chapter 0 straight
            // away.
            tickTo(s, 0);
            assertEquals(1, SurvivalCourse033.chapter(ResearchProgress.get(s.world()), p.method_5667()));
            assertEquals(3, p.method_31548().method_18861(ModItems.DODO_FOSSIL));
            assertEquals(12, p.method_31548().method_18861(ModItems.BIO_RESIN));
            class_2487 snap = ResearchProgress.get(s.world()).snapshot(p);
            assertTrue(snap.method_10577("Course033"));
            assertEquals(1, snap.method_10550("CourseChapter"));
            assertEquals(16, snap.method_10550("CourseTotal"));
            assertEquals(SurvivalCourse033.CHAPTERS.get(1).title(), snap.method_10558("CourseTitle"));
            // Chapter 1 needs a real chicken sample, so nothing more happens.
            tickTo(s, 0);
            assertEquals(1, SurvivalCourse033.chapter(ResearchProgress.get(s.world()), p.method_5667()));

            // Any other value switches it off again.
            enable(s, "genome_course033", 2);
            // Only the value 1 counts as on, so the 2 written here turns enabled false.
            assertFalse(SurvivalCourse033.enabled(s.server()));
        }
    }

    static void microBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            floor(w, 0, 4, 6);
            enable(s, "genome_course033", 1);
            enable(s, "g049_micro", 1);
            // The jump objective is created directly rather than through enable, because it is
            // read as Ada's own score and not as "#enabled".
            class_266 jump = s.server().method_3845().addObjective("g049_jump", class_2561.method_43470("jump"));
            class_3222 p = s.join("Ada");
            // The floor centred on 0, 4 with radius 6 spans z from -2 to 10. It covers both this
            // start point and the step 1 jump point at 0, 65, 8.
            p.method_5808(0.5, 65, 0.5, 0, 0);
            // Remainder 1 lands just after a poll, so the pickup below happens between polls.
            tickTo(s, 1);
            ResearchProgress progress = ResearchProgress.get(w);
            assertEquals(0, CampMicroTasks049.stage(progress, p.method_5667()));

            // Picking up a sampler marks step 0 as seen at once (between the 20-tick polls); the
            // next poll advances the stage.
            class_1542 drop = new class_1542(w, p.method_23317(), p.method_23318(), p.method_23321(), new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            w.method_8649(drop);
            // One tick is enough for the pickup and the seen flag. The stage only moves on the
            // next poll at remainder 0.
            s.tick(1);
            assertTrue(drop.method_31481(), "the player picked the sampler up");
            assertEquals(1, p.method_31548().method_18861(ModItems.BIOLOGICAL_SAMPLER));
            assertTrue(progress.record(p.method_5667()).method_10577("Course049Seen/0"), "the pickup hook saw the sampler");
            assertEquals(0, CampMicroTasks049.stage(progress, p.method_5667()));
            tickTo(s, 0);
            assertEquals(1, CampMicroTasks049.stage(progress, p.method_5667()));
            List<TaskCard> cards = CampMicroTasks049.cards(p);
            assertTrue(cards.get(0).completed());
            assertFalse(cards.get(1).locked());
            assertTrue(cards.get(2).locked());

            // A jump to a locked step is refused with a message and the trigger is reset; the
            // next step is open and lands on its jump point.
            s.server().method_3845().method_1180("Ada", jump).method_1128(3);
            s.tick(1);
            assertEquals(ModTexts049.key("该小任务未解锁，或跳转点暂不可用。请按U查看当前任务。"), lastKey(p));
            assertEquals(0, s.server().method_3845().method_1180("Ada", jump).method_1126());
            // Step 0 is already completed and jump refuses it, while the open step 1 succeeds and
            // moves the player.
            assertFalse(CampMicroTasks049.jump(p, 0));
            assertTrue(CampMicroTasks049.jump(p, 1));
            assertEquals(new class_2338(0, 65, 8), p.method_24515());
        }
    }

    static void classroomBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            floor(w, -80, -112, 4);
            enable(s, "genome_course033", 1);
            enable(s, "g049_islands", 1);
            class_3222 p = s.join("Ada");
            // Registers the snapshot channel on the client side, so the later check can find a
            // SNAPSHOT packet sent after the pickup.
            p.field_13987.clientChannels().add(TaskPanelNetwork.SNAPSHOT);
            // Remainder 1 keeps the following jumps and pickups clear of a poll tick.
            tickTo(s, 1);
            ResearchProgress progress = ResearchProgress.get(w);

            // Classroom numbers outside 1..57 (and not 99) are refused.
            assertFalse(IslandTasks049.jump(p, 58));
            assertFalse(IslandTasks049.jump(p, 0));

            // Jumping into classroom 2 selects it and hands over its kit, a handbook and bread.
            assertTrue(IslandTasks049.jump(p, 2));
            assertEquals(new class_2338(-80, 65, -112), p.method_24515());
            assertEquals(2, IslandTasks049.active(progress, p.method_5667()));
            assertEquals(1, p.method_31548().method_18861(ModItems.ELK_VENISON));
            assertEquals(1, p.method_31548().method_18861(ModItems.RECIPE_HANDBOOK));
            assertEquals(3, p.method_31548().method_18861(class_1802.field_8229));
            // A second request within 2 seconds is refused; afterwards nothing already held is duplicated.
            assertFalse(IslandKits049.provision(p, 2));
            // 41 ticks is past 2 seconds, which is 40 ticks at 20 per second, so the cooldown has
            // run out.
            s.tick(41);
            assertTrue(IslandKits049.provision(p, 2));
            // Provisioning again succeeds but still leaves a single venison, because items already
            // held are not handed out a second time.
            assertEquals(1, p.method_31548().method_18861(ModItems.ELK_VENISON));
            assertFalse(IslandTasks049.done(progress, p.method_5667(), 2));

            // Picking up mammoth meat (the classroom's goal) finishes it at once and syncs the panel.
            p.field_13987.sentPackets().clear();
            w.method_8649(new class_1542(w, p.method_23317(), p.method_23318(), p.method_23321(), new class_1799(ModItems.MAMMOTH_MEAT)));
            s.tick(1);
            assertTrue(IslandTasks049.done(progress, p.method_5667(), 2));
            assertEquals(1, IslandTasks049.completed(progress, p.method_5667()));
            assertTrue(p.field_13987.sentPackets().stream().anyMatch(pk -> pk.channel().equals(TaskPanelNetwork.SNAPSHOT)));
            class_2487 snap = progress.snapshot(p);
            assertTrue(snap.method_10577("IndependentRooms"));
            assertTrue(snap.method_10577("ActiveTaskDone"));
            // One detail entry for each classroom, numbered 1 to 57.
            assertEquals(57, snap.method_10554("ClassroomDetails", 10).size());

            // 99 goes home and clears the selection.
            floor(w, 0, 0, 2);
            assertTrue(IslandTasks049.jump(p, 99));
            assertEquals(0, IslandTasks049.active(progress, p.method_5667()));
        }
    }

    static void supportBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            enable(s, "genome_course033", 1);
            class_3222 p = s.join("Ada");
            // The course is on, but g049_camp does not exist yet, so no cards are produced.
            assertTrue(CampSupport049.cards(p).isEmpty(), "no cards without their objective");
            class_266 camp = enable(s, "g049_camp", 1);

            List<TaskCard> cards = CampSupport049.cards(p);
            assertEquals(6, cards.size());
            assertTrue(cards.stream().noneMatch(TaskCard::completed), "an empty camp has nothing ready");

            // Three of the four well cells hold water, the supply chest stands, the farm has farmland.
            for (class_2338 at : List.of(new class_2338(-20, 64, 55), new class_2338(-19, 64, 55), new class_2338(-20, 64, 56)))
                w.method_8652(at, class_2246.field_10382.method_9564(), 3);
            w.method_8652(new class_2338(-28, 65, 60), class_2246.field_10034.method_9564(), 3);
            w.method_8652(new class_2338(86, 64, 83), class_2246.field_10362.method_9564(), 3);
            w.method_8652(new class_2338(-106, 64, 75), class_2246.field_10340.method_9564(), 3);
            cards = CampSupport049.cards(p);
            assertEquals(List.of("genome_phenotype:camp049/water", "genome_phenotype:camp049/supplies", "genome_phenotype:camp049/food",
                    "genome_phenotype:camp049/fossils", "genome_phenotype:camp049/arena", "genome_phenotype:camp049/finale"),
                    cards.stream().map(c -> c.id().toString()).toList());
            // The arena and finale cards stay open because nothing was placed for them.
            assertEquals(List.of(true, true, true, true, false, false), cards.stream().map(TaskCard::completed).toList());

            // The cards reach the panel as their own group on the camp map.
            class_2487 snap = com.selsaria.phenotype.research.api.TaskProviders.snapshot(p);
            assertEquals("genome_phenotype:survival_camp033", snap.method_10558("MapId"));
            assertNotNull(TaskPanelTest.group(snap, "genome_phenotype:camp_support049"));

            // Any score but 1 switches them off.
            s.server().method_3845().method_1180("#enabled", camp).method_1128(2);
            assertTrue(CampSupport049.cards(p).isEmpty());
        }
    }
}
