/*
 * Opens a saved world's level.dat and its map state file as NBT compounds and checks them against
 * fixed expectations. It requires the level name, world seed, flat overworld generator, map
 * version and initialized flag to match. It throws IllegalStateException on the first mismatch,
 * otherwise prints the values read and a PASS line.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

/**
 * Reads the V16 author world's level.dat and map construction state directly as NBT
 * and checks level name, seed, generator type and construction state.
 */
public final class V16AuthorWorldVerifier {
    /**
     * Compared with String.equals, so the level name must match these escaped characters exactly.
     */
    private static final String AUTHOR_WORLD_NAME = "\u51bb\u571f\u56de\u58f0-V16-\u4f5c\u8005\u6e90\u4e16\u754c";
    private static final String MAP_STATE_FILE = "genome_phenotype_world_map.dat";

    private V16AuthorWorldVerifier() {
    }

    public static void main(String[] args) throws Exception {
        // The authorWorldDir property overrides the relative default. The path is made absolute
        // and normalized before use and printing.
        Path world = Path.of(System.getProperty("authorWorldDir",
                "run-v16-author/\u51bb\u571f\u56de\u58f0-V16-\u4f5c\u8005\u6e90\u4e16\u754c")).toAbsolutePath().normalize();
        Path level = world.resolve("level.dat");
        Path stateFile = world.resolve("data").resolve(MAP_STATE_FILE);
        // Both files are checked before any parsing, so a missing file is reported with its full
        // path.
        if (!Files.isRegularFile(level)) {
            throw new IllegalStateException("V16 author level.dat is missing: " + level);
        }
        if (!Files.isRegularFile(stateFile)) {
            throw new IllegalStateException("V16 construction state is missing: " + stateFile);
        }
        class_2487 root = class_2507.method_30613(level.toFile());
        // The seed and generator sit under Data, then WorldGenSettings, then dimensions, then
        // minecraft:overworld, then generator.
        class_2487 data = root.method_10562("Data");
        class_2487 worldGen = data.method_10562("WorldGenSettings");
        class_2487 overworld = worldGen.method_10562("dimensions").method_10562("minecraft:overworld");
        class_2487 generator = overworld.method_10562("generator");
        class_2487 mapStateRoot = class_2507.method_30613(stateFile.toFile());
        class_2487 mapState = mapStateRoot.method_10562("data");
        String levelName = data.method_10558("LevelName");
        long seed = worldGen.method_10537("seed");
        String generatorType = generator.method_10558("type");
        int mapVersion = mapState.method_10550("MapVersion");
        boolean initialized = mapState.method_10577("Initialized");
        // BlocksWritten and the PaintedChunks array length are only printed, never checked.
        long blocksWritten = mapState.method_10537("BlocksWritten");
        int paintedChunks = mapState.method_10565("PaintedChunks").length;
        if (!AUTHOR_WORLD_NAME.equals(levelName)) {
            throw new IllegalStateException("Unexpected V16 author level name: " + levelName);
        }
        // Same number as the default seed in TerrainHeightPreviewExporter.
        if (seed != 20_260_906L) {
            throw new IllegalStateException("Unexpected V16 author seed: " + seed);
        }
        if (!"minecraft:flat".equals(generatorType)) {
            throw new IllegalStateException("V16 author overworld is not flat: " + generatorType);
        }
        if (mapVersion != 16 || !initialized) {
            throw new IllegalStateException("Invalid V16 construction state: version=" + mapVersion
                    + ", initialized=" + initialized);
        }
        System.out.println("V16_AUTHOR_WORLD=" + world);
        System.out.println("V16_AUTHOR_LEVEL_NAME=" + levelName);
        System.out.println("V16_AUTHOR_SEED=" + seed);
        System.out.println("V16_AUTHOR_GENERATOR=" + generatorType);
        System.out.println("V16_AUTHOR_MAP_VERSION=" + mapVersion);
        System.out.println("V16_AUTHOR_BLOCKS_WRITTEN=" + blocksWritten);
        System.out.println("V16_AUTHOR_PAINTED_CHUNKS=" + paintedChunks);
        // Reached only when every check above passed, since each failure throws.
        System.out.println("V16_AUTHOR_VERIFY=PASS");
    }
}
