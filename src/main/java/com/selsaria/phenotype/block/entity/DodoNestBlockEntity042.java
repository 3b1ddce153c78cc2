/*
 * Incubates a single dodo egg on the server and hatches it into a baby dodo beside or on the nest.
 * Accepting an egg starts a countdown, taken from the egg or a scaled default, and releasing it
 * stores the remaining time back on the egg. The tick drives the hatch stage of the block state
 * while counting down. At zero it builds one child from the egg's offspring UUID, genome, revival
 * data and voice, then looks for a free, supported spot to spawn it. A child that has spawned
 * clears the egg and removes the nest block.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.DodoNestBlock042;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.DodoEggData042;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

public final class DodoNestBlockEntity042 extends class_2586 {
    private class_1799 egg = class_1799.field_8037;
    private int remaining;
    private ModularAnimalEntity pending;

    public DodoNestBlockEntity042(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DODO_NEST, pos, state);
    }
    public int remaining() { return remaining; }
    public boolean accept(class_1799 stack) {
        // The nest holds one egg at a time; a rejected or invalid stack leaves it empty.
        if (!egg.method_7960()) return false;
        egg = DodoEggData042.clean(stack);
        if (egg.method_7960()) return false;
        remaining = egg.method_7969().method_10545("HatchRemaining042")
                ? egg.method_7969().method_10550("HatchRemaining042")
                : GameplayTiming042.ticks(field_11863, 600);
        method_5431(); return true;
    }
    public class_1799 releaseEgg() {
        if (egg.method_7960()) return class_1799.field_8037;
        class_1799 result = egg.method_7972();
        // The countdown travels with the released egg, so placing it again resumes rather than
        // restarts.
        result.method_7948().method_10569("HatchRemaining042", remaining);
        egg = class_1799.field_8037; pending = null; method_5431(); return result;
    }
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, DodoNestBlockEntity042 nest) {
        if (!(world instanceof class_3218 serverWorld) || nest.egg.method_7960()) return;
        // Incubation pauses, neither counting nor hatching, while the nest lacks a solid block
        // below or contains fluid.
        if (!remainingSupport(serverWorld, pos)) return;
        if (nest.remaining > 0) {
            nest.remaining--; nest.method_5431();
            // Example with unscaled timing: 450 left is stage 0, 300 is stage 1 and 150 is stage
            // 2; the block state is only rewritten when the stage changes.
            int stage = nest.remaining > GameplayTiming042.ticks(serverWorld, 400) ? 0
                    : nest.remaining > GameplayTiming042.ticks(serverWorld, 200) ? 1 : 2;
            if (state.method_11654(DodoNestBlock042.HATCH) != stage)
                serverWorld.method_8652(pos, state.method_11657(DodoNestBlock042.HATCH, stage), 3);
            return;
        }
        // After the countdown, hatch attempts run once every 20 world ticks.
        if (serverWorld.method_8510() % 20L != 0L) return;
        class_2487 nestNbt = nest.egg.method_7969();
        // If an entity with the offspring UUID already exists, this egg waits instead of spawning
        // a duplicate.
        if (serverWorld.method_14190(nestNbt.method_25926("Offspring")) != null) return;
        // The child is built once and kept in pending, so retries reuse the same configured
        // entity; pending is not saved.
        if (nest.pending == null) {
            ModularAnimalEntity child = ModEntities.DODO.method_5883(serverWorld);
            if (child == null) return;
            child.method_5826(nestNbt.method_25926("Offspring"));
            child.setGenome(RevivalGenetics.result("dodo", nestNbt.method_10558("GenomeLoci")));
            child.setRevivalData(nestNbt.method_10562("RevivalData"));
            child.voice().read(nestNbt);
            child.method_7217(true); child.method_5971(); nest.pending = child;
        }
        // Try the nest itself first, then neighbouring spots
        for (int[] offset : new int[][]{{0,0},{1,0},{-1,0},{0,1},{0,-1},{1,1},{-1,-1}}) {
            class_2338 p = pos.method_10069(offset[0], 0, offset[1]);
            if (!serverWorld.method_22340(p) || !remainingSupport(serverWorld, p)) continue;
            ModularAnimalEntity child = nest.pending;
            child.method_5808(p.method_10263()+.5, p.method_10264(), p.method_10260()+.5, 0,0);
            if (!serverWorld.method_8621().method_11966(child.method_5829()) || !serverWorld.method_17892(child)
                    || serverWorld.method_22345(child.method_5829())
                    || !serverWorld.method_8333(child, child.method_5829(), e -> e instanceof class_1309 && e.method_5805()).isEmpty()) continue;
            // A refused spawn keeps the egg and pending child so a later attempt can retry.
            if (!serverWorld.method_8649(child)) return;
            nest.egg = class_1799.field_8037; nest.pending = null; nest.method_5431();
            serverWorld.method_8650(pos, false);
            serverWorld.method_14199(class_2398.field_11211, child.method_23317(), child.method_23318()+.4,
                    child.method_23321(), 5, .2,.1,.2,0);
            return;
        }
    }
    private static boolean remainingSupport(class_1937 world, class_2338 pos) {
        // Requires the block below to have a solid upward face and the position to hold no fluid.
        return world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036)
                && world.method_8320(pos).method_26227().method_15769();
    }
    @Override protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt); if (!egg.method_7960()) nbt.method_10566("Egg", egg.method_7953(new class_2487()));
        nbt.method_10569("Remaining", remaining);
    }
    @Override public void method_11014(class_2487 nbt) {
        super.method_11014(nbt); egg = DodoEggData042.clean(class_1799.method_7915(nbt.method_10562("Egg")));
        // Clamped to 0–600 on load, and any unsaved pending child is dropped and rebuilt on the
        // next hatch attempt.
        remaining = class_3532.method_15340(nbt.method_10550("Remaining"), 0, 600); pending = null;
    }
}
