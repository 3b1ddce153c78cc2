/*
 * Supplies the 0.4.8 handbook pages as a fixed list of RecipeHandbookData.GuidePage records. Each
 * record holds a title, the item stacks shown beside it, class_1799.field_8037 in the third slot,
 * and a body String. Both title and body text go through ModTexts049.local. The title is then
 * wrapped by class_2561.method_43470, while the body stays a plain String.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class Guides048 {
    /**
     * Builds a new unmodifiable list on each call, so callers must copy it before adding pages.
     * The three pages keep the order written here, and every call creates new item stacks instead
     * of sharing them.
     */
    public static List<RecipeHandbookData.GuidePage> pages() {
        return List.of(
                new RecipeHandbookData.GuidePage(class_2561.method_43470(ModTexts049.local("0.4.8：舒展的工具与握持")), List.of(new class_1799(ModItems.FANG_SPEAR), new class_1799(ModItems.TRANQUILIZER_GUN)), class_1799.field_8037, ModTexts049.local("长矛、战刃和镰刀不再因超过旧长度阈值突然缩小；按短刀、长柄工具、刀剑和枪械分别调整长度、护手与握点。左右手和第一/第三人称分别检查。新增缠柄、刃口、铆钉和枪口等方块细节，只使用四边面。物品栏继续保留清晰的原图标。")),
                new RecipeHandbookData.GuidePage(class_2561.method_43470(ModTexts049.local("0.4.8：研究工具与落地显示")), List.of(new class_1799(ModItems.BIOLOGICAL_SAMPLER), new class_1799(ModItems.FIELD_ANALYZER), new class_1799(ModItems.VOICE_TUNER)), class_1799.field_8037, ModTexts049.local("采样器、野外分析仪和变音器有独立三维手持模型，原来的操作方式与耐久不变。闭合方块手持模型按实际形体居中，调整掉落和物品展示框姿态，避免长工具插入地面、护甲偏到一侧。丢出的工具是可拾取物品，不会改变地面方块。")),
                new RecipeHandbookData.GuidePage(class_2561.method_43470(ModTexts049.local("0.4.8：装置不再遮空地面")), List.of(new class_1799(ModBlocks.FIELD_OUTFITTING_BENCH)), class_1799.field_8037, ModTexts049.local("整备台、照护站、分离机、分析终端、食槽、栖息控制器、生物压机、化石洗涤机及藤蔓战利品按非完整方块处理。空隙下方和旁边的地面照常显示，选取框与碰撞也跟随实际方块结构。透明像素用挖空渲染，不把实体金属、木材做成玻璃。完整的设计台、孵化器、样本柜、状态灯和建筑方块仍是实心方块。旧存档直接兼容，不需拆除重放。")));
    }

    private Guides048() {
    }
}
