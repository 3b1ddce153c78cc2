/*
 * Draws the hatchery window on the client from its screen handler. It shows a progress bar and
 * percentage, a status line, a mode hint and faded hint items in empty input slots. When the first
 * stack carries a Stability tag, it also shows an inheritance line with that value. The mode
 * depends only on the first input stack: a simple revival is checked before a reconstruction
 * blueprint, and anything else falls back to the flying hints.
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

public class HatcheryScreen extends class_465<HatcheryScreenHandler> {
  private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/gui/hatchery.png");

  public HatcheryScreen(HatcheryScreenHandler handler, class_1661 inventory, class_2561 title) {
    super(handler, inventory, title);
    // The 208 by 210 panel matches the texture region copied in the background pass.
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

    // Progress is scaled to 160 pixels: 120 of 240 gives 80. Math.max keeps a zero maximum from
    // dividing by zero.
    int arrowWidth = 160 * field_2797.getProgress() / Math.max(1, field_2797.getMaxProgress());
    // Status 2 switches both the bar and the status text to amber colours.
    int arrowColor = field_2797.getStatus() == 2 ? 0xFFCC9A56 : 0xFF6CAF9F;
    if (arrowWidth > 0) context.method_25294(x + 24, y + 57, x + 24 + arrowWidth, y + 63, arrowColor);

    class_1792[] hints = hints();
    // Ghost item and overlay for each empty input slot
    for (int i = 0; i < 3; i++) if (field_2797.getHatcheryStack(i).method_7960()) {
      // Offsets 24, 56 and 88 put the hints over the three input slots, and the translucent fill
      // dims each hint item.
      context.method_51427(new class_1799(hints[i]), x + 24 + i * 32, y + 34);
      context.method_25294(x + 24 + i * 32, y + 34, x + 40 + i * 32, y + 50, 0x80505754);
    }
  }

  @Override
  protected void method_2388(class_332 context, int mouseX, int mouseY) {
    context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x292F2D, false);
    context.method_51439(field_22793, class_2561.method_43471("screen.genome_phenotype.hatch_status_" + field_2797.getStatus()), 12, 75,
      field_2797.getStatus() == 2 ? 0x855625 : 0x32453C, false);
    context.method_51439(field_22793, class_2561.method_43471("screen.genome_phenotype.hatch_hint_" +
      (simple() ? "simple" : reconstruction() ? "reconstruction" : "flying")), 12, 91, 0x4C5953, false);
    context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x3E4741, false);
    // The percentage uses the same guarded division, so 120 of 240 shows 50%.
    context.method_51439(field_22793, class_2561.method_43470(field_2797.getProgress() * 100 / Math.max(1, field_2797.getMaxProgress()) + "%"),
      164, 66, 0x52685C, false);

    class_1799 template = field_2797.getHatcheryStack(0);
    // The integer is read only when the stack has NBT containing Stability, so a template without
    // it shows no inheritance line.
    if (template.method_7985() && template.method_7969().method_10545("Stability")) {
      context.method_51439(field_22793, class_2561.method_43469("screen.genome_phenotype.inheritance", template.method_7969().method_10550("Stability")),
        12, 105, 0x44644E, false);
    }
  }

  private boolean reconstruction() { return CreatureBlueprints.isReconstructionBlueprint(field_2797.getHatcheryStack(0)); }
  private boolean simple() { return CreatureBlueprints.isSimpleRevival(field_2797.getHatcheryStack(0)); }
  private class_1792[] hints() {
    // Simple revival is tested first, so a stack that also counts as a reconstruction blueprint
    // gets these hints.
    if (simple()) return new class_1792[] { ModItems.DODO_EMBRYO, class_1802.field_8803, ModItems.COMPOUND_FEED };
    if (reconstruction()) return new class_1792[] { ModItems.ICE_ELK_BLUEPRINT, ModItems.ANCIENT_DNA_SAMPLE, ModItems.PROTEIN_SAMPLE };
    return new class_1792[] { ModItems.FLYING_WHITE_BLUEPRINT, class_1802.field_8803, class_1802.field_8153 };
  }
}
