/*
 * Builds dodo egg stacks from a parent and checks eggs by rebuilding each tag from a fixed set of
 * validated keys. fromParent writes schema 1, the parent's UUID, a fresh offspring UUID, and the
 * child's genome, voice and revival data. It then routes the egg through clean, so new and
 * existing eggs meet the same rules. An egg that fails comes back as class_1799.field_8037.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalGenetics;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

public final class DodoEggData042 {
    public static class_1799 fromParent(ModularAnimalEntity parent) {
        parent.ensureGenome();
        // The cast to class_3218 fails unless method_37908 returns that type. The parent is passed
        // as its own partner to make the child whose data the egg carries.
        ModularAnimalEntity child = (ModularAnimalEntity) parent.method_5613(
                (class_3218) parent.method_37908(), parent);
        class_1799 egg = new class_1799(ModItems.DODO_EGG);
        class_2487 tag = egg.method_7948();
        tag.method_10569("DodoEggSchema", 1);
        tag.method_25927("Parent", parent.method_5667());
        tag.method_25927("Offspring", UUID.randomUUID());
        tag.method_10582("GenomeLoci", child.getGenomeLoci());
        child.voice().write(tag, child.method_5667());
        if (!child.revivalData().method_33133()) tag.method_10566("RevivalData", child.revivalData());
        return clean(egg);
    }

    public static class_1799 clean(class_1799 egg) {
        if (!egg.method_31574(ModItems.DODO_EGG) || !egg.method_7985()) return class_1799.field_8037;
        class_2487 source = egg.method_7969();
        if (source.method_10550("DodoEggSchema") != 1 || !source.method_25928("Parent")
                || !source.method_25928("Offspring")
                || !RevivalGenetics.valid("dodo", source.method_10558("GenomeLoci"))) {
            return class_1799.field_8037;
        }
        // A new stack is filled, so keys not copied below are dropped.
        class_1799 cleaned = new class_1799(ModItems.DODO_EGG);
        class_2487 tag = cleaned.method_7948();
        tag.method_10569("DodoEggSchema", 1);
        tag.method_25927("Parent", source.method_25926("Parent"));
        tag.method_25927("Offspring", source.method_25926("Offspring"));
        tag.method_10582("GenomeLoci", source.method_10558("GenomeLoci"));
        float voice = source.method_10583("VoicePitch");
        // Finite values are clamped to the range 0.82 to 1.18, so 1.5 becomes 1.18 and 0.5 becomes
        // 0.82. NaN or infinity becomes 1.0.
        tag.method_10548("VoicePitch", Float.isFinite(voice) ? class_3532.method_15363(voice, 0.82F, 1.18F) : 1.0F);
        class_2487 revival = RevivalGenetics.clean(source.method_10562("RevivalData"));
        if (!revival.method_33133()) {
            // Revival data left after RevivalGenetics.clean must name the dodo and match the egg's
            // loci, or the whole egg is rejected.
            if (!revival.method_10558("SpeciesId").equals("genome_phenotype:dodo")
                    || !revival.method_10558("GenomeLoci").equals(tag.method_10558("GenomeLoci"))) {
                return class_1799.field_8037;
            }
            tag.method_10566("RevivalData", revival);
        }
        if (source.method_10545("HatchRemaining042")) {
            // Copied only when present, and limited to the range 0 to 600, so 900 becomes 600.
            tag.method_10569("HatchRemaining042", class_3532.method_15340(
                    source.method_10550("HatchRemaining042"), 0, 600));
        }
        return cleaned;
    }

    private DodoEggData042() {
    }
}
