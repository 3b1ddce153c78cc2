// Stand-in for Minecraft 1.20.1 (intermediary class_2680, a block state: a block and its property values).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 other) { return block == other; }
    /**
     * Only one block counts as air here; Minecraft marks several air blocks through their
     * settings.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }
    public Map<class_2769<?>, Comparable<?>> method_11656() { return values; }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.method_11902().cast(value);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        // Builds a new object on each call; Minecraft returns the one cached state for these
        // values, so there states compare with ==, while here they need equals.
        return new class_2680(block, next);
    }

    public <T extends Comparable<T>> java.util.Optional<T> method_28500(class_2769<T> property) {
        return values.containsKey(property) ? java.util.Optional.of(method_11654(property)) : java.util.Optional.empty();
    }

    public boolean method_31709() { return block instanceof class_2343; }
    public boolean method_26164(class_6862<class_2248> tag) { return class_7923.field_41175.isInTag(tag, block); }
    public class_3610 method_26227() { return block.method_9545(this); }
    public class_2464 method_26217() { return block.method_9604(this); }
    public int method_26213() { return block.settings().luminance.applyAsInt(this); }
    public boolean method_26225() { return block.settings().opaque; }

    public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26172(world, pos, class_3726.method_16194()); }
    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { return method_26215() ? class_259.method_1073() : block.method_9530(this, world, pos, context); }
    public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26215() ? class_259.method_1073() : block.method_9549(this, world, pos, class_3726.method_16194()); }

    /** Whether the collision shape covers the whole face on the given side. */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        // Each box is tested alone, so a face covered only by several boxes together counts as not
        // full; Minecraft tests the face of the whole shape.
        for (class_238 b : method_26220(world, pos).method_1090()) {
            boolean fullX = b.field_1323 <= 0 && b.field_1320 >= 1, fullY = b.field_1322 <= 0 && b.field_1325 >= 1, fullZ = b.field_1321 <= 0 && b.field_1324 >= 1;
            boolean face = switch (side) {
                case field_11033 -> b.field_1322 <= 0 && fullX && fullZ;
                case field_11036 -> b.field_1325 >= 1 && fullX && fullZ;
                case field_11043 -> b.field_1321 <= 0 && fullX && fullY;
                case field_11035 -> b.field_1324 >= 1 && fullX && fullY;
                case field_11039 -> b.field_1323 <= 0 && fullY && fullZ;
                case field_11034 -> b.field_1320 >= 1 && fullY && fullZ;
            };
            if (face) return true;
        }
        return false;
    }

    private boolean fullCube(class_265 shape) {
        for (class_238 b : shape.method_1090())
            if (b.field_1323 <= 0 && b.field_1322 <= 0 && b.field_1321 <= 0 && b.field_1320 >= 1 && b.field_1325 >= 1 && b.field_1324 >= 1) return true;
        return false;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) { return method_26225() && fullCube(method_26220(world, pos)); }
    public boolean method_26216(class_1922 world, class_2338 pos) { return method_26225() && fullCube(method_26218(world, pos)); }
    public int method_26193(class_1922 world, class_2338 pos) { return method_26216(world, pos) ? 15 : 0; }
    public boolean method_26184(class_4538 world, class_2338 pos) { return block.method_9558(this, world, pos); }
    public class_2680 method_26186(class_2470 rotation) { return block.method_9598(this, rotation); }
    public class_2680 method_26185(class_2415 mirror) { return block.method_9569(this, mirror); }
    public boolean method_26221() { return block.method_9498(this); }
    public int method_26176(class_1937 world, class_2338 pos) { return block.method_9572(this, world, pos); }

    public class_2680 method_26191(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return block.method_9559(this, direction, neighborState, world, pos, neighborPos);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
