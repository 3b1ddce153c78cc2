/*
 * Clears genome.worldContent and asks for the offline map bake, then starts a world on the story
 * seed and checks that every world content hook stays silent. The server keeps running, a joining
 * player gets no messages and no journal, and spawn is left at field_10980. The story map commands
 * answer with the disabled message, genome_world is not registered, and forty ticks paint nothing.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.world.WorldMapState;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without -Dgenome.worldContent=true the story map stays off, even on the story seed and with an offline mode asked for. */
class WorldContentDisabledTest {
    @BeforeAll
    static void offlineModeWithoutWorldContent() {
        // The property is cleared explicitly, so the test holds whatever value an earlier test in
        // the same JVM left set.
        System.clearProperty("genome.worldContent");
        System.setProperty("genome.offlineMapBake", "true");
    }

    @Test
    void onlyGenomeStoryAnswersDisabled() throws Throwable {
        Host.run(WorldContentDisabledTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("wc-off", 20260906L, new class_2897())) {
            class_3218 w = s.world();
            // A running server shows that the requested bake never started, since each offline
            // pass stops the server when it ends.
            assertTrue(s.server().method_3806(), "no offline bake ran");
            class_3222 p = s.join("Alex");
            assertEquals(List.of(), p.receivedMessages(), "no join hook, no story intro");
            assertEquals(0, p.method_31548().method_18861(ModItems.STORY_JOURNAL));
            assertEquals(class_2338.field_10980, w.method_43126());

            String disabled = TestServer.shown(class_2561.method_43471("message.genome_phenotype.world_content_disabled"));
            // All three names give the same single disabled line; with content on they queue
            // chunks instead, as WorldContentTest checks.
            for (String name : List.of("build_map", "map", "build_world")) {
                assertEquals(List.of(disabled), s.command(p, "genome_story " + name));
            }
            List<String> world = s.command(p, "genome_world status");
            assertEquals(1, world.size());
            // genome_world is not registered at all, so the dispatcher's own unknown-command text
            // comes back.
            assertTrue(world.get(0).startsWith("Unknown command"), world.toString());

            // Forty ticks give the background painter time to act; with content off the map state
            // stays uninitialised and no block is written.
            s.tick(40);
            WorldMapState state = WorldMapState.get(w);
            assertFalse(state.initialized(), "no chunk queued or painted");
            assertEquals(0, state.blocksWritten());
        }
    }
}
