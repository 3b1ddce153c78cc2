// Stand-in for Minecraft 1.20.1 (intermediary class_2168, a server command source).
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final int level;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, int level, Consumer<class_2561> output) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.level = level;
        this.output = output;
    }

    public boolean method_9259(int required) { return level >= required; }

    /** The same source without feedback output. */
    public class_2168 method_9217() { return new class_2168(server, world, entity, level, text -> {}); }
    public class_2168 method_9206(int level) { return new class_2168(server, world, entity, level, output); }
    public MinecraftServer method_9211() { return server; }
    public class_3218 method_9225() { return world; }
    public class_1297 method_9228() { return entity; }

    /** The player behind this source, or null (the console). */
    public class_3222 method_44023() { return entity instanceof class_3222 player ? player : null; }

    /**
     * broadcastToOps is ignored; Minecraft also sends the message to other operators and honours
     * the sendCommandFeedback game rule.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.accept(feedback.get()); }
    public void method_9213(class_2561 message) { output.accept(message); }
}
