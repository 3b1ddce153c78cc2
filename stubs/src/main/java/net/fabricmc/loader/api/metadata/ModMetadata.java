// Stand-in for Fabric Loader (net.fabricmc.loader.api.metadata.ModMetadata, a mod's fabric.mod.json data).
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getType();
    String getId();
    Version getVersion();
    String getName();
    String getDescription();
}
