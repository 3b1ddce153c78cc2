/*
 * Registers each of the mod's block entity types in the block entity type registry under the
 * genome_phenotype namespace, pairing a constructor with the blocks it may sit in. All
 * registration happens in static field initializers, so the types exist once the class is
 * initialized; calling register() triggers that before it runs Blocks034.registerStorage().
 * HatcheryBlockEntity's constructor reads HATCHERY, so this class must be initialized before any
 * hatchery is created.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.ModBlocks;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    /**
     * The registry path is dodo_egg_nest rather than the field name, and that path is the id the
     * block entity is saved under; like every entry here, the builder is finished with null as its
     * data-fixer type.
     */
    public static final class_2591<DodoNestBlockEntity042> DODO_NEST = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "dodo_egg_nest"),
            class_2591.class_2592.method_20528(DodoNestBlockEntity042::new, ModBlocks.DODO_NEST)
                    .method_11034(null));
    public static final class_2591<DesignBenchBlockEntity> DESIGN_BENCH = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "design_bench"),
            class_2591.class_2592.method_20528(DesignBenchBlockEntity::new, ModBlocks.DESIGN_BENCH)
                    .method_11034(null));
    public static final class_2591<HatcheryBlockEntity> HATCHERY = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "hatchery"),
            class_2591.class_2592.method_20528(HatcheryBlockEntity::new, ModBlocks.HATCHERY)
                    .method_11034(null));
    public static final class_2591<SampleArchiveBlockEntity> SAMPLE_ARCHIVE = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "sample_archive"),
            class_2591.class_2592.method_20528(
                            SampleArchiveBlockEntity::new,
                            ModBlocks.SAMPLE_ARCHIVE)
                    .method_11034(null));
    /**
     * CARE_STATION and SPECIMEN_SEPARATOR share the FieldStationBlockEntity class but are separate
     * types with their own ids, each valid only for its own block.
     */
    public static final class_2591<FieldStationBlockEntity> CARE_STATION = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "care_station"),
            class_2591.class_2592.method_20528(
                            FieldStationBlockEntity::new,
                            ModBlocks.CARE_STATION)
                    .method_11034(null));
    public static final class_2591<FieldStationBlockEntity> SPECIMEN_SEPARATOR = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "specimen_separator"),
            class_2591.class_2592.method_20528(
                            FieldStationBlockEntity::new,
                            ModBlocks.SPECIMEN_SEPARATOR)
                    .method_11034(null));
    public static final class_2591<RoostAnchorBlockEntity> ROOST_ANCHOR = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "roost_anchor"),
            class_2591.class_2592.method_20528(
                            RoostAnchorBlockEntity::new,
                            ModBlocks.ROOST_ANCHOR)
                    .method_11034(null));
    /**
     * Three types share ResearchStationBlockEntity and are told apart only by type id and block.
     */
    public static final class_2591<ResearchStationBlockEntity> ANALYSIS_TERMINAL = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "analysis_terminal"),
            class_2591.class_2592.method_20528(
                            ResearchStationBlockEntity::new,
                            ModBlocks.ANALYSIS_TERMINAL)
                    .method_11034(null));
    public static final class_2591<ResearchStationBlockEntity> FEEDING_TROUGH = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "feeding_trough"),
            class_2591.class_2592.method_20528(
                            ResearchStationBlockEntity::new,
                            ModBlocks.FEEDING_TROUGH)
                    .method_11034(null));
    public static final class_2591<ResearchStationBlockEntity> HABITAT_CONTROLLER = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "habitat_controller"),
            class_2591.class_2592.method_20528(
                            ResearchStationBlockEntity::new,
                            ModBlocks.HABITAT_CONTROLLER)
                    .method_11034(null));
    /**
     * One workshop type serves both BIOPRESS and FOSSIL_WASHER, so both blocks save their entities
     * under the workshop id.
     */
    public static final class_2591<WorkshopBlockEntity> WORKSHOP = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("genome_phenotype", "workshop"),
            class_2591.class_2592.method_20528(
                            WorkshopBlockEntity::new,
                            Blocks034.BIOPRESS,
                            Blocks034.FOSSIL_WASHER)
                    .method_11034(null));

    /**
     * Any call here first initializes the class and so registers every type above.
     */
    public static void register() { Blocks034.registerStorage(); }
}
