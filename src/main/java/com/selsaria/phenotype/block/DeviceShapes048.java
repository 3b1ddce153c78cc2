/*
 * Precomputes outline shapes for named devices at class load. Each device's north-facing boxes are
 * rotated into four variants and merged into one shape per variant. get() picks one variant by the
 * block's registry path and horizontal facing.
 */
package com.selsaria.phenotype.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_7923;

/** Compound outline shapes for modeled devices, one per horizontal facing. All boxes are in 1/16 block pixels. */
public final class DeviceShapes048 {
    private DeviceShapes048() {}
    /**
     * Keyed by registry path without namespace, with each value indexed by quarter turns: 0 north,
     * 1 east, 2 south, 3 west.
     */
    private static final Map<String, class_265[]> SHAPES = new HashMap<>();

    static {
        put("field_outfitting_bench", new double[][]{{0,12,0,16,16,16},{1,1,1,4,12,4},{12,1,1,15,12,4},{1,1,12,4,12,15},{12,1,12,15,12,15},{1,5,2,15,8,14}});
        put("care_station", new double[][]{{1,0,1,15,8,15},{0,8,0,16,12,16},{1,12,3,10,13,14},{11,12,3,15,16,10}});
        // The -1/16 z start lets this box reach a sliver past the north face.
        put("specimen_separator", new double[][]{{1,0,1,15,2,15},{0,2,0,16,14,16},{2,4,-1/16f,14,11,0},{1,14,1,15,16,15},{13,3,15,16,7,16}});
        put("analysis_terminal", new double[][]{{1,0,1,15,10,15},{0,10,0,16,12,16},{3,12,10,13,16,15},{2,12,2,14,13,8}});
        put("feeding_trough", new double[][]{{0,0,0,16,3,16},{0,3,0,2,9,16},{14,3,0,16,9,16},{2,3,0,14,9,2},{2,3,14,14,9,16},{2,3,2,14,5,14}});
        put("habitat_controller", new double[][]{{2,0,2,14,4,14},{5,4,5,11,11,11},{1,10,1,15,16,15}});
        // Both workshop machines share one box list, so they get identical shapes.
        double[][] workshop = {{0,0,0,16,3,16},{1,3,1,15,13,15},{2,13,2,14,16,14}};
        put("biopress", workshop); put("fossil_washer", workshop);
    }

    private static void put(String name, double[][] boxes) {
        class_265[] rotated = new class_265[4];
        for (int turn = 0; turn < 4; turn++) {
            class_265 shape = class_259.method_1073();
            for (double[] b : boxes) {
                // Rotate the north-facing box a quarter turn clockwise per step.
                double x1=b[0], y1=b[1], z1=b[2], x2=b[3], y2=b[4], z2=b[5];
                for (int n=0; n<turn; n++) {
                    // For {1,1,1,4,12,4}, one turn gives x1=16-4=12, z1=1, x2=16-1=15, z2=4, so
                    // the box becomes {12,1,1,15,12,4}; y is untouched.
                    double rx1=16-z2, rz1=x1, rx2=16-z1, rz2=x2;
                    x1=rx1; z1=rz1; x2=rx2; z2=rz2;
                }
                shape = class_259.method_1084(shape, class_2248.method_9541(x1,y1,z1,x2,y2,z2));
            }
            // Simplifying merges the unioned boxes into a compact shape before it is cached.
            rotated[turn] = shape.method_1097();
        }
        SHAPES.put(name, rotated);
    }

    public static class_265 get(class_2680 state) {
        class_265[] shapes = SHAPES.get(class_7923.field_41175.method_10221(state.method_26204()).method_12832());
        // Blocks not in the table get a full cube.
        if (shapes == null) return class_259.method_1077();
        // States without a horizontal facing property use the north shape.
        class_2350 facing = state.method_28498(class_2741.field_12481) ? state.method_11654(class_2741.field_12481) : class_2350.field_11043;
        return switch (facing) { case field_11034 -> shapes[1]; case field_11035 -> shapes[2]; case field_11039 -> shapes[3]; default -> shapes[0]; };
    }
}
