// Stand-in for Fabric API (net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry, default attributes of living entity types).
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {}

    /** Sets the type's default attributes; new entities of the type start with them. */
    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) { register(type, builder.method_26866()); }

    public static void register(class_1299<? extends class_1309> type, class_5132 container) {
        if (type.defaultAttributes() != null) System.out.println("[FabricDefaultAttributeRegistry] Overriding existing registration for entity type " + type);
        type.setDefaultAttributes(container);
    }
}
