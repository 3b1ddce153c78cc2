package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing mesh art: part 34 has no vertices and no triangles. */
public final class FlyingWhiteMeshPart34 {
    private FlyingWhiteMeshPart34() {}

    public static final float[] VERTICES = new float[0];

    public static final int[] INDICES = new int[0];
}
