// Stand-in for Minecraft 1.20.1 (intermediary class_1856, a recipe ingredient: a set of accepted items).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    public static class_1856 method_8091(class_1935... items) {
        List<class_1792> list = new ArrayList<>();
        for (class_1935 i : items) list.add(i.method_8389());
        return new class_1856(list);
    }

    public static class_1856 method_8101(class_1799... stacks) {
        List<class_1792> list = new ArrayList<>();
        for (class_1799 s : stacks) if (!s.method_7960()) list.add(s.method_7909());
        return new class_1856(list);
    }

    public static class_1856 method_26964(java.util.stream.Stream<class_1799> stacks) { return method_8101(stacks.toArray(class_1799[]::new)); }

    public boolean method_8093(class_1799 stack) { return test(stack); }

    public static class_1856 method_52177(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        Set<class_1792> items = new LinkedHashSet<>();
        // An empty array yields an empty ingredient here, where vanilla rejects it.
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) items.addAll(method_52177(e).items);
            return new class_1856(new ArrayList<>(items));
        }
        JsonObject object = class_3518.method_15295(json, "item");
        // Unlike vanilla, a tag wins over an item key and is expanded against the item registry
        // now rather than when matching.
        if (object.has("tag")) {
            class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_12829(class_3518.method_15265(object, "tag")));
            for (class_1792 item : class_7923.field_41178) if (class_7923.field_41178.isInTag(tag, item)) items.add(item);
            return new class_1856(new ArrayList<>(items));
        }
        String id = class_3518.method_15265(object, "item");
        class_1792 item = class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + id + "'"));
        return new class_1856(List.of(item));
    }

    public static class_1856 method_8086(class_2540 buf) {
        int size = buf.method_10816();
        List<class_1792> items = new ArrayList<>();
        for (int i = 0; i < size; i++) items.add(class_7923.field_41178.method_10223(buf.method_10810()));
        return new class_1856(items);
    }

    public void method_8088(class_2540 buf) {
        // Writes a count and item ids, where vanilla writes full item stacks.
        buf.method_10804(items.size());
        for (class_1792 item : items) buf.method_10812(class_7923.field_41178.method_10221(item));
    }

    public boolean method_8103() { return items.isEmpty(); }

    public class_1799[] method_8105() {
        return items.stream().map(class_1799::new).toArray(class_1799[]::new);
    }

    @Override
    public boolean test(class_1799 stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.method_7960();
        return items.contains(stack.method_7909()) && !stack.method_7960();
    }
}
