package com.selsaria.phenotype.testing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.knot.Knot;

/**
 * Runs a test body inside the Knot class loader, with the mod's mixins applied and the mod
 * initialised by its own entrypoints exactly as KnotServer (or KnotClient) does. Knot serves one
 * side and one init per JVM; surefire gives every test class a fresh JVM, so a class may set
 * system properties (e.g. genome.worldContent) before its first {@code run}.
 * The body is a static no-argument method of {@code owner}, loaded by name through the loader;
 * it sees game and mod classes as the started game does (use {@link TestServer} to start a server).
 */
public final class Host {
    private static ClassLoader loader;
    private static EnvType side;

    private Host() { }

    /** Runs {@code static void method()} of owner on the server side. */
    public static void run(Class<?> owner, String method) throws Throwable {
        run(EnvType.SERVER, owner, method);
    }

    public static void run(EnvType env, Class<?> owner, String method) throws Throwable {
        ClassLoader knot = loader(env);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(knot);
        try {
            Method body = Class.forName(owner.getName(), true, knot).getDeclaredMethod(method);
            body.setAccessible(true);
            body.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** The Knot loader of this JVM, set up and the mod initialised on first use. */
    public static synchronized ClassLoader loader(EnvType env) {
        if (loader == null) {
            ClassLoader knot = new Knot(env).init(new String[0]);
            FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
            if (env == EnvType.CLIENT) FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
            loader = knot;
            side = env;
        } else if (side != env) {
            throw new IllegalStateException("This JVM's Knot already runs the " + side + " side");
        }
        return loader;
    }
}
