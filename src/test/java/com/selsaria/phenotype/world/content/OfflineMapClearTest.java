/*
 * Starts a test server with the offline clear flag and ticks it until it stops, then checks which
 * chunks it loaded. The pass runs over many ticks, so the test counts them and compares the total
 * with the size of the envelope.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import net.minecraft.class_2897;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 31, offline mode genome.offlineMapClear: loads every chunk of the clear envelope over ticks, then stops. */
class OfflineMapClearTest {
    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineMapClear", "true");
    }

    @Test
    void loadsTheClearEnvelopeAndStops() throws Throwable {
        Host.run(OfflineMapClearTest.class, "body");
    }

    static void body() {
        try (TestServer s = TestServer.start("offline-map-clear", 20260906L, new class_2897())) {
            class_3218 world = s.world();
            // Unlike the bake, the clear pass leaves the server running after start.
            assertTrue(s.server().method_3806(), "the pass runs over ticks");
            int ticks = 0;
            // The cap of 400 ticks stops the loop if the server never stops, and it is well above
            // the 288 ticks expected.
            while (s.server().method_3806() && ticks < 400) {
                s.tick(1);
                ticks++;
            }
            assertFalse(s.server().method_3806(), "stopped after " + ticks + " ticks");
            // 96 x 96 chunks at 32 a tick.
            assertEquals(288, ticks);
            // The envelope runs from chunk -48 to 47 on each axis, which is 96 chunks; these are
            // three of its corners.
            assertTrue(world.method_8393(-48, -48) && world.method_8393(47, 47) && world.method_8393(-48, 47));
            // Chunk x = 48 lies just outside the envelope and must not be loaded.
            assertFalse(world.method_8393(48, 0));
        }
    }
}
