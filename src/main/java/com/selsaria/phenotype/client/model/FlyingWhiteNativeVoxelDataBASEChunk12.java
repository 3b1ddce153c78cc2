package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 512 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataBASEChunk12 {
    private FlyingWhiteNativeVoxelDataBASEChunk12() {}

    static final int[] DATA = new int[512];
}
