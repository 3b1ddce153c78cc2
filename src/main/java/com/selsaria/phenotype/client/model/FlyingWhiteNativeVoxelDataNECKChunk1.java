package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 120 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataNECKChunk1 {
    private FlyingWhiteNativeVoxelDataNECKChunk1() {}

    static final int[] DATA = new int[120];
}
