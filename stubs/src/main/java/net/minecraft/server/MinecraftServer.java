// Stand-in for Minecraft 1.20.1 (net.minecraft.server.MinecraftServer, the game server: the overworld and the Nether, 20 ticks a second, a console).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2598;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_2991;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5483;
import net.minecraft.class_5485;
import net.minecraft.class_60;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_6862;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

public class MinecraftServer {
    /** The vanilla biomes the game knows without any data pack, by the dimension whose biome source places them. */
    private static final List<String> OVERWORLD_BIOMES = List.of("plains", "sunflower_plains", "snowy_plains", "ice_spikes", "desert",
            "swamp", "mangrove_swamp", "forest", "flower_forest", "birch_forest", "dark_forest", "old_growth_birch_forest",
            "old_growth_pine_taiga", "old_growth_spruce_taiga", "taiga", "snowy_taiga", "savanna", "savanna_plateau", "windswept_hills",
            "windswept_gravelly_hills", "windswept_forest", "windswept_savanna", "jungle", "sparse_jungle", "bamboo_jungle", "badlands",
            "eroded_badlands", "wooded_badlands", "meadow", "cherry_grove", "grove", "snowy_slopes", "frozen_peaks", "jagged_peaks",
            "stony_peaks", "river", "frozen_river", "beach", "snowy_beach", "stony_shore", "warm_ocean", "lukewarm_ocean",
            "deep_lukewarm_ocean", "ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean", "frozen_ocean", "deep_frozen_ocean",
            "mushroom_fields", "dripstone_caves", "lush_caves", "deep_dark");
    private static final List<String> NETHER_BIOMES = List.of("nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
    protected final List<class_3218> worlds = new ArrayList<>();
    private final Map<class_5321<class_1937>, class_3218> worldsByKey = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();
    private final class_60 lootManager = new class_60();
    private final class_2989 advancementLoader = new class_2989();
    private final class_2991 functionManager = new class_2991();
    private final class_5455 registryManager = new class_5455.Simple();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2995 scoreboard = new class_2995(this);
    private final class_5219 saveProperties;
    private final Path worldDirectory;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_2170 commandManager;
    private volatile boolean running = true;
    private Thread serverThread;
    private int ticks;

    public MinecraftServer(String levelName, long seed, class_2794 generator) {
        this.saveProperties = new class_5219(levelName);
        this.worldDirectory = Path.of(levelName).toAbsolutePath().normalize();
        // Only the overworld and the Nether are created, the Nether always with noise generation,
        // while the game also creates the End.
        for (class_3218 world : List.of(new class_3218(this, class_1937.field_25179, seed, generator),
                new class_3218(this, class_1937.field_25180, seed, new class_2794.Noise()))) {
            worlds.add(world);
            worldsByKey.put(world.method_27983(), world);
        }
    }

    /** Starts the stand-in server on this thread and returns when it stops. Arguments: --world NAME, --seed N, --flat. */
    public static void runStandIn(String[] args) {
        String world = "world";
        long seed = 0L;
        boolean flat = false;
        for (int i = 0; i < args.length; i++) {
            if ("--world".equals(args[i]) && i + 1 < args.length) world = args[++i];
            else if ("--seed".equals(args[i]) && i + 1 < args.length) seed = Long.parseLong(args[++i]);
            else if ("--flat".equals(args[i])) flat = true;
        }
        MinecraftServer server = new MinecraftServer(world, seed, flat ? new class_2794.Flat() : new class_2794.Noise());
        server.startConsole();
        server.run();
    }

    /** Starts, then ticks 20 times a second until stopped; then fires the stop events. */
    public void run() {
        startStandIn();
        // A SERVER_STARTED listener may already have stopped it (the in-server harnesses do).
        if (running) System.out.println("Done! Stand-in server \"" + saveProperties.method_150() + "\" is running; type stop to end.");
        long next = System.nanoTime();
        while (running) {
            runTasks();
            if (!running) break;
            tick();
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
                // When a tick runs late, the schedule restarts from now, so lost ticks are never
                // made up; the game instead runs ticks back to back to catch up and skips ahead
                // only when more than two seconds behind.
                next = System.nanoTime();
            }
        }
        stopStandIn();
    }

    /** The start-up part of run() on this thread: data packs, SERVER_STARTING, commands, SERVER_STARTED. */
    public void startStandIn() {
        serverThread = Thread.currentThread();
        loadData();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        // The command manager exists only from here on, so SERVER_STARTING listeners see null from
        // method_3734; in the game it is built with the data packs before the server starts.
        commandManager = new class_2170(class_2170.class_5364.field_25419, new class_7157() {});
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** The end of run(): SERVER_STOPPING, players leave, SERVER_STOPPED. */
    public void stopStandIn() {
        running = false;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) playerManager.method_14611(player);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
        System.out.println("Stopped.");
    }

    /** One server tick: START_SERVER_TICK, every world's tick, END_SERVER_TICK. */
    public void tick() {
        // No autosave happens here, while the game saves all worlds every 6000 ticks.
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Each world gets a supplier that always says to keep ticking; the game passes one that
        // turns false once the tick's time budget is spent.
        for (class_3218 world : worlds) world.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Data packs: every class path root with a data folder, then the world's datapacks/* folders. */
    private void loadData() {
        List<Path> packs = new ArrayList<>();
        Path datapacks = worldDirectory.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> list = Files.list(datapacks)) {
                list.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                System.err.println("Cannot list data packs: " + e);
            }
        }
        class_3300 manager = class_3300.ofPacks(class_3264.field_14190, packs);
        recipeManager.reload(manager);
        lootManager.reload(manager);
        functionManager.reload(manager);
        ResourceManagerHelper.get(class_3264.field_14190).reload(manager);
        loadWorldgen(manager);
        List<BiomeSelectionContext> biomes = new ArrayList<>();
        var biomeRegistry = registryManager.method_30530(class_7924.field_41236);
        var overworldBiomes = method_30002().method_14178().method_12129().method_12098().method_28443();
        for (class_1959 biome : biomeRegistry) {
            class_5321<class_1959> key = biomeRegistry.method_29113(biome).orElse(null);
            boolean inOverworld = overworldBiomes.stream().anyMatch(entry -> entry.comp_349() == biome);
            biomes.add(new BiomeSelectionContext() {
                @Override public class_5321<class_1959> getBiomeKey() { return key; }
                @Override public class_1959 getBiome() { return biome; }
                @Override public boolean hasTag(class_6862<class_1959> tag) { return biomeRegistry.isInTag(tag, biome); }
                @Override public boolean isInOverworld() { return inOverworld; }
            });
        }
        BiomeModifications.apply(biomes, registryManager.method_30530(class_7924.field_41245));
    }

    /** The vanilla biomes, then biomes and placed features from the data packs' worldgen folders (as plain entries: nothing
     * generates), then the biome tags. The Nether's biome source places the vanilla Nether biomes, the overworld's all others. */
    private void loadWorldgen(class_3300 manager) {
        var biomeRegistry = registryManager.method_30530(class_7924.field_41236);
        List<class_2960> biomeIds = new ArrayList<>();
        for (String name : OVERWORLD_BIOMES) biomeIds.add(new class_2960("minecraft", name));
        for (String name : NETHER_BIOMES) biomeIds.add(new class_2960("minecraft", name));
        biomeIds.addAll(class_1863.readJson(manager, "worldgen/biome").keySet());
        for (var id : biomeIds) {
            if (biomeRegistry.method_10250(id)) continue;
            class_1959 biome = class_2378.method_10230(biomeRegistry, id, new class_1959(new class_5483(), new class_5485()));
            boolean nether = id.method_12836().equals("minecraft") && NETHER_BIOMES.contains(id.method_12832());
            method_3847(nether ? class_1937.field_25180 : class_1937.field_25179).method_14178().method_12129().method_12098().method_28443()
                    .add(new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, id), biome));
        }
        var placed = registryManager.method_30530(class_7924.field_41245);
        for (var id : class_1863.readJson(manager, "worldgen/placed_feature").keySet())
            if (!placed.method_10250(id)) class_2378.method_10230(placed, id, new class_6796(null));
        class_1863.readJson(manager, "tags/worldgen/biome").forEach((id, json) -> {
            List<class_1959> values = new ArrayList<>();
            for (var value : json.getAsJsonObject().getAsJsonArray("values")) biomeRegistry.method_17966(new class_2960(value.getAsString())).ifPresent(values::add);
            biomeRegistry.putTag(class_6862.method_40092(class_7924.field_41236, id), values);
        });
    }

    private void startConsole() {
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while (running && (line = in.readLine()) != null) {
                    String command = line.trim();
                    if (command.isEmpty()) continue;
                    execute(() -> runConsoleCommand(command));
                }
            } catch (IOException e) {
                System.err.println("Console closed: " + e);
            }
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
    }

    /** A console line: "stop" ends the server, anything else runs as an operator (level 4) command. */
    public void runConsoleCommand(String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        // "stop" is handled here without the command dispatcher, while in the game it is a
        // registered command that needs operator level 4.
        if (line.equals("stop")) {
            method_3747(false);
            return;
        }
        if (commandManager != null) commandManager.method_44252(method_3739(), line);
    }

    /** Joins a stand-in player (no client) at the overworld spawn: the player manager fires the JOIN event. */
    public class_3222 joinStandInPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, new GameProfile(id, name));
        var spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, world.method_43127(), 0.0F);
        playerManager.method_14570(new class_2535(class_2598.field_11941), player);
        return player;
    }

    /** Runs the task on the server thread: now when called there, otherwise before the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    public boolean method_18854() { return Thread.currentThread() == serverThread; }
    public boolean method_3806() { return running; }

    /** Stops the server: the tick loop ends, then SERVER_STOPPING and SERVER_STOPPED fire. */
    public void method_3747(boolean waitForShutdown) {
        // The waitForShutdown flag is ignored and this returns at once, unlike the game, which
        // waits for the server thread to end when the flag is true.
        running = false;
    }

    public Iterable<class_3218> method_3738() { return worlds; }
    public class_3218 method_30002() { return worlds.isEmpty() ? null : worlds.get(0); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worldsByKey.get(key); }
    public class_1928 method_3767() { return gameRules; }
    public class_1863 method_3772() { return recipeManager; }
    public class_60 method_3857() { return lootManager; }
    public class_2989 method_3851() { return advancementLoader; }
    public class_2991 method_3740() { return functionManager; }
    public class_5455 method_30611() { return registryManager; }
    public class_3324 method_3760() { return playerManager; }
    public class_2995 method_3845() { return scoreboard; }
    public class_5219 method_27728() { return saveProperties; }
    public class_2170 method_3734() { return commandManager; }
    public int method_3780() { return ticks; }
    /**
     * The same mode is always returned, while the game reads the default game mode from the
     * world's save properties.
     */
    public class_1934 method_3790() { return class_1934.field_9215; }
    public Path method_27050(class_5218 path) { return worldDirectory.resolve(path.method_27423()).normalize(); }

    /** Nothing is saved to disk by the stand-in. */
    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) { return true; }

    /** The console: operator level 4 in the overworld; feedback goes to standard output. */
    public class_2168 method_3739() {
        return new class_2168(this, method_30002(), null, 4, text -> System.out.println(text.getString()));
    }
}
