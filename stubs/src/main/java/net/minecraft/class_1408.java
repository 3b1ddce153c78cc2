// Stand-in for Minecraft 1.20.1 (intermediary class_1408, entity navigation). No pathfinding: paths are straight lines of block nodes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected class_11 field_6681;
    protected double field_6668;

    public class_1408(class_1308 mob, class_1937 world) { this.field_6684 = mob; this.field_6677 = world; }

    /** A straight path from the mob's block to the target; it reaches the target when the target lies within range blocks. */
    public class_11 method_35141(class_2338 target, int distance, int range) {
        class_2338 start = field_6684.method_24515();
        double dx = target.method_10263() - start.method_10263(), dy = target.method_10264() - start.method_10264(), dz = target.method_10260() - start.method_10260();
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > range + 16) return null;
        int steps = Math.max(1, (int) Math.ceil(length));
        List<class_2338> nodes = new ArrayList<>();
        for (int i = 1; i <= steps; i++) {
            class_2338 p = new class_2338(start.method_10263() + (int) Math.round(dx * i / steps), start.method_10264() + (int) Math.round(dy * i / steps), start.method_10260() + (int) Math.round(dz * i / steps));
            if (nodes.isEmpty() || !nodes.get(nodes.size() - 1).equals(p)) nodes.add(p);
        }
        return new class_11(nodes, target, length <= range + distance + 1);
    }
    public class_11 method_6348(class_2338 target, int distance) { return method_35141(target, distance, 64); }
    public class_11 method_6352(double x, double y, double z, int distance) { return method_6348(class_2338.method_49638(new class_243(x, y, z)), distance); }
    public class_11 method_6349(class_1297 entity, int distance) { return method_6348(entity.method_24515(), distance); }

    public boolean method_6334(class_11 path, double speed) {
        if (path == null || path.method_38() == 0) { field_6681 = null; return false; }
        field_6681 = path; field_6668 = speed; return true;
    }
    public boolean method_6337(double x, double y, double z, double speed) { return method_6334(method_6352(x, y, z, 1), speed); }
    public boolean method_6335(class_1297 entity, double speed) { return method_6334(method_6349(entity, 1), speed); }

    public void method_6340() { field_6681 = null; }
    public boolean method_6357() { return field_6681 == null || field_6681.method_46(); }

    /** Walks the mob toward the current node by its movement speed times the set speed; reached nodes are consumed. */
    public void method_6360() {
        if (method_6357()) return;
        class_243 node = field_6681.method_49(field_6684);
        class_243 pos = field_6684.method_19538();
        class_243 d = node.method_1020(pos);
        double dist = d.method_1033();
        // Each call moves the mob at most its speed attribute times the set speed, and at least
        // 0.05, by setting its position; the game hands the node to the mob's move control
        // instead, so collisions and gravity apply there.
        double step = Math.max(0.05, field_6684.method_26825(class_5134.field_23719) * field_6668);
        if (dist <= step) {
            field_6684.method_5814(node.field_1352, node.field_1351, node.field_1350);
            field_6681.method_44();
        } else {
            class_243 next = pos.method_1019(d.method_1021(step / dist));
            field_6684.method_5814(next.field_1352, next.field_1351, next.field_1350);
        }
        // Yaw is set directly here; in the game the move control turns the mob.
        if (d.field_1352 != 0 || d.field_1350 != 0) field_6684.method_36456((float) (Math.atan2(d.field_1350, d.field_1352) * 57.29577951308232) - 90.0F);
    }
}
