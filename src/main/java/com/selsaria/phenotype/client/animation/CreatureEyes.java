/*
 * Returns 0 for open eyes and 1 or 2 for the blink textures. Sleep forces 2 and attacking forces
 * 1; otherwise a per-UUID cycle over age gives a short blink, and texture turns the state into a
 * cached _blinkN identifier.
 */
package com.selsaria.phenotype.client.animation;

import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

/** Picks a creature's eye texture: open, or one of two blink variants. */
public final class CreatureEyes {
    private static final ConcurrentHashMap<String, class_2960> TEXTURES = new ConcurrentHashMap<>();
    private CreatureEyes() {}

    public static int state(UUID id, int age, boolean sleeping, boolean attacking) {
        if (sleeping) return 2;
        if (attacking) return 1;
        // The period runs 176..222 ticks; e.g. seed 10 gives period 186, and age 178 yields phase
        // (178 + 10) mod 186 = 2.
        int seed = id.hashCode() & Integer.MAX_VALUE, phase = Math.floorMod((long) age + seed, 176 + seed % 47);
        // Phases 1 and 4 give 1 and phases 2 and 3 give 2, so each cycle has a four-tick 1, 2, 2,
        // 1 blink.
        return phase == 2 || phase == 3 ? 2 : phase == 1 || phase == 4 ? 1 : 0;
    }

    public static class_2960 texture(class_1309 entity, class_2960 open) {
        boolean attacking = entity instanceof FlyingWhiteEntity w && w.getAttackPhase() != 0
            || entity instanceof CorruptedCreatureEntity c && c.getPhase() != 0
            || entity instanceof MammothEntity m && (m.isEnchanted() && m.corruptionAttackPose() > 0F)
            || entity instanceof ModularAnimalEntity animal && animal.bitePose() > 0F;
        return texture(open, state(entity.method_5667(), entity.field_6012, Sedation.asleep(entity), attacking));
    }

    public static class_2960 texture(class_2960 open, int state) {
        if (state == 0) return open;
        if (state < 0 || state > 2) throw new IllegalArgumentException("Invalid eye state");
        // E.g. mob.png with state 2 becomes mob_blink2.png; a path without .png is left unchanged.
        String path = open.method_12832().replace(".png", "_blink" + state + ".png");
        return TEXTURES.computeIfAbsent(open.method_12836() + ":" + path, class_2960::new);
    }
}
