package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 72 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataGLOW_MARKINGSChunk0 {
    private FlyingWhiteNativeVoxelDataGLOW_MARKINGSChunk0() {}

    static final int[] DATA = new int[72];
}
