/*
 * Supplies the 0.4.5 handbook guide pages as a fixed, ordered list of three GuidePage records.
 * Each record pairs a literal title, two item stacks, a third stack argument set to the same
 * shared constant on every page, and a body string. Every string passes through ModTexts049.local
 * before use.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

/**
 * 0.4.5 指南分页。
 */
public final class Guides045 {
	/**
	 * Private and empty, so the class only hosts the static pages method.
	 */
	private Guides045() {
	}

	public static List<RecipeHandbookData.GuidePage> pages() {
		// List.of gives an unmodifiable list in argument order, and every call builds fresh
		// stacks, so callers cannot alter shared page data.
		return List.of(
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.5：终局两条成就路线")),
						List.of(
								new class_1799(ModItems.PURIFYING_SALVE),
								new class_1799(class_1802.field_8802)
						),
						class_1799.field_8037,
						ModTexts049.local("远古芽心核召出魔化藤蔓Boss。须先破除最终阶段的群灵封印，才能选择击杀或净化。击杀获得藤鞭与《斩断魔藤》；净化近距离右键使用三剂净化药剂，每剂至少间隔一秒，获得净化藤心与《重还生机》。0.4.7不再限制短暂的核心开放窗口。两条路线要分别挑战两次Boss。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.5：回响召唤剑")),
						List.of(
								new class_1799(class_1802.field_8634),
								new class_1799(class_1802.field_8802)
						),
						class_1799.field_8037,
						ModTexts049.local("此页保留0.4.5背景；0.4.6已更改召唤剑配方和效果，具体操作请看新版0.4.6页。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.5：成就与任务")),
						List.of(
								new class_1799(ModItems.FIELD_ANALYZER),
								new class_1799(class_1802.field_8360)
						),
						class_1799.field_8037,
						ModTexts049.local("进度从取样、取得古DNA、复活植物、制作芽心核开始，终局分净化与击杀。0.4.6召唤剑已经提前至终局之前，不需要先净化Boss。两种结局继续使用各自真实成就，不靠持有物品冒充。")
				)
		);
	}
}
