// Stand-in for Fabric Loader's Knot launcher (sets up the mod class loader, the access widener and the real Mixin library).
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot extends FabricLauncherBase {
    private static final Logger LOGGER = LoggerFactory.getLogger("Knot");
    private static Knot active;

    private final EnvType envType;
    private final AccessWidener accessWidener = new AccessWidener();
    private KnotClassLoader classLoader;

    public Knot(EnvType envType) {
        this.envType = envType;
    }

    /**
     * Sets everything up and returns the class loader in which game and mod classes load with
     * the mods' mixins applied. Arguments: {@code --gameDir DIR} (default: working directory).
     * A second call in the same JVM returns the first loader (the Mixin library is global).
     */
    public ClassLoader init(String[] args) {
        synchronized (Knot.class) {
            if (active != null) {
                if (active.envType != envType) throw new IllegalStateException("Knot is already running for " + active.envType + ", not " + envType);
                Thread.currentThread().setContextClassLoader(active.classLoader);
                return active.classLoader;
            }
            Path gameDir = Path.of(argument(args, "--gameDir", "."));
            classLoader = new KnotClassLoader(Knot.class.getClassLoader(), this);
            setLauncher(this);
            FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
            loader.setup(envType, gameDir, classLoader, args);
            for (FabricLoaderImpl.Mod mod : loader.getMods()) {
                if (mod.getAccessWidener() == null) continue;
                try (InputStream in = getResourceAsStream(mod.getAccessWidener())) {
                    if (in == null) throw new IllegalStateException("Access widener " + mod.getAccessWidener() + " of mod " + mod.getId() + " is missing");
                    accessWidener.read(in, mod.getAccessWidener());
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read access widener of mod " + mod.getId(), e);
                }
            }
            if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", MixinServiceKnot.class.getName());
            MixinBootstrap.init();
            Map<String, String> configOwners = new HashMap<>();
            for (FabricLoaderImpl.Mod mod : loader.getMods()) {
                for (FabricLoaderImpl.MixinConfigEntry config : mod.getMixinConfigs()) {
                    if (config.environment() != null && config.environment() != envType) continue;
                    if (getResourceAsStream(config.config()) == null) throw new IllegalStateException("Mixin config " + config.config() + " of mod " + mod.getId() + " is missing");
                    Mixins.addConfiguration(config.config());
                    configOwners.put(config.config(), mod.getId());
                }
            }
            for (Config config : Mixins.getConfigs()) {
                String owner = configOwners.get(config.getName());
                if (owner == null || config.getConfig().hasDecoration(FabricUtil.KEY_MOD_ID)) continue;
                config.getConfig().decorate(FabricUtil.KEY_MOD_ID, owner);
                // Every config gets the latest compatibility level here. Fabric Loader instead
                // picks the level from the loader version that the owning mod depends on.
                config.getConfig().decorate(FabricUtil.KEY_COMPATIBILITY, FabricUtil.COMPATIBILITY_LATEST);
            }
            finishMixinBootstrapping();
            if (MixinServiceKnot.getTransformer() == null) throw new IllegalStateException("The Mixin library offered no transformer; is MixinServiceKnot the active service?");
            LOGGER.info("Knot ready for {} (game dir {})", envType, loader.getGameDir());
            active = this;
            Thread.currentThread().setContextClassLoader(classLoader);
            return classLoader;
        }
    }

    static String argument(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) return args[i + 1];
        }
        return fallback;
    }

    /** Raw class bytes to defined bytes: access widener, then Mixin (which may also generate synthetic classes). */
    byte[] transform(String name, byte[] bytes) {
        // Only the access widener and Mixin run here. Fabric Loader's transformer also strips
        // classes and members annotated for the other environment, and this stub leaves them in.
        String internal = name.replace('.', '/');
        if (bytes != null) bytes = accessWidener.apply(internal, bytes);
        IMixinTransformer transformer = MixinServiceKnot.getTransformer();
        if (transformer == null || !isMixinReady()) return bytes;
        if (bytes == null) return transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
        return transformer.transformClassBytes(name, name, bytes);
    }

    @Override
    public byte[] getClassByteArray(String name, boolean runTransformers) throws IOException {
        String internal = name.replace('.', '/');
        URL url = classLoader.getRawResource(internal);
        if (url == null) return null;
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        }
        return runTransformers ? accessWidener.apply(internal, bytes) : bytes;
    }

    @Override public ClassLoader getTargetClassLoader() { return classLoader; }
    @Override public EnvType getEnvironmentType() { return envType; }
    @Override public boolean isClassLoaded(String name) { return classLoader.isClassLoaded(name); }
    @Override public InputStream getResourceAsStream(String name) { return classLoader.getResourceAsStream(name); }
}
