/*
 * Reports a creature's care cooldown, dodo egg progress and purification steps to a player.
 * snapshot() gathers the values that apply into a tag, writing each key only when the creature has
 * that kind of state. describe() then sends one chat line for each group of keys present. The care
 * helper comes from companionCare for the flying white and from care() for other designed
 * creatures.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public final class CareStatus043 {
    /** Collects the observable care, egg and purification progress of a
        creature into a tag. */
    public static class_2487 snapshot(final class_1309 entity) {
        final class_2487 tag = new class_2487();
        final CreatureCare care = entity instanceof FlyingWhiteEntity white
            ? white.companionCare()
            : entity instanceof DesignedCreature designed ? designed.care() : null;
        if (care != null) {
            // Ticks until ready, rounded up to whole seconds: 21 ticks give (21 + 19) / 20 = 2.
            // Past ready times clamp to 0, and the value is capped at 100_000 before the int cast.
            final long seconds = (care.readyAt()
                - entity.method_37908().method_8510() + 19L) / 20L;
            tag.method_10569("ObservedCareSeconds", (int) Math.min(100_000L, Math.max(0L, seconds)));
        }
        if (entity instanceof ModularAnimalEntity modular
            && modular.getSpecies().equals("dodo")) {
            tag.method_10569("ObservedEggFood", modular.eggs().food());
            // A negative remaining time is passed on as -1; otherwise it is rounded up to seconds
            // the same way.
            tag.method_10569("ObservedEggSeconds",
                modular.eggs().remaining() < 0 ? -1 : (modular.eggs().remaining() + 19) / 20);
            // Paused is the negation of DodoOviparity042.eligible.
            tag.method_10556("ObservedEggPaused", !DodoOviparity042.eligible(modular));
        }
        // Only corrupted creatures get a purification entry.
        if (entity instanceof Corruptible corruptible && corruptible.isCorrupted())
            tag.method_10569("ObservedPurification", corruptible.purificationSteps());
        return tag;
    }

    /** Sends the snapshot values of the creature to the player as chat
        messages. */
    public static void describe(final class_1657 player, final class_1309 entity) {
        final class_2487 status = snapshot(entity);
        // This key exists only for a flying white or a DesignedCreature, which the cast relies on.
        // The charge count is read live from the entity, not from the tag.
        if (status.method_10545("ObservedCareSeconds")) {
            final int food = entity instanceof FlyingWhiteEntity white
                ? white.companionCare().charges()
                : ((DesignedCreature) entity).care().charges();
            player.method_7353(class_2561.method_43469(
                "message.genome_phenotype.care_status043",
                food, status.method_10550("ObservedCareSeconds")), false);
        }
        if (status.method_10545("ObservedEggFood")) {
            player.method_7353(class_2561.method_43469(
                "message.genome_phenotype.egg_status043",
                status.method_10550("ObservedEggFood"),
                status.method_10550("ObservedEggSeconds"),
                class_2561.method_43471(status.method_10577("ObservedEggPaused")
                    ? "message.genome_phenotype.timer_paused043"
                    : "message.genome_phenotype.timer_active043")), false);
        }
        if (status.method_10545("ObservedPurification"))
            player.method_7353(class_2561.method_43469(
                "message.genome_phenotype.purification_status043",
                status.method_10550("ObservedPurification")), false);
    }

    private CareStatus043() {
    }
}
