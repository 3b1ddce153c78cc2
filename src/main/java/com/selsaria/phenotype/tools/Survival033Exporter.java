/*
 * Copies a verified save folder into a new release folder and rewrites its level.dat defaults. It
 * proceeds only if the checks file starts with PASS and contains both reload markers, the
 * DEMO_BUILT file mentions 0.3.3, and the target does not exist. It walks the source in order,
 * skipping runtime and per-player entries, copying each file and comparing its bytes. It then
 * reads level.dat through class_2507, edits the Data compound, writes it back, re-reads it to
 * confirm three fields, and writes a report.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

/** Copies one verified native-save generation and applies durable world rules. */
public final class Survival033Exporter {
    public static void main(String[] args) throws Exception {
        // All source, target and report paths resolve against the working directory.
        Path root = Path.of("").toAbsolutePath().normalize();
        Path source = root.resolve("run-survival-chinese-0.3.3/genome-survival-033");
        Path target = root.resolve("build/survival-release-0.3.3/基因生物_生存复活研究营地_0.3.3");
        String checks = Files.readString(root.resolve("run-survival-chinese-0.3.3/survival-checks.txt"));
        if (!checks.startsWith("PASS") || !checks.contains("Save reload: true")
                || !checks.contains("Forced chunks removed: true")
                || !Files.readString(source.resolve("DEMO_BUILT")).contains("0.3.3")) {
            throw new IllegalStateException("Require verified native reload");
        }
        // This check runs before any copy, so an existing target is never touched.
        if (Files.exists(target)) throw new IllegalStateException("Never overwrite a released map");

        int copied = 0;
        try (Stream<Path> paths = Files.walk(source)) {
            // Files.walk is pre-order and yields the source itself first with an empty relative
            // path, so the target and every parent directory exist before files land in them.
            for (Path path : paths.toList()) {
                if (Files.isSymbolicLink(path)) throw new IllegalStateException("Symlink in source");
                Path relative = source.relativize(path);
                // The string comparisons match the lock and backup files only at the top level.
                // Path.startsWith compares whole name elements, so "playerdata" matches that
                // folder but not a folder such as "playerdata2".
                String first = relative.toString();
                // Runtime lock, transactional backup and private player data are not shipped.
                if (first.equals("session.lock") || first.equals("level.dat_old")
                        || relative.startsWith("playerdata") || relative.startsWith("stats")
                        || relative.startsWith("advancements")) continue;
                Path output = target.resolve(relative).normalize();
                // Normalising before the prefix test catches relative paths that use ".." to leave
                // the target.
                if (!output.startsWith(target)) throw new IllegalStateException("Escaping target");
                if (Files.isDirectory(path)) {
                    Files.createDirectories(output);
                    continue;
                }
                // With no copy options, Files.copy throws if the output already exists.
                Files.copy(path, output);
                // Files.mismatch returns -1 only when the two files are byte-identical.
                if (Files.mismatch(path, output) != -1) throw new AssertionError("Copy mismatch");
                copied++;
            }
        }

        // The compound is edited in place through its Data child and then written back to the same
        // file.
        class_2487 level = class_2507.method_30613(target.resolve("level.dat").toFile());
        class_2487 data = level.method_10562("Data");
        data.method_10582("LevelName", "基因生物 · 0.3.3 生存复活研究营地");
        data.method_10556("allowCommands", false);
        data.method_10556("hardcore", false);
        data.method_10569("GameType", 0); // survival
        data.method_10569("SpawnX", 0);
        data.method_10569("SpawnY", 65);
        data.method_10569("SpawnZ", 84);
        // Game rules are stored as strings, so numbers and booleans are written as text here.
        data.method_10562("GameRules").method_10582("spawnRadius", "0");
        data.method_10562("GameRules").method_10582("doTraderSpawning", "false");
        data.method_10562("GameRules").method_10582("doPatrolSpawning", "false");
        class_2507.method_30614(level, target.resolve("level.dat").toFile());

        // Re-reads the file from disk so that the check covers what was actually written, not the
        // in-memory copy.
        class_2487 patched = class_2507.method_30613(target.resolve("level.dat").toFile()).method_10562("Data");
        if (patched.method_10550("GameType") != 0 || patched.method_10577("allowCommands")
                || !patched.method_10558("LevelName").contains("0.3.3 生存")) {
            throw new AssertionError("Wrong native save defaults");
        }
        // The report is written only after every check above has passed.
        Files.createDirectories(root.resolve("docs/release-0.3.3"));
        Files.writeString(root.resolve("docs/release-0.3.3/survival-export-check.txt"),
                "PASS\n" + copied + " checked author-save copies\n"
                        + "Chinese 0.3.3 survival name; survival default and commands disabled\n"
                        + "No forced chunks, playerdata/stats/advancements/session.lock or old saves\n");
        System.out.println("PASS survival map export: " + target + "; files=" + copied);
    }
}
