/*
 * Maps a living entity to a fixed genome profile: a source key, a registry id, a lineage, a
 * variant and a list of trait names. The code uses no randomness, so the same entity state yields
 * the same profile. Mod entities are matched first by instanceof, each with hand-set values. Any
 * other entity falls back to a switch on the path of its registry id.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_7923;

/** Deterministic genome sample interpretation of a living entity. */
record GenomeSampleProfile(String sourceKey, String speciesId, String lineage, String variant, List<String> traits) {
    /**
     * Fallback traits for unrecognised entities; every such profile reuses this one immutable
     * list.
     */
    private static final List<String> GENERIC_TRAITS = List.of(
            "long_fur", "horns", "big_head", "long_tail", "feathers", "shell", "glow_markings");

    static GenomeSampleProfile from(class_1309 entity) {
        // sourceKey comes from the entity type's method_5882, while species is the type's full
        // namespaced registry id as a string.
        String source = entity.method_5864().method_5882();
        String species = class_7923.field_41177.method_10221(entity.method_5864()).toString();
        if (entity instanceof ModularAnimalEntity modular) {
            // Runs before the species and variant are read below.
            modular.ensureGenome();
            // Lineage comes from the species name: lantern_moth is insect, dodo is avian,
            // hornback_beast and saber_cat are mammal, and every other species is reptile.
            String lineage = modular.getSpecies().equals("lantern_moth") ? "insect"
                    : modular.getSpecies().equals("dodo") ? "avian"
                    : modular.getSpecies().equals("hornback_beast") || modular.getSpecies().equals("saber_cat")
                    ? "mammal" : "reptile";
            // The only trait joins species and variant, so species dodo with variant v gives
            // dodo_v.
            return new GenomeSampleProfile(source, species, lineage, modular.getVariant(),
                    List.of(modular.getSpecies() + "_" + modular.getVariant()));
        }
        if (entity instanceof ElephantEntity) {
            return new GenomeSampleProfile(source, species, "proboscidean", "savanna_elephant",
                    List.of("big_head", "long_tail"));
        }
        if (entity instanceof MammothEntity mammoth) {
            // Enchanted mammoths report a different variant and swap big_head for glow_markings.
            return new GenomeSampleProfile(source, species, "proboscidean",
                    mammoth.isEnchanted() ? "enchanted_mammoth" : "woolly_mammoth",
                    mammoth.isEnchanted() ? List.of("long_fur", "horns", "glow_markings") : List.of("long_fur", "horns", "big_head"));
        }
        if (entity instanceof FlyingWhiteEntity white) {
            List<String> expressed = new ArrayList<>();
            // Modules form a comma-separated list of name:state entries. A name is kept unless its
            // entry ends in :off, and entries with nothing before the colon are skipped, so
            // wings:on,tail:off,:on yields [wings].
            for (String entry : white.getPhenotypeModules().split(",")) {
                int colon = entry.indexOf(':');
                if (colon > 0 && !entry.endsWith(":off")) expressed.add(entry.substring(0, colon));
            }
            // An entity with every module off still reports feathers.
            if (expressed.isEmpty()) expressed.add("feathers");
            return new GenomeSampleProfile(source, species, "engineered", "flying_white", expressed);
        }
        if (entity instanceof IceElkEntity elk) {
            return new GenomeSampleProfile(source, species, "cervid", "ice_elk",
                    List.of("ice_elk_winter_mane", "ice_elk_crowned_antlers",
                            "ice_elk_frost_markings", "ice_elk_broad_frame"));
        }
        if (entity instanceof RiverGiantTurtleEntity turtle) {
            return new GenomeSampleProfile(source, species, "reptile", "river_giant_turtle",
                    List.of("river_turtle_giant_frame", "river_turtle_extended_head",
                            "river_turtle_moss_shell", "river_turtle_terraced_shell",
                            "river_turtle_long_tail", "river_turtle_river_markings"));
        }
        // Only the path is compared, so an entity from any namespace whose id path is wolf matches
        // the wolf case. Unlisted types get GENERIC_TRAITS.
        return switch (class_7923.field_41177.method_10221(entity.method_5864()).method_12832()) {
            case "wolf", "fox", "sheep", "rabbit" -> new GenomeSampleProfile(source, species, "mammal", "wild", List.of("long_fur"));
            case "goat" -> new GenomeSampleProfile(source, species, "mammal", "wild", List.of("horns"));
            case "chicken", "parrot" -> new GenomeSampleProfile(source, species, "avian", "wild", List.of("feathers"));
            case "turtle" -> new GenomeSampleProfile(source, species, "reptile", "wild", List.of("shell"));
            case "glow_squid" -> new GenomeSampleProfile(source, species, "aquatic", "bioluminescent", List.of("glow_markings"));
            default -> new GenomeSampleProfile(source, species, "mammal", "wild", GENERIC_TRAITS);
        };
    }
}
