/*
 * Backs two machines with one block entity, and the block state decides which one it is: a care
 * station or a specimen separator. On a care station the owner binds a creature through bind, and
 * careAction then feeds, harvests from or heals that creature using input slots 0–2. On a
 * separator, tick turns one item from each of slots 0–2 into four output stacks over DURATION
 * ticks. Both modes place results in slots 3–6 through fits and insertInto, and they report a
 * numeric status and the progress to the screen handler through properties.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.CareHarvest042;
import com.selsaria.phenotype.entity.CreatureCare;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.screen.FieldStationScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

public final class FieldStationBlockEntity extends class_2586
        implements class_1278, class_3908 {
    /**
     * Seven slots. Slots 0–2 are inputs checked by accepts, and slots 3–6 are outputs filled only
     * by insertInto.
     */
    private final class_2371<class_1799> stacks =
            class_2371.method_10213(7, class_1799.field_8037);
    private final MachineWorkState work = new MachineWorkState();
    private UUID owner;
    private UUID target;
    private int progress;
    private int status;
    /**
     * Ancient DNA result rolled once per separator run and saved, so reloading or waiting does not
     * reroll it before the run completes.
     */
    private class_1799 plannedAncientDna = class_1799.field_8037;
    public static final int DURATION = 200;
    private final class_3913 properties = new class_3913() {
        @Override public int method_17390(int id) {
            // Index 0 gives progress, 1 gives status, 2 gives the care flag (1 or 0), 4 gives the
            // scaled run length, and any other index, 3 in practice, gives 1 when a target is
            // bound.
            return id == 0 ? progress : id == 1 ? status : id == 2 ? isCare() ? 1 : 0
                    : id == 4 ? GameplayTiming042.ticks(field_11863, 200) : target == null ? 0 : 1;
        }
        @Override public void method_17391(int id, int value) {
            // Only progress and status can be written back. Other indices are ignored.
            if (id == 0) progress = value;
            else if (id == 1) status = value;
        }
        @Override public int method_17389() { return 5; }
    };

    public FieldStationBlockEntity(class_2338 pos, class_2680 state) {
        // The block entity type follows the block, so each block gets its own registered type even
        // though the class is shared.
        super(state.method_27852(ModBlocks.CARE_STATION) ? ModBlockEntities.CARE_STATION
                : ModBlockEntities.SPECIMEN_SEPARATOR, pos, state);
    }
    public boolean isCare() { return method_11010().method_27852(ModBlocks.CARE_STATION); }
    public class_3913 properties() { return properties; }
    public UUID target() { return target; }
    public UUID owner() { return owner; }
    /**
     * The first owner is kept for good, and later calls do nothing.
     */
    public void setOwner(UUID value) { if (owner == null) { owner = value; method_5431(); } }
    public boolean mayUse(class_1657 player) {
        // Separators are open to anyone. A care station is open only to its owner, so one with no
        // owner is open to no one.
        return !isCare() || owner != null && owner.equals(player.method_5667());
    }
    public boolean bind(class_1657 player, class_1799 analyzer) {
        // Runs only on the server. It resolves the entity held by the analyzer and rebinds only if
        // StationTargets.permitted accepts it.
        if (!(field_11863 instanceof class_3218 server) || !mayUse(player) || !method_5443(player)) return false;
        class_1297 found = FieldSelection.resolve(analyzer, server);
        if (!StationTargets.permitted(found, player, field_11867)) return false;
        target = found.method_5667(); status = 0; method_5431();
        return true;
    }
    public boolean careAction(class_1657 player, int action) {
        if (!isCare() || !(field_11863 instanceof class_3218 server)
                || !method_5443(player) || target == null) return false;
        class_1297 found = server.method_14190(target);
        // Status 1 means the bound creature is missing or no longer permitted.
        if (!StationTargets.permitted(found, player, field_11867)) { status = 1; method_5431(); return false; }
        class_1308 animal = (class_1308) found;
        CreatureCare care = StationTargets.care(animal);
        long now = field_11863.method_8510();
        if (action == 0) {
            // Feeding is refused when slot 0 lacks compound feed, or lantern moths are targeted.
            // It is also refused when care already holds 3 or more charges and health is full,
            // unless the creature is a saber cat that needs food or a dodo whose egg food is below
            // 3.
            if (!method_5438(0).method_31574(ModItems.COMPOUND_FEED)
                    || care.charges() >= 3 && animal.method_6032() >= animal.method_6063()
                    && (!(animal instanceof ModularAnimalEntity m) || (!m.getSpecies().equals("saber_cat") || !m.hunger().needsFood())
                    && (!m.getSpecies().equals("dodo") || m.eggs().food() >= 3))
                    || animal instanceof ModularAnimalEntity moth && moth.getSpecies().equals("lantern_moth")) { status = 2; method_5431(); return false; }
            // Flying whites handle their own feeding, and if it fails, the feed is not consumed.
            // All other creatures get two care feeds, 4 from method_6025, and saber cats also get
            // 25 hunger nourishment.
            if (animal instanceof FlyingWhiteEntity white) { if (!white.feedAtStation(player)) { status = 3; method_5431(); return false; } }
            else { care.feed(); care.feed(); animal.method_6025(4.0f);
                if (animal instanceof ModularAnimalEntity m && m.getSpecies().equals("saber_cat")) m.hunger().nourish(25); }
            // Dodos feed their egg counter in both branches, including a flying white branch that
            // succeeded.
            if (animal instanceof ModularAnimalEntity dodo && dodo.getSpecies().equals("dodo")) dodo.eggs().feed(dodo, 2);
            method_5438(0).method_7934(1);
        } else if (action == 1) {
            // Harvest first builds a reserve plan and checks it against a copy of the inventory.
            // This happens before care.harvest, so a full output never spends the cooldown or tool
            // durability.
            CareHarvest042.Plan reserve = CareHarvest042.plan(animal, method_5438(1), true);
            if (reserve == null) { status = 2; method_5431(); return false; }
            if (!care.ready(now)) { status = 3; method_5431(); return false; }
            if (!fits(reserve.reserve())) { status = 4; method_5431(); return false; }
            CareHarvest042.Plan plan = CareHarvest042.plan(animal, method_5438(1), false);
            // A false result here leaves status unchanged.
            if (!care.harvest(now, plan.delay())) return false;
            method_5438(1).method_7970(1, animal.method_6051(), null);
            // Once the tool's damage reaches its maximum, the tool is removed and the damage is
            // reset, so the slot never holds a tool past its limit.
            if (method_5438(1).method_7919() >= method_5438(1).method_7936()) { method_5438(1).method_7934(1); method_5438(1).method_7974(0); }
            // Throws if the real outputs no longer fit. This relies on the reserve plan from above
            // covering everything plan.outputs returns.
            putOutputs(plan.outputs(animal));
        } else if (action == 2) {
            // First aid needs the item in slot 2 and health below maximum, and the player must be
            // off cooldown. It then applies 8 and starts a 100-tick scaled cooldown for that
            // player.
            if (!method_5438(2).method_31574(ModItems.ANIMAL_FIRST_AID) || animal.method_6032() >= animal.method_6063()
                    || player.method_7357().method_7904(ModItems.ANIMAL_FIRST_AID)) { status = 3; method_5431(); return false; }
            animal.method_6025(8.0f); method_5438(2).method_7934(1);
            player.method_7357().method_7906(ModItems.ANIMAL_FIRST_AID, GameplayTiming042.ticks(field_11863, 100));
        } else return false;
        // Status 5 marks success, and only a successful action counts toward the care research
        // event.
        ResearchProgress.event(player, "care"); status = 5; method_5431();
        return true;
    }
    private boolean fits(List<class_1799> additions) {
        // Runs insertInto on copies of every slot, so a trial placement never changes the real
        // stacks.
        return insertInto(new ArrayList<>(stacks.stream().map(class_1799::method_7972).toList()), additions);
    }
    /**
     * Places each addition in two passes. The first tops up matching non-empty slots 3–6 to their
     * maximum count, and the second fills empty slots. For example, adding 20 to a slot holding 50
     * of a max-64 item moves 14 there and puts the remaining 6 in the first empty slot. It returns
     * false on the first addition with a remainder, and merges already made stay in destination.
     */
    private boolean insertInto(List<class_1799> destination, List<class_1799> additions) {
        for (class_1799 original : additions) {
            class_1799 left = original.method_7972();
            for (int i = 3; i < 7 && !left.method_7960(); i++) {
                class_1799 target = destination.get(i);
                if (!target.method_7960() && class_1799.method_31577(target, left)) {
                    int n = Math.min(left.method_7947(), Math.max(0, target.method_7914() - target.method_7947()));
                    target.method_7933(n); left.method_7934(n);
                }
            }
            for (int i = 3; i < 7 && !left.method_7960(); i++) if (destination.get(i).method_7960()) {
                int n = Math.min(left.method_7947(), left.method_7914()); destination.set(i, left.method_46651(n)); left.method_7934(n);
            }
            if (!left.method_7960()) return false;
        }
        return true;
    }
    private void putOutputs(List<class_1799> additions) {
        if (!insertInto(stacks, additions)) throw new IllegalStateException("Reserved station output changed");
    }
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, FieldStationBlockEntity be) {
        // Care stations never run here. When work.changed reports a change, the run restarts, and
        // the planned DNA is dropped.
        if (world.field_9236 || be.isCare()) return; if (be.work.changed(be, 3)) { be.progress = 0;
            be.plannedAncientDna = class_1799.field_8037; be.method_5431(); }
        String species = RevivalFusion.fossilSpecies(be.method_5438(0));
        // Slot 0 needs a fossil sample or an item with a fossil species, slot 1 needs
        // class_1802.field_8705 and slot 2 needs bio resin. A missing input sets status 2 and
        // resets progress.
        if (!be.method_5438(0).method_31574(ModItems.FOSSIL_SAMPLE) && species.isEmpty()
                || !be.method_5438(1).method_31574(class_1802.field_8705) || !be.method_5438(2).method_31574(ModItems.BIO_RESIN)) {
            be.status = 2; if (be.progress != 0) { be.progress = 0; be.method_5431(); } return; }
        if (!species.isEmpty() && be.plannedAncientDna.method_7960()) {
            be.plannedAncientDna = RevivalFusion.ancient(species, world.field_9229);
            be.method_5431();
        }
        // A plain fossil sample yields generic ancient DNA, while a fossil with a species yields a
        // copy of the planned stack.
        class_1799 dna = species.isEmpty() ? new class_1799(ModItems.ANCIENT_DNA_SAMPLE) : be.plannedAncientDna.method_7972();
        List<class_1799> output = List.of(new class_1799(ModItems.PROTEIN_SAMPLE), dna, new class_1799(class_1802.field_8324), new class_1799(class_1802.field_8550));
        // Status 4 (no room) and status 6 (method_49803 true at this position) pause the run
        // without resetting progress. Status 7 means the run is advancing.
        if (!be.fits(output)) { be.status = 4; return; } if (world.method_49803(pos)) { be.status = 6; return; } be.status = 7; be.progress++;
        if (be.progress >= GameplayTiming042.ticks(world, DURATION)) {
            // Completes by taking one item from each input slot before placing the four outputs,
            // which fits has just confirmed.
            for (int i = 0; i < 3; i++) be.method_5438(i).method_7934(1); be.putOutputs(output);
            be.plannedAncientDna = class_1799.field_8037; be.progress = 0; be.status = 5; be.method_5431();
        } else if (be.progress % 20 == 0) be.method_5431();
    }
    public int method_5439() { return stacks.size(); } public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
    public class_1799 method_5438(int slot) { return stacks.get(slot); }
    public class_1799 method_5434(int slot, int amount) { class_1799 result = class_1262.method_5430(stacks, slot, amount); if (!result.method_7960()) method_5431(); return result; }
    public class_1799 method_5441(int slot) { class_1799 result = class_1262.method_5428(stacks, slot); if (!result.method_7960()) method_5431(); return result; }
    /**
     * Caps the stored count at the smaller of the stack's own maximum and method_5444.
     */
    public void method_5447(int slot, class_1799 value) { stacks.set(slot, value); if (value.method_7947() > Math.min(value.method_7914(), method_5444())) value.method_7939(Math.min(value.method_7914(), method_5444())); method_5431(); }
    public void method_5448() { stacks.clear(); method_5431(); }
    /**
     * Besides the base behaviour, it calls method_8455 on the world with this position and block
     * whenever a world is attached.
     */
    @Override public void method_5431() { super.method_5431(); if (field_11863 != null) field_11863.method_8455(field_11867, method_11010().method_26204()); }
    public static boolean accepts(boolean care, int slot, class_1799 stack) {
        // Static so the mode can be supplied by the caller. Any slot outside 0–2 is rejected, so
        // output slots never accept insertion.
        return slot < 0 || slot >= 3 ? false : care ? slot == 0 ? stack.method_31574(ModItems.COMPOUND_FEED)
                : slot == 1 ? stack.method_31574(class_1802.field_42716) || stack.method_31574(class_1802.field_8868) : stack.method_31574(ModItems.ANIMAL_FIRST_AID)
                : slot == 0 ? stack.method_31574(ModItems.FOSSIL_SAMPLE) || !RevivalFusion.fossilSpecies(stack).isEmpty()
                : slot == 1 ? stack.method_31574(class_1802.field_8705) : stack.method_31574(ModItems.BIO_RESIN); }
    public boolean method_5437(int slot, class_1799 stack) { return accepts(isCare(), slot, stack); }
    public int[] method_5494(class_2350 direction) {
        // Face field_11033 exposes the outputs, face field_11036 exposes slot 0, and all other
        // faces expose slots 1 and 2.
        return direction == class_2350.field_11033 ? new int[] { 3, 4, 5, 6 } : direction == class_2350.field_11036 ? new int[] { 0 } : new int[] { 1, 2 }; }
    public boolean method_5492(int slot, class_1799 stack, class_2350 direction) { return method_5437(slot, stack); }
    /**
     * Automated extraction is allowed only from the output slots.
     */
    public boolean method_5493(int slot, class_1799 stack, class_2350 direction) { return slot >= 3; }
    @Override public boolean method_5443(class_1657 player) {
        // The station must still be the block entity at its position, the player's method_5649 to
        // the block centre must be at most 64, and the owner rule in mayUse must pass.
        return field_11863 != null && field_11863.method_8321(field_11867) == this && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64 && mayUse(player);
    }
    @Override public class_2561 method_5476() { return class_2561.method_43471("block.genome_phenotype." + (isCare() ? "care_station" : "specimen_separator")); }
    @Override public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) { return new FieldStationScreenHandler(syncId, inventory, this, properties); }
    @Override protected void method_11007(class_2487 nbt) { super.method_11007(nbt); class_1262.method_5426(nbt, stacks);
        // Owner, target and planned DNA are written only when set. Status is never saved.
        if (owner != null) nbt.method_25927("Owner", owner); if (target != null) nbt.method_25927("Target", target); nbt.method_10569("Progress", progress);
        if (!plannedAncientDna.method_7960()) nbt.method_10566("PlannedAncientDna", plannedAncientDna.method_7953(new class_2487())); work.write(nbt); }
    /**
     * Slots are cleared before loading, so slots absent from the data come back empty.
     */
    @Override public void method_11014(class_2487 nbt) { super.method_11014(nbt); stacks.clear(); class_1262.method_5429(nbt, stacks);
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null; target = nbt.method_25928("Target") ? nbt.method_25926("Target") : null;
        // Progress is clamped to 0..DURATION-1, that is 0..199.
        progress = class_3532.method_15340(nbt.method_10550("Progress"), 0, DURATION - 1);
        plannedAncientDna = nbt.method_10573("PlannedAncientDna", 10) ? class_1799.method_7915(nbt.method_10562("PlannedAncientDna")) : class_1799.field_8037;
        // Status restarts at 0 and is recomputed by the next tick or action.
        work.read(nbt); status = 0; }
}
