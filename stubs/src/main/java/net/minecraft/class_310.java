// Stand-in for Minecraft 1.20.1 (intermediary class_310, the client singleton; no window, nothing is drawn).
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_1937 field_1687;
    public class_1657 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private class_1092 bakedModelManager;
    private class_5599 entityModelLoader;
    private Map<class_1299<?>, class_897<?>> entityRenderers = Map.of();
    private final class_918 itemRenderer = new class_918();
    private volatile boolean running;
    private final int scaledWidth = 480, scaledHeight = 270;

    public class_310() { if (instance == null) instance = this; }

    /** The one client; made on first use when none was started. */
    public static synchronized class_310 method_1551() {
        if (instance == null) new class_310();
        return instance;
    }

    /** Closes the current screen and opens (and initializes) the given one; null closes. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public synchronized class_1092 method_1554() {
        if (bakedModelManager == null) bakedModelManager = new class_1092();
        return bakedModelManager;
    }

    /**
     * The client start after the entrypoints: loads resources, then ticks 20 times a second until
     * "stop" or the end of standard input.
     */
    public static void runStandIn(String[] args) {
        class_310 client = method_1551();
        client.reloadResources();
        System.out.println("Done! Stand-in client is running with " + client.entityRenderers.size() + " entity renderers; type stop to end.");
        client.run();
        System.out.println("Stopped.");
    }

    /** Loads what the game loads at start: baked models, entity model layers, then one renderer per registered entity type. */
    public void reloadResources() {
        method_1554().reload();
        entityModelLoader = new class_5599();
        entityRenderers = Map.copyOf(class_5619.method_32176(new class_5617.class_5618(entityModelLoader)));
    }

    /** Enters a fresh client world (the overworld) as the named player; the player becomes field_1724. */
    public class_746 joinStandInWorld(String name) {
        class_638 world = new class_638(class_1937.field_25179);
        class_746 player = new class_746(world, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        world.method_8649(player);
        field_1687 = world;
        field_1724 = player;
        return player;
    }

    public class_5599 getEntityModelLoader() { return entityModelLoader; }

    /** The renderers built by the last reloadResources, per entity type. */
    public Map<class_1299<?>, class_897<?>> getEntityRenderers() { return entityRenderers; }

    public class_918 getItemRenderer() { return itemRenderer; }

    /** Ticks 20 times a second while standard input is open and has not said "stop". */
    private void run() {
        running = true;
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while (running && (line = in.readLine()) != null) {
                    if (line.trim().equals("stop")) break;
                }
            } catch (IOException e) {
                System.err.println("Console closed: " + e);
            }
            running = false;
        }, "Client console");
        console.setDaemon(true);
        console.start();
        long next = System.nanoTime();
        while (running) {
            method_1574();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    running = false;
                }
            } else {
                next = System.nanoTime();
            }
        }
        method_1507(null);
    }

    /** One client tick: start-tick listeners, the open screen, end-tick listeners. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
