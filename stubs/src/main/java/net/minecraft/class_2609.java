// Stand-in for Minecraft 1.20.1 (intermediary class_2609, a furnace-like block entity: input, fuel, output, cooking by recipe).
package net.minecraft;

public abstract class class_2609 extends class_2586 implements class_1263 {
    protected final class_2371<class_1799> field_11984 = class_2371.method_10213(3, class_1799.field_8037);
    int burnTime;
    int fuelTime;
    int cookTime;
    int cookTimeTotal;
    protected final class_1863.class_7266<class_1263, ? extends class_1874> field_38234;

    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state, class_3956<? extends class_1874> recipeType) {
        super(type, pos, state);
        @SuppressWarnings({"unchecked", "rawtypes"}) class_1863.class_7266<class_1263, ? extends class_1874> getter = (class_1863.class_7266) class_1863.method_42302((class_3956) recipeType);
        this.field_38234 = getter;
    }

    /** Burn ticks of a fuel item; 0 for anything that does not burn. */
    public static int fuelTime(class_1799 fuel) {
        if (fuel.method_7960()) return 0;
        class_1792 item = fuel.method_7909();
        if (item == class_1802.field_8713 || item == class_1802.field_8665) return 1600;
        if (item == class_1802.field_8583 || item == class_1802.field_8647) return 300;
        if (item == class_1802.field_8183) return 2400;
        return 0;
    }

    /** The cook time of the recipe the furnace's input matches, 200 without one. */
    private static int method_17029(class_1937 world, class_2609 furnace) {
        return furnace.field_38234.method_42303((class_1263) furnace, world).map(class_1874::method_8167).orElse(200);
    }

    private boolean isBurning() { return burnTime > 0; }

    public static void method_31651(class_1937 world, class_2338 pos, class_2680 state, class_2609 furnace) {
        boolean wasBurning = furnace.isBurning();
        boolean dirty = false;
        if (furnace.isBurning()) furnace.burnTime--;
        class_1799 fuel = furnace.field_11984.get(1);
        class_1799 input = furnace.field_11984.get(0);
        if (furnace.isBurning() || !fuel.method_7960() && !input.method_7960()) {
            class_1874 recipe = input.method_7960() ? null : furnace.field_38234.method_42303(furnace, world).orElse(null);
            int max = furnace.method_5444();
            if (!furnace.isBurning() && canAcceptRecipeOutput(world, recipe, furnace.field_11984, max)) {
                furnace.burnTime = fuelTime(fuel);
                furnace.fuelTime = furnace.burnTime;
                if (furnace.isBurning()) {
                    dirty = true;
                    class_1792 remainder = fuel.method_7909().method_7858();
                    fuel.method_7934(1);
                    if (fuel.method_7960() && remainder != null) furnace.field_11984.set(1, new class_1799(remainder));
                }
            }
            if (furnace.isBurning() && canAcceptRecipeOutput(world, recipe, furnace.field_11984, max)) {
                furnace.cookTime++;
                if (furnace.cookTime >= furnace.cookTimeTotal) {
                    furnace.cookTime = 0;
                    furnace.cookTimeTotal = method_17029(world, furnace);
                    craftRecipe(world, recipe, furnace.field_11984, max);
                    dirty = true;
                }
            } else {
                furnace.cookTime = 0;
            }
        } else if (!furnace.isBurning() && furnace.cookTime > 0) {
            furnace.cookTime = Math.max(0, furnace.cookTime - 2);
        }
        // Only marks the furnace dirty; Minecraft also switches the block state's lit property
        // when burning starts or stops.
        if (wasBurning != furnace.isBurning()) dirty = true;
        if (dirty) furnace.method_5431();
    }

    private static boolean canAcceptRecipeOutput(class_1937 world, class_1874 recipe, class_2371<class_1799> slots, int max) {
        if (slots.get(0).method_7960() || recipe == null) return false;
        class_1799 result = recipe.method_8110(world.method_30349());
        if (result.method_7960()) return false;
        class_1799 out = slots.get(2);
        if (out.method_7960()) return true;
        if (!class_1799.method_31577(out, result)) return false;
        return out.method_7947() + result.method_7947() <= Math.min(max, out.method_7914());
    }

    /**
     * No recipe is recorded for experience here, and the wet sponge and empty bucket rule does not
     * apply; Minecraft's furnace does both when it crafts.
     */
    private static void craftRecipe(class_1937 world, class_1874 recipe, class_2371<class_1799> slots, int max) {
        if (!canAcceptRecipeOutput(world, recipe, slots, max)) return;
        class_1799 result = recipe.method_8110(world.method_30349());
        class_1799 out = slots.get(2);
        if (out.method_7960()) slots.set(2, result.method_7972());
        else out.method_7933(result.method_7947());
        slots.get(0).method_7934(1);
    }

    @Override public int method_5439() { return field_11984.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_11984.size() ? field_11984.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(field_11984, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(field_11984, slot); }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_1799 old = field_11984.get(slot);
        boolean same = !stack.method_7960() && class_1799.method_31577(stack, old);
        field_11984.set(slot, stack);
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        if (slot == 0 && !same && field_11863 != null) {
            cookTimeTotal = method_17029(field_11863, this);
            cookTime = 0;
            method_5431();
        }
    }

    /**
     * Reads no record of used recipes, which Minecraft's furnace also keeps in its data.
     */
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        field_11984.clear();
        class_1262.method_5429(nbt, field_11984);
        burnTime = nbt.method_10568("BurnTime");
        cookTime = nbt.method_10568("CookTime");
        cookTimeTotal = nbt.method_10568("CookTimeTotal");
        fuelTime = fuelTime(field_11984.get(1));
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10575("BurnTime", (short) burnTime);
        nbt.method_10575("CookTime", (short) cookTime);
        nbt.method_10575("CookTimeTotal", (short) cookTimeTotal);
        class_1262.method_5426(nbt, field_11984);
    }
}
