package com.selsaria.phenotype.client.model;

/** Blank placeholder for missing voxel art: 395 empty entries, as many as the join copies. */
final class FlyingWhiteNativeVoxelDataHEADChunk3 {
    private FlyingWhiteNativeVoxelDataHEADChunk3() {}

    static final int[] DATA = new int[395];
}
