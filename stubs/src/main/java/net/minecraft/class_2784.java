// Stand-in for Minecraft 1.20.1 (intermediary class_2784, a world border: a square around a center).
package net.minecraft;

public class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    /**
     * The bounds are not clamped to a maximum radius here; Minecraft clamps each one.
     */
    public double method_11964() { return centerX - size / 2; }
    public double method_11977() { return centerZ - size / 2; }
    public double method_11963() { return centerX + size / 2; }
    public double method_11958() { return centerZ + size / 2; }
    public double method_11965() { return size; }
    public void method_11969(double size) { this.size = size; }
    public void method_11978(double x, double z) { centerX = x; centerZ = z; }

    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() + 1 > method_11964() && pos.method_10263() < method_11963() && pos.method_10260() + 1 > method_11977() && pos.method_10260() < method_11958();
    }

    public boolean method_11966(class_238 box) {
        return box.field_1320 > method_11964() && box.field_1323 < method_11963() && box.field_1324 > method_11977() && box.field_1321 < method_11958();
    }
}
