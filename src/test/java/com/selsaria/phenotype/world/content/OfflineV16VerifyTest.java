/*
 * Captures System.err around a server start in verify mode, then checks that the run stopped the
 * server and logged a failed verification whose failing probe is south_settlement. The finally
 * block restores the original stream even when an assertion fails. The captured text is then
 * echoed to that stream so the report still shows in the test log.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2897;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 31, offline mode genome.offlineV16Verify: reads the world back at start, reports and stops.
 * The stand-in keeps no saves, so the world it reads is unbaked and the first landmark probe fails.
 */
class OfflineV16VerifyTest {
    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
        System.setProperty("genome.offlineV16Verify", "true");
    }

    @Test
    void verifiesAtStartAndStops() throws Throwable {
        Host.run(OfflineV16VerifyTest.class, "body");
    }

    static void body() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer, so it can be read after the stream
        // is swapped back.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try (TestServer s = TestServer.start("offline-v16-verify", 20260906L, new class_2897())) {
            class_3218 world = s.world();
            assertFalse(s.server().method_3806(), "the check stops the server");
            // Chunks (-32, -32) and (31, 31) are opposite corners of a 64 by 64 chunk area, 1024
            // blocks a side, so the check read the whole story square.
            assertTrue(world.method_8393(-32, -32) && world.method_8393(31, 31), "the design chunks are read");
        } finally {
            System.setErr(err);
        }
        String text = log.toString(StandardCharsets.UTF_8);
        err.print(text);
        // Passing text as the message shows the whole log whenever either phrase is missing.
        assertTrue(text.contains("V16 offline save verification failed") && text.contains("V16 landmark probe is air: south_settlement"), text);
    }
}
