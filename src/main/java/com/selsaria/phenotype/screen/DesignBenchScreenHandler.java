/*
 * Container behind the design bench. It holds three filtered ingredient slots, one take-only
 * output slot and the player's inventory, plus three synced integers for progress, maximum
 * progress and status, which the screen reads through the getters. The server side passes the
 * block entity and its property delegate. The client constructor builds a plain four-slot
 * inventory and a three-value delegate that syncing fills. Shift-clicks move bench stacks into the
 * player inventory and send player items to one fixed ingredient slot chosen by item type.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class DesignBenchScreenHandler extends class_1703 {
  private final class_1263 inventory;
  private final class_3913 propertyDelegate;

  public DesignBenchScreenHandler(int syncId, class_1661 playerInventory) {
    this(syncId, playerInventory, new class_1277(4), new class_3919(3));
  }

  public DesignBenchScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
    super(ModScreenHandlers.DESIGN_BENCH, syncId);
    this.inventory = inventory;
    this.propertyDelegate = propertyDelegate;
    // The opener is recorded only when the real block entity is passed, so building the client
    // side skips it.
    if (inventory instanceof DesignBenchBlockEntity bench) bench.setLastOperator(playerInventory.field_7546.method_5667());
    // Rejects an inventory with fewer than four slots before slots 0 to 3 are bound to it.
    method_17359(inventory, 4);
    method_17360(propertyDelegate);
    method_7621(new BenchIngredientSlot(inventory, 0, 24, 34));
    method_7621(new BenchIngredientSlot(inventory, 1, 56, 34));
    method_7621(new BenchIngredientSlot(inventory, 2, 88, 34));
    // The output slot accepts nothing, so items can only be taken from it.
    method_7621(new class_1735(inventory, 3, 166, 34) {
      @Override public boolean method_7680(class_1799 stack) { return false; }
    });
    // The main inventory takes handler slots 4 to 30 and the hotbar 31 to 39, which is why quick
    // move uses the 4 to 40 range.
    for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
      method_7621(new class_1735(playerInventory, 9 + row * 9 + col, 23 + col * 18, 128 + row * 18));
    for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 23 + col * 18, 186));
  }

  @Override
  public class_1799 method_7601(class_1657 player, int index) {
    class_1799 stack = class_1799.field_8037;
    class_1735 slot = field_7761.get(index);
    if (slot == null || !slot.method_7681()) return stack;
    class_1799 source = slot.method_7677();
    // A copy taken before the move is returned so the caller sees what moved. Returning empty
    // signals that nothing moved.
    stack = source.method_7972();
    if (index < 4) {
      // Bench slots, the output included, empty into the player inventory. Because the last
      // argument is true, filling starts from the hotbar end.
      if (!method_7616(source, 4, 40, true)) return class_1799.field_8037;
    } else {
      // Chassis and ancient DNA go to slot 1, flight module and protein to slot 2, everything else to slot 0
      int destination = source.method_31574(ModItems.DOG_CHASSIS) || source.method_31574(ModItems.ANCIENT_DNA_SAMPLE)
        ? 1 : source.method_31574(ModItems.FLIGHT_MODULE) || source.method_31574(ModItems.PROTEIN_SAMPLE) ? 2 : 0;
      // Non-ingredients are refused outright. Each ingredient tries only its one destination, so a
      // full slot 1 leaves a chassis where it is instead of spilling into slot 0 or 2.
      if (!isBenchIngredient(source) || !method_7616(source, destination, destination + 1, false)) return class_1799.field_8037;
    }
    // An emptied slot is cleared; otherwise the partly moved slot is marked changed.
    if (source.method_7960()) slot.method_48931(class_1799.field_8037);
    else slot.method_7668();
    return stack;
  }

  @Override
  public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
  public int getProgress() { return propertyDelegate.method_17390(0); }
  public int getMaxProgress() { return propertyDelegate.method_17390(1); }
  public int getStatus() { return propertyDelegate.method_17390(2); }
  public class_1799 getBenchStack(int slot) { return inventory.method_5438(slot); }

  /**
   * The same list controls manual placement through BenchIngredientSlot and shift-click routing,
   * so changing it affects both.
   */
  private static boolean isBenchIngredient(class_1799 stack) {
    return stack.method_31574(ModItems.PHENOTYPE_SAMPLE) || stack.method_31574(ModItems.TRAIT_MODULE)
      || stack.method_31574(ModItems.LONG_FUR_TEMPLATE) || stack.method_31574(ModItems.HORNS_TEMPLATE)
      || stack.method_31574(ModItems.BIG_HEAD_TEMPLATE) || stack.method_31574(ModItems.LONG_TAIL_TEMPLATE)
      || stack.method_31574(ModItems.FEATHERS_TEMPLATE) || stack.method_31574(ModItems.SHELL_TEMPLATE)
      || stack.method_31574(ModItems.GLOW_MARKINGS_TEMPLATE) || stack.method_31574(ModItems.DOG_CHASSIS)
      || stack.method_31574(ModItems.FLIGHT_MODULE) || stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE)
      || stack.method_31574(ModItems.PROTEIN_SAMPLE);
  }

  private static final class BenchIngredientSlot extends class_1735 {
    private BenchIngredientSlot(class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); }
    @Override public boolean method_7680(class_1799 stack) { return isBenchIngredient(stack); }
  }
}
