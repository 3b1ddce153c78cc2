// Stand-in for Fabric Loader's server launcher (Knot for the server side, then the stand-in dedicated server).
package net.fabricmc.loader.impl.launch.knot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public final class KnotServer {
    static final String SERVER_CLASS = "net.minecraft.server.MinecraftServer";

    private KnotServer() { }

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = new Knot(EnvType.SERVER).init(args);
        KnotLaunch.entrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        KnotLaunch.handOver(loader, SERVER_CLASS, args);
    }
}
