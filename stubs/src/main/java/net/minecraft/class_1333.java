// Stand-in for Minecraft 1.20.1 (intermediary class_1333, a mob's look control).
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6360;
    protected double x, y, z;
    protected boolean looking;

    public class_1333(class_1308 entity) { this.field_6360 = entity; }

    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) { method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYaw, maxPitch); }
    /**
     * Both turn limits are ignored here; the game caps each tick's head turn and pitch by them.
     */
    public void method_6230(double x, double y, double z, float maxYaw, float maxPitch) { this.x = x; this.y = y; this.z = z; looking = true; }

    /** Turns the head straight to the looked-at point. */
    public void method_6231() {
        if (!looking) return;
        looking = false;
        double dx = x - field_6360.method_23317(), dz = z - field_6360.method_23321();
        if (dx * dx + dz * dz > 1.0E-7) field_6360.method_5847((float) (Math.atan2(dz, dx) * 57.29577951308232) - 90.0F);
    }
}
