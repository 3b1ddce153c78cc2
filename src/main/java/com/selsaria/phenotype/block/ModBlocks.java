/*
 * Holds the mod's block instances and some of their block items as static fields and registers
 * them under the genome_phenotype namespace. register is the entry point that adds them to the
 * block and item registries, and all blocks are already built by class initialization when it
 * runs. Most blocks get a block item under the same identifier, built inside the loops. The design
 * bench and hatchery keep their items in fields. The dodo nest is registered as a block only, and
 * further registration is handed to Blocks034.
 */
package com.selsaria.phenotype.block;

import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * Copies another block's settings, sets both hardness and resistance to 0.5, and marks the
     * block not opaque so neighboring faces still render around the small model.
     */
    public static final class_2248 DODO_NEST = new DodoNestBlock042(
            class_4970.class_2251.method_9630(class_2246.field_10195)
                    .method_9632(0.5f)
                    .method_22488()
    );

    private ModBlocks() {
    }

    public static void register() {
        // The nest's registry path is dodo_egg_nest, which differs from the field name.
        var id = new class_2960("genome_phenotype", "dodo_egg_nest");
        class_2378.method_10230(class_7923.field_41175, id, DODO_NEST);
        Blocks034.register();
        // Map.of rejects duplicate keys and gives no fixed iteration order, so the order these six
        // are registered in is not fixed. Each key becomes both the block identifier and the item
        // identifier.
        var fossilBlocks = Map.of(
                "fossil_sediment", FOSSIL_SEDIMENT,
                "frozen_fossil", FROZEN_FOSSIL,
                "nutrient_peat", NUTRIENT_PEAT,
                "mammoth_fossil_block", MAMMOTH_FOSSIL_BLOCK,
                "dodo_fossil_block", DODO_FOSSIL_BLOCK,
                "saber_cat_fossil_block", SABER_CAT_FOSSIL_BLOCK
        );
        for (var entry : fossilBlocks.entrySet()) {
            var blockId = new class_2960("genome_phenotype", entry.getKey());
            class_2378.method_10230(class_7923.field_41175, blockId, entry.getValue());
            // Each block item here is created fresh with default item settings and can be reached
            // only through the item registry, not through a field.
            class_2378.method_10230(class_7923.field_41178, blockId,
                    new class_1747(entry.getValue(), new class_1792.class_1793()));
        }
        var workstationId = new class_2960("genome_phenotype", "design_bench");
        class_2378.method_10230(class_7923.field_41175, workstationId, DESIGN_BENCH);
        // The design bench and hatchery register the items kept in fields, so other code can refer
        // to those items directly.
        class_2378.method_10230(class_7923.field_41178, workstationId, DESIGN_BENCH_ITEM);
        var hatcheryId = new class_2960("genome_phenotype", "hatchery");
        class_2378.method_10230(class_7923.field_41175, hatcheryId, HATCHERY);
        class_2378.method_10230(class_7923.field_41178, hatcheryId, HATCHERY_ITEM);
        var deviceBlocks = Map.of(
                "field_outfitting_bench", FIELD_OUTFITTING_BENCH,
                "sample_archive", SAMPLE_ARCHIVE,
                "care_station", CARE_STATION,
                "roost_anchor", ROOST_ANCHOR,
                "specimen_separator", SPECIMEN_SEPARATOR,
                "analysis_terminal", ANALYSIS_TERMINAL,
                "feeding_trough", FEEDING_TROUGH,
                "habitat_controller", HABITAT_CONTROLLER
        );
        for (var entry : deviceBlocks.entrySet()) {
            var blockId = new class_2960("genome_phenotype", entry.getKey());
            class_2378.method_10230(class_7923.field_41175, blockId, entry.getValue());
            class_2378.method_10230(class_7923.field_41178, blockId,
                    new class_1747(entry.getValue(), new class_1792.class_1793()));
        }
    }

    /**
     * Static fields are initialized in textual order when the class loads, so these are already
     * built when register reads them, even though they are declared after it.
     */
    public static final class_2248 DESIGN_BENCH = new DesignBenchBlock(
            class_4970.class_2251.method_9630(class_2246.field_9980)
                    .method_9632(2.0f)
    );

    public static final class_1747 DESIGN_BENCH_ITEM = new class_1747(
            DESIGN_BENCH, new class_1792.class_1793()
    );

    public static final class_2248 HATCHERY = new HatcheryBlock(
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9632(2.5f)
    );

    public static final class_1747 HATCHERY_ITEM = new class_1747(
            HATCHERY, new class_1792.class_1793()
    );

    /**
     * These stone-like fossil blocks copy another block's settings and require the correct tool
     * for drops.
     */
    public static final class_2248 FOSSIL_SEDIMENT = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10340)
                    .method_9632(1.8f)
                    .method_29292()
    );

    public static final class_2248 FROZEN_FOSSIL = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10340)
                    .method_9632(2.0f)
                    .method_29292()
    );

    /**
     * Peat copies different base settings and does not require a tool.
     */
    public static final class_2248 NUTRIENT_PEAT = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10566)
                    .method_9632(0.6f)
    );

    public static final class_2248 MAMMOTH_FOSSIL_BLOCK = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10340)
                    .method_9632(2.0f)
                    .method_29292()
    );

    public static final class_2248 DODO_FOSSIL_BLOCK = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10340)
                    .method_9632(2.0f)
                    .method_29292()
    );

    public static final class_2248 SABER_CAT_FOSSIL_BLOCK = new class_2248(
            class_4970.class_2251.method_9630(class_2246.field_10340)
                    .method_9632(2.0f)
                    .method_29292()
    );

    public static final class_2248 FIELD_OUTFITTING_BENCH = new FieldOutfittingBlock(
            class_4970.class_2251.method_9630(class_2246.field_9980)
                    .method_9632(2.5f)
                    .method_22488()
    );

    public static final class_2248 SAMPLE_ARCHIVE = new SampleArchiveBlock(
            class_4970.class_2251.method_9630(class_2246.field_9980)
                    .method_9632(2.5f)
    );

    /**
     * The care station and specimen separator share FieldStationBlock, and the boolean selects
     * care behavior.
     */
    public static final class_2248 CARE_STATION = new FieldStationBlock(
            class_4970.class_2251.method_9630(class_2246.field_9980)
                    .method_9632(2.5f)
                    .method_22488(),
            true
    );

    public static final class_2248 ROOST_ANCHOR = new RoostAnchorBlock(
            class_4970.class_2251.method_9630(class_2246.field_10119)
                    .method_9632(2.5f)
                    .method_22488()
    );

    public static final class_2248 SPECIMEN_SEPARATOR = new FieldStationBlock(
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9632(3.0f)
                    .method_22488(),
            false
    );

    /**
     * The three research stations share one class and differ only by the trailing integer passed
     * in, 0 to 2.
     */
    public static final class_2248 ANALYSIS_TERMINAL = new ResearchStationBlock(
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9632(3.0f)
                    .method_22488(), 0
    );

    public static final class_2248 FEEDING_TROUGH = new ResearchStationBlock(
            class_4970.class_2251.method_9630(class_2246.field_9980)
                    .method_9632(2.0f)
                    .method_22488(), 1
    );

    public static final class_2248 HABITAT_CONTROLLER = new ResearchStationBlock(
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9632(3.0f)
                    .method_22488(), 2
    );
}
