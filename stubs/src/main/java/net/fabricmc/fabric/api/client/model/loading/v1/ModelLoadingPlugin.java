// Stand-in for Fabric API (client model loading v1: ModelLoadingPlugin, asks the model manager for extra models).
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.Collection;

import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    void onInitializeModelLoader(Context pluginContext);

    static void register(ModelLoadingPlugin plugin) { ModelLoadingPluginManager.register(plugin); }

    interface Context {
        void addModels(class_2960... ids);

        void addModels(Collection<? extends class_2960> ids);
    }
}
