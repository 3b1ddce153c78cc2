// Stand-in for Minecraft 1.20.1 (intermediary class_1058, a sprite: contents placed in an atlas).
package net.minecraft;

public class class_1058 {
    private final class_2960 atlasId;
    private final class_7764 contents;
    private final int x, y;
    private final float minU, maxU, minV, maxV;

    protected class_1058(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.atlasId = atlasId;
        this.contents = contents;
        this.x = x;
        this.y = y;
        minU = (float) x / atlasWidth;
        maxU = (float) (x + contents.method_45807()) / atlasWidth;
        minV = (float) y / atlasHeight;
        maxV = (float) (y + contents.method_45815()) / atlasHeight;
    }

    public class_7764 method_45851() { return contents; }
    public class_2960 method_45852() { return atlasId; }

    /** Atlas U of a texture coordinate given in 0..16 across this sprite. */
    public float method_4580(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }

    /** Atlas V of a texture coordinate given in 0..16 across this sprite. */
    public float method_4570(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }
}
