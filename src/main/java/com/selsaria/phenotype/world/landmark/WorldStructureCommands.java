/*
 * Registers a permission-gated "genome_world" command tree of world-building diagnostics and
 * one-off construction actions. Each handler returns 1 on success and 0 on failure or refusal, so
 * the command result can be tested. Most handlers first pass the world through
 * WorldMapCompatibility.inspect and stop without touching anything if it is not compatible. They
 * then read or advance the per-world WorldMapState; the painting commands call ensureCurrent with
 * the world seed before StoryChunkPainter.paintIncremental advances a persisted per-chunk cursor,
 * while the status commands only read it.
 */
package com.selsaria.phenotype.world.landmark;

import com.selsaria.phenotype.world.ConstructionContract;
import com.selsaria.phenotype.world.WorldMapCompatibility;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.WorldMapState;
import com.selsaria.phenotype.world.region.StoryChunkPainter;
import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WaterVerifier;
import com.selsaria.phenotype.world.region.WorldRegionResolver;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** 世界构建诊断命令。 */
public final class WorldStructureCommands {
    /**
     * Template id used by the river_checkpoint test command; the missing-structure error message
     * quotes the same namespace and path.
     */
    private static final class_2960 RIVER_CHECKPOINT = new class_2960("genome_phenotype", "common/river_checkpoint");
    private WorldStructureCommands() {}
    /**
     * Only subscribes to the callback; the tree itself is built each time the callback fires, and
     * the registry and environment arguments are ignored.
     */
    public static void register() { CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> register(dispatcher)); }
    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires gate sits on the root literal, so every subcommand below inherits it.
        // "contract" both runs on its own and accepts an "at x y z" child whose integer arguments
        // have no bounds. "tp" takes a single word, so a landmark name containing spaces cannot be
        // typed.
        dispatcher.register(class_2170.method_9247("genome_world").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("test_structure").then(class_2170.method_9247("river_checkpoint").executes(context -> placeRiverCheckpoint(context.getSource()))))
                .then(class_2170.method_9247("world_check").executes(context -> checkWorld(context.getSource())))
                .then(class_2170.method_9247("paint_chunk").executes(context -> paintChunk(context.getSource())))
                .then(class_2170.method_9247("step").executes(context -> stepOneBlock(context.getSource())))
                .then(class_2170.method_9247("status").executes(context -> worldStatus(context.getSource())))
                .then(class_2170.method_9247("profile").executes(context -> terrainProfile(context.getSource())))
                .then(class_2170.method_9247("verify").then(class_2170.method_9247("water").executes(context -> verifyWater(context.getSource()))))
                .then(class_2170.method_9247("tp").then(class_2170.method_9244("landmark", StringArgumentType.word()).executes(context -> teleportLandmark(context.getSource(), StringArgumentType.getString(context, "landmark")))))
                .then(class_2170.method_9247("queue").executes(context -> queueStatus(context.getSource())))
                .then(class_2170.method_9247("contract").executes(context -> contractStatus(context.getSource()))
                        .then(class_2170.method_9247("at").then(class_2170.method_9244("x", IntegerArgumentType.integer())
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer()).then(class_2170.method_9244("z", IntegerArgumentType.integer())
                        .executes(context -> contractAt(context.getSource(), IntegerArgumentType.getInteger(context, "x"),
                        IntegerArgumentType.getInteger(context, "y"), IntegerArgumentType.getInteger(context, "z"))))))))
                .then(class_2170.method_9247("verify_landmarks").executes(context -> verifyLandmarks(context.getSource()))));
    }

    /**
     * Read-only: this reports compatibility but never creates or initialises map state, and it
     * returns 1 only when the world is compatible.
     */
    private static int checkWorld(class_2168 source) {
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(source.method_9225());
        source.method_9226(() -> class_2561.method_43470("冻土回声世界检查：" + report.summary()), false);
        if (report.compatible()) {
            source.method_9226(() -> class_2561.method_43470("该世界可作为超平坦底层，地图状态将在安全入口初始化。"), false);
            return 1;
        }
        source.method_9213(class_2561.method_43470("该世界不会被大型世界系统改写；请在主世界使用超平坦生成器。"));
        return 0;
    }

    /**
     * Writes at most 256 blocks into the player's current chunk per invocation; any remaining work
     * resumes from the persisted cursor on later ticks.
     */
    private static int paintChunk(class_2168 source) {
        class_3222 player = source.method_44023();
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(player.method_51469());
        if (!report.compatible()) { source.method_9213(class_2561.method_43470("当前世界不是可施工的主世界超平坦底层。")); return 0; }
        WorldMapState state = WorldMapState.get(player.method_51469());
        // The state is brought in line with the world seed before painting, as in stepOneBlock, so
        // the painter works from the current seed.
        state.ensureCurrent(player.method_51469().method_8412());
        int placed = StoryChunkPainter.paintIncremental(player.method_51469(), player.method_31476(), state, 256);
        // Zero blocks placed alone is not a failure. With placed 0 and the chunk unpainted, the
        // chunk stalled and the command returns 0. With placed 0 and the chunk already painted, it
        // reports completion and returns 1.
        if (placed == 0 && !state.isChunkPainted(player.method_31476())) {
            source.method_9213(class_2561.method_43470("当前区块未推进：可能未加载、越界、含受保护方块，或有其他区块正在施工。"));
            return 0;
        }
        if (state.isChunkPainted(player.method_31476())) source.method_9226(() -> class_2561.method_43470("当前区块已完成逐方块施工。"), false);
        else source.method_9226(() -> class_2561.method_43470("本次逐方块施工写入 " + placed + " 个方块；施工游标已持久化，将在后续 tick 继续。"), false);
        return 1;
    }

    /**
     * Same flow as paintChunk but with a budget of one block. Unlike paintChunk, it returns 1 only
     * when a block was actually written, so stepping an already finished chunk returns 0 without
     * an error message.
     */
    private static int stepOneBlock(class_2168 source) {
        class_3222 player = source.method_44023(); class_3218 world = player.method_51469();
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(world);
        if (!report.compatible()) { source.method_9213(class_2561.method_43470("当前世界不是可施工的主世界超平坦底层。")); return 0; }
        WorldMapState state = WorldMapState.get(world); state.ensureCurrent(world.method_8412());
        int placed = StoryChunkPainter.paintIncremental(world, player.method_31476(), state, 1);
        if (placed == 0 && !state.isChunkPainted(player.method_31476())) { source.method_9213(class_2561.method_43470("单步未推进：当前区块未加载、越界、受保护，或已有其他区块在施工。")); return 0; }
        // An activeChunkKey of Long.MIN_VALUE is the sentinel for no active chunk and is shown as
        // finished; otherwise describeCursor formats the cursor.
        source.method_9226(() -> class_2561.method_43470("单步写入 " + placed + " 个方块；当前游标：" + (state.activeChunkKey() == Long.MIN_VALUE ? "完成" : describeCursor(state))), false);
        return placed > 0 ? 1 : 0;
    }

    /**
     * Purely informational: an incompatible world is described and still returns 1. ensureCurrent
     * is not called, so the counters are shown exactly as stored.
     */
    private static int worldStatus(class_2168 source) {
        class_3218 world = source.method_9225();
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(world);
        if (!report.compatible()) { source.method_9226(() -> class_2561.method_43470("冻土回声世界：" + report.summary() + "；模组不会修改此维度。"), false); return 1; }
        WorldMapState state = WorldMapState.get(world);
        // A non-sentinel key is unpacked into a class_1923 only so that it prints as a chunk
        // position.
        String active = state.activeChunkKey() == Long.MIN_VALUE ? "无" : String.valueOf(new class_1923(state.activeChunkKey()));
        source.method_9226(() -> class_2561.method_43470("冻土回声 v" + state.mapVersion() + " | 已绘制区块 " + state.paintedChunkCount() + " | 待处理 " + state.queuedChunkCount() + " | 当前 " + active + " | 已写入方块 " + state.blocksWritten() + " | 保护跳过列 " + state.protectedColumnsSkipped() + " | 出生核心 " + (state.spawnCoreReady() ? "完成" : "施工中")), false);
        source.method_9226(() -> class_2561.method_43470("已放置地标：" + state.placedLandmarks()), false);
        return 1;
    }

    /**
     * Checks chunks within radius 4 of the player's chunk; per the message, only loaded and
     * already painted chunks are examined. The result is 1 exactly when the report is clean.
     */
    private static int verifyWater(class_2168 source) {
        class_3222 player = source.method_44023(); class_3218 world = player.method_51469();
        WorldMapCompatibility.Report compatibility = WorldMapCompatibility.inspect(world);
        if (!compatibility.compatible()) { source.method_9213(class_2561.method_43470("当前世界不是可施工的主世界超平坦底层。")); return 0; }
        WaterVerifier.Report report = WaterVerifier.verifyLoaded(world, WorldMapState.get(world), player.method_31476(), 4);
        source.method_9226(() -> class_2561.method_43470("水体检查（仅已加载且已绘制区块）：" + report.summary()), false);
        if (!report.clean()) source.method_9213(class_2561.method_43470("发现水体异常，请先暂停施工并检查对应区块。"));
        return report.clean() ? 1 : 0;
    }

    private static int terrainProfile(class_2168 source) {
        class_3222 player = source.method_44023(); class_3218 world = player.method_51469();
        WorldMapCompatibility.Report compatibility = WorldMapCompatibility.inspect(world);
        if (!compatibility.compatible()) { source.method_9213(class_2561.method_43470("当前世界不是可施工的主世界超平坦底层。")); return 0; }
        // Heights come from WorldRegionResolver.sample with the seed, not from blocks in the
        // world, so this shows the planned terrain rather than what has been built so far.
        int cx = player.method_31477(); int cz = player.method_31479(); int min = Integer.MAX_VALUE; int max = Integer.MIN_VALUE; long seed = world.method_8412();
        TerrainProfile center = WorldRegionResolver.sample(seed, cx, cz);
        // Both bounds are inclusive, giving 17 samples per axis and 289 in total, which matches
        // the 17×17 label. Example: a player at x=100 is sampled from 92 to 108.
        for (int x = cx - 8; x <= cx + 8; x++) for (int z = cz - 8; z <= cz + 8; z++) {
            int y = WorldRegionResolver.sample(seed, x, z).surfaceY(); min = Math.min(min, y); max = Math.max(max, y);
        }
        // min and max are reassigned in the loop, so effectively final copies are needed before
        // the message lambda can capture them.
        int low = min; int high = max;
        source.method_9226(() -> class_2561.method_43470("地形剖面：区域 " + center.region() + " | 当前高度 Y=" + center.surfaceY() + " | 周围 17×17 高度 Y=" + low + ".." + high + " | 高差 " + (high-low)), false);
        return 1;
    }

    /**
     * The name matches either a landmark's id() or its enum constant name, ignoring case; the
     * first constant in values() order that matches wins.
     */
    private static int teleportLandmark(class_2168 source, String name) {
        class_3222 player = source.method_44023(); LandmarkId target = null;
        for (LandmarkId id : LandmarkId.values()) if (id.id().equalsIgnoreCase(name) || id.name().equalsIgnoreCase(name)) { target = id; break; }
        // On no match, the error lists the keys of WorldMapLayout.landmarks() as the accepted
        // names.
        if (target == null) { source.method_9213(class_2561.method_43470("未知地标：" + name + "；可用：" + WorldMapLayout.landmarks().keySet())); return 0; }
        // The player lands at the block centre, one above the landmark position: (10, 64, -5)
        // becomes (10.5, 65.0, -4.5). target is reassigned in the loop, so the copy named resolved
        // is what the lambda captures.
        class_2338 pos = WorldMapLayout.landmarkPos(target); player.method_5859(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5); LandmarkId resolved = target;
        source.method_9226(() -> class_2561.method_43470("已传送到 " + resolved.id() + "（" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + "）"), false);
        return 1;
    }

    /**
     * Unlike worldStatus, this rejects an incompatible world with an error and returns 0.
     */
    private static int queueStatus(class_2168 source) {
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(source.method_9225());
        if (!report.compatible()) { source.method_9213(class_2561.method_43470("当前世界不是可施工的主世界超平坦底层。")); return 0; }
        WorldMapState state = WorldMapState.get(source.method_9225());
        boolean hasActive = state.activeChunkKey() != Long.MIN_VALUE;
        String active = hasActive ? String.valueOf(new class_1923(state.activeChunkKey())) : "无";
        // describeCursor runs only when a chunk is active, so the phase and column fields it reads
        // belong to a live cursor.
        String cursor = hasActive ? describeCursor(state) : "无";
        source.method_9226(() -> class_2561.method_43470("世界队列：已绘制 " + state.paintedChunkCount() + "，待处理 " + state.queuedChunkCount() + "，当前逐方块区块 " + active + "，游标 " + cursor + "，出生核心 " + (state.spawnCoreReady() ? "完成" : "未完成")), false);
        return 1;
    }

    /**
     * Any exception while reading the embedded manifest becomes a chat error and a result of 0. A
     * key absent from the map prints as "null" through string concatenation.
     */
    private static int contractStatus(class_2168 source) {
        try {
            Map<String, String> manifest = ConstructionContract.manifest();
            source.method_9226(() -> class_2561.method_43470("V16 逐方块合同已嵌入模组：种子 " + manifest.get("seed")
                    + " | 指令 " + manifest.get("instruction_rows") + " | 最终方块 "
                    + manifest.get("resolved_non_air_blocks") + " | SHA " + manifest.get("resolved_sha256")), false);
            return 1;
        } catch (Exception exception) {
            source.method_9213(class_2561.method_43470("无法读取模组内 V16 逐方块合同：" + exception.getMessage()));
            return 0;
        }
    }

    /**
     * Returns 1 both for coordinates outside the contract, which is informational, and for a
     * matching block. It returns 0 on a mismatch or on an exception.
     */
    private static int contractAt(class_2168 source, int x, int y, int z) {
        try {
            Optional<ConstructionContract.ResolvedBlock> expected = ConstructionContract.resolvedAt(x, y, z);
            if (expected.isEmpty()) {
                source.method_9226(() -> class_2561.method_43470("该坐标不属于 V16 最终建筑合同：" + x + "," + y + "," + z), false);
                return 1;
            }
            ConstructionContract.ResolvedBlock block = expected.get();
            // The live value is the id that class_7923.field_41175 assigns to the block read at
            // the given position, and it is compared as a string with the contract's stateId.
            String live = class_7923.field_41175.method_10221(source.method_9225().method_8320(new class_2338(x, y, z)).method_26204()).toString();
            source.method_9226(() -> class_2561.method_43470("V16 合同 " + x + "," + y + "," + z + " = " + block.stateId()
                    + " | 来源 " + block.source() + " | 胜出序号 " + block.winningSequence()
                    + " | 当前世界 " + live), false);
            return block.stateId().equals(live) ? 1 : 0;
        } catch (Exception exception) {
            source.method_9213(class_2561.method_43470("读取 V16 方块合同失败：" + exception.getMessage()));
            return 0;
        }
    }

    /**
     * Maps phase numbers 0 to 8 to stage labels and shows any other number as "阶段" plus the
     * number. In phase 8 with a structure landmark set, it shows landmark, module and block
     * indices. Otherwise it shows the column out of 256, one per column of a 16×16 chunk, and the
     * Y level; for example, phase 2 at column 37, Y 60 gives "地层 列37/256 Y=60".
     */
    private static String describeCursor(WorldMapState state) {
        String phase = switch (state.activePhase()) { case 0 -> "准备"; case 1 -> "清理旧表层"; case 2 -> "地层"; case 3 -> "地表"; case 4 -> "清水面"; case 5 -> "填水"; case 6 -> "道路/桥墩"; case 7 -> "景观"; case 8 -> "建筑"; default -> "阶段" + state.activePhase(); };
        if (state.activePhase() == 8 && !state.activeStructureLandmark().isEmpty()) return phase + " " + state.activeStructureLandmark() + " 模块" + state.activeStructureModule() + " 方块" + state.activeStructureBlock();
        return phase + " 列" + state.activeColumn() + "/256 Y=" + state.activeY();
    }

    /**
     * Inspects the current world's landmark structure resources and returns 1 exactly when
     * missingCount is zero; otherwise it lists the missing modules.
     */
    private static int verifyLandmarks(class_2168 source) {
        LandmarkStructurePlacer.PlacementReport report = LandmarkStructurePlacer.inspect(source.method_9225());
        if (report.missingCount() == 0) source.method_9226(() -> class_2561.method_43470("地标结构资源完整。"), false);
        else source.method_9226(() -> class_2561.method_43470("地标仍缺少 " + report.missingCount() + " 个结构模块；缺失项：" + report.missingModules()), false);
        return report.missingCount() == 0 ? 1 : 0;
    }

    private static int placeRiverCheckpoint(class_2168 source) {
        class_3222 player = source.method_44023();
        class_2338 origin = player.method_24515().method_10084();
        // Checking for the template before placing it lets a missing resource get its own message,
        // separate from a placement failure.
        if (LandmarkStructureLoader.find(player.method_51469(), RIVER_CHECKPOINT).isEmpty()) {
            source.method_9213(class_2561.method_43470("结构缺失：genome_phenotype:common/river_checkpoint；请先完成 T4 导出 NBT"));
            return 0;
        }
        // The structure is always placed with the fixed rotation class_2470.field_11467, at an
        // origin derived from the player's block position. The success message notes that entities
        // are not imported from the NBT.
        boolean placed = LandmarkStructureLoader.place(player.method_51469(), RIVER_CHECKPOINT, origin, class_2470.field_11467);
        if (!placed) { source.method_9213(class_2561.method_43470("结构放置失败：目标区块未准备或 NBT 无法解析")); return 0; }
        source.method_9226(() -> class_2561.method_43470("已放置试点结构 river_checkpoint（实体未从 NBT 导入）"), false);
        return 1;
    }
}
