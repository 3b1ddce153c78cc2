/*
 * Tooltip for blueprint stacks, built line by line from optional tag keys: mutation summary, a
 * modern donor that is not the elephant, a hatching hint for revival templates, elephant donor and
 * subject, voice pitch, trait, locus with allele, and a mark for the AI-corrected item. Each line
 * appears only when its data is present, and the default tooltip lines come last.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public class BlueprintItem extends class_1792 {
    public BlueprintItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        class_2487 nbt = stack.method_7969();
        // The summary is copied into a mutable text so it can be coloured.
        if (nbt != null && nbt.method_10545("MutationEvents")) tooltip.add(RevivalFusion.summary(nbt).method_27661().method_27692(class_124.field_1076));
        // Elephant donors are skipped here because they get their own line below.
        if (nbt != null && nbt.method_10545("SourceSpeciesId") && !nbt.method_10558("SourceSpeciesId").equals("genome_phenotype:elephant")) {
            tooltip.add(ModTexts049.text("现代供体：").method_10852(class_2561.method_43471("entity." + nbt.method_10558("SourceSpeciesId").replace(':', '.'))).method_27692(class_124.field_1060));
        }
        if (!RevivalFusion.templateSpecies(stack).isEmpty()) tooltip.add(ModTexts049.text("孵化：模板＋鸡蛋＋复合饲料；已锁定基因"));
        if (nbt != null && nbt.method_10558("SourceSpeciesId").equals("genome_phenotype:elephant")) {
            tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.elephant_donor").method_27692(class_124.field_1060));
            // Only the first eight characters of the subject UUID are shown, which is the first
            // group of its standard 36-character form.
            if (nbt.method_25928("SourceSubject")) tooltip.add(class_2561.method_43470(nbt.method_25926("SourceSubject").toString().substring(0, 8)).method_27692(class_124.field_1080));
        }
        // Type 99 matches any numeric tag. The pitch is printed with two decimals and a dot, so
        // 1.237 shows as "1.24".
        if (nbt != null && nbt.method_10573("VoicePitch", 99)) {
            tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.voice_pitch", String.format(Locale.ROOT, "%.2f", nbt.method_10583("VoicePitch"))).method_27692(class_124.field_1076));
        }
        if (nbt != null && nbt.method_10545("Trait")) {
            String trait = nbt.method_10558("Trait");
            tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.blueprint_trait",
                    class_2561.method_43471("trait.genome_phenotype." + trait)).method_27692(class_124.field_1075));
        }
        if (nbt != null && nbt.method_10545("Locus") && nbt.method_10545("Allele")) {
            tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.locus",
                    nbt.method_10558("Locus"), nbt.method_10558("Allele")).method_27692(class_124.field_1078));
        }
        if (stack.method_31574(ModItems.AI_CORRECTED_BLUEPRINT)) {
            tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.ai_corrected").method_27692(class_124.field_1076));
        }
        super.method_7851(stack, world, tooltip, context);
    }
}
