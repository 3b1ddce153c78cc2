// Stand-in for Minecraft 1.20.1 (intermediary class_1451, a cat).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1451 extends class_1321 {
    private static final List<class_7375> VANILLA = new ArrayList<>();
    static {
        for (String id : new String[] {"tabby", "black", "red", "siamese", "british_shorthair", "calico", "persian", "ragdoll", "white", "jellie", "all_black"}) {
            VANILLA.add(class_2378.method_10230(class_7923.field_41163, new class_2960("minecraft", id), new class_7375(new class_2960("minecraft", "textures/entity/cat/" + id + ".png"))));
        }
    }

    private class_7375 variant;

    public class_1451(class_1299<? extends class_1451> type, class_1937 world) {
        super(type, world);
        this.variant = VANILLA.get(field_5974.method_43048(VANILLA.size()));
    }

    public class_7375 method_47843() { return variant; }

    /**
     * The child keeps the random variant picked in its constructor; the game's cat copies one
     * parent's variant and, if tamed, its owner.
     */
    @Override public class_1296 method_5613(class_3218 world, class_1296 entity) { return class_1299.field_16281.method_5883(world); }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_2960 id = class_7923.field_41163.method_10221(variant);
        if (id != null) nbt.method_10582("variant", id.toString());
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_7375 v = nbt.method_10545("variant") ? class_7923.field_41163.method_10223(class_2960.method_12829(nbt.method_10558("variant"))) : null;
        if (v != null) variant = v;
    }
}
