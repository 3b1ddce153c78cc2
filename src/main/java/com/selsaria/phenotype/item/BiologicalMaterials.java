/*
 * Maps a species key to the material item that species yields, for example "mammoth" to mammoth
 * fiber.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1792;

public final class BiologicalMaterials {
    private BiologicalMaterials() {}
    /**
     * Unknown species return null, so callers must check the result before using it as an item.
     */
    public static class_1792 forSpecies(String species) { return switch (species) {
        case "flying_white" -> ModItems.WHITE_FUR;
        case "elephant" -> ModItems.ELEPHANT_HIDE;
        case "mammoth" -> ModItems.MAMMOTH_FIBER;
        case "ice_elk" -> ModItems.ELK_ANTLER_FRAGMENT;
        case "river_giant_turtle" -> ModItems.TURTLE_SHELL_FRAGMENT;
        case "lantern_moth" -> ModItems.MOTH_DUST;
        case "hornback_beast" -> ModItems.BEAST_HORN_FRAGMENT;
        case "icewing_lizard" -> ModItems.ICEWING_SCALE;
        case "dodo" -> ModItems.DODO_FEATHER;
        case "saber_cat" -> ModItems.SABER_HIDE;
        default -> null;
    }; }
}
