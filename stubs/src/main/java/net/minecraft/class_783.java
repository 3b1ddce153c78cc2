// Stand-in for Minecraft 1.20.1 (intermediary class_783, a face of a block model element).
package net.minecraft;

public class class_783 {
    public final class_2350 field_4225;
    public final int field_4226;
    public final String field_4224;
    public final class_787 field_4227;

    public class_783(class_2350 cullFace, int tintIndex, String textureId, class_787 textureData) {
        this.field_4225 = cullFace;
        this.field_4226 = tintIndex;
        this.field_4224 = textureId;
        this.field_4227 = textureData;
    }
}
