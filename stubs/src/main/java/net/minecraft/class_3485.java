// Stand-in for Minecraft 1.20.1 (intermediary class_3485, the structure template manager: loads data/<ns>/structures/<path>.nbt from the class path).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return templates.computeIfAbsent(id, this::load);
    }

    private Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structures/" + id.method_12832() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Only the class path is searched, unlike the game's manager, which also looks in the
        // world's generated structures folder and the loaded data packs.
        try (InputStream in = (loader != null ? loader : class_3485.class.getClassLoader()).getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            class_3499 template = new class_3499();
            template.method_15183(class_2507.method_10629(in));
            return Optional.of(template);
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
