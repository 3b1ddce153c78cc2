// Stand-in for Fabric API (resource: IdentifiableResourceReloadListener, a reload listener with an id).
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public interface IdentifiableResourceReloadListener {
    class_2960 getFabricId();

    /** Reloads from the manager (the host runs this in its reload stages; the stand-in calls it directly). */
    void reloadFrom(class_3300 manager);
}
