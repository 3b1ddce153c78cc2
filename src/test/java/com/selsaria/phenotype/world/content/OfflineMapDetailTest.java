package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 31, offline mode genome.offlineMapDetail: repaints the top of every column of its zones, then stops.
 * The world has seed 0 so that the background painter stays idle: on the story map it would also
 * paint every story chunk the pass loads, 2048 blocks a tick for the pass's 15,060 ticks (minutes).
 */
class OfflineMapDetailTest {
    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineMapDetail", "true");
    }

    @Test
    void repaintsColumnTopsAndStops() throws Throwable {
        Host.run(OfflineMapDetailTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("offline-map-detail", 0L, new class_2897())) {
            class_3218 world = s.world();
            // Ground the pass can paint: a stone column topped at y 60 in the valley zone, and one
            // at y 30 (too low, left alone).
            for (int y = 50; y <= 60; y++) world.method_8652(new class_2338(10, y, 100), class_2246.field_10340.method_9564(), 18);
            for (int y = 20; y <= 30; y++) world.method_8652(new class_2338(12, y, 100), class_2246.field_10340.method_9564(), 18);
            int ticks = 0;
            while (s.server().method_3806() && ticks < 16_000) {
                s.tick(1);
                ticks++;
            }
            // 2,891,339 columns at 192 a tick.
            assertEquals(15_060, ticks);
            assertFalse(s.server().method_3806(), "stopped");
            assertTrue(world.method_8320(new class_2338(10, 60, 100)).method_27852(class_2246.field_10219)
                    || world.method_8320(new class_2338(10, 60, 100)).method_27852(class_2246.field_28681));
            assertTrue(world.method_8320(new class_2338(10, 59, 100)).method_27852(class_2246.field_10566));
            assertTrue(world.method_8320(new class_2338(12, 30, 100)).method_27852(class_2246.field_10340));
        }
    }
}
