// Stand-in for Fabric API (client model loading impl: the registered model loading plugins, in order).
package net.fabricmc.fabric.impl.client.model.loading;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public final class ModelLoadingPluginManager {
    private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    private ModelLoadingPluginManager() {}

    public static synchronized void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }

    /** Runs over every registered plugin, in registration order. */
    public static synchronized void forEachPlugin(Consumer<ModelLoadingPlugin> action) { List.copyOf(PLUGINS).forEach(action); }
}
