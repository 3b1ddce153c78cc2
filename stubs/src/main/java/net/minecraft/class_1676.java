// Stand-in for Minecraft 1.20.1 (intermediary class_1676, a projectile with an owner).
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 entity) { owner = entity; ownerUuid = entity == null ? null : entity.method_5667(); }

    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null) owner = byUuid(method_37908(), ownerUuid);
        return owner;
    }

    /** Hittable: alive, not spectating, and not the owner in the first ticks. */
    protected boolean method_26958(class_1297 entity) {
        if (entity == null || !entity.method_5805() || entity.method_7325() || !entity.method_5863()) return false;
        // Here the owner can be hit once the projectile is more than 5 ticks old. Minecraft
        // instead waits until the projectile has left the owner's box, and also spares entities
        // riding with the owner.
        return entity != method_24921() || field_6012 > 5;
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 e) method_7454(e);
        else if (hit instanceof class_3965 b && hit.method_17783() == class_239.class_240.field_1332) method_24920(b);
    }

    protected void method_7454(class_3966 hit) {}
    protected void method_24920(class_3965 hit) {}

    /** Fires toward (x, y, z) at speed; divergence adds random spread. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z);
        double len = dir.method_1033();
        if (len < 1.0E-7) return;
        class_5819 r = field_5974;
        // Spread is uniform within ±0.0075 × divergence per axis here, where Minecraft draws it
        // from a triangular distribution.
        dir = new class_243(x / len + (r.method_43058() * 2 - 1) * 0.0075 * divergence, y / len + (r.method_43058() * 2 - 1) * 0.0075 * divergence, z / len + (r.method_43058() * 2 - 1) * 0.0075 * divergence).method_1021(speed);
        method_18799(dir);
        double h = dir.method_37267();
        method_36456((float) (Math.atan2(dir.field_1352, dir.field_1350) * 57.29577951308232));
        method_36457((float) (Math.atan2(dir.field_1351, h) * 57.29577951308232));
    }

    /** Fires in the direction the shooter faces (pitch, yaw), adding the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float f = -class_3532.method_15374(yaw * 0.017453292F) * class_3532.method_15362(pitch * 0.017453292F);
        float g = -class_3532.method_15374((pitch + roll) * 0.017453292F);
        float h = class_3532.method_15362(yaw * 0.017453292F) * class_3532.method_15362(pitch * 0.017453292F);
        method_7485(f, g, h, speed, divergence);
        class_243 v = shooter.method_18798();
        method_18799(method_18798().method_1031(v.field_1352, shooter.method_24828() ? 0.0 : v.field_1351, v.field_1350));
    }

    @Override protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) { ownerUuid = nbt.method_25926("Owner"); owner = null; }
    }
}
