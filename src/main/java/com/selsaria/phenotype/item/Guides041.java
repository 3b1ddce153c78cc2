/*
 * Builds the recipe handbook pages for the 0.4.1 content as a list of RecipeHandbookData.GuidePage
 * records. Each fixed page is made by the page helper, while the brewing pages are generated from
 * Brewing041.ROUTES, so each route gets one page. All text passes through ModTexts049.local before
 * it is placed on a page. pages() builds a new list on every call and returns an unmodifiable
 * copy.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public final class Guides041 {
    /**
     * Prepends the literal "0.4.1：" to the already localized title and wraps each item in a new
     * stack, keeping argument order. With no items, the input list is empty. The result slot is
     * always class_1799.field_8037, so these pages show ingredients without a product.
     */
    private static RecipeHandbookData.GuidePage page(String title, String note, class_1792... inputs) {
        return new RecipeHandbookData.GuidePage(class_2561.method_43470("0.4.1：" + title), java.util.Arrays.stream(inputs).map(class_1799::new).toList(), class_1799.field_8037, note);
    }
    /**
     * Pages are appended in a fixed order: the ruins page, then all brewing routes, then the eight
     * fixed topic pages.
     */
    public static List<RecipeHandbookData.GuidePage> pages() { ArrayList<RecipeHandbookData.GuidePage> out = new ArrayList<>();

        out.add(page(ModTexts049.local("自然遗迹与复活原则"), ModTexts049.local("新主世界区块新增：林地/湿地古酿遗址，丛林蚀羽巢遗迹，寒地巨兽祭坛。只生成废墟、原料、化石与战利品；不会凭空生成远古活体或Boss。先挖古DNA、采现代供体、融合模板、孵化，再开展魔化挑战。旧区块不会自动重建。"),
                class_1802.field_42716, class_1802.field_8403, ModItems.BIOLOGICAL_SAMPLER));

        // The number of brewing pages equals the number of entries in ROUTES, in its iteration
        // order.
        for (Brewing041.Route route : Brewing041.ROUTES) {
            // Both bottles come from Brewing041.bottle, so the pictured potions match the types
            // the route converts between.
            class_1799 before = Brewing041.bottle(route.from()); class_1799 after = Brewing041.bottle(route.to());
            // Unlike page(), the prefix is localized together with the separator, and the potion's
            // display name is appended as a plain string. The inputs are the source bottle, one
            // ingredient and one class_1802.field_8183 stack. The result slot holds the brewed
            // bottle.
            out.add(new RecipeHandbookData.GuidePage(class_2561.method_43470(ModTexts049.local("0.4.1：酿造 · ") + after.method_7964().getString()),
                    List.of(before, new class_1799(route.ingredient()), new class_1799(class_1802.field_8183)),
                    after, ModTexts049.local("原版酿造台：下方放1～3瓶左侧药水，上方放1份材料，左侧燃料放烈焰粉；本版本默认一次10秒、消耗1燃料、1材料。粗制药水先由水瓶＋地狱疣制成。右侧成品是药水，不是工作台配方；实验手册领取的输入药水保留真实种类。")));
        }

        out.add(page(ModTexts049.local("生机、净化护持与野息"),
                ModTexts049.local("生机2分钟，每4秒恢复1生命（II每2秒，1分钟）；红石延长为6分钟。净化护持2分钟，+0.15击退抗性，每秒清除中毒、凋零、反胃与裂伤，红石6分钟；不代替净化膏，也不消除魔化。野息3分钟，普通饥饿剑齿虎不主动猎杀你；攻击它仍会遭反击，对魔化动物/藤蔓Boss无效。红石8分钟。"),
                ModItems.BIO_RESIN, ModItems.PURIFYING_SALVE, ModItems.SABER_HIDE));

        out.add(page(ModTexts049.local("撕裂、喷溅与滞留"),
                ModTexts049.local("诅咒剑齿＋粗制药水，或发酵蛛眼＋生机药水，得到30秒撕裂：每2秒1伤害，最低留1生命；净化护持期间不受此伤害。红石延长1分钟；荧石II为15秒，每1秒1伤害。所有新药水再加火药→喷溅，加龙息→滞留。可按原版规则用滞留药水与箭制作效果箭。旧野外饮剂仍使用工作台。"),
                Content041.CURSED_FANG, class_1802.field_8711, class_1802.field_8054, class_1802.field_8613));

        out.add(page(ModTexts049.local("机械工坊端口与连续加工"),
                ModTexts049.local("正面以放置后的朝向为准：上面原料，左右辅助材料/水桶，正面只抽成品，背面只抽空桶，底部保持旧版全部输出。水洗机仍接受Fabric标准水管输入（4桶容量），不回抽内部水。红石暂停保留进度；缺水/堵塞不吃材料。换成不同配方或带不同NBT的原料会清进度；同类补料不停机。"),
                Blocks034.FOSSIL_WASHER.method_8389(), Blocks034.BIOPRESS.method_8389()));

        out.add(page(ModTexts049.local("机械动力可选路线"),
                ModTexts049.local("安装Create时额外可用：机械压制复合板、风扇水洗三种化石碎岩、搅拌纤维＋肌腱制作保温织物、压制巨象牙为象牙碎片、搅拌蚀羽＋灯蛾粉制作鳞粉。原生工坊自身不消耗转速或应力；与Create通过漏斗/机械手/水管交换物品和水，不伪装成轴驱动机器。"),
                Equipment034.BIO_COMPOSITE_BLEND, ModItems.MAMMOTH_FIBER, ModItems.STRONG_SINEW));

        out.add(page(ModTexts049.local("魔化渡渡鸟与剑齿虎"),
                ModTexts049.local("先孵化并养大，再潜行持魔化催化剂右键。和平模式、幼体、NoAI展示、拴绳/骑乘或空间不足时拒绝、不消耗。蚀羽渡渡鸟仍用脚跑，不会飞：1.2秒预警后5格鸣叫，虚弱5秒/缓慢3秒。裂牙剑齿虎1秒预警后锁定方向扑击，命中附6秒撕裂；看准恢复窗口反击。"),
                ModItems.CORRUPTION_CATALYST));

        out.add(page(ModTexts049.local("渡渡鸟与剑齿虎的步行"),
                ModTexts049.local("普通版、魔化版使用同一真实位移驱动：渡渡鸟双腿交替前后迈步、脚掌抬起、身体起伏和头部反向稳定；翅膀只平衡、不当飞行。剑齿虎四肢对角迈步、后腿略滞后，肩背起伏与尾巴摆动。走路慢时也有可见步幅；停步、撞墙、NoAI、麻醉后收步，不靠渲染帧数跑腿。"),
                ModItems.DODO_BLUEPRINT, ModItems.SABER_CAT_BLUEPRINT));

        out.add(page(ModTexts049.local("巨大魔化猛犸象"),
                ModTexts049.local("成年普通猛犸，潜行持巨化魔核右键。至少7×7已加载实心地面、上方8格空间，推荐40×40战场；失败保留动物和魔核。体型2.1倍、320生命/12护甲。2秒预警后交替9格践踏和定向冲撞；半血践踏增强。不会拆地形，不替代最终藤蔓Boss。"),
                Content041.COLOSSAL_CORE));

        out.add(page(ModTexts049.local("三剂净化与战利品用途"),
                ModTexts049.local("对三种新魔化动物逐次使用净化膏，前两剂各有2秒停顿，期间不连刷；第3剂恢复原来的物种、复活DNA/供体/突变/声音/名字，并保留原健康状态。恢复空间被堵时不消耗。刷怪蛋生成的魔化动物也可净化，但不会伪造采样记录。死亡分别产蚀羽、诅咒剑齿、巨象牙，可加工鳞粉/骨粉/象牙和制作巨化魔核；净化只结算每轮成功恢复的0.4.2专属奖励，不结算死亡掉落。"),
                ModItems.PURIFYING_SALVE, Content041.DREAD_PLUME, Content041.CURSED_FANG, Content041.COLOSSAL_IVORY));

        // List.copyOf returns an unmodifiable list, so callers cannot alter the handbook contents.
        return List.copyOf(out); }

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private Guides041() { }
}
