/*
 * Starts a test server with both world-content flags set and checks that the offline bake has
 * already stopped it, placed the boss crater's district and set the spawn at the layout's spawn
 * column. The server is built with new class_2897() and seed 20260906, and all checks read the
 * world right after start.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 31, offline mode genome.offlineMapBake: builds the landmark districts at server start, sets the spawn and stops. */
class OfflineMapBakeTest {
    /**
     * Runs before the server starts, so the properties are already set when the server reads them
     * at startup.
     */
    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineMapBake", "true");
    }

    @Test
    void bakesDistrictsAtStartAndStops() throws Throwable {
        Host.run(OfflineMapBakeTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("offline-map-bake", 20260906L, new class_2897())) {
            class_3218 world = s.world();
            // Checked before any tick, so the bake and the stop happen during start itself.
            assertFalse(s.server().method_3806(), "the bake stops the server");
            assertEquals(2048.0, world.method_8621().method_11965());
            // The empty world's height is its bottom, so each district stands on y = -64.
            class_2338 crater = WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER);
            // Checks for the block field_10092 at the crater's x and z.
            assertTrue(world.method_8320(new class_2338(crater.method_10263(), -64, crater.method_10260())).method_27852(class_2246.field_10092));
            class_2338 spawn = world.method_43126();
            assertEquals(WorldMapLayout.SPAWN.method_10263(), spawn.method_10263());
            assertEquals(WorldMapLayout.SPAWN.method_10260(), spawn.method_10260());
            // The spawn's y must be one above the height that method_8624 returns for the spawn
            // column.
            assertEquals(world.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260()) + 1, spawn.method_10264());
        }
    }
}
