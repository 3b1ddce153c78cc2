// Stand-in for Minecraft 1.20.1 (intermediary class_2589, the brewing stand block entity).
package net.minecraft;

public class class_2589 extends class_2586 implements class_1263 {
    public static final class_2591<class_2589> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "brewing_stand"),
            class_2591.class_2592.method_20528((pos, state) -> new class_2589(class_2589.TYPE, pos, state), class_2246.field_10333).method_11034(null));
    private final class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
    int brewTime;
    int fuel;
    private class_1792 itemBrewing;

    public class_2589(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override public int method_5439() { return inventory.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < inventory.size() ? inventory.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(inventory, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(inventory, slot); }
    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < inventory.size()) inventory.set(slot, stack); }

    /** One tick: one blaze powder gives 20 fuel; a brew uses one fuel and takes 400 ticks. */
    public static void method_31665(class_1937 world, class_2338 pos, class_2680 state, class_2589 stand) {
        // Minecraft's tick also updates the block's bottle properties when the bottle slots'
        // emptiness changes; that step is left out here.
        class_1799 fuelStack = stand.inventory.get(4);
        if (stand.fuel <= 0 && fuelStack.method_31574(class_1802.field_8183)) {
            stand.fuel = 20;
            fuelStack.method_7934(1);
            stand.method_5431();
        }
        boolean canCraft = canCraft(stand.inventory);
        class_1799 ingredient = stand.inventory.get(3);
        if (stand.brewTime > 0) {
            stand.brewTime--;
            if (stand.brewTime == 0 && canCraft) craft(stand.inventory);
            else if (!canCraft || !ingredient.method_31574(stand.itemBrewing)) stand.brewTime = 0;
            stand.method_5431();
        } else if (canCraft && stand.fuel > 0) {
            stand.fuel--;
            stand.brewTime = 400;
            stand.itemBrewing = ingredient.method_7909();
            stand.method_5431();
        }
    }

    private static boolean canCraft(class_2371<class_1799> slots) {
        class_1799 ingredient = slots.get(3);
        if (ingredient.method_7960() || !class_1845.method_8072(ingredient)) return false;
        for (int i = 0; i < 3; i++) if (!slots.get(i).method_7960() && class_1845.method_8077(slots.get(i), ingredient)) return true;
        return false;
    }

    private static void craft(class_2371<class_1799> slots) {
        class_1799 ingredient = slots.get(3);
        for (int i = 0; i < 3; i++) slots.set(i, class_1845.method_8078(ingredient, slots.get(i)));
        class_1792 remainder = ingredient.method_7909().method_7858();
        ingredient.method_7934(1);
        // Minecraft drops the remainder into the world when the ingredient is not used up, and
        // plays the brewing sound; neither happens here.
        if (remainder != null && ingredient.method_7960()) slots.set(3, new class_1799(remainder));
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        inventory.clear();
        class_1262.method_5429(nbt, inventory);
        brewTime = nbt.method_10568("BrewTime");
        fuel = nbt.method_10571("Fuel");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10575("BrewTime", (short) brewTime);
        class_1262.method_5426(nbt, inventory);
        nbt.method_10567("Fuel", (byte) fuel);
    }
}
