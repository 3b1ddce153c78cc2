/*
 * Defines a special crafting recipe whose ingredients and result are chosen by the path of its
 * recipe id, so one serializer covers both mammoth steps. inputs() and result() switch on that
 * path. valid() treats the grid as an unordered multiset that must hold exactly those items.
 * craft() copies the NBT of the first listed input onto a new result and marks it as a mammoth.
 * register() binds SERIALIZER under genome_phenotype:proboscidean_reconstruction in the recipe
 * serializer registry.
 */
package com.selsaria.phenotype.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_8566;

public final class ProboscideanReconstructionRecipe extends class_1852 {
    /**
     * The serializer builds the recipe from its id and category alone, so the ingredients come
     * from the code below rather than from recipe data.
     */
    public static final class_1865<ProboscideanReconstructionRecipe> SERIALIZER = new class_1866<>(ProboscideanReconstructionRecipe::new);

    public static void register() {
        class_2378.method_10230(class_7923.field_41189, new class_2960("genome_phenotype", "proboscidean_reconstruction"), SERIALIZER);
    }

    public ProboscideanReconstructionRecipe(class_2960 id, class_7710 category) { super(id, category); }

    /**
     * Any id path other than the two known ones gives an empty list, which makes valid() and the
     * size check reject the recipe.
     */
    private List<class_1792> inputs() {
        return switch (method_8114().method_12832()) {
            case "mammoth_embryo" -> List.of(ModItems.ELEPHANT_DNA_SAMPLE, ModItems.ANCIENT_DNA_SAMPLE, class_1802.field_8803);
            case "mammoth_revival_kit" -> List.of(ModItems.MAMMOTH_EMBRYO, class_1802.field_8463, class_1802.field_19044);
            default -> List.of();
        };
    }

    /**
     * Unknown paths fall back to air.
     */
    private class_1792 result() {
        return switch (method_8114().method_12832()) {
            case "mammoth_embryo" -> ModItems.MAMMOTH_EMBRYO;
            case "mammoth_revival_kit" -> ModItems.MAMMOTH_REVIVAL_KIT;
            default -> class_1802.field_8162;
        };
    }

    /**
     * Each non-empty slot must remove one matching entry from the remaining list, so duplicate or
     * extra items fail. For example, a mammoth_embryo grid holding two elephant samples fails at
     * the second one.
     */
    private boolean valid(class_8566 inventory) {
        List<class_1792> remaining = new ArrayList<>(inputs());
        if (remaining.isEmpty()) return false;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            if (!remaining.remove(stack.method_7909())) return false;
            // A stack whose SourceSpeciesId is anything other than elephant rejects the whole
            // grid. Stacks without that key pass this check.
            if (stack.method_7985() && stack.method_7969().method_10545("SourceSpeciesId") && !stack.method_7969().method_10558("SourceSpeciesId").equals("genome_phenotype:elephant")) return false;
        }
        // The grid matches only if every listed input was used up, so a missing ingredient fails
        // as well.
        return remaining.isEmpty();
    }

    public boolean matches(class_8566 inventory, class_1937 world) { return valid(inventory); }

    public class_1799 craft(class_8566 inventory, class_5455 registries) {
        // craft checks the grid again itself instead of relying on an earlier matches call.
        if (!valid(inventory)) return class_1799.field_8037;
        class_1799 out = new class_1799(result());
        // carry the NBT of the first primary input over to the result
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_31574(inputs().get(0))) {
            if (inventory.method_5438(i).method_7985()) out.method_7980(inventory.method_5438(i).method_7969().method_10553());
            break;
        }
        // SpeciesId is written after the NBT copy, so it replaces any SpeciesId the input carried.
        out.method_7948().method_10582("SpeciesId", "genome_phenotype:mammoth");
        return out;
    }

    /**
     * The displayed output has no NBT, unlike the stack that craft returns.
     */
    @Override public class_1799 method_8110(class_5455 registries) { return new class_1799(result()); }
    @Override public class_2371<class_1856> method_8117() { var list = class_2371.<class_1856>method_10211(); for (class_1792 item : inputs()) list.add(class_1856.method_8091(new class_1935[]{item})); return list; }
    /**
     * The recipe fits any grid with at least as many cells as it has inputs; for example, three
     * inputs fit a 2x2 grid (4 cells) but not a 1x2 grid.
     */
    @Override public boolean method_8113(int width, int height) { return !inputs().isEmpty() && width * height >= inputs().size(); }
    @Override public class_1865<?> method_8119() { return SERIALIZER; }
    /**
     * Both overrides pass through to the public craft and matches, so each entry point uses the
     * same validation.
     */
    @Override public class_1799 method_8116(class_8566 inventory, class_5455 registries) { return craft(inventory, registries); }
    @Override public boolean method_8115(class_8566 inventory, class_1937 world) { return matches(inventory, world); }
}
