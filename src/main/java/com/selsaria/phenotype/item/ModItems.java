/*
 * Declares a fixed set of class_1792 instances as static final fields and passes each one, with a
 * lowercase name, to class_2378.method_10230 when register() runs. Every field is built once, in
 * source order, when ModItems is first initialized, so register() only hands over objects that
 * already exist. Fields come from plain class_1792 constructors, the meat helper, library
 * subclasses such as class_1826 and class_1829, or item classes elsewhere in this package.
 * register() first calls three other register methods, then hands over every field declared here,
 * and calls ModCreativeTabs.register() last.
 */
package com.selsaria.phenotype.item;

import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1738;
import net.minecraft.class_1756;
import net.minecraft.class_1792;
import net.minecraft.class_1821;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

/**
 * Holds only static state; the static final fields are shared by register() and by any code that
 * reads them, and each field refers to one object for the life of the JVM.
 */
public final class ModItems {
    /**
     * Builds a class_1792 whose class_1793 settings carry a class_4174 made by one builder chain:
     * hunger goes to method_19238, saturation to method_19237, then method_19236 is applied and
     * method_19242 finishes the chain. Because it is static, the field initializers below can call
     * it while ModItems itself is still initializing. For example, meat(2, 0.25F) yields a
     * class_4174 built from 2 and 0.25F; no range check is made on either value.
     */
    private static class_1792 meat(int hunger, float saturation) {
        return new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19236().method_19242()));
    }

    /**
     * Four fields share the FieldTonicItem class and differ only in the Kind constant given to its
     * constructor; how each Kind behaves lives in FieldTonicItem, not here.
     */
    public static final class_1792 REVITALIZING_TONIC = new com.selsaria.phenotype.item.FieldTonicItem(com.selsaria.phenotype.item.FieldTonicItem.Kind.RECOVERY);

    public static final class_1792 ANTIDOTE_TONIC = new com.selsaria.phenotype.item.FieldTonicItem(com.selsaria.phenotype.item.FieldTonicItem.Kind.ANTIDOTE);

    public static final class_1792 FEATHERFALL_TONIC = new com.selsaria.phenotype.item.FieldTonicItem(com.selsaria.phenotype.item.FieldTonicItem.Kind.FEATHERFALL);
    public static final class_1792 AWAKENING_TONIC = new com.selsaria.phenotype.item.FieldTonicItem(com.selsaria.phenotype.item.FieldTonicItem.Kind.AWAKENING);
    /**
     * These three get a bare class_1793 with no further settings, so they carry only what the
     * class_1792 constructor gives by default.
     */
    public static final class_1792 SABER_CLAW = new class_1792(new class_1792.class_1793());
    public static final class_1792 IVORY_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 STRONG_SINEW = new class_1792(new class_1792.class_1793());
    /**
     * Uses the same class_4174 chain as meat(), with 5 and 0.4F, but written inline because it
     * also calls method_7889(16) on the settings, which the meat helper cannot add.
     */
    public static final class_1792 CARNIVORE_RATION = new class_1792(new class_1792.class_1793().method_7889(16).method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.4F).method_19236().method_19242()));
    /**
     * The two float/int arguments differ per tool (4 and -2.8F here, 1.5F and -3.0F for the
     * shovel, 2 and -1.6F for ANTLER_KNIFE); each pairs with a constant from WildlifeToolMaterial.
     */
    public static final class_1792 FANG_SPEAR = new class_1829(com.selsaria.phenotype.item.WildlifeToolMaterial.FANG, 4, -2.8F, new class_1792.class_1793());
    public static final class_1792 IVORY_SHOVEL = new class_1821(com.selsaria.phenotype.item.WildlifeToolMaterial.IVORY, 1.5F, -3.0F, new class_1792.class_1793());
    /**
     * BONE_HATCHET and FEEDING_POLE use their own classes; only FEEDING_POLE's settings get
     * method_7895, with 192.
     */
    public static final class_1792 BONE_HATCHET = new com.selsaria.phenotype.item.BoneHatchetItem(new class_1792.class_1793());
    public static final class_1792 FEEDING_POLE = new com.selsaria.phenotype.item.FeedingPoleItem(new class_1792.class_1793().method_7895(192));
    public static final class_1792 MAMMOTH_FOSSIL = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DODO_FOSSIL = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 SABER_CAT_FOSSIL = new class_1792(new class_1792.class_1793().method_7889(16));
    /**
     * BlueprintItem is reused for templates, blueprints, embryos and ELEPHANT_DNA_SAMPLE, each
     * with method_7889(16); nothing in this file tells those fields apart except the name string
     * they are registered under.
     */
    public static final class_1792 MAMMOTH_REVIVAL_TEMPLATE = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DODO_REVIVAL_TEMPLATE = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 SABER_CAT_REVIVAL_TEMPLATE = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    /**
     * Reads ModEntities.DODO while ModItems is initializing, which in turn makes Java initialize
     * ModEntities first if it has not been; the egg keeps whatever value that field holds at that
     * moment. The two int arguments are passed through unchanged.
     */
    public static final class_1792 DODO_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.DODO, 9477287, 13481857, new class_1792.class_1793());
    public static final class_1792 SABER_CAT_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.SABER_CAT, 11700044, 15655094, new class_1792.class_1793());
    public static final class_1792 DODO_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 SABER_CAT_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DODO_EMBRYO = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 SABER_CAT_EMBRYO = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 REVIVAL_MEDIUM = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DODO_FEATHER = new class_1792(new class_1792.class_1793());
    public static final class_1792 SABER_FANG = new class_1792(new class_1792.class_1793());
    public static final class_1792 SABER_HIDE = new class_1792(new class_1792.class_1793());
    /**
     * The only custom item here built with a no-argument constructor, so its class_1793 settings,
     * if any, are chosen inside DodoEggItem042.
     */
    public static final class_1792 DODO_EGG = new com.selsaria.phenotype.item.DodoEggItem042();
    /**
     * Raw and cooked pairs are all built by meat(); in each pair shown the cooked version passes
     * the larger numbers, for example 2 and 0.25F raw against 6 and 0.6F cooked.
     */
    public static final class_1792 DODO_MEAT = meat(2, 0.25F);
    public static final class_1792 COOKED_DODO_MEAT = meat(6, 0.6F);
    /**
     * Unlike meat(), this chain skips method_19236 and adds one class_1293, built from
     * class_1294.field_5924 with 100 and 0, through method_19239 paired with 1.0F.
     */
    public static final class_1792 RECOVERY_BISCUIT = new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.6F).method_19239(new class_1293(class_1294.field_5924, 100, 0), 1.0F).method_19242()));
    public static final class_1792 ELEPHANT_MEAT = meat(3, 0.3F);
    public static final class_1792 COOKED_ELEPHANT_MEAT = meat(8, 0.85F);
    public static final class_1792 MAMMOTH_MEAT = meat(4, 0.4F);
    /**
     * The largest values passed to meat() in this file, 10 and 0.9F, are for COOKED_MAMMOTH_MEAT.
     */
    public static final class_1792 COOKED_MAMMOTH_MEAT = meat(10, 0.9F);
    /**
     * ELK_VENISON passes the same numbers as DODO_MEAT, and BEAST_MEAT the same as ELEPHANT_MEAT,
     * so each pair of those builds class_4174 values from equal inputs.
     */
    public static final class_1792 ELK_VENISON = meat(2, 0.25F);
    public static final class_1792 COOKED_ELK_VENISON = meat(7, 0.6F);
    public static final class_1792 BEAST_MEAT = meat(3, 0.3F);
    public static final class_1792 COOKED_BEAST_MEAT = meat(8, 0.7F);
    /**
     * Built as class_1756 rather than plain class_1792, with method_7889(1) and the same inline
     * class_4174 chain as meat(), using 11 and 0.9F.
     */
    public static final class_1792 WILDLIFE_STEW = new class_1756(new class_1792.class_1793().method_7889(1).method_19265(new class_4174.class_4175().method_19238(11).method_19237(0.9F).method_19236().method_19242()));
    public static final class_1792 SHELL_MACE = new com.selsaria.phenotype.item.ShellMaceItem(new class_1792.class_1793());
    public static final class_1792 ANTLER_KNIFE = new class_1829(com.selsaria.phenotype.item.WildlifeToolMaterial.ANTLER, 2, -1.6F, new class_1792.class_1793());
    public static final class_1792 BEAST_HORN_PICKAXE = new com.selsaria.phenotype.item.HornPickaxeItem(new class_1792.class_1793());
    /**
     * The class_4174 here passes 0 and 0.0F, calls method_19240 instead of method_19236, and
     * attaches one class_1293 from class_1294.field_5918 with 300; the class_1293 is built with
     * two arguments where RECOVERY_BISCUIT's uses three.
     */
    public static final class_1792 COOLING_TONIC = new com.selsaria.phenotype.item.CoolingTonicItem(new class_1792.class_1793().method_7889(16).method_19265(new class_4174.class_4175().method_19238(0).method_19237(0.0F).method_19240().method_19239(new class_1293(class_1294.field_5918, 300), 1.0F).method_19242()));
    /**
     * All four HIDE pieces share WildlifeArmorMaterial.HIDE and differ only in the
     * class_1738.class_8051 constant; SHELL_CHESTPLATE and FROST_BOOTS reuse two of those same
     * slot constants with other materials.
     */
    public static final class_1792 HIDE_HELMET = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.HIDE, class_1738.class_8051.field_41934);
    public static final class_1792 HIDE_CHESTPLATE = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.HIDE, class_1738.class_8051.field_41935);
    public static final class_1792 HIDE_LEGGINGS = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.HIDE, class_1738.class_8051.field_41936);
    public static final class_1792 HIDE_BOOTS = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.HIDE, class_1738.class_8051.field_41937);
    public static final class_1792 SHELL_CHESTPLATE = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.SHELL, class_1738.class_8051.field_41935);
    public static final class_1792 FROST_BOOTS = new com.selsaria.phenotype.item.WildlifeArmorItem(com.selsaria.phenotype.item.WildlifeArmorMaterial.FROST, class_1738.class_8051.field_41937);
    /**
     * SEDATIVE_DART gets a bare class_1793, while TRANQUILIZER_GUN's settings get
     * method_7895(384); any link between the two is kept in their own classes.
     */
    public static final class_1792 SEDATIVE_DART = new com.selsaria.phenotype.item.SedativeDartItem(new class_1792.class_1793());
    public static final class_1792 TRANQUILIZER_GUN = new com.selsaria.phenotype.item.TranquilizerGunItem(new class_1792.class_1793().method_7895(384));
    public static final class_1792 DEMON_HORN_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 DARK_WING_MEMBRANE = new class_1792(new class_1792.class_1793());
    /**
     * Both handbooks use RecipeHandbookItem with method_7889(1); MATERIAL_HANDBOOK differs only by
     * the extra true passed to the two-argument constructor.
     */
    public static final class_1792 RECIPE_HANDBOOK = new com.selsaria.phenotype.item.RecipeHandbookItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 MATERIAL_HANDBOOK = new com.selsaria.phenotype.item.RecipeHandbookItem(new class_1792.class_1793().method_7889(1), true);
    public static final class_1792 CORRUPTION_SHARD = new class_1792(new class_1792.class_1793());
    /**
     * Three fields share CorruptionItem and pick behaviour through CorruptionItem.Kind;
     * LIGHT_WARD's settings use method_7895(32) where the other two use method_7889(16).
     */
    public static final class_1792 PURIFYING_SALVE = new com.selsaria.phenotype.item.CorruptionItem(new class_1792.class_1793().method_7889(16), com.selsaria.phenotype.item.CorruptionItem.Kind.PURIFIER);
    public static final class_1792 CORRUPTION_CATALYST = new com.selsaria.phenotype.item.CorruptionItem(new class_1792.class_1793().method_7889(16), com.selsaria.phenotype.item.CorruptionItem.Kind.CATALYST);
    public static final class_1792 LIGHT_WARD = new com.selsaria.phenotype.item.CorruptionItem(new class_1792.class_1793().method_7895(32), com.selsaria.phenotype.item.CorruptionItem.Kind.WARD);
    public static final class_1792 CORRUPTED_BEAST_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.CORRUPTED_BEAST, 3221048, 12481772, new class_1792.class_1793());
    public static final class_1792 CORRUPTED_MOTH_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.CORRUPTED_MOTH, 3287360, 14648050, new class_1792.class_1793());
    public static final class_1792 WHITE_FUR = new class_1792(new class_1792.class_1793());
    public static final class_1792 ELEPHANT_HIDE = new class_1792(new class_1792.class_1793());
    public static final class_1792 MAMMOTH_FIBER = new class_1792(new class_1792.class_1793());
    public static final class_1792 ELK_ANTLER_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 TURTLE_SHELL_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 MOTH_DUST = new class_1792(new class_1792.class_1793());
    public static final class_1792 BEAST_HORN_FRAGMENT = new class_1792(new class_1792.class_1793());
    public static final class_1792 ICEWING_SCALE = new class_1792(new class_1792.class_1793());
    /**
     * REFINED_STABILIZER and SAMPLE_STABILIZER share SampleStabilizerItem; this one passes 40 to a
     * two-argument constructor, the other uses the one-argument form.
     */
    public static final class_1792 REFINED_STABILIZER = new com.selsaria.phenotype.item.SampleStabilizerItem(new class_1792.class_1793().method_7889(16), 40);
    public static final class_1792 COMPOUND_FEED = new com.selsaria.phenotype.item.CompoundFeedItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 ANIMAL_FIRST_AID = new com.selsaria.phenotype.item.AnimalFirstAidItem(new class_1792.class_1793().method_7889(16));
    /**
     * BIO_RESIN is a ResourceGuideItem given the string "wetlands"; what that string selects is
     * decided inside ResourceGuideItem.
     */
    public static final class_1792 BIO_RESIN = new com.selsaria.phenotype.item.ResourceGuideItem(new class_1792.class_1793(), "wetlands");
    public static final class_1792 VOICE_TUNER = new com.selsaria.phenotype.item.VoiceTunerItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 BIOLOGICAL_SAMPLER = new com.selsaria.phenotype.item.BiologicalSamplerItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 FIELD_ANALYZER = new com.selsaria.phenotype.item.FieldAnalyzerItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 SAMPLE_STABILIZER = new com.selsaria.phenotype.item.SampleStabilizerItem(new class_1792.class_1793().method_7889(16));
    /**
     * Settings differ here by method_7889 value alone: 64 for PHENOTYPE_SAMPLE,
     * DNA_EXTRACT_GENERIC, TRAIT_MODULE and the seven *_TEMPLATE fields, 16 for most others, 8 for
     * MAMMOTH_REVIVAL_KIT and 1 for the single-use tools.
     */
    public static final class_1792 PHENOTYPE_SAMPLE = new com.selsaria.phenotype.item.PhenotypeSampleItem(new class_1792.class_1793().method_7889(64));
    public static final class_1792 ANCIENT_DNA_SAMPLE = new com.selsaria.phenotype.item.AncientDnaItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DESIGN_BLUEPRINT = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DNA_EXTRACT_GENERIC = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 TRAIT_MODULE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 ELEPHANT_DNA_SAMPLE = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 MAMMOTH_EMBRYO = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 MAMMOTH_REVIVAL_KIT = new com.selsaria.phenotype.item.MammothRevivalKitItem(new class_1792.class_1793().method_7889(8));
    public static final class_1792 FOSSIL_SAMPLE = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 PROTEIN_SAMPLE = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DINOSAUR_MORPHOLOGY_BLUEPRINT = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 DOG_CHASSIS = new class_1792(new class_1792.class_1793().method_7889(16));
    public static final class_1792 FLIGHT_MODULE = new class_1792(new class_1792.class_1793().method_7889(16));
    /**
     * Each of the seven *_TEMPLATE names shares its trait token (long_fur, horns, big_head,
     * long_tail, feathers, shell, glow_markings) with one of the TraitSpawnEggItem fields below;
     * this file links them only by those names.
     */
    public static final class_1792 LONG_FUR_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 HORNS_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 BIG_HEAD_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 LONG_TAIL_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 FEATHERS_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 SHELL_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 GLOW_MARKINGS_TEMPLATE = new class_1792(new class_1792.class_1793().method_7889(64));
    public static final class_1792 FLYING_WHITE_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 AI_CORRECTED_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 ICE_ELK_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 ELEPHANT_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 MAMMOTH_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 RIVER_GIANT_TURTLE_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 STORY_JOURNAL = new com.selsaria.phenotype.item.StoryJournalItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 LANTERN_MOTH_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 HORNBACK_BEAST_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 ICEWING_LIZARD_BLUEPRINT = new com.selsaria.phenotype.item.BlueprintItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 LANTERN_MOTH_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.LANTERN_MOTH, 5587546, 16761694, new class_1792.class_1793());
    public static final class_1792 HORNBACK_BEAST_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.HORNBACK_BEAST, 4541008, 9546614, new class_1792.class_1793());
    public static final class_1792 ICEWING_LIZARD_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.ICEWING_LIZARD, 11064797, 6127276, new class_1792.class_1793());
    /**
     * PHENOTYPE_GM_TOOL and the other single tools use method_7889(1).
     */
    public static final class_1792 PHENOTYPE_GM_TOOL = new com.selsaria.phenotype.item.PhenotypeGmToolItem(new class_1792.class_1793().method_7889(1));
    /**
     * From here on the class_1826 eggs also call method_7889(64) on their settings, which the
     * earlier eggs do not.
     */
    public static final class_1792 FLYING_WHITE_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.FLYING_WHITE, 16777215, 9474208, new class_1792.class_1793().method_7889(64));
    public static final class_1792 ELEPHANT_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.ELEPHANT, 7630697, 15127733, new class_1792.class_1793().method_7889(64));
    public static final class_1792 MAMMOTH_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.MAMMOTH, 4860696, 15325624, new class_1792.class_1793().method_7889(64));
    public static final class_1792 ICE_ELK_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.ICE_ELK, 14213860, 5465195, new class_1792.class_1793().method_7889(64));
    public static final class_1792 RIVER_GIANT_TURTLE_SPAWN_EGG = new class_1826(com.selsaria.phenotype.entity.ModEntities.RIVER_GIANT_TURTLE, 5008459, 9276241, new class_1792.class_1793().method_7889(64));
    /**
     * ENHANCED_FLYING_WHITE_SPAWN_EGG uses its own class and takes no ModEntities value here,
     * unlike the class_1826 eggs.
     */
    public static final class_1792 ENHANCED_FLYING_WHITE_SPAWN_EGG = new com.selsaria.phenotype.item.EnhancedFlyingWhiteSpawnEggItem(new class_1792.class_1793().method_7889(64));
    /**
     * Seven TraitSpawnEggItem fields differ only by the trait string; the same string appears
     * inside each field's registered name, for example "long_fur" in
     * flying_white_long_fur_spawn_egg.
     */
    public static final class_1792 FLYING_WHITE_LONG_FUR_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "long_fur");
    public static final class_1792 FLYING_WHITE_HORNS_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "horns");
    public static final class_1792 FLYING_WHITE_BIG_HEAD_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "big_head");
    public static final class_1792 FLYING_WHITE_LONG_TAIL_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "long_tail");
    public static final class_1792 FLYING_WHITE_FEATHERS_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "feathers");
    public static final class_1792 FLYING_WHITE_SHELL_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "shell");
    public static final class_1792 FLYING_WHITE_GLOW_MARKINGS_SPAWN_EGG = new com.selsaria.phenotype.item.TraitSpawnEggItem(new class_1792.class_1793().method_7889(64), "glow_markings");

    /**
     * Private and empty so no instance can be made; the class is used only through its static
     * members.
     */
    private ModItems() {
    }

    /**
     * Must be called for the fields to reach class_2378.method_10230; field construction happens
     * earlier, on first class initialization, and does not register anything by itself. Each field
     * declared above is passed to registerItem once in this method.
     */
    public static void register() {
        // These three calls run before any field of this class is passed on, so anything they
        // register comes first; their contents are defined in their own classes.
        com.selsaria.phenotype.item.Equipment034.register();
        com.selsaria.phenotype.item.Content041.register();
        com.selsaria.phenotype.item.Content042.register();
        // Map.of gives no promised iteration order, so the four tonics may be handed over in any
        // order and that order may change between runs. Map.of also rejects duplicate keys at
        // build time, so a repeated name here fails with an exception before any item in this map
        // is registered.
        for (var e : Map.of(
                "revitalizing_tonic", REVITALIZING_TONIC,
                "antidote_tonic", ANTIDOTE_TONIC,
                "featherfall_tonic", FEATHERFALL_TONIC,
                "awakening_tonic", AWAKENING_TONIC).entrySet()) {
            registerItem(e.getKey(), e.getValue());
        }
        // Eight pairs fit inside Map.of's limit of ten key-value pairs; adding a third more than
        // two would need Map.ofEntries as used below.
        for (var e : Map.of("saber_claw", SABER_CLAW, "ivory_fragment", IVORY_FRAGMENT, "strong_sinew", STRONG_SINEW, "carnivore_ration", CARNIVORE_RATION, "fang_spear", FANG_SPEAR, "ivory_shovel", IVORY_SHOVEL, "bone_hatchet", BONE_HATCHET, "feeding_pole", FEEDING_POLE).entrySet()) {
            registerItem(e.getKey(), e.getValue());
        }
        // Same pattern with an explicitly typed Map.Entry; order among these eight is again
        // unspecified.
        for (Map.Entry<String, class_1792> entry : Map.of(
                "mammoth_fossil", MAMMOTH_FOSSIL,
                "dodo_fossil", DODO_FOSSIL,
                "saber_cat_fossil", SABER_CAT_FOSSIL,
                "mammoth_revival_template", MAMMOTH_REVIVAL_TEMPLATE,
                "dodo_revival_template", DODO_REVIVAL_TEMPLATE,
                "saber_cat_revival_template", SABER_CAT_REVIVAL_TEMPLATE,
                "dodo_spawn_egg", DODO_SPAWN_EGG,
                "saber_cat_spawn_egg", SABER_CAT_SPAWN_EGG).entrySet()) {
            registerItem(entry.getKey(), entry.getValue());
        }
        // Twelve entries are more than the ten pairs Map.of accepts, so this group is built with
        // Map.ofEntries and Map.entry; iteration order is still unspecified.
        for (Map.Entry<String, class_1792> entry : Map.ofEntries(
                Map.entry("dodo_blueprint", DODO_BLUEPRINT),
                Map.entry("saber_cat_blueprint", SABER_CAT_BLUEPRINT),
                Map.entry("dodo_embryo", DODO_EMBRYO),
                Map.entry("saber_cat_embryo", SABER_CAT_EMBRYO),
                Map.entry("revival_medium", REVIVAL_MEDIUM),
                Map.entry("dodo_feather", DODO_FEATHER),
                Map.entry("saber_fang", SABER_FANG),
                Map.entry("saber_hide", SABER_HIDE),
                Map.entry("dodo_egg", DODO_EGG),
                Map.entry("dodo_meat", DODO_MEAT),
                Map.entry("cooked_dodo_meat", COOKED_DODO_MEAT),
                Map.entry("recovery_biscuit", RECOVERY_BISCUIT))
                .entrySet()) {
            registerItem(entry.getKey(), entry.getValue());
        }
        // From here on each item is passed directly, so this part runs in exactly the order
        // written, unlike the map loops above.
        registerItem("elephant_meat", ELEPHANT_MEAT);
        registerItem("cooked_elephant_meat", COOKED_ELEPHANT_MEAT);
        registerItem("mammoth_meat", MAMMOTH_MEAT);
        registerItem("cooked_mammoth_meat", COOKED_MAMMOTH_MEAT);
        registerItem("elk_venison", ELK_VENISON);
        registerItem("cooked_elk_venison", COOKED_ELK_VENISON);
        registerItem("beast_meat", BEAST_MEAT);
        registerItem("cooked_beast_meat", COOKED_BEAST_MEAT);
        // Armor, tools and handbook items follow the meats; order here affects only the sequence
        // of method_10230 calls.
        registerItem("hide_helmet", HIDE_HELMET);
        registerItem("hide_chestplate", HIDE_CHESTPLATE);
        registerItem("hide_leggings", HIDE_LEGGINGS);
        registerItem("hide_boots", HIDE_BOOTS);
        registerItem("shell_chestplate", SHELL_CHESTPLATE);
        registerItem("frost_boots", FROST_BOOTS);
        registerItem("sedative_dart", SEDATIVE_DART);
        registerItem("tranquilizer_gun", TRANQUILIZER_GUN);
        registerItem("demon_horn_fragment", DEMON_HORN_FRAGMENT);
        registerItem("dark_wing_membrane", DARK_WING_MEMBRANE);
        registerItem("wildlife_stew", WILDLIFE_STEW);
        registerItem("shell_mace", SHELL_MACE);
        registerItem("antler_knife", ANTLER_KNIFE);
        registerItem("beast_horn_pickaxe", BEAST_HORN_PICKAXE);
        registerItem("cooling_tonic", COOLING_TONIC);
        registerItem("recipe_handbook", RECIPE_HANDBOOK);
        registerItem("material_handbook", MATERIAL_HANDBOOK);
        registerItem("corruption_shard", CORRUPTION_SHARD);
        registerItem("purifying_salve", PURIFYING_SALVE);
        registerItem("corruption_catalyst", CORRUPTION_CATALYST);
        registerItem("light_ward", LIGHT_WARD);
        registerItem("corrupted_beast_spawn_egg", CORRUPTED_BEAST_SPAWN_EGG);
        registerItem("corrupted_moth_spawn_egg", CORRUPTED_MOTH_SPAWN_EGG);
        registerItem("white_fur", WHITE_FUR);
        registerItem("elephant_hide", ELEPHANT_HIDE);
        registerItem("mammoth_fiber", MAMMOTH_FIBER);
        registerItem("elk_antler_fragment", ELK_ANTLER_FRAGMENT);
        registerItem("turtle_shell_fragment", TURTLE_SHELL_FRAGMENT);
        registerItem("moth_dust", MOTH_DUST);
        registerItem("beast_horn_fragment", BEAST_HORN_FRAGMENT);
        registerItem("icewing_scale", ICEWING_SCALE);
        // REFINED_STABILIZER is handed over well before SAMPLE_STABILIZER even though both share a
        // class; nothing in this method depends on their relative order.
        registerItem("refined_stabilizer", REFINED_STABILIZER);
        registerItem("compound_feed", COMPOUND_FEED);
        registerItem("animal_first_aid", ANIMAL_FIRST_AID);
        registerItem("bio_resin", BIO_RESIN);
        registerItem("voice_tuner", VOICE_TUNER);
        registerItem("lantern_moth_blueprint", LANTERN_MOTH_BLUEPRINT);
        registerItem("hornback_beast_blueprint", HORNBACK_BEAST_BLUEPRINT);
        registerItem("icewing_lizard_blueprint", ICEWING_LIZARD_BLUEPRINT);
        registerItem("lantern_moth_spawn_egg", LANTERN_MOTH_SPAWN_EGG);
        registerItem("hornback_beast_spawn_egg", HORNBACK_BEAST_SPAWN_EGG);
        registerItem("icewing_lizard_spawn_egg", ICEWING_LIZARD_SPAWN_EGG);
        registerItem("biological_sampler", BIOLOGICAL_SAMPLER);
        registerItem("field_analyzer", FIELD_ANALYZER);
        registerItem("sample_stabilizer", SAMPLE_STABILIZER);
        registerItem("phenotype_sample", PHENOTYPE_SAMPLE);
        registerItem("ancient_dna_sample", ANCIENT_DNA_SAMPLE);
        registerItem("design_blueprint", DESIGN_BLUEPRINT);
        registerItem("dna_extract_generic", DNA_EXTRACT_GENERIC);
        registerItem("trait_module", TRAIT_MODULE);
        registerItem("elephant_dna_sample", ELEPHANT_DNA_SAMPLE);
        registerItem("mammoth_embryo", MAMMOTH_EMBRYO);
        registerItem("mammoth_revival_kit", MAMMOTH_REVIVAL_KIT);
        registerItem("fossil_sample", FOSSIL_SAMPLE);
        registerItem("protein_sample", PROTEIN_SAMPLE);
        registerItem("dinosaur_morphology_blueprint", DINOSAUR_MORPHOLOGY_BLUEPRINT);
        registerItem("dog_chassis", DOG_CHASSIS);
        registerItem("flight_module", FLIGHT_MODULE);
        registerItem("long_fur_template", LONG_FUR_TEMPLATE);
        registerItem("horns_template", HORNS_TEMPLATE);
        registerItem("big_head_template", BIG_HEAD_TEMPLATE);
        registerItem("long_tail_template", LONG_TAIL_TEMPLATE);
        registerItem("feathers_template", FEATHERS_TEMPLATE);
        registerItem("shell_template", SHELL_TEMPLATE);
        registerItem("glow_markings_template", GLOW_MARKINGS_TEMPLATE);
        // The six blueprint fields registered here were declared after the template fields above,
        // matching the declaration order.
        registerItem("flying_white_blueprint", FLYING_WHITE_BLUEPRINT);
        registerItem("ai_corrected_blueprint", AI_CORRECTED_BLUEPRINT);
        registerItem("ice_elk_blueprint", ICE_ELK_BLUEPRINT);
        registerItem("elephant_blueprint", ELEPHANT_BLUEPRINT);
        registerItem("mammoth_blueprint", MAMMOTH_BLUEPRINT);
        registerItem("river_giant_turtle_blueprint", RIVER_GIANT_TURTLE_BLUEPRINT);
        registerItem("story_journal", STORY_JOURNAL);
        registerItem("phenotype_gm_tool", PHENOTYPE_GM_TOOL);
        registerItem("flying_white_spawn_egg", FLYING_WHITE_SPAWN_EGG);
        registerItem("elephant_spawn_egg", ELEPHANT_SPAWN_EGG);
        registerItem("mammoth_spawn_egg", MAMMOTH_SPAWN_EGG);
        registerItem("ice_elk_spawn_egg", ICE_ELK_SPAWN_EGG);
        registerItem("river_giant_turtle_spawn_egg", RIVER_GIANT_TURTLE_SPAWN_EGG);
        // The enhanced egg and the seven trait eggs are the last fields passed to registerItem,
        // following their declaration order.
        registerItem("enhanced_flying_white_spawn_egg", ENHANCED_FLYING_WHITE_SPAWN_EGG);
        registerItem("flying_white_long_fur_spawn_egg", FLYING_WHITE_LONG_FUR_SPAWN_EGG);
        registerItem("flying_white_horns_spawn_egg", FLYING_WHITE_HORNS_SPAWN_EGG);
        registerItem("flying_white_big_head_spawn_egg", FLYING_WHITE_BIG_HEAD_SPAWN_EGG);
        registerItem("flying_white_long_tail_spawn_egg", FLYING_WHITE_LONG_TAIL_SPAWN_EGG);
        registerItem("flying_white_feathers_spawn_egg", FLYING_WHITE_FEATHERS_SPAWN_EGG);
        registerItem("flying_white_shell_spawn_egg", FLYING_WHITE_SHELL_SPAWN_EGG);
        registerItem("flying_white_glow_markings_spawn_egg", FLYING_WHITE_GLOW_MARKINGS_SPAWN_EGG);
        // Runs only after every field in this class has been passed to registerItem, so code it
        // runs that reads these fields sees them after their method_10230 calls.
        ModCreativeTabs.register();
    }

    /**
     * Each call builds a fresh class_2960 from the fixed namespace "genome_phenotype" and the
     * given name, so changing a name string changes the identifier for that field only.
     */
    private static void registerItem(String name, class_1792 item) {
        // Passes class_7923.field_41178, the class_2960 and the item straight to
        // class_2378.method_10230; the return value is not used.
        class_2378.method_10230(class_7923.field_41178, new class_2960("genome_phenotype", name), item);
    }
}
