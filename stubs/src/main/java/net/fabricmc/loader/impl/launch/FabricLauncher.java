// Stand-in for Fabric Loader (net.fabricmc.loader.impl.launch.FabricLauncher, the launcher's class-loading face).
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import net.fabricmc.api.EnvType;

public interface FabricLauncher {
    /**
     * The class file of a class on the class path, named by its runtime name. With runTransformers the access widener is applied
     * (the bytes Mixin reads as its input); Mixin itself is never applied here. Null if there is no such class.
     */
    byte[] getClassByteArray(String name, boolean runTransformers) throws IOException;

    ClassLoader getTargetClassLoader();

    EnvType getEnvironmentType();

    boolean isClassLoaded(String name);

    InputStream getResourceAsStream(String name);

    boolean isDevelopment();
}
