/*
 * Creates the mod's material, weapon and armor items as static constants and gathers them into a
 * read-only map from registry path to item. The map keeps insertion order, so register() adds each
 * entry to the item registry under the genome_phenotype namespace in the same order it was put in.
 * Armor entries are not fields: they are generated for every pairing of two armor materials with
 * every armor slot type.
 */
package com.selsaria.phenotype.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Core field equipment. */
public final class Equipment034 {
    private Equipment034() { }

    public static final class_1792 BIO_COMPOSITE_PLATE = new class_1792(new class_1792.class_1793());
    public static final class_1792 BIO_COMPOSITE_BLEND = new class_1792(new class_1792.class_1793());
    public static final class_1792 THERMAL_FABRIC = new class_1792(new class_1792.class_1793());
    public static final class_1792 MAMMOTH_FOSSIL_RUBBLE = new class_1792(new class_1792.class_1793());
    public static final class_1792 DODO_FOSSIL_RUBBLE = new class_1792(new class_1792.class_1793());
    public static final class_1792 SABER_FOSSIL_RUBBLE = new class_1792(new class_1792.class_1793());

    /**
     * The two numbers are the attack damage and attack speed modifiers on top of the shared
     * composite tool material, so the glaive hits one point harder than the sabre and swings
     * slower.
     */
    public static final class_1792 FANG_GLAIVE = new class_1829(WildlifeToolMaterial.COMPOSITE, 5, -2.9F, new class_1792.class_1793());
    public static final class_1792 COMPOSITE_SABRE = new class_1829(WildlifeToolMaterial.COMPOSITE, 4, -2.4F, new class_1792.class_1793());
    private static final class BattleAxe extends class_1743 {
        BattleAxe() { super(WildlifeToolMaterial.COMPOSITE, 8.0F, -3.2F, new class_1792.class_1793()); }
    }
    public static final class_1792 IVORY_BATTLE_AXE = new BattleAxe();

    /**
     * Static fields initialise in textual order, so this line must stay below every item field; if
     * it moved above them, items() would store nulls.
     */
    public static final Map<String, class_1792> ITEMS = items();

    private static Map<String, class_1792> items() {
        LinkedHashMap<String, class_1792> out = new LinkedHashMap<>();
        out.put("bio_composite_plate", BIO_COMPOSITE_PLATE);
        out.put("bio_composite_blend", BIO_COMPOSITE_BLEND);
        out.put("thermal_fabric", THERMAL_FABRIC);
        out.put("mammoth_fossil_rubble", MAMMOTH_FOSSIL_RUBBLE);
        out.put("dodo_fossil_rubble", DODO_FOSSIL_RUBBLE);
        out.put("saber_fossil_rubble", SABER_FOSSIL_RUBBLE);
        out.put("fang_glaive", FANG_GLAIVE);
        out.put("composite_sabre", COMPOSITE_SABRE);
        out.put("ivory_battle_axe", IVORY_BATTLE_AXE);
        // One armor piece per material and slot.
        for (WildlifeArmorMaterial material : List.of(WildlifeArmorMaterial.MAMMOTH, WildlifeArmorMaterial.COMPOSITE)) {
            for (class_1738.class_8051 type : class_1738.class_8051.values()) {
                // The key joins the lower-cased material name and the slot name, so MAMMOTH with a
                // slot named helmet gives mammoth_helmet. Locale.ROOT keeps the lower-casing
                // independent of the system language.
                out.put(material.name().toLowerCase(Locale.ROOT) + '_' + type.method_48400(), new WildlifeArmorItem(material, type));
            }
        }
        // After this wrap, put calls throw, so the entries register() walks can't change after
        // class initialisation.
        return Collections.unmodifiableMap(out);
    }

    public static void register() {
        // Each map key becomes the path of the item's id, so renaming a key changes the registered
        // id.
        ITEMS.forEach((name, item) -> class_2378.method_10230(class_7923.field_41178, new class_2960("genome_phenotype", name), item));
    }
}
