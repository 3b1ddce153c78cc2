// Stand-in for Minecraft 1.20.1 (intermediary class_787, a block model face's texture area and its rotation).
package net.minecraft;

public class class_787 {
    /** u1, v1, u2, v2 in 0..16, or null to take them from the element's position. */
    public float[] uvs;
    public final int rotation;

    public class_787(float[] uvs, int rotation) {
        this.uvs = uvs;
        this.rotation = rotation;
    }
}
