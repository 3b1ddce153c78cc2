/*
 * Assembles a fixed, ordered list of handbook guide pages describing 0.3.4 content. Each entry
 * passes a title and body through ModTexts049.local, then page wraps them with recipe item stacks
 * and an optional output stack. The item helper resolves mod items by id for entries not held as
 * constants in ModItems or Equipment034.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Package-private and stateless; every member is static, so pages can be called at any time
 * without setup.
 */
final class Guides034 {
    /**
     * Builds the id in the genome_phenotype namespace and looks it up in the registry held by
     * class_7923.field_41178, so item("biopress") resolves genome_phenotype:biopress.
     */
    private static class_1792 item(String id) { return class_7923.field_41178.method_10223(new class_2960("genome_phenotype", id)); }
    private static RecipeHandbookData.GuidePage page(String title, String text, class_1792 output, class_1792... recipe) {
        // Each recipe item becomes a one-count stack in argument order, so page(t, x, null, A, B)
        // yields stacks [A, B] and the shared empty stack instead of a null output; the body text
        // is passed last, after the output.
        return new RecipeHandbookData.GuidePage(class_2561.method_43470(title), java.util.Arrays.stream(recipe).map(class_1799::new).toList(), output == null ? class_1799.field_8037 : new class_1799(output), text);
    }
    /**
     * Returns eight pages in an unmodifiable List.of; three name an output (the composite plate
     * twice, the mammoth fossil once) and the other five pass null.
     */
    static List<RecipeHandbookData.GuidePage> pages() { return List.of(
        page(ModTexts049.local("0.3.4：独立 U 任务面板"), ModTexts049.local("只将 U 面板拆到可选 genome-ui 子模组，默认 U 可重绑，按钮切换面板中文/English/跟随游戏语言。两本手册、机器界面与生物模型仍在主模组。可切换生态研究、生存营地、外部地图任务组；进度、完成与奖励以服务端为准，刷新不领取奖励。旧研究与16章课程进度继续保留。"), null, ModItems.RECIPE_HANDBOOK),
        page(ModTexts049.local("0.3.4：生物材料压制"), ModTexts049.local("上排左格放生物复合坯料，其他输入格空，默认3秒得1装甲板；或左格猛犸纤维＋中格坚韧筋腱，默认3秒得2保温织物。坯料由树脂＋筋腱＋龟壳片＋铁粒制作。没有机器时，2坯料＋2铁锭手工制2板；2纤维＋1筋腱手工制1织物。下面6格仅输出，顶部进左格、侧面进中格、底部出料。红石信号暂停，不吞料；堵输出保持进度，不会抽取新基因。"), Equipment034.BIO_COMPOSITE_PLATE, Equipment034.BIO_COMPOSITE_BLEND),
        page(ModTexts049.local("0.3.4：清洗富集化石"), ModTexts049.local("清洗槽上排：左=专属碎块，中=树脂，右=水桶。储水最多4000mB，也接受标准 Fabric 水流体输入；不收熔岩、不向管道输出水。每份碎块＋树脂＋1000mB水，默认3秒得2对应化石＋2骨粉。水桶每次返1空桶到输出；空桶无空间则不收水。将化石交分离机提取，再真实采样现代大象/鸡/猫融合，不在清洗环节制造古DNA或现代供体。"), ModItems.MAMMOTH_FOSSIL, Equipment034.MAMMOTH_FOSSIL_RUBBLE, ModItems.BIO_RESIN, net.minecraft.class_1802.field_8705),
        page(ModTexts049.local("0.3.4：机械动力可选集成"), ModTexts049.local("未装 Create 仍可使用新工作台。装 Create 时加载机械压制坯料→装甲板、鼓风机水洗三种碎块→专属化石的4条配方；工作台暴露标准 Fabric 方向物品接口，清洗槽提供水输入接口，准备给漏斗/输送带/水泵接入。主模组不强制 Create、不自带轴转速或应力驱动；Create 的压制器/鼓风机仍按它自己的动力规则工作。"), Equipment034.BIO_COMPOSITE_PLATE, item("biopress"), item("fossil_washer")),
        page(ModTexts049.local("0.3.4：保温与复合护甲"), ModTexts049.local("猛犸保温四件总护甲18，韧性2/件，耐久头528/胸816/腿744/靴600；穿任一件防冻结，不抗火、不阻止粉雪下陷。复合四件总护甲20，韧性3/件，击退抗性0.08/件，耐久720/1056/984/768；仅胸甲装备时移速-2%，卸下恢复。整备台各用织物/装甲板修25%最大耐久，保留附魔。"), null, Equipment034.THERMAL_FABRIC, Equipment034.BIO_COMPOSITE_PLATE),
        page(ModTexts049.local("0.3.4：三件强化武器"), ModTexts049.local("剑齿长刃总伤害10、攻速1.1；复合军刀总伤害9、攻速1.6；象牙战斧总伤害13、攻速0.8。均耐久1440，以装甲板修理，保留原版近战距离/冷却/附魔规则；长刃不投掷、不额外增加攻击距离。戰斧按原版斧可去皮。"), null, Equipment034.FANG_GLAIVE, Equipment034.COMPOSITE_SABRE, Equipment034.IVORY_BATTLE_AXE),
        page(ModTexts049.local("0.3.4：化石群系与富集遗迹"), ModTexts049.local("仅主世界新生成区块：猛犸在积雪平原/积雪针叶林/雪林/冰封与尖峭山峰，Y=-16~80；渡渡鸟在沙滩/丛林/竹林/红树林沼泽，Y=-8~64；剑齿虎在热带草原/高原/恶地/繁茂恶地，Y=-32~72。各每区块2次尝试、小矿脉4块，不保证每次成功。对应挖掘遗迹按40区块分区、最小候选间隔16、再过滤合适群系；每处6富集块，普通挖掘每块2~3碎块，精准采集得原块。遗迹桶只有研究补给，没有活体样本或复活成品。旧区块不补生成。"), null, item("rich_mammoth_fossil"), item("rich_dodo_fossil"), item("rich_saber_fossil")),
        page(ModTexts049.local("0.3.4：建筑与状态灯"), ModTexts049.local("化石沉积块制作化石砖或切制化石石，骨头＋切制石制作骨纹砖。三系列各有全块、楼梯、台阶、墙，支持原版水浸/连接/石切机。创造页独立归类建筑与状态。状态灯的背面贴新工作台，灰=空闲/未连接，绿=加工，红=输出堵塞，黄=红石暂停，蓝=缺水，每秒检测且只查相邻已加载区块；比较器值依次0/3/6/9/12。机器比较器加工1~14、堵输出15，其余0。"), null, item("research_status_lamp"), item("fossil_bricks"), item("cut_fossil_stone"), item("bone_tiles"))) ; } }
