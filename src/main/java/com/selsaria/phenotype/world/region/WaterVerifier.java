/*
 * Checks generated terrain against the water layout. For each loaded, painted chunk near a center,
 * it resamples WaterMask for every column inside the story bounds and compares the block at the
 * mask's surface height with what the mask expects. Mismatches are counted both ways: water
 * missing where the mask wants it, and water present where the mask says dry. The counts come back
 * as a Report that callers can test with clean() or print with summary().
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.WorldMapState;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class WaterVerifier {

    private WaterVerifier() {
    }

    public static Report verifyLoaded(class_3218 world, WorldMapState map, class_1923 center, int radiusChunks) {
        // Radius is clamped to 0..8 chunks. A request of 20 becomes 8, a 17 by 17 square of 289
        // chunks, and a negative value scans only the center chunk.
        int radius = Math.max(0, Math.min(8, radiusChunks));
        int scannedChunks = 0;
        int scannedColumns = 0;
        int expectedWaterColumns = 0;
        int missingWater = 0;
        int unexpectedWater = 0;
        // A layout seed of 0 is taken as unset and replaced by world.method_8412() before
        // resampling the mask.
        long seed = map.layoutSeed() == 0L ? world.method_8412() : map.layoutSeed();
        for (int cx = center.field_9181 - radius; cx <= center.field_9181 + radius; cx++) {
            for (int cz = center.field_9180 - radius; cz <= center.field_9180 + radius; cz++) {
                // Chunks that are not loaded or not painted are skipped and do not count toward
                // scannedChunks. A painted chunk partly outside the story bounds counts once but
                // adds fewer than 256 columns.
                if (!world.method_8393(cx, cz)) {
                    continue;
                }
                class_1923 chunk = new class_1923(cx, cz);
                if (!map.isChunkPainted(chunk)) {
                    continue;
                }
                scannedChunks++;
                for (int localX = 0; localX < 16; localX++) {
                    for (int localZ = 0; localZ < 16; localZ++) {
                        int x = chunk.method_8326() + localX;
                        int z = chunk.method_8328() + localZ;
                        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
                            continue;
                        }
                        scannedColumns++;
                        WaterMask mask = WaterMask.sample(seed, x, z);
                        // The block is read at the mask's surfaceY rather than at the column's
                        // actual top block. If the terrain height differs from the mask, the check
                        // reads whatever sits at that height.
                        class_2680 surface = world.method_8320(new class_2338(x, mask.surfaceY(), z));
                        if (mask.isWater()) {
                            expectedWaterColumns++;
                            // Frozen-lake columns must show field_10295, and every other water
                            // type must show field_10382. Either block on a dry column counts as
                            // unexpected.
                            boolean present = mask.type() == WaterMask.Type.FROZEN_LAKE
                                    ? surface.method_27852(class_2246.field_10295)
                                    : surface.method_27852(class_2246.field_10382);
                            if (!present) {
                                missingWater++;
                            }
                        } else if (surface.method_27852(class_2246.field_10382) || surface.method_27852(class_2246.field_10295)) {
                            unexpectedWater++;
                        }
                    }
                }
            }
        }
        return new Report(scannedChunks, scannedColumns, expectedWaterColumns, missingWater, unexpectedWater);
    }

    public record Report(int scannedChunks, int scannedColumns, int expectedWaterColumns,
                         int missingWater, int unexpectedWater) {
        public boolean clean() {
            return missingWater == 0 && unexpectedWater == 0;
        }

        public String summary() {
            return "扫描区块 " + scannedChunks
                    + "，列 " + scannedColumns
                    + "，应有水列 " + expectedWaterColumns
                    + "，缺水 " + missingWater
                    + "，越界水 " + unexpectedWater;
        }
    }
}
