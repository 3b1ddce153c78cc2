/*
 * Supplies the 0.4.9 handbook pages as one unmodifiable list of RecipeHandbookData.GuidePage
 * records. Each page pairs a title, the item stacks displayed beside it, class_1799.field_8037 in
 * the third slot, and a body String. Pages get their text in two ways. The first six look up
 * translation keys through class_2561.method_43471. The last six pass literal text through
 * ModTexts049.text for titles and ModTexts049.local for bodies.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds no state. Every call of pages() rebuilds all twelve pages and their item stacks, and the
 * list order given here is the page order callers receive.
 */
public final class Guides049 {
    /**
     * Key-based bodies are turned into text with getString() because GuidePage takes a String
     * body. That text is therefore read once per pages() call. The first page does not take its
     * vine-heart item from ModItems; it looks it up in class_7923.field_41178 by the paleo_flora
     * id on every call. The two islands pages read their bodies from islands049.travel and
     * islands049.kits rather than from a .body key, so any key rename must match these exact
     * strings.
     */
    public static List<RecipeHandbookData.GuidePage> pages() {
        return List.of(
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.grove0411.title"),
                        List.of(new class_1799(class_7923.field_41178.method_10223(new class_2960("paleo_flora", "purified_vine_heart"))), new class_1799(class_1802.field_8324)),
                        class_1799.field_8037, class_2561.method_43471("guide.genome_phenotype.grove0411.body").getString()),
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.wound0411.title"),
                        List.of(new class_1799(ModItems.PURIFYING_SALVE), new class_1799(ModItems.ANTIDOTE_TONIC)),
                        class_1799.field_8037, class_2561.method_43471("guide.genome_phenotype.wound0411.body").getString()),
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.boss0410.title"),
                        List.of(new class_1799(ModItems.PURIFYING_SALVE)), class_1799.field_8037,
                        class_2561.method_43471("guide.genome_phenotype.boss0410.body").getString()),
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.ui049r4.title"),
                        List.of(new class_1799(ModItems.RECIPE_HANDBOOK), new class_1799(ModItems.MATERIAL_HANDBOOK)),
                        class_1799.field_8037, class_2561.method_43471("guide.genome_phenotype.ui049r4.body").getString()),
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.islands049.title"),
                        List.of(new class_1799(ModItems.RECIPE_HANDBOOK)), class_1799.field_8037,
                        class_2561.method_43471("guide.genome_phenotype.islands049.travel").getString()),
                new RecipeHandbookData.GuidePage(class_2561.method_43471("guide.genome_phenotype.islands049.kit_title"),
                        List.of(new class_1799(ModItems.ANCIENT_DNA_SAMPLE), new class_1799(ModItems.COMPOUND_FEED)),
                        class_1799.field_8037, class_2561.method_43471("guide.genome_phenotype.islands049.kits").getString()),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：小任务与命令跳转"),
                        List.of(new class_1799(ModItems.RECIPE_HANDBOOK)), class_1799.field_8037,
                        ModTexts049.local("新小任务营地共57步，每步只做一件事。按U看当前任务，按任务书中的“前往”跳转；也可输入 /trigger g049_jump set 任务编号。无需作弊，只能前往当前或已完成任务，不能跳过研究。跳转不会发材料或奖励，任务记录不因消耗材料而丢失。动物篇1—34，植物与终局篇35—57；第三册工坊是选做。此命令只在新小任务营地启用。")),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：合成配方子栏目"),
                        List.of(new class_1799(ModItems.RECIPE_HANDBOOK), new class_1799(ModItems.MATERIAL_HANDBOOK)),
                        class_1799.field_8037, ModTexts049.local("打开合成栏，先选左侧用途分类，再选配方。返回子栏目按钮或退格键可换分类；烹饪在食物与烹饪栏，机器操作仍看孵化与照护。两本手册使用相同顺序，实验手册进入具体配方后才可领取材料，分类页不领取。")),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：重制营地与可补充物资"),
                        List.of(new class_1799(class_1802.field_8705), new class_1799(ModItems.RECIPE_HANDBOOK)),
                        class_1799.field_8037, ModTexts049.local("仅0.4.9重制营地：四口2×2源水井可重复装桶和装瓶，不拆井底。原料箱每30秒只补空槽，不覆盖存入物品；教学矿床只补挖空且无人站立的格。农田种麦、树木补苗，供体可繁殖。缺DNA仍须采化石、提取、真实采样、融合与孵化，不发模板或终局成品。按U切换营地设施与补给；概况显示当前动物章节。未加载的远区先到现场再刷新。")),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：战前准备与终局分支"),
                        List.of(new class_1799(ModItems.PURIFYING_SALVE)), class_1799.field_8037,
                        ModTexts049.local("先复活五种植物并留种，采集古蕨纤维、荧光孢子粉与两份浓缩蛋白原液，加末影珍珠和钻石剑做回响召唤剑，不需要Boss掉落。营地青色召唤台(205,64,-50)，中央9×9与上方8格留净空。Boss12.5%生命锁血，召至少7种含小白的同队伙伴靠近28格，主人26格内破盾。破盾后手持净化药膏右键Boss，三剂各隔1秒；也可击杀。任一结局都能完成终局任务，另一条可再挑战。")),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：三种语言与 U 切换"),
                        List.of(new class_1799(ModItems.RECIPE_HANDBOOK)), class_1799.field_8037,
                        ModTexts049.local("安装 genome-ui 后进入世界按 U，在右上语言按钮循环选择自动、简体中文、English、日本語。会重新加载语言与字体，并同步切换整个游戏，成功后保存设置。切换中不要重复点击。自动表示跟随当前游戏设置，不强制恢复某个旧语言；也可在游戏语言菜单改。未装 U 子模组时仍可用原版语言菜单。")),
                new RecipeHandbookData.GuidePage(ModTexts049.text("0.4.9：手册、任务与保存兼容"),
                        List.of(new class_1799(ModItems.MATERIAL_HANDBOOK), new class_1799(ModItems.FIELD_ANALYZER)), class_1799.field_8037,
                        ModTexts049.local("物品、生物、方块、状态提示、两本手册与机器说明跟随游戏语言。U 内置生物、植物和旧营地任务补充日语；外部地图未提供日语时回退其英语说明，不改作者内容。切换不重置任务、基因、认主或配方，不发奖励，也不改变实验手册仅创造/指令可获取的限制。旧版本说明是历史记录，当前默认时间与操作以新版页为准。")))
        ;
    }

    /**
     * The private constructor keeps the class from being instantiated, which leaves the static
     * pages() as its only entry point.
     */
    private Guides049() {
    }
}
