// Stand-in for Minecraft 1.20.1 (intermediary class_3300, a resource manager over data packs).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface class_3300 {
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    Optional<class_3298> method_14486(class_2960 id);

    /** Packs are folders holding `data/` or `assets/`: every class path root that has one, then the given folders (later packs win). */
    static class_3300 ofPacks(class_3264 type, List<Path> extraPackRoots) {
        // ResourceManager has no factory like this one; the game builds its resource manager from
        // the enabled packs when it reloads.
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = class_3300.class.getClassLoader().getResources(type.method_14413());
            for (URL url : Collections.list(urls)) {
                Path dir = toPath(url.toURI());
                if (dir != null && dir.getParent() != null) roots.add(dir.getParent());
                else if (dir != null) roots.add(dir.getRoot());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list class path packs", e);
        }
        for (Path p : extraPackRoots) if (Files.isDirectory(p.resolve(type.method_14413()))) roots.add(p);
        return new Packs(type, roots);
    }

    private static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException ignored) {
            // already open
        }
        return Path.of(uri);
    }

    final class Packs implements class_3300 {
        private final class_3264 type;
        private final List<Path> roots;

        Packs(class_3264 type, List<Path> roots) {
            this.type = type;
            this.roots = List.copyOf(roots);
        }

        @Override
        public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowed) {
            Map<class_2960, class_3298> out = new TreeMap<>();
            for (Path root : roots) {
                Path data = root.resolve(type.method_14413());
                if (!Files.isDirectory(data)) continue;
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path nsDir : namespaces.toList()) {
                        String ns = nsDir.getFileName().toString().replace("/", "");
                        Path start = nsDir.resolve(startingPath);
                        if (!Files.isDirectory(start)) continue;
                        try (Stream<Path> files = Files.walk(start)) {
                            for (Path f : files.filter(Files::isRegularFile).toList()) {
                                String rel = nsDir.relativize(f).toString().replace('\\', '/');
                                class_2960 id = class_2960.method_12829(ns + ":" + rel);
                                // The pack name given here is the root's path, where the game
                                // gives the pack's id; the same holds for the single lookup below.
                                if (id != null && allowed.test(id)) out.put(id, new class_3298(root.toString(), () -> Files.newInputStream(f)));
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return out;
        }

        @Override
        public Optional<class_3298> method_14486(class_2960 id) {
            class_3298 found = null;
            for (Path root : roots) {
                Path f = root.resolve(type.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
                if (Files.isRegularFile(f)) found = new class_3298(root.toString(), () -> Files.newInputStream(f));
            }
            return Optional.ofNullable(found);
        }
    }
}
