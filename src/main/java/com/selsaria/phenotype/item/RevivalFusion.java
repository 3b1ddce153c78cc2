/*
 * Implements revival fusion for three extinct species. It maps each species to a modern donor, a
 * fossil item and a revival template, builds ancient DNA samples, and fuses a donor's phenotype
 * sample with matching ancient DNA into a template that carries a fresh genome record.
 * recordSample and copyRecord move the same set of lineage keys from entities and compounds into
 * sample NBT. summary renders the MutationEvents list for tooltips. The species keys "mammoth",
 * "dodo" and "saber_cat" must agree across donor, template, fossilSpecies and templateSpecies.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.CreatureVoice;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalCarrier;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1451;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class RevivalFusion {
    private RevivalFusion() {}

    /**
     * An empty string marks a species with no donor, and compatible rejects any target whose donor
     * is empty.
     */
    public static String donor(String species) {
        return switch (species) {
            case "mammoth" -> "genome_phenotype:elephant";
            case "dodo" -> "minecraft:chicken";
            case "saber_cat" -> "minecraft:cat";
            default -> "";
        };
    }
    /**
     * True only for a phenotype sample that has a Subject UUID and whose SpeciesId is one of the
     * three donors. For example, a sample with SpeciesId minecraft:cat qualifies whatever ancient
     * DNA it later meets.
     */
    public static boolean modernDonor(class_1799 sample) {
        return sample.method_31574(ModItems.PHENOTYPE_SAMPLE) && sample.method_7985() && sample.method_7969().method_25928("Subject") && List.of(donor("mammoth"), donor("dodo"), donor("saber_cat")).contains(sample.method_7969().method_10558("SpeciesId"));
    }
    public static class_1792 template(String species) {
        return switch (species) {
            case "mammoth" -> ModItems.MAMMOTH_REVIVAL_TEMPLATE;
            case "dodo" -> ModItems.DODO_REVIVAL_TEMPLATE;
            case "saber_cat" -> ModItems.SABER_CAT_REVIVAL_TEMPLATE;
            // Unknown species give air.
            default -> class_1802.field_8162;
        };
    }
    public static String fossilSpecies(class_1799 stack) {
        // Returns the empty string for any stack that is not one of the three fossils.
        return stack.method_31574(ModItems.MAMMOTH_FOSSIL) ? "mammoth" : stack.method_31574(ModItems.DODO_FOSSIL) ? "dodo" : stack.method_31574(ModItems.SABER_CAT_FOSSIL) ? "saber_cat" : "";
    }
    public static String templateSpecies(class_1799 stack) {
        // Tries the three species in order and returns the first whose template item matches the
        // stack.
        for (String species : List.of("mammoth", "dodo", "saber_cat")) if (stack.method_31574(template(species))) return species;
        return "";
    }

    /**
     * Builds a new ancient sample that stores species as given; for example, "dodo" gives
     * AncientSource "dodo_fossil" plus a genome drawn by RevivalGenetics.
     */
    public static class_1799 ancient(String species, class_5819 random) {
        class_1799 out = new class_1799(ModItems.ANCIENT_DNA_SAMPLE);
        var nbt = out.method_7948();
        nbt.method_10582("TargetSpecies", species);
        nbt.method_10582("AncientSource", species + "_fossil");
        nbt.method_10582("AncientGenome", RevivalGenetics.randomGenome(species, random));
        nbt.method_10569("SampleSchema", 1);
        return out;
    }

    /**
     * Both stacks must be the right items and carry NBT. The modern sample also needs a Subject
     * UUID and a SpeciesId equal to the target's donor, and the ancient genome must pass
     * RevivalGenetics.valid. For example, TargetSpecies "saber_cat" needs SpeciesId minecraft:cat.
     */
    public static boolean compatible(class_1799 modern, class_1799 ancient) {
        if (!modern.method_31574(ModItems.PHENOTYPE_SAMPLE) || !modern.method_7985() || !ancient.method_31574(ModItems.ANCIENT_DNA_SAMPLE) || !ancient.method_7985()) return false;
        class_2487 modernNbt = modern.method_7969(), ancientNbt = ancient.method_7969();
        String target = ancientNbt.method_10558("TargetSpecies");
        return !donor(target).isEmpty() && modernNbt.method_25928("Subject") && donor(target).equals(modernNbt.method_10558("SpeciesId")) && RevivalGenetics.valid(target, ancientNbt.method_10558("AncientGenome"));
    }

    public static class_1799 fuse(class_1799 modern, class_1799 ancient, class_5819 random) {
        // Incompatible inputs return the empty stack.
        if (!compatible(modern, ancient)) return class_1799.field_8037;
        class_2487 modernNbt = modern.method_7969(), ancientNbt = ancient.method_7969();
        String target = ancientNbt.method_10558("TargetSpecies");
        // The result compound is built from scratch, so only the keys copied below reach the
        // template.
        class_2487 fused = new class_2487();
        fused.method_10569("RevivalSchema", 1); fused.method_10582("SpeciesId", "genome_phenotype:" + target);
        fused.method_10582("GenomeLoci", ancientNbt.method_10558("AncientGenome")); fused.method_10582("AncientSource", ancientNbt.method_10558("AncientSource"));
        fused.method_10582("SourceSpeciesId", modernNbt.method_10558("SpeciesId")); fused.method_25927("SourceSubject", modernNbt.method_25926("Subject"));
        // FusionId is a random UUID made from two longs of the supplied random source.
        fused.method_10582("SourceMorph", modernNbt.method_10558("SourceMorph")); fused.method_25927("FusionId", new UUID(random.method_43055(), random.method_43055()));
        // mutate's return value replaces fused, so everything written after this line lands on the
        // mutated compound.
        fused = RevivalGenetics.mutate(fused, random, 16, "fusion");
        // tag type 99 matches any numeric tag
        if (modernNbt.method_10573("VoicePitch", 99)) { var voice = new CreatureVoice(); voice.setBase(modernNbt.method_10583("VoicePitch")); voice.write(fused, new UUID(0L, 0L)); }
        // Stability is set after mutation, so every fused template starts at 100.
        fused.method_10569("Stability", 100);
        class_1799 out = new class_1799(template(target)); out.method_7980(fused); return out;
    }

    /**
     * Fills the given sample compound in place. Non-carriers, and carriers with empty revival
     * data, get an empty MutationEvents list. Other carriers have each lineage key they hold
     * deep-copied. The entity-type checks below then overwrite GenomeLoci and SourceMorph.
     */
    public static void recordSample(class_1309 subject, class_2487 sample) {
        sample.method_10569("SampleSchema", 1);
        if (subject instanceof RevivalCarrier carrier && carrier.revivalData().method_33133()) sample.method_10566("MutationEvents", new class_2499());
        else if (subject instanceof RevivalCarrier carrier) { var data = carrier.revivalData();
            for (String key : List.of("RevivalSchema", "GenomeLoci", "MutationEvents", "Generation", "SourceSubject", "SourceSpeciesId", "SourceMorph", "AncientSource", "FusionId")) if (data.method_10545(key)) sample.method_10566(key, data.method_10580(key).method_10707());
        } else sample.method_10566("MutationEvents", new class_2499());
        if (subject instanceof ModularAnimalEntity animal) sample.method_10582("GenomeLoci", animal.getGenomeLoci());
        // For cats, SourceMorph becomes the string form of a registry id looked up from the cat.
        if (subject instanceof class_1451 cat) sample.method_10582("SourceMorph", class_7923.field_41163.method_10221(cat.method_47843()).toString());
    }

    public static void copyRecord(class_2487 source, class_2487 target) {
        // A null source is ignored. Keys the source lacks leave the target's existing values in
        // place.
        if (source == null) return;
        for (String key : List.of("RevivalSchema", "GenomeLoci", "MutationEvents", "Generation", "SourceSubject", "SourceSpeciesId", "SourceMorph", "AncientSource", "FusionId")) if (source.method_10545(key)) target.method_10566(key, source.method_10580(key).method_10707());
    }

    public static class_2561 summary(class_2487 nbt) {
        if (nbt == null) return ModTexts049.text("突变：未记录");
        // list element type 10 = compound
        class_2499 events = nbt.method_10554("MutationEvents", 10);
        if (events.isEmpty()) return ModTexts049.text("突变：未检出新增事件（自然变种不等于突变）");
        // Only the last event is described, after the total count. For example, three events whose
        // last Locus is "fur" show 3, then the locus.genome_phenotype.fur text, then its Before →
        // After alleles.
        class_2487 last = events.method_10602(events.size() - 1);
        return ModTexts049.text("突变记录 %s · ", events.size()).method_10852(class_2561.method_43471("locus.genome_phenotype." + last.method_10558("Locus"))).method_27693("：").method_10852(class_2561.method_43471("allele.genome_phenotype." + last.method_10558("Before"))).method_27693(" → ").method_10852(class_2561.method_43471("allele.genome_phenotype." + last.method_10558("After")));
    }
}
