// Stand-in for Minecraft 1.20.1 (intermediary class_1308, a mob: an entity with AI goals).
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1335 field_6207;
    protected class_1333 field_6206;
    protected class_1408 field_6189;
    private final class_1330 bodyControl;
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean leftHanded;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6207 = new class_1335(this);
        this.field_6206 = new class_1333(this);
        this.bodyControl = method_5963();
        this.field_6189 = method_5965(world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    protected void method_5959() {}
    protected class_1330 method_5963() { return new class_1330(this); }
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); }

    public class_1408 method_5942() { return field_6189; }
    public class_1335 method_5962() { return field_6207; }
    public class_1333 method_5988() { return field_6206; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_47825(Predicate<class_1352> filter) { field_6201.method_35113(filter); }

    public boolean method_5934() { return false; }
    public void method_5971() { persistent = true; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public boolean method_5987() { return aiDisabled; }

    public int method_5970() { return 80; }
    protected class_3414 method_5994() { return null; }
    protected boolean method_5972() { return false; }
    public boolean method_5931(class_1657 player) { return true; }

    /** Mob-specific interaction; the default passes. */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Minecraft handles leads and items such as spawn eggs before passing to the mob
        // interaction; here it goes straight there.
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    /** Melee hit with the attack damage attribute. */
    public boolean method_6121(class_1297 target) {
        // Only the attack damage attribute counts here; Minecraft adds enchantment damage, the
        // attack knockback attribute and fire aspect.
        float amount = (float) method_26825(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), amount);
        if (hit) method_6114(target);
        return hit;
    }

    @Override public void method_5773() { super.method_5773(); }

    /** One AI step: target goals, goals, navigation, move, look and body controls. */
    @Override protected void method_6023() {
        if (aiDisabled) return;
        // Minecraft also ticks the jump control and the mob's own per-tick hook in this step.
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        field_6207.method_6240();
        field_6206.method_6231();
        bodyControl.method_6224();
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("LeftHanded", leftHanded);
        if (aiDisabled) nbt.method_10556("NoAI", true);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        leftHanded = nbt.method_10577("LeftHanded");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
