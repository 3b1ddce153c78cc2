package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 416 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataLONG_TAILChunk0 {
    private FlyingWhiteNativeVoxelDataLONG_TAILChunk0() {}

    static final int[] DATA = new int[416];
}
