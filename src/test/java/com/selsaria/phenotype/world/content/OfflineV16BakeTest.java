/*
 * Runs a server with the offline bake on and ticks it one tick at a time until the bake stops the
 * server, with a cap a little above the expected length. It then checks the result against the
 * plans the bake works from: the border, one corner column's surface block, the design bench and
 * the world spawn. Each expected value comes from a ColumnPlan sample on the story seed, not from
 * the world's own seed 0.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.region.ColumnPlan;

import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 31, offline mode genome.offlineV16Bake: writes every column of the story square over ticks, then stops.
 * The world has seed 0 so that the background painter stays idle (see OfflineMapDetailTest); the
 * bake plans with the story seed whatever the world's.
 */
class OfflineV16BakeTest {
    @BeforeAll
    static void enable() {
        // The offline mode only takes effect with world content on as well;
        // WorldContentDisabledTest asks for a mode without it and sees no bake.
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineV16Bake", "true");
    }

    @Test
    void bakesTheStorySquareAndStops() throws Throwable {
        Host.run(OfflineV16BakeTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("offline-v16-bake", 0L, new class_2897())) {
            class_3218 world = s.world();
            int ticks = 0;
            // The 9000 cap stops a bake that never ends from looping forever, while leaving room
            // above the 8192 ticks expected; the loop exits as soon as method_3806 turns false.
            while (s.server().method_3806() && ticks < 9000) {
                s.tick(1);
                ticks++;
            }
            // 1,048,576 columns at 128 a tick.
            assertEquals(8192, ticks);
            assertFalse(s.server().method_3806(), "stopped");
            // The expected 1024.0 matches the side of the baked square, since 1,048,576 columns is
            // 1024 by 1024.
            assertEquals(1024.0, world.method_8621().method_11965());
            // Column (511, 511) is sampled with the story seed because that is the seed the bake
            // plans with; the block at its target surface height must be its palette's surface
            // block.
            ColumnPlan corner = ColumnPlan.sample(20260906L, 511, 511);
            assertEquals(corner.palette().surfaceStateId(), class_7923.field_41175.method_10221(
                    world.method_8320(new class_2338(511, corner.targetSurfaceY(), 511)).method_26204()).toString());
            // The bench stands two above the surface sampled at (0, 140), at (-7, floor + 2, 132),
            // the same spot OfflineV16R2FinishTest checks.
            int floor = ColumnPlan.sample(20260906L, 0, 140).terrain().surfaceY();
            assertEquals("genome_phenotype:design_bench", class_7923.field_41175.method_10221(
                    world.method_8320(new class_2338(-7, floor + 2, 132)).method_26204()).toString());
            int surface = ColumnPlan.sample(20260906L, 0, 375).terrain().surfaceY();
            // Spawn is the layout's SPAWN raised to two above the surface sampled at (0, 375).
            assertEquals(WorldMapLayout.SPAWN.method_33096(surface + 2), world.method_43126());
        }
    }
}
