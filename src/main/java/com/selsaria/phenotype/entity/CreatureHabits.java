/*
 * Supplies shared AI goals for designed creatures: herd following, short foraging pauses and
 * retaliation against monsters, plus the threat test that retaliation uses. Each goal extends
 * class_1352 and claims control flags in its constructor, so goals that share a flag do not run at
 * the same time. Each follows the goal lifecycle of start check, start, continue check, per-tick
 * update and stop. Herd and Forage keep per-run state in their own fields and reset it on start or
 * stop, and Forage sets the creature's care pose through DesignedCreature.
 */
package com.selsaria.phenotype.entity;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_1569;

public final class CreatureHabits {
    private CreatureHabits() {
    }

    /**
     * Any class_1569 entity counts as a threat except a FlyingWhiteEntity.
     */
    public static boolean threat(class_1309 entity) {
        return entity instanceof class_1569 && !(entity instanceof FlyingWhiteEntity);
    }

    /** Small herds choose a stable leader by UUID and follow only nearby adult herdmates. */
    public static final class Herd extends class_1352 {
        private final class_1429 animal;
        private class_1429 leader;
        private int ticks;

        public Herd(class_1429 animal) {
            this.animal = animal;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (animal.method_5987() || animal.method_6109() || animal.method_6479() || animal.method_5934()
                    || animal.method_5782() || animal.method_6051().method_43048(60) != 0) {
                return false;
            }
            if (animal instanceof MammothEntity mammoth && mammoth.isEnchanted()) {
                return false;
            }
            // The leader is the lowest-UUID live adult of the same type within the 12-block
            // expanded box whose UUID sorts below this animal's. The lowest-UUID animal in a group
            // therefore never follows, and leadership stays stable without stored state.
            leader = animal.method_37908().method_8390(class_1429.class,
                            animal.method_5829().method_1014(12.0), other -> other != animal
                                    && other.method_5864() == animal.method_5864() && !other.method_6109()
                                    && !other.method_5987() && other.method_5805()
                                    && other.method_5667().compareTo(animal.method_5667()) < 0
                            && !(other instanceof MammothEntity mammoth && mammoth.isEnchanted())).stream()
                    .min(Comparator.comparing(class_1297::method_5667)).orElse(null);
            // Following starts only when the leader is more than 6 blocks away (36 squared).
            return leader != null && animal.method_5858(leader) > 36.0;
        }

        @Override
        public void method_6269() {
            ticks = 0;
        }

        @Override
        public boolean method_6266() {
            // Following continues while the leader is between 4 and 16 blocks away (16 and 256
            // squared), for at most 160 ticks.
            return leader != null && leader.method_5805() && ticks < 160
                    && animal.method_5858(leader) > 16.0 && animal.method_5858(leader) < 256.0
                    && !animal.method_5934() && !animal.method_6479();
        }

        @Override
        public void method_6268() {
            // The post-increment re-paths on ticks 0, 20, 40 and so on, so the first tick moves at
            // once at speed 0.85.
            if (ticks++ % 20 == 0) {
                animal.method_5942().method_6335(leader, 0.85);
            }
        }

        @Override
        public void method_6270() {
            animal.method_5942().method_6340();
            // Clearing the leader means each start check picks a fresh one.
            leader = null;
        }
    }

    /** Briefly stops to forage in the feeding care pose while grounded and undisturbed. */
    public static final class Forage extends class_1352 {
        private final class_1429 animal;
        private final DesignedCreature creature;
        private int ticks;

        public Forage(class_1429 animal, DesignedCreature creature) {
            this.animal = animal;
            this.creature = creature;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Foraging needs the creature grounded, out of water, with no target or attacker, idle
            // navigation and a flight state of 0, and then a 1-in-160 roll.
            return !animal.method_5987() && animal.method_24828() && !animal.method_5799() && !animal.method_5934()
                    && !animal.method_6479() && animal.method_5968() == null && animal.method_6065() == null
                    && animal.method_5942().method_6357()
                    && !(animal instanceof MammothEntity mammoth && mammoth.isEnchanted())
                    && !(animal instanceof ModularAnimalEntity modular
                    && modular.getFlightState() != 0)
                    && animal.method_6051().method_43048(160) == 0;
        }

        @Override
        public void method_6269() {
            // Foraging lasts 36 ticks: navigation is stopped and care pose 1 is shown.
            ticks = 36;
            animal.method_5942().method_6340();
            creature.setCarePose((byte) 1);
        }

        @Override
        public boolean method_6266() {
            // Foraging ends when the timer runs out or when a target, attacker, water or flight
            // appears.
            return ticks > 0 && animal.method_5968() == null && animal.method_6065() == null
                    && !animal.method_5799() && !animal.method_5934() && !animal.method_6479()
                    && !(animal instanceof ModularAnimalEntity modular
                    && modular.getFlightState() != 0);
        }

        @Override
        public void method_6268() {
            ticks--;
        }

        @Override
        public void method_6270() {
            // Stop always resets the pose to 0, including when foraging is interrupted early.
            creature.setCarePose((byte) 0);
        }
    }

    /** Lets hornback beasts and saber cats strike back at nearby monsters that attacked them. */
    public static final class DefensiveTarget extends class_1352 {
        private final ModularAnimalEntity animal;

        public DefensiveTarget(ModularAnimalEntity animal) {
            this.animal = animal;
            method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            // Only hornback beasts and saber cats retaliate, and only against a live threat that
            // attacked them from within 8 blocks (64 squared).
            return (animal.getSpecies().equals("hornback_beast") || animal.getSpecies().equals("saber_cat")) &&
                    animal.method_6065() != null && threat(animal.method_6065())
                    && animal.method_6065().method_5805() && animal.method_5858(animal.method_6065()) < 64.0;
        }

        @Override
        public void method_6269() {
            animal.method_5980(animal.method_6065());
        }

        @Override
        public boolean method_6266() {
            // Keeps chasing up to 10 blocks (100 squared), wider than the 8-block start range, so
            // the target is not dropped at the edge.
            return animal.method_5968() != null && animal.method_5968().method_5805() && threat(animal.method_5968())
                    && animal.method_5858(animal.method_5968()) < 100.0;
        }

        @Override
        public void method_6270() {
            animal.method_5980(null);
        }
    }
}
