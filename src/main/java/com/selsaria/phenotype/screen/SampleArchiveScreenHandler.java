/*
 * Container for the 27-slot archive, laid out as three rows of nine above the player's 27 main and
 * 9 hotbar slots. Archive slots admit only stacks that SampleArchiveBlockEntity.accepts allows,
 * and shift-clicking runs the same check before moving a stack into the archive. The two-argument
 * constructor supplies an empty 27-slot inventory of its own.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.block.entity.SampleArchiveBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class SampleArchiveScreenHandler extends class_1703 {
    private final class_1263 inventory;

    public SampleArchiveScreenHandler(int syncId, class_1661 player) { this(syncId, player, new class_1277(27)); }

    public SampleArchiveScreenHandler(int syncId, class_1661 player, class_1263 inventory) {
        super(ModScreenHandlers.SAMPLE_ARCHIVE, syncId);
        // method_17359 checks that the inventory has at least 27 slots.
        method_17359(inventory, 27); this.inventory = inventory;
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++)
            method_7621(new class_1735(inventory, y * 9 + x, 8 + x * 18, 18 + y * 18) {
                @Override public boolean method_7680(class_1799 stack) { return SampleArchiveBlockEntity.accepts(stack); }
            });
        // Player indices 9 to 35 become handler slots 27 to 53, and the hotbar becomes slots 54 to
        // 62, which is why 63 is the upper bound below.
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) method_7621(new class_1735(player, x + y * 9 + 9, 8 + x * 18, 100 + y * 18));
        for (int x = 0; x < 9; x++) method_7621(new class_1735(player, x, 8 + x * 18, 158));
    }

    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }

    public class_1799 getArchiveStack(int index) { return inventory.method_5438(index); }

    @Override public class_1799 method_7601(class_1657 player, int index) {
        if (index < 0 || index >= field_7761.size()) return class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677(), copy = stack.method_7972();
        // Archive stacks search slots 27 to 62 from the end, so the hotbar fills before the main
        // inventory.
        if (index < 27) { if (!method_7616(stack, 27, 63, true)) return class_1799.field_8037; }
        else { if (!SampleArchiveBlockEntity.accepts(stack) || !method_7616(stack, 0, 27, false)) return class_1799.field_8037; }
        // An emptied source slot is cleared, and otherwise the slot is marked changed so the
        // partly moved stack stays in sync.
        if (stack.method_7960()) slot.method_48931(class_1799.field_8037); else slot.method_7668();
        return copy;
    }
}
