/*
 * Plans three fixed waterfalls, each with a footprint 7 blocks deep and 5 blocks wide. For any
 * column inside one, plan returns a full vertical stack from the basin floor up to the source
 * height. WorldDecorationPlanner.plan calls this first and uses a non-empty result in place of
 * every other decoration.
 */
package com.selsaria.phenotype.world.region;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;

public final class WaterfallFeaturePlanner {

    private static final List<Waterfall> WATERFALLS = List.of(
            new Waterfall("cloud_fall_a", 352, -42, 142, 89),
            new Waterfall("cloud_fall_b", 386, 48, 134, 84),
            new Waterfall("cloud_fall_c", 420, 112, 130, 80)
    );

    private WaterfallFeaturePlanner() {
    }

    public static List<WorldDecorationPlanner.DecorationBlock> plan(int x, int z) {
        for (Waterfall waterfall : WATERFALLS) {
            // Footprints are checked in list order and the first match wins.
            if (waterfall.contains(x, z)) {
                return waterfall.plan(x, z);
            }
        }
        return List.of();
    }

    public static List<String> ids() {
        return WATERFALLS.stream().map(Waterfall::id).toList();
    }

    private record Waterfall(String id, int backX, int centerZ, int sourceY, int basinY) {
        private static final int FRONT_DEPTH = 6;
        private static final int HALF_WIDTH = 2;

        /**
         * The footprint covers x from backX-6 to backX and z from centerZ-2 to centerZ+2. For
         * cloud_fall_a that is x 346..352 and z -44..-40.
         */
        private boolean contains(int x, int z) {
            return x >= backX - FRONT_DEPTH && x <= backX
                    && z >= centerZ - HALF_WIDTH && z <= centerZ + HALF_WIDTH;
        }

        private List<WorldDecorationPlanner.DecorationBlock> plan(int x, int z) {
            List<WorldDecorationPlanner.DecorationBlock> blocks = new ArrayList<>();
            // The two edge z rows become walls, and the three middle z values on the back x become
            // the field_10382 curtain. Every other column is filled with field_10124 from basin to
            // source.
            boolean sideWall = z == centerZ - HALF_WIDTH || z == centerZ + HALF_WIDTH;
            boolean waterCurtain = x == backX && z >= centerZ - 1 && z <= centerZ + 1;
            boolean basinFloor = true;
            if (basinFloor) {
                blocks.add(new WorldDecorationPlanner.DecorationBlock(0, basinY, 0, class_2246.field_9989.method_9564()));
            }
            // For cloud_fall_a this loop runs y 90..142, 53 blocks above the floor. Wall heights
            // divisible by 5 (90, 95, ...) use field_28681.
            for (int y = basinY + 1; y <= sourceY; y++) {
                if (sideWall) {
                    blocks.add(new WorldDecorationPlanner.DecorationBlock(
                            0,
                            y,
                            0,
                            y % 5 == 0 ? class_2246.field_28681.method_9564() : class_2246.field_10340.method_9564()
                    ));
                } else if (waterCurtain) {
                    blocks.add(new WorldDecorationPlanner.DecorationBlock(0, y, 0, class_2246.field_10382.method_9564()));
                } else {
                    blocks.add(new WorldDecorationPlanner.DecorationBlock(0, y, 0, class_2246.field_10124.method_9564()));
                }
            }
            return List.copyOf(blocks);
        }
    }
}
