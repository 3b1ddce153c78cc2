// Stand-in for Fabric Loader (net.fabricmc.loader.api.FabricLoader, the loader's public face).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

    <T> List<T> getEntrypoints(String key, Class<T> type);

    boolean isModLoaded(String id);

    Optional<ModContainer> getModContainer(String id);

    Collection<ModContainer> getAllMods();

    EnvType getEnvironmentType();

    boolean isDevelopmentEnvironment();

    Path getGameDir();

    Path getConfigDir();

    String[] getLaunchArguments(boolean sanitize);
}
