// Stand-in for Minecraft 1.20.1 (intermediary class_1716, the generic 3x3 container screen handler).
package net.minecraft;

public class class_1716 extends class_1703 {
    private final class_1263 inventory;

    public class_1716(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, new class_1277(9)); }

    public class_1716(int syncId, class_1661 playerInventory, class_1263 inventory) {
        // Minecraft passes the 3x3 handler type here, so its method_17358 returns that type; this
        // null makes method_17358 throw.
        super(null, syncId);
        method_17359(inventory, 9);
        this.inventory = inventory;
        for (int y = 0; y < 3; y++) for (int x = 0; x < 3; x++) method_7621(new class_1735(inventory, x + y * 3, 62 + x * 18, 17 + y * 18));
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) method_7621(new class_1735(playerInventory, x + y * 9 + 9, 8 + x * 18, 84 + y * 18));
        for (int x = 0; x < 9; x++) method_7621(new class_1735(playerInventory, x, 8 + x * 18, 142));
    }

    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677(), copy = stack.method_7972();
        if (index < 9) { if (!method_7616(stack, 9, 45, true)) return class_1799.field_8037; }
        else if (!method_7616(stack, 0, 9, false)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_48931(class_1799.field_8037); else slot.method_7668();
        return copy;
    }
}
