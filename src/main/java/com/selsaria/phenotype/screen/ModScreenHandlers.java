/*
 * Registers the mod's five screen handler types under the genome_phenotype namespace through
 * Fabric's ScreenHandlerRegistry.registerSimple, each built from its handler's (syncId,
 * playerInventory) constructor. Registration runs in the static field initializers, so it happens
 * when this class is first initialized, and the handlers read these fields back, as
 * HatcheryScreenHandler does with HATCHERY in its super call.
 */
package com.selsaria.phenotype.screen;

import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3917;

public final class ModScreenHandlers {
    private ModScreenHandlers() {}

    public static final class_3917<DesignBenchScreenHandler> DESIGN_BENCH =
        ScreenHandlerRegistry.registerSimple(new class_2960("genome_phenotype", "design_bench"), DesignBenchScreenHandler::new);

    public static final class_3917<HatcheryScreenHandler> HATCHERY =
        ScreenHandlerRegistry.registerSimple(new class_2960("genome_phenotype", "hatchery"), HatcheryScreenHandler::new);

    public static final class_3917<SampleArchiveScreenHandler> SAMPLE_ARCHIVE =
        ScreenHandlerRegistry.registerSimple(new class_2960("genome_phenotype", "sample_archive"), SampleArchiveScreenHandler::new);

    public static final class_3917<FieldStationScreenHandler> FIELD_STATION =
        ScreenHandlerRegistry.registerSimple(new class_2960("genome_phenotype", "field_station"), FieldStationScreenHandler::new);

    public static final class_3917<ResearchStationScreenHandler> RESEARCH_STATION =
        ScreenHandlerRegistry.registerSimple(new class_2960("genome_phenotype", "research_station"), ResearchStationScreenHandler::new);

    /**
     * Empty on purpose: calling it forces class initialization, which runs every registration
     * above exactly once.
     */
    public static void register() {
    }
}
