// Stand-in for Minecraft 1.20.1 (intermediary class_1826, a spawn egg for one entity type).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> SPAWN_EGGS = new LinkedHashMap<>();
    private final class_1299<?> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type; this.primaryColor = primaryColor; this.secondaryColor = secondaryColor;
        SPAWN_EGGS.put(type, this);
    }

    public static class_1826 method_8019(class_1299<?> type) { return SPAWN_EGGS.get(type); }
    public static Iterable<class_1826> method_8017() { return SPAWN_EGGS.values(); }
    public int method_8016(int tintIndex) { return tintIndex == 0 ? primaryColor : secondaryColor; }
    /**
     * Ignores the compound, unlike Minecraft, which can take the type from an EntityTag id in it.
     */
    public class_1299<?> method_8015(class_2487 nbt) { return type; }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) return class_1269.field_5812;
        class_2338 at = context.method_8037();
        // Minecraft also retypes clicked spawners and tests the collision shape rather than air.
        class_2338 pos = world.method_8320(at).method_26215() ? at : at.method_10093(context.method_8038());
        class_1297 entity = method_8015(context.method_8041().method_7969()).method_5883(world);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0F, 0F);
        world.method_8649(entity);
        context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
