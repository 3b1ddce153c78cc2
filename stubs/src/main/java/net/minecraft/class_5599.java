// Stand-in for Minecraft 1.20.1 (intermediary class_5599, the entity model loader: layer -> textured model data).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.client.rendering.EntityModelLayerImpl;

public final class class_5599 {
    private Map<class_5601, class_5607> modelParts = Map.of();

    /** Starts loaded with every layer registered so far. */
    public class_5599() { reload(); }

    /** Asks every registered layer provider for its data again. */
    public void reload() {
        Map<class_5601, class_5607> parts = new HashMap<>();
        EntityModelLayerImpl.forEachLayer((layer, provider) -> parts.put(layer, provider.createModelData()));
        modelParts = Map.copyOf(parts);
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = modelParts.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.method_32109();
    }
}
