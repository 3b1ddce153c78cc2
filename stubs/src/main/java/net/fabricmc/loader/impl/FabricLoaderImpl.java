// Stand-in for Fabric Loader (net.fabricmc.loader.impl.FabricLoaderImpl: reads fabric.mod.json files, keeps mods and entrypoints).
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    public static final String VERSION = "0.14.22";
    public static final String MINECRAFT_VERSION = "1.20.1";
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");

    /** One mixin configuration named by a mod, with the side it is limited to (null: both). */
    public record MixinConfigEntry(String config, EnvType environment) { }

    /** A mod found through a fabric.mod.json (or one of the built-in ones). */
    public static final class Mod implements ModContainer, ModMetadata {
        private final String id;
        private final Version version;
        private final String name;
        private final String description;
        private final String type;
        private final List<Path> roots;
        final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        final List<MixinConfigEntry> mixins = new ArrayList<>();
        final Map<String, String> depends = new LinkedHashMap<>();
        String accessWidener;

        Mod(String id, String version, String name, String description, String type, List<Path> roots) {
            this.id = id;
            this.version = Version.parse(version);
            this.name = name;
            this.description = description;
            this.type = type;
            this.roots = roots;
        }

        @Override public ModMetadata getMetadata() { return this; }
        @Override public List<Path> getRootPaths() { return roots; }
        @Override public String getType() { return type; }
        @Override public String getId() { return id; }
        @Override public Version getVersion() { return version; }
        @Override public String getName() { return name; }
        @Override public String getDescription() { return description; }
        public List<MixinConfigEntry> getMixinConfigs() { return Collections.unmodifiableList(mixins); }
        public String getAccessWidener() { return accessWidener; }
        public Map<String, List<String>> getEntrypointValues() { return Collections.unmodifiableMap(entrypoints); }
        @Override public String toString() { return id + " " + version.getFriendlyString(); }
    }

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private boolean loaded;
    private EnvType environment = EnvType.SERVER;
    private Path gameDir = Path.of(".");
    private ClassLoader targetLoader;
    private String[] launchArguments = new String[0];

    private FabricLoaderImpl() { }

    /** Called by Knot before anything else: side, game directory and the loader that mod classes load in. */
    public synchronized void setup(EnvType environment, Path gameDir, ClassLoader targetLoader, String[] args) {
        this.environment = environment;
        this.gameDir = gameDir.toAbsolutePath().normalize();
        this.targetLoader = targetLoader;
        this.launchArguments = args.clone();
        ensureLoaded();
    }

    public synchronized ClassLoader getTargetClassLoader() {
        if (targetLoader != null) return targetLoader;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : FabricLoaderImpl.class.getClassLoader();
    }

    private synchronized void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        addBuiltin("java", System.getProperty("java.specification.version"), "Java");
        addBuiltin("minecraft", MINECRAFT_VERSION, "Minecraft");
        addBuiltin("fabricloader", VERSION, "Fabric Loader");
        try {
            Enumeration<URL> found = getTargetClassLoader().getResources("fabric.mod.json");
            while (found.hasMoreElements()) readMod(found.nextElement());
        } catch (IOException e) {
            throw new RuntimeException("Failed to list fabric.mod.json files", e);
        }
        for (Mod mod : mods.values()) {
            for (String dependency : mod.depends.keySet()) {
                // Only presence is checked: the version range stored for each dependency is never
                // compared, unlike Fabric Loader, which also rejects a present mod whose version
                // is out of range.
                if (!mods.containsKey(dependency)) {
                    throw new IllegalStateException("Mod " + mod.getId() + " requires " + dependency + " " + mod.depends.get(dependency) + ", which is missing");
                }
            }
        }
        List<String> list = new ArrayList<>();
        for (Mod mod : mods.values()) list.add("\t- " + mod);
        LOGGER.info("Loading {} mods:\n{}", mods.size(), String.join("\n", list));
    }

    private void addBuiltin(String id, String version, String name) {
        mods.put(id, new Mod(id, version, name, "", "builtin", List.of()));
    }

    private void readMod(URL url) {
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new RuntimeException("Failed to read " + url, e);
        }
        String id = json.get("id").getAsString();
        if (mods.containsKey(id)) {
            LOGGER.warn("Duplicate mod {} at {} ignored", id, url);
            return;
        }
        String envText = json.has("environment") ? json.get("environment").getAsString() : "*";
        if (!envText.equals("*") && !envText.equalsIgnoreCase(environment.name())) {
            LOGGER.info("Mod {} is for environment {} only; skipped on {}", id, envText, environment);
            return;
        }
        Mod mod = new Mod(id, json.get("version").getAsString(), json.has("name") ? json.get("name").getAsString() : id,
            json.has("description") ? json.get("description").getAsString() : "", "fabric", rootsOf(url));
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    // Only the value of an object entry is read and its adapter key is ignored,
                    // while Fabric Loader picks the language adapter from it.
                    values.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
                }
                mod.entrypoints.put(entry.getKey(), values);
            }
        }
        if (json.has("mixins")) {
            for (JsonElement element : json.getAsJsonArray("mixins")) {
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    String env = object.has("environment") ? object.get("environment").getAsString() : "*";
                    mod.mixins.add(new MixinConfigEntry(object.get("config").getAsString(),
                        env.equals("*") ? null : EnvType.valueOf(env.toUpperCase(java.util.Locale.ROOT))));
                } else {
                    mod.mixins.add(new MixinConfigEntry(element.getAsString(), null));
                }
            }
        }
        if (json.has("accessWidener")) mod.accessWidener = json.get("accessWidener").getAsString();
        if (json.has("depends")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("depends").entrySet()) {
                mod.depends.put(entry.getKey(), entry.getValue().toString());
            }
        }
        mods.put(id, mod);
    }

    private static List<Path> rootsOf(URL url) {
        try {
            String text = url.toString();
            if (text.startsWith("jar:")) {
                URI jar = URI.create(text.substring(4, text.indexOf("!/")));
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(Path.of(jar), (ClassLoader) null);
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(URI.create("jar:" + jar));
                }
                return List.of(fs.getPath("/"));
            }
            return List.of(Path.of(url.toURI()).getParent());
        } catch (Exception e) {
            return List.of();
        }
    }

    public synchronized Collection<Mod> getMods() {
        ensureLoaded();
        return Collections.unmodifiableCollection(mods.values());
    }

    /** Instantiates the entrypoints of one key in the mod class loader and hands each to the consumer, in mod order. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        for (T entrypoint : getEntrypoints(key, type)) invoker.accept(entrypoint);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : getMods()) {
            for (String value : mod.entrypoints.getOrDefault(key, List.of())) {
                try {
                    result.add(type.cast(createEntrypoint(value, type)));
                } catch (Exception | LinkageError e) {
                    // Failures come out as a plain RuntimeException rather than Fabric Loader's
                    // EntrypointException.
                    throw new RuntimeException("Could not create entrypoint '" + value + "' (" + key + ") of mod " + mod.getId(), e);
                }
            }
        }
        return result;
    }

    private Object createEntrypoint(String value, Class<?> type) throws Exception {
        int split = value.indexOf("::");
        Class<?> owner = Class.forName(split < 0 ? value : value.substring(0, split), true, getTargetClassLoader());
        if (split < 0) return owner.getDeclaredConstructor().newInstance();
        String member = value.substring(split + 2);
        for (Field field : owner.getDeclaredFields()) {
            if (field.getName().equals(member) && Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                return field.get(null);
            }
        }
        // A static no-argument method is called and its return value is used, unlike Fabric
        // Loader, which wraps the named method as an implementation of the entrypoint interface.
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(member) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 0) {
                method.setAccessible(true);
                return method.invoke(null);
            }
        }
        throw new NoSuchFieldException(value);
    }

    @Override public synchronized boolean isModLoaded(String id) { ensureLoaded(); return mods.containsKey(id); }

    @Override public synchronized Optional<ModContainer> getModContainer(String id) { ensureLoaded(); return Optional.ofNullable(mods.get(id)); }

    @Override public synchronized Collection<ModContainer> getAllMods() { ensureLoaded(); return Collections.unmodifiableCollection(new ArrayList<>(mods.values())); }

    @Override public EnvType getEnvironmentType() { return environment; }

    /**
     * Always false, unlike Fabric Loader, which reads the fabric.development system property.
     */
    @Override public boolean isDevelopmentEnvironment() { return false; }

    @Override public Path getGameDir() { return gameDir; }

    /**
     * The directory is only resolved and never created, whereas Fabric Loader makes sure it
     * exists.
     */
    @Override public Path getConfigDir() { return gameDir.resolve("config"); }

    /**
     * sanitize is ignored and the full list is returned, whereas Fabric Loader strips sensitive
     * values such as access tokens when it is true.
     */
    @Override public String[] getLaunchArguments(boolean sanitize) { return launchArguments.clone(); }
}
