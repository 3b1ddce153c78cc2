/*
 * Packages the verified authoring save as a release map. It first checks the demo check file and
 * the DEMO_BUILT marker, then copies the save tree into a new target folder, skipping lock,
 * old-level and per-player data and byte-comparing every copied file. It then rewrites LevelName,
 * allowCommands and GameType in the copy's level.dat, re-reads it to confirm, and writes a pass
 * report. All paths are resolved from the working directory.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

public final class Demo032Exporter {
    public static void main(String[] args) throws Exception {
        Path root = Path.of("").toAbsolutePath().normalize();
        Path source = root.resolve("run-demo-chinese-0.3.2/genome-chinese-demo-032");
        Path target = root.resolve("build/demo-release-0.3.2/基因生物_中文全功能演示_0.3.2");
        String checks = Files.readString(root.resolve("run-demo-chinese-0.3.2/demo-checks.txt"));
        // Export requires the check file to start with PASS and record a successful save reload,
        // and the marker to name 0.3.2.
        if (!checks.startsWith("PASS") || !checks.contains("Save reload: true")
                || !Files.readString(source.resolve("DEMO_BUILT")).contains("0.3.2")) {
            throw new IllegalStateException("Require verified save reload");
        }
        // Files.copy without REPLACE_EXISTING would also fail on existing files, but this check
        // stops before anything is written.
        if (Files.exists(target))
            throw new IllegalStateException("Never overwrite a released map");
        int files = 0;
        try (Stream<Path> paths = Files.walk(source)) {
            // Files.walk lists a directory before its contents, so each folder is created before
            // files are copied into it. The first entry is source itself, which has an empty
            // relative path and maps to target.
            for (Path p : paths.toList()) {
                if (Files.isSymbolicLink(p))
                    throw new IllegalStateException("Symlink in authoring source");
                Path relative = source.relativize(p);
                // Path.startsWith compares whole name elements, so "playerdata/x.dat" is skipped
                // but a sibling named "playerdata2" would be copied.
                if (relative.toString().equals("session.lock") || relative.toString().equals("level.dat_old")
                        || relative.startsWith("playerdata") || relative.startsWith("stats")
                        || relative.startsWith("advancements"))
                    continue;
                // After normalize, any ".." that climbs above target is caught by the startsWith
                // check.
                Path dest = target.resolve(relative).normalize();
                if (!dest.startsWith(target))
                    throw new IllegalStateException("Escaping source path");
                if (Files.isDirectory(p))
                    Files.createDirectories(dest);
                else {
                    Files.copy(p, dest);
                    // mismatch returns -1 only when both files have identical bytes.
                    if (Files.mismatch(p, dest) != -1L)
                        throw new AssertionError("Copy mismatch");
                    // Only regular files are counted; directories are not.
                    files++;
                }
            }
        }
        class_2487 level = class_2507.method_30613(target.resolve("level.dat").toFile());
        class_2487 data = level.method_10562("Data");
        data.method_10582("LevelName", "基因生物 · 0.3.2 中文全功能演示");
        data.method_10556("allowCommands", true);
        data.method_10569("GameType", 1);
        class_2507.method_30614(level, target.resolve("level.dat").toFile());
        // Reading the file back confirms the written name survived serialisation, not just the
        // in-memory edit.
        class_2487 loaded = class_2507.method_30613(target.resolve("level.dat").toFile());
        if (!loaded.method_10562("Data").method_10558("LevelName").contains("0.3.2 中文"))
            throw new AssertionError("Chinese save display name");
        Files.createDirectories(root.resolve("docs/release-0.3.2"));
        // The report's file count is the number of verified copies from the loop above.
        Files.writeString(root.resolve("docs/release-0.3.2/demo-export-check.txt"),
                "PASS\n" + files + " verified author-save copies\nChinese0.3.2 display name, creative and commands enabled\nNo playerdata/stats/advancements/session.lock or old player saves included\n");
        System.out.println("PASS map release export: " + target + "; files=" + files);
    }
}
