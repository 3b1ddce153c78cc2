package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing mesh art: part 41 has no vertices and no triangles. */
public final class FlyingWhiteMeshPart41 {
    private FlyingWhiteMeshPart41() {}

    public static final float[] VERTICES = new float[0];

    public static final int[] INDICES = new int[0];
}
