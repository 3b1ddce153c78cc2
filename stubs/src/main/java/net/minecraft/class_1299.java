// Stand-in for Minecraft 1.20.1 (intermediary class_1299, an entity type).
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

public class class_1299<T extends class_1297> {
    /** Makes an entity of a type in a world (EntityFactory). The type parameter is raw so that factories written for a narrower type (as the mod's lambdas are) still fit. */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface class_4049<T extends class_1297> { T create(class_1299 type, class_1937 world); }

    public static final class_1299<class_1657> field_6097 = vanilla("player", null, class_1311.field_17715, 0.6F, 1.8F, 32, 2);
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F, 6, 20);
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F, 8, 3);
    public static final class_1299<class_1452> field_6093 = vanilla("pig", class_1452::new, class_1311.field_6294, 0.9F, 0.9F, 10, 3);
    public static final class_1299<class_1428> field_6132 = vanilla("chicken", class_1428::new, class_1311.field_6294, 0.4F, 0.7F, 10, 3);
    public static final class_1299<class_1451> field_16281 = vanilla("cat", class_1451::new, class_1311.field_6294, 0.6F, 0.7F, 8, 3);
    public static final class_1299<class_1531> field_6131 = vanilla("armor_stand", class_1531::new, class_1311.field_17715, 0.5F, 1.975F, 10, 3);
    public static final class_1299<class_1590> field_6050 = vanilla("zombified_piglin", class_1590::new, class_1311.field_6302, 0.6F, 1.95F, 8, 3);
    public static final class_1299<class_1560> field_6091 = vanilla("enderman", class_1560::new, class_1311.field_6302, 0.6F, 2.9F, 8, 3);
    public static final class_1299<class_1481> field_6113 = vanilla("turtle", class_1481::new, class_1311.field_6294, 1.2F, 0.4F, 10, 3);
    public static final class_1299<class_1531> field_6085 = field_6131;
    public static final class_1299<class_8113.class_8123> TEXT_DISPLAY = vanilla("text_display", class_8113.class_8123::new, class_1311.field_17715, 0.0F, 0.0F, 10, 1);

    static {
        field_6051.setDefaultAttributes(class_1642.method_26940().method_26866());
        // Reuses the zombie's attributes; Minecraft gives zombified piglins their own set, with
        // attack damage 5 and no reinforcement chance.
        field_6050.setDefaultAttributes(class_1642.method_26940().method_26866());
        // Minecraft's enderman also sets follow range 64, which this set leaves out.
        field_6091.setDefaultAttributes(class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 7.0).method_26866());
        field_6093.setDefaultAttributes(class_1452.method_26882().method_26866());
        field_6132.setDefaultAttributes(class_1428.method_26879().method_26866());
        field_16281.setDefaultAttributes(class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 3.0).method_26866());
        field_6113.setDefaultAttributes(class_1308.method_26828().method_26868(class_5134.field_23716, 30.0).method_26868(class_5134.field_23719, 0.25).method_26866());
        field_6097.setDefaultAttributes(class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_23723).method_26867(class_5134.field_23726).method_26866());
        field_6131.setDefaultAttributes(class_1309.method_26827().method_26866());
    }

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private class_5132 defaultAttributes;
    private String translationKey;

    /** maxTrackDistance is in chunks (the Fabric builder passes (blocks + 15) / 16). */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackDistance, int trackTickInterval) {
        this.factory = factory; this.spawnGroup = spawnGroup; this.dimensions = dimensions;
        this.maxTrackDistance = maxTrackDistance; this.trackTickInterval = trackTickInterval;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, class_1311 group, float w, float h, int track, int interval) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), new class_1299<>(factory, group, class_4048.method_18385(w, h), track, interval));
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }
    public class_1311 method_5891() { return spawnGroup; }
    public class_4048 method_18386() { return dimensions; }
    public int method_18387() { return maxTrackDistance; }

    /** Default attributes, set by the attribute registry (FabricDefaultAttributeRegistry) or for vanilla types here. */
    public class_5132 defaultAttributes() { return defaultAttributes; }
    public void setDefaultAttributes(class_5132 attributes) { this.defaultAttributes = attributes; }

    public String method_5882() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            // An unregistered type gets "entity.unregistered" here; Minecraft's entity type
            // registry falls back to the pig's id instead.
            translationKey = id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }
    public class_2960 method_16351() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? null : new class_2960(id.method_12836(), "entities/" + id.method_12832());
    }

    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world) {
        if (!nbt.method_10545("id")) return Optional.empty();
        return class_7923.field_41177.method_17966(class_2960.method_12829(nbt.method_10558("id"))).map(type -> type.method_5883(world)).map(e -> { e.method_5651(nbt); return (class_1297) e; });
    }

    /** Creates the entity saved in nbt ("id" names its type), reads it back and passes it through the mapper. */
    public static class_1297 method_17842(class_2487 nbt, class_1937 world, Function<class_1297, class_1297> mapper) {
        // Passengers saved with the entity are not loaded or mounted here, unlike Minecraft.
        return method_5892(nbt, world).map(mapper).orElse(null);
    }

    @Override public String toString() { return method_5882(); }
}
