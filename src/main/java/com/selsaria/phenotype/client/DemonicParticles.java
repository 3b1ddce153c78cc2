/*
 * Each client tick, nearby corrupted creatures, corrupted ancients and mammoths are compared with
 * the snapshot stored for their UUID on the previous tick. Bursts fire only on changes such as
 * purification progress or death, while living demonic mobs get ambient or warning particles
 * chosen by phase. The seen map, the shared budget and the clock are reset whenever the world
 * object changes. Every particle goes through emit or telegraph, which apply the particle quality
 * setting and draw from the one ParticleEmissionBudget.
 */
package com.selsaria.phenotype.client;

import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.Sedation;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_4066;
import net.minecraft.class_5819;

/**
 * Client-side particle feedback for corrupted creatures and mammoths. State changes are found by comparing
 * each tracked entity with its state from the previous tick, and all emission shares one budget.
 */
public final class DemonicParticles {
    /**
     * Snapshot from the previous tick; a newly seen mob has no entry, so it triggers no change
     * bursts on its first tick.
     */
    private record Seen(int purification, boolean demon, boolean dead) {}
    private static final Map<UUID, Seen> seen = new HashMap<>();
    private static final ParticleEmissionBudget budget = new ParticleEmissionBudget();
    private static Object previousWorld;
    private static long clock;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(DemonicParticles::tick);
    }

    private static void tick(class_310 client) {
        // Runs before the null check so that leaving a world also drops the old world's UUIDs and
        // budget reservations.
        if (client.field_1687 != previousWorld) { seen.clear(); budget.clear(); clock = 0; previousWorld = client.field_1687;}
        if (client.field_1687 == null || client.field_1724 == null) return;
        clock++;
        var nearby = client.field_1687.method_8390(class_1308.class, client.field_1724.method_5829().method_1014(32),
                e -> e instanceof CorruptedCreatureEntity || e instanceof CorruptedAncientEntity || e instanceof MammothEntity);
        var keep = new HashSet<UUID>();
        // Phase-1 mobs go first so their warning particles claim the per-tick budget before
        // ambient effects do.
        nearby.sort(Comparator.comparingInt(e -> phase(e) == 1 ? 0 : 1));
        for (var mob : nearby) {
            // 1024 is 32 × 32, pairing with the 32 used to widen the search box.
            if (mob.method_5858(client.field_1724) > 1024 || mob.method_5987() || mob.method_5767()) continue;
            boolean demon = mob instanceof CorruptedCreatureEntity || mob instanceof CorruptedAncientEntity
                || mob instanceof MammothEntity m && m.isEnchanted();
            int purity = mob instanceof Corruptible c ? c.purificationSteps() : 0;
            boolean dead = mob.method_29504();
            var old = seen.get(mob.method_5667());
            // The old snapshot is read before this overwrite, so the checks below compare against
            // last tick's values.
            keep.add(mob.method_5667()); seen.put(mob.method_5667(), new Seen(purity, demon, dead));
            // Eight bursts fire when a demon stopped being one or its purification steps rose;
            // e.g. 1 → 2 fires, 2 → 2 does not.
            if (old != null && (old.demon && !demon || purity > old.purification))
                for (int i=0;i<8;i++) emit(client, mob, class_2398.field_11211, false);
            if (dead) {
                // Death particles fire once, on the tick the mob turns dead; dead mobs never reach
                // the ambient effects.
                if (old != null && !old.dead) for (int i=0;i<10;i++) emit(client, mob, class_2398.field_11251, false);
                continue;
            }
            if (!demon || Sedation.asleep(mob)) continue;
            int phase = phase(mob);
            if (phase == 1) {
                emit(client, mob, class_2398.field_11240, true);
                if (mob instanceof MammothEntity) emit(client, mob, class_2398.field_11251, true);
                // clock % 4 limits the telegraph to every fourth tick; the phase 2, phase 3 and
                // idle effects below key off the mob's own counter field_6012 instead.
                if (mob instanceof CorruptedAncientEntity c && clock % 4 == 0) telegraph(client, c);
            }
            else if (phase == 2 && mob.field_6012 % 2 == 0) emit(client, mob, class_2398.field_11205, false);
            else if (phase == 3 && mob.field_6012 % 5 == 0) emit(client, mob, class_2398.field_11251, false);
            else if (mob.field_6012 % 5 == 0) {
                emit(client, mob, class_2398.field_22246, false);
                if (mob instanceof MammothEntity) emit(client, mob, class_2398.field_11251, false);
            }
        }
        // Mobs not seen this tick are forgotten, so one that comes back is treated as newly seen.
        seen.keySet().retainAll(keep);
    }

    private static int phase(class_1308 mob) {
        if (mob instanceof CorruptedCreatureEntity c) return c.getPhase();
        if (mob instanceof CorruptedAncientEntity c) return c.phase();
        if (mob instanceof MammothEntity m && m.corruptionAttackPose() > 0) return 1;
        return 0;
    }

    private static void telegraph(class_310 client, CorruptedAncientEntity mob) {
        var quality = client.field_1690.method_42475().method_41753();
        boolean minimal = quality == class_4066.field_18199;
        // On minimal particles the warning is only drawn every 20 ticks.
        if (minimal && clock % 20 != 0) return;
        double yaw = Math.toRadians(mob.method_36454()), dx = -Math.sin(yaw), dz = Math.cos(yaw);
        // The loop stops at the first refused budget request, so fewer than four markers may
        // appear.
        for (int i=0;i<4 && budget.acquire(clock, minimal ? 2 : 10, minimal ? 60 : 400);i++) {
            double x, z;
            if (mob.attackKind() == 2) {
                // Integer i / 2 pairs the markers: with 7.2, i = 0 and 1 sit 3.6 ahead, and i = 2
                // and 3 sit 7.2 ahead.
                double length = (mob.colossal() ? 10.0 : 7.2) * (i / 2 + 1) / 2;
                double side = ((i % 2 == 0 ? -1 : 1) * mob.method_17681()) / 2;
                x = mob.method_23317() + dx * length + dz * side;
                z = mob.method_23321() + dz * length - dx * side;
            } else {
                // Otherwise four markers 90° apart on a circle of radius 5 (9 when colossal),
                // turning 0.08 rad per clock tick.
                double a = i * Math.PI / 2 + clock * 0.08, r = mob.colossal() ? 9 : 5;
                x = mob.method_23317() + Math.cos(a) * r;
                z = mob.method_23321() + Math.sin(a) * r;
            }
            client.field_1687.method_8406(class_2398.field_22246, x, mob.method_23318() + 0.12, z, 0, 0.015, 0);
        }
    }

    private static void emit(class_310 client, class_1308 mob, class_2400 particle, boolean warning) {
        var quality = client.field_1690.method_42475().method_41753();
        boolean minimal = quality == class_4066.field_18199;
        // On minimal quality only warnings pass, and only on every tenth clock tick.
        if (minimal && (!warning || clock % 10 != 0)) return;
        if (quality == class_4066.field_18198 && !warning && clock % 2 != 0) return;
        // Limits are 10 per tick and 400 live reservations, or 2 and 60 on minimal; each granted
        // particle holds its slot for 60 ticks.
        if (!budget.acquire(clock, minimal ? 2 : 10, minimal ? 60 : 400)) return;
        class_5819 r = mob.method_6051();
        // Jitter is 0.55 of method_17681 capped at 1.2: a value of 1.0 gives ±0.275, and anything
        // above about 2.18 gives ±0.6.
        double spread = Math.min(mob.method_17681() * 0.55, 1.2);
        client.field_1687.method_8406(particle, mob.method_23317() + (r.method_43058() - 0.5) * spread,
            mob.method_23318() + mob.method_17682() * (warning ? 0.28 : 0.6), mob.method_23321() + (r.method_43058() - 0.5) * spread, 0, 0.012, 0);
    }
}
