// Stand-in for Minecraft 1.20.1 (intermediary class_2609, a furnace-like block entity).
package net.minecraft;

public abstract class class_2609 extends class_2586 implements class_1263 {
    protected final class_1863.class_7266<class_1263, ? extends class_1874> matchGetter;

    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state, class_3956<? extends class_1874> recipeType) {
        super(type, pos, state);
        @SuppressWarnings({"unchecked", "rawtypes"}) class_1863.class_7266<class_1263, ? extends class_1874> getter = (class_1863.class_7266) class_1863.method_42302((class_3956) recipeType);
        this.matchGetter = getter;
    }

    /** The cook time of the recipe the furnace's input matches, 200 without one. */
    private static int getCookTime(class_1937 world, class_2609 furnace) {
        return furnace.matchGetter.method_42303((class_1263) furnace, world).map(class_1874::method_8167).orElse(200);
    }
}
