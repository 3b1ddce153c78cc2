/*
 * Gathers one base set and eight named int lists, each rebuilt from chunk classes when the class
 * initializes. Each join method allocates an array of its fixed size and copies its chunks end to
 * end at offsets that step by 512, so the last chunk fills whatever remains. The *_COUNT constants
 * restate those sizes for callers.
 */
package com.selsaria.phenotype.client.model;

public final class FlyingWhiteNativeVoxelData {
    private FlyingWhiteNativeVoxelData() {}

    /** Cell edge size in world units. */
    public static final float VOXEL_SIZE = 0.5f;

    /**
     * Each array is built by its join method during static initialization, in declaration order,
     * and the first reference to a chunk class loads that class.
     */
    public static final int[] BASE = joinBASE();

    /**
     * Every *_COUNT equals the length its join method allocates, but nothing in the code ties the
     * two, so a change to one must be made in the other too.
     */
    public static final int NECK_COUNT     = 632;
    public static final int[] NECK = joinNECK();
    public static final int     HEAD_COUNT     = 1931;
    public static final int[] HEAD = joinHEAD();
    public static final int     HORNS_COUNT     = 40;
    public static final int[] HORNS = joinHORNS();
    public static final int     LONG_TAIL_COUNT     = 416;
    public static final int[] LONG_TAIL = joinLONG_TAIL();
    public static final int     LONG_FUR_COUNT     = 752;
    public static final int[] LONG_FUR = joinLONG_FUR();
    public static final int     SHELL_COUNT     = 900;
    public static final int[] SHELL = joinSHELL();
    public static final int     BIG_HEAD_COUNT     = 4168;
    public static final int[] BIG_HEAD = joinBIG_HEAD();
    public static final int     GLOW_MARKINGS_COUNT     = 72;
    public static final int[] GLOW_MARKINGS = joinGLOW_MARKINGS();

    /**
     * This is the sum of the nine list sizes: 8266 + 632 + 1931 + 40 + 416 + 752 + 900 + 4168 + 72
     * = 17177.
     */
    public static final int TOTAL_VOXELS = 17177;
    public static final int BASE_COUNT = 8266;
    /**
     * Sixteen full 512-int chunks fill slots 0 to 8191 (16 × 512 = 8192), then Chunk16 supplies
     * the final 74 to reach 8266. Each chunk must hold at least its copy length, or
     * System.arraycopy throws IndexOutOfBoundsException.
     */
    private static int[] joinBASE() {
        int[] out = new int[8266];
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk1.DATA, 0, out, 512, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk2.DATA, 0, out, 1024, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk3.DATA, 0, out, 1536, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk4.DATA, 0, out, 2048, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk5.DATA, 0, out, 2560, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk6.DATA, 0, out, 3072, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk7.DATA, 0, out, 3584, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk8.DATA, 0, out, 4096, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk9.DATA, 0, out, 4608, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk10.DATA, 0, out, 5120, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk11.DATA, 0, out, 5632, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk12.DATA, 0, out, 6144, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk13.DATA, 0, out, 6656, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk14.DATA, 0, out, 7168, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk15.DATA, 0, out, 7680, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBASEChunk16.DATA, 0, out, 8192, 74);
        return out;
    }

    /**
     * 512 + 120 = 632, matching NECK_COUNT.
     */
    private static int[] joinNECK() {
        int[] out = new int[632];
        System.arraycopy(FlyingWhiteNativeVoxelDataNECKChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataNECKChunk1.DATA, 0, out, 512, 120);
        return out;
    }

    /**
     * Three full chunks reach 1536, and 395 more make 1931.
     */
    private static int[] joinHEAD() {
        int[] out = new int[1931];
        System.arraycopy(FlyingWhiteNativeVoxelDataHEADChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataHEADChunk1.DATA, 0, out, 512, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataHEADChunk2.DATA, 0, out, 1024, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataHEADChunk3.DATA, 0, out, 1536, 395);
        return out;
    }

    /**
     * A list of 512 ints or fewer fits in one chunk, so a single copy fills the array.
     */
    private static int[] joinHORNS() {
        int[] out = new int[40];
        System.arraycopy(FlyingWhiteNativeVoxelDataHORNSChunk0.DATA, 0, out, 0, 40);
        return out;
    }

    /**
     * 416 is under 512, so one chunk holds the whole list.
     */
    private static int[] joinLONG_TAIL() {
        int[] out = new int[416];
        System.arraycopy(FlyingWhiteNativeVoxelDataLONG_TAILChunk0.DATA, 0, out, 0, 416);
        return out;
    }

    /**
     * 512 + 240 = 752.
     */
    private static int[] joinLONG_FUR() {
        int[] out = new int[752];
        System.arraycopy(FlyingWhiteNativeVoxelDataLONG_FURChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataLONG_FURChunk1.DATA, 0, out, 512, 240);
        return out;
    }

    /**
     * 512 + 388 = 900.
     */
    private static int[] joinSHELL() {
        int[] out = new int[900];
        System.arraycopy(FlyingWhiteNativeVoxelDataSHELLChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataSHELLChunk1.DATA, 0, out, 512, 388);
        return out;
    }

    /**
     * Eight full chunks fill 4096 entries and Chunk8 adds the last 72, for 4168, the largest of
     * the eight named lists.
     */
    private static int[] joinBIG_HEAD() {
        int[] out = new int[4168];
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk0.DATA, 0, out, 0, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk1.DATA, 0, out, 512, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk2.DATA, 0, out, 1024, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk3.DATA, 0, out, 1536, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk4.DATA, 0, out, 2048, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk5.DATA, 0, out, 2560, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk6.DATA, 0, out, 3072, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk7.DATA, 0, out, 3584, 512);
        System.arraycopy(FlyingWhiteNativeVoxelDataBIG_HEADChunk8.DATA, 0, out, 4096, 72);
        return out;
    }

    /**
     * A single 72-int copy, matching GLOW_MARKINGS_COUNT.
     */
    private static int[] joinGLOW_MARKINGS() {
        int[] out = new int[72];
        System.arraycopy(FlyingWhiteNativeVoxelDataGLOW_MARKINGSChunk0.DATA, 0, out, 0, 72);
        return out;
    }

}
