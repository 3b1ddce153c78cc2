/*
 * Defines weighted two-allele body plans and samples them into comma-joined genome strings with a
 * body scale and neck length. Three plans are constants; five more are rebuilt on each call by
 * newCreaturePlan, where pair() gives every locus a 65/35 split and species-prefixed modules.
 * sampleBodyPlan walks a plan in order, optionally forcing one locus to a named allele, and its
 * loci string can later be fed to sampledAllele, which picks one expressed allele from it or falls
 * back to sampleRandomAllele. sampleTrait searches all eight plans for a module id.
 */
package com.selsaria.phenotype.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3532;
import net.minecraft.class_5819;

public final class GenomeCatalog {
    public enum BodySlot { FRAME, HEAD, NECK, COVERING, CREST, BACK, TAIL, WING, MARKINGS }
    /**
     * weight is relative within its locus; bodyScale values are multiplied across loci and
     * neckLength takes the largest; an empty or null module means the allele expresses nothing.
     */
    public record Allele(String id, String module, float weight, float bodyScale, float neckLength) {
        public boolean expressesModule() { return module != null && !module.isEmpty(); }
    }
    public record Locus(String id, BodySlot slot, List<Allele> alleles) {}
    /**
     * loci holds "locus:allele" pairs, activeModules "module:expressed" entries and events
     * "locus=allele", all comma-joined in plan order; primaryTrait is the first module or "".
     */
    public record Result(String loci, String activeModules, String events, String primaryTrait, float bodyScale, float neckLength) {}
    /**
     * stability differs by source: 90 when read back from a loci string, 70 when a trait id is
     * matched, 55 when drawn at random, and a random-based value for traits found in no plan.
     */
    public record SampledAllele(String locus, String allele, String trait, BodySlot slot, int stability) {}

    /**
     * The weights in every locus sum to 100, and each first allele has an empty module, so a
     * sample can express nothing and leave primaryTrait empty.
     */
    private static final List<Locus> FLYING_WHITE = List.of(
        locus("frame", BodySlot.FRAME, allele("slender","",58,.94f,1), allele("balanced","",30,1,1), allele("broad","big_head",12,1.12f,1)),
        locus("neck", BodySlot.NECK, allele("standard","",78,1,1), allele("long","giraffe_neck",22,1,1.62f)),
        locus("covering", BodySlot.COVERING, allele("clean","",66,1,1), allele("woolly","long_fur",34,1,1)),
        locus("crest", BodySlot.CREST, allele("plain","",76,1,1), allele("horned","horns",24,1,1)),
        locus("back", BodySlot.BACK, allele("bare","",81,1,1), allele("shelled","shell",19,1,1)),
        locus("tail", BodySlot.TAIL, allele("short","",69,1,1), allele("long","long_tail",31,1,1)),
        locus("wing", BodySlot.WING, allele("plain","",57,1,1), allele("feathered","feathers",43,1,1)),
        locus("markings", BodySlot.MARKINGS, allele("none","",84,1,1), allele("luminous","glow_markings",16,1,1))
    );

    /**
     * Only neck, back and markings have a module-free allele, so every sample expresses at least
     * five modules and primaryTrait is always the frame module.
     */
    private static final List<Locus> ICE_ELK = List.of(
        locus("frame", BodySlot.FRAME, allele("lean","ice_elk_light_frame",36,.92f,1), allele("sturdy","ice_elk_broad_frame",64,1.08f,1)),
        locus("head", BodySlot.HEAD, allele("narrow","ice_elk_narrow_muzzle",58,1,1), allele("broad","ice_elk_broad_muzzle",42,1,1)),
        locus("neck", BodySlot.NECK, allele("standard","",72,1,1), allele("tall","ice_elk_tall_neck",28,1,1.18f)),
        locus("covering", BodySlot.COVERING, allele("short_coat","ice_elk_short_coat",38,1,1), allele("winter_mane","ice_elk_winter_mane",62,1,1)),
        locus("crest", BodySlot.CREST, allele("antlerless","ice_elk_antlerless",34,1,1), allele("crowned","ice_elk_crowned_antlers",66,1,1)),
        locus("back", BodySlot.BACK, allele("plain","",67,1,1), allele("snow_rump","ice_elk_snow_rump",33,1,1)),
        locus("tail", BodySlot.TAIL, allele("short","ice_elk_short_tail",57,1,1), allele("brush","ice_elk_brush_tail",43,1,1)),
        locus("markings", BodySlot.MARKINGS, allele("plain","",74,1,1), allele("frost_mottled","ice_elk_frost_markings",26,1,1))
    );

    /**
     * The "extended" head also lengthens the neck to 1.22; only "plain" markings lack a module, so
     * primaryTrait is always the frame module.
     */
    private static final List<Locus> RIVER_TURTLE = List.of(
        locus("frame", BodySlot.FRAME, allele("stout","river_turtle_stout_frame",68,1,1), allele("giant","river_turtle_giant_frame",32,1.15f,1)),
        locus("head", BodySlot.HEAD, allele("tucked","river_turtle_tucked_head",45,1,1), allele("extended","river_turtle_extended_head",55,1,1.22f)),
        locus("covering", BodySlot.COVERING, allele("clean","river_turtle_clean_shell",58,1,1), allele("mossy","river_turtle_moss_shell",42,1,1)),
        locus("back", BodySlot.BACK, allele("low_dome","river_turtle_low_dome",62,1,1), allele("terraced","river_turtle_terraced_shell",38,1,1)),
        locus("tail", BodySlot.TAIL, allele("short","river_turtle_short_tail",57,1,1), allele("long","river_turtle_long_tail",43,1,1)),
        locus("markings", BodySlot.MARKINGS, allele("plain","",71,1,1), allele("river_striped","river_turtle_river_markings",29,1,1))
    );

    private GenomeCatalog() {}

    /**
     * Builds a fresh list on every call; an unknown species throws IllegalArgumentException, which
     * also escapes sampleCreature and sampledCreatureAllele.
     */
    private static List<Locus> newCreaturePlan(String species) {
        return switch (species) {
            case "lantern_moth" -> List.of(pair(species,"frame",BodySlot.FRAME,"small","large",.88f,1.12f),
                pair(species,"head",BodySlot.HEAD,"short_antennae","long_antennae",1,1), pair(species,"wing",BodySlot.WING,"round","wide",1,1),
                pair(species,"back",BodySlot.BACK,"amber","blue_flame",1,1), pair(species,"tail",BodySlot.TAIL,"small_lantern","large_lantern",1,1),
                pair(species,"markings",BodySlot.MARKINGS,"plain","spotted",1,1));
            case "hornback_beast" -> List.of(pair(species,"frame",BodySlot.FRAME,"stocky","broad",.96f,1.12f),
                pair(species,"head",BodySlot.HEAD,"short_muzzle","broad_muzzle",1,1), pair(species,"crest",BodySlot.CREST,"low_horns","tall_horns",1,1),
                pair(species,"covering",BodySlot.COVERING,"basalt","forest_moss",1,1), pair(species,"tail",BodySlot.TAIL,"short","club",1,1),
                pair(species,"markings",BodySlot.MARKINGS,"plain","banded",1,1));
            case "icewing_lizard" -> List.of(pair(species,"frame",BodySlot.FRAME,"slender","sturdy",.92f,1.08f),
                pair(species,"head",BodySlot.HEAD,"short_snout","long_snout",1,1), pair(species,"wing",BodySlot.WING,"compact","broad",1,1),
                pair(species,"covering",BodySlot.COVERING,"frost","crystal",1,1), pair(species,"tail",BodySlot.TAIL,"short","long",1,1),
                pair(species,"markings",BodySlot.MARKINGS,"plain","glacier",1,1));
            case "dodo" -> List.of(pair(species,"frame",BodySlot.FRAME,"round","large",.94f,1.12f),
                pair(species,"head",BodySlot.HEAD,"short_beak","hooked_beak",1,1), pair(species,"covering",BodySlot.COVERING,"ash","cream",1,1),
                pair(species,"crest",BodySlot.CREST,"smooth","tufted",1,1), pair(species,"tail",BodySlot.TAIL,"short","fan",1,1),
                pair(species,"markings",BodySlot.MARKINGS,"plain","spotted",1,1));
            case "saber_cat" -> List.of(pair(species,"frame",BodySlot.FRAME,"lean","heavy",.94f,1.12f),
                pair(species,"head",BodySlot.HEAD,"narrow","broad",1,1), pair(species,"covering",BodySlot.COVERING,"ochre","snow",1,1),
                pair(species,"crest",BodySlot.CREST,"short_fangs","long_fangs",1,1), pair(species,"tail",BodySlot.TAIL,"short","brush",1,1),
                pair(species,"markings",BodySlot.MARKINGS,"plain","striped",1,1));
            default -> throw new IllegalArgumentException("Unknown creature: " + species);
        };
    }

    /**
     * Module ids are the species and allele joined by an underscore, for example "dodo" and
     * "round" give "dodo_round".
     */
    private static Locus pair(String species, String id, BodySlot slot, String first, String second, float firstScale, float secondScale) {
        return locus(id, slot, allele(first, species + "_" + first, 65, firstScale, 1), allele(second, species + "_" + second, 35, secondScale, 1));
    }

    public static Result sampleCreature(String species, class_5819 random, String lockedLocus, String lockedAllele) {
        return sampleBodyPlan(newCreaturePlan(species), random, lockedLocus, lockedAllele);
    }

    public static SampledAllele sampledCreatureAllele(String species, String loci, class_5819 random) {
        return sampledAllele(newCreaturePlan(species), loci, random);
    }

    public static Result sampleFlyingWhite(class_5819 random) { return sampleFlyingWhite(random, "", ""); }
    public static Result sampleFlyingWhite(class_5819 random, String lockedLocus, String lockedAllele) {
        return sampleBodyPlan(FLYING_WHITE, random, lockedLocus, lockedAllele);
    }

    public static Result sampleIceElk(class_5819 random) { return sampleIceElk(random, "", ""); }
    public static Result sampleIceElk(class_5819 random, String lockedLocus, String lockedAllele) {
        return sampleBodyPlan(ICE_ELK, random, lockedLocus, lockedAllele);
    }

    public static Result sampleRiverTurtle(class_5819 random) { return sampleRiverTurtle(random, "", ""); }
    public static Result sampleRiverTurtle(class_5819 random, String lockedLocus, String lockedAllele) {
        return sampleBodyPlan(RIVER_TURTLE, random, lockedLocus, lockedAllele);
    }

    /**
     * A locked allele applies only when lockedLocus equals a locus id and lockedAllele names an
     * allele there; otherwise the weighted pick runs, so passing "" locks nothing.
     */
    private static Result sampleBodyPlan(List<Locus> plan, class_5819 random, String lockedLocus, String lockedAllele) {
        List<String> rows = new ArrayList<>();
        List<String> modules = new ArrayList<>();
        List<String> events = new ArrayList<>();
        float bodyScale = 1.0F;
        float neckLength = 1.0F;
        for (Locus locus : plan) {
            Allele sampled = locus.id.equals(lockedLocus) ? findAllele(locus, lockedAllele) : null;
            if (sampled == null) sampled = choose(random, locus);
            rows.add(locus.id + ":" + sampled.id);
            events.add(locus.id + "=" + sampled.id);
            // Product across loci: a FLYING_WHITE "broad" frame alone gives 1.12, later clamped to
            // the range .82 to 1.24.
            bodyScale *= sampled.bodyScale;
            // Largest value wins rather than a product; the "long" neck gives 1.62, clamped to the
            // range 1 to 2.
            neckLength = Math.max(neckLength, sampled.neckLength);
            if (sampled.expressesModule()) modules.add(sampled.module + ":expressed");
        }
        // Cuts the first entry at its colon, so "big_head:expressed" yields "big_head".
        String primary = modules.isEmpty() ? "" : modules.get(0).substring(0, modules.get(0).indexOf(':'));
        return new Result(String.join(",", rows), String.join(",", modules), String.join(",", events),
            primary, class_3532.method_15363(bodyScale, .82F, 1.24F), class_3532.method_15363(neckLength, 1, 2));
    }

    public static SampledAllele sampledFlyingWhiteAllele(String loci, class_5819 random) { return sampledAllele(FLYING_WHITE, loci, random); }
    public static SampledAllele sampledIceElkAllele(String loci, class_5819 random) { return sampledAllele(ICE_ELK, loci, random); }
    public static SampledAllele sampledRiverTurtleAllele(String loci, class_5819 random) { return sampledAllele(RIVER_TURTLE, loci, random); }
    /**
     * Rows without a colon, with the colon first, or naming an unknown locus or allele are
     * skipped; the remaining module-bearing alleles are picked with equal odds via method_43048.
     */
    private static SampledAllele sampledAllele(List<Locus> plan, String loci, class_5819 random) {
        List<SampledAllele> expressed = new ArrayList<>();
        for (String row : loci.split(",")) {
            int split = row.indexOf(':');
            if (split <= 0) continue;
            Locus locus = findLocus(plan, row.substring(0, split));
            Allele allele = locus == null ? null : findAllele(locus, row.substring(split + 1));
            if (locus != null && allele != null && allele.expressesModule())
                expressed.add(new SampledAllele(locus.id, allele.id, allele.module, locus.slot, 90));
        }
        return expressed.isEmpty() ? sampleRandomAllele(plan, random) : expressed.get(random.method_43048(expressed.size()));
    }

    public static SampledAllele sampleRandomFlyingWhiteAllele(class_5819 random) { return sampleRandomAllele(FLYING_WHITE, random); }
    public static SampledAllele sampleRandomIceElkAllele(class_5819 random) { return sampleRandomAllele(ICE_ELK, random); }
    public static SampledAllele sampleRandomRiverTurtleAllele(class_5819 random) { return sampleRandomAllele(RIVER_TURTLE, random); }
    /**
     * Every module-bearing allele in the plan is equally likely, whatever its weight.
     */
    private static SampledAllele sampleRandomAllele(List<Locus> plan, class_5819 random) {
        List<SampledAllele> expressed = new ArrayList<>();
        for (Locus locus : plan) for (Allele allele : locus.alleles)
            if (allele.expressesModule()) expressed.add(new SampledAllele(locus.id, allele.id, allele.module, locus.slot, 55));
        return expressed.get(random.method_43048(expressed.size()));
    }

    /**
     * Returns the first match in allLoci order (FLYING_WHITE, ICE_ELK, RIVER_TURTLE, then the five
     * species); unmatched ids become an "external_trait" entry in the COVERING slot with stability
     * 45 + method_43048(26).
     */
    public static SampledAllele sampleTrait(String moduleId, class_5819 random) {
        for (Locus locus : allLoci()) for (Allele allele : locus.alleles)
            if (moduleId.equals(allele.module)) return new SampledAllele(locus.id, allele.id, moduleId, locus.slot, 70);
        return new SampledAllele("external_trait", moduleId, moduleId, BodySlot.COVERING, 45 + random.method_43048(26));
    }

    private static Locus locus(String id, BodySlot slot, Allele... alleles) { return new Locus(id, slot, List.of(alleles)); }
    private static Allele allele(String id, String module, float weight, float scale, float neck) { return new Allele(id, module, weight, scale, neck); }
    /**
     * Subtracts weights from a draw scaled by the total; a scaled value of 65 in the FLYING_WHITE
     * frame gives 65 - 58 = 7, then 7 - 30 = -23, so "balanced" is chosen.
     */
    private static Allele choose(class_5819 random, Locus locus) {
        float total = 0; for (Allele allele : locus.alleles) total += allele.weight;
        float value = random.method_43057() * total;
        for (Allele allele : locus.alleles) { value -= allele.weight; if (value <= 0) return allele; }
        // Reached only if float rounding leaves value above zero after every weight, and then
        // returns the last allele.
        return locus.alleles.get(locus.alleles.size() - 1);
    }
    private static List<Locus> allLoci() {
        // Rebuilt on each call, including fresh species plans, so sampleTrait allocates every
        // time.
        List<Locus> loci = new ArrayList<>(FLYING_WHITE); loci.addAll(ICE_ELK); loci.addAll(RIVER_TURTLE);
        for (String species : List.of("lantern_moth","hornback_beast","icewing_lizard","dodo","saber_cat")) loci.addAll(newCreaturePlan(species));
        return loci;
    }
    /**
     * Linear search; returns null when absent and the first match when ids repeat.
     */
    private static Locus findLocus(List<Locus> plan, String id) { for (Locus locus : plan) if (locus.id.equals(id)) return locus; return null; }
    private static Allele findAllele(Locus locus, String id) { for (Allele allele : locus.alleles) if (allele.id.equals(id)) return allele; return null; }
}
