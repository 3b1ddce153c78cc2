package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 240 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataLONG_FURChunk1 {
    private FlyingWhiteNativeVoxelDataLONG_FURChunk1() {}

    static final int[] DATA = new int[240];
}
