package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 72 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataBIG_HEADChunk8 {
    private FlyingWhiteNativeVoxelDataBIG_HEADChunk8() {}

    static final int[] DATA = new int[72];
}
