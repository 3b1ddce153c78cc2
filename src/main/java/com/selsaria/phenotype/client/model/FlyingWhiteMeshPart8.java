/*
 * Pairs a vertex array, copied from its chunk class, with an index list into that array's
 * eight-float rows.
 */
package com.selsaria.phenotype.client.model;

public final class FlyingWhiteMeshPart8 {
    private FlyingWhiteMeshPart8() {}

    public static final float[] VERTICES = joinVertices8();

    /** Copies the chunked vertex data into one fresh array. */
    private static float[] joinVertices8() {
        float[] out = new float[208];
        System.arraycopy(FlyingWhiteMeshPart8Chunk0.DATA, 0, out, 0, 208);
        return out;
    }

    /**
     * Read in threes, each block of twelve splits a triangle into four: rows 0, 4, 6 with
     * midpoints 7, 8, 9, where row 7 (-0.4, 2.3) lies halfway between rows 0 (-0.8, 2.3) and 4 (0,
     * 2.3).
     */
    public static final int[] INDICES = {
        0, 7, 9, 7, 4, 8, 9, 8, 6, 7, 8, 9, 4, 10, 12, 10, 1, 11, 12, 11, 5, 10, 11, 12, 6, 13, 15, 13, 5, 14, 15, 14, 2, 13, 14, 15, 4, 12, 8, 12, 5, 13, 8, 13, 6, 12, 13, 8, 0, 18, 7, 18, 16, 19, 7, 19, 4, 18, 19, 7, 16, 20, 22, 20, 3, 21, 22, 21, 17, 20, 21, 22, 4, 23, 10, 23, 17, 24, 10, 24, 1, 23, 24, 10, 16, 22, 19, 22, 17, 23, 19, 23, 4, 22, 23, 19
    };
}
