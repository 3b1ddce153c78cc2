/*
 * Holds static mesh data for a model split into 63 named parts, kept as parallel arrays indexed by
 * part: name, trait tag, pivot, animation tag, and vertex and index arrays taken from
 * FlyingWhiteMeshPart0 through FlyingWhiteMeshPart62. The same index in each array describes the
 * same part, so adding, removing or reordering a part means editing every array in step. Nothing
 * here is computed; the class only gathers the data in one place.
 */
package com.selsaria.phenotype.client.model;

public final class FlyingWhiteMesh {
    public static final float UNITS_PER_BLOCK = 16f;
    /**
     * These three totals are literals, not derived from VERTICES or INDICES, so changing any
     * part's data leaves them untouched unless they are edited by hand.
     */
    public static final int VERTEX_COUNT = 9237;
    public static final int TRIANGLE_COUNT = 17568;
    public static final int BASE_TRIANGLE_COUNT = 12800;
    /**
     * The private constructor means only the static arrays are used, never an instance.
     */
    private FlyingWhiteMesh() {}

    /**
     * Position in this array is the part index for all the other arrays: body is 0, ear_left 9,
     * horn_left 22, long_tail_tip 26, glow_core 30, and the last, detail_wing_r4, is 62.
     */
    public static final String[] PART_NAMES = {"body", "belly", "chest", "hip", "back", "neck", "head", "snout", "nose", "ear_left", "ear_right", "eye_left", "eye_right", "leg_left_front", "leg_right_front", "leg_left_back", "leg_right_back", "tail", "tail_mid", "tail_tip", "wing_left", "wing_right", "horn_left", "horn_right", "long_tail", "long_tail_mid", "long_tail_tip", "fur", "shell", "big_head", "glow_core", "detail_torso_l", "detail_torso_r", "detail_chest_front", "detail_hip_back", "detail_back_1", "detail_back_2", "detail_back_3", "detail_neck_1", "detail_cheek_l", "detail_cheek_r", "detail_brow", "detail_jaw", "detail_ear_l", "detail_ear_r", "detail_leg_lf", "detail_leg_rf", "detail_leg_lb", "detail_leg_rb", "detail_pad_lf", "detail_pad_rf", "detail_pad_lb", "detail_pad_rb", "detail_tail_j1", "detail_tail_j2", "detail_wing_l1", "detail_wing_l2", "detail_wing_l3", "detail_wing_l4", "detail_wing_r1", "detail_wing_r2", "detail_wing_r3", "detail_wing_r4"};

    /**
     * An empty string marks a part with no trait tag. Indices 22 and 23 (the horns) carry "horns",
     * indices 24 to 26 (the long tail pieces) carry "long_tail", and fur, shell, big_head and
     * glow_core carry "long_fur", "shell", "big_head" and "glow_markings".
     */
    public static final String[] PART_TRAITS = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "horns", "horns", "long_tail", "long_tail", "long_tail", "long_fur", "shell", "big_head", "glow_markings", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Each entry is an x, y, z triple for the part at the same index. Left and right pairs mirror
     * on x, for example ear_left at {-2.5, 7, -7} and ear_right at {2.5, 7, -7}. The horns reuse
     * the ear pivots, big_head reuses the head pivot, and body, belly, the eyes, fur and shell sit
     * at the origin.
     */
    public static final float[][] PIVOTS = {{0f, 0f, 0f}, {0f, 0f, 0f}, {0f, -0.5f, -4f}, {0f, -0.5f, 4f}, {0f, 2.8f, 0f}, {0f, 2.5f, -5f}, {0f, 4f, -7f}, {0f, 3f, -10f}, {0f, 3f, -13f}, {-2.5f, 7f, -7f}, {2.5f, 7f, -7f}, {0f, 0f, 0f}, {0f, 0f, 0f}, {-3f, -3f, -4f}, {3f, -3f, -4f}, {-3f, -3f, 4f}, {3f, -3f, 4f}, {0f, 0f, 6f}, {0f, 0f, 10f}, {0f, 0f, 14f}, {-4.5f, 1f, -1f}, {4.5f, 1f, -1f}, {-2.5f, 7f, -7f}, {2.5f, 7f, -7f}, {0f, 0f, 6f}, {0f, 0f, 12f}, {0f, 0f, 19f}, {0f, 0f, 0f}, {0f, 0f, 0f}, {0f, 4f, -7f}, {0f, 0f, -3f}, {-5f, 0f, -2f}, {5f, 0f, -2f}, {0f, -1f, -4.5f}, {0f, -1f, 4.5f}, {0f, 3f, -3f}, {0f, 3f, 0f}, {0f, 3f, 3f}, {0f, 2.5f, -4f}, {-3f, 4.5f, -6f}, {3f, 4.5f, -6f}, {0f, 6.2f, -6f}, {0f, 1.8f, -9f}, {-2.5f, 8f, -7f}, {2.5f, 8f, -7f}, {-3f, -4.5f, -4f}, {3f, -4.5f, -4f}, {-3f, -4.5f, 4f}, {3f, -4.5f, 4f}, {-3f, -7f, -4f}, {3f, -7f, -4f}, {-3f, -7f, 4f}, {3f, -7f, 4f}, {0f, 0.5f, 10f}, {0f, 0.4f, 14f}, {-6f, 2.5f, 0f}, {-9f, 2.2f, 0f}, {-12f, 1.8f, 0f}, {-15f, 1.2f, 0f}, {6f, 2.5f, 0f}, {9f, 2.2f, 0f}, {12f, 1.8f, 0f}, {15f, 1.2f, 0f}};

    /**
     * Empty means no animation tag. Indices 9 and 10 (the ears) carry "ear", indices 17 to 19 and
     * 24 to 26 (both tail chains) carry "tail", and indices 20 and 21 (the wings) carry "wing";
     * all later entries are empty.
     */
    public static final String[] ANIMATIONS = {"", "", "", "", "", "", "", "", "", "ear", "ear", "", "", "", "", "", "", "tail", "tail", "tail", "wing", "wing", "", "", "tail", "tail", "tail", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Because this array reads each FlyingWhiteMeshPartN.VERTICES, initializing FlyingWhiteMesh
     * also initializes all 63 part classes. VERTICES[i] holds the float data of part i.
     */
    public static final float[][] VERTICES = {FlyingWhiteMeshPart0.VERTICES, FlyingWhiteMeshPart1.VERTICES, FlyingWhiteMeshPart2.VERTICES, FlyingWhiteMeshPart3.VERTICES, FlyingWhiteMeshPart4.VERTICES, FlyingWhiteMeshPart5.VERTICES, FlyingWhiteMeshPart6.VERTICES, FlyingWhiteMeshPart7.VERTICES, FlyingWhiteMeshPart8.VERTICES, FlyingWhiteMeshPart9.VERTICES, FlyingWhiteMeshPart10.VERTICES, FlyingWhiteMeshPart11.VERTICES, FlyingWhiteMeshPart12.VERTICES, FlyingWhiteMeshPart13.VERTICES, FlyingWhiteMeshPart14.VERTICES, FlyingWhiteMeshPart15.VERTICES, FlyingWhiteMeshPart16.VERTICES, FlyingWhiteMeshPart17.VERTICES, FlyingWhiteMeshPart18.VERTICES, FlyingWhiteMeshPart19.VERTICES, FlyingWhiteMeshPart20.VERTICES, FlyingWhiteMeshPart21.VERTICES, FlyingWhiteMeshPart22.VERTICES, FlyingWhiteMeshPart23.VERTICES, FlyingWhiteMeshPart24.VERTICES, FlyingWhiteMeshPart25.VERTICES, FlyingWhiteMeshPart26.VERTICES, FlyingWhiteMeshPart27.VERTICES, FlyingWhiteMeshPart28.VERTICES, FlyingWhiteMeshPart29.VERTICES, FlyingWhiteMeshPart30.VERTICES, FlyingWhiteMeshPart31.VERTICES, FlyingWhiteMeshPart32.VERTICES, FlyingWhiteMeshPart33.VERTICES, FlyingWhiteMeshPart34.VERTICES, FlyingWhiteMeshPart35.VERTICES, FlyingWhiteMeshPart36.VERTICES, FlyingWhiteMeshPart37.VERTICES, FlyingWhiteMeshPart38.VERTICES, FlyingWhiteMeshPart39.VERTICES, FlyingWhiteMeshPart40.VERTICES, FlyingWhiteMeshPart41.VERTICES, FlyingWhiteMeshPart42.VERTICES, FlyingWhiteMeshPart43.VERTICES, FlyingWhiteMeshPart44.VERTICES, FlyingWhiteMeshPart45.VERTICES, FlyingWhiteMeshPart46.VERTICES, FlyingWhiteMeshPart47.VERTICES, FlyingWhiteMeshPart48.VERTICES, FlyingWhiteMeshPart49.VERTICES, FlyingWhiteMeshPart50.VERTICES, FlyingWhiteMeshPart51.VERTICES, FlyingWhiteMeshPart52.VERTICES, FlyingWhiteMeshPart53.VERTICES, FlyingWhiteMeshPart54.VERTICES, FlyingWhiteMeshPart55.VERTICES, FlyingWhiteMeshPart56.VERTICES, FlyingWhiteMeshPart57.VERTICES, FlyingWhiteMeshPart58.VERTICES, FlyingWhiteMeshPart59.VERTICES, FlyingWhiteMeshPart60.VERTICES, FlyingWhiteMeshPart61.VERTICES, FlyingWhiteMeshPart62.VERTICES};

    /**
     * INDICES[i] comes from the same part class as VERTICES[i], so both arrays must list the part
     * classes in the same order.
     */
    public static final int[][] INDICES = {FlyingWhiteMeshPart0.INDICES, FlyingWhiteMeshPart1.INDICES, FlyingWhiteMeshPart2.INDICES, FlyingWhiteMeshPart3.INDICES, FlyingWhiteMeshPart4.INDICES, FlyingWhiteMeshPart5.INDICES, FlyingWhiteMeshPart6.INDICES, FlyingWhiteMeshPart7.INDICES, FlyingWhiteMeshPart8.INDICES, FlyingWhiteMeshPart9.INDICES, FlyingWhiteMeshPart10.INDICES, FlyingWhiteMeshPart11.INDICES, FlyingWhiteMeshPart12.INDICES, FlyingWhiteMeshPart13.INDICES, FlyingWhiteMeshPart14.INDICES, FlyingWhiteMeshPart15.INDICES, FlyingWhiteMeshPart16.INDICES, FlyingWhiteMeshPart17.INDICES, FlyingWhiteMeshPart18.INDICES, FlyingWhiteMeshPart19.INDICES, FlyingWhiteMeshPart20.INDICES, FlyingWhiteMeshPart21.INDICES, FlyingWhiteMeshPart22.INDICES, FlyingWhiteMeshPart23.INDICES, FlyingWhiteMeshPart24.INDICES, FlyingWhiteMeshPart25.INDICES, FlyingWhiteMeshPart26.INDICES, FlyingWhiteMeshPart27.INDICES, FlyingWhiteMeshPart28.INDICES, FlyingWhiteMeshPart29.INDICES, FlyingWhiteMeshPart30.INDICES, FlyingWhiteMeshPart31.INDICES, FlyingWhiteMeshPart32.INDICES, FlyingWhiteMeshPart33.INDICES, FlyingWhiteMeshPart34.INDICES, FlyingWhiteMeshPart35.INDICES, FlyingWhiteMeshPart36.INDICES, FlyingWhiteMeshPart37.INDICES, FlyingWhiteMeshPart38.INDICES, FlyingWhiteMeshPart39.INDICES, FlyingWhiteMeshPart40.INDICES, FlyingWhiteMeshPart41.INDICES, FlyingWhiteMeshPart42.INDICES, FlyingWhiteMeshPart43.INDICES, FlyingWhiteMeshPart44.INDICES, FlyingWhiteMeshPart45.INDICES, FlyingWhiteMeshPart46.INDICES, FlyingWhiteMeshPart47.INDICES, FlyingWhiteMeshPart48.INDICES, FlyingWhiteMeshPart49.INDICES, FlyingWhiteMeshPart50.INDICES, FlyingWhiteMeshPart51.INDICES, FlyingWhiteMeshPart52.INDICES, FlyingWhiteMeshPart53.INDICES, FlyingWhiteMeshPart54.INDICES, FlyingWhiteMeshPart55.INDICES, FlyingWhiteMeshPart56.INDICES, FlyingWhiteMeshPart57.INDICES, FlyingWhiteMeshPart58.INDICES, FlyingWhiteMeshPart59.INDICES, FlyingWhiteMeshPart60.INDICES, FlyingWhiteMeshPart61.INDICES, FlyingWhiteMeshPart62.INDICES};
}
