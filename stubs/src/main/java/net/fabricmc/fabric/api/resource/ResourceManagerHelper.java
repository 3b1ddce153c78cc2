// Stand-in for Fabric API (resource: ResourceManagerHelper, reload listeners per resource type).
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {}

    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener l : listeners)
            if (l.getFabricId().equals(listener.getFabricId())) throw new IllegalStateException("Duplicate reload listener " + listener.getFabricId());
        listeners.add(listener);
    }

    /** Runs every listener in registration order (the stand-in server calls this when its data loads). */
    public synchronized void reload(class_3300 manager) {
        for (IdentifiableResourceReloadListener l : listeners) l.reloadFrom(manager);
    }
}
