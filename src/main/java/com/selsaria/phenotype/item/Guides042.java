/*
 * Assembles a fixed sequence of handbook guide pages, each pairing a localized title and note with
 * the items it illustrates. pages() calls the private page helper once per entry and returns the
 * results in an unmodifiable List.of, in the order written. Each call rebuilds every page and item
 * stack from scratch, and the class holds no state, so callers may invoke pages() at any time.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

/** 0.4.2 handbook pages: timing, gathering, purification and loot guides. */
public final class Guides042 {
    /**
     * Builds one GuidePage: the title is the fixed prefix concatenated with the given title and
     * passed to class_2561.method_43470, the notes appear unchanged as the last argument, and
     * class_1799.field_8037 fills the third argument.
     */
    private static RecipeHandbookData.GuidePage page(String title, String note, class_1792... inputs) {
        // Each input item becomes a new class_1799 in argument order, and Stream.toList makes that
        // list unmodifiable. With no inputs, for example page(t, n), the page gets an empty stack
        // list.
        return new RecipeHandbookData.GuidePage(class_2561.method_43470("0.4.2：" + title),
                Arrays.stream(inputs).map(class_1799::new).toList(), class_1799.field_8037, note);
    }
    /**
     * Returns a new list on every call, so one caller's reference never changes when another
     * caller reads the pages.
     */
    public static List<RecipeHandbookData.GuidePage> pages() {
        // List.of fixes the twelve entries in reading order and throws NullPointerException on a
        // null element, but page never returns null. Inserting, removing or reordering an entry
        // changes the handbook's page sequence directly.
        return List.of(
            page(ModTexts049.local("日常全面提速"), ModTexts049.local("以下按默认2倍速度：设计/融合2.5秒，孵化器3秒，分离机5秒，洗矿/压制3秒，投喂槽5秒一次。含本模组材料或药水的原版酿造台10秒；普通原版配方仍20秒。模组熔炉/烟熏炉/营火配方用时减半，燃料与材料不变。机器断电、满仓、堵出口都不吞料；保存重开保留进度和锁定结果。"), ModBlocks.DESIGN_BENCH_ITEM, ModBlocks.HATCHERY_ITEM, ModBlocks.SPECIMEN_SEPARATOR.method_8389()),
            page(ModTexts049.local("采样、照护与装备节奏"), ModTexts049.local("采样器0.5秒，调音器0.3秒，小白喂食1秒，急救/饮剂2.5秒冷却；功能饮剂饮用0.8秒。麻醉枪蓄力0.5秒、发射间隔0.75秒，手持麻醉针1秒，投食杆0.5秒。采样仍每个体一次，不重置原供体；网络防刷、战斗蓄力/预警、药水效果持续时间不缩短。"), ModItems.BIOLOGICAL_SAMPLER, ModItems.VOICE_TUNER, ModItems.TRANQUILIZER_GUN),
            page(ModTexts049.local("刷子专注羽毛，蛋单独生产"), ModTexts049.local("成年渡渡鸟潜行喂种子补1份、复合饲料补2份：护理和产蛋各有独立上限3储备。梳理消耗护理储备；刷子产3～5羽毛，扇尾4～6，默认20秒冷却。产蛋消耗另一份储备，成年、安全在陆地时累计30～45秒产1蛋。梳理不重置产蛋时间；幼鸟、展示NoAI、骑乘、镇静和受伤时暂停。"), class_1802.field_42716, ModItems.COMPOUND_FEED, ModItems.DODO_FEATHER, ModItems.DODO_EGG),
            page(ModTexts049.local("亲本蛋：放置孵化"), ModTexts049.local("新自然产下的渡渡鸟蛋自带真实亲本、已锁定幼鸟基因/音色，以及已有供体/突变/代数。右键坚实完整方块的上表面，形成方块蛋巢；默认15秒，三阶段裂纹，孵出幼鸟。周围留空并保持地面，无须特殊群系。右键巢查看剩余时间，幼鸟默认5分钟成年。"), ModItems.DODO_EGG),
            page(ModTexts049.local("蛋巢堵住、搬运和旧蛋"), ModTexts049.local("出口受阻时蛋仍在，不吞蛋、不重抽幼鸟；挖掉巢返还这枚蛋及剩余进度，再放继续。正常存档读档保留基因与倒计时。旧版本的蛋/创造栏无亲本蛋继续可做恢复饼，但不能孵化；这避免无样本凭空复活。第一只渡渡鸟仍需鸡样本＋专属古DNA融合模板，再用孵化器。"), ModItems.DODO_FOSSIL, ModItems.BIOLOGICAL_SAMPLER, ModItems.DODO_EGG),
            page(ModTexts049.local("所有动物：短等待的温和采集"), ModTexts049.local("默认：小白刷/剪2～4绒、长毛3～5，30秒；羽翼额外50%掉2羽毛。大象刷2～3自然皮屑，30秒；猛犸剪3～5纤维，40秒；麋鹿刷角1～2，40秒，无冠刷1～2羊毛，30秒。角背/冰翼刷2～3对应素材，30秒，各50%附加角片/鳞片。都消耗1护理储备，幼体、魔化或NoAI不采集。"), class_1802.field_42716, class_1802.field_8868, ModItems.WHITE_FUR, Content042.SHED_SKIN_FLAKE),
            page(ModTexts049.local("巨龟、灯蛾和剑齿虎"), ModTexts049.local("无苔巨龟刷1鳞甲，60秒；有苔剪2～3苔藓地毯，30秒，均50%附加1壳片。灯蛾喂养后仅安全落地时刷2～3鳞粉，30秒；投喂槽仍不自动喂飞蛾。剑齿虎梳理2～3绒毛，30秒，不是活体剥虎皮；喂肉仍补隐藏饱食度，饥饿会猎食，饱足仍反击。小白须由主人照护，八种外形和组合全部共用规则。"), ModItems.MOTH_DUST, Content042.SABER_FUR, ModItems.TURTLE_SHELL_FRAGMENT),
            page(ModTexts049.local("三剂净化与专属回报"), ModTexts049.local("前两剂之间各等2秒，最后成功恢复才产净化材料；每轮成功魔化再净化均会掉落附着物材料，允许重复养殖。净化不触发死亡战利品，空间受阻不扣最后一剂。三种古兽恢复完整原个体记录；普通猛犸恢复原身份；角背/灯蛾保留原基因和音色。doMobLoot关闭时无物品奖励。"), ModItems.PURIFYING_SALVE, Content042.PURIFIED_ESSENCE),
            page(ModTexts049.local("净化奖励清单"), ModTexts049.local("渡渡鸟：1精华＋2净羽；剑齿虎：1精华＋1净化尖牙；巨化猛犸：4精华＋3净化象牙；普通魔化猛犸：2精华＋1净化象牙；裂角魔兽：1精华＋2角片；魔化灯蛾：1精华＋3鳞粉。允许同一个体再次魔化、再净化，获得下一轮材料；单轮最后一剂仅结算一次。"), Content042.CLEANSED_PLUME, Content042.CLEANSED_FANG, Content042.PURIFIED_IVORY),
            page(ModTexts049.local("直接击杀：提高产出而非同一套奖励"), ModTexts049.local("蚀羽鸟2～4碎晶＋3～5蚀羽，玩家击杀50%暗翼；诅咒虎3～5碎晶＋1～3诅咒剑齿，玩家击杀40%魔角；巨化猛犸6～10碎晶＋3～5巨象牙＋4～8纤维，玩家击杀另加2～3魔角。裂角魔兽魔角从35%提高到60%；魔化灯蛾原本玩家必掉暗翼，保持100%，不降率。击杀没有净化精华。"), Content041.DREAD_PLUME, Content041.CURSED_FANG, Content041.COLOSSAL_IVORY, ModItems.DEMON_HORN_FRAGMENT),
            page(ModTexts049.local("净化与和平材料的加工"), ModTexts049.local("精华＋树脂＋鳞粉→2精炼稳定剂；净羽＋猛犸纤维→2保温布；净化尖牙＋强韧肌腱＋鳞粉→4麻醉针；净化象牙＋树脂→2生物复合板。4虎绒＋肌腱→2保温布；3自然皮屑＋树脂→2生物复合混料。完整配方在两本书的工作台分类，实验版领取实际配方材料。"), Content042.PURIFIED_ESSENCE, Content042.SABER_FUR, Content042.SHED_SKIN_FLAKE),
            page(ModTexts049.local("繁殖、生长、植物与速度设置"), ModTexts049.local("本模组可普通繁殖动物默认繁殖休息1分钟、幼体5分钟成年，不改原版动物。植物采样1秒，萌芽核2.5秒；古蕨/寒灌丛有光照时每次随机生长判断从1/8增至1/4，实际生长时间受区块加载和随机刻影响。世界管理员可 /gamerule genomeWorkSpeed 1～8；默认2，仅此世界。战斗节奏和防刷不变，饮用/蓄枪固定缩短一半，已开始的药水酿制保持当前计时。"), ModItems.COMPOUND_FEED, ModItems.VOICE_TUNER)
        );
    }
    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * pages().
     */
    private Guides042() {}
}
