/*
 * Registers four custom status effects and ten potions built on them, then wires brewing routes
 * from ingredients to potions. Static initialisation creates the effects first and then the
 * potions, and each potion is recorded in POTIONS in declaration order. register() must be called
 * afterwards to add the brewing recipes, and every route it adds is mirrored into ROUTES so other
 * code can list them. The nested effect class decides per kind whether a tick fires and what it
 * does: healing for VIGOR, capped damage for LACERATION. hasAfflictions and clearAfflictions treat
 * LACERATION together with three built-in effects.
 */
package com.selsaria.phenotype.effect;

import com.selsaria.phenotype.item.Content041;
import com.selsaria.phenotype.item.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Brewing041 {
    /**
     * Selects behaviour inside the single effect class; PURITY and SCENT never tick here, while
     * PURITY_WARD carries an attribute modifier and is checked by the LACERATION tick.
     */
    private enum Kind { VIGOR, PURITY, SCENT, LACERATION }

    private static final class EcologicalEffect extends class_1291 {
        private final Kind kind;

        EcologicalEffect(final Kind kind, final class_4081 category, final int color) {
            super(category, color);
            this.kind = kind;
        }

        /**
         * Decides whether the effect acts on this tick: the period halves with each amplifier
         * level but never drops below 20. VIGOR fires every 80 ticks at amplifier 0, every 40 at 1
         * and every 20 from 3 up; LACERATION fires every 40 at amplifier 0 and every 20 from 1 up.
         * Other kinds return false, so method_5572 never runs for them.
         */
        @Override
        public boolean method_5552(final int duration, final int amplifier) {
            return switch (this.kind) {
                case VIGOR -> duration % Math.max(20, 80 / (amplifier + 1)) == 0;
                case LACERATION -> duration % Math.max(20, 40 / (amplifier + 1)) == 0;
                default -> false;
            };
        }

        @Override
        public void method_5572(final class_1309 entity, final int amplifier) {
            // field_9236 is the world's client flag, so health only changes on the server side.
            if (entity.method_37908().field_9236) {
                return;
            }

            switch (this.kind) {
                case VIGOR -> {
                    // Heals one point per firing, and only while below maximum health.
                    if (entity.method_6032() < entity.method_6063()) {
                        entity.method_6025(1.0F);
                    }
                }
                case LACERATION -> {
                    // Skipped while the entity has PURITY_WARD or the grove effect. The amount is
                    // capped at health minus one: at 1.5 health it asks for 0.5, and at 1.0 or
                    // below nothing is dealt, so this tick never requests enough to go under 1
                    // health.
                    if (!entity.method_6059(PURITY_WARD)
                        && !Brewing041.groveProtected(entity)
                        && entity.method_6032() > 1.0F) {
                        entity.method_5643(entity.method_48923().method_48831(), Math.min(1.0F, entity.method_6032() - 1.0F));
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Registers a new EcologicalEffect under the genome_phenotype namespace and returns the
     * registered instance that the public constants below hold.
     */
    private static class_1291 effect(
        final String name,
        final Kind kind,
        final class_4081 category,
        final int color
    ) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960("genome_phenotype", name), new EcologicalEffect(kind, category, color));
    }

    // Looked up by id on every check; the effect belongs to the paleo_flora mod and may be absent.
    private static boolean groveProtected(final class_1309 entity) {
        return class_7923.field_41174.method_17966(new class_2960("paleo_flora", "grove_resonance"))
            .map(entity::method_6059)
            .orElse(Boolean.FALSE);
    }

    public static final class_1291 BIOTIC_VIGOR = effect("biotic_vigor", Kind.VIGOR, class_4081.field_18271, 0x68C48A);
    /**
     * The modifier adds 0.15 under a fixed UUID string, so it keeps the same identity every time
     * the effect applies.
     */
    public static final class_1291 PURITY_WARD = effect("purity_ward", Kind.PURITY, class_4081.field_18271, 0xB6DDDF)
        .method_5566(class_5134.field_23718, "f9bd4960-9fd2-4902-bb2c-ef9e94c5c041",
            0.15D, class_1322.class_1323.field_6328);
    public static final class_1291 WILD_SCENT = effect("wild_scent", Kind.SCENT, class_4081.field_18271, 0xA89365);
    public static final class_1291 LACERATION = effect("laceration", Kind.LACERATION, class_4081.field_18272, 0x9B3E58);

    /**
     * Must be declared before the potion constants: static fields initialise in textual order and
     * potion() writes here, so a later declaration would still be null when the first potion is
     * created. LinkedHashMap keeps the potions in declaration order.
     */
    public static final Map<String, class_1842> POTIONS = new LinkedHashMap<>();

    /**
     * Registers the potion under its id with one effect instance and records it in POTIONS by
     * name; the translation key is the id prefixed with genome_phenotype.
     */
    private static class_1842 potion(final String name, final class_1291 effect, final int duration, final int amplifier) {
        final class_1842 potion = class_2378.method_10230(class_7923.field_41179, new class_2960("genome_phenotype", name),
            new class_1842("genome_phenotype." + name, new class_1293(effect, duration, amplifier)));
        POTIONS.put(name, potion);
        return potion;
    }

    /**
     * Durations are ticks at 20 per second: 2_400 is two minutes, 7_200 six and 1_200 one. Each
     * strong variant runs half the base duration at amplifier 1.
     */
    public static final class_1842 VIGOR = potion("biotic_vigor", BIOTIC_VIGOR, 2_400, 0);
    public static final class_1842 LONG_VIGOR = potion("long_biotic_vigor", BIOTIC_VIGOR, 7_200, 0);
    public static final class_1842 STRONG_VIGOR = potion("strong_biotic_vigor", BIOTIC_VIGOR, 1_200, 1);
    public static final class_1842 PURITY = potion("purity_ward", PURITY_WARD, 2_400, 0);
    public static final class_1842 LONG_PURITY = potion("long_purity_ward", PURITY_WARD, 7_200, 0);
    public static final class_1842 SCENT = potion("wild_scent", WILD_SCENT, 3_600, 0);
    public static final class_1842 LONG_SCENT = potion("long_wild_scent", WILD_SCENT, 9_600, 0);
    /**
     * Laceration potions are short: 600 ticks is 30 seconds, and the strong form at amplifier 1
     * fires every 20 ticks instead of every 40.
     */
    public static final class_1842 WOUND = potion("laceration", LACERATION, 600, 0);
    public static final class_1842 LONG_WOUND = potion("long_laceration", LACERATION, 1_200, 0);
    public static final class_1842 STRONG_WOUND = potion("strong_laceration", LACERATION, 300, 1);

    /**
     * Plain copy of the three arguments passed to route().
     */
    public record Route(class_1842 from, class_1792 ingredient, class_1842 to) {
    }

    public static final List<Route> ROUTES = new ArrayList<>();

    /**
     * Registers the recipe with the game's brewing registry and appends the same triple to ROUTES,
     * so both keep the order in which register() calls them.
     */
    private static void route(final class_1842 from, final class_1792 ingredient, final class_1842 to) {
        class_1845.method_8074(from, ingredient, to);
        ROUTES.add(new Route(from, ingredient, to));
    }

    /**
     * Builds a fresh class_1802.field_8574 stack tagged with the given potion.
     */
    public static class_1799 bottle(final class_1842 potion) {
        return class_1844.method_8061(new class_1799(class_1802.field_8574), potion);
    }

    /**
     * True when any of the four afflictions is present; clearAfflictions removes the same four, so
     * both lists must stay in step.
     */
    public static boolean hasAfflictions(final class_1309 entity) {
        return entity.method_6059(class_1294.field_5899)
            || entity.method_6059(class_1294.field_5920)
            || entity.method_6059(class_1294.field_5916)
            || entity.method_6059(LACERATION);
    }

    public static void clearAfflictions(final class_1309 entity) {
        for (final class_1291 effect : List.of(class_1294.field_5899, class_1294.field_5920,
            class_1294.field_5916, LACERATION)) {
            entity.method_6016(effect);
        }
    }

    /**
     * Needs the item constants to exist and should run once, because each call appends every route
     * to ROUTES again. Routes from class_1847.field_8999 start potions from mod items; later ones
     * take a custom potion to its long form with field_8725 or its strong form with field_8601.
     */
    public static void register() {
        route(class_1847.field_8999, ModItems.MOTH_DUST, class_1847.field_8968);
        route(class_1847.field_8999, ModItems.WHITE_FUR, class_1847.field_8974);
        route(class_1847.field_8999, ModItems.ELK_ANTLER_FRAGMENT, class_1847.field_8978);
        route(class_1847.field_8999, ModItems.STRONG_SINEW, class_1847.field_8979);
        route(class_1847.field_8999, ModItems.TURTLE_SHELL_FRAGMENT, class_1847.field_8990);
        route(class_1847.field_8999, ModItems.BIO_RESIN, VIGOR);
        route(class_1847.field_8999, ModItems.PURIFYING_SALVE, PURITY);
        route(class_1847.field_8999, ModItems.SABER_HIDE, SCENT);
        route(VIGOR, class_1802.field_8725, LONG_VIGOR);
        route(VIGOR, class_1802.field_8601, STRONG_VIGOR);
        route(PURITY, class_1802.field_8725, LONG_PURITY);
        route(SCENT, class_1802.field_8725, LONG_SCENT);
        // WOUND is reachable two ways: from VIGOR with field_8711, or straight from the base
        // potion with CURSED_FANG.
        route(VIGOR, class_1802.field_8711, WOUND);
        route(class_1847.field_8999, Content041.CURSED_FANG, WOUND);
        route(WOUND, class_1802.field_8725, LONG_WOUND);
        route(WOUND, class_1802.field_8601, STRONG_WOUND);
        // The tonics lead to potions already reachable from other ingredients, so one output can
        // come from more than one route.
        route(class_1847.field_8999, ModItems.REVITALIZING_TONIC, VIGOR);
        route(class_1847.field_8999, ModItems.ANTIDOTE_TONIC, PURITY);
        route(class_1847.field_8999, ModItems.FEATHERFALL_TONIC, class_1847.field_8974);
        route(class_1847.field_8999, ModItems.COOLING_TONIC, class_1847.field_8987);
    }

    private Brewing041() {
    }
}
