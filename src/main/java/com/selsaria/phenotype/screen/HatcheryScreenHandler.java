/*
 * Builds the hatchery's container menu: three filtered machine slots (blueprint, DNA source, feed)
 * followed by the 27 main and 9 hotbar player slots, plus a three-value property delegate read
 * back through the progress and status getters. Shift-click routing in method_7601 repeats the
 * same item tests as the slot filters, so the two must change together or items could be routed
 * into slots that reject them.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.item.CreatureBlueprints;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class HatcheryScreenHandler extends class_1703 {
    /**
     * Holds the three hatchery slots: the hatchery block entity when one is passed in, or a fresh
     * three-slot inventory from the two-argument constructor.
     */
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    /**
     * This two-argument form is the one registered in ModScreenHandlers; it builds a standalone
     * 3-slot inventory and 3-entry delegate so indices 0 to 2 used below stay valid.
     */
    public HatcheryScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(3), new class_3919(3));
    }

    public HatcheryScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        super(ModScreenHandlers.HATCHERY, syncId);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        // Only a real hatchery entity records who opened it; the standalone inventory from the
        // short constructor skips this.
        if (inventory instanceof HatcheryBlockEntity hatchery) {
            hatchery.setLastOperator(playerInventory.field_7546.method_5667());
        }
        method_17359(inventory, 3);
        method_17360(propertyDelegate);

        // Machine slots are added first and take indices 0 to 2, so player slots start at 3;
        // method_7601 relies on this order.
        method_7621(new class_1735(inventory, 0, 24, 34) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return HatcheryScreenHandler.isBlueprint(stack);
            }
        });
        method_7621(new class_1735(inventory, 1, 56, 34) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(net.minecraft.class_1802.field_8803)
                    || stack.method_31574(com.selsaria.phenotype.item.ModItems.ANCIENT_DNA_SAMPLE);
            }
        });
        method_7621(new class_1735(inventory, 2, 88, 34) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(net.minecraft.class_1802.field_8153)
                    || stack.method_31574(com.selsaria.phenotype.item.ModItems.PROTEIN_SAMPLE)
                    || stack.method_31574(com.selsaria.phenotype.item.ModItems.COMPOUND_FEED);
            }
        });

        // Main player slots 9 to 35 get screen indices 3 to 29; for example row 1, col 2 is player
        // slot 9 + 9 + 2 = 20, drawn at x 23 + 36 = 59, y 128 + 18 = 146.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, 9 + row * 9 + col, 23 + col * 18, 128 + row * 18));
            }
        }
        // Hotbar slots 0 to 8 become screen indices 30 to 38, drawn in one row at y 186.
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 23 + col * 18, 186));
        }
    }

    /**
     * Shift-click handler: returns a copy of the original stack when something moved, or the empty
     * stack so the caller stops repeating the move.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 stack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot == null || !slot.method_7681()) {
            return stack;
        }
        class_1799 slotStack = slot.method_7677();
        stack = slotStack.method_7972();
        if (index < 3) {
            // Machine slot contents go to the player range 3 up to 39, exactly the 36 player
            // slots, with true passed as the direction flag.
            if (!this.method_7616(slotStack, 3, 39, true)) return class_1799.field_8037;
        } else {
            // From player slots, each item goes only to the single machine slot whose filter
            // accepts it; items matching no filter are left in place and the empty stack is
            // returned.
            if (isBlueprint(slotStack)) {
                if (!this.method_7616(slotStack, 0, 1, false)) return class_1799.field_8037;
            } else if (slotStack.method_31574(net.minecraft.class_1802.field_8803)
                || slotStack.method_31574(com.selsaria.phenotype.item.ModItems.ANCIENT_DNA_SAMPLE)) {
                if (!this.method_7616(slotStack, 1, 2, false)) return class_1799.field_8037;
            } else if (slotStack.method_31574(net.minecraft.class_1802.field_8153)
                || slotStack.method_31574(com.selsaria.phenotype.item.ModItems.PROTEIN_SAMPLE)
                || slotStack.method_31574(com.selsaria.phenotype.item.ModItems.COMPOUND_FEED)) {
                if (!this.method_7616(slotStack, 2, 3, false)) return class_1799.field_8037;
            } else return class_1799.field_8037;
        }
        // An emptied source slot is cleared explicitly; otherwise the slot is notified that its
        // count changed.
        if (slotStack.method_7960()) slot.method_48931(class_1799.field_8037); else slot.method_7668();
        return stack;
    }

    @Override
    public boolean method_7597(class_1657 player) { return this.inventory.method_5443(player); }

    /**
     * Delegate indices are 0 for progress, 1 for maximum progress and 2 for status; the hatchery
     * side must fill them in this order.
     */
    public int getProgress() { return this.propertyDelegate.method_17390(0); }
    public int getMaxProgress() { return this.propertyDelegate.method_17390(1); }
    public int getStatus() { return this.propertyDelegate.method_17390(2); }
    public class_1799 getHatcheryStack(int slot) { return this.inventory.method_5438(slot); }

    /**
     * Shared by slot 0's filter and shift-click routing so both accept the same set: any
     * reconstruction blueprint plus four fixed blueprint items.
     */
    private static boolean isBlueprint(class_1799 stack) {
        return CreatureBlueprints.isReconstructionBlueprint(stack)
            || stack.method_31574(com.selsaria.phenotype.item.ModItems.FLYING_WHITE_BLUEPRINT)
            || stack.method_31574(com.selsaria.phenotype.item.ModItems.AI_CORRECTED_BLUEPRINT)
            || stack.method_31574(com.selsaria.phenotype.item.ModItems.ICE_ELK_BLUEPRINT)
            || stack.method_31574(com.selsaria.phenotype.item.ModItems.RIVER_GIANT_TURTLE_BLUEPRINT);
    }
}
