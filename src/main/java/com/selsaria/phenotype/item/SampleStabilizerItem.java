/*
 * Raises a Stability value stored on a phenotype sample or blueprint held in the off hand, using
 * the stabilizer in the hand being used. The server copies one sample off the off-hand stack and
 * writes the raised value onto that copy. It then puts the copy in the off hand and gives the rest
 * of the old stack back to the inventory. Outside creative mode one stabilizer is spent. The
 * client only returns the result, so all changes and messages come from the server.
 */
package com.selsaria.phenotype.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public final class SampleStabilizerItem extends class_1792 {
    /**
     * Points added per use. The constructor clamps this to 1..100, so every successful use raises
     * Stability by at least one.
     */
    private final int boost;
    public SampleStabilizerItem(class_1792.class_1793 settings) {
        this(settings, 20);
    }
    public SampleStabilizerItem(class_1792.class_1793 settings, int boost) {
        super(settings);
        this.boost = Math.max(1, Math.min(100, boost));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stabilizer = player.method_5998(hand);
        class_1799 sample = player.method_6079();
        if (!(sample.method_31574(ModItems.PHENOTYPE_SAMPLE) || sample.method_7909() instanceof BlueprintItem)
                || !sample.method_7985() || !sample.method_7969().method_10545("Locus") || !sample.method_7969().method_10545("Allele")) {
            if (!world.field_9236) player.method_7353(class_2561.method_43471("message.genome_phenotype.stabilizer_need_sample"), true);
            return class_1271.method_22431(stabilizer);
        }
        if (!world.field_9236) {
            class_1799 single = sample.method_7972();
            single.method_7939(1);
            class_2487 nbt = single.method_7948();
            // A missing Stability counts as 55, and a stored value is clamped to 0..100. With the
            // default boost of 20, a sample at 55 becomes 75 and one at 90 stops at 100.
            int before = nbt.method_10545("Stability") ? Math.max(0, Math.min(100, nbt.method_10550("Stability"))) : 55;
            int after = Math.min(100, before + boost);
            // Because boost is at least 1, before and after match only when before is already 100,
            // so a full sample costs no stabilizer.
            if (after == before) {
                player.method_7353(class_2561.method_43471("message.genome_phenotype.stabilizer_full"), true);
                return class_1271.method_22431(stabilizer);
            }
            nbt.method_10569("Stability", after);
            class_1799 remainder = sample.method_7972();
            remainder.method_7934(1);
            player.method_6122(class_1268.field_5810, single);
            if (!remainder.method_7960()) player.method_31548().method_7398(remainder);
            if (!player.method_31549().field_7477) stabilizer.method_7934(1);
            player.method_7353(class_2561.method_43469("message.genome_phenotype.stabilizer_success", before, after), true);
        }
        return class_1271.method_22427(stabilizer);
    }
    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The tooltip key is chosen by boost: only a boost of exactly 20 gets the plain stabilizer
        // text.
        tooltip.add(class_2561.method_43471(boost == 20 ? "tooltip.genome_phenotype.sample_stabilizer" : "tooltip.genome_phenotype.refined_stabilizer"));
        super.method_7851(stack, world, tooltip, context);
    }
}
