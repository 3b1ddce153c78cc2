package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 74 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataBASEChunk16 {
    private FlyingWhiteNativeVoxelDataBASEChunk16() {}

    static final int[] DATA = new int[74];
}
