/*
 * Draws the sample archive panel as a 176 by 182 region of its texture, with a translated hint
 * line in the gap below the archive grid. The screen adds no controls of its own, so all slot
 * behaviour comes from the handler.
 */
package com.selsaria.phenotype.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public final class SampleArchiveScreen extends class_465<SampleArchiveScreenHandler> {
    private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/gui/sample_archive.png");

    public SampleArchiveScreen(SampleArchiveScreenHandler handler, class_1661 playerInventory, class_2561 title) {
        super(handler, playerInventory, title);
        // These four fields place the title and player inventory labels, and the inventory label
        // sits at y 88, just above the player slots at y 100.
        this.field_2792 = 176; this.field_2779 = 182; this.field_25267 = 8; this.field_25268 = 6;
        this.field_25269 = 8; this.field_25270 = 88;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The order puts the dimmed background first, then the panel and slots, then tooltips on
        // top.
        method_25420(context); super.method_25394(context, mouseX, mouseY, delta); method_2380(context, mouseX, mouseY);
    }

    @Override protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
    }

    @Override protected void method_2388(class_332 context, int mouseX, int mouseY) {
        super.method_2388(context, mouseX, mouseY);
        // The hint is drawn at y 76, below the last archive row at y 54 and above the inventory
        // label at y 88.
        context.method_51439(field_22793, class_2561.method_43471("screen.genome_phenotype.archive_hint"), 8, 76, 0x3C655D, false);
    }
}
