/*
 * Supplies the fixed set of handbook guide pages for the 0.4.3 release. pages() builds each entry
 * through page(), which turns a title, a note and zero or more items into one
 * RecipeHandbookData.GuidePage. The class keeps no state, so every call creates new page objects
 * in the same order.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class Guides043 {
    /**
     * The version label is added in front of whatever ModTexts049.local returns for the title, so
     * the label itself is never localized. Each item becomes one stack, in argument order, and
     * passing no items gives an empty icon list. The third constructor argument is the same fixed
     * stack constant on every page.
     */
    private static RecipeHandbookData.GuidePage page(String title, String note, class_1792... in) {
        return new RecipeHandbookData.GuidePage(class_2561.method_43470("0.4.3：" + title), Arrays.stream(in).map(class_1799::new).toList(), class_1799.field_8037, note);
    }
    /**
     * The eight pages appear in this order for readers. List.of returns an unmodifiable list and
     * throws if any page is null.
     */
    public static List<RecipeHandbookData.GuidePage> pages() { return List.of(
        page(ModTexts049.local("整合原则与复活链"), ModTexts049.local("现代供体采样＋对应古DNA→融合模板→蛋与饲料孵化。大象是现代供体，猛犸、渡渡鸟、剑齿虎不自然生成。第一只仍须复活；后续普通繁殖与亲本渡渡鸟蛋继续保留真实基因、音色和已有突变记录。旧存档不重抽个体，小白八种形状和组合全部保留。"), ModItems.BIOLOGICAL_SAMPLER, ModItems.ANCIENT_DNA_SAMPLE),
        page(ModTexts049.local("检查动物，不再盲等"), ModTexts049.local("分析仪右键查看护理储备与采集剩余秒数；渡渡鸟另外显示产蛋储备、计时及暂停状态。U概况也同步这些服务端数据。产蛋暂停时检查成年、陆地、无镇静、无受伤、无骑乘等条件；仅加载期间计时，跨地图不强行加载动物。"), ModItems.FIELD_ANALYZER, ModItems.DODO_EGG),
        page(ModTexts049.local("喂养与栖息地修复"), ModTexts049.local("护理储备满但动物受伤，仍可潜行喂食回血；剑齿虎饥饿或渡渡鸟产蛋储备不足也可继续投喂。健康且各项储备足时不扣饲料。投喂槽同样处理受伤目标，小白仍仅主人可用。栖息地检查只向侧面和上方预留净空，不把脚下地板误判为拥堵；它仍只是局部空间/水/护理监测。"), ModItems.COMPOUND_FEED, ModItems.FIELD_ANALYZER),
        page(ModTexts049.local("净化与回收：允许重复"), ModTexts049.local("分析仪可只读检查魔化生物已用净化剂数，需三剂，各剂恢复窗口2秒。每次完整魔化→成功净化都可重新获得附着物材料，单轮最后一剂只结算一次；直接击杀是另一套掉落。不得把净化当成击杀，也不篡改供体、主人与变异身份。"), ModItems.PURIFYING_SALVE, Content042.PURIFIED_ESSENCE),
        page(ModTexts049.local("装备适度强化"), ModTexts049.local("材料工具耐久约提升15～20%；工坊三武器耐久1440。长戟伤害10/攻速1.1，军刀9/1.6，战斧13/0.8。基础材料武器伤害不变，避免全套越级。象牙与剑齿材料工具可分别用净化象牙/尖牙修理；复合武器仍修复合板。"), Equipment034.FANG_GLAIVE, Equipment034.COMPOSITE_SABRE, Equipment034.IVORY_BATTLE_AXE),
        page(ModTexts049.local("护甲与维修"), ModTexts049.local("皮革、猛犸及复合套装耐久提升20%，附魔能力15；复合胸甲负重减速从3%降至2%。复合护甲20/韧性3每件，猛犸18/韧性2每件保持差异；保温仍不等于防火或细雪免陷。龟壳胸甲耐久920，冰翼靴560。已有装备原损耗值保留，装备台修理保留附魔。"), Equipment034.BIO_COMPOSITE_PLATE, Equipment034.THERMAL_FABRIC),
        page(ModTexts049.local("地图任务与按键"), ModTexts049.local("任务由服务端选择地图目录，总览共用；数据包可声明 requires 前置任务，未解锁条目显示等待前置。单目录最多96项，全屏最多192项，并有包体安全限额。换目录不重置玩家已完成记录。U可在控制菜单重绑，面板按实际绑定键或Esc关闭。"), ModItems.RECIPE_HANDBOOK),
        page(ModTexts049.local("生存地图与大地图接入"), ModTexts049.local("0.4.3干净营地保留动物16章、0.3.4工坊12项、0.4.0植物18步，并新增整合实践任务与书。重置仅由安装者备份指定旧营地后进行，不提供普通玩家清空任务的网络按钮。大地图作者用交付SDK规划矿床、现代供体、研究/战备/隔离区、9×9×8召唤净空和宽通道；机械动力转轴接入仍是后续工程，现有工作机是手动/漏斗/流体与可选配方兼容。")
    , ModItems.RECIPE_HANDBOOK)); }
    /**
     * The private constructor stops anyone creating instances of this holder class.
     */
    private Guides043() {}
}
