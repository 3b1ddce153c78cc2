/*
 * Works out what a cared-for animal yields when brushed or sheared, as an immutable Plan holding a
 * primary stack, an optional bonus stack and a delay. plan() rejects echo summons, gets the
 * species plan from basePlan, then applies the gentle grooming enchantment by raising the primary
 * count and shortening the delay. basePlan handles the flying white first, then switches on the
 * DesignedCreature voice species, where each species accepts one tool or both. The maximum flag
 * replaces random counts with the top of each range. outputs() rolls the bonus at harvest time,
 * while reserve() lists every stack without rolling.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.FieldEnchantments044;
import com.selsaria.phenotype.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class CareHarvest042 {
    /** Immutable harvest plan: enchantments build a new plan instead of
        changing the species recipe. */
    public record Plan(class_1799 primary, class_1799 bonus, int delay) {
        /**
         * The primary is always included; a non-empty bonus is added on a 1-in-2 roll. Stacks are
         * copied, so callers cannot alter the plan.
         */
        public List<class_1799> outputs(final class_1308 animal) {
            final ArrayList<class_1799> out = new ArrayList<>();
            out.add(this.primary.method_7972());
            if (!this.bonus.method_7960() && animal.method_6051().method_43048(2) == 0)
                out.add(this.bonus.method_7972());
            return out;
        }

        /**
         * Every stack the plan can give, without a roll, in a list that cannot be modified.
         */
        public List<class_1799> reserve() {
            return this.bonus.method_7960() ? List.of(this.primary.method_7972())
                : List.of(this.primary.method_7972(), this.bonus.method_7972());
        }
    }

    /**
     * With maximum set, returns the top of the range. Otherwise it draws uniformly from minimum to
     * maximumBoost inclusive: 2 and 4 give nextInt(3) plus 2. maximumBoost must be at least
     * minimum, because the bound has to be positive.
     */
    private static int count(
        final class_1308 animal,
        final boolean maximum,
        final int minimum,
        final int maximumBoost
    ) {
        return maximum ? maximumBoost
            : minimum + animal.method_6051().method_43048(maximumBoost - minimum + 1);
    }

    /** Compute a harvest plan.  Returns null when the animal yields nothing
        with this tool. */
    public static Plan plan(
        final class_1308 animal,
        final class_1799 tool,
        final boolean maximum
    ) {
        // Animals tagged as echo summons yield nothing, whatever the species or tool.
        if (animal.method_5752().contains("paleo_flora.echo_summon")) return null;

        final Plan base = basePlan(animal, tool, maximum);
        if (base == null) return null;

        final int grooming = FieldEnchantments044.level(FieldEnchantments044.GENTLE_GROOMING, tool);
        if (grooming == 0) return base;

        // Each grooming level adds one to the primary count and cuts the already timed delay by
        // 15%, with a floor of 120. A 1_200 delay at level 2 becomes 840, and from level 6 up the
        // delay stays at 120. The primary is copied first so the base plan is left unchanged.
        final class_1799 primary = base.primary().method_7972();
        primary.method_7933(grooming);
        return new Plan(primary, base.bonus(),
            Math.max(120, Math.round(base.delay() * (1.0F - 0.15F * grooming))));
    }

    private static Plan basePlan(
        final class_1308 animal,
        final class_1799 tool,
        final boolean maximum
    ) {
        // The flying white accepts either tool. It gives 2 to 4 fur, or 3 to 5 with the long_fur
        // module, and the feathers module adds a bonus of two field_8153.
        if (animal instanceof FlyingWhiteEntity white
            && (tool.method_31574(class_1802.field_42716)
            || tool.method_31574(class_1802.field_8868))) {
            final int fur = count(animal, maximum, 2, 4) + (white.hasModule("long_fur") ? 1 : 0);
            return new Plan(new class_1799(ModItems.WHITE_FUR, fur),
                 white.hasModule("feathers") ? new class_1799(class_1802.field_8153, 2)
                        : class_1799.field_8037,
                 GameplayTiming042.ticks(animal.method_37908(), 1_200));
        }
        // Every other animal needs a DesignedCreature voice species; anything else yields nothing.
        if (!(animal instanceof DesignedCreature)) {
            return null;
        }

        final boolean brush = tool.method_31574(class_1802.field_42716);
        final boolean shears = tool.method_31574(class_1802.field_8868);
        if (!brush && !shears) return null;

        // Defaults for a case that only sets primary are 2 to 3 items and a 1_200 delay. A primary
        // left null means no harvest with this tool.
        class_1792 primary = null;
        int minimum = 2;
        int maximumCount = 3;
        int delay = 1_200;
        // Bonus stacks always hold this many items.
        int babyBonus = 1;
        class_1792 bonus = null;
        // The casts below assume each voice species belongs to the matching class; a mismatch
        // would throw ClassCastException.
        switch (((DesignedCreature) animal).voiceSpecies()) {
            case "elephant" -> { if (brush) primary = Content042.SHED_SKIN_FLAKE; }
            case "mammoth" -> {
                if (shears) {
                    primary = ModItems.MAMMOTH_FIBER;
                    minimum = 3;
                    maximumCount = 5;
                    delay = 1_600;
                }
            }
            // Crowned elk give 1 to 2 antler fragments on a 1_600 delay; others give field_19044,
            // with an antler fragment as the bonus.
            case "ice_elk" -> {
                if (brush) {
                    final boolean crown = ((IceElkEntity) animal).hasAllele("crest", "crowned");
                    primary = crown ? ModItems.ELK_ANTLER_FRAGMENT : class_1802.field_19044;
                    minimum = 1;
                    maximumCount = 2;
                    delay = crown ? 1_600 : 1_200;
                    if (!crown) bonus = ModItems.ELK_ANTLER_FRAGMENT;
                }
            }
            // The covering decides the tool: mossy turtles need shears, others need a brush and
            // give exactly one field_8161 on a 2_400 delay. The shell bonus is set either way, but
            // it is lost when the tool does not match, because primary stays null.
            case "river_giant_turtle" -> {
                final boolean moss = ((RiverGiantTurtleEntity) animal).hasAllele("covering", "mossy");
                if (moss && shears) primary = class_1802.field_28653;
                else if (!moss && brush) {
                    primary = class_1802.field_8161;
                    maximumCount = 1;
                    minimum = 1;
                    delay = 2_400;
                }
                bonus = ModItems.TURTLE_SHELL_FRAGMENT;
            }
            case "hornback_beast" -> {
                if (brush) {
                    primary = ((ModularAnimalEntity) animal).hasAllele("covering", "forest_moss")
                        ? class_1802.field_28653 : class_1802.field_8145;
                    bonus = ModItems.BEAST_HORN_FRAGMENT;
                }
            }
            case "icewing_lizard" -> {
                if (brush) {
                    primary = ((ModularAnimalEntity) animal).hasAllele("covering", "crystal")
                        ? class_1802.field_27063 : class_1802.field_8543;
                    bonus = ModItems.ICEWING_SCALE;
                }
            }
            // Moth dust comes only while flight state is 0 and method_24828 holds.
            case "lantern_moth" -> {
                if (brush && ((ModularAnimalEntity) animal).getFlightState() == 0 && animal.method_24828())
                    primary = ModItems.MOTH_DUST;
            }
            case "dodo" -> {
                if (brush) {
                    primary = ModItems.DODO_FEATHER;
                    minimum = 3;
                    maximumCount = 5;
                    // A fan tail shifts the feather range from 3–5 to 4–6.
                    if (((ModularAnimalEntity) animal).hasAllele("tail", "fan")) {
                        minimum++;
                        maximumCount++;
                    }
                    delay = 800;
                }
            }
            case "saber_cat" -> {
                if (brush) primary = Content042.SABER_FUR;
            }
            default -> {}
        }
        // The delay passes through GameplayTiming042.ticks with the animal's world before it is
        // stored.
        if (primary == null) return null;
        return new Plan(new class_1799(primary, count(animal, maximum, minimum, maximumCount)),
            bonus == null ? class_1799.field_8037 : new class_1799(bonus, babyBonus),
            GameplayTiming042.ticks(animal.method_37908(), delay));
    }

    private CareHarvest042() {
    }
}
