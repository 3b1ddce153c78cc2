// Stand-in for Minecraft 1.20.1 (intermediary class_1092, the baked model manager: requested model ids -> models).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;

public final class class_1092 {
    /** A loaded model: the id whose JSON was found. */
    private record LoadedModel(class_2960 id) implements class_1087 {}

    private final class_1087 missing = new LoadedModel(new class_2960("builtin/missing"));
    private final Map<class_2960, class_1087> models = new HashMap<>();

    public class_1092() { reload(); }

    /** Loads every extra model the registered plugins ask for whose JSON is on the class path. */
    public void reload() {
        Set<class_2960> requested = new LinkedHashSet<>();
        ModelLoadingPluginManager.forEachPlugin(plugin -> plugin.onInitializeModelLoader(new ModelLoadingPlugin.Context() {
            @Override public void addModels(class_2960... ids) { requested.addAll(java.util.List.of(ids)); }
            @Override public void addModels(java.util.Collection<? extends class_2960> ids) { requested.addAll(ids); }
        }));
        models.clear();
        for (class_2960 id : requested) {
            String path = id instanceof class_1091 m && m.method_4740().equals("inventory") ? "item/" + id.method_12832() : id.method_12832();
            if (class_1092.class.getResource("/assets/" + id.method_12836() + "/models/" + path + ".json") != null) models.put(id, new LoadedModel(id));
        }
    }

    public class_1087 method_4742(class_1091 id) { return models.getOrDefault(id, missing); }

    public class_1087 method_4744() { return missing; }
}
