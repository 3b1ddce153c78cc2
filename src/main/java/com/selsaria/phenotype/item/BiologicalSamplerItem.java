/*
 * Sampler tool that takes one genome sample from a living animal. A use first runs through a chain
 * of refusals. Then createSample builds a phenotype sample stack whose tag holds the trait,
 * rarity, source profile, locus, allele, body slot, stability and subject UUID. After that the
 * entity is tagged so it cannot be sampled again, the player gets a cooldown and the sample, and
 * elephants also give a separate DNA sample.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5819;

public class BiologicalSamplerItem extends class_1792 {
    /**
     * Entity tag that marks a creature as already sampled; while it stays on the entity, every
     * later use is refused.
     */
    private static final String SAMPLED_TAG = "genome_phenotype.sampled_genome";
    private static final int COOLDOWN_TICKS = 20;

    public BiologicalSamplerItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        // The client only reports success, and sampling and its random rolls happen on the server.
        if (player.method_37908().field_9236) return class_1269.field_5812;
        // Entities carrying this tag get the same "need an animal" refusal as non-animals.
        if (entity.method_5752().contains("paleo_flora.echo_summon")) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sampler_need_animal"), true);
            return class_1269.field_5812;
        }
        if (entity instanceof Corruptible corruptible && corruptible.isCorrupted()) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sampler_purify_first"), true);
            return class_1269.field_5812;
        }
        if (!(entity instanceof class_1429 || entity instanceof FlyingWhiteEntity)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sampler_need_animal"), true);
            return class_1269.field_5812;
        }
        // Each entity can be sampled only once.
        if (entity.method_5752().contains(SAMPLED_TAG)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sampler_already_sampled"), true);
            return class_1269.field_5812;
        }
        // An active cooldown ends the use silently, and this check comes only after every refusal
        // has shown its message.
        if (player.method_7357().method_7904(this)) return class_1269.field_5812;

        // The sample is built first, and its trait and rarity are read back from its tag for the
        // success message.
        class_1799 sample = createSample(entity, player.method_6051());
        class_2487 nbt = sample.method_7969();
        String trait = nbt.method_10558("Trait");
        String rarity = nbt.method_10558("Rarity");
        GenomeSampleProfile profile = GenomeSampleProfile.from(entity);
        // The sampled tag is added only after the sample exists, so a build that throws leaves the
        // creature still sampleable.
        entity.method_5780(SAMPLED_TAG);
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), COOLDOWN_TICKS));
        player.method_31548().method_7398(sample);
        ResearchProgress.event(player, "sample");
        // Elephants also give a DNA sample recording the source species, the elephant's UUID and
        // its voice.
        if (entity instanceof ElephantEntity elephant) {
            class_1799 dna = new class_1799(ModItems.ELEPHANT_DNA_SAMPLE);
            dna.method_7948().method_10582("SourceSpeciesId", "genome_phenotype:elephant");
            dna.method_7948().method_25927("SourceSubject", elephant.method_5667()); elephant.voice().write(dna.method_7948(), elephant.method_5667());
            player.method_31548().method_7398(dna);
        }
        player.method_7353(class_2561.method_43469("message.genome_phenotype.sampler_success",
                class_2561.method_43471("trait.genome_phenotype." + trait),
                class_2561.method_43471("rarity.genome_phenotype." + rarity),
                class_2561.method_43471("genome_lineage.genome_phenotype." + profile.lineage()),
                class_2561.method_43471("genome_variant.genome_phenotype." + profile.variant())), true);
        return class_1269.field_5812;
    }

    public static class_1799 createSample(class_1309 entity, class_5819 random) {
        GenomeSampleProfile profile = GenomeSampleProfile.from(entity);
        // Modular animals have their genome ensured before their loci are read below.
        if (entity instanceof ModularAnimalEntity animal) animal.ensureGenome();
        // The profile must list at least one trait, because the random index needs a positive
        // bound. This trait is used only by the last fallback and is then replaced by the allele's
        // trait.
        String trait = profile.traits().get(random.method_43048(profile.traits().size()));
        // The allele source is chosen in order: a mammoth with non-empty revival data, then a
        // modular animal by species, then the loci of a flying white, ice elk or river turtle, and
        // finally a catalog sample of the random trait.
        GenomeCatalog.SampledAllele allele = entity instanceof MammothEntity mammoth && !mammoth.revivalData().method_33133()
                ? sampleMammoth(mammoth, random)
                : entity instanceof ModularAnimalEntity animal
                ? GenomeCatalog.sampledCreatureAllele(animal.getSpecies(), animal.getGenomeLoci(), random)
                : entity instanceof FlyingWhiteEntity white
                ? GenomeCatalog.sampledFlyingWhiteAllele(white.getGenomeLoci(), random)
                : entity instanceof IceElkEntity elk
                ? GenomeCatalog.sampledIceElkAllele(elk.getGenomeLoci(), random)
                : entity instanceof RiverGiantTurtleEntity turtle
                ? GenomeCatalog.sampledRiverTurtleAllele(turtle.getGenomeLoci(), random)
                : GenomeCatalog.sampleTrait(trait, random);
        trait = allele.trait();
        // Rarity is rolled after the final trait is known, because some traits use a more generous
        // table.
        String rarity = randomRarity(random, trait);
        class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        class_2487 nbt = sample.method_7948();
        nbt.method_10582("Trait", trait); nbt.method_10582("Rarity", rarity);
        nbt.method_10582("Source", profile.sourceKey());
        nbt.method_10582("SpeciesId", profile.speciesId());
        nbt.method_10582("Lineage", profile.lineage());
        nbt.method_10582("Variant", profile.variant());
        nbt.method_10582("Locus", allele.locus()); nbt.method_10582("Allele", allele.allele());
        // Locale.ROOT keeps the lowercase slot name independent of the server's locale.
        nbt.method_10582("BodySlot", allele.slot().name().toLowerCase(Locale.ROOT));
        nbt.method_10569("Stability", allele.stability());
        nbt.method_25927("Subject", entity.method_5667());
        if (entity instanceof VoicedCreature voiced) voiced.voice().write(nbt, entity.method_5667());
        RevivalFusion.recordSample(entity, nbt);
        return sample;
    }

    /**
     * Rolls 0..99 against cumulative thresholds. The four listed traits get 5% legendary, 15%
     * epic, 25% rare, 25% uncommon and 30% common; all other traits get 2%, 8%, 20%, 30% and 40%.
     * A roll of 12 gives epic for a listed trait and rare otherwise.
     */
    private static String randomRarity(class_5819 random, String trait) {
        int roll = random.method_43048(100);
        if (trait.equals("horns") || trait.equals("glow_markings")
                || trait.equals("ice_elk_crowned_antlers")
                || trait.equals("ice_elk_frost_markings")) {
            return roll < 5 ? "legendary" : roll < 20 ? "epic" : roll < 45 ? "rare" : roll < 70 ? "uncommon" : "common";
        }
        return roll < 2 ? "legendary" : roll < 10 ? "epic" : roll < 30 ? "rare" : roll < 60 ? "uncommon" : "common";
    }

    /**
     * Revived mammoths are sampled from their stored plan, not from live loci. One of the first
     * two plan rows is picked, its first entry names the locus, and the allele is looked up in the
     * decoded GenomeLoci string.
     */
    private static GenomeCatalog.SampledAllele sampleMammoth(MammothEntity mammoth,
            class_5819 random) {
        String[] row = RevivalGenetics.plan("mammoth")[random.method_43048(2)];
        String allele = RevivalGenetics.decode(mammoth.revivalData().method_10558("GenomeLoci")).get(row[0]);
        // The trait is the allele prefixed with "mammoth_". The slot is FRAME only for the "frame"
        // locus and HEAD otherwise, and stability is fixed at 100.
        return new GenomeCatalog.SampledAllele(row[0], allele, "mammoth_" + allele,
                row[0].equals("frame") ? GenomeCatalog.BodySlot.FRAME : GenomeCatalog.BodySlot.HEAD, 100);
    }
}
