// Stand-in for Minecraft 1.20.1 (intermediary class_1297, an entity).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public float field_5982;
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private boolean invisible;
    private float width = 0.6F;
    private float height = 1.8F;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public static double method_5824() { return 1.0; }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void method_51502(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world instanceof class_3218 server ? server.method_8503() : null; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_2338 method_24515() { return class_2338.method_49638(pos); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }
    public int method_31477() { return method_24515().method_10263(); }
    public int method_31478() { return method_24515().method_10264(); }
    public int method_31479() { return method_24515().method_10260(); }
    public void method_5814(double x, double y, double z) { this.pos = new class_243(x, y, z); }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }

    public class_238 method_5830() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2, pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }
}
