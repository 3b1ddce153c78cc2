/*
 * Turns a held phenotype sample into a trait template when used, and lists the sample's NBT in its
 * tooltip. The use handler runs only on the server and tests the stack in a fixed order: first
 * whether it is a modern revival donor, then whether it is a reconstruction sample according to
 * CreatureBlueprints, then whether toTemplate maps its Trait to a template item, and finally
 * whether its SpeciesId has a blueprint. The first test that matches picks the outcome and the
 * action-bar message. The tooltip reads the same NBT keys on its own, one line per key that is
 * present, and shares the species test with use through isReconstructionSample.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public class PhenotypeSampleItem extends class_1792 {
    public PhenotypeSampleItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // All work happens on the server. On the client the method drops to the final return
        // without sending messages or changing the inventory.
        if (!world.field_9236) {
            class_1799 stack = player.method_5998(hand); class_2487 nbt = stack.method_7969();
            // The donor test comes first, so a donor sample that also carries a Trait is never
            // turned into a template. It only gets a fixed action-bar message.
            if (RevivalFusion.modernDonor(stack)) {
                player.method_7353(ModTexts049.text("现代供体样本：与对应专属古DNA在设计台融合，第三格留空。"), true);
                return class_1271.method_22427(stack);
            }
            // With no NBT or no Trait key, control skips ahead to the need-sample message.
            if (nbt != null && nbt.method_10545("Trait")) {
                // Reconstruction samples are sent on their route before extraction, so their Trait
                // never produces a template.
                if (CreatureBlueprints.isReconstructionSample(stack)) {
                    player.method_7353(class_2561.method_43471("message.genome_phenotype.reconstruction_sample_route"), true);
                    return class_1271.method_22427(stack);
                }
                // toTemplate returns null for any trait outside its seven names, for example
                // "scales", and control then moves to the SpeciesId test.
                class_1792 template = toTemplate(nbt.method_10558("Trait"));
                if (template != null) {
                    // The template is offered to the player's inventory first, then exactly one
                    // sample is taken from the held stack.
                    player.method_31548().method_7398(new class_1799(template)); stack.method_7934(1);
                    player.method_7353(class_2561.method_43469("message.genome_phenotype.template_extracted", class_2561.method_43471(template.method_7876())), true);
                    return class_1271.method_22427(player.method_5998(hand));
                }
                // This second reconstruction test looks at SpeciesId rather than at the item
                // itself. It catches samples whose Trait has no template.
                if (isReconstructionSample(nbt)) {
                    player.method_7353(class_2561.method_43471("message.genome_phenotype.reconstruction_sample_route"), true);
                    return class_1271.method_22427(player.method_5998(hand));
                }
            }
            // Reached for stacks with no NBT, with no Trait, or with a Trait that has neither a
            // template nor a known species.
            player.method_7353(class_2561.method_43471("message.genome_phenotype.template_need_sample"), true);
        }
        // Every path in this method returns a pass result, including the one that extracts a
        // template.
        return class_1271.method_22427(player.method_5998(hand));
    }

    /**
     * Maps a Trait string to its template item. Unknown names return null, which use treats as "no
     * template".
     */
    private class_1792 toTemplate(String trait) { return switch (trait) { case "long_fur" -> ModItems.LONG_FUR_TEMPLATE; case "horns" -> ModItems.HORNS_TEMPLATE; case "big_head" -> ModItems.BIG_HEAD_TEMPLATE; case "long_tail" -> ModItems.LONG_TAIL_TEMPLATE; case "feathers" -> ModItems.FEATHERS_TEMPLATE; case "shell" -> ModItems.SHELL_TEMPLATE; case "glow_markings" -> ModItems.GLOW_MARKINGS_TEMPLATE; default -> null; }; }
    /**
     * A sample counts as reconstruction material when the blueprint lookup for its SpeciesId
     * returns something.
     */
    private static boolean isReconstructionSample(class_2487 nbt) { String species = nbt.method_10558("SpeciesId"); return CreatureBlueprints.forSpecies(species) != null; }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Each key that is present adds its own line, so the tooltip order follows these checks,
        // not the order of keys in the NBT.
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            if (RevivalFusion.modernDonor(stack)) tooltip.add(ModTexts049.text("现代供体 · 对应古DNA融合 · 第三格空").method_27692(class_124.field_1060));
            if (nbt.method_10545("MutationEvents")) tooltip.add(RevivalFusion.summary(nbt).method_27661().method_27692(class_124.field_1076));
            // tag type 99 matches any numeric tag
            if (nbt.method_10573("VoicePitch", 99)) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.voice_pitch", String.format(Locale.ROOT, "%.2f", nbt.method_10583("VoicePitch"))).method_27692(class_124.field_1076));
            // Trait, Rarity, Lineage, Variant and BodySlot values become translation keys by
            // prefixing; for example Trait "horns" shows the entry "trait.genome_phenotype.horns".
            // Source, by contrast, is used as a key exactly as stored.
            if (nbt.method_10545("Trait")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.trait", class_2561.method_43471("trait.genome_phenotype." + nbt.method_10558("Trait"))).method_27692(class_124.field_1075));
            if (nbt.method_10545("Rarity")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.rarity", class_2561.method_43471("rarity.genome_phenotype." + nbt.method_10558("Rarity"))).method_27692(class_124.field_1065));
            if (nbt.method_10545("Source")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.source", class_2561.method_43471(nbt.method_10558("Source"))).method_27692(class_124.field_1080));
            if (nbt.method_10545("Lineage")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.lineage", class_2561.method_43471("genome_lineage.genome_phenotype." + nbt.method_10558("Lineage"))).method_27692(class_124.field_1077));
            if (nbt.method_10545("Variant")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.variant", class_2561.method_43471("genome_variant.genome_phenotype." + nbt.method_10558("Variant"))).method_27692(class_124.field_1076));
            // Locus and Allele are shown as raw strings, and only when both keys exist.
            if (nbt.method_10545("Locus") && nbt.method_10545("Allele")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.locus", nbt.method_10558("Locus"), nbt.method_10558("Allele")).method_27692(class_124.field_1078));
            if (nbt.method_10545("BodySlot")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.body_slot", class_2561.method_43471("genome_slot.genome_phenotype." + nbt.method_10558("BodySlot"))).method_27692(class_124.field_1062));
            if (nbt.method_10545("Stability")) tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.stability", nbt.method_10550("Stability")).method_27692(class_124.field_1060));
            if (isReconstructionSample(nbt)) tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.reconstruction_sample_route").method_27692(class_124.field_1054));
        } else tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.unknown").method_27692(class_124.field_1063));
        // The superclass's tooltip lines come after the sample's own lines.
        super.method_7851(stack, world, tooltip, context);
    }
}
