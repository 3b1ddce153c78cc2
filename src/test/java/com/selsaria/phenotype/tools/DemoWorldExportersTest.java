/*
 * Tests three world exporters and a finalize tool by building small authoring saves, running each
 * tool, and reading back the copied release folder, its level.dat fields and the check report
 * written under docs/. authorSave lays down the save that every test starts from, with three
 * entries meant to ship and five meant to be dropped; assertShippedOnly and levelData read the
 * result. Each exporter test first provokes a refusal through an incomplete or mismatched check
 * file, then makes a passing run. The 0.3.2 demo test adds a second run that must refuse because
 * the release already exists. The finalize tests run in-process and change the given world folder
 * itself.
 */
package com.selsaria.phenotype.tools;

import static com.selsaria.phenotype.tools.ToolHarness.inDirectory;
import static com.selsaria.phenotype.tools.ToolHarness.inProcess;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 36: the demo/survival world exporters. Demo032Exporter, DemoReleaseExporter and
 * Survival033Exporter resolve their source world, check file, release folder and docs/ against
 * the working directory, so each runs in a child JVM inside a temporary project root.
 */
class DemoWorldExportersTest {
    /** An authoring save: three shipped files plus the five kinds of file an export must leave out. */
    private static void authorSave(Path world, String version, String levelName) throws IOException {
        // The region folder holds the one shipped region file; the next line makes the three
        // per-player folders that the exporters must not copy.
        Files.createDirectories(world.resolve("region"));
        for (String dir : List.of("playerdata", "stats", "advancements")) Files.createDirectories(world.resolve(dir));
        // DEMO_BUILT carries the version string, and the 0.2.2 refusal case below writes 0.3.0
        // here to trip the version check.
        Files.writeString(world.resolve("DEMO_BUILT"), "built " + version + "\n");
        Files.write(world.resolve("region/r.0.0.mca"), new byte[] {1, 2, 3, 4});
        Files.writeString(world.resolve("session.lock"), "lock");
        Files.writeString(world.resolve("level.dat_old"), "old");
        Files.writeString(world.resolve("playerdata/p.dat"), "p");
        Files.writeString(world.resolve("stats/s.json"), "{}");
        Files.writeString(world.resolve("advancements/a.json"), "{}");
        // The Data entry starts with LevelName as given, GameType 0 and an empty GameRules, so
        // each exporter test can tell which of these fields the tool rewrote.
        class_2487 data = new class_2487();
        data.method_10582("LevelName", levelName);
        data.method_10569("GameType", 0);
        data.method_10566("GameRules", new class_2487());
        class_2487 level = new class_2487();
        level.method_10566("Data", data);
        class_2507.method_30614(level, world.resolve("level.dat").toFile());
    }

    /**
     * Returns the Data entry of a world's level.dat; it is used on both the release copy and the
     * source, which shows that the source is left unedited.
     */
    private static class_2487 levelData(Path world) throws IOException {
        return class_2507.method_30613(world.resolve("level.dat").toFile()).method_10562("Data");
    }

    /** The single release folder under build/&lt;dir&gt;, found by listing (its name is Chinese). */
    private static Path release(Path root, String dir) throws IOException {
        // A leftover second folder, or none at all, fails here, with the listing as the message.
        try (Stream<Path> list = Files.list(root.resolve("build").resolve(dir))) {
            List<Path> folders = list.toList();
            assertEquals(1, folders.size(), folders.toString());
            return folders.get(0);
        }
    }

    /**
     * Only the two plain shipped files are checked here, because level.dat is read separately
     * through levelData; each of the five excluded names must be absent.
     */
    private static void assertShippedOnly(Path target) throws IOException {
        assertTrue(Files.isRegularFile(target.resolve("region/r.0.0.mca")));
        assertTrue(Files.isRegularFile(target.resolve("DEMO_BUILT")));
        for (String left : List.of("session.lock", "level.dat_old", "playerdata", "stats", "advancements")) {
            assertFalse(Files.exists(target.resolve(left)), left);
        }
    }

    @Test
    void demo032ExportCopiesTheVerifiedSaveOnce(@TempDir Path root) throws Exception {
        // The 0.3.2 source save and its check file both sit under run-demo-chinese-0.3.2 in the
        // project root.
        Path source = root.resolve("run-demo-chinese-0.3.2/genome-chinese-demo-032");
        authorSave(source, "0.3.2", "author");
        Path checks = root.resolve("run-demo-chinese-0.3.2/demo-checks.txt");
        // The verdict line is FAIL although the reload line is true, so this first run must be
        // refused.
        Files.writeString(checks, "FAIL\nSave reload: true\n");
        ToolHarness.Run unverified = inDirectory(root, Demo032Exporter.class);
        assertTrue(unverified.exitCode() != 0 && unverified.err().contains("Require verified save reload"), unverified.err());

        Files.writeString(checks, "PASS\nSave reload: true\n");
        ToolHarness.Run run = inDirectory(root, Demo032Exporter.class).ok();
        // files=3 matches the three shipped entries that authorSave made: the region file,
        // DEMO_BUILT and level.dat.
        assertTrue(run.out().startsWith("PASS map release export: ") && run.out().trim().endsWith("; files=3"), run.out());
        Path target = release(root, "demo-release-0.3.2");
        assertShippedOnly(target);
        class_2487 data = levelData(target);
        // The release copy gets the Chinese title, GameType 1 and allowCommands true, in place of
        // the author's name and GameType 0.
        assertEquals("基因生物 · 0.3.2 中文全功能演示", data.method_10558("LevelName"));
        assertEquals(1, data.method_10550("GameType"));
        assertTrue(data.method_10577("allowCommands"));
        assertEquals("author", levelData(source).method_10558("LevelName"), "the source save is not edited");
        // The export report goes to docs/release-0.3.2 and opens with PASS, followed by a line
        // that starts with the count of 3 verified files.
        assertTrue(Files.readString(root.resolve("docs/release-0.3.2/demo-export-check.txt")).startsWith("PASS\n3 verified"));

        // The build folder now holds a release, so the same run is refused instead of replacing
        // it.
        ToolHarness.Run again = inDirectory(root, Demo032Exporter.class);
        assertTrue(again.exitCode() != 0 && again.err().contains("Never overwrite a released map"), again.err());
    }

    @Test
    void demoReleaseExportCopiesThe022Save(@TempDir Path root) throws Exception {
        // For 0.2.2 the save folder has no version suffix, unlike the 0.3.2 and 0.3.3 saves.
        Path source = root.resolve("run-demo-chinese-0.2.2/genome-chinese-demo");
        authorSave(source, "0.2.2", "author");
        Files.writeString(root.resolve("run-demo-chinese-0.2.2/demo-checks.txt"), "PASS\nSave reload: true\n");
        ToolHarness.Run run = inDirectory(root, DemoReleaseExporter.class).ok();
        assertTrue(run.out().trim().endsWith("; files=3"), run.out());
        Path target = release(root, "demo-release-0.2.2");
        assertShippedOnly(target);
        assertEquals("基因生物 · 0.2.2 中文全功能演示", levelData(target).method_10558("LevelName"));
        assertTrue(Files.exists(root.resolve("docs/release-0.2.2/demo-export-check.txt")));

        // A DEMO_BUILT marker of another version is refused before anything is copied.
        Path other = Files.createDirectories(root.resolve("other"));
        // A separate root holds the same 0.2.2 layout but a 0.3.0 marker; the refusal reuses the
        // reload-verification message, and no build folder is created.
        authorSave(other.resolve("run-demo-chinese-0.2.2/genome-chinese-demo"), "0.3.0", "author");
        Files.writeString(other.resolve("run-demo-chinese-0.2.2/demo-checks.txt"), "PASS\nSave reload: true\n");
        ToolHarness.Run refused = inDirectory(other, DemoReleaseExporter.class);
        assertTrue(refused.err().contains("Require verified save reload") && !Files.exists(other.resolve("build")), refused.err());
    }

    @Test
    void survival033ExportAppliesSurvivalRules(@TempDir Path root) throws Exception {
        Path source = root.resolve("run-survival-chinese-0.3.3/genome-survival-033");
        authorSave(source, "0.3.3", "author");
        Path checks = root.resolve("run-survival-chinese-0.3.3/survival-checks.txt");
        Files.writeString(checks, "PASS\nSave reload: true\n");
        // This check file has PASS and a true reload line but no forced-chunk line, which the
        // survival exporter requires.
        ToolHarness.Run noForcedChunkCheck = inDirectory(root, Survival033Exporter.class);
        assertTrue(noForcedChunkCheck.err().contains("Require verified native reload"), noForcedChunkCheck.err());

        Files.writeString(checks, "PASS\nSave reload: true\nForced chunks removed: true\n");
        // The forced-chunk line is now present, so the export goes through.
        ToolHarness.Run run = inDirectory(root, Survival033Exporter.class).ok();
        assertTrue(run.out().startsWith("PASS survival map export: ") && run.out().trim().endsWith("; files=3"), run.out());
        Path target = release(root, "survival-release-0.3.3");
        assertShippedOnly(target);
        class_2487 data = levelData(target);
        // The survival rules differ from the demo: GameType 0, no commands, SpawnZ 84, and game
        // rules stored as the strings "false" and "0".
        assertEquals("基因生物 · 0.3.3 生存复活研究营地", data.method_10558("LevelName"));
        assertEquals(0, data.method_10550("GameType"));
        assertFalse(data.method_10577("allowCommands"));
        assertEquals(84, data.method_10550("SpawnZ"));
        assertEquals("false", data.method_10562("GameRules").method_10558("doPatrolSpawning"));
        assertEquals("0", data.method_10562("GameRules").method_10558("spawnRadius"));
        // The survival report opens with PASS and then the count of 3 checked files.
        assertTrue(Files.readString(root.resolve("docs/release-0.3.3/survival-export-check.txt")).startsWith("PASS\n3 checked"));
    }

    @Test
    void chineseDemoMapFinalizeRenamesTheAuthoringWorldOnce(@TempDir Path dir) throws Exception {
        Path world = dir.resolve("genome-chinese-demo");
        authorSave(world, "0.2.2", "genome-chinese-demo");
        // ChineseDemoMapFinalize runs in-process with no properties and takes only the world path;
        // the folder is named genome-chinese-demo, the same as the authoring LevelName.
        ToolHarness.Run run = inProcess(Map.of(), () -> ChineseDemoMapFinalize.main(new String[] {world.toString()})).ok();
        assertEquals("Finalized: 基因生物·中文全功能演示, creative, commands enabled", run.out().trim());
        class_2487 data = levelData(world);
        assertEquals(1, data.method_10550("GameType"));
        // The finalize step sets spawn at Z 92 facing 180 degrees and switches to creative, as its
        // printed summary says.
        assertEquals(92, data.method_10550("SpawnZ"));
        assertEquals(180.0F, data.method_10583("SpawnAngle"));
        assertEquals("基因生物·中文全功能演示", data.method_10558("LevelName"));
        // The untouched level.dat is kept as level.dat.author-backup, which still holds the
        // authoring LevelName.
        assertEquals("genome-chinese-demo", class_2507.method_30613(world.resolve("level.dat.author-backup").toFile())
                .method_10562("Data").method_10558("LevelName"));

        // After the rename, the same folder is refused with "Wrong level identity", so finalizing
        // happens only once.
        ToolHarness.Run again = inProcess(Map.of(), () -> ChineseDemoMapFinalize.main(new String[] {world.toString()}));
        assertEquals("Wrong level identity", again.failure().getMessage());
        // This folder has another name and no level.dat; the tool rejects it with an
        // IllegalArgumentException.
        Path wrongName = Files.createDirectories(dir.resolve("some-world"));
        ToolHarness.Run wrong = inProcess(Map.of(), () -> ChineseDemoMapFinalize.main(new String[] {wrongName.toString()}));
        assertInstanceOf(IllegalArgumentException.class, wrong.failure());
    }

    @Test
    void chineseDemoMapFinalizeDiagnosesTheFirstTextDisplay(@TempDir Path dir) throws Exception {
        Path world = dir.resolve("genome-chinese-demo");
        Path function = world.resolve("datapacks/genome_chinese_demo/data/genome_demo/functions/build.mcfunction");
        Files.createDirectories(function.getParent());
        // The function has a say line and then two text_display summons; only the first one, with
        // its center billboard, brightness and transformation, should be decoded.
        Files.writeString(function, "say start\n"
                + "summon minecraft:text_display 0 70 0 {billboard:\"center\",brightness:{block:15,sky:12},"
                + "transformation:{translation:[0f,1f,0f],left_rotation:[0f,0f,0f,1f],scale:[2f,2f,2f],right_rotation:[0f,0f,0f,1f]}}\n"
                + "summon minecraft:text_display 0 80 0 {billboard:\"sideways\"}\n");
        // The extra "diagnose" argument prints the decoded TRANSFORM, BILLBOARD and BRIGHTNESS
        // values instead of finalizing.
        ToolHarness.Run run = inProcess(Map.of(), () -> ChineseDemoMapFinalize.main(new String[] {world.toString(), "diagnose"})).ok();
        assertTrue(run.value("TRANSFORM").startsWith("DataResult.Success["), run.out());
        // The 2f scale of the first display shows up as 2.000E+0 in the printed transformation.
        assertTrue(run.value("TRANSFORM").contains("2.000E+0"), run.out());
        // BILLBOARD is center and not sideways, which proves that the second display was ignored.
        assertEquals("DataResult.Success[center]", run.value("BILLBOARD"));
        assertEquals("DataResult.Success[class_8104[block=15, sky=12]]", run.value("BRIGHTNESS"));
        // The world never had a level.dat, and diagnose does not create one.
        assertFalse(Files.exists(world.resolve("level.dat")), "diagnose leaves the world alone");
    }
}
