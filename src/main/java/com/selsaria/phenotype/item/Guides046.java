/*
 * Supplies the three 0.4.6 handbook guide pages in display order: making and using the summoning
 * sword, the fourth boss stage with its two endings, and the equipment resource loop. Each page is
 * one GuidePage built from a literal title, two item stacks, the same third stack constant and a
 * body string. All strings pass through ModTexts049.local first.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

/**
 * 0.4.6 指南分页。
 */
public final class Guides046 {
	/**
	 * Private constructor blocks instantiation, so the class only hosts pages().
	 */
	private Guides046() {
	}

	public static List<RecipeHandbookData.GuidePage> pages() {
		// Each call returns a new unmodifiable list, so adding or removing pages on the result
		// throws UnsupportedOperationException.
		return List.of(
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.6：先做回响召唤剑")),
						List.of(
								new class_1799(class_1802.field_8802),
								new class_1799(class_1802.field_8634)
						),
						class_1799.field_8037,
						ModTexts049.local("复活并栽培古植物，重复采集古蕨纤维、荧光孢子粉与浓缩蛋白原液；加末影珍珠、钻石剑在工作台制剑。不需要Boss战利品。右键在开阔平地召出完整生态队伍：飞天小白一只，大象、猛犸象、冰原麋鹿、河川巨龟、灯蛾、角背兽、冰翼蜥、渡渡鸟、剑齿虎各一只。持续40秒，冷却20秒，每次消耗12耐久；潜行右键收回。回响体不会掉落、产蛋、可护理材料，也不能繁殖或取样。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.6：第四阶段与两种结局")),
						List.of(
								new class_1799(ModItems.PURIFYING_SALVE),
								new class_1799(class_1802.field_8802)
						),
						class_1799.field_8037,
						ModTexts049.local("将藤蔓霸主压到约12.5%生命，会进入第四阶段并锁血。站在Boss附近召唤整队伙伴；至少七种不同伙伴同时靠近Boss，其中必须有飞天小白，且召唤者也在附近，才能永久破盾。此后可继续攻击完成击杀，取得藤鞭等战利品；或近距离右键用三剂净化药剂，每剂间隔一秒，取得净化藤心。0.4.7起破盾后不再要求短暂的核心开放期，伙伴会留下结局选择给玩家。净化与击杀本次战斗只获得一种结局。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.6：装备资源循环")),
						List.of(
								new class_1799(class_1802.field_42716),
								new class_1799(class_1802.field_8868)
						),
						class_1799.field_8037,
						ModTexts049.local("主线装备优先使用可重复取得的古植物、刷取纤维/羽毛/毛皮和可净化材料；正常杀怪的稀有角、牙与Boss藤鞭仍保留为战斗型配方。始祖胚芽巨剑可以用击杀取得的藤鞭，或用净化路线的净化藤心制作，两条结局不会封死装备成长。普通可再生资源与击杀素材各有用途，不强迫反复刷Boss。")
				)
		);
	}
}
