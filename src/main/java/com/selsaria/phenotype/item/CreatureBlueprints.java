/*
 * Maps namespaced species ids to blueprint items and works back from a stack to a bare species
 * name, which the three predicates build on. speciesOf tries a RevivalFusion template species
 * first, then specific embryo and kit items, then any blueprint item.
 */
package com.selsaria.phenotype.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class CreatureBlueprints {
    private CreatureBlueprints() {
    }

    public static class_1792 forSpecies(String species) {
        return switch (species) {
            case "genome_phenotype:elephant" -> ModItems.ELEPHANT_BLUEPRINT;
            case "genome_phenotype:mammoth" -> ModItems.MAMMOTH_BLUEPRINT;
            case "genome_phenotype:ice_elk" -> ModItems.ICE_ELK_BLUEPRINT;
            case "genome_phenotype:river_giant_turtle" -> ModItems.RIVER_GIANT_TURTLE_BLUEPRINT;
            case "genome_phenotype:lantern_moth" -> ModItems.LANTERN_MOTH_BLUEPRINT;
            case "genome_phenotype:hornback_beast" -> ModItems.HORNBACK_BEAST_BLUEPRINT;
            case "genome_phenotype:icewing_lizard" -> ModItems.ICEWING_LIZARD_BLUEPRINT;
            case "genome_phenotype:dodo" -> ModItems.DODO_BLUEPRINT;
            case "genome_phenotype:saber_cat" -> ModItems.SABER_CAT_BLUEPRINT;
            // Bare ids such as "dodo" yield null, so callers must pass the genome_phenotype:
            // prefix.
            default -> null;
        };
    }

    public static String speciesOf(class_1799 stack) {
        String template = RevivalFusion.templateSpecies(stack);
        if (!template.isEmpty()) return template;
        if (stack.method_31574(ModItems.DODO_EMBRYO)) return "dodo";
        if (stack.method_31574(ModItems.SABER_CAT_EMBRYO)) return "saber_cat";
        if (stack.method_31574(ModItems.MAMMOTH_EMBRYO)
                || stack.method_31574(ModItems.MAMMOTH_REVIVAL_KIT)) return "mammoth";
        // Checked last, so a template species or an embryo wins over a blueprint match. The prefix
        // added below is what forSpecies expects, and an empty string means no species was found.
        for (String species : List.of("elephant", "mammoth", "ice_elk",
                "river_giant_turtle", "lantern_moth", "hornback_beast",
                "icewing_lizard", "dodo", "saber_cat")) {
            if (stack.method_31574(forSpecies("genome_phenotype:" + species))) return species;
        }
        return "";
    }

    public static boolean isReconstructionBlueprint(class_1799 stack) {
        return !speciesOf(stack).isEmpty();
    }

    public static boolean isSimpleRevival(class_1799 stack) {
        // Unlike speciesOf, this does not count blueprints, MAMMOTH_EMBRYO or MAMMOTH_REVIVAL_KIT.
        return !RevivalFusion.templateSpecies(stack).isEmpty()
                || stack.method_31574(ModItems.DODO_EMBRYO)
                || stack.method_31574(ModItems.SABER_CAT_EMBRYO);
    }

    public static boolean isReconstructionSample(class_1799 stack) {
        // A PHENOTYPE_SAMPLE counts only if its SpeciesId is a full id: genome_phenotype:dodo
        // passes, while plain dodo fails.
        return stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && stack.method_7985()
                && forSpecies(stack.method_7969().method_10558("SpeciesId")) != null;
    }
}
