// Stand-in for Minecraft 1.20.1 (intermediary class_3956, a recipe type).
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_3955> field_17545 = create("crafting");
    class_3956<class_3861> field_17546 = create("smelting");
    class_3956<class_3859> field_17547 = create("blasting");
    class_3956<class_3862> field_17548 = create("smoking");
    class_3956<class_3920> field_17549 = create("campfire_cooking");
    class_3956<class_3975> field_17641 = create("stonecutting");

    /**
     * Makes the type without registering it, unlike Minecraft.
     */
    static <T extends class_1860<?>> class_3956<T> create(String id) {
        return new class_3956<>() {
            @Override public String toString() { return id; }
        };
    }
}
