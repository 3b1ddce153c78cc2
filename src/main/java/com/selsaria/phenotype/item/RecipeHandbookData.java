/*
 * Builds the contents of an in-game handbook as two kinds of page: recipe pages read from the
 * level's recipe collection, and fixed guide pages made of a title, a list of items and a note.
 * craftingPages and cookingPages walk level.method_8433().method_8126(). They keep recipes whose
 * id namespace passes supportedNamespace, lay each recipe's ingredients into a nine-slot grid, and
 * pass the result through HandbookCategories049.ordered before returning it. cookingCaption looks
 * up one recipe by id and turns its cooking type and time into a caption string. hatchingPages,
 * carePages and corruptionPages assemble GuidePage lists, mostly through the guide helper;
 * carePages chains pages from several GuidesNNN classes. Nothing is cached, so every call rebuilds
 * its pages from scratch.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1869;
import net.minecraft.class_1874;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5819;

/**
 * Holder of static page builders only; the private constructor below stops anyone creating an
 * instance.
 */
public final class RecipeHandbookData {
    /**
     * grid always holds exactly nine entries, read row by row as a 3x3 table (index = row * 3 +
     * column); unused slots hold class_1856.field_9017. shaped is true only for class_1869
     * recipes, and preservesData only for ProboscideanReconstructionRecipe instances; cooking
     * pages set both to false.
     */
    public record CraftPage(class_2960 id, List<class_1856> grid,
                            class_1799 output, boolean shaped, boolean preservesData) {}
    /**
     * output is class_1799.field_8037 whenever guide() is given a null output item. note is a
     * plain String, so any translatable text is turned into a string before the page is built.
     */
    public record GuidePage(class_2561 title, List<class_1799> inputs,
                            class_1799 output, String note) {}

    /**
     * Nine bare recipe names with no namespace prefix, in a fixed order; List.of makes the list
     * immutable.
     */
    public static final List<String> STARTER_RECIPES = List.of(
            "recipe_handbook","biological_sampler","field_analyzer","design_bench","hatchery",
            "sample_stabilizer","voice_tuner","animal_first_aid","compound_feed"
    );

    private RecipeHandbookData() {}

    /**
     * Exact, case-sensitive match against two namespaces; any other value, including one that
     * differs only in case, is rejected. A null namespace throws NullPointerException, because
     * equals is called on it.
     */
    public static boolean supportedNamespace(String namespace) {
        return namespace.equals("genome_phenotype")
                || namespace.equals("paleo_flora");
    }

    /**
     * Scans every recipe the level knows on each call, so the cost grows with the total recipe
     * count rather than with the number of pages produced.
     */
    public static List<CraftPage> craftingPages(class_1937 level) {
        List<CraftPage> pages = new ArrayList<>();
        for (class_1860<?> recipe : level.method_8433().method_8126()) {
            // The namespace test runs first, so recipes from other namespaces are dropped before
            // the type check. Only class_3955 recipes continue.
            if (!supportedNamespace(recipe.method_8114().method_12836())
                    || !(recipe instanceof class_3955)) continue;
            // Recipes rejected by BlueprintCraftingPolicy.forbidden get no page, even when their
            // namespace and type qualify.
            if (BlueprintCraftingPolicy.forbidden(recipe)) continue;
            // Pre-filling all nine slots lets the set calls below place ingredients by index; an
            // empty ArrayList would throw IndexOutOfBoundsException on set.
            List<class_1856> grid = new ArrayList<>(Collections.nCopies(9, class_1856.field_9017));
            // The output is resolved against level.method_30349(), and the value stored on the
            // page is what method_7972 returns.
            class_1799 output = recipe.method_8110(level.method_30349()).method_7972();
            if (output.method_7960()) continue;
            // Shaped ingredients are stored row by row at width method_8150, so ingredient y *
            // width + x moves to slot y * 3 + x. Example: a 2x2 recipe sends ingredient 3 (y=1,
            // x=1) to slot 4 and leaves slots 2, 5, 6, 7 and 8 as field_9017. The layout is only
            // kept intact when width and height are both at most 3. The else branch copies
            // shapeless ingredients in order and drops any after the ninth.
            if (recipe instanceof class_1869 shaped) {
                for (int y = 0; y < shaped.method_8158(); y++)
                    for (int x = 0; x < shaped.method_8150(); x++)
                        grid.set(y * 3 + x, shaped.method_8117().get(y * shaped.method_8150() + x));
            } else for (int i = 0; i < Math.min(9, recipe.method_8117().size()); i++)
                grid.set(i, recipe.method_8117().get(i));
            // List.copyOf freezes the grid, so callers cannot change a page's slots.
            pages.add(new CraftPage(recipe.method_8114(), List.copyOf(grid), output,
                    recipe instanceof class_1869,
                    recipe instanceof ProboscideanReconstructionRecipe));
        }
        // The pages are built in the order the recipe collection returned them, and
        // HandbookCategories049.ordered receives them in that order.
        return HandbookCategories049.ordered(pages);
    }

    /**
     * Builds a GuidePage from a raw title string, passed to method_43470. Each input item becomes
     * its own class_1799 in argument order. A null output becomes class_1799.field_8037, so the
     * page never holds a null output. Because every input is built with new class_1799(item),
     * pages that need a stack count, such as the three-salve page in corruptionPages, call the
     * GuidePage constructor directly.
     */
    private static GuidePage guide(String title, String note,
                                   class_1792 output, class_1792... inputs) {
        return new GuidePage(class_2561.method_43470(title),
                Arrays.stream(inputs).map(class_1799::new).toList(),
                output == null ? class_1799.field_8037 : new class_1799(output), note);
    }

    /**
     * Unlike craftingPages, this method does not consult BlueprintCraftingPolicy or test the
     * output with method_7960. Every class_1874 recipe in a supported namespace gets a page.
     */
    public static List<CraftPage> cookingPages(class_1937 level) {
        List<CraftPage> pages = new ArrayList<>();
        for (class_1860<?> recipe : level.method_8433().method_8126()) {
            if (!supportedNamespace(recipe.method_8114().method_12836())) continue;
            if (!(recipe instanceof class_1874 cooking)) continue;
            List<class_1856> grid = new ArrayList<>(Collections.nCopies(9, class_1856.field_9017));
            // Reads only the first ingredient, so a cooking recipe with an empty ingredient list
            // would throw here.
            grid.set(0, cooking.method_8117().get(0));
            // Every cooking type except class_3956.field_17549 gets a second slot listing
            // class_1802.field_8713 and field_8665. field_17549 pages show only the input in slot
            // 0.
            if (cooking.method_17716() != class_3956.field_17549)
                grid.set(1, class_1856.method_8091(new class_1935[]{class_1802.field_8713, class_1802.field_8665}));
            pages.add(new CraftPage(recipe.method_8114(), List.copyOf(grid),
                    cooking.method_8110(level.method_30349()).method_7972(), false, false));
        }
        return HandbookCategories049.ordered(pages);
    }

    /**
     * A missing id (empty Optional turned into null) and a recipe that is not class_1874 both fall
     * back to the generic caption instead of failing.
     */
    public static String cookingCaption(class_1937 level, class_2960 id) {
        class_1860<?> recipe = level.method_8433().method_8130(id).orElse(null);
        if (!(recipe instanceof class_1874 cooking)) return ModTexts049.local("烹饪");
        // Only field_17548 and field_17549 get their own labels. Every other cooking type,
        // including any added later, shares the third label.
        String method = cooking.method_17716() == class_3956.field_17548 ? ModTexts049.local("烟熏炉") : cooking.method_17716() == class_3956.field_17549
                ? ModTexts049.local("营火") : ModTexts049.local("熔炉");
        // method_8167 is taken as a time in ticks. Only recipes in supported namespaces are
        // rescaled by GameplayTiming042.ticks; others show their raw time.
        int time = cooking.method_8167();
        if (supportedNamespace(cooking.method_8114().method_12836()))
            time = GameplayTiming042.ticks(level, time);
        // Dividing by 20.0 converts ticks to seconds as a double, so the text always carries a
        // decimal. Example: 200 ticks gives "10.0" and 150 gives "7.5"; an odd tick count such as
        // 25 gives "1.25".
        return method + " · " + time / 20.0 + ModTexts049.local("秒");
    }

    /**
     * Page order is fixed: two policy pages, two design-bench pages, the flying-white hatch page,
     * one hatch page for each of nine species, two legacy embryo pages, three pages for each of
     * three ancient species, then two general pages. That makes 35 pages in total.
     */
    public static List<GuidePage> hatchingPages() {
        List<GuidePage> pages = new ArrayList<>();
        // Title and note come from translation keys. The note is turned into a String with
        // getString() at build time, because GuidePage stores notes as plain strings.
        pages.add(new GuidePage(class_2561.method_43471("guide.genome_phenotype.blueprint_policy_title"),
                List.of(), class_1799.field_8037,
                class_2561.method_43471("guide.genome_phenotype.blueprint_policy").getString()));
        pages.add(new GuidePage(class_2561.method_43471("guide.genome_phenotype.ai_bench_title"),
                List.of(new class_1799(ModItems.FLYING_WHITE_BLUEPRINT),
                        new class_1799(class_1802.field_8857),
                        new class_1799(class_1802.field_8725)),
                new class_1799(ModItems.AI_CORRECTED_BLUEPRINT),
                class_2561.method_43471("guide.genome_phenotype.ai_bench").getString()));

        // This page names FLYING_WHITE_BLUEPRINT as its output, while the hatching page further
        // down passes null and so shows field_8037.
        pages.add(guide(ModTexts049.local("设计台：飞天小白"),
                ModTexts049.local("三个输入格顺序不限。放入表型样本（或性状模板）、犬类底盘、飞行模块。取出的蓝图保留取样信息；不是在工作台直接合成。"),
                ModItems.FLYING_WHITE_BLUEPRINT, ModItems.PHENOTYPE_SAMPLE,
                ModItems.DOG_CHASSIS, ModItems.FLIGHT_MODULE));
        pages.add(guide(ModTexts049.local("设计台：已有动物的蓝图"),
                ModTexts049.local("已有九种动物：对应动物样本＋通用古DNA＋蛋白质，复制该物种蓝图。新三种远古动物首只走下方0.3.1现代供体＋专属古DNA融合；变异个体采样可保存整组基因与突变记录，不靠普通随机外观冒充突变。"),
                ModItems.ELEPHANT_BLUEPRINT, ModItems.PHENOTYPE_SAMPLE,
                ModItems.ANCIENT_DNA_SAMPLE, ModItems.PROTEIN_SAMPLE));
        pages.add(guide(ModTexts049.local("孵化：飞天小白"),
                ModTexts049.local("在孵化器左、中、右格依次放入小白蓝图、鸡蛋、羽毛。强化蓝图也适用。八种性状及兼容组合共用同一孵化流程。"),
                null, ModItems.FLYING_WHITE_BLUEPRINT, class_1802.field_8803, class_1802.field_8153));
        // Each species name serves two purposes: with a "genome_phenotype:" prefix it looks up the
        // blueprint item, and with an "entity.genome_phenotype." prefix it forms the title key.
        // The name must therefore match both registries.
        for (String species : List.of("elephant", "mammoth", "ice_elk", "river_giant_turtle",
                "lantern_moth", "hornback_beast", "icewing_lizard", "dodo", "saber_cat")) {
            class_1792 blueprint = CreatureBlueprints.forSpecies("genome_phenotype:" + species);
            String note = ModTexts049.local("在孵化器左、中、右格依次放入本物种蓝图、古DNA样本、蛋白质样本。");
            // Every page starts with the same note. Only mammoth, dodo and saber_cat get the
            // second variant appended; the other six get the default sentence.
            note += List.of("mammoth", "dodo", "saber_cat").contains(species)
                    ? ModTexts049.local("远古生物不自然生成；首只需现代供体融合模板，孵化后可普通繁殖。已有旧胚胎/复活包继续兼容，新工作台不再直接制作胚胎。")
                    : ModTexts049.local("保留自然生成与普通繁殖；孵化是额外的获取方式。");
            pages.add(new GuidePage(class_2561.method_43471("entity.genome_phenotype."+species),
                    List.of(new class_1799(blueprint), new class_1799(ModItems.ANCIENT_DNA_SAMPLE),
                            new class_1799(ModItems.PROTEIN_SAMPLE)), class_1799.field_8037,
                    note));
        }
        // The title starts from the embryo item's own name (method_7848 then method_27661), and
        // method_27693 appends a suffix. Each page lists the embryo, class_1802.field_8803 and
        // COMPOUND_FEED as inputs, with no output.
        for (class_1792 embryo : List.of(ModItems.DODO_EMBRYO, ModItems.SABER_CAT_EMBRYO)) {
            pages.add(new GuidePage(embryo.method_7848().method_27661()
                    .method_27693(ModTexts049.local("：旧物品兼容")),
                    List.of(new class_1799(embryo), new class_1799(class_1802.field_8803), new class_1799(ModItems.COMPOUND_FEED)),
                    class_1799.field_8037, ModTexts049.local("已保存的旧胚胎继续放孵化器，默认3秒；本版停止直接制作新胚胎，首只须用专属化石古DNA＋现代供体样本融合。出口堵住不吞料、不重抽。不能右键胚胎召唤。")));
        }
        // Adds three pages for each species in a fixed order: fossil extraction, donor fusion,
        // template hatching. Both chained ternaries treat any name other than mammoth or dodo as
        // saber_cat. Adding a fourth species would therefore silently reuse the saber-cat fossil
        // and donor label.
        for (String species : List.of("mammoth", "dodo", "saber_cat")) {
            class_1792 fossil = species.equals("mammoth") ? ModItems.MAMMOTH_FOSSIL
                    : species.equals("dodo") ? ModItems.DODO_FOSSIL : ModItems.SABER_CAT_FOSSIL;
            String animal = species.equals("mammoth") ? ModTexts049.local("大象")
                    : species.equals("dodo") ? ModTexts049.local("原版鸡") : ModTexts049.local("原版猫");
            pages.add(new GuidePage(class_2561.method_43471("entity.genome_phenotype."+species)
                    .method_27661().method_27693(ModTexts049.local("：化石提取")),
                    List.of(new class_1799(fossil), new class_1799(class_1802.field_8705),
                            new class_1799(ModItems.BIO_RESIN)), new class_1799(ModItems.ANCIENT_DNA_SAMPLE),
                    ModTexts049.local("专属化石在对应新生成群系地下寻找；分离机默认5秒处理，产带目标物种和已锁定基因的古DNA、蛋白质、骨粉、空桶。一般化石和素材加工的通用古DNA不能融合复活。")));
            // The ancient-DNA stack shown on the fusion page is made by RevivalFusion.ancient with
            // a generator built anew from the constant seed 31L. The page is not given any shared
            // random source.
            pages.add(new GuidePage(class_2561.method_43471("entity.genome_phenotype."+species)
                    .method_27661().method_27693(ModTexts049.local("：现代供体融合")),
                    List.of(new class_1799(ModItems.PHENOTYPE_SAMPLE),
                            RevivalFusion.ancient(species, class_5819.method_43049(31L))),
                    new class_1799(RevivalFusion.template(species)),
                    ModTexts049.local("先真实取样") + animal + ModTexts049.local("；设计台仅放现代样本＋对应专属古DNA，第三格留空，默认2.5秒得复活模板。错误供体、通用DNA或无个体UUID拒绝，保留材料。16%概率改变一个位点，记录部位及前后性状；不是每帧抽奖。实验版领取准备材料，必须实际采样融合，不伪造UUID模板。")));
            pages.add(new GuidePage(class_2561.method_43471("entity.genome_phenotype."+species)
                    .method_27661().method_27693(ModTexts049.local("：模板孵化")),
                    List.of(new class_1799(RevivalFusion.template(species)), new class_1799(class_1802.field_8803),
                            new class_1799(ModItems.COMPOUND_FEED)), class_1799.field_8037,
                    ModTexts049.local("模板＋鸡蛋＋复合饲料，默认3秒安全孵化。模板已锁定整组基因、突变和现代供体，堵出口、正常保存重开不重抽。本版远古生物不自然生成；刷怪蛋仅创造/指令，无生存合成。实验版发准备材料，不伪造带假供体的模板。")));
        }
        // Both closing pages pass a null output, so guide() fills in field_8037 and only the
        // listed inputs appear.
        pages.add(guide(ModTexts049.local("孵化空间与遗传"),
                ModTexts049.local("机器周围留出平整、无障碍的出口。出口被堵时不会扣料或重抽胚胎。稳定度提高所选基因的继承机会，不保证全部性状；无有效基因的入门蓝图随机取样。"),
                null, ModBlocks.HATCHERY_ITEM));
        pages.add(guide(ModTexts049.local("大象是猛犸的复活来源"),
                ModTexts049.local("大象自然生成并普通繁殖。首次采样活体大象，取得真实个体表型样本与旧象DNA。0.3.1主线用表型样本＋猛犸化石提取的古DNA在设计台融合，第三格空，得到模板，再以鸡蛋＋复合饲料孵化。旧象DNA、胚胎及复活包存档兼容，不伪造新供体。"),
                null, ModItems.BIOLOGICAL_SAMPLER, ModItems.MAMMOTH_FOSSIL));

        // List.copyOf returns an unmodifiable list, so callers cannot add, remove or reorder
        // hatching pages.
        return List.copyOf(pages);
    }

    /**
     * Guides049 pages come first, followed by every legacy page. Stream.toList returns an
     * unmodifiable list.
     */
    public static List<GuidePage> carePages() {
        return Stream.concat(Guides049.pages().stream(), legacyCarePages().stream()).toList();
    }

    /**
     * Chains one stream per guide class, Guides048 down to Guides034, and then an inline list of
     * guide() pages. flatMap flattens them while keeping this order. The inline list is rebuilt,
     * with all its ModTexts049.local lookups, on every call. Most inline pages pass a null output;
     * the meat-and-cooking page is the exception, naming WILDLIFE_STEW as its output.
     */
    private static List<GuidePage> legacyCarePages() {
        return Stream.of(
                Guides048.pages().stream(),
                Guides047.pages().stream(),
                Guides046.pages().stream(),
                Guides045.pages().stream(),
                Guides044.pages().stream(),
                Guides043.pages().stream(),
                Guides042.pages().stream(),
                Guides041.pages().stream(),
                Guides040.pages().stream(),
                Guides034.pages().stream(),
                List.of(
        guide(ModTexts049.local("0.3.1：真实突变与采样"),
                ModTexts049.local("三种远古动物模板融合16%概率改变一个基因位点；普通繁殖每次2%概率新增一个改变。两种鸟/猫各六位点，猛犸体型/象牙两位点；变异是真实外观，不给魔化或无限加成。最新最多8条突变历史保存，取样记录全组基因、部位/前后变化、代数、音色和原供体；自然变种与魔化不冒充突变。已记录模板安全重试不重抽，任意恢复到融合之前的旧备份仍可能重做随机。"),
                null, ModItems.BIOLOGICAL_SAMPLER, ModItems.MAMMOTH_REVIVAL_TEMPLATE,
                ModItems.DODO_REVIVAL_TEMPLATE, ModItems.SABER_CAT_REVIVAL_TEMPLATE),
        guide(ModTexts049.local("非破坏性取样"),
                ModTexts049.local("手持采样器右键动物；每个体只能采样一次，工具默认0.5秒冷却。活体大象还产出用于复活猛犸的象DNA；已采样个体不能重复领取，需寻找另一只。记录物种、部位基因与声音，无需杀死动物。"),
                null, ModItems.BIOLOGICAL_SAMPLER, ModItems.FIELD_ANALYZER),
        guide(ModTexts049.local("稳定样本与蓝图"),
                ModTexts049.local("副手放含部位基因的样本或蓝图，主手持稳定剂右键。普通＋20，精制＋40，上限100；一次处理一份，不覆盖声音与基因。"),
                null, ModItems.SAMPLE_STABILIZER, ModItems.REFINED_STABILIZER),
        guide(ModTexts049.local("喂养与温和采集"),
                ModTexts049.local("对成年象、猛犸、麋鹿、巨龟、角背兽、冰翼蜥、渡渡鸟、剑齿虎：潜行右键喂食，再潜行用刷子（猛犸用剪刀）采集。消耗食物储备且有冷却；可能额外掉落物种素材。"),
                null, ModItems.COMPOUND_FEED, class_1802.field_42716, class_1802.field_8868),
        guide(ModTexts049.local("巨龟的不同覆盖物"),
                ModTexts049.local("苔藓巨龟用剪刀采苔藓地毯；无苔藓巨龟用刷子采鳞甲。先潜行喂养，再潜行使用工具。不同性状可能改变其他动物的照护产出。"),
                null, class_1802.field_8868, class_1802.field_42716),
        guide(ModTexts049.local("复合饲料与急救"),
                ModTexts049.local("复合饲料：潜行喂养八种照护动物，恢复4生命并补2食物储备，小白另有认主规则。急救包：右键受伤的十种普通模组生物，恢复8生命，有5秒冷却。不能复活或治疗他人的小白。"),
                null, ModItems.COMPOUND_FEED, ModItems.ANIMAL_FIRST_AID),
        guide(ModTexts049.local("0.2.2：小白认主与待命"),
                ModTexts049.local("野生小白用复合饲料喂3次，每次间隔2秒；信任进度保留1分钟，期间其他玩家不能抢认。孵化小白属于开始该批孵化的操作者。认主后空手右键骑乘，潜行空手右键切换待命。待命、主人离线或跨维度时先降落再停步，不追敌、不随机飞走。"),
                null, ModItems.COMPOUND_FEED),
        guide(ModTexts049.local("0.2.2：八种小白照护"),
                ModTexts049.local("八种性状均支持：主人喂复合饲料补4生命/2储备，熟肉或野味炖肉补2生命/1储备，储备上限3。刷子或剪刀消耗1储备产小白绒，默认间隔30秒；长毛3～5份，其余2～4份。鳞霜饮剂右键小白清冻结并给15秒抗火，返玻璃瓶；驭光护符右键给20秒抗性。别人不能治疗、调音或骑乘你的伙伴。"),
                null, class_1802.field_42716, ModItems.COOLING_TONIC, ModItems.LIGHT_WARD),
        guide(ModTexts049.local("死亡素材与替代来源"),
                ModTexts049.local("十种生物各有死亡素材，新渡渡鸟羽绒可加工飞行模块，虎皮做皮革，剑齿做短刀；旧素材可制蛋白质、DNA或护理物资。小白绒可用羊毛与DNA合成；灯蛾鳞粉可用荧石粉、羽毛、树脂合成。实际数量見合成页。"),
                null, ModItems.WHITE_FUR, ModItems.MOTH_DUST, ModItems.PROTEIN_SAMPLE),
        guide(ModTexts049.local("大象骑乘"),
                ModTexts049.local("给成年大象右键装鞍，再空手右键骑乘。移动键控制，可跨一格台阶，潜行下马。未装备鞍时背部平整；鞍不会改变基因。"),
                null, class_1802.field_8175),
        guide(ModTexts049.local("小白跑步与起飞"),
                ModTexts049.local("地面移动用四脚交替前后摆动，翅膀收拢。骑乘时向前移动并抬头可起飞，空中扇翅。先低飞靠近地面再潜行下马。自主行动和攻击也会按状态切换动作。"),
                null, ModItems.FLYING_WHITE_BLUEPRINT),
        guide(ModTexts049.local("个体变音"),
                ModTexts049.local("调音器右键试听；潜行右键切换个体音色。音色会保存，取样和蓝图可传递声音信息；长毛、角、大头、长尾、羽毛、壳、荧光、长颈仍可组合。"),
                null, ModItems.VOICE_TUNER),
        guide(ModTexts049.local("野外素材群系"),
                ModTexts049.local("湿地寻找营养泥炭与生物树脂，河流等水边寻找化石沉积层，寒冷群系寻找冰封化石。获取化石、蛋白质等后查合成页继续加工。"),
                null, ModBlocks.NUTRIENT_PEAT.method_8389(), ModBlocks.FOSSIL_SEDIMENT.method_8389(),
                ModBlocks.FROZEN_FOSSIL.method_8389()),
        guide(ModTexts049.local("2.3：肉类与烹饪差异"),
                ModTexts049.local("成年象、普通猛犸、麋鹿、角背兽掉肉；熟肉分别补8、10、7、8饥饿值，饱和不同。麋鹿肉烤得最快，猛犸肉最慢；12张烹饪页显示实际时间。两份熟野味＋烤马铃薯＋胡萝卜＋碗做炖肉，补11饥饿值并返碗；小白熟肉治疗量不变。"),
                ModItems.WILDLIFE_STEW, ModItems.COOKED_ELEPHANT_MEAT, ModItems.COOKED_MAMMOTH_MEAT,
                ModItems.COOKED_ELK_VENISON, ModItems.COOKED_BEAST_MEAT),
        guide(ModTexts049.local("0.2.4：强化素材工具"),
                ModTexts049.local("龟壳重槌总伤害10、攻速1.2、耐久960；有效蓄力至少90%才额外击退，每秒最多一次。鹿角短刀总伤害7、攻速2.4、耐久480。兽角镐总伤害5.5、铁级、挖掘速度8、耐久840，不能挖黑曜石。对应动物素材可修复，魔角也可修兽角镐。"),
                null, ModItems.SHELL_MACE, ModItems.ANTLER_KNIFE, ModItems.BEAST_HORN_PICKAXE),
        guide(ModTexts049.local("0.2.4：厚皮护具与功能单件"),
                ModTexts049.local("厚皮全套防护19、韧性6、击退抗性20%；用象皮纤维修复。龟壳胸甲防护9、韧性3、耐久800，穿戴减速5%，脱下即撤销；霜绒护靴防护3、韧性1、耐久480，细雪冻结积累减半，不抗火、不提供飞行。"),
                null, ModItems.HIDE_CHESTPLATE, ModItems.SHELL_CHESTPLATE, ModItems.FROST_BOOTS),
        guide(ModTexts049.local("2.3：近身麻醉与远程救援"),
                ModTexts049.local("针具近身右键，或放背包/副手供麻醉枪使用。枪准备1秒后射出，冷却1.5秒，一发耗1针/1耐久，不造成伤害、不穿墙。小动物1针，小白/麋鹿/巨龟/角背兽2针，大象/猛犸4针；12秒未续针积累清除。你的伙伴只允许你使用，有乘客和展示动物不能麻醉。"),
                null, ModItems.SEDATIVE_DART, ModItems.TRANQUILIZER_GUN),
        guide(ModTexts049.local("2.3：镇静恢复与魔化限制"),
                ModTexts049.local("普通动物安全落地后镇静15秒，暗蛾/裂角魔兽5秒；受伤醒来，醒后至少30秒恢复期。飞行动物无安全地面时暂时悬停，10秒内未落地则结束，不永久关闭AI。魔化猛犸4针仅轻微减速3秒，不睡眠。镇静不认主、不重置采样；净化仍须三剂。"),
                null, ModItems.SEDATIVE_DART, ModItems.PURIFYING_SALVE),
        guide(ModTexts049.local("材料加工与鳞霜饮剂"),
                ModTexts049.local("一份象皮加工2皮革，两份猛犸纤维加工1白羊毛；鳞粉＋煤＋木棍制作8火把。冰翼鳞片＋树脂＋玻璃瓶制成饮剂：饮用后清除冻结积累，获得15秒抗火并返还瓶子。不是永久抗火，也不是净化药剂。"),
                null, ModItems.ELEPHANT_HIDE, ModItems.MAMMOTH_FIBER, ModItems.MOTH_DUST, ModItems.COOLING_TONIC),
        guide(ModTexts049.local("0.2.4：野外整备台"),
                ModTexts049.local("放置整备台，主手拿受损的素材工具或六种护甲，副手拿匹配维修素材，右键台面。成功消耗1素材，修复最大耐久的25%，最低修复1点；保留附魔、名称与其余数据，完好或不匹配不消耗。麻醉枪、取样器和原版装备仍用原有维修方式。"),
                null, ModBlocks.FIELD_OUTFITTING_BENCH.method_8389(), ModItems.TURTLE_SHELL_FRAGMENT),
        guide(ModTexts049.local("0.2.4：样本档案柜"),
                ModTexts049.local("27格专属样本库，接收样本、DNA、化石、蛋白质、蓝图、性状模块和胚胎。Shift快速存取；最下行是手持栏。完整保存个体、象供体、声音与稳定度，不把不同个体强行合并；可接漏斗与比较器，拆柜返还内部物品。当前仅分类准入与保真储存，没有检索终端或自动稳定功能。"),
                null, ModBlocks.SAMPLE_ARCHIVE.method_8389(), ModItems.PHENOTYPE_SAMPLE),
        guide(ModTexts049.local("0.2.5：护理站"),
                ModTexts049.local("放置者拥有护理站。观察器右键选择动物，再持观察器右键站绑定8格内可见目标；空手打开。左三格依次放复合饲料、刷子/剪刀、急救包，点击喂养/梳理/急救。复用食物储备、默认1秒小白喂食、20～60秒梳理、2.5秒急救冷却；满仓不吞料。小白须已认主，不能抢别人伙伴；成年现生动物可护理，不认主，灯蛾可手动喂养并在落地时梳理。有乘客、幼体、镇静、魔化或展示动物不能服务。"),
                null, ModBlocks.CARE_STATION.method_8389(), ModItems.FIELD_ANALYZER, ModItems.COMPOUND_FEED,
                class_1802.field_42716, ModItems.ANIMAL_FIRST_AID),
        guide(ModTexts049.local("0.2.5：归巢台"),
                ModTexts049.local("为八种小白及组合、普通灯蛾提供半格高的休息台。观察器选择后右键台绑定，台面要容得下完整体型；空手右键请求48格内回巢，潜行空手解除。小白必须属于你并保持待命；用地面路径，空中先安全落地，不传送、不强行穿墙，最多尝试20秒。堵塞、骑乘、战斗、镇静拒绝；无安全地面不发起。拆台/跨维度/卸载保守解除，读档只保留绑定、不恢复旧召回任务；主人离线不强制追踪。"),
                null, ModBlocks.ROOST_ANCHOR.method_8389(), ModItems.FIELD_ANALYZER),
        guide(ModTexts049.local("0.2.5：古样本分离机"),
                ModTexts049.local("左三格依次：化石样本×1、水桶×1、生物树脂×1；默认工作5秒得到蛋白质样本×1、古DNA样本×1、骨粉×1，并返空桶×1。四个输出格全部装得下才扣料；红石有信号暂停，断电恢复，读档保进度，改变输入物品/数据重新加工。上方输入化石，侧面水桶与树脂，下方输出。不是复制象DNA，不生成活体供体UUID；不需Create，无管道流体接口。")
                , null, ModItems.FOSSIL_SAMPLE, class_1802.field_8705, ModItems.BIO_RESIN),
        guide(ModTexts049.local("0.2.5：远距离观察与纯生物模式"),
                ModTexts049.local("修正12格误设，生物网络追踪上限提高到192格。小型生物不再过早被距离裁剪；仍受服务器区块加载、视距、客户端实体距离设置及视锥限制，不加载远处动物。取消旧冻土剧情、开局赠物与地图自动钩子；旧表型日志兼容打开普通配方手册。")
                , null, ModItems.FIELD_ANALYZER),
        guide(ModTexts049.local("0.3.0：U键研究面板"),
                ModTexts049.local("进入世界按U；在控制设置中可改键，按相同键或ESC关闭。研究总览、任务指引、最近观察三栏；滚轮翻任务/说明，刷新更新服务器保存的个人记录。生命和饥饿实时显示；最近观察须先观察器右键动物。同维度64格内已加载活体才显示；不暂停世界、不发任务奖励、不补造旧版操作。两本手册共用当前配方与说明，特殊材料手册仍仅创造/指令可得。")
                , null, ModItems.RECIPE_HANDBOOK, ModItems.FIELD_ANALYZER),
        guide(ModTexts049.local("0.3.0：样本分析终端"),
                ModTexts049.local("将两份采样器产出的表型样本放入，点击对比，比较物种、位点、性状、稳定度和声音。不同物种明确提示不能混合遗传；不消耗或改写样本，不生成DNA。可用漏斗保存完整标签；拆台返还样本，最下行仍是手持栏。")
                , null, ModBlocks.ANALYSIS_TERMINAL.method_8389(), ModItems.PHENOTYPE_SAMPLE),
        guide(ModTexts049.local("0.3.0：定向投喂槽"),
                ModTexts049.local("观察器选动物，右键投喂槽绑定8格内可见成年目标，空手打开，只在第一格放复合饲料。默认每5秒最多喂一次，消耗1饲料恢复4生命并补2储备，上限3；红石暂停。主人在线、同维度且可见目标才服务；小白须已认主。幼体、镇静、魔化、乘客、战斗和展示动物不服务，不喂灯蛾，不自动繁殖、认主或传送。")
                , null, ModBlocks.FEEDING_TROUGH.method_8389(), ModItems.COMPOUND_FEED),
        guide(ModTexts049.local("0.3.0：栖境监测器"),
                ModTexts049.local("观察器选动物后右键绑定，空手查看生命、食物储备、周围空间和附近两格水源。每秒检查绑定个体，不扫描/加载远方区块。比较器输出：目标失联15；空间较挤8、储备为空4、未见水源2，组合相加。水源只是环境读数，不代表所有动物都必须近水；监测不改地形、加属性或控制天气。")
                , null, ModBlocks.HABITAT_CONTROLLER.method_8389(), ModItems.FIELD_ANALYZER),
        guide(ModTexts049.local("0.3.0：渡渡鸟的日常"),
                ModTexts049.local("不会飞；种子吸引和普通繁殖，遇敌逃开、与同类靠近。6个部位各选一种基因，灰羽/奶油羽及冠羽、喙、尾羽等可变。成年喂养后，每消耗1产蛋储备产1渡渡鸟蛋，默认30～45秒，产蛋有独立储备/冷却；新版亲本蛋放置15秒孵化，不无限产蛋。渡渡鸟蛋＋小麦＋蜂蜜瓶＋发光浆果做2恢复饼；饼恢复6饥饿值并再生5秒，合成返蜂蜜瓶的空瓶。幼体不掉战利品。")
                , null, ModItems.DODO_EMBRYO, ModItems.DODO_EGG, ModItems.RECOVERY_BISCUIT),
        guide(ModTexts049.local("0.3.2：剑齿虎的日常"),
                ModTexts049.local("仅复活与繁殖出现，地面四足行走。隐藏饱食度随已加载成年个体活动缓慢下降，吃饱时不主动猎杀，饿了会攻击附近活体，包括生存玩家、普通动物和同类；受击优先反击。创造/旁观玩家与静态展示不作为猎物。肉类、复合饲料或肉食配粮恢复饱食；数值不在界面公开，观察器/U只显示行为状态。保留六部位基因、咬合动作、刷皮与2针镇静。")
                , null, ModItems.CARNIVORE_RATION, ModItems.SABER_HIDE, ModItems.SABER_FANG),
        guide(ModTexts049.local("0.3.0：灯蛾真正飞行"),
                ModTexts049.local("白天也会自主短距起飞，夜间飞得更高、更久；完整体积和路径畅通才起飞，飞行时地面寻路暂停，朝向缓慢转动、翅膀平滑扇动，地面仍用腿移动。镇静、束缚、乘客、求偶及归巢时不随机飞走。少量微光粒子提示飞行，不用大量特效遮住像素模型。")
                , null, ModItems.LANTERN_MOTH_BLUEPRINT),
        guide(ModTexts049.local("0.3.2：远距投食与安全接近"),
                ModTexts049.local("副手放肉/肉食配粮/复合饲料，主手持投食杆右键，每秒投出1份真实物品、耗1耐久；剑齿虎优先寻找可见可达的地面肉类，吃掉1份。不能穿墙投喂。饥饿个体恢复到安全状态才停猎，不保证一口就安全；攻击过它后还会短暂记住你。普通熟肉在已吃饱且不潜行时仍用于繁殖；配粮专门投喂。护理站和投喂槽即使护理储备满也能补饱食，但战斗、幼体和展示等原有安全限制不变。")
                , null, ModItems.FEEDING_POLE, ModItems.CARNIVORE_RATION, ModItems.COMPOUND_FEED),
        guide(ModTexts049.local("0.3.2：利爪、象牙与筋腱"),
                ModTexts049.local("成年剑齿虎掉利爪和筋腱，成年大象/普通猛犸掉象牙碎片和筋腱，成年角背兽也掉筋腱；幼体不掉新增素材，魔化猛犸不掉新增普通象素材。筋腱加工2线，象牙加工3骨粉。新增工具均可在野外整备台耗1匹配素材修25%耐久，保留附魔；剑齿长矛用虎牙/利爪，象牙铲用象牙，骨刃手斧用骨头，投食杆用筋腱。")
                , null, ModItems.SABER_CLAW, ModItems.IVORY_FRAGMENT, ModItems.STRONG_SINEW),
        guide(ModTexts049.local("0.3.2：新工具与肉食配粮"),
                ModTexts049.local("剑齿长矛总伤害9、攻速1.2、耐久720，是近战武器，不投掷、不增加攻击距离。象牙铲总伤害5、耐久640、铁级挖掘速度7.5，可按原版铲出路径。骨刃手斧伤害8、攻速0.9、耐久560，可砍木/去皮。投食杆耐久192；两份任意熟肉＋小麦制2肉食配粮，玩家吃补5饥饿，投喂虎比普通肉更耐饿。")
                , null, ModItems.FANG_SPEAR, ModItems.IVORY_SHOVEL, ModItems.BONE_HATCHET,
                ModItems.FEEDING_POLE, ModItems.CARNIVORE_RATION),
        guide(ModTexts049.local("0.3.3：野外药剂"),
                ModTexts049.local("空瓶＋树脂＋红蘑菇＋蛋白质制复苏药剂，恢复6生命并再生5秒。空瓶＋蒲公英＋树脂＋海带制解毒药剂，清除中毒、凋零、反胃。空瓶＋渡渡鸟羽毛＋鸡蛋制轻羽药剂，饮用缓降30秒；空瓶＋甜浆果＋荧石粉＋灯蛾粉制苏醒药剂，唤醒麻醉动物或清除玩家缓慢/失明。前三类按实际需求使用，轻羽仅玩家。共用默认2.5秒冷却，成功才耗1份并返瓶；不治疗魔化体，不改变基因和麻醉免疫。用工作台制作，不是原版酿造台配方。")
                , null, ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC,
                ModItems.FEATHERFALL_TONIC, ModItems.AWAKENING_TONIC),
        guide(ModTexts049.local("0.3.3：复原声音"),
                ModTexts049.local("渡渡鸟使用鸽类咕鸣、惊叫的授权录音进行复原设计；剑齿虎用现代虎吼设计呼吸、攻击、受伤、死亡与呼唤。不是灭绝动物真实录音；音色遗传、体型音高、幼体音高和变音器仍生效。")
                , null, ModItems.VOICE_TUNER),
        guide(ModTexts049.local("0.3.3：生存研究课程"),
                ModTexts049.local("独立0.3.3地图默认生存，16章真实操作逐章完成，U总览显示当前章节、材料及坐标。进度和一次性奖励保存到每位玩家，不按客户端点击完成；地图没有特殊领材料手册。三种远古动物必须从古DNA＋现代供体融合复活，不能在展区领成品。普通世界不自动开启课程。")
                , null, ModItems.RECIPE_HANDBOOK),
        guide(ModTexts049.local("0.3.3：创造物品分类"),
                ModTexts049.local("创造模式拿取页分为采样与复活、科研方块、照护与药剂、装备与工具、材料与食物、生物与变种；材料领取手册和管理工具在单独的实验管理页。研究物品按取样→提取→融合→孵化排列；装备按工具/武器/防具，生肉紧邻对应熟肉，小白8种外形刷怪蛋连续排列。不改动背包和快捷栏位置，不改旧物品ID或生存配方。")
                , null, ModItems.RECIPE_HANDBOOK)
                ).stream()
        ).flatMap(pageStream -> pageStream).toList();
    }

    /**
     * Returns five pages in a fixed order from an immutable List.of. The fourth page is built
     * directly so that its single input stack holds a count of 3. The last page passes LIGHT_WARD
     * as its output, so it is the only one here that does not show field_8037 as output.
     */
    public static List<GuidePage> corruptionPages() {
        return List.of(
                guide(ModTexts049.local("裂角魔兽：冲锋与破绽"),
                        ModTexts049.local("暗处偶遇。它先压低头蓄力1秒，再沿锁定方向冲锋；横移躲开，趁恢复期反击。不会挖墙或破坏方块。击败可获腐化碎晶和角片。"),
                        null, ModItems.LIGHT_WARD),
                guide(ModTexts049.local("蚀光蛾：袭扰与驱散"),
                        ModTexts049.local("暗处飞行袭扰，攻击前有短暂蓄力，命中附加4秒虚弱，然后退开。护符的抗性期间可抵挡它的虚弱效果。灯蛾模型保留方块翅膀。"),
                        null, ModItems.LIGHT_WARD),
                guide(ModTexts049.local("魔化猛犸：自愿挑战"),
                        ModTexts049.local("只能对已存在的成年普通猛犸：潜行，手持魔化催化剂右键。会成为带血条的反派，蓄力后跺地；半血后震击更强。不会自然出现或破坏地图。先备好净化药剂！"),
                        null, ModItems.CORRUPTION_CATALYST, ModItems.PURIFYING_SALVE),
                new GuidePage(class_2561.method_43470(ModTexts049.local("净化：救回而不是杀死")),
                        List.of(new class_1799(ModItems.PURIFYING_SALVE, 3)), class_1799.field_8037,
                        ModTexts049.local("手持药剂右键魔化生物，共需3剂，前两剂各使它安静2秒，期间不连刷。最后恢复普通角背兽、灯蛾或原来的猛犸；保留基因与音色。出口被堵则最后一剂不消耗。净化只产每轮成功恢复的净化材料，不产死亡战利品；救回后才能采样、孵化与繁殖。")),
                guide(ModTexts049.local("驭光护符与战利品"),
                        ModTexts049.local("腐化碎晶由击败反派获得。魔角碎片可修兽角镐；魔角＋暗翼薄膜＋金锭＋青金石也可制作护符。右键给20秒抗性，驱散虚弱、缓慢；32耐久。魔化敌人有独立恶魔尖角/翼缘和攻击粒子，净化恢复普通外观，不结算死亡掉落。"),
                        ModItems.LIGHT_WARD, ModItems.DEMON_HORN_FRAGMENT, ModItems.DARK_WING_MEMBRANE,
                        class_1802.field_8695, class_1802.field_8759)
        );
    }
}
