/*
 * Supplies the handbook guide pages for the 0.4.4 release, built the same way as the 0.4.3 set.
 * pages() lists each entry, and page() turns a title, a note and a list of items into one
 * RecipeHandbookData.GuidePage. The icons mix mod items with vanilla items from class_1802.
 * Nothing is cached, so each call rebuilds all seven pages.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public final class Guides044 {
    /**
     * This matches the 0.4.3 helper except for the version label in the title. The stream maps
     * each item to its own new stack, so an item passed twice gives two separate stacks. The
     * resulting icon list cannot be modified.
     */
    private static RecipeHandbookData.GuidePage page(String title, String note, class_1792... in) {
        return new RecipeHandbookData.GuidePage(class_2561.method_43470("0.4.4：" + title), Arrays.stream(in).map(class_1799::new).toList(), class_1799.field_8037, note);
    }
    /**
     * Seven pages are returned in display order. The last page's argument list closes on the final
     * line, which also carries its two icons, so new pages belong before that line.
     */
    public static List<RecipeHandbookData.GuidePage> pages() { return List.of(
        page(ModTexts049.local("统一流程：观察→准备→加工→使用"), ModTexts049.local("先用分析仪观察，再按普通手册真配方准备材料；动物护理、机器加工、药剂使用均在条件满足时才消耗。原版供体扫描会清除分析仪旧的机器绑定目标，避免误绑先前宠物。旧物品兼容不再当作并行主线。"), ModItems.FIELD_ANALYZER, ModItems.RECIPE_HANDBOOK),
        page(ModTexts049.local("药剂两级：便携应急与持久酿造"), ModTexts049.local("工作台药剂为短效、可堆叠的应急用品；酿造台需水瓶→地狱疣→粗制药水，再加材料，得到长效药水。可用复苏/解毒/轻羽/清凉药剂作粗制药水原料，分别升级生命活性/净化护佑/原版缓降/原版抗火。原材料路线继续可用，同种升级产出相同。"), ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC, class_1802.field_8740),
        page(ModTexts049.local("恢复与解毒：即时和持续有区别"), ModTexts049.local("复苏药剂立即恢复6生命，再生5秒；树脂或复苏药剂酿生命活性2分钟，红石6分钟，萤石强化1分钟。解毒药剂一次清除中毒/凋零/反胃/裂伤，不提供持续免疫；净化药膏或解毒药剂酿护佑2分钟，红石6分钟，每秒清除这四种状态并增加击退抗性。不会清除有益效果，不等于防火或无敌。"), ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC, ModItems.PURIFYING_SALVE),
        page(ModTexts049.local("缓降、抗火与唤醒"), ModTexts049.local("工作台轻羽30秒，酿造缓降90秒、红石4分钟；清凉抗火15秒，酿造抗火3分钟、红石8分钟。唤醒是即时动作，不虚构持续时间：普通动物解除镇静，玩家去缓慢/失明；原主人限制保留。药水可沿原版路线做喷溅、滞留与药箭；便携药剂成功使用返空瓶。"), ModItems.FEATHERFALL_TONIC, ModItems.COOLING_TONIC, ModItems.AWAKENING_TONIC),
        page(ModTexts049.local("轻柔护理 I～III"), ModTexts049.local("刷子/剪刀每级增加1份主要温和采集产物，并缩短15%采集间隔，下限6秒。只改变原本允许的护理，不跳过成年、喂养、冷却、主人和灯蛾落地条件。手动与护理工作站共用规则，机器按最大可能产出预留空间。一级书有生存配方；铁砧合并同级书升级。"), class_1802.field_42716, class_1802.field_8868, class_1802.field_8529),
        page(ModTexts049.local("破邪 I～III 与野外护佑 I～II"), ModTexts049.local("破邪用于本模组及植物子模组的剑/斧，每级对魔化生物或藤蔓Boss增加10%实际近战伤害，不强化射击和普通动物。护佑用于两模组护甲，每级减少4%来自魔化生物/Boss的伤害，总减免最高16%；不减摔伤、火烧等无对应攻击者伤害。可与适用原版附魔共存，材料一级书＋铁砧提供确定获取路线。"), Equipment034.FANG_GLAIVE, Equipment034.BIO_COMPOSITE_PLATE, class_1802.field_8529),
        page(ModTexts049.local("两种地图搭档，不改接口"), ModTexts049.local("新0.4.4营地补淡水生境与缓坡岸边，保留动物/工坊/植物/整合主线并加野外实践。群岛回声只装生态搭档数据包：保留地形、玩家和旧任务；修复旧DNA物品配方，补原料循环和独立可领取的搭档书。U与任务接口仍兼容0.4.3，不重置已有营地。")
    , class_1802.field_8705, ModItems.RECIPE_HANDBOOK)); }
    private Guides044() {}
}
