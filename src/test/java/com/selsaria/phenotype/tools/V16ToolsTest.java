/*
 * Runs V16ReferenceRegistrationExporter and V16AuthorWorldVerifier in this JVM with their paths
 * set as system properties. The registration test feeds three wrong reference files and checks
 * each is refused before any output is written. The verifier tests build a small author world on
 * disk, a level.dat and a map-state file, and change one field at a time to see which message each
 * change produces.
 */
package com.selsaria.phenotype.tools;

import static com.selsaria.phenotype.tools.ToolHarness.inProcess;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 35: V16ReferenceRegistrationExporter and V16AuthorWorldVerifier. */
class V16ToolsTest {
    /**
     * The exact level name the verifier accepts, kept as Unicode escapes; the passing test reads
     * the same text back from the printed V16_AUTHOR_LEVEL_NAME line.
     */
    private static final String AUTHOR_WORLD_NAME = "\u51bb\u571f\u56de\u58f0-V16-\u4f5c\u8005\u6e90\u4e16\u754c";

    /**
     * The exporter's reference picture (1672x941, pinned by SHA-256) is not in the tree, so only its
     * refusals can run here: another size, the right size with other bytes, and a non-image.
     * Nothing is written before the reference passes.
     */
    @Test
    void registrationRefusesAnyOtherReferencePicture(@TempDir Path dir) throws Exception {
        // All three refusals share this output folder, so the final listing covers every attempt.
        Path out = dir.resolve("out");
        Path small = dir.resolve("small.png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", small.toFile());
        // A 10x10 picture is refused on its size, before any hash is taken.
        ToolHarness.Run wrongSize = register(small, out);
        assertInstanceOf(IllegalStateException.class, wrongSize.failure());
        assertEquals("Unexpected V16 reference dimensions: 10x10", wrongSize.failure().getMessage());

        Path sameSize = dir.resolve("same-size.png");
        // The right size but blank pixels, so it passes the size check and reaches the SHA-256
        // check.
        ImageIO.write(new BufferedImage(1672, 941, BufferedImage.TYPE_INT_RGB), "png", sameSize.toFile());
        // Hashes the file bytes the same way, as upper-case hex, so the expected message can be
        // built exactly.
        String hash = HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(sameSize)));
        assertEquals("Unexpected V16 reference SHA-256: " + hash, register(sameSize, out).failure().getMessage());

        Path text = dir.resolve("text.png");
        Files.writeString(text, "no picture");
        // A file that cannot be decoded ends in an IOException instead of the
        // IllegalStateException of the two checks above.
        ToolHarness.Run notImage = register(text, out);
        assertInstanceOf(IOException.class, notImage.failure());
        assertTrue(notImage.failure().getMessage().startsWith("Unable to decode reference image"));
        // After three refusals the output folder must hold no entries.
        try (var files = Files.list(out)) {
            assertEquals(0, files.count(), "no output before the reference is accepted");
        }
    }

    /**
     * Points the exporter at the given reference and output folder and returns whatever it printed
     * or threw.
     */
    private static ToolHarness.Run register(Path reference, Path out) {
        return inProcess(Map.of("v16ReferenceImage", reference.toString(), "v16RegistrationDir", out.toString()),
                () -> V16ReferenceRegistrationExporter.main(new String[0]));
    }

    /** Writes level.dat and data/genome_phenotype_world_map.dat through the stand-in's NBT io. */
    private static Path authorWorld(Path dir, String name, long seed, String generator, int mapVersion) throws IOException {
        // Writes level.dat, with Data holding LevelName and WorldGenSettings, which in turn holds
        // the seed and the generator type under dimensions and minecraft:overworld. Then it writes
        // the map-state file, with data holding MapVersion, Initialized, BlocksWritten and three
        // PaintedChunks entries. The data folder is created first because the second file is
        // written inside it.
        Files.createDirectories(dir.resolve("data"));
        class_2487 generatorTag = new class_2487();
        generatorTag.method_10582("type", generator);
        class_2487 overworld = new class_2487();
        overworld.method_10566("generator", generatorTag);
        class_2487 dimensions = new class_2487();
        dimensions.method_10566("minecraft:overworld", overworld);
        class_2487 worldGen = new class_2487();
        worldGen.method_10544("seed", seed);
        worldGen.method_10566("dimensions", dimensions);
        class_2487 data = new class_2487();
        data.method_10582("LevelName", name);
        data.method_10566("WorldGenSettings", worldGen);
        class_2487 level = new class_2487();
        level.method_10566("Data", data);
        class_2507.method_30614(level, dir.resolve("level.dat").toFile());

        class_2487 state = new class_2487();
        state.method_10569("MapVersion", mapVersion);
        state.method_10556("Initialized", true);
        state.method_10544("BlocksWritten", 123_456L);
        // Three entries, which the verifier reports as V16_AUTHOR_PAINTED_CHUNKS=3.
        state.method_10564("PaintedChunks", new long[] {1L, 2L, 3L});
        class_2487 stateRoot = new class_2487();
        stateRoot.method_10566("data", state);
        class_2507.method_30614(stateRoot, dir.resolve("data/genome_phenotype_world_map.dat").toFile());
        return dir;
    }

    /**
     * Passes only the world folder; the verifier finds level.dat and the map state under it.
     */
    private static ToolHarness.Run verify(Path world) {
        return inProcess(Map.of("authorWorldDir", world.toString()), () -> V16AuthorWorldVerifier.main(new String[0]));
    }

    @Test
    void authorWorldVerifierReadsLevelAndMapState(@TempDir Path dir) throws Exception {
        // Seed 20,260,906, a flat generator and map version 16 form the world the verifier
        // accepts.
        Path world = authorWorld(dir.resolve("author"), AUTHOR_WORLD_NAME, 20_260_906L, "minecraft:flat", 16);
        ToolHarness.Run run = verify(world).ok();
        assertEquals("PASS", run.value("V16_AUTHOR_VERIFY"));
        assertEquals(AUTHOR_WORLD_NAME, run.value("V16_AUTHOR_LEVEL_NAME"));
        assertEquals("123456", run.value("V16_AUTHOR_BLOCKS_WRITTEN"));
        assertEquals("3", run.value("V16_AUTHOR_PAINTED_CHUNKS"));
        // The verifier prints the world path in absolute, normalized form.
        assertEquals(world.toAbsolutePath().normalize().toString(), run.value("V16_AUTHOR_WORLD"));
    }

    @Test
    void authorWorldVerifierRefusesOtherWorlds(@TempDir Path dir) throws Exception {
        // Each world below differs from the accepted one in a single field, so each message names
        // that field alone.
        assertEquals("Unexpected V16 author level name: other",
                verify(authorWorld(dir.resolve("a"), "other", 20_260_906L, "minecraft:flat", 16)).failure().getMessage());
        assertEquals("Unexpected V16 author seed: 5",
                verify(authorWorld(dir.resolve("b"), AUTHOR_WORLD_NAME, 5L, "minecraft:flat", 16)).failure().getMessage());
        assertEquals("V16 author overworld is not flat: minecraft:noise",
                verify(authorWorld(dir.resolve("c"), AUTHOR_WORLD_NAME, 20_260_906L, "minecraft:noise", 16)).failure().getMessage());
        // Version 15 is refused even though Initialized is true, while version 16 passes in the
        // test above.
        assertEquals("Invalid V16 construction state: version=15, initialized=true",
                verify(authorWorld(dir.resolve("d"), AUTHOR_WORLD_NAME, 20_260_906L, "minecraft:flat", 15)).failure().getMessage());
        Path noState = authorWorld(dir.resolve("e"), AUTHOR_WORLD_NAME, 20_260_906L, "minecraft:flat", 16);
        // level.dat stays in place and only the state file is removed, so the missing-state
        // message is reached.
        Files.delete(noState.resolve("data/genome_phenotype_world_map.dat"));
        assertTrue(verify(noState).failure().getMessage().startsWith("V16 construction state is missing: "));
        // A folder that was never created has no level.dat, which is reported first.
        assertTrue(verify(dir.resolve("none")).failure().getMessage().startsWith("V16 author level.dat is missing: "));
    }
}
