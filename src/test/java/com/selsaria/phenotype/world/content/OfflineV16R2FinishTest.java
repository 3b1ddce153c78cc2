/*
 * Starts a server on the story seed with the finish mode on. The pass runs and stops the server
 * during start, so the checks need no ticks. Both landmark blocks are looked up by registry id two
 * blocks above the surface that WorldRegionResolver samples at (0, 140).
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 31, offline mode genome.offlineV16R2Finish: re-applies the research core's blueprint and roads at start, then stops. */
class OfflineV16R2FinishTest {
    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineV16R2Finish", "true");
    }

    @Test
    void finishesTheResearchCoreAndStops() throws Throwable {
        Host.run(OfflineV16R2FinishTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("offline-v16-r2", 20260906L, new class_2897())) {
            class_3218 world = s.world();
            // No tick runs here, so the stop must already have happened inside TestServer.start.
            assertFalse(s.server().method_3806(), "the pass stops the server");
            int floor = WorldRegionResolver.sample(20260906L, 0, 140).surfaceY();
            // The bench and the hatchery share one floor height taken from the single sample at
            // (0, 140), although they stand at different x and z.
            assertEquals("genome_phenotype:design_bench", id(world, new class_2338(-7, floor + 2, 132)));
            assertEquals("genome_phenotype:hatchery", id(world, new class_2338(10, floor + 2, 148)));
        }
    }

    /**
     * Turns the block at pos into its registry id string, so the checks compare against namespaced
     * names.
     */
    private static String id(class_3218 world, class_2338 pos) {
        return class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
    }
}
