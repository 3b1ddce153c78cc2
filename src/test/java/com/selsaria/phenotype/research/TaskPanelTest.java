/*
 * Drives the research and task-panel request handlers and the genome_tasks command against a
 * started test server. Each test only hands a static body to Host.run, so the body runs inside the
 * game class loader with the mod initialised. The bodies start a TestServer on a temporary world,
 * join a player, feed requests through ServerPlayNetworking.receive and collect what the player
 * connection recorded as sent. Ticks are advanced between requests because both panels share one
 * 20-tick per-player limit. The map test writes a datapack into the world folder before the server
 * starts, so that its task maps are loaded.
 */
package com.selsaria.phenotype.research;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import org.junit.jupiter.api.Test;

/** Jobs 29 and 4: research progress and its snapshot packet, the task-panel packets, /genome_tasks with a datapack task map. */
class TaskPanelTest {
    /**
     * Host.run loads this class again by name through the game loader and calls the named static
     * method there, so each string must match a body method name exactly.
     */
    @Test void researchSnapshotAnswersRequestsWithinTheRateLimit() throws Throwable { Host.run(TaskPanelTest.class, "researchBody"); }
    @Test void taskPanelSnapshotListsTheActiveMapsGroups() throws Throwable { Host.run(TaskPanelTest.class, "panelBody"); }
    @Test void datapackTaskMapsAreCheckedAndSelected() throws Throwable { Host.run(TaskPanelTest.class, "mapBody"); }

    /**
     * Returns the compounds sent on one channel, then empties the whole sent list, other channels
     * included. Each later call therefore sees only packets sent after it, and an empty result
     * means nothing arrived on that channel in between.
     */
    static List<class_2487> sent(class_3222 player, class_2960 channel) {
        List<class_2487> out = new ArrayList<>();
        for (class_3244.SentPacket packet : player.field_13987.sentPackets())
            if (packet.channel().equals(channel)) out.add(packet.buf().method_10798());
        player.field_13987.sentPackets().clear();
        return out;
    }

    /**
     * Feeds a request as if the client had sent it; with payload true the buffer carries one extra
     * byte. The assertion requires receive to return true even for requests that the handler then
     * drops.
     */
    static void request(class_3222 player, class_2960 channel, boolean payload) {
        class_2540 buf = PacketByteBufs.create();
        if (payload) buf.writeByte(1);
        assertTrue(ServerPlayNetworking.receive(player, channel, buf));
    }

    /**
     * Searches the snapshot's Groups list by Id and returns null when no group matches; the tests
     * rely on that null to show that a group is absent.
     */
    static class_2487 group(class_2487 snapshot, String id) {
        for (class_2520 g : snapshot.method_10554("Groups", 10))
            if (((class_2487) g).method_10558("Id").equals(id)) return (class_2487) g;
        return null;
    }

    static void researchBody() throws Exception {
        try (TestServer s = TestServer.start(Files.createTempDirectory("research").resolve("world").toString())) {
            class_3222 p = s.join("Ada");
            s.tick(1);
            // Holding these two items is all that completes the tools task in the snapshot; finish
            // is never called for it.
            p.method_31548().method_7398(new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            p.method_31548().method_7398(new class_1799(ModItems.FIELD_ANALYZER));
            ModularAnimalEntity dodo = ModEntities.DODO.method_5883(s.world());
            dodo.method_5808(2, 0, 0, 0, 0);
            s.world().method_8649(dodo);
            s.tick(1);
            // observe records the spawned dodo, which the snapshot reports as ObservedSpecies
            // genome_phenotype:dodo with an ObservedEggFood of 0.
            ResearchProgress.observe(p, dodo);

            // A request with a payload is ignored; an empty one is answered with the snapshot.
            request(p, ResearchNetwork.REQUEST, true);
            assertTrue(sent(p, ResearchNetwork.SNAPSHOT).isEmpty());
            request(p, ResearchNetwork.REQUEST, false);
            List<class_2487> answers = sent(p, ResearchNetwork.SNAPSHOT);
            assertEquals(1, answers.size());
            class_2487 snap = answers.get(0);
            assertTrue(snap.method_10577("done/tools"), "holding sampler and analyzer completes tools");
            assertFalse(snap.method_10577("done/care"));
            assertEquals("genome_phenotype:dodo", snap.method_10558("ObservedSpecies"));
            assertEquals(0, snap.method_10550("ObservedEggFood"));
            assertEquals("minecraft:overworld", snap.method_10558("Dimension"));

            // Within 20 ticks a second request is dropped; afterwards it is answered again.
            s.tick(5);
            request(p, ResearchNetwork.REQUEST, false);
            assertTrue(sent(p, ResearchNetwork.SNAPSHOT).isEmpty());
            s.tick(15);
            // An event recorded between requests appears in the next snapshot both as done/care
            // and as a care count of 1.
            ResearchProgress.event(p, "care");
            request(p, ResearchNetwork.REQUEST, false);
            class_2487 later = sent(p, ResearchNetwork.SNAPSHOT).get(0);
            assertTrue(later.method_10577("done/care"));
            assertEquals(1, later.method_10550("care"));

            // Leaving clears the player's entry, so a rejoin is answered at once.
            s.server().method_3760().method_14611(p);
            class_3222 back = s.join("Ada");
            // No tick passes between the leave and this request, so the answer shows that the
            // earlier window did not carry over to the rejoined player.
            request(back, ResearchNetwork.REQUEST, false);
            assertEquals(1, sent(back, ResearchNetwork.SNAPSHOT).size());
        }
    }

    static void panelBody() throws Exception {
        try (TestServer s = TestServer.start(Files.createTempDirectory("panel").resolve("world").toString())) {
            class_3222 p = s.join("Ada");
            s.tick(1);
            // A client without the snapshot channel gets nothing.
            request(p, TaskPanelNetwork.REQUEST, false);
            assertTrue(sent(p, TaskPanelNetwork.SNAPSHOT).isEmpty());

            // Twenty ticks pass before the next request, so the rate limit cannot explain a
            // dropped answer; the only other change is that the client now lists the snapshot
            // channel.
            s.tick(20);
            p.field_13987.clientChannels().add(TaskPanelNetwork.SNAPSHOT);
            p.method_31548().method_7398(new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            p.method_31548().method_7398(new class_1799(ModItems.FIELD_ANALYZER));
            request(p, TaskPanelNetwork.REQUEST, true);
            assertTrue(sent(p, TaskPanelNetwork.SNAPSHOT).isEmpty(), "a request with a payload is ignored");
            request(p, TaskPanelNetwork.REQUEST, false);
            List<class_2487> answers = sent(p, TaskPanelNetwork.SNAPSHOT);
            assertEquals(1, answers.size());
            class_2487 snap = answers.get(0);
            // Schema 1 and the free_play map id describe the default map. The research group lists
            // every entry of ResearchTasks.ALL with tools first, marked completed from the held
            // items, and Status mirrors it as done/tools.
            assertEquals(1, snap.method_10550("Schema"));
            assertEquals("genome_phenotype:free_play", snap.method_10558("MapId"));
            assertFalse(snap.method_10577("MapMissing"));
            assertFalse(snap.method_10577("Truncated"));
            class_2499 research = group(snap, "genome_phenotype:research").method_10554("Tasks", 10);
            assertEquals(ResearchTasks.ALL.size(), research.size());
            class_2487 tools = research.method_10602(0);
            assertEquals("genome_phenotype:tools", tools.method_10558("Id"));
            assertTrue(tools.method_10577("Completed"));
            assertTrue(snap.method_10562("Status").method_10577("done/tools"));
            assertNull(group(snap, "genome_phenotype:survival_course033"), "camp groups are bound to the camp map");

            // The panel shares the research rate limit: a request within 20 ticks is dropped.
            s.tick(3);
            request(p, TaskPanelNetwork.REQUEST, false);
            assertTrue(sent(p, TaskPanelNetwork.SNAPSHOT).isEmpty());
        }
    }

    static void mapBody() throws Exception {
        // Writes three maps in the test namespace under the world's datapacks folder before
        // start-up: a valid garden map, a cycle map whose two tasks require each other, and a map
        // with the criterion type kill.
        Path world = Files.createTempDirectory("maps").resolve("world");
        Path maps = Files.createDirectories(world.resolve("datapacks/garden/data/test/genome_tasks/maps"));
        Files.writeString(maps.resolve("garden.json"), """
                {"title_zh": "花园", "title_en": "Garden", "tasks": [
                  {"id": "test:wheat", "title_en": "Gather wheat", "criterion": {"type": "item", "id": "minecraft:wheat", "count": 3}},
                  {"id": "test:score", "title_en": "Score", "requires": ["test:wheat"], "criterion": {"type": "scoreboard", "objective": "garden", "count": 2}},
                  {"id": "test:seen", "title_en": "Advancement", "criterion": {"type": "advancement", "id": "test:unknown"}}]}
                """);
        Files.writeString(maps.resolve("cycle.json"), """
                {"tasks": [
                  {"id": "test:a", "requires": ["test:b"], "criterion": {"type": "item", "id": "minecraft:wheat"}},
                  {"id": "test:b", "requires": ["test:a"], "criterion": {"type": "item", "id": "minecraft:wheat"}}]}
                """);
        Files.writeString(maps.resolve("unknown_kind.json"), """
                {"tasks": [{"id": "test:x", "criterion": {"type": "kill", "id": "minecraft:zombie"}}]}
                """);
        try (TestServer s = TestServer.start(world.toString())) {
            // Only the valid map is loaded; the cyclic one and the unknown criterion are refused.
            List<String> list = s.console("genome_tasks list");
            // All ids come back in one feedback line, separated by newlines: the two built-in maps
            // and test:garden, with test:cycle and test:unknown_kind absent.
            assertEquals(List.of("genome_phenotype:free_play\ngenome_phenotype:survival_camp033\ntest:garden"), list);
            // Selecting the refused cycle map gives the unknown-map message and leaves free_play
            // active, as the next status line shows.
            assertTrue(s.console("genome_tasks map test:cycle").get(0).contains("Unknown task map"));
            assertEquals("genome_phenotype:free_play · 可用 / Available", s.console("genome_tasks status").get(0));
            assertEquals("任务地图 / Task map: test:garden", s.console("genome_tasks map test:garden").get(0));
            assertEquals("test:garden · 可用 / Available", s.console("genome_tasks status").get(0));

            // The map group is computed from the player's items and scores; prerequisites lock.
            class_3222 p = s.join("Ada");
            // The garden score is set to 5 against a task count of 2, and two wheat are given
            // against a count of 3.
            var board = s.server().method_3845();
            var objective = board.addObjective("garden", net.minecraft.class_2561.method_43470("garden"));
            board.method_1180("Ada", objective).method_1128(5);
            p.method_31548().method_7398(new class_1799(class_1802.field_8861, 2));
            class_2499 tasks = group(com.selsaria.phenotype.research.api.TaskProviders.snapshot(p), "test:garden").method_10554("Tasks", 10);
            // With 2 of 3 wheat, the wheat task shows Current 2 and is not completed. The score
            // task is locked behind it and shows 0 even though the score is already 5, so a locked
            // task reports no progress.
            assertEquals(2, tasks.method_10602(0).method_10550("Current"));
            assertFalse(tasks.method_10602(0).method_10577("Completed"));
            assertTrue(tasks.method_10602(1).method_10577("Locked"));
            assertEquals(0, tasks.method_10602(1).method_10550("Current"));
            assertEquals(0, tasks.method_10602(2).method_10550("Current"), "an unknown advancement counts as not earned");
            // A third wheat brings the count to 3 of 3, which unlocks the score task; its score of
            // 5 against 2 then completes it.
            p.method_31548().method_7398(new class_1799(class_1802.field_8861));
            class_2487 snap = com.selsaria.phenotype.research.api.TaskProviders.snapshot(p);
            assertEquals("test:garden", snap.method_10558("MapId"));
            assertEquals("Garden", snap.method_10558("MapTitleEn"));
            tasks = group(snap, "test:garden").method_10554("Tasks", 10);
            assertTrue(tasks.method_10602(0).method_10577("Completed"));
            assertTrue(tasks.method_10602(1).method_10577("Completed"), "the unlocked score task completes in the same pass");
            assertNull(group(snap, "genome_phenotype:research"), "free-play groups are bound to their own map");

            // Operators only; auto returns to the default map.
            class_3222 guest = s.join("Guest");
            // At permission level 0 the map command has no effect, so status still shows
            // test:garden until the console's auto restores free_play.
            guest.setPermissionLevel(0);
            s.command(guest, "genome_tasks map genome_phenotype:free_play");
            assertEquals("test:garden · 可用 / Available", s.console("genome_tasks status").get(0));
            s.console("genome_tasks auto");
            assertEquals("genome_phenotype:free_play · 可用 / Available", s.console("genome_tasks status").get(0));
        }
    }
}
