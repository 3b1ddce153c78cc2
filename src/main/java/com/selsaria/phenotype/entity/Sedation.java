/*
 * Handles sedation for supported mobs. administer counts doses within a 240-tick window; once a
 * mob's threshold is reached, it enters landing (phase 1, airborne) or sleep (phase 2, on the
 * ground). tick, run every server tick per mob, turns a landing into sleep on touchdown, wakes the
 * mob on timeout or on certain conditions, and freezes its movement; onHurt wakes it early. All
 * state lives in each mob's SedationState, reached through the Sedatable cast, and normalize runs
 * before that state is used so that stale deadlines and doses are cleared. Waking from sedation
 * grants at least 600 ticks of immunity to new doses.
 */
package com.selsaria.phenotype.entity;

import java.util.Set;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Sedation {
    private Sedation() {}

    private static final class Marker extends class_1291 {
        Marker(class_4081 category, int color) { super(category, color); }
    }

    /**
     * Applies a movement-speed modifier of -1.0 with the field_6331 operation, which brings speed
     * to zero while the effect lasts; the client also uses this effect to tell that a mob is
     * asleep.
     */
    public static final class_1291 SEDATED = new Marker(class_4081.field_18273, 7714218)
        .method_5566(class_5134.field_23719,
            "14f32ad9-9a21-42b8-96b5-06d5a0b30230", -1.0,
            class_1322.class_1323.field_6331);
    /**
     * Same attribute at -0.10, a 10% slowdown; it is applied only to an enchanted mammoth that
     * reaches its dose threshold.
     */
    public static final class_1291 STAGGERED = new Marker(class_4081.field_18272, 10192287)
        .method_5566(class_5134.field_23719,
            "14f32ad9-9a21-42b8-96b5-06d5a0b30231", -0.10,
            class_1322.class_1323.field_6331);

    /**
     * Must run during initialization, before either effect is applied; registers both under
     * genome_phenotype ids.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41174,
            new class_2960("genome_phenotype", "sedated"), SEDATED);
        class_2378.method_10230(class_7923.field_41174,
            new class_2960("genome_phenotype", "staggered"), STAGGERED);
    }

    /**
     * Only these three types are treated as sedatable; state must be called only on mobs that pass
     * this check.
     */
    public static boolean supported(class_1308 mob) {
        return mob instanceof FlyingWhiteEntity || mob instanceof DesignedCreature
            || mob instanceof CorruptedCreatureEntity;
    }

    public static SedationState state(class_1308 mob) {
        // The cast throws ClassCastException for any mob that does not implement Sedatable.
        return ((Sedatable) mob).genomeSedation();
    }

    public static boolean asleep(class_1309 entity) { return entity.method_6059(SEDATED); }

    public static boolean controls(class_1308 mob) {
        // The client sees only the SEDATED effect, while the server uses the stored phase, so
        // landing (phase 1) counts as controlled on the server but not on the client.
        return mob.method_37908().field_9236 ? asleep(mob) : supported(mob) && state(mob).phase > 0;
    }

    /** An owned white only accepts its owner; an elephant only accepts players allowed to handle it. */
    public static boolean permitted(class_1657 player, class_1308 mob) {
        return supported(mob) && mob.method_5805() && !mob.method_5987() && !mob.method_5782()
            && !mob.method_7325()
            && (!(mob instanceof FlyingWhiteEntity white) || !white.hasOwner() || white.isOwner(player))
            && (!(mob instanceof ElephantEntity elephant) || elephant.mayHandle(player));
    }

    /**
     * Doses needed: proboscideans need 4; corrupted creatures need 2 when flying and 4 otherwise;
     * modular animals other than hornback_beast and saber_cat need 1; everything else, those two
     * species included, needs 2.
     */
    public static int threshold(class_1308 mob) {
        if (mob instanceof AbstractProboscideanEntity) return 4;
        if (mob instanceof CorruptedCreatureEntity enemy) return enemy.isFlying() ? 2 : 4;
        if (mob instanceof ModularAnimalEntity modular
            && !Set.of("hornback_beast", "saber_cat").contains(modular.getSpecies())) {
            return 1;
        }
        return 2;
    }

    public static boolean administer(class_1657 player, class_1308 mob) {
        // On the client this only reports whether the dose would be accepted, so the item use can
        // go ahead; state changes happen on the server.
        if (mob.method_37908().field_9236) return permitted(player, mob);
        if (!permitted(player, mob)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sedative_denied"), true);
            return false;
        }
        SedationState state = state(mob);
        long now = mob.method_37908().method_8510();

        // Normalizing first wakes any mob whose sedation time ran out, so an expired phase does
        // not reject the dose.
        normalize(mob, now);
        if (state.phase > 0 || now < state.immuneUntil) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sedative_immune"), true);
            return false;
        }
        // Doses add up only if the previous one landed within 240 ticks. A lastHit in the future,
        // for example after the world clock moved back, restarts the count at 1.
        if (now >= state.lastHit && now - state.lastHit < 240L) state.doses++;
        else state.doses = 1;
        state.lastHit = now;
        // Example: a proboscidean hit for the third time within the window gets a 3 of 4 message
        // and stays awake.
        if (state.doses < threshold(mob)) {
            player.method_7353(class_2561.method_43469("message.genome_phenotype.sedative_doses",
                state.doses, threshold(mob)), true);
            return true;
        }
        state.doses = 0;
        // An enchanted mammoth is never put to sleep: a full dose only staggers it for 60 ticks
        // and blocks new doses for 600.
        if (mob instanceof MammothEntity mammoth && mammoth.isEnchanted()) {
            mob.method_6092(new class_1293(STAGGERED, 60, 0, false, true));
            state.immuneUntil = now + 600L;
            player.method_7353(class_2561.method_43471("message.genome_phenotype.sedative_boss"), true);
            return true;
        }
        // Airborne mobs start in landing with a 200-tick deadline; mobs on the ground sleep at
        // once.
        state.phase = mob.method_24828() ? 2 : 1;
        state.landingUntil = now + 200L;
        if (state.phase == 2) beginSleep(mob, now);
        stop(mob);
        player.method_7353(class_2561.method_43471(state.phase == 1
                ? "message.genome_phenotype.sedative_landing" : "message.genome_phenotype.sedative_sleep"), true);
        return true;
    }

    private static void beginSleep(class_1308 mob, long now) {
        SedationState state = state(mob);
        state.phase = 2;
        // Corrupted creatures sleep for 100 ticks and others for 300, and immunity lasts 600 ticks
        // after the end. A non-corrupted mob dosed at tick 1000 wakes at 1300 and is immune until
        // 1900.
        state.endAt = now + (mob instanceof CorruptedCreatureEntity ? 100 : 300);
        state.immuneUntil = state.endAt + 600L;
        mob.method_6092(new class_1293(SEDATED, (int) (state.endAt - now),
            0, false, true));
    }

    /**
     * Halts path, target and movement input; it runs on every sedated tick, and corrupted
     * creatures also get their cancelForSedation hook.
     */
    private static void stop(class_1308 mob) {
        mob.method_5942().method_6340();
        mob.method_5980(null);
        mob.method_5930(0.0F);
        mob.method_5938(0.0F);
        if (mob instanceof CorruptedCreatureEntity enemy) enemy.cancelForSedation();
    }

    /** Clamps stored deadlines and ends expired sedation. */
    public static void normalize(class_1308 mob, long now) {
        SedationState state = state(mob);
        // Caps each deadline relative to now, so a value loaded from a save or left over after a
        // clock jump never lasts more than 900, 200 or 300 ticks from now.
        state.immuneUntil = Math.min(state.immuneUntil, now + 900L);
        state.landingUntil = Math.min(state.landingUntil, now + 200L);
        state.endAt = Math.min(state.endAt, now + 300L);
        // Sleep ends at endAt or on death; a landing that has not touched ground within 200 ticks
        // also wakes the mob.
        if (state.phase == 2 && (now >= state.endAt || !mob.method_5805())) wake(mob, now);
        else if (state.phase == 1 && now >= state.landingUntil) wake(mob, now);
        // Dose counts expire on the same 240-tick window that administer uses.
        if (state.doses > 0 && (now < state.lastHit || now - state.lastHit >= 240L)) state.doses = 0;
        // Removes a leftover SEDATED effect when the mob is not sedated, keeping the
        // client-visible sleep in line with the phase.
        if (state.phase == 0 && mob.method_6059(SEDATED)) mob.method_6016(SEDATED);
    }

    public static void tick(class_1308 mob) {
        if (mob.method_37908().field_9236 || !supported(mob)) return;
        long now = mob.method_37908().method_8510();
        normalize(mob, now);
        SedationState state = state(mob);
        if (state.phase == 0) return;
        // Sedation ends at once if any of these three mob checks holds.
        if (mob.method_5987() || mob.method_5782() || mob.method_5799()) {
            wake(mob, now);
            return;
        }
        // A landing mob that has touched down switches to sleep, and the sleep timer starts from
        // now.
        if (state.phase == 1 && mob.method_24828()) beginSleep(mob, now);

        // The floor scan is costly, so it runs only every 10 ticks, and its last result controls
        // descent in applyMotion.
        if (state.phase == 1 && mob.field_6012 % 10 == 0) state.safeLanding = hasSafeFloor(mob);
        stop(mob);
        applyMotion(mob);
        // Re-adds SEDATED if it was removed, for the remaining sleep time and for at least 1 tick.
        if (state.phase == 2 && !mob.method_6059(SEDATED)) {
            mob.method_6092(new class_1293(SEDATED,
                Math.max(1, (int) (state.endAt - now)), 0, false, true));
        }
    }

    /**
     * Looks down up to 24 blocks for the first block with a collision shape; a fluid or any of the
     * four listed blocks there makes the landing unsafe. Otherwise the mob's box is moved onto the
     * block's top and stretched up to its current height, and it must be free of collisions and
     * living entities and fail the method_22345 check. Finding no solid block within range also
     * counts as unsafe.
     */
    public static boolean hasSafeFloor(class_1308 mob) {
        class_1937 world = mob.method_37908();
        class_2338 pos = mob.method_24515();
        for (int i = 0; i < 24; i++) {
            class_2338 floor = pos.method_10087(i + 1);
            class_2680 block = world.method_8320(floor);
            class_265 shape = block.method_26220(world, floor);
            if (shape.method_1110()) continue;
            if (!block.method_26227().method_15769() || block.method_27852(class_2246.field_10092)
                || block.method_27852(class_2246.field_17350) || block.method_27852(class_2246.field_23860)
                || block.method_27852(class_2246.field_10029)) return false;
            double floorY = floor.method_10264() + shape.method_1105(class_2350.class_2351.field_11052);
            class_238 attempted = mob.method_5829().method_989(0.0, floorY - mob.method_23318(), 0.0);
            return world.method_8587(mob, attempted.method_1012(0.0, Math.max(0.0, mob.method_23318() - floorY), 0.0))
                && !world.method_22345(attempted)
                && world.method_8333(mob, attempted, entity ->
                    entity instanceof class_1309 living && living.method_5805()).isEmpty();
        }
        return false;
    }

    public static void applyMotion(class_1308 mob) {
        SedationState state = state(mob);
        if (state.phase == 0) return;
        // A sleeping mob gets gravity back and keeps sinking at least 0.02 per tick, with
        // horizontal motion zeroed.
        if (state.phase == 2) {
            mob.method_5875(false);
            mob.method_18800(0.0, Math.min(-0.02, mob.method_18798().field_1351), 0.0);
            return;
        }
        // Every modular animal except hornback_beast counts as a flyer here, saber cats included.
        boolean creatureFlies = mob instanceof FlyingWhiteEntity
            || (mob instanceof CorruptedCreatureEntity corrupted && corrupted.isFlying())
            || (mob instanceof ModularAnimalEntity modular
                && !modular.getSpecies().equals("hornback_beast"));
        if (creatureFlies) {
            // Flyers hover with gravity off and fall distance reset, and descend 0.08 per tick
            // only while the last hasSafeFloor result was true.
            mob.method_5875(true);
            mob.field_6017 = 0f;
            mob.method_18800(0.0, state.safeLanding ? -0.08 : 0.0, 0.0);
        } else {
            // Ground mobs keep their vertical velocity, so they still fall, but lose horizontal
            // motion.
            mob.method_18800(0.0, mob.method_18798().field_1351, 0.0);
        }
    }

    public static void wake(class_1308 mob, long now) {
        SedationState state = state(mob);
        // Immunity is extended only when the mob was actually sedated, so waking an awake mob does
        // not grant it.
        if (state.phase > 0) state.immuneUntil = Math.max(state.immuneUntil, now + 600L);
        state.doses = 0;
        state.phase = 0;
        state.endAt = 0L;
        state.safeLanding = false;
        mob.method_6016(SEDATED);
        mob.method_5875(false);
        mob.method_5942().method_6340();
        mob.method_5930(0.0F);
        mob.method_5938(0.0F);
    }

    public static void onHurt(class_1309 entity) {
        // Any damage immediately wakes a sedated supported mob; this happens on the server only.
        if (entity instanceof class_1308 mob && !mob.method_37908().field_9236
            && supported(mob) && state(mob).phase > 0) {
            wake(mob, mob.method_37908().method_8510());
        }
    }
}
