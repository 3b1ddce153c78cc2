// Stand-in for Fabric Loader (net.fabricmc.loader.api.ModContainer, a loaded mod).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();

    List<Path> getRootPaths();

    default Optional<Path> findPath(String file) {
        for (Path root : getRootPaths()) {
            Path path = root.resolve(file.replace("/", root.getFileSystem().getSeparator()));
            if (java.nio.file.Files.exists(path)) return Optional.of(path);
        }
        return Optional.empty();
    }
}
