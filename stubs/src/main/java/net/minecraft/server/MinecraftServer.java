// Stand-in for Minecraft 1.20.1 (net.minecraft.server.MinecraftServer, the game server).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_3218;

public class MinecraftServer {
    protected final List<class_3218> worlds = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();

    public Iterable<class_3218> method_3738() { return worlds; }
    public class_3218 method_30002() { return worlds.isEmpty() ? null : worlds.get(0); }
    public class_1928 method_3767() { return gameRules; }
    public class_1863 method_3772() { return recipeManager; }
}
