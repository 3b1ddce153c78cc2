// Stand-in for Minecraft 1.20.1 (intermediary class_1863, the recipe manager: recipes by type and id, read from data/<ns>/recipes).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

public class class_1863 {
    private Map<class_3956<?>, Map<class_2960, class_1860<?>>> field_9023 = Map.of();
    private Map<class_2960, class_1860<?>> field_36308 = Map.of();

    /** Reads every data/<ns>/<folder>/**.json of the resource manager; ids drop the folder and ".json". */
    public static Map<class_2960, JsonElement> readJson(class_3300 manager, String folder) {
        Map<class_2960, JsonElement> out = new TreeMap<>();
        manager.method_14488(folder, id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2960 id = new class_2960(file.method_12836(), path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.method_43039()) {
                out.put(id, JsonParser.parseReader(reader));
            } catch (Exception e) {
                System.err.println("Couldn't read " + folder + " file " + id + ": " + e);
            }
        });
        return out;
    }

    /** Loads all recipes of the resource manager (the server start calls this). */
    public void reload(class_3300 manager) { method_20705(readJson(manager, "recipes"), manager, null); }

    public void method_20705(Map<class_2960, JsonElement> map, class_3300 manager, class_3695 profiler) {
        Map<class_3956<?>, Map<class_2960, class_1860<?>>> byType = new HashMap<>();
        Map<class_2960, class_1860<?>> byId = new LinkedHashMap<>();
        for (Map.Entry<class_2960, JsonElement> entry : map.entrySet()) {
            class_2960 id = entry.getKey();
            try {
                class_1860<?> recipe = method_17720(id, entry.getValue().getAsJsonObject());
                byType.computeIfAbsent(recipe.method_17716(), t -> new LinkedHashMap<>()).put(id, recipe);
                byId.put(id, recipe);
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        }
        this.field_9023 = byType;
        this.field_36308 = byId;
    }

    public static class_1860<?> method_17720(class_2960 id, JsonObject json) {
        if (!json.has("type")) throw new JsonParseException("Missing type, expected to find a string");
        Object serializers = class_1865.field_9035;
        String type = json.get("type").getAsString();
        class_1865<?> serializer = class_7923.field_41189.method_17966(class_2960.method_12829(type))
            .orElseThrow(() -> new JsonParseException("Invalid or unsupported recipe type '" + type + "'"));
        return serializer.method_8121(id, json);
    }

    public void method_20702(Iterable<class_1860<?>> recipes) {
        Map<class_3956<?>, Map<class_2960, class_1860<?>>> byType = new HashMap<>();
        Map<class_2960, class_1860<?>> byId = new LinkedHashMap<>();
        for (class_1860<?> recipe : recipes) {
            if (byId.put(recipe.method_8114(), recipe) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.method_8114());
            byType.computeIfAbsent(recipe.method_17716(), t -> new LinkedHashMap<>()).put(recipe.method_8114(), recipe);
        }
        this.field_9023 = byType;
        this.field_36308 = byId;
    }

    /** Adds one recipe, keeping the others. */
    public void add(class_1860<?> recipe) {
        List<class_1860<?>> all = new ArrayList<>(field_36308.values());
        all.removeIf(r -> r.method_8114().equals(recipe.method_8114()));
        all.add(recipe);
        method_20702(all);
    }

    public Optional<? extends class_1860<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(field_36308.get(id));
    }

    public Collection<class_1860<?>> method_8126() {
        List<class_1860<?>> all = new ArrayList<>();
        for (Map<class_2960, class_1860<?>> m : field_9023.values()) all.addAll(m.values());
        return all;
    }

    public Stream<class_2960> method_8127() { return field_36308.keySet().stream(); }

    @SuppressWarnings("unchecked")
    private <C extends class_1263, T extends class_1860<C>> Collection<T> ofType(class_3956<T> type) {
        return (Collection<T>) (Collection<?>) field_9023.getOrDefault(type, Map.of()).values();
    }

    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (T recipe : this.<C, T>ofType(type)) if (recipe.method_8115(inventory, world)) return Optional.of(recipe);
        return Optional.empty();
    }

    public <C extends class_1263, T extends class_1860<C>> List<T> method_30027(class_3956<T> type) {
        return new ArrayList<>(this.<C, T>ofType(type));
    }

    /**
     * Returns matches in recipe-map order; vanilla sorts them by the translation key of each
     * recipe's output.
     */
    public <C extends class_1263, T extends class_1860<C>> List<T> method_17877(class_3956<T> type, C inventory, class_1937 world) {
        List<T> out = new ArrayList<>();
        for (T recipe : this.<C, T>ofType(type)) if (recipe.method_8115(inventory, world)) out.add(recipe);
        return out;
    }

    /**
     * The returned getter looks recipes up afresh on each call; vanilla's remembers the last
     * matching recipe id and tries that recipe first.
     */
    public static <C extends class_1263, T extends class_1860<C>> class_7266<C, T> method_42302(class_3956<T> type) {
        return (inventory, world) -> world.method_8433().method_8132(type, inventory, world);
    }

    @FunctionalInterface
    public interface class_7266<C extends class_1263, T extends class_1860<C>> {
        Optional<T> method_42303(C inventory, class_1937 world);
    }
}
