/*
 * Tracks each player's chapter progress on the server as a stage number from 0 to 4, plus a set of
 * string flags, a set of sampled entity ids and a trust value, all kept in a StoryState record
 * read from the overworld's state. Gameplay hooks for joining, sampling, blueprint completion,
 * hatching, training, landmark proximity, stabilizer use and journal use each load the record and
 * check the stage or flags they need. They then add flags or advance the stage, call method_80 on
 * the state and message the player. Flag add calls that report whether a flag is new act as
 * once-only guards. The debug-command entry points overwrite the same record directly.
 */
package com.selsaria.phenotype.story;

import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.world.WorldContentBootstrap;
import com.selsaria.phenotype.world.WorldMapBootstrap;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** 章节流程服务端状态机：初始包、采样、蓝图、初飞、北方信号和 Boss 前置。 */
public final class StoryProgress {
    /**
     * Stage numbers are compared by order: recordSample tests stage > SAMPLING, and
     * observeLandmarks and onBossStabilizerUsed test stage < NORTH_SIGNAL, so renumbering changes
     * which events apply.
     */
    public static final int STAGE_PROLOGUE = 0;
    public static final int STAGE_SAMPLING = 1;
    public static final int STAGE_DESIGN = 2;
    public static final int STAGE_HATCHING = 3;
    public static final int STAGE_NORTH_SIGNAL = 4;

    private StoryProgress() {
    }

    public static void register() {
        // Hooks onJoin to each server join event, which is where the intro, the starter kit and
        // the current stage text are delivered.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            onJoin(player);
        });
    }

    /**
     * Can be called repeatedly: the intro and the starter kit are both gated on flags, so a later
     * call only resends the stage text. reset relies on this after clearing flags so that the kit
     * is handed out again.
     */
    public static void onJoin(class_3222 player) {
        // 世界内容关闭时不处理章节流程。
        if (!WorldContentBootstrap.isEnabled()) {
            return;
        }
        if (WorldContentBootstrap.isEnabled()) {
            WorldMapBootstrap.onPlayerJoin(player);
        }
        class_3218 world = player.method_5682().method_30002();
        // 章节数据放在世界持久状态中，同一存档和同一玩家 UUID 才能保持流程位置。
        StoryState state = StoryState.get(world);
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        // The && order matters: the intro flag is only added while the player is still at stage 0,
        // so a record that reaches stage 1 without the flag never gets the intro.
        if (record.stage() == STAGE_PROLOGUE && record.flags().add("prologue_intro")) {
            // 首次加入给序章引导；若旧档已到后续阶段则不重复打断现有进度。
            state.method_80();
            player.method_7353(class_2561.method_43471("story.genome_phenotype.intro"), false);
        }
        // Unlike the intro, this check ignores the stage, so a record moved forward by commands
        // before the first join still receives both items.
        if (record.flags().add("starter_kit")) {
            // starter_kit 只发一次；日志与采样器分别承载章节入口和生物样本捕获。
            player.method_31548().method_7398(new class_1799(ModItems.STORY_JOURNAL));
            player.method_31548().method_7398(new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            state.method_80();
            player.method_7353(class_2561.method_43471("story.genome_phenotype.starter_kit"), false);
        }
        // Every join that gets past the disabled check ends by sending the chapter text and the
        // action-bar objective for the current stage.
        sendStage(player, record);
    }

    /**
     * Counts distinct sampled entity types, and three distinct types finish sampling. Example:
     * pig, pig, cow, sheep shows 1/3, ignores the second pig, shows 2/3, then shows 3/3 and moves
     * to STAGE_DESIGN.
     */
    public static void recordSample(class_1657 player, class_1297 source) {
        // 世界内容关闭时忽略采样。
        if (!WorldContentBootstrap.isEnabled()) {
            return;
        }
        if (!(player instanceof class_3222 serverPlayer)) {
            // 采样只在服务端玩家上记录。
            return;
        }
        class_3218 world = serverPlayer.method_5682().method_30002();
        // 统一从主世界的保存数据读取记录。
        StoryState state = StoryState.get(world);
        StoryState.PlayerRecord record = state.getOrCreate(serverPlayer.method_5667());
        if (record.stage() > STAGE_SAMPLING) {
            // 已越过采样阶段时不再记录样本。
            return;
        }
        // 用实体类型注册 id 作为样本 id 去重。
        String sourceId = class_7923.field_41177.method_10221(source.method_5864()).toString();
        if (!record.sampleSources().add(sourceId)) {
            // 重复样本静默忽略。
            return;
        }
        if (record.stage() == STAGE_PROLOGUE) {
            // 第一条真实采样把阶段从 prologue 推到 sampling，之后再用数量决定是否完成。
            record.setStage(STAGE_SAMPLING);
        }
        state.method_80();
        // The action-bar message shows the count against a fixed target of 3, and that number must
        // stay in step with the threshold checked on the next line.
        serverPlayer.method_7353(class_2561.method_43469("story.genome_phenotype.sample_progress", record.sampleSources().size(), 3), true);
        if (record.sampleSources().size() >= 3) {
            // 采样完成后标记 flag 并进入 design 阶段。
            record.flags().add("sampling_complete");
            record.setStage(STAGE_DESIGN);
            state.method_80();
            sendStage(serverPlayer, record);
        }
    }

    /**
     * Only the given operator's record advances, and only from STAGE_DESIGN to STAGE_HATCHING. The
     * world argument is used only to reach the server, whose overworld state holds the record.
     */
    public static void onBlueprintCompleted(class_3218 world, UUID operator) {
        // 世界内容关闭时不推进章节。
        if (!WorldContentBootstrap.isEnabled()) {
            return;
        }
        if (operator == null) {
            // 没有操作者时不给任何玩家推进章节。
            return;
        }
        StoryState state = StoryState.get(world.method_8503().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(operator);
        if (record.stage() != STAGE_DESIGN) {
            // 只在 design 阶段推进。
            return;
        }
        record.flags().add("blueprint_complete");
        record.setStage(STAGE_HATCHING);
        state.method_80();
        notifyPlayer(world, operator, record);
    }

    /**
     * Records the first hatch but leaves the stage at STAGE_HATCHING, because only onTraining
     * moves it on. A null or empty trait adds no trait flag, and a repeat call with the same trait
     * changes no flags but still repeats the messages.
     */
    public static void onHatched(class_3218 world, UUID operator, String trait) {
        // 世界内容关闭时不推进章节。
        if (!WorldContentBootstrap.isEnabled()) {
            return;
        }
        if (operator == null) {
            // 没有操作者的孵化事件不记录。
            return;
        }
        StoryState state = StoryState.get(world.method_8503().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(operator);
        if (record.stage() != STAGE_HATCHING) {
            // 只在 hatching 阶段记录初次孵化。
            return;
        }
        record.flags().add("first_flying_white");
        if (trait != null && !trait.isEmpty()) {
            // 孵化出的性状记为玩家 flag。
            record.flags().add("trait:" + trait);
        }
        state.method_80();
        class_3222 player = world.method_8503().method_3760().method_14602(operator);
        if (player != null) {
            // 操作者在线时提示训练目标。
            player.method_7353(class_2561.method_43471("story.genome_phenotype.chapter_hatching"), false);
            player.method_7353(class_2561.method_43471("story.genome_phenotype.objective_training"), true);
        }
    }

    /**
     * Each boolean marks one kind of training seen in this call. Flags build up across calls, so
     * the ground run and the glide may arrive separately and in either order. Only the stage is
     * checked here, not the first_flying_white flag.
     */
    public static void onTraining(class_3222 player, boolean groundRun, boolean glide) {
        // 世界内容关闭时不处理训练。
        if (!WorldContentBootstrap.isEnabled()) {
            return;
        }
        class_3218 world = player.method_5682().method_30002();
        StoryState state = StoryState.get(world);
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        if (record.stage() != STAGE_HATCHING) {
            // 只在 hatching 阶段记录地面奔跑和滑翔训练。
            return;
        }
        // Using |= rather than || keeps both add calls running when both booleans are true in the
        // same call.
        boolean changed = false;
        if (groundRun) {
            changed |= record.flags().add("training_ground_run");
        }
        if (glide) {
            changed |= record.flags().add("training_glide");
        }
        if (!changed) {
            // 没有新进度时不重复提示。
            return;
        }
        state.method_80();
        if (record.flags().contains("training_ground_run") && record.flags().contains("training_glide")) {
            // 两项训练都完成才进入北方信号阶段。
            record.flags().add("training_complete");
            record.setStage(STAGE_NORTH_SIGNAL);
            state.method_80();
            notifyPlayer(world, player.method_5667(), record);
        } else {
            // Example: with only the ground run done, training_progress is sent to the action bar
            // with the values 1 and 0.
            player.method_7353(class_2561.method_43469("story.genome_phenotype.training_progress", record.flags().contains("training_ground_run") ? 1 : 0, record.flags().contains("training_glide") ? 1 : 0), true);
        }
    }

    /**
     * Compares the player's exact coordinates with landmark block centers. Both reveals can fire
     * in the same call, because the crater test reads the north_signal flag that the first test
     * may have just added.
     */
    public static void observeLandmarks(class_3222 player) {
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            // 地标只在主世界中检测。
            return;
        }
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        if (record.stage() < STAGE_NORTH_SIGNAL) {
            // 北方信号阶段之前不检测地标。
            return;
        }
        // Uses a 28-block radius, and the flag add call makes the trust bonus of 5 a one-time
        // award.
        if (near(player, LandmarkId.SIGNAL_TOWER, 28.0) && record.flags().add("north_signal")) {
            // 解锁北方信号是 Boss 前置链路的入口，同时给少量信任累积。
            record.addTrust(5);
            state.method_80();
            player.method_7353(class_2561.method_43471("story.genome_phenotype.signal_observed"), false);
        }
        // Uses a 42-block radius and requires north_signal, so the crater can never be revealed
        // before the signal tower.
        if (record.flags().contains("north_signal") && near(player, LandmarkId.BOSS_CRATER, 42.0) && record.flags().add("boss_crater_revealed")) {
            // 观测到信号后才揭示陨坑。
            state.method_80();
            player.method_7353(class_2561.method_43471("story.genome_phenotype.boss_crater_revealed"), false);
            player.method_7353(class_2561.method_43471("story.genome_phenotype.objective_stabilizers"), true);
        }
    }

    /**
     * The return value tells the caller whether the use was handled. It is false outside the
     * overworld, before STAGE_NORTH_SIGNAL, or away from every stabilizer spot. It is true for the
     * locked message and for any matched spot, including spots that were already counted.
     */
    public static boolean onBossStabilizerUsed(class_3222 player, class_2338 pos) {
        if (player.method_51469().method_27983() != class_1937.field_25179) {
            // 稳定器只在主世界生效。
            return false;
        }
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        if (record.stage() < STAGE_NORTH_SIGNAL) {
            // 北方信号阶段之前不处理稳定器。
            return false;
        }
        if (!record.flags().contains("north_signal")) {
            // 未观测信号塔时只提示稳定器尚未解锁。
            player.method_7353(class_2561.method_43471("story.genome_phenotype.boss_stabilizer_locked"), true);
            return true;
        }
        // 三处稳定器按相对陨坑锚点的偏移识别。
        LandmarkId[] ids = {LandmarkId.BOSS_CRATER};
        class_2338 anchor = WorldMapLayout.landmarkPos(ids[0]);
        String key;
        // Spots are tried in order, and each matches within 9 blocks of its offset point. Example:
        // a crater anchor at (100, 64, 200) puts the north point at (97, 63, 178), so a use at
        // (97, 63, 185) is 7 blocks away and counts as north.
        if (near(pos, anchor.method_10069(-3, -1, -22), 9.0)) {
            key = "boss_stabilizer_north";
        } else if (near(pos, anchor.method_10069(-3, -1, 18), 9.0)) {
            key = "boss_stabilizer_south";
        } else if (near(pos, anchor.method_10069(-22, -1, -3), 9.0)) {
            key = "boss_stabilizer_west";
        } else {
            return false;
        }
        if (record.flags().add(key)) {
            // 稳定器独立记 flag，但不单独推进 stage；三个点齐备后才打开封印。
            record.addTrust(8);
            state.method_80();
            int count = stabilizerCount(record);
            player.method_7353(class_2561.method_43469("story.genome_phenotype.stabilizer_progress", count, 3), true);
            if (count >= 3 && record.flags().add("boss_seal_broken")) {
                // 三处齐备后打破封印并生成 Boss。
                state.method_80();
                player.method_7353(class_2561.method_43471("story.genome_phenotype.boss_seal_broken"), false);
                // The spawn result is not checked here. If it fails, the seal stays broken and
                // boss_spawned is removed again, so the public spawnBoss can later retry.
                spawnBoss(player, state, record);
            }
        }
        return true;
    }

    /**
     * Entry point for the spawn_boss command. It returns false when the seal is intact, when
     * boss_spawned is already set, or when creating or adding the entity fails.
     */
    public static boolean spawnBoss(class_3222 player) {
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        if (!record.flags().contains("boss_seal_broken")) {
            // 必须先打破封印才能生成 Boss。
            return false;
        }
        return spawnBoss(player, state, record);
    }

    private static boolean spawnBoss(class_3222 player, StoryState state, StoryState.PlayerRecord record) {
        // The boss_spawned flag is claimed before the entity is created and removed again on each
        // failure path, so a failed attempt leaves the record free to retry.
        if (!record.flags().add("boss_spawned")) {
            // boss_spawned flag 保证 Boss 只生成一次。
            return false;
        }
        class_3218 world = player.method_5682().method_30002();
        // The boss is always created in the overworld, the only world where stabilizers are
        // accepted.
        MammothEntity boss = ModEntities.MAMMOTH.method_5883(world);
        if (boss == null) {
            record.flags().remove("boss_spawned");
            return false;
        }
        // 在陨坑锚点上方生成魔化猛犸象。
        class_2338 anchor = WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER);
        // Placed one block above the anchor block and centered on it, facing yaw 180.
        boss.method_5808(anchor.method_10263() + 0.5, anchor.method_10264() + 1.0, anchor.method_10260() + 0.5, 180.0F, 0.0F);
        boss.setEnchanted(true);
        boss.method_5665(class_2561.method_43471("entity.genome_phenotype.corrupted_mammoth"));
        boss.method_5880(true);
        if (!world.method_8649(boss)) {
            record.flags().remove("boss_spawned");
            return false;
        }
        state.method_80();
        player.method_7353(class_2561.method_43471("story.genome_phenotype.boss_spawned"), false);
        return true;
    }

    /**
     * At stage 0, the journal shows the prologue texts and advances the player to STAGE_SAMPLING
     * before any sample exists. At later stages it only displays texts for the current stage.
     */
    public static void useJournal(class_3222 player) {
        class_3218 world = player.method_5682().method_30002();
        StoryState state = StoryState.get(world);
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        if (record.stage() == STAGE_PROLOGUE) {
            // 序章阶段打开日志时显示序章内容，并推进到采样阶段。
            player.method_7353(class_2561.method_43471(chapterKey(record.stage())), false);
            player.method_7353(class_2561.method_43471(objectiveKey(record.stage())), false);
            player.method_7353(class_2561.method_43471(scienceKey(record.stage())), false);
            record.setStage(STAGE_SAMPLING);
            state.method_80();
            sendStage(player, record);
            return;
        }
        player.method_7353(class_2561.method_43471(chapterKey(record.stage())), false);
        // After a hatch, the hatching stage shows the training texts instead of its usual
        // objective, because the stage number stays at STAGE_HATCHING until training completes.
        boolean training = record.stage() == STAGE_HATCHING && record.flags().contains("first_flying_white");
        player.method_7353(class_2561.method_43471(training ? "story.genome_phenotype.objective_training" : objectiveKey(record.stage())), false);
        player.method_7353(class_2561.method_43471(training ? "story.genome_phenotype.science_training" : scienceKey(record.stage())), false);
    }

    public static String status(class_3222 player) {
        StoryState.PlayerRecord record = record(player);
        // The stage name is resolved on the server through getString, giving for example the
        // translated name followed by " | 2/3 samples | trust=5".
        return class_2561.method_43471(stageKey(record.stage())).getString() + " | " + record.sampleSources().size() + "/3 samples | trust=" + record.trust();
    }

    public static String bossStatus(class_3222 player) {
        StoryState.PlayerRecord record = record(player);
        // Example after two stabilizers: signal_ok | stabilizers=2/3 | seal=active | boss=pending.
        return (record.flags().contains("north_signal") ? "signal_ok" : "signal_pending") + " | stabilizers=" + stabilizerCount(record) + "/3 | seal=" + (record.flags().contains("boss_seal_broken") ? "broken" : "active") + " | boss=" + (record.flags().contains("boss_spawned") ? "spawned" : "pending");
    }

    public static int stage(class_3222 player) {
        return record(player).stage();
    }

    public static void reset(class_3222 player) {
        // 重置阶段、样本、flag 并扣减信任，然后按加入流程重新处理。
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        record.setStage(STAGE_PROLOGUE);
        record.sampleSources().clear();
        record.flags().clear();
        record.addTrust(-100);
        state.method_80();
        // onJoin now sees a stage 0 record with no flags, so it resends the intro and hands out a
        // new journal and sampler. When world content is disabled, onJoin returns first and
        // nothing is given.
        onJoin(player);
    }

    /**
     * Sets the number with no validation and no flag changes. Setting 4 therefore leaves
     * north_signal unset, so stabilizers stay locked until the signal tower is observed.
     */
    public static void setStage(class_3222 player, int stage) {
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        record.setStage(stage);
        state.method_80();
        sendStage(player, record);
    }

    /**
     * Debug shortcuts keyed by objective name. Unknown names return false before method_80 and
     * change nothing. hatch_flying_white jumps straight to STAGE_NORTH_SIGNAL without the training
     * flags, and north_signal sets the flag that unlocks stabilizers.
     */
    public static boolean completeObjective(class_3222 player, String objective) {
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        switch (objective) {
            case "sample_three":
                // Fixed entity ids fill the sample set so the status reads 3/3.
                record.sampleSources().add("minecraft:pig");
                record.sampleSources().add("minecraft:cow");
                record.sampleSources().add("minecraft:sheep");
                record.flags().add("sampling_complete");
                record.setStage(STAGE_DESIGN);
                break;
            case "design_blueprint":
                record.flags().add("blueprint_complete");
                record.setStage(STAGE_HATCHING);
                break;
            case "hatch_flying_white":
                record.flags().add("first_flying_white");
                record.setStage(STAGE_NORTH_SIGNAL);
                break;
            case "north_signal":
                record.flags().add("north_signal");
                record.setStage(STAGE_NORTH_SIGNAL);
                break;
            default:
                return false;
        }
        state.method_80();
        sendStage(player, record);
        return true;
    }

    public static void unlockAll(class_3222 player) {
        // 直接解锁到北方信号阶段，不发放物品或生成实体。
        StoryState state = StoryState.get(player.method_5682().method_30002());
        StoryState.PlayerRecord record = state.getOrCreate(player.method_5667());
        record.sampleSources().add("minecraft:pig");
        record.sampleSources().add("minecraft:cow");
        record.sampleSources().add("minecraft:sheep");
        record.flags().add("sampling_complete");
        record.flags().add("blueprint_complete");
        record.flags().add("first_flying_white");
        // Adding north_signal lets stabilizers work at once, but boss_crater_revealed is still
        // left for observeLandmarks to set.
        record.flags().add("north_signal");
        record.setStage(STAGE_NORTH_SIGNAL);
        state.method_80();
        sendStage(player, record);
    }

    private static StoryState.PlayerRecord record(class_3222 player) {
        // Reads also go through getOrCreate, so status, bossStatus or stage on a player with no
        // record creates one without calling method_80.
        return StoryState.get(player.method_5682().method_30002()).getOrCreate(player.method_5667());
    }

    private static boolean near(class_3222 player, LandmarkId id, double radius) {
        return near(player.method_23317(), player.method_23318(), player.method_23321(), WorldMapLayout.landmarkPos(id), radius);
    }

    private static boolean near(class_2338 pos, class_2338 target, double radius) {
        // A block position is measured from its center, so block-to-block checks compare center to
        // center.
        return near(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, target, radius);
    }

    private static boolean near(double x, double y, double z, class_2338 target, double radius) {
        // Compares squared distances, so no square root is needed. Example: with radius 28, dx 20,
        // dy 0 and dz 19 give 761, which is at most 784, so the point counts as near.
        double dx = x - (target.method_10263() + 0.5);
        double dy = y - (target.method_10264() + 0.5);
        double dz = z - (target.method_10260() + 0.5);
        return dx * dx + dy * dy + dz * dz <= radius * radius;
    }

    private static int stabilizerCount(StoryState.PlayerRecord record) {
        int count = 0;
        // 稳定器 flag 共享前缀，集中计数。
        for (String flag : record.flags()) {
            if (flag.startsWith("boss_stabilizer_")) {
                count++;
            }
        }
        return count;
    }

    private static void notifyPlayer(class_3218 world, UUID uuid, StoryState.PlayerRecord record) {
        class_3222 player = world.method_8503().method_3760().method_14602(uuid);
        if (player != null) {
            // 玩家离线时不提示，下次加入时由 onJoin 发送当前阶段。
            sendStage(player, record);
        }
    }

    private static void sendStage(class_3222 player, StoryState.PlayerRecord record) {
        // 发送章节文本，并在动作栏显示当前目标。
        player.method_7353(class_2561.method_43471(chapterKey(record.stage())), false);
        player.method_7353(class_2561.method_43471(objectiveKey(record.stage())), true);
    }

    private static String stageKey(int stage) {
        // 状态输出使用的阶段名翻译键。
        return "story.genome_phenotype.stage_" + switch (stage) {
            case STAGE_SAMPLING -> "sampling";
            case STAGE_DESIGN -> "design";
            case STAGE_HATCHING -> "hatching";
            case STAGE_NORTH_SIGNAL -> "north_signal";
            default -> "prologue";
        };
    }

    /**
     * Uses the same mapping as stageKey, and stage numbers outside 1..4 fall back to the prologue
     * text. objectiveKey and scienceKey below follow the same pattern.
     */
    private static String chapterKey(int stage) {
        return "story.genome_phenotype.chapter_" + switch (stage) {
            case STAGE_SAMPLING -> "sampling";
            case STAGE_DESIGN -> "design";
            case STAGE_HATCHING -> "hatching";
            case STAGE_NORTH_SIGNAL -> "north_signal";
            default -> "prologue";
        };
    }

    private static String objectiveKey(int stage) {
        return "story.genome_phenotype.objective_" + switch (stage) {
            case STAGE_SAMPLING -> "sampling";
            case STAGE_DESIGN -> "design";
            case STAGE_HATCHING -> "hatching";
            case STAGE_NORTH_SIGNAL -> "north_signal";
            default -> "prologue";
        };
    }

    private static String scienceKey(int stage) {
        return "story.genome_phenotype.science_" + switch (stage) {
            case STAGE_SAMPLING -> "sampling";
            case STAGE_DESIGN -> "design";
            case STAGE_HATCHING -> "hatching";
            case STAGE_NORTH_SIGNAL -> "north_signal";
            default -> "prologue";
        };
    }

}
