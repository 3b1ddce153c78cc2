package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 40 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataHORNSChunk0 {
    private FlyingWhiteNativeVoxelDataHORNSChunk0() {}

    static final int[] DATA = new int[40];
}
