package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing mesh art: part 54 has no vertices and no triangles. */
public final class FlyingWhiteMeshPart54 {
    private FlyingWhiteMeshPart54() {}

    public static final float[] VERTICES = new float[0];

    public static final int[] INDICES = new int[0];
}
