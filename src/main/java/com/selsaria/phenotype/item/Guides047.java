/*
 * Supplies the four 0.4.7 handbook guide pages in order: stable purification of the vine boss,
 * purification failure reasons, the single creative catalog, and plant and held-item models. They
 * are built as GuidePage records like the earlier release files. Here the first three pages show a
 * single stack, the first with a count of three salves, and only the last page shows two.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * 0.4.7 指南分页。
 */
public final class Guides047 {
	/**
	 * Private and empty, so the class is never instantiated.
	 */
	private Guides047() {
	}

	/**
	 * The 60 health and 12.5% figures in the first page body are literal text that nothing here
	 * computes. Taken together they imply a maximum of 60 / 0.125 = 480 health.
	 */
	public static List<RecipeHandbookData.GuidePage> pages() {
		// List.of keeps argument order and rejects null elements, and each call builds a new
		// unmodifiable list.
		return List.of(
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.7：稳定净化藤蔓霸主")),
						List.of(new class_1799(ModItems.PURIFYING_SALVE, 3)),
						class_1799.field_8037,
						ModTexts049.local("先将Boss打到60生命（约12.5%），进入锁血的最终阶段。用回响召唤剑让同一位玩家的至少七种伙伴靠近，其中必须有飞天小白；召唤者也要留在附近。永久破盾后不再要求等待招式的核心开放期。靠近Boss实体，手持净化药剂右键，间隔至少一秒连续用三剂即可完成净化。第一次成功用药后Boss暂停行动约4.5秒，获得5秒伤害保护；后续每剂刷新，伙伴不再抢最后一击。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.7：净化失败看具体提示")),
						List.of(new class_1799(ModItems.PURIFYING_SALVE)),
						class_1799.field_8037,
						ModTexts049.local("未到60生命、伙伴尚未破盾、距离过远、剂量间隔不足、Boss处于NoAI展示状态，会显示不同原因；失败不消耗药剂。进入最终阶段后回血也不会退回前一阶段，重进世界保留破盾与已用剂数。想改为击杀，只需停止用药，等5秒保护结束再攻击。净化获得净化藤心，击杀获得藤鞭等死亡战利品；两条路线都保留。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.7：一个创造拿取目录")),
						List.of(new class_1799(ModItems.BIOLOGICAL_SAMPLER)),
						class_1799.field_8037,
						ModTexts049.local("主模组和远古植物整合安装时，仅保留“基因生物与远古植物”一个创造标签。顺序为研究与复活→机器→植物→护理与药剂（含酿造瓶）→素材与食物→装备→建筑→生物刷怪蛋→管理物品。八种飞天小白蛋连续摆放，两本手册均在目录中；管理员取材手册仍不能在生存合成。植物模组单独安装时仍有自己的目录。")
				),
				new RecipeHandbookData.GuidePage(
						class_2561.method_43470(ModTexts049.local("0.4.7：植物与握持外观")),
						List.of(new class_1799(ModItems.FANG_SPEAR), new class_1799(ModItems.TRANQUILIZER_GUN)),
						class_1799.field_8037,
						ModTexts049.local("古蕨和海带采用原版式交叉四边面与透明像素叶片；灌木为方块叶丛，菌盖为简洁方块。古植物茎用古蕨纤维制作，叶丛用古叶剪枝制作；茎可横放竖放。剪刀采古蕨同时取得剪枝。猪笼草底部负责装瓶，上方可另放独立草盖：剪刀剪草盖取得剪枝，稍后长回；点击草盖也能装瓶，装盖后底部补液更快。草盖放在装饰茎上不产资源。旧猪笼草没有盖也照常采集，装饰茎叶不能取代古DNA复活。十六件武器工具和十四件护甲物品重做手持形体；保留独立物品栏图标与原穿戴护甲贴图。"))
		);
	}
}
