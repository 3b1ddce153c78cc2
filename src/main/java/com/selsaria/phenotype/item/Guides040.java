/*
 * Builds the fixed list of handbook guide pages, each with a localized title and note plus entries
 * built from id strings. page() turns ids into class_1799 entries, and pages() assembles the pages
 * in display order. The first page is always present. The other six are added only when
 * "paleo_flora:plant_sampler" passes the same key check page() uses, so the result holds either
 * one page or seven.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Guides040 {
    /**
     * Each id becomes a class_2960 key, and method_10223 is only called after method_10250 accepts
     * that key, so failing ids are dropped. For example, the three ids of the sampler page give
     * three entries only if all three pass, and the first page, with no ids, gets an empty list.
     */
    private static RecipeHandbookData.GuidePage page(String title, String note, String... ids) {
        ArrayList<class_1799> items = new ArrayList<>();
        for (String id : ids) {
            class_2960 key = new class_2960(id);
            if (class_7923.field_41178.method_10250(key)) items.add(new class_1799(class_7923.field_41178.method_10223(key)));
        }
        // The third argument is always class_1799.field_8037. List.copyOf hands the record an
        // unmodifiable snapshot of the collected entries.
        return new RecipeHandbookData.GuidePage(class_2561.method_43470(title), List.copyOf(items), class_1799.field_8037, note);
    }

    public static List<RecipeHandbookData.GuidePage> pages() {
        ArrayList<RecipeHandbookData.GuidePage> out = new ArrayList<>();
        // Passing no ids is deliberate; this page carries text only and is added before the early
        // return.
        out.add(page(
                ModTexts049.local("0.4.0：按地图切换任务目录"),
                ModTexts049.local("U仍可改键，中英文切换。总览通用；任务来自当前地图的服务端目录。地图作者用数据包＋/genome_tasks map 地图ID指定。普通生存显示生态与植物研究；原0.3.3营地仍自动识别。切地图不混用任务完成记录；刷新不发奖励。")
        ));
        // The remaining pages only apply when the plant mod is installed
        if (!class_7923.field_41178.method_10250(new class_2960("paleo_flora:plant_sampler"))) return List.copyOf(out);
        out.add(page(
                ModTexts049.local("古植物复活：现代取样"),
                ModTexts049.local("植物取样器右键原版蕨/大蕨、捕虫草、蘑菇、云杉叶/树苗、海带/海草；得到五种不同样本。耗1耐久、2秒冷却，现代植株保留；不能对远古植物取现代样本。"),
                "paleo_flora:plant_sampler", "minecraft:fern", "minecraft:water_bucket"
        ));
        out.add(page(
                ModTexts049.local("古植物复活：琥珀DNA"),
                ModTexts049.local("森林与丛林新生成地下Y -16至64寻找琥珀化石矿，石镐或更好。琥珀＋水桶＋纸提取古植物DNA，工作台返回空桶。每种现代样本＋古植物DNA＋骨粉，得到对应远古植物。无自然生成远古植物，不跳过复活原则。"),
                "paleo_flora:fossil_amber", "minecraft:water_bucket", "minecraft:paper"
        ));
        out.add(page(
                ModTexts049.local("植物园：纤维、蛋白与孢子"),
                ModTexts049.local("古蕨土上放置，留两格高；剪刀收纤维后不可连刷，光照≥8等待随机刻再生。捕虫笼草用玻璃瓶采蛋白后等待再生。荧光泥炭蕈工作台研磨为孢子，消耗植株；可合成孢子灯。"),
                "paleo_flora:primordial_fern", "minecraft:shears", "paleo_flora:titan_pitcher",
                "minecraft:glass_bottle", "paleo_flora:glowing_peat_fungus"
        ));
        out.add(page(
                ModTexts049.local("植物园：寒松与水藻"),
                ModTexts049.local("寒松右键采霜核树脂/球果，光照≥8等待随机刻再生。水藻需要水：接触水下植株每秒补20氧气，由服务端判定，离开即失效；不提供永久水下呼吸。"),
                "paleo_flora:cryo_bush", "paleo_flora:primordial_kelp"
        ));
        // This page lists seven ids, more than any other, and any that fail the key check simply
        // shrink its entry row.
        out.add(page(
                ModTexts049.local("终局召唤：藤蔓霸主"),
                ModTexts049.local("五种复活植物＋古植物DNA＋末影珍珠合成蔓生心核。右键平地，需9×9实心地面、上方8格无水无障碍；推荐40×40战斗场。48格内不重复召唤，和平模式拒绝，失败保留心核；刷怪蛋仅创造。"),
                "paleo_flora:primordial_fern", "paleo_flora:titan_pitcher", "paleo_flora:glowing_peat_fungus",
                "paleo_flora:cryo_bush", "paleo_flora:primordial_kelp", "paleo_flora:ancient_plant_dna",
                "minecraft:ender_pearl"
        ));
        out.add(page(
                ModTexts049.local("终局战斗：看预警、抓恢复窗口"),
                ModTexts049.local("480生命，10护甲；50%与20%改变招式。根刺是窄直线，藤扫是前120°七格，骨矛八射线间留安全区，孢子七格，束缚不强制传送/禁重力。预警1.4～2秒；恢复期间全身受伤×1.25。视线受阻不穿墙伤害，不破坏地图方块。0.4.6新增12.5%生命的第四阶段：必须先按新版指南召集伙伴破盾，才能击杀得鞭、胚芽与战利品，或选择净化。"),
                "paleo_flora:ancient_sprout_core", "paleo_flora:vine_whip", "paleo_flora:pure_ancient_germplasm"
        ));
        // Both return paths give an unmodifiable list, so callers cannot append pages.
        return List.copyOf(out);
    }

    /**
     * Everything here is static, so the private constructor blocks instances.
     */
    private Guides040() {}
}
