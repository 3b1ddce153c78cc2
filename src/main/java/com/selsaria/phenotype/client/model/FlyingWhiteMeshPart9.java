/*
 * Pairs a 408-float vertex array, copied from its chunk class into a fresh array when the class
 * initializes, with an index list into that array's eight-float rows.
 */
package com.selsaria.phenotype.client.model;

public final class FlyingWhiteMeshPart9 {
    private FlyingWhiteMeshPart9() {}

    public static final float[] VERTICES = joinVertices9();

    /** Copies the chunked vertex data into one fresh array. */
    private static float[] joinVertices9() {
        // 408 floats make 51 rows of eight; the chunk must hold at least that many, or
        // System.arraycopy throws IndexOutOfBoundsException.
        float[] out = new float[408];
        System.arraycopy(FlyingWhiteMeshPart9Chunk0.DATA, 0, out, 0, 408);
        return out;
    }

    /**
     * The 288 entries read as 96 triples, each below 51, in the same twelve-entry blocks as
     * FlyingWhiteMeshPart8: the fourth triple of a block, such as 8, 9, 10, joins the three new
     * vertices that the first three triples share.
     */
    public static final int[] INDICES = {
        0, 8, 10, 8, 5, 9, 10, 9, 7, 8, 9, 10, 5, 11, 13, 11, 1, 12, 13, 12, 6, 11, 12, 13, 7, 14, 16, 14, 6, 15, 16, 15, 4, 14, 15, 16, 5, 13, 9, 13, 6, 14, 9, 14, 7, 13, 14, 9, 1, 19, 12, 19, 17, 20, 12, 20, 6, 19, 20, 12, 17, 21, 23, 21, 2, 22, 23, 22, 18, 21, 22, 23, 6, 24, 15, 24, 18, 25, 15, 25, 4, 24, 25, 15, 17, 23, 20, 23, 18, 24, 20, 24, 6, 23, 24, 20, 2, 28, 22, 28, 26, 29, 22, 29, 18, 28, 29, 22, 26, 30, 32, 30, 3, 31, 32, 31, 27, 30, 31, 32, 18, 33, 25, 33, 27, 34, 25, 34, 4, 33, 34, 25, 26, 32, 29, 32, 27, 33, 29, 33, 18, 32, 33, 29, 3, 36, 31, 36, 35, 37, 31, 37, 27, 36, 37, 31, 35, 38, 39, 38, 0, 10, 39, 10, 7, 38, 10, 39, 27, 40, 34, 40, 7, 16, 34, 16, 4, 40, 16, 34, 35, 39, 37, 39, 7, 40, 37, 40, 27, 39, 40, 37, 3, 30, 43, 30, 26, 42, 43, 42, 41, 30, 42, 43, 26, 28, 44, 28, 2, 21, 44, 21, 17, 28, 21, 44, 41, 45, 46, 45, 17, 19, 46, 19, 1, 45, 19, 46, 26, 44, 42, 44, 17, 45, 42, 45, 41, 44, 45, 42, 3, 43, 36, 43, 41, 47, 36, 47, 35, 43, 47, 36, 41, 46, 48, 46, 1, 11, 48, 11, 5, 46, 11, 48, 35, 49, 38, 49, 5, 8, 38, 8, 0, 49, 8, 38, 41, 48, 47, 48, 5, 49, 47, 49, 35, 48, 49, 47
    };
}
