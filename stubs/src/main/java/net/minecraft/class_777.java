// Stand-in for Minecraft 1.20.1 (intermediary class_777, a baked quad: four packed vertices).
package net.minecraft;

public class class_777 {
    private final int[] vertexData;
    /**
     * The tint index is stored without a getter here; Minecraft exposes it and a has-color check.
     */
    private final int colorIndex;
    private final class_2350 face;
    private final class_1058 sprite;
    private final boolean shade;

    public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.vertexData = vertexData;
        this.colorIndex = colorIndex;
        this.face = face;
        this.sprite = sprite;
        this.shade = shade;
    }

    public int[] method_3357() { return vertexData; }
    public class_2350 method_3358() { return face; }
    public class_1058 method_35788() { return sprite; }
    public boolean method_24874() { return shade; }
}
