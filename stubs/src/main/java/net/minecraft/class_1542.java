// Stand-in for Minecraft 1.20.1 (intermediary class_1542, a dropped item entity).
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.field_13322);
    private int pickupDelay;
    private int itemAge;
    private UUID thrower;
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_6979(stack);
    }

    @Override protected void method_5693() { method_5841().method_12784(STACK, class_1799.field_8037); }

    public class_1799 method_6983() { return method_5841().method_12789(STACK); }
    public void method_6979(class_1799 stack) { method_5841().method_12778(STACK, stack); }
    public void method_6982(int ticks) { pickupDelay = ticks; }
    public void method_6988() { pickupDelay = 10; }
    public void method_6981(UUID owner) { this.owner = owner; }
    public void method_48349(UUID thrower) { this.thrower = thrower; }
    public class_1297 method_24921() { return byUuid(method_37908(), thrower); }

    /** A player touching the item picks it up when the delay is over and the owner (if any) is that player. */
    @Override public void method_5694(class_1657 player) {
        if (method_37908() == null || method_37908().field_9236) return;
        class_1799 stack = method_6983();
        int count = stack.method_7947();
        if (pickupDelay == 0 && (owner == null || owner.equals(player.method_5667())) && player.method_31548().method_7394(stack)) {
            player.method_6103(this, count);
            if (stack.method_7960()) { method_31472(); stack.method_7939(count); }
        }
    }

    @Override public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        itemAge++;
        // Unlike Minecraft, the age grows even at -32768, the value the game uses to stop
        // despawning. The item also never falls, moves or merges with nearby items in this tick.
        if (method_6983().method_7960() || (method_37908() != null && !method_37908().field_9236 && itemAge >= 6000)) method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10575("Age", (short) itemAge);
        nbt.method_10575("PickupDelay", (short) pickupDelay);
        if (thrower != null) nbt.method_25927("Thrower", thrower);
        if (owner != null) nbt.method_25927("Owner", owner);
        if (!method_6983().method_7960()) nbt.method_10566("Item", method_6983().method_7953(new class_2487()));
    }

    @Override protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10568("Age");
        pickupDelay = nbt.method_10568("PickupDelay");
        thrower = nbt.method_25928("Thrower") ? nbt.method_25926("Thrower") : null;
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        method_6979(class_1799.method_7915(nbt.method_10562("Item")));
        if (method_6983().method_7960()) method_31472();
    }
}
