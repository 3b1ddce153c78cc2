/*
 * Holds the raw vertex rows that FlyingWhiteMeshPart8 copies into its own array when that class
 * initializes.
 */
package com.selsaria.phenotype.client.model;

final class FlyingWhiteMeshPart8Chunk0 {
    private FlyingWhiteMeshPart8Chunk0() {}

    /**
     * There are twenty-six rows of eight floats, 208 in all, which must cover the length
     * FlyingWhiteMeshPart8 copies or System.arraycopy throws IndexOutOfBoundsException. Only the
     * first three floats differ between rows: the first spans -0.8 to 0.8, the second 2.3 to 3.1
     * and the third -13.2 to -13.0. The last five floats are the same in every row. Final fixes
     * only the reference, so writes to these elements after the copy never reach VERTICES.
     */
    static final float[] DATA = {
         -0.8F, 2.3F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.8F, 2.3F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 3.1F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 2.3F, -13.2F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 2.3F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.4F, 2.7F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.4F, 2.7F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.4F, 2.3F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.2F, 2.5F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.6F, 2.5F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.4F, 2.3F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.6F, 2.5F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.2F, 2.5F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 2.7F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.2F, 2.9F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.2F, 2.9F, -13.0F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.4F, 2.3F, -13.1F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.4F, 2.3F, -13.1F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.6F, 2.3F, -13.05F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.2F, 2.3F, -13.05F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
         -0.2F, 2.3F, -13.15F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.2F, 2.3F, -13.15F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 2.3F, -13.1F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.2F, 2.3F, -13.05F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.6F, 2.3F, -13.05F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F,
          0.0F, 2.46F, -13.04F, 0.0F, 0.0F, 35.0F, 35.0F, 45.0F
    };
}
