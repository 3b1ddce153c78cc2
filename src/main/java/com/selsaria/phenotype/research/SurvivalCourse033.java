/*
 * Runs a 16-chapter guided survival course on the camp map. Each player's progress is a chapter
 * index kept in their ResearchProgress record. Every 20 ticks the tick handler gives first-time
 * players a starter kit and calls advance, which checks the current chapter's goal against
 * inventory items, samples, hatch flags and completed tasks. When camp micro-tasks are off, the
 * handler also grants that chapter's rewards and announces the new chapter once. appendSnapshot
 * exposes the same state to the task panel. All of this runs only when the scoreboard switch is
 * set and the active map context is CAMP.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_266;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class SurvivalCourse033 {
    /**
     * One course chapter: a display title and its hint text, sent as-is to chat and to the task
     * snapshot.
     */
    public record Chapter(String title, String hint) {
    }

    /**
     * A chapter's position in this list is the step number that satisfied and rewards switch on,
     * so inserting or reordering entries changes which goal and which reward belong to each
     * chapter. The list size (16) is also the finished value of chapter, and register hard-codes
     * 16 in its chat messages.
     */
    public static final List<Chapter> CHAPTERS = List.of(
            new Chapter("建立研究营地", "营地工作台(0,65,60)。用起始材料合成取样器和观察器；U查看任务，普通手册查配方。"),
            new Chapter("采样现代鸡", "鸡舍(-45,65,25)：取样器右键一只原版鸡，保留真实鸡样本。每个体只取一次，可繁殖新供体。"),
            new Chapter("提取渡渡鸟古DNA", "重制营地采坑(-100,65,75)，旧营地按原标牌。分离机(-16,65,15)：渡渡鸟化石＋水桶＋生物树脂，默认5秒得专属古DNA。"),
            new Chapter("融合复活模板", "设计台(0,65,15)：鸡样本＋渡渡鸟古DNA，第三格必须空；默认等待2.5秒，取出复活模板。"),
            new Chapter("孵化第一只渡渡鸟", "孵化器(18,65,15)：渡渡鸟模板＋鸡蛋＋复合饲料，默认等待3秒；门外留完整净空。"),
            new Chapter("建立非致死产出", "喂渡渡鸟：蹲下右键复合饲料，再蹲下用刷子梳理，实际获得渡渡鸟羽毛。"),
            new Chapter("野外药剂实验", "药剂台(45,65,35)：按手册合成任一新药并成功使用。最安全是羽毛＋鸡蛋＋空瓶合成缓降药剂后饮用。"),
            new Chapter("采样现代大象", "象园(-64,65,-15)：真实采样现代大象，不必杀死；现代大象是猛犸象复活的供体。"),
            new Chapter("复活猛犸象", "猛犸化石＋水桶＋树脂分离；大象样本与专属古DNA融合。大出口孵化器(15,65,-25)：模板＋鸡蛋＋复合饲料。"),
            new Chapter("准备捕食者安全工具", "副手投食前先合成投食杆和肉食配粮；重制营地材料箱在虎园外(45,65,-25)，旧营地按原标牌。肉食配粮：两份熟肉＋小麦。"),
            new Chapter("复活剑齿虎", "猫舍(-31,65,-16)：采样原版猫。融合剑齿虎专属古DNA，在虎园内的孵化器(65,65,-25)孵化；不要打虎。"),
            new Chapter("完成安全投喂", "登虎园外投食台(65,67,-7)，副手放肉食配粮，主手投食杆对高窗向内右键。剑齿虎实际吃掉物品才记录；玻璃不能穿透。"),
            new Chapter("孵化飞天伙伴", "小白孵化区(15,65,-60)：小白蓝图＋鸡蛋＋羽毛。手册介绍8种性状；这些小白不自然生成，主人以实际孵化者为准。"),
            new Chapter("拓展陆地与水域栖息地", "真实采样麋鹿与巨龟，设计台用样本＋通用古DNA＋蛋白质设计蓝图，再各自孵化一只。先完成对应蓝图与净空。"),
            new Chapter("拓展翅膀与角背生态", "同样实际设计并孵化灯蛾、冰翼蜥和角背兽。供体园(-100,65,-60)与新孵化区相邻。灯蛾需给飞行空间。"),
            new Chapter("完成生态基地", "制作光明护符并建立归巢点。观察器选自己的小白或普通灯蛾，右键归巢台(45,65,-70)绑定，再空手召回。完成后自由生存与繁殖研究。")
    );

    private SurvivalCourse033() {
    }

    /** The course is switched on by a scoreboard objective whose "#enabled" score is 1. */
    public static boolean configured(MinecraftServer server) {
        class_2995 board = server.method_3845();
        class_266 objective = board.method_1170("genome_course033");
        // Short-circuit order ensures the objective is non-null before it is queried, and that the
        // "#enabled" check passes before the score is read.
        return objective != null && board.method_1183("#enabled", objective)
                && board.method_1180("#enabled", objective).method_1126() == 1;
    }

    /**
     * Both the scoreboard switch and the CAMP map context are required; the tick handler and
     * appendSnapshot both return early when this is false.
     */
    public static boolean enabled(MinecraftServer server) {
        return configured(server) && MapTaskContext.active(server).equals(MapTaskContext.CAMP);
    }

    public static int chapter(ResearchProgress state, UUID id) {
        // Clamps the stored value to 0..CHAPTERS.size(): 99 becomes 16 (finished), and -3 becomes
        // 0.
        return Math.max(0, Math.min(CHAPTERS.size(), state.record(id).method_10550("Course033Chapter")));
    }

    private static boolean has(class_1657 player, class_1792 item) {
        return player.method_31548().method_7379(new class_1799(item));
    }

    /**
     * Scans every inventory slot and skips stacks without tag data before reading any tag. Ancient
     * DNA samples match on TargetSpecies with the "genome_phenotype:" prefix stripped, so
     * "genome_phenotype:dodo" matches "dodo". Ordinary samples must equal the full SpeciesId, such
     * as "minecraft:chicken", and must also carry a Subject entry.
     */
    public static boolean sample(class_1657 player, String species, boolean ancient) {
        for (int slot = 0; slot < player.method_31548().method_5439(); ++slot) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ancient ? ModItems.ANCIENT_DNA_SAMPLE : ModItems.PHENOTYPE_SAMPLE) && stack.method_7985()
                    && (ancient ? stack.method_7969().method_10558("TargetSpecies")
                    .equals(species.replace("genome_phenotype:", "")) : stack.method_7969().method_10558("SpeciesId").equals(species))
                    && (ancient || stack.method_7969().method_25928("Subject"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goals are of four kinds: holding items, holding a matching sample or template, hatch flags
     * such as "hatched/dodo" in the player's record, and named tasks that ResearchProgress reports
     * complete. Item goals test current state, so the items must still be held when the check
     * runs. Any step outside 0..15, including 16 for a finished course, returns false, which stops
     * advance.
     */
    public static boolean satisfied(class_1657 player, ResearchProgress progress, int step) {
        class_2487 data = progress.record(player.method_5667());
        return switch (step) {
            case 0 -> has(player, ModItems.BIOLOGICAL_SAMPLER) && has(player, ModItems.FIELD_ANALYZER);
            case 1 -> sample(player, "minecraft:chicken", false);
            case 2 -> sample(player, "genome_phenotype:dodo", true);
            case 3 -> validTemplate(player);
            case 4 -> data.method_10577("hatched/dodo");
            // Both conditions are required: the care task must be complete and a dodo feather must
            // still be in the inventory.
            case 5 -> progress.complete(player.method_5667(), "care") && has(player, ModItems.DODO_FEATHER);
            case 6 -> progress.complete(player.method_5667(), "medicate");
            case 7 -> sample(player, "genome_phenotype:elephant", false);
            case 8 -> data.method_10577("hatched/mammoth");
            case 9 -> has(player, ModItems.FEEDING_POLE) && has(player, ModItems.CARNIVORE_RATION);
            case 10 -> data.method_10577("hatched/saber_cat");
            case 11 -> progress.complete(player.method_5667(), "safe_feed");
            case 12 -> data.method_10577("hatched/flying_white");
            case 13 -> data.method_10577("hatched/ice_elk") && data.method_10577("hatched/river_giant_turtle");
            case 14 -> data.method_10577("hatched/lantern_moth") && data.method_10577("hatched/icewing_lizard")
                    && data.method_10577("hatched/hornback_beast");
            case 15 -> has(player, ModItems.LIGHT_WARD) && progress.complete(player.method_5667(), "roost");
            default -> false;
        };
    }

    /**
     * Accepts only a dodo revival template whose tag has RevivalSchema 1, has a SourceSubject,
     * names "minecraft:chicken" as SourceSpeciesId, and whose GenomeLoci string passes
     * RevivalGenetics.valid for "dodo". A template from another donor, or with loci that fail
     * validation, does not count.
     */
    private static boolean validTemplate(class_1657 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); ++slot) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.DODO_REVIVAL_TEMPLATE) && stack.method_7985()) {
                class_2487 data = stack.method_7969();
                if (data.method_10550("RevivalSchema") == 1 && data.method_25928("SourceSubject")
                        && data.method_10558("SourceSpeciesId").equals("minecraft:chicken")
                        && RevivalGenetics.valid("dodo", data.method_10558("GenomeLoci"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves forward by at most one chapter per call, so a player who already meets several goals
     * advances one chapter per handler run. It writes step + 1, then calls progress.method_80(),
     * as every write to a record in this file does. At 16, satisfied returns false, so the index
     * never goes past the end.
     */
    public static boolean advance(class_1657 player, ResearchProgress progress) {
        int step = chapter(progress, player.method_5667());
        if (!satisfied(player, progress, step)) {
            return false;
        }
        progress.record(player.method_5667()).method_10569("Course033Chapter", step + 1);
        progress.method_80();
        return true;
    }

    /**
     * The step passed in is the chapter just completed; register passes the new index minus one.
     * Chapters 2, 3, 5, 7, 9, 10 and 13 have no case and get the default bundle. Some rewards feed
     * later goals: step 0 gives the dodo fossils used in chapter 2, step 6 the mammoth fossils for
     * chapter 8, and step 8 the saber-cat fossils for chapter 10.
     */
    public static List<class_1799> rewards(int step) {
        return switch (step) {
            case 0 -> List.of(new class_1799(ModItems.DODO_FOSSIL, 3), new class_1799(ModItems.BIO_RESIN, 12),
                    new class_1799(class_1802.field_8705), new class_1799(class_1802.field_8317, 32));
            case 1 -> List.of(new class_1799(class_1802.field_8803, 8), new class_1799(ModItems.COMPOUND_FEED, 16));
            case 4 -> List.of(new class_1799(class_1802.field_42716), new class_1799(class_1802.field_8469, 8),
                    new class_1799(class_1802.field_8803, 8));
            case 6 -> List.of(new class_1799(ModItems.MAMMOTH_FOSSIL, 3), new class_1799(ModItems.BIO_RESIN, 8));
            case 8 -> List.of(new class_1799(ModItems.STRONG_SINEW, 6), new class_1799(class_1802.field_8675, 8),
                    new class_1799(class_1802.field_8176, 16), new class_1799(class_1802.field_8861, 16),
                    new class_1799(ModItems.SABER_CAT_FOSSIL, 3));
            case 11 -> List.of(new class_1799(ModItems.DOG_CHASSIS, 2), new class_1799(ModItems.FLIGHT_MODULE, 2),
                    new class_1799(class_1802.field_8153, 16));
            case 12 -> List.of(new class_1799(ModItems.ANCIENT_DNA_SAMPLE, 16), new class_1799(ModItems.PROTEIN_SAMPLE, 16),
                    new class_1799(ModItems.COMPOUND_FEED, 16));
            case 14 -> List.of(new class_1799(ModItems.MOTH_DUST, 8), new class_1799(ModItems.CORRUPTION_SHARD, 4),
                    new class_1799(class_1802.field_27063, 12), new class_1799(class_1802.field_8601, 8));
            case 15 -> List.of(new class_1799(class_1802.field_8477, 3),
                    new class_1799(ModItems.REVITALIZING_TONIC, 4));
            default -> List.of(new class_1799(class_1802.field_8229, 4));
        };
    }

    /**
     * Writes nothing unless the player has a server and the course is enabled there.
     */
    public static void appendSnapshot(class_1657 player, ResearchProgress progress, class_2487 tag) {
        if (player.method_5682() == null || !enabled(player.method_5682())) {
            return;
        }
        int step = chapter(progress, player.method_5667());
        tag.method_10556("Course033", true);
        tag.method_10569("CourseChapter", step);
        tag.method_10569("CourseTotal", CHAPTERS.size());
        // At step 16 there is no list entry, so fixed completion text replaces the title and hint;
        // without the size check, CHAPTERS.get(16) would throw.
        tag.method_10582("CourseTitle",
                step == CHAPTERS.size() ? "生态基地已完成" : CHAPTERS.get(step).title());
        tag.method_10582("CourseHint", step == CHAPTERS.size()
                ? "继续生存、繁殖、比较突变。奖励不会重复发放，动物不会自动变为你的宠物。"
                : CHAPTERS.get(step).hint());
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Checked once every 20 ticks.
            if (server.method_3780() % 20 != 0 || !enabled(server)) {
                return;
            }
            // A single ResearchProgress, taken from the server's method_30002 world, holds the
            // records of all players.
            ResearchProgress progress = ResearchProgress.get(server.method_30002());
            for (class_3222 player : server.method_3760().method_14571()) {
                // Players for whom either check is true are skipped entirely: they get no starter
                // kit and no chapter progress.
                if (player.method_7325() || player.method_7337()) {
                    continue;
                }
                class_2487 data = progress.record(player.method_5667());
                // The Course033Started flag makes the starter kit a one-time grant per player
                // record; it is written and saved before the items are handed out.
                if (!data.method_10577("Course033Started")) {
                    data.method_10556("Course033Started", true);
                    progress.method_80();
                    for (class_1799 stack : List.of(new class_1799(ModItems.RECIPE_HANDBOOK),
                            new class_1799(class_1802.field_8620, 12), new class_1799(class_1802.field_8725, 8),
                            new class_1799(class_1802.field_8469, 4), new class_1799(class_1802.field_8141, 4),
                            new class_1799(class_1802.field_27063, 4),
                            new class_1799(class_1802.field_8583, 16), new class_1799(class_1802.field_8229, 16),
                            new class_1799(class_1802.field_8810, 32), new class_1799(class_1802.field_8647))) {
                        player.method_31548().method_7398(stack);
                    }
                    player.method_7353(ModTexts049.text(
                            "欢迎来到复活研究营地。按U查看逐章任务；生存版只发普通手册，不发领材料的特殊手册。"), false);
                }
                // With camp micro-tasks on, chapters still advance, but no rewards or chapter
                // messages are sent.
                boolean micro = CampMicroTasks049.enabled(server);
                if (advance(player, progress) && !micro) {
                    // advance has already stored the new index, so subtracting one gives the
                    // chapter just finished: completing chapter 0 stores 1, and this grants
                    // rewards(0).
                    for (class_1799 reward : rewards(chapter(progress, player.method_5667()) - 1)) {
                        player.method_31548().method_7398(reward.method_7972());
                    }
                    player.method_7353(ModTexts049.text("研究章节完成，补给已发放。"), false);
                }
                if (micro) continue;
                int step = chapter(progress, player.method_5667());
                // Course033Shown holds the last chapter announced, so each hint is sent once
                // instead of every 20 ticks. The presence check makes sure chapter 0 is still
                // announced for a fresh record.
                if (data.method_10545("Course033Shown") && data.method_10550("Course033Shown") == step) {
                    continue;
                }
                data.method_10569("Course033Shown", step);
                progress.method_80();
                // Shown numbers are 1-based (step + 1 of 16); step 16 prints a separate completion
                // message.
                player.method_7353(step == CHAPTERS.size()
                                ? ModTexts049.text("全部16章完成！你已建立复活生态基地。")
                                : ModTexts049.text("第%s/16章 · %s：%s",
                                        step + 1,
                                        ModTexts049.text(CHAPTERS.get(step).title()),
                                        ModTexts049.text(CHAPTERS.get(step).hint())),
                        false);
            }
        });
    }
}
