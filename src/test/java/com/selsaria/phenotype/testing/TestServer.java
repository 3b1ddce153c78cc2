package com.selsaria.phenotype.testing;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2168;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * A started stand-in server driven by a test body inside Knot (see {@link Host}): the start-up
 * part of MinecraftServer.run() on the calling thread (which becomes the server thread), then
 * ticks, console and player commands on demand, with no loop. close() fires the stop events.
 */
public final class TestServer implements AutoCloseable {
    private final MinecraftServer server;

    private TestServer(MinecraftServer server) {
        this.server = server;
    }

    /** A server for the named world (seed 0, the normal generator), started. */
    public static TestServer start(String world) {
        return start(world, 0L, new class_2794.Noise());
    }

    public static TestServer start(String world, long seed, class_2794 generator) {
        MinecraftServer server = new MinecraftServer(world, seed, generator);
        server.startStandIn();
        return new TestServer(server);
    }

    public MinecraftServer server() { return server; }

    public class_3218 world() { return server.method_30002(); }

    public void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }

    /** Runs a command as the console (operator level 4) and returns its feedback lines. */
    public List<String> console(String command) {
        List<String> feedback = new ArrayList<>();
        class_2168 source = new class_2168(server, world(), null, 4, text -> feedback.add(text.getString()));
        server.method_3734().method_44252(source, command);
        return feedback;
    }

    /** Joins a stand-in player through the player manager (JOIN fires) as an operator (level 4). */
    public class_3222 join(String name) {
        class_3222 player = server.joinStandInPlayer(name);
        player.setPermissionLevel(4);
        return player;
    }

    /**
     * Runs a command as the player (at the player's permission level); returns the chat lines the
     * player got meanwhile, as the player's client shows them (translated by the mods' en_us.json).
     */
    public List<String> command(class_3222 player, String command) {
        int level = 4;
        while (level > 0 && !player.method_5687(level)) level--;
        int before = player.receivedMessages().size();
        class_2168 source = new class_2168(server, player.method_51469(), player, level, text -> player.method_7353(text, false));
        server.method_3734().method_44252(source, command);
        List<String> lines = new ArrayList<>();
        for (class_2561 text : player.receivedMessages().subList(before, player.receivedMessages().size())) lines.add(shown(text));
        return lines;
    }

    private static Map<String, String> clientLanguage;

    /** A text as a client with every loaded mod's assets/<id>/lang/en_us.json shows it. */
    public static String shown(class_2561 text) {
        if (clientLanguage == null) {
            Map<String, String> entries = new HashMap<>();
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                try (InputStream in = TestServer.class.getResourceAsStream("/assets/" + mod.getMetadata().getId() + "/lang/en_us.json")) {
                    if (in != null) class_2477.method_29425(in, entries::put);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            clientLanguage = entries;
        }
        if (!(text instanceof class_5250 mutable)) return text.getString();
        StringBuilder out = new StringBuilder();
        if (mutable.getKey() == null || !clientLanguage.containsKey(mutable.getKey())) {
            String all = text.getString();
            int own = all.length();
            for (class_2561 sibling : mutable.getSiblings()) own -= sibling.getString().length();
            out.append(all, 0, own);
        } else {
            Object[] args = mutable.getArgs();
            for (int i = 0; i < args.length; i++) if (args[i] instanceof class_2561 arg) args[i] = shown(arg);
            String pattern = clientLanguage.get(mutable.getKey());
            try {
                out.append(String.format(pattern, args));
            } catch (java.util.IllegalFormatException e) {
                out.append(pattern);
            }
        }
        for (class_2561 sibling : mutable.getSiblings()) out.append(shown(sibling));
        return out.toString();
    }

    @Override
    public void close() {
        server.stopStandIn();
    }
}
