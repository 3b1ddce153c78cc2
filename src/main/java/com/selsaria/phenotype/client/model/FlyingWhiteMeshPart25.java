package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing mesh art: part 25 has no vertices and no triangles. */
public final class FlyingWhiteMeshPart25 {
    private FlyingWhiteMeshPart25() {}

    public static final float[] VERTICES = new float[0];

    public static final int[] INDICES = new int[0];
}
