// Stand-in for Fabric API (client rendering impl: the registered entity model layers and their providers).
package net.fabricmc.fabric.impl.client.rendering;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry.TexturedModelDataProvider;
import net.minecraft.class_5601;

public final class EntityModelLayerImpl {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerImpl() {}

    public static synchronized void register(class_5601 layer, TexturedModelDataProvider provider) { PROVIDERS.put(layer, provider); }

    /** Every registered layer with its provider, in registration order. */
    public static synchronized void forEachLayer(BiConsumer<class_5601, TexturedModelDataProvider> action) { new LinkedHashMap<>(PROVIDERS).forEach(action); }
}
