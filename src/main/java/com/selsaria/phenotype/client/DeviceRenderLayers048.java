/*
 * Assigns seven ModBlocks blocks and two Blocks034 blocks to the single render layer returned by
 * class_1921.method_23581, in one putBlocks call made when register runs.
 */
package com.selsaria.phenotype.client;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.ModBlocks;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;

public final class DeviceRenderLayers048 {
    private DeviceRenderLayers048() {}
    public static void register() {BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
        ModBlocks.FIELD_OUTFITTING_BENCH, ModBlocks.CARE_STATION, ModBlocks.SPECIMEN_SEPARATOR,
        ModBlocks.ANALYSIS_TERMINAL, ModBlocks.FEEDING_TROUGH, ModBlocks.HABITAT_CONTROLLER,
        ModBlocks.ROOST_ANCHOR, Blocks034.BIOPRESS, Blocks034.FOSSIL_WASHER);}
}
