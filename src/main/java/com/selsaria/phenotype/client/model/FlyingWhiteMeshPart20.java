package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing mesh art: part 20 has no vertices and no triangles. */
public final class FlyingWhiteMeshPart20 {
    private FlyingWhiteMeshPart20() {}

    public static final float[] VERTICES = new float[0];

    public static final int[] INDICES = new int[0];
}
