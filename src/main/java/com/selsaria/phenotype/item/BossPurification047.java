/*
 * Applies a purification item to one specific external boss by calling the boss's own
 * applyPurificationDose(player, stack) and returning its result. Any other entity passes
 * untouched.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/** Hands a purification dose to the vine overlord through reflection. */
public final class BossPurification047 {
    public static class_1269 use(class_1799 stack, class_1657 player,
            class_1309 target) {
        if (!class_7923.field_41177.method_10221(target.method_5864()).toString()
                .equals("paleo_flora:vine_overlord")) return class_1269.field_5811;
        // The client reports success, and the dose is applied on the server.
        if (player.method_37908().field_9236) return class_1269.field_5812;
        try {
            // getMethod finds only public methods, so the boss must expose this one publicly with
            // exactly these parameter types.
            Object result = target.getClass().getMethod(
                    "applyPurificationDose", class_1657.class, class_1799.class)
                    .invoke(target, player, stack);
            return (class_1269) result;
        } catch (ReflectiveOperationException failure) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.boss_purifier_version"), true);
            return class_1269.field_5814;
        }
    }

    private BossPurification047() {}
}
