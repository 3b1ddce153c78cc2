/*
 * Starts the server two ways and checks that the mod's commands answer. consoleSession launches
 * the loader's server entry point in a separate JVM, writes a fixed script to its standard input
 * and compares every output line after the ready line with an exact list.
 * registeredContentAndPlayerCommands hands playerBody, by name, to Host.run. playerBody checks
 * four registry ids, then sends commands as a joined player and inspects the held tool, its tag
 * and the dropped item entities. The exact error texts pin the argument bounds and cursor
 * positions that the commands report.
 */
package com.selsaria.phenotype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** The stand-in server started through the loader as a user starts it, and the mod's commands answering typed input. */
class ServerStartTest {
    /** KnotServer.main in its own JVM, commands typed on standard input as the console. */
    @Test
    void consoleSession() throws Exception {
        Path dir = Files.createTempDirectory("server-start");
        // Falls back to the JVM's own class path when the property is not set, so the child
        // process sees the same classes as the test.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
                "net.fabricmc.loader.impl.launch.knot.KnotServer", "--world", "world")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream in try-with-resources ends the child's input right after "stop", so
        // the session cannot wait for more commands.
        try (OutputStream in = server.getOutputStream()) {
            // The expected lines below follow this order. "give" fails with a NullPointerException
            // because the console has no player. "scale 5" fails at position 16, the length of
            // "genome_gm scale ". "bogus" fails at position 10, just after "genome_gm ".
            in.write(String.join("\n", "genome_tasks status", "genome_gm give", "genome_story build_map",
                    "genome_gm scale 5", "genome_gm bogus", "stop", "").getBytes(StandardCharsets.UTF_8));
        }
        // Standard error is merged into standard output, so this one stream holds the whole log,
        // which is read only after the process has exited.
        assertTrue(server.waitFor(60, TimeUnit.SECONDS), "the server stops on 'stop'");
        String log = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The full log is the assertion message, so any failing check shows the server's output.
        assertEquals(0, server.exitValue(), log);
        List<String> lines = log.lines().toList();
        // done > 0 requires the ready line to be present and not the first line, and the expected
        // list is compared with everything after it.
        int done = lines.indexOf("Done! Stand-in server \"world\" is running; type stop to end.");
        assertTrue(lines.stream().anyMatch(l -> l.endsWith("Genome Phenotype mod initialized")) && done > 0, log);
        assertEquals(List.of(
                "genome_phenotype:free_play · 可用 / Available",
                "An unexpected error occurred trying to execute that command: java.lang.NullPointerException: Cannot invoke \"net.minecraft.class_3222.method_7270(net.minecraft.class_1799)\" because \"player\" is null",
                "World content is disabled.",
                "Float must not be more than 1.24, found 5.0 at position 16: ..._gm scale <--[HERE]",
                "Incorrect argument for command at position 10: genome_gm <--[HERE]",
                "Stopped."), lines.subList(done + 1, lines.size()), log);
    }

    /** In the loader: the registered ids, and the commands answering a player (operator, then not). */
    @Test
    void registeredContentAndPlayerCommands() throws Throwable {
        // The body is named by a string, so renaming playerBody means changing this argument too.
        Host.run(ServerStartTest.class, "playerBody");
    }

    static void playerBody() {
        // Looks up sample_archive in two registries, one for the placed block and one for its item
        // form.
        assertTrue(class_7923.field_41175.method_10250(new class_2960("genome_phenotype", "sample_archive")), "block");
        assertTrue(class_7923.field_41178.method_10250(new class_2960("genome_phenotype", "sample_archive")), "block item");
        assertTrue(class_7923.field_41178.method_10250(new class_2960("genome_phenotype", "enhanced_flying_white_spawn_egg")), "item");
        assertTrue(class_7923.field_41177.method_10250(new class_2960("genome_phenotype", "flying_white")), "entity type");
        try (TestServer server = TestServer.start("world")) {
            class_3222 player = server.join("Alex");
            // The player starts as an operator, because the same command becomes unknown only
            // after the permission level is set to 0 below.
            assertEquals(List.of("GM tool given."), server.command(player, "/genome_gm give"));
            class_1799 tool = player.method_6047();
            assertTrue(tool.method_31574(ModItems.PHENOTYPE_GM_TOOL), "the tool is in hand");
            assertEquals(List.of("Body scale 1.1"), server.command(player, "/genome_gm scale 1.1"));
            // 0.5 is below the lower bound of 0.82, and position 16 points just past "genome_gm
            // scale ".
            assertEquals(List.of("Float must not be less than 0.82, found 0.5 at position 16: ..._gm scale <--[HERE]"),
                    server.command(player, "/genome_gm scale 0.5"));
            // The tool's BodyScale tag still holds the 1.1 set before, so a refused argument never
            // reaches the item.
            assertEquals(1.1F, tool.method_7969().method_10583("BodyScale"), "the refused value changed nothing");
            assertEquals(List.of("Story: Prologue | 0/3 samples | trust=0"), server.command(player, "/genome_story status"));
            assertEquals(List.of("World content is disabled."), server.command(player, "/genome_story build_map"));
            assertEquals(List.of("genome_phenotype:free_play · 可用 / Available"), server.command(player, "/genome_tasks status"));
            // With a full inventory the tool is dropped at the player's feet, not lost.
            for (int slot = 0; slot < 36; slot++) player.method_31548().method_5447(slot, new class_1799(class_1802.field_20391, 64));
            assertEquals(List.of("GM tool given."), server.command(player, "/genome_gm give"));
            // Counts item entities in the player's box grown by 2 whose stack is the GM tool;
            // exactly one means the second tool fell beside the player.
            assertEquals(1, server.world().method_8390(class_1542.class, player.method_5829().method_1014(2),
                    e -> e.method_6983().method_31574(ModItems.PHENOTYPE_GM_TOOL)).size());

            // At level 0 the command tree hides the command completely, so the error points to
            // position 0 instead of an argument.
            player.setPermissionLevel(0);
            assertEquals(List.of("Unknown command at position 0: <--[HERE]"),
                    server.command(player, "/genome_gm give"));
        }
    }
}
