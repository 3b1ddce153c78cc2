// Stand-in for Fabric Loader's launch steps shared by KnotServer and KnotClient (entrypoints, hand-over to the game).
package net.fabricmc.loader.impl.launch.knot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;
import net.fabricmc.loader.impl.FabricLoaderImpl;

final class KnotLaunch {
    static final String ENTRY = "runStandIn";

    private KnotLaunch() { }

    static <T> void entrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        FabricLoaderImpl.INSTANCE.invokeEntrypoints(key, type, invoker);
    }

    /** Calls {@code public static void runStandIn(String[] args)} of the game class inside the Knot loader. */
    static void handOver(ClassLoader loader, String gameClass, String[] args) throws Throwable {
        Class<?> game;
        try {
            game = Class.forName(gameClass, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stand-in game class " + gameClass + " is missing", e);
        }
        Method entry;
        try {
            entry = game.getMethod(ENTRY, String[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Stand-in game entry " + gameClass + "." + ENTRY + "(String[]) is missing", e);
        }
        if (!Modifier.isStatic(entry.getModifiers())) throw new IllegalStateException(gameClass + "." + ENTRY + "(String[]) must be static");
        try {
            entry.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
