/*
 * Fills one column from just above the mask's bed up to its surface inclusive, using a different
 * block for frozen lakes. It does nothing when the mask reports no water, including on banks.
 */
package com.selsaria.phenotype.world.region;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class WaterPainter {
    private WaterPainter() {
    }

    public static void fill(class_3218 world, int x, int z, WaterMask mask) {
        if (!mask.isWater()) return;
        class_2248 block = mask.type() == WaterMask.Type.FROZEN_LAKE ? class_2246.field_10295 : class_2246.field_10382;
        for (int y = mask.bedY() + 1; y <= mask.surfaceY(); y++)
            world.method_8652(new class_2338(x, y, z), block.method_9564(), 18);
    }
}
