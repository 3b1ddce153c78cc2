// Stand-in for Fabric API (resource: SimpleSynchronousResourceReloadListener, reloads on the calling thread).
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_3300;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener {
    void method_14491(class_3300 manager);

    @Override
    default void reloadFrom(class_3300 manager) {
        method_14491(manager);
    }
}
