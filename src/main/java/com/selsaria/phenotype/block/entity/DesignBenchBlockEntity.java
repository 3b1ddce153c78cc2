/*
 * Runs a three-input crafting bench on the server tick, choosing one of three recipes in priority
 * order. The first is an upgrade of a flying blueprint with comparator and redstone inputs. The
 * second is a revival fusion, used when an ancient DNA sample names a target species. The third is
 * a design recipe that turns a trait sample or template into a blueprint. Every recipe caches its
 * result in plannedOutput when it starts, so random genome choices stay fixed until the item is
 * produced. Progress, status and the required tick count reach the screen through the property
 * delegate, and work state, progress and the planned result are saved to NBT.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.CreatureVoice;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3913;

public class DesignBenchBlockEntity extends class_2586 implements class_1263 {
    public static final int INPUT_0 = 0;
    public static final int INPUT_1 = 1;
    public static final int INPUT_2 = 2;
    /**
     * Slots 0–2 are the interchangeable inputs that every recipe searches by item; slot 3 only
     * receives results.
     */
    public static final int OUTPUT_SLOT = 3;
    public static final int MAX_PROGRESS = 100;

    private final class_2371<class_1799> inventory = class_2371.method_10213(4, class_1799.field_8037);
    private int progress = 0;
    private UUID lastOperator;
    private UUID activeOperator;
    private final MachineWorkState work = new MachineWorkState();
    /**
     * The result chosen when the current job started, kept so that repeated ticks (and reloads)
     * produce the same randomised genome; empty means no job is planned.
     */
    private class_1799 plannedOutput = class_1799.field_8037;
    /**
     * Shown on the screen: 0 idle, 1 working, 2 output slot blocked, 4 fusion inputs invalid.
     */
    private int status;

    private final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Index 0 is current progress, 1 is the total ticks the job needs (scaled by
            // GameplayTiming042, so it can differ from MAX_PROGRESS), and anything else returns
            // status.
            return index == 0 ? progress : index == 1 ? GameplayTiming042.ticks(field_11863, MAX_PROGRESS) : status;
        }

        @Override
        public void method_17391(int index, int value) {
            // Index 1 is derived, not stored, so writes to it are dropped.
            if (index == 0) progress = value;
            else if (index == 2) status = value;
        }

        @Override
        public int method_17389() {
            return 3;
        }
    };

    public DesignBenchBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.DESIGN_BENCH, pos, state);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, DesignBenchBlockEntity entity) {
        if (!world.field_9236) entity.tick();
    }

    private void tick() {
        // A change reported by the work state discards the job in progress, so a new input set
        // starts from zero with a freshly planned result.
        if (work.changed(this, 3)) { progress = 0; plannedOutput = class_1799.field_8037; activeOperator = null; method_5431(); }
        class_1799 output = method_5438(OUTPUT_SLOT);
        int blueprint = findInput(ModItems.FLYING_WHITE_BLUEPRINT);
        int comparator = findInput(class_1802.field_8857);
        int redstone = findInput(class_1802.field_8725);
        // The upgrade recipe wins whenever all three of its items are present, even if trait
        // inputs are also loaded.
        if (blueprint >= 0 && comparator >= 0 && redstone >= 0) { tickUpgrade(blueprint, comparator, redstone); return; }

        int trait = findTraitTemplate();
        boolean iceElk = trait >= 0 && isIceElkSample(method_5438(trait));
        boolean riverTurtle = trait >= 0 && isRiverGiantTurtleSample(method_5438(trait));
        boolean reconstruction = trait >= 0 && CreatureBlueprints.isReconstructionSample(method_5438(trait));
        int chassis = findInput(ModItems.DOG_CHASSIS);
        int flight = findInput(ModItems.FLIGHT_MODULE);
        int ancientDna = findInput(ModItems.ANCIENT_DNA_SAMPLE);
        int ancientProtein = findInput(ModItems.PROTEIN_SAMPLE);
        // Fusion is chosen only when the DNA stack has a non-empty TargetSpecies tag; plain
        // ancient DNA falls through to the reconstruction design path.
        if (ancientDna >= 0 && method_5438(ancientDna).method_7985()
                && !method_5438(ancientDna).method_7969().method_10558("TargetSpecies").isEmpty()) { tickFusion(trait, ancientDna); return; }
        // A reconstruction sample needs ancient DNA plus protein; any other trait item needs a dog
        // chassis plus flight module.
        boolean can = trait >= 0 && (reconstruction ? ancientDna >= 0 && ancientProtein >= 0 : chassis >= 0 && flight >= 0);
        if (can) {
            status = 1;
            class_1799 geneticInput = method_5438(trait);
            String traitName = getTraitName(geneticInput);
            class_1792 selected = reconstruction ? CreatureBlueprints.forSpecies(geneticInput.method_7969().method_10558("SpeciesId"))
                    : ModItems.FLYING_WHITE_BLUEPRINT;
            class_1799 result = new class_1799(selected);
            result.method_7948().method_10582("Trait", traitName);
            if (reconstruction) result.method_7948().method_10582("SpeciesId", geneticInput.method_7969().method_10558("SpeciesId"));
            // The genome is copied, and possibly sampled at random, only once per job; later ticks
            // reuse a copy of plannedOutput so the item does not change between ticks.
            if (plannedOutput.method_7960()) {
                copyGenomeSelection(geneticInput, result);
                activeOperator = lastOperator;
                plannedOutput = result.method_7972();
                method_5431();
            } else result = plannedOutput.method_7972();
            // A full or mismatching output stack stalls the job with status 2 without advancing or
            // resetting progress, so it resumes once the slot is cleared.
            if (!output.method_7960() && (!class_1799.method_31577(output, result) || output.method_7947() >= output.method_7914())) {
                status = 2; return;
            }
            progress++;
            // Saves are throttled to every 20 ticks of progress rather than every tick.
            if (progress % 20 == 0) method_5431();

            // Example: if ticks returns 100, the job finishes on the 100th working tick, after
            // saves at 20, 40, 60 and 80.
            if (progress >= GameplayTiming042.ticks(field_11863, MAX_PROGRESS)) {
                method_5438(trait).method_7934(1);
                if (reconstruction) {
                    method_5438(ancientDna).method_7934(1);
                    method_5438(ancientProtein).method_7934(1);
                } else {
                    method_5438(chassis).method_7934(1);
                    method_5438(flight).method_7934(1);
                }
                // Re-checked because the output slot could have changed since the blocking check
                // above; if it no longer matches, the inputs are still consumed.
                if (output.method_7960() || class_1799.method_31577(output, result)) {
                    if (output.method_7960()) method_5447(OUTPUT_SLOT, result); else output.method_7933(1);
                }
                progress = 0;
                plannedOutput = class_1799.field_8037;
                // Research credit goes to the operator captured when the job was planned, not to
                // whoever interacted last.
                if (field_11863 instanceof class_3218 server && activeOperator != null)
                    ResearchProgress.get(server).event(activeOperator, "design");
                activeOperator = null;
                method_5431();
            }
        } else {
            status = 0;
            // Losing a valid recipe resets progress but keeps plannedOutput, which is cleared only
            // by a work-state change or a finished job.
            if (progress != 0) { progress = 0; method_5431(); }
        }
    }

    /**
     * Same planning, blocking and completion flow as the design recipe; the result is an
     * AI-corrected blueprint carrying a copy of the input blueprint's whole NBT.
     */
    private void tickUpgrade(int blueprint, int comparator, int redstone) {
        if (plannedOutput.method_7960()) {
            plannedOutput = new class_1799(ModItems.AI_CORRECTED_BLUEPRINT);
            if (method_5438(blueprint).method_7985())
                plannedOutput.method_7980(method_5438(blueprint).method_7969().method_10553());
            activeOperator = lastOperator; method_5431();
        }
        class_1799 output = method_5438(OUTPUT_SLOT);
        if (!output.method_7960() && (!class_1799.method_31577(output, plannedOutput)
                || output.method_7947() >= output.method_7914())) { status = 2; return; }
        status = 1;
        progress++;
        if (progress % 20 == 0) method_5431();
        // Inputs are consumed only once progress reaches the scaled duration.
        if (progress < GameplayTiming042.ticks(field_11863, MAX_PROGRESS)) return;
        method_5438(blueprint).method_7934(1);
        method_5438(comparator).method_7934(1);
        method_5438(redstone).method_7934(1);
        if (output.method_7960()) method_5447(OUTPUT_SLOT, plannedOutput.method_7972());
        else output.method_7933(1);
        if (field_11863 instanceof class_3218 server && activeOperator != null)
            ResearchProgress.get(server).event(activeOperator, "design");
        progress = 0;
        plannedOutput = class_1799.field_8037;
        activeOperator = null;
        method_5431();
    }

    /**
     * Returns the first of slots 0–2 that holds any accepted trait item, or -1; a lower slot wins
     * when several qualify.
     */
    private int findTraitTemplate() {
        for (int i = 0; i < 3; i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_31574(ModItems.PHENOTYPE_SAMPLE)
                    || stack.method_31574(ModItems.TRAIT_MODULE)
                    || stack.method_31574(ModItems.LONG_FUR_TEMPLATE)
                    || stack.method_31574(ModItems.HORNS_TEMPLATE)
                    || stack.method_31574(ModItems.BIG_HEAD_TEMPLATE)
                    || stack.method_31574(ModItems.LONG_TAIL_TEMPLATE)
                    || stack.method_31574(ModItems.FEATHERS_TEMPLATE)
                    || stack.method_31574(ModItems.SHELL_TEMPLATE)
                    || stack.method_31574(ModItems.GLOW_MARKINGS_TEMPLATE)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A phenotype sample reports its own Trait tag; fixed templates map to their names; anything
     * else, including the trait module and samples without a Trait tag, falls back to "long_fur".
     */
    private String getTraitName(class_1799 stack) {
        if (stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && stack.method_7985()
                && stack.method_7969().method_10545("Trait"))
            return stack.method_7969().method_10558("Trait");
        if (stack.method_31574(ModItems.LONG_FUR_TEMPLATE)) return "long_fur";
        if (stack.method_31574(ModItems.HORNS_TEMPLATE)) return "horns";
        if (stack.method_31574(ModItems.BIG_HEAD_TEMPLATE)) return "big_head";
        if (stack.method_31574(ModItems.LONG_TAIL_TEMPLATE)) return "long_tail";
        if (stack.method_31574(ModItems.FEATHERS_TEMPLATE)) return "feathers";
        if (stack.method_31574(ModItems.SHELL_TEMPLATE)) return "shell";
        if (stack.method_31574(ModItems.GLOW_MARKINGS_TEMPLATE)) return "glow_markings";
        return "long_fur";
    }

    /**
     * sample is the trait slot index and may be -1; fusion requires that slot and the DNA slot to
     * be the only occupied inputs.
     */
    private void tickFusion(int sample, int dna) {
        boolean extra = false;
        // Any other occupied input slot counts as extra; with sample at -1, every non-DNA item
        // counts.
        for (int i = 0; i < 3; i++) if (i != sample && i != dna && !method_5438(i).method_7960()) extra = true;
        // Invalid inputs abandon the job entirely with status 4, unlike a blocked output, which
        // keeps progress.
        if (sample < 0 || extra || !RevivalFusion.compatible(method_5438(sample), method_5438(dna))) {
            status = 4; progress = 0; plannedOutput = class_1799.field_8037; activeOperator = null; return;
        }
        if (plannedOutput.method_7960()) {
            // Fusion uses the world random, which is why the fused result is planned once and
            // reused.
            plannedOutput = RevivalFusion.fuse(method_5438(sample), method_5438(dna), field_11863.field_9229);
            activeOperator = lastOperator; method_5431();
        }
        class_1799 out = method_5438(OUTPUT_SLOT);
        if (!out.method_7960() && (!class_1799.method_31577(out, plannedOutput)
                || out.method_7947() >= out.method_7914())) { status = 2; return; }
        status = 1;
        progress++;
        if (progress % 20 == 0) method_5431();
        if (progress < GameplayTiming042.ticks(field_11863, MAX_PROGRESS)) return;
        method_5438(sample).method_7934(1);
        method_5438(dna).method_7934(1);
        if (out.method_7960()) method_5447(OUTPUT_SLOT, plannedOutput.method_7972()); else out.method_7933(1);
        if (field_11863 instanceof class_3218 server && activeOperator != null)
            ResearchProgress.get(server).event(activeOperator, "design");
        progress = 0; plannedOutput = class_1799.field_8037; activeOperator = null; method_5431();
    }

    private boolean isIceElkSample(class_1799 stack) {
        return stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && stack.method_7985()
                && "genome_phenotype:ice_elk".equals(stack.method_7969().method_10558("SpeciesId"));
    }

    private boolean isRiverGiantTurtleSample(class_1799 stack) {
        return stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && stack.method_7985()
                && "genome_phenotype:river_giant_turtle".equals(stack.method_7969().method_10558("SpeciesId"));
    }

    /**
     * Fills the blueprint's NBT from the sample in priority order: record copy and voice first,
     * then elephant/mammoth lineage data, explicit allele tags, or a freshly sampled allele.
     */
    private void copyGenomeSelection(class_1799 input, class_1799 output) {
        class_2487 target = output.method_7948();
        class_2487 source = input.method_7969();
        RevivalFusion.copyRecord(source, target);
        // Type 99 accepts any numeric tag, so an integer or float pitch both qualify.
        if (source != null && source.method_10573("VoicePitch", 99)) {
            CreatureVoice voice = new CreatureVoice();
            voice.setBase(source.method_10583("VoicePitch"));
            voice.write(target, new UUID(0L, 0L));
        }
        // Elephant and mammoth reconstruction samples copy only Lineage and Variant and stop here,
        // receiving no locus or allele fields.
        if (CreatureBlueprints.isReconstructionSample(input)
                && Set.of("genome_phenotype:elephant", "genome_phenotype:mammoth")
                        .contains(source.method_10558("SpeciesId"))) {
            for (String key : List.of("Lineage", "Variant"))
                if (source.method_10545(key)) target.method_10582(key, source.method_10558(key));
            return;
        }
        // A sample that already names a locus and allele passes them through unchanged, including
        // its body slot and stability.
        if (source != null && source.method_10545("Locus") && source.method_10545("Allele")) {
            target.method_10582("Locus", source.method_10558("Locus"));
            target.method_10582("Allele", source.method_10558("Allele"));
            target.method_10582("BodySlot", source.method_10558("BodySlot"));
            target.method_10569("Stability", source.method_10550("Stability"));
            return;
        }
        // Otherwise an allele is drawn at random for the result's Trait, e.g. "horns", using the
        // world random.
        GenomeCatalog.SampledAllele allele = GenomeCatalog.sampleTrait(
                target.method_10558("Trait"), field_11863.field_9229);
        target.method_10582("Locus", allele.locus());
        target.method_10582("Allele", allele.allele());
        target.method_10582("BodySlot", allele.slot().name().toLowerCase(Locale.ROOT));
        target.method_10569("Stability", allele.stability());
    }

    /**
     * Returns the first input slot (0–2) holding the item, or -1; the output slot is never
     * searched.
     */
    private int findInput(class_1792 item) {
        for (int i = 0; i < 3; i++) {
            if (method_5438(i).method_31574(item)) {
                return i;
            }
        }
        return -1;
    }

    public class_3913 getPropertyDelegate() {
        return propertyDelegate;
    }

    /**
     * Recorded by the caller on interaction; a job copies it into activeOperator when it is
     * planned.
     */
    public void setLastOperator(UUID operator) {
        this.lastOperator = operator;
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : inventory) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 removed = inventory.get(slot).method_7971(amount);
        method_5431();
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 removed = inventory.set(slot, class_1799.field_8037);
        method_5431();
        return removed;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Usable only while this entity is still the one at its position and the player is within
        // 8 blocks.
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && field_11867.method_19771(player.method_24515(), 8.0);
    }

    @Override
    public void method_5448() {
        for (int i = 0; i < 4; i++) {
            inventory.set(i, class_1799.field_8037);
        }
        method_5431();
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        inventory.clear();
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 item = list.method_10602(i);
            int slot = item.method_10550("Slot");
            // Entries with slot numbers outside 0–3 are ignored.
            if (slot >= 0 && slot < inventory.size()) {
                inventory.set(slot, class_1799.method_7915(item));
            }
        }
        // Clamped to 0–MAX_PROGRESS so corrupt or negative saved values cannot overshoot the bar.
        progress = Math.max(0, Math.min(MAX_PROGRESS, nbt.method_10550("Progress")));
        work.read(nbt);
        // Tag type 10 is a compound; any other type leaves no job planned.
        plannedOutput = nbt.method_10573("PlannedOutput", 10)
                ? class_1799.method_7915(nbt.method_10562("PlannedOutput")) : class_1799.field_8037;
        lastOperator = nbt.method_25928("LastOperator") ? nbt.method_25926("LastOperator") : null;
        activeOperator = nbt.method_25928("ActiveOperator") ? nbt.method_25926("ActiveOperator") : null;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.size(); i++) {
            class_1799 stack = inventory.get(i);
            if (!stack.method_7960()) {
                class_2487 item = new class_2487();
                item.method_10569("Slot", i);
                stack.method_7953(item);
                list.add(item);
            }
        }
        nbt.method_10566("Items", list);
        nbt.method_10569("Progress", progress);
        work.write(nbt);
        // Empty or absent values are omitted, which the read path turns back into empty or null.
        if (!plannedOutput.method_7960()) nbt.method_10566("PlannedOutput", plannedOutput.method_7953(new class_2487()));
        if (lastOperator != null) nbt.method_25927("LastOperator", lastOperator);
        if (activeOperator != null) nbt.method_25927("ActiveOperator", activeOperator);
    }
}
