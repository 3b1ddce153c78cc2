/*
 * Handles using the analyzer on a living entity. On the server it sends a sequence of messages
 * about that entity. An entity that is not an animal, a flying white entity or corruptible gets
 * one refusal. Otherwise the player gets care status, saber-cat behaviour, revival and sedation
 * lines where they apply. The entity is recorded for research, and the stack's stored target is
 * updated through FieldSelection. Corrupted entities stop there; the rest also get companion,
 * voice, lineage/variant and gene-locus lines. Every path returns success, so the interaction is
 * always consumed.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.CareStatus043;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalCarrier;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.entity.SedationState;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class FieldAnalyzerItem extends class_1792 {
    public FieldAnalyzerItem(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1269 method_7847(class_1799 st, class_1657 pl, class_1309 e, class_1268 h) {
        // This check runs on both sides so the client also consumes the use, but only the server
        // sends the refusal.
        if (!(e instanceof class_1429 || e instanceof FlyingWhiteEntity || e instanceof Corruptible)) {
            if (!pl.method_37908().field_9236) pl.method_7353(class_2561.method_43471("message.genome_phenotype.analyzer_need_animal"), true);
            return class_1269.field_5812;
        }
        if (!pl.method_37908().field_9236) {
            CareStatus043.describe(pl, e);
            if (e instanceof ModularAnimalEntity anatomy && anatomy.getSpecies().equals("saber_cat")) {
                pl.method_7353(ModTexts049.text("行为：%s", ModTexts049.text(anatomy.hunger().mood(anatomy))), false);
            }
            if (e instanceof RevivalCarrier carrier) {
                pl.method_7353(RevivalFusion.summary(carrier.revivalData()), false);
            }
            ResearchProgress.observe(pl, e);
            // Only flying white and designed creatures become the target. Analysing anything else
            // clears the stored target, so the most recently analysed entity decides the
            // selection.
            if (e instanceof FlyingWhiteEntity || e instanceof DesignedCreature) {
                FieldSelection.select(st,e); pl.method_7353(class_2561.method_43469("message.genome_phenotype.target_selected",e.method_5476()),true);
            } else FieldSelection.clear(st);
            // Remaining times are shown in whole seconds, rounded up from ticks.
            if (e instanceof class_1308 mob && Sedation.supported(mob)) {
                SedationState sed = Sedation.state(mob);
                long tick = mob.method_37908().method_8510();
                // Phase 2 shows the rest countdown, phase 1 a landing notice, and any other phase
                // the doses against the threshold. Adding 19 before dividing by 20 rounds up: 21
                // ticks left shows 2 s, 20 shows 1 s, and a remainder at or below zero shows 0.
                pl.method_7353(ModTexts049.text("镇静：%s · 恢复期 %s秒", sed.phase() == 2
                        ? ModTexts049.text("休息 %s秒", Math.max(0L,(sed.endAt()-tick+19L)/20L))
                        : sed.phase() == 1 ? ModTexts049.text("准备安全落地")
                        : ModTexts049.text("积累 %s/%s", sed.doses(), Sedation.threshold(mob)),
                        Math.max(0L,(sed.immuneUntil()-tick+19L)/20L)), false);
            }
            // Corrupted creatures get no genome profile, companion, voice or locus lines.
            if (e instanceof Corruptible c && c.isCorrupted()) return class_1269.field_5812;
            GenomeSampleProfile profile = GenomeSampleProfile.from(e);
            if (e instanceof FlyingWhiteEntity sprite) pl.method_7353(ModTexts049.text(
                    "伙伴：%s · %s · 饲养储备 %s/3",
                    ModTexts049.text(sprite.hasOwner()
                            ? sprite.isOwner(pl) ? "属于你" : "属于其他玩家" : "尚未认主"),
                    ModTexts049.text(sprite.isWaiting() ? "待命" : "跟随/自由活动"),
                    sprite.companionCare().charges()), false);
            // Stays empty for entities that match none of the four types below, and then no locus
            // line is sent.
            String loci = "";
            if (e instanceof ModularAnimalEntity anatomy) {
                // The genome is ensured before the loci string is read.
                anatomy.ensureGenome();
                loci = anatomy.getGenomeLoci();
            } else if (e instanceof FlyingWhiteEntity sprite) loci = sprite.getPhenotypeEvents();
            else if (e instanceof IceElkEntity elk) loci = elk.getGenomeLoci();
            else if (e instanceof RiverGiantTurtleEntity turtle) loci = turtle.getGenomeLoci();
            if (e instanceof VoicedCreature voiced) pl.method_7353(class_2561.method_43469("message.genome_phenotype.voice_result",
                    e.method_5476(), class_2561.method_43471("voice.genome_phenotype." + voiced.voice().tone(e.method_5667())),
                    String.format(Locale.ROOT, "%.2f", e.method_6017())), false);
            pl.method_7353(class_2561.method_43469("message.genome_phenotype.analyzer_result",
                    e.method_5476(), class_2561.method_43471("genome_lineage.genome_phenotype." + profile.lineage()),
                    class_2561.method_43471("genome_variant.genome_phenotype." + profile.variant())), false);
            if (!loci.isEmpty()) pl.method_7353(class_2561.method_43469("message.genome_phenotype.analyzer_loci", loci), true);
        }
        return class_1269.field_5812;
    }
    @Override public void method_7851(class_1799 st, class_1937 w, List<class_2561> tip, class_1836 ctx) {
        tip.add(class_2561.method_43471("tooltip.genome_phenotype.field_analyzer"));
        super.method_7851(st, w, tip, ctx);
    }
}
