/*
 * Builds a class_3218 world with a fixed seed, loads chunk (0, 0) and passes world.method_8412()
 * to WorldMapState.ensureCurrent before any painting. It then calls
 * StoryChunkPainter.paintIncremental with a budget of 4096 until a call returns 0. Afterwards it
 * checks that the chunk is marked painted, that no chunk key stays active, that terrain was
 * written at (8, 1, 8), and that a repeat call returns 0.
 */
package com.selsaria.phenotype.world.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.WorldMapState;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

class StoryChunkPainterTest {
    /** Paints one chunk of the story map slice by slice until the painter has nothing left to do. */
    @Test
    void paintIncrementalFinishesTheChunk() {
        class_3218 world = new class_3218(null, class_1937.field_25179, 20260906L, new class_2897());
        class_1923 chunk = new class_1923(0, 0);
        world.method_8497(chunk.field_9181, chunk.field_9180);
        WorldMapState state = WorldMapState.get(world);
        state.ensureCurrent(world.method_8412());

        int calls = 0;
        // A return of 0 ends the loop. The cap of 100 calls keeps a painter that never reaches 0
        // from hanging the test, and the count goes into the failure message.
        while (StoryChunkPainter.paintIncremental(world, chunk, state, 4096) > 0 && calls < 100) {
            calls++;
        }

        assertTrue(state.isChunkPainted(chunk), "chunk painted after " + calls + " slices");
        // Long.MIN_VALUE is the value activeChunkKey() must report here once painting has
        // finished.
        assertEquals(Long.MIN_VALUE, state.activeChunkKey(), "no chunk left active");
        assertNotEquals(class_2246.field_10124.method_9564(), world.method_8320(new class_2338(8, 1, 8)), "terrain was written");
        assertEquals(0, StoryChunkPainter.paintIncremental(world, chunk, state, 4096), "a painted chunk is left alone");
    }
}
