/*
 * Runs a two-mode processing block: while its block state is Blocks034.FOSSIL_WASHER it turns
 * fossil rubble plus bio resin into fossils using tank water, otherwise it presses composite blend
 * or fibre into gear. Each server tick, tick() first refills the tank from a bucket in slot 2,
 * then asks outputs() for the recipe, checks with a dry-run offer() that slots 3–8 can hold the
 * results, and advances progress. When progress reaches the timed duration it spends water,
 * commits the outputs and consumes the inputs. updateStatus() keeps a numeric status, which drives
 * comparator output and a lit block property, while NBT load and save keep items, progress and
 * water.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.ModItems;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1716;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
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
import net.minecraft.class_2741;
import net.minecraft.class_3612;
import net.minecraft.class_3908;

public final class WorkshopBlockEntity extends class_2586 implements class_1278, class_3908 {
    public static final int DURATION = 120;
    /**
     * Nine slots: 0 is the main input, 1 the secondary input, 2 the bucket input, and 3–8 the
     * output area.
     */
    private final class_2371<class_1799> stacks = class_2371.method_10213(9, class_1799.field_8037);
    private final MachineWorkState work = new MachineWorkState();
    /**
     * Ticks spent on the current recipe; reset whenever the recipe disappears or changes, held
     * while output or water blocks completion.
     */
    private int progress;
    /**
     * Status codes: 0 no recipe, 1 working, 2 output full, 3 stopped by world.method_49803, 4
     * short of water.
     */
    private int status;
    public final WaterTank water = new WaterTank();

    /**
     * Water storage that holds water only while washing, refuses extraction, and is drained only
     * by consumeBucket inside this class.
     */
    public final class WaterTank extends SingleVariantStorage<FluidVariant> {
        @Override
        protected FluidVariant getBlankVariant() {
            return FluidVariant.blank();
        }

        @Override
        protected long getCapacity(FluidVariant variant) {
            // Capacity is zero for every variant in press mode, so any insert there moves nothing.
            return WorkshopBlockEntity.this.washing() && variant.isOf(class_3612.field_15910) ? 4L * FluidConstants.BUCKET : 0L;
        }

        @Override
        public long extract(FluidVariant variant, long maxAmount, TransactionContext transaction) {
            return 0L;
        }

        @Override
        public boolean supportsExtraction() {
            return false;
        }

        @Override
        protected void onFinalCommit() {
            WorkshopBlockEntity.this.method_5431();
        }

        /**
         * Removes exactly one bucket, refusing partial amounts; the snapshot is taken before
         * mutating so an aborted transaction restores amount and variant.
         */
        private boolean consumeBucket(TransactionContext transaction) {
            if (amount < FluidConstants.BUCKET || !variant.isOf(class_3612.field_15910)) return false;
            updateSnapshots(transaction);
            amount -= FluidConstants.BUCKET;
            // An empty tank goes back to the blank variant so the next insert can accept water
            // again.
            if (amount == 0L) variant = FluidVariant.blank();
            return true;
        }
    }

    public WorkshopBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.WORKSHOP, pos, state);
    }

    public boolean washing() {
        return method_11010().method_27852(Blocks034.FOSSIL_WASHER);
    }

    public int progress() {
        return progress;
    }

    public int status() {
        return status;
    }

    /**
     * Converts droplets to millibuckets by proportion; with the Fabric bucket of 81000 droplets,
     * 40500 gives 500.
     */
    public long waterMillibuckets() {
        return water.amount * 1000L / FluidConstants.BUCKET;
    }

    /**
     * Full output gives 15, idle or blocked states give 0, and work scales into 1–14; e.g. 60 of
     * 120 ticks gives 14*60/120 = 7.
     */
    public int comparator() {
        return status == 2 ? 15 : status == 1 ? Math.min(14, Math.max(1, 14 * progress / GameplayTiming042.ticks(field_11863, DURATION))) : 0;
    }

    /**
     * Picks the recipe from slots 0 and 1 only, without checking output room or water; an empty
     * list means no recipe.
     */
    private List<class_1799> outputs() {
        var input = method_5438(0);
        if (washing()) {
            if (!method_5438(1).method_31574(ModItems.BIO_RESIN)) return List.of();
            var fossil = input.method_31574(Equipment034.MAMMOTH_FOSSIL_RUBBLE) ? ModItems.MAMMOTH_FOSSIL
                    : input.method_31574(Equipment034.DODO_FOSSIL_RUBBLE) ? ModItems.DODO_FOSSIL
                    : input.method_31574(Equipment034.SABER_FOSSIL_RUBBLE) ? ModItems.SABER_CAT_FOSSIL
                    : null;
            return fossil == null ? List.of() : List.of(new class_1799(fossil, 2), new class_1799(class_1802.field_8324, 2));
        }
        // The plate recipe needs slot 1 empty, which is why completion only shrinks slot 1 when it
        // holds something.
        if (input.method_31574(Equipment034.BIO_COMPOSITE_BLEND) && method_5438(1).method_7960()) {
            return List.of(new class_1799(Equipment034.BIO_COMPOSITE_PLATE));
        }
        if (input.method_31574(ModItems.MAMMOTH_FIBER) && method_5438(1).method_31574(ModItems.STRONG_SINEW)) {
            return List.of(new class_1799(Equipment034.THERMAL_FABRIC, 2));
        }
        return List.of();
    }

    /**
     * Places items into a copy of slots 3–8 so a dry run (commit false) leaves the real inventory
     * untouched. Each item fills the first empty slot whole or tops up matching stacks to their
     * max; e.g. 2 items against a matching stack of 63 out of 64 move 1 there and put the last in
     * the next empty slot.
     */
    private boolean offer(List<class_1799> items, boolean commit) {
        var copy = class_2371.method_10213(6, class_1799.field_8037);
        for (int i = 0; i < 6; i++) copy.set(i, method_5438(i + 3).method_7972());
        for (var item : items) {
            var left = item.method_7972();
            for (int i = 0; i < 6 && !left.method_7960(); i++) {
                var slot = copy.get(i);
                if (slot.method_7960()) {
                    copy.set(i, left.method_7972());
                    left = class_1799.field_8037;
                } else if (class_1799.method_31577(slot, left)) {
                    int moved = Math.min(left.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7933(moved);
                    left.method_7934(moved);
                }
            }
            // Any leftover fails the whole batch, so results are never partly delivered.
            if (!left.method_7960()) return false;
        }
        // Only a successful full placement writes the copied slots back.
        if (commit) for (int i = 0; i < 6; i++) stacks.set(i + 3, copy.get(i));
        return true;
    }

    private void bucket() {
        // Checks every precondition first, including room for the returned field_8550 item and a
        // whole free bucket of space, so the transfer below cannot half-happen.
        if (!washing() || !method_5438(2).method_31574(class_1802.field_8705)
                || water.amount + FluidConstants.BUCKET > 4L * FluidConstants.BUCKET
                || !offer(List.of(new class_1799(class_1802.field_8550)), false)) return;
        try (Transaction transaction = Transaction.openOuter()) {
            // Returning before commit closes the transaction unapplied, so nothing is taken from
            // slot 2.
            if (water.insert(FluidVariant.of(class_3612.field_15910), FluidConstants.BUCKET, transaction) != FluidConstants.BUCKET) return;
            transaction.commit();
        }
        method_5438(2).method_7934(1);
        offer(List.of(new class_1799(class_1802.field_8550)), true);
        method_5431();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, WorkshopBlockEntity machine) {
        // Runs only when world.field_9236 is false; the other side just reads synced state.
        if (world.field_9236) return;
        if (world.method_49803(pos)) {
            machine.updateStatus(3);
            return;
        }
        // Refilling comes before the recipe check so a bucket added this tick already counts
        // toward the water requirement.
        machine.bucket();
        // A change reported by the work state throws away progress made on the previous recipe.
        if (machine.work.changed(machine, 2)) {
            machine.progress = 0;
            machine.method_5431();
        }
        var result = machine.outputs();
        if (result.isEmpty()) {
            machine.progress = 0;
            machine.updateStatus(0);
            return;
        }
        // Blocked output keeps progress, so work resumes where it stopped once slots 3–8 are
        // emptied.
        if (!machine.offer(result, false)) {
            machine.updateStatus(2);
            return;
        }
        if (machine.washing() && machine.water.amount < FluidConstants.BUCKET) {
            machine.updateStatus(4);
            return;
        }
        machine.updateStatus(1);
        // Comparator values before and after are compared so neighbours are notified only when the
        // signal level actually moves.
        int previous = machine.comparator();
        machine.progress++;
        machine.method_5431();
        if (previous != machine.comparator()) world.method_8455(pos, state.method_26204());
        // Completion uses the timed length from GameplayTiming042 rather than DURATION directly.
        if (machine.progress < GameplayTiming042.ticks(world, DURATION)) return;
        if (machine.washing()) {
            // Water is spent before outputs are committed; if it fails, status 4 is set and
            // progress stays full so completion retries next tick.
            try (Transaction transaction = Transaction.openOuter()) {
                if (!machine.water.consumeBucket(transaction)) {
                    machine.updateStatus(4);
                    return;
                }
                transaction.commit();
            }
        }
        machine.offer(result, true);
        machine.method_5438(0).method_7934(1);
        // The washer recipe always needs resin, so slot 1 is always consumed there; press mode
        // only consumes it for the fibre recipe.
        if (machine.washing()) machine.method_5438(1).method_7934(1);
        else if (!machine.method_5438(1).method_7960()) machine.method_5438(1).method_7934(1);
        machine.progress = 0;
        machine.method_5431();
        world.method_8455(pos, state.method_26204());
    }

    /**
     * Repeated statuses return early, avoiding needless neighbour updates and block-state writes
     * every tick.
     */
    private void updateStatus(int next) {
        if (status == next) return;
        status = next;
        method_5431();
        if (field_11863 == null) return;
        field_11863.method_8455(field_11867, method_11010().method_26204());
        // The block property field_12548 is true only in status 1, and the state is rewritten only
        // when that value differs.
        boolean lit = next == 1;
        var state = method_11010();
        if (state.method_11654(class_2741.field_12548) != lit) {
            field_11863.method_8652(field_11867, state.method_11657(class_2741.field_12548, lit), 3);
        }
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // The bottom and front expose the output slots, the top the main input, the back secondary
        // inputs plus outputs, and the remaining sides slots 1 and 2.
        if (side == class_2350.field_11033 || side == method_11010().method_11654(class_2741.field_12481)) return new int[]{3, 4, 5, 6, 7, 8};
        if (side == class_2350.field_11036) return new int[]{0};
        if (side == method_11010().method_11654(class_2741.field_12481).method_10153()) return new int[]{1, 2, 3, 4, 5, 6, 7, 8};
        return new int[]{1, 2};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        // Insertion needs both exposure on that side and slot validity, so output slots, which
        // method_5437 rejects, never accept items from outside.
        return Arrays.stream(method_5494(side)).anyMatch(i -> i == slot) && method_5437(slot, stack);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Only output slots can be extracted: the bottom takes anything, the front everything but
        // field_8550 items, and the back only field_8550 items.
        if (slot < 3 || slot >= 9) return false;
        var facing = method_11010().method_11654(class_2741.field_12481);
        return side == class_2350.field_11033 || side == facing && !stack.method_31574(class_1802.field_8550)
                || side == facing.method_10153() && stack.method_31574(class_1802.field_8550);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return switch (slot) {
            // Slot rules follow the current mode, so items valid in one mode are rejected in the
            // other.
            case 0 -> washing() ? stack.method_31574(Equipment034.MAMMOTH_FOSSIL_RUBBLE) || stack.method_31574(Equipment034.DODO_FOSSIL_RUBBLE) || stack.method_31574(Equipment034.SABER_FOSSIL_RUBBLE)
                    : stack.method_31574(Equipment034.BIO_COMPOSITE_BLEND) || stack.method_31574(ModItems.MAMMOTH_FIBER);
            case 1 -> stack.method_31574(washing() ? ModItems.BIO_RESIN : ModItems.STRONG_SINEW);
            case 2 -> washing() && stack.method_31574(class_1802.field_8705);
            default -> false;
        };
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public boolean method_5442() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        var stack = class_1262.method_5430(stacks, slot, amount);
        if (!stack.method_7960()) method_5431();
        return stack;
    }

    @Override
    public class_1799 method_5441(int slot) {
        var stack = class_1262.method_5428(stacks, slot);
        if (!stack.method_7960()) method_5431();
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        // The stored stack itself is clamped afterwards, so oversized stacks are cut down to their
        // max count.
        stack.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
        method_5431();
    }

    @Override
    public void method_5448() {
        // Progress is dropped together with the items because the recipe it belonged to is gone.
        stacks.clear();
        progress = 0;
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Use requires the block entity still be the one at its position and the player be within
        // 64 by method_5649 from the block centre.
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + .5D, field_11867.method_10264() + .5D, field_11867.method_10260() + .5D) <= 64D;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471(washing() ? "container.genome_phenotype.fossil_washer" : "container.genome_phenotype.biopress");
    }

    @Override
    public class_1703 createMenu(int sync, class_1661 inv, class_1657 player) {
        // Builds the class_1716 menu on this inventory, then swaps its first nine slots for copies
        // at the same screen positions whose insert check goes through method_5437.
        var handler = new class_1716(sync, inv, this);
        for (int i = 0; i < 9; i++) {
            int index = i;
            var old = handler.field_7761.get(i);
            var slot = new class_1735(this, i, old.field_7873, old.field_7872) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return method_5437(index, stack);
                }
            };
            // The replacement keeps the list index of the slot it replaces.
            slot.field_7874 = i;
            handler.field_7761.set(i, slot);
        }
        return handler;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // Water is written as its raw droplet amount; the variant is rebuilt from it on load.
        class_1262.method_5426(nbt, stacks);
        work.write(nbt);
        nbt.method_10569("Progress", progress);
        nbt.method_10544("Water", water.amount);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Clearing first leaves slots absent from the tag empty instead of keeping stale items.
        stacks.clear();
        class_1262.method_5429(nbt, stacks);
        work.read(nbt);
        // Stored progress is clamped to 0–DURATION, guarding against out-of-range values in the
        // tag.
        progress = Math.max(0, Math.min(DURATION, nbt.method_10550("Progress")));
        // Water loads only in washer mode and is clamped to the four-bucket capacity; press mode
        // always starts empty.
        water.amount = washing() ? Math.max(0L, Math.min(4L * FluidConstants.BUCKET, nbt.method_10537("Water"))) : 0L;
        water.variant = water.amount == 0L ? FluidVariant.blank() : FluidVariant.of(class_3612.field_15910);
    }
}
