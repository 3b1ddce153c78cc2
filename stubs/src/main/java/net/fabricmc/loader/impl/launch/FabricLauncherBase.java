// Stand-in for Fabric Loader (net.fabricmc.loader.impl.launch.FabricLauncherBase, holds the active launcher).
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;
import org.spongepowered.asm.mixin.MixinEnvironment;

public abstract class FabricLauncherBase implements FabricLauncher {
    private static FabricLauncher launcher;
    private static boolean mixinReady;

    public static FabricLauncher getLauncher() { return launcher; }

    protected static void setLauncher(FabricLauncher value) {
        if (launcher != null && launcher != value) throw new IllegalStateException("A launcher is already active: " + launcher);
        launcher = value;
    }

    public static boolean isMixinReady() { return mixinReady; }

    /** Moves Mixin from its pre-init phase to DEFAULT, where the mod configurations are selected. */
    protected static void finishMixinBootstrapping() {
        if (mixinReady) throw new IllegalStateException("Mixin bootstrapping already finished");
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to its DEFAULT phase", e);
        }
        mixinReady = true;
    }

    /**
     * Always false, where Fabric Loader's Knot launcher reads the fabric.development system
     * property.
     */
    @Override public boolean isDevelopment() { return false; }
}
