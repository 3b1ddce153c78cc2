// Stand-in for Fabric Loader's client launcher (Knot for the client side, then the stand-in client).
package net.fabricmc.loader.impl.launch.knot;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public final class KnotClient {
    static final String CLIENT_CLASS = "net.minecraft.class_310";

    private KnotClient() { }

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = new Knot(EnvType.CLIENT).init(args);
        KnotLaunch.entrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        KnotLaunch.entrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        KnotLaunch.handOver(loader, CLIENT_CLASS, args);
    }
}
