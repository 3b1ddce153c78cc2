/*
 * Draws the research station panel and its text from the handler's two sample slots and nine
 * synced integer values. Value 0 selects the mode. In mode 0 the text compares the NBT of the two
 * samples, and a compare button is shown. In other modes the text reports a bound animal's status
 * from values 1 to 8. The button sends button id 0 with this handler's sync id through the client
 * interaction manager.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7923;

public final class ResearchStationScreen extends class_465<ResearchStationScreenHandler> {
    private class_4185 compare;

    public ResearchStationScreen(ResearchStationScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel is 208 by 212, the same region the background copies from the texture, and the
        // other four fields place the title and player inventory labels.
        field_2792 = 208; field_2779 = 212; field_25267 = 9; field_25268 = 7; field_25269 = 23; field_25270 = 118;
    }

    @Override protected void method_25426() {
        super.method_25426();
        // The button's position is taken from the panel origin, so it is created here after the
        // superclass has computed that origin.
        compare = method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts049.local("对比样本")), b -> {
            // Nothing is sent when the client or its interaction manager is missing.
            if (field_22787 != null && field_22787.field_1761 != null) field_22787.field_1761.method_2900(field_2797.field_7763, 0);
        }).method_46434(field_2776 + 91, field_2800 + 29, 100, 20).method_46431());
    }

    @Override protected void method_37432() {
        super.method_37432();
        // This is recomputed every tick because the mode and the slots can change while the screen
        // is open: the button is visible only in mode 0 and usable only when neither slot is
        // empty.
        compare.field_22764 = field_2797.value(0) == 0; compare.field_22763 = !field_2797.sample(0).method_7960() && !field_2797.sample(1).method_7960();
    }

    @Override protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(new class_2960("genome_phenotype", "textures/gui/research_station.png"), field_2776, field_2800, 0, 0, 208, 212, 256, 256);
    }

    // Single line, trimmed to the panel width
    private void line(class_332 context, String text, int top) {
        // Text drawn from x 9 and cut at 190 pixels stays inside the 208-wide panel, and longer
        // text is cut rather than wrapped.
        context.method_51439(field_22793, class_2561.method_43470(field_22793.method_27523(text, 190)), 9, top, 0x34534A, false);
    }

    @Override protected void method_2388(class_332 context, int mouseX, int mouseY) {
        super.method_2388(context, mouseX, mouseY);
        int mode = field_2797.value(0);
        if (mode == 0) {
            // Either tag can be null, so the comparison lines are drawn only when both samples
            // carry one.
            var a = field_2797.sample(0).method_7969(); var b = field_2797.sample(1).method_7969();
            line(context, ModTexts049.local("放入两份样本；不消耗、不改写基因"), 20);
            if (a != null && b != null) {
                boolean same = a.method_10558("SpeciesId").equals(b.method_10558("SpeciesId"));
                line(context, same ? ModTexts049.local("同物种，可比较同一部位") : ModTexts049.local("不同物种，不混合遗传"), 57);
                // The stored locus and allele strings become translation keys, so the label shown
                // depends on the language files.
                line(context, "A " + class_2561.method_43471("locus.genome_phenotype." + a.method_10558("Locus")).getString() + " / " + class_2561.method_43471("allele.genome_phenotype." + a.method_10558("Allele")).getString(), 70);
                line(context, "B " + class_2561.method_43471("locus.genome_phenotype." + b.method_10558("Locus")).getString() + " / " + class_2561.method_43471("allele.genome_phenotype." + b.method_10558("Allele")).getString(), 83);
                line(context, ModTexts049.local("稳定度 ") + a.method_10550("Stability") + " / " + b.method_10550("Stability"), 96);
                // Locale.ROOT keeps a period as the decimal mark in every client locale, so a
                // pitch of 1.5 always prints as 1.50.
                line(context, ModTexts049.local("音色 ") + String.format(Locale.ROOT, "%.2f / %.2f", a.method_10583("VoicePitch"), b.method_10583("VoicePitch")), 107);
            } else line(context, ModTexts049.local("观察器用于选动物；这里放取样器产物"), 64);
        } else {
            line(context, mode == 1 ? ModTexts049.local("仅第一格接收复合饲料；另一格不使用") : ModTexts049.local("无物品输入；观察器右键绑定目标"), 20);
            // Value 1 is a status code joined onto a translation key, and code 1 replaces the
            // target details with a binding hint.
            line(context, class_2561.method_43471("screen.genome_phenotype.station_status_" + field_2797.value(1)).getString(), 55);
            if (field_2797.value(1) != 1) {
                // Value 8 is a raw registry id for an entity type, and a failed lookup falls back
                // to a generic label.
                var type = class_7923.field_41177.method_10200(field_2797.value(8));
                // Health values arrive in tenths, so values 205 and 200 display as 20.5 / 20.0.
                line(context, (type == null ? ModTexts049.local("动物") : type.method_5897().getString()) + ModTexts049.local(" 生命 ") + field_2797.value(2) / 10f + " / " + field_2797.value(3) / 10f, 69);
                line(context, ModTexts049.local("食物储备 ") + field_2797.value(4) + " / 3", 82);
                // Values 5 and 6 are flags, and only 1 selects the first label of each pair.
                line(context, ModTexts049.local("周围空间 ") + (field_2797.value(5) == 1 ? ModTexts049.local("宽敞") : ModTexts049.local("较挤")) + ModTexts049.local(" · 近水 ") + (field_2797.value(6) == 1 ? ModTexts049.local("有") : ModTexts049.local("无")), 95);
                line(context, mode == 1 ? ModTexts049.local("默认5秒间隔；红石暂停；不代替繁殖") : ModTexts049.local("仅报告实际条件，不自动改地形或增益"), 107);
            } else line(context, ModTexts049.local("请绑定8格内成年目标；主人须在线"), 72);
        }
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The order puts the dimmed background first, then the panel and slots, then tooltips on
        // top.
        method_25420(context); super.method_25394(context, mouseX, mouseY, delta); method_2380(context, mouseX, mouseY);
    }
}
