/*
 * Draws the design bench window on the client from what its screen handler exposes. The background
 * pass draws the texture, a progress bar and faded hint items in empty ingredient slots. The
 * foreground pass draws the title, a status line, a mode hint and a percentage. The mode is worked
 * out again each frame from the three ingredient stacks. A fusion sample wins over a
 * reconstruction sample, and the flying recipe is the fallback, so the hint text and the hint
 * items come from the same checks.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class DesignBenchScreen extends class_465<DesignBenchScreenHandler> {
  private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/gui/design_bench.png");

  public DesignBenchScreen(DesignBenchScreenHandler handler, class_1661 inventory, class_2561 title) {
    super(handler, inventory, title);
    // The 208 by 210 panel set here must match the 208 by 210 texture region copied in the
    // background pass.
    field_2792 = 208;
    field_2779 = 210;
    field_25269 = 23;
    field_25270 = 116;
    field_25267 = 12;
    field_25268 = 9;
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    method_25420(context);
    super.method_25394(context, mouseX, mouseY, delta);
    method_2380(context, mouseX, mouseY);
  }

  @Override
  protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    int x = field_2776;
    int y = field_2800;
    context.method_25290(TEXTURE, x, y, 0.0F, 0.0F, 208, 210, 256, 256);
    // The bar scales progress to 160 pixels: progress 50 of 200 gives 160*50/200 = 40. Math.max
    // keeps a zero maximum from dividing by zero.
    int arrow = 160 * field_2797.getProgress() / Math.max(1, field_2797.getMaxProgress());
    int color = field_2797.getStatus() == 2 ? 0xFFCC9A56 : 0xFF6CAF9F;
    if (arrow > 0) context.method_25294(x + 24, y + 57, x + 24 + arrow, y + 63, color);
    class_1792[] hints = hints();
    // Ghost item and overlay for each empty ingredient slot
    for (int i = 0; i < 3; i++) if (field_2797.getBenchStack(i).method_7960()) {
      // Offsets 24, 56 and 88 match the handler's ingredient slot positions. The translucent fill
      // over the item dims it so it reads as a hint rather than a real stack.
      context.method_51427(new class_1799(hints[i]), x + 24 + i * 32, y + 34);
      context.method_25294(x + 24 + i * 32, y + 34, x + 40 + i * 32, y + 50, 0x80505754);
    }
  }

  @Override
  protected void method_2388(class_332 context, int mouseX, int mouseY) {
    context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x292F2D, false);
    context.method_51439(field_22793, class_2561.method_43471("screen.genome_phenotype.bench_status_" + field_2797.getStatus()),
      12, 75, field_2797.getStatus() == 2 ? 0x855625 : 0x32453C, false);
    // Fusion is tested before reconstruction, so a bench that holds both kinds of sample shows the
    // fusion hint.
    context.method_51439(field_22793, class_2561.method_43471("screen.genome_phenotype.bench_hint_" +
      (fusion() ? "fusion" : reconstruction() ? "reconstruction" : "flying")), 12, 91, 0x4C5953, false);
    context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x3E4741, false);
    context.method_51439(field_22793, class_2561.method_43470(field_2797.getProgress() * 100 / Math.max(1, field_2797.getMaxProgress()) + "%"),
      164, 66, 0x52685C, false);
  }

  private boolean reconstruction() {
    for (int i = 0; i < 3; i++) if (CreatureBlueprints.isReconstructionSample(field_2797.getBenchStack(i))) return true;
    return false;
  }

  private boolean fusion() {
    for (int i = 0; i < 3; i++) {
      class_1799 stack = field_2797.getBenchStack(i);
      // NBT is read only after the presence check. A sample whose TargetSpecies string is empty
      // does not count as fusion.
      if (stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE) && stack.method_7985() && !stack.method_7969().method_10558("TargetSpecies").isEmpty()) return true;
    }
    return false;
  }

  private class_1792[] hints() {
    // The third fusion hint is air, so that slot shows only the grey overlay.
    if (fusion()) return new class_1792[] { ModItems.PHENOTYPE_SAMPLE, ModItems.ANCIENT_DNA_SAMPLE, class_1802.field_8162 };
    if (reconstruction()) return new class_1792[] { ModItems.PHENOTYPE_SAMPLE, ModItems.ANCIENT_DNA_SAMPLE, ModItems.PROTEIN_SAMPLE };
    return new class_1792[] { ModItems.PHENOTYPE_SAMPLE, ModItems.DOG_CHASSIS, ModItems.FLIGHT_MODULE };
  }
}
