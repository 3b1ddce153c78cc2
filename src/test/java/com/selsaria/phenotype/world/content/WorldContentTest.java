/*
 * Exercises the story map with world content on, each body running in its own server through
 * Host.run, on the story seed with the flat generator unless it says otherwise. The bodies cover
 * the join hook, the background painter's tick by tick work, the genome_world and genome_story
 * commands, and story events driven by ticks and block use. They also cover refusal of worlds with
 * another generator or seed, and commands sent from the console. Chat is compared through tr and
 * chat, which render text as the client shows it, so the expected strings follow the translation
 * files rather than the keys.
 */
package com.selsaria.phenotype.world.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.story.StoryProgress;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.world.ConstructionContract;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.WorldMapState;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.SurfacePainter;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5, 6 and 31 with -Dgenome.worldContent=true, on the started stand-in server. */
class WorldContentTest {
    /**
     * The story seed; a world on any other seed, such as 0 in incompatibleWorldRefusedBody, is
     * left unchanged.
     */
    private static final long SEED = 20260906L;

    @BeforeAll
    static void enable() {
        System.setProperty("genome.worldContent", "true");
    }

    @Test void joinHook() throws Throwable { Host.run(WorldContentTest.class, "joinHookBody"); }
    @Test void backgroundPainter() throws Throwable { Host.run(WorldContentTest.class, "backgroundPainterBody"); }
    @Test void genomeWorldCommands() throws Throwable { Host.run(WorldContentTest.class, "genomeWorldCommandsBody"); }
    @Test void genomeStoryCommands() throws Throwable { Host.run(WorldContentTest.class, "genomeStoryCommandsBody"); }
    @Test void storyWorldEvents() throws Throwable { Host.run(WorldContentTest.class, "storyWorldEventsBody"); }
    @Test void incompatibleWorldRefused() throws Throwable { Host.run(WorldContentTest.class, "incompatibleWorldRefusedBody"); }
    @Test void commandErrorPaths() throws Throwable { Host.run(WorldContentTest.class, "commandErrorPathsBody"); }

    /** The text of a translation key as the player's client shows it. */
    static String tr(String key, Object... args) {
        return TestServer.shown(class_2561.method_43469(key, args));
    }

    static List<String> chat(class_3222 player) {
        // Turns each component the player received into its shown text, in arrival order, so tests
        // can call contains with plain strings.
        return player.receivedMessages().stream().map(TestServer::shown).toList();
    }

    static TestServer flatServer(String name) {
        // This generator is the one world_check reports as compatible_flat, and on this seed it
        // gives a world the mod paints.
        return TestServer.start(name, SEED, new class_2897());
    }

    /** Ticks until the spawn core (the 5 x 5 chunks around spawn) is painted. */
    static int tickUntilSpawnCore(TestServer s, WorldMapState state) {
        int ticks = 0;
        // The 2000 tick cap turns a painter that never finishes into a failed assertion instead of
        // a hung test.
        while (!state.spawnCoreReady() && ticks < 2000) {
            s.tick(1);
            ticks++;
        }
        assertTrue(state.spawnCoreReady(), "spawn core painted within " + ticks + " ticks");
        // The tick count is returned so callers can see how long the core took.
        return ticks;
    }

    /** Job 31, join hook: a first join queues the spawn core, moves the player to spawn and says so; the story kit comes too. */
    static void joinHookBody() {
        try (TestServer s = flatServer("wc-join")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            List<String> chat = chat(p);
            assertTrue(chat.contains(tr("message.genome_phenotype.world_core_preparing")), chat.toString());
            assertTrue(chat.contains(tr("story.genome_phenotype.intro")) && chat.contains(tr("story.genome_phenotype.starter_kit")), chat.toString());
            assertEquals(1, p.method_31548().method_18861(ModItems.STORY_JOURNAL));
            assertEquals(1, p.method_31548().method_18861(ModItems.BIOLOGICAL_SAMPLER));
            assertEquals(WorldMapLayout.SPAWN, w.method_43126());
            // SPAWN is at x 0, z 375; the player stands at the centre of the block, hence the 0.5
            // offsets.
            assertEquals(new class_243(0.5, 70, 375.5), p.method_19538());
            WorldMapState state = WorldMapState.get(w);
            // A first join records map version 16; before any join, the console status in
            // commandErrorPathsBody still reports v0.
            assertEquals(16, state.mapVersion());
            // Only a lower bound is checked, since the queue can hold more than the 81 core
            // chunks.
            assertTrue(state.queuedChunkCount() >= 81, "9 x 9 spawn core queued: " + state.queuedChunkCount());

            // The queued core is painted by the server ticks; then a new join is no longer held at spawn.
            tickUntilSpawnCore(s, state);
            // Painting the core also builds START_VILLAGE, the landmark of the spawn chunk.
            assertTrue(state.isLandmarkPlaced(LandmarkId.START_VILLAGE), "the spawn chunk's landmark is built");
            class_3222 q = s.join("Sam");
            assertFalse(chat(q).contains(tr("message.genome_phenotype.world_core_preparing")));
        }
    }

    /** Job 31, background painter: a chunk that loads is queued, and server ticks paint it a slice at a time. */
    static void backgroundPainterBody() {
        try (TestServer s = flatServer("wc-painter")) {
            class_3218 w = s.world();
            WorldMapState state = WorldMapState.get(w);
            class_1923 chunk = new class_1923(5, 5);
            // Chunk (5, 5) covers blocks 80 to 95 on both x and z, which is why column (88, 88) is
            // checked below.
            w.method_8497(chunk.field_9181, chunk.field_9180);
            assertEquals(1, state.queuedChunkCount());
            s.tick(1);
            assertTrue(state.hasActiveChunk(chunk) && !state.isChunkPainted(chunk), "one tick paints one slice");
            // One slice writes 2048 blocks, so a chunk takes several ticks; the 200 tick cap fails
            // the test if it never finishes.
            assertEquals(2048, state.blocksWritten());
            int ticks = 1;
            while (!state.isChunkPainted(chunk) && ticks < 200) {
                s.tick(1);
                ticks++;
            }
            assertTrue(state.isChunkPainted(chunk), "painted within " + ticks + " ticks");
            assertEquals(0, state.queuedChunkCount());
            int x = 88, z = 88;
            // The target surface comes from the same ColumnPlan sample the painter uses, so there
            // must be ground exactly there and air 40 blocks higher.
            int surface = SurfacePainter.targetSurface(ColumnPlan.sample(SEED, x, z));
            assertFalse(w.method_8320(new class_2338(x, surface, z)).method_26215(), "ground at the planned surface");
            assertTrue(w.method_8320(new class_2338(x, surface + 40, z)).method_26215());
            // Chunks outside the story square are never queued.
            w.method_8497(40, 0);
            assertEquals(0, state.queuedChunkCount());
        }
    }

    /** Job 6: every /genome_world subcommand run by an operator player. */
    static void genomeWorldCommandsBody() throws Exception {
        try (TestServer s = flatServer("wc-world")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            WorldMapState state = WorldMapState.get(w);
            // world_check answers with two lines: a verdict with the generator's class name, then
            // what will happen to the world.
            assertEquals(List.of("冻土回声世界检查：compatible_flat (class_2897)", "该世界可作为超平坦底层，地图状态将在安全入口初始化。"),
                    s.command(p, "genome_world world_check"));
            // tp reports the landmark's coordinates, and the player ends one block above y 72, at
            // the centre of the block.
            assertEquals("已传送到 research_station（0,72,140）", s.command(p, "genome_world tp research_station").get(0));
            assertEquals(new class_243(0.5, 73, 140.5), p.method_19538());
            assertTrue(s.command(p, "genome_world profile").get(0).startsWith("地形剖面：区域 "));
            // The chunk the player now stands in is loaded (the server's view area follows on its next tick).
            w.method_8497(p.method_31476().field_9181, p.method_31476().field_9180);

            // paint_chunk and step push the player's chunk on by 256 blocks and by one.
            assertEquals(List.of("本次逐方块施工写入 256 个方块；施工游标已持久化，将在后续 tick 继续。"), s.command(p, "genome_world paint_chunk"));
            assertTrue(state.hasActiveChunk(p.method_31476()));
            assertTrue(s.command(p, "genome_world step").get(0).startsWith("单步写入 1 个方块；当前游标："));
            // The count is the 256 from paint_chunk plus the 1 from step, which shows both wrote
            // through the same state.
            assertEquals(257, state.blocksWritten());
            assertTrue(s.command(p, "genome_world queue").get(0).startsWith("世界队列：已绘制 0，待处理 "));
            List<String> status = s.command(p, "genome_world status");
            // The chunk is still unfinished, so the painted count stays 0 while the written count
            // is 257.
            assertTrue(status.get(0).startsWith("冻土回声 v16 | 已绘制区块 0 | ") && status.get(0).contains("已写入方块 257"), status.toString());
            assertEquals("已放置地标：[]", status.get(1));
            List<String> water = s.command(p, "genome_world verify water");
            assertTrue(water.get(0).startsWith("水体检查（仅已加载且已绘制区块）："), water.toString());

            // The structure templates are all there; the river checkpoint lands one above the player.
            assertEquals(List.of("地标结构资源完整。"), s.command(p, "genome_world verify_landmarks"));
            // Read before test_structure, so the check looks at the spot above where the player
            // stood.
            class_2338 above = p.method_24515().method_10084();
            assertEquals(List.of("已放置试点结构 river_checkpoint（实体未从 NBT 导入）"), s.command(p, "genome_world test_structure river_checkpoint"));
            assertTrue(w.method_8320(above).method_27852(class_2246.field_10340));

            // The bundled V16 contract: its manifest, a template block's entry, and a point outside it.
            Map<String, String> manifest = ConstructionContract.manifest();
            // The expected line is built from the manifest's own values, so the test holds
            // whatever counts and hash the bundled contract carries.
            assertEquals(List.of("V16 逐方块合同已嵌入模组：种子 20260906 | 指令 " + manifest.get("instruction_rows") + " | 最终方块 "
                    + manifest.get("resolved_non_air_blocks") + " | SHA " + manifest.get("resolved_sha256")), s.command(p, "genome_world contract"));
            // orElseThrow fails the test if (-20, 69, 363) is no longer in the contract; the block
            // there comes from the start village house template.
            ConstructionContract.ResolvedBlock house = ConstructionContract.resolvedAt(-20, 69, 363).orElseThrow();
            assertEquals("nbt:genome_phenotype:structures/start_village/house_01", house.source());
            String live = class_7923.field_41175.method_10221(w.method_8320(new class_2338(-20, 69, 363)).method_26204()).toString();
            // The live block is read from the world rather than fixed, because the report echoes
            // the current block next to the contract's stone.
            assertEquals(List.of("V16 合同 -20,69,363 = minecraft:stone | 来源 " + house.source() + " | 胜出序号 " + house.winningSequence() + " | 当前世界 " + live),
                    s.command(p, "genome_world contract at -20 69 363"));
            // y 300 is outside the contract, so the command gives the not-in-contract line instead
            // of an entry.
            assertEquals(List.of("该坐标不属于 V16 最终建筑合同：0,300,0"), s.command(p, "genome_world contract at 0 300 0"));
        }
    }

    /** Job 5: every /genome_story subcommand run by an operator player. */
    static void genomeStoryCommandsBody() {
        try (TestServer s = flatServer("wc-story")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            // The stage name inside is resolved on the server, whose language holds the mods' en_us.json: it reads "Prologue".
            assertEquals(List.of(tr("message.genome_phenotype.story_status", "Prologue | 0/3 samples | trust=0")),
                    s.command(p, "genome_story status"));
            // start moves the player from the prologue to the sampling stage and echoes the new
            // status.
            assertTrue(s.command(p, "genome_story start").contains(tr("message.genome_phenotype.story_stage_set", StoryProgress.status(p))));
            assertEquals(StoryProgress.STAGE_SAMPLING, StoryProgress.stage(p));
            s.command(p, "genome_story set_stage 3");
            assertEquals(StoryProgress.STAGE_HATCHING, StoryProgress.stage(p));
            s.command(p, "genome_story set_stage 5");
            assertEquals(StoryProgress.STAGE_HATCHING, StoryProgress.stage(p), "stages above 4 are refused by the argument");

            List<String> done = s.command(p, "genome_story complete sample_three");
            assertTrue(done.contains(tr("message.genome_phenotype.story_objective_done", "sample_three")), done.toString());
            assertEquals(StoryProgress.STAGE_DESIGN, StoryProgress.stage(p));
            // An unknown objective name comes back in a single refusal line.
            assertEquals(List.of(tr("message.genome_phenotype.story_objective_unknown", "tame_dragon")), s.command(p, "genome_story complete tame_dragon"));

            assertTrue(s.command(p, "genome_story unlock_all").contains(tr("message.genome_phenotype.story_unlocked")));
            // unlock_all jumps to the north signal stage, the stage at which the tick-driven story
            // events start in storyWorldEventsBody.
            assertEquals(StoryProgress.STAGE_NORTH_SIGNAL, StoryProgress.stage(p));
            assertEquals(List.of("Boss 前置：signal_ok | stabilizers=0/3 | seal=active | boss=pending"), s.command(p, "genome_story boss_status"));
            // spawn_boss is refused while the seal is still active and no stabilizer has been
            // used.
            assertEquals(List.of("Boss 尚未解锁，或已经生成过。请先完成 boss_seal_broken。"), s.command(p, "genome_story spawn_boss"));

            // build_map, map and build_world queue the 9 x 9 chunks around the player.
            class_1923 c = p.method_31476();
            for (String name : List.of("build_map", "map", "build_world")) {
                // Each name answers with the player's chunk coordinates, and together they leave
                // at least 81 chunks queued.
                assertEquals(List.of(tr("message.genome_phenotype.world_area_queued", c.field_9181, c.field_9180)), s.command(p, "genome_story " + name));
            }
            assertTrue(WorldMapState.get(w).queuedChunkCount() >= 81);

            List<String> reset = s.command(p, "genome_story reset");
            assertTrue(reset.contains(tr("message.genome_phenotype.story_reset")) && reset.contains(tr("story.genome_phenotype.starter_kit")), reset.toString());
            assertEquals(StoryProgress.STAGE_PROLOGUE, StoryProgress.stage(p));
            // The count is 2, not 1, because reset hands out another journal while the one from
            // joining stays in the inventory.
            assertEquals(2, p.method_31548().method_18861(ModItems.STORY_JOURNAL), "reset hands the kit out again");
        }
    }

    /**
     * Builds a block hit at the centre of pos and passes it with the player's held item to
     * method_14262, returning the result the tests compare.
     */
    static class_1269 use(class_3222 p, class_2338 pos) {
        return p.field_13974.method_14262(p, p.method_51469(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    /** Job 31, story world events: the signal tower and the crater are observed on ticks; the three stabilizers break the seal and raise the boss. */
    static void storyWorldEventsBody() {
        try (TestServer s = flatServer("wc-events")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            class_2338 crater = WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER);
            // The stabilizer spots are offsets from the crater centre, one block below it: 22
            // north, 18 south and 22 west, each shifted 3 blocks sideways.
            class_2338[] stabilizers = {crater.method_10069(-3, -1, -22), crater.method_10069(-3, -1, 18), crater.method_10069(-22, -1, -3)};
            for (class_2338 pos : stabilizers) w.method_8652(pos, class_2246.field_22423.method_9564(), 3);
            // Stone 30 blocks south of the crater, one block down, serves as a control block for
            // use.
            class_2338 plain = crater.method_10069(0, -1, 30);
            w.method_8652(plain, class_2246.field_10340.method_9564(), 3);
            // Nothing is painted here: a block at each landmark keeps the player standing on it after tp.
            for (LandmarkId id : List.of(LandmarkId.SIGNAL_TOWER, LandmarkId.BOSS_CRATER)) w.method_8652(WorldMapLayout.landmarkPos(id), class_2246.field_10340.method_9564(), 3);

            // Before the north-signal stage nothing is observed and stabilizers are not handled.
            s.command(p, "genome_world tp signal_tower");
            s.tick(20);
            assertFalse(chat(p).contains(tr("story.genome_phenotype.signal_observed")));
            // This is the same result the plain stone gives later, so before the signal stage a
            // stabilizer use is not handled.
            assertEquals(class_1269.field_5811, use(p, stabilizers[0]));

            s.command(p, "genome_story complete hatch_flying_white");
            // After hatch_flying_white the use is handled but answered with the locked message,
            // because the signal has not been observed yet.
            assertEquals(class_1269.field_5812, use(p, stabilizers[0]), "locked before the signal is seen");
            assertTrue(chat(p).contains(tr("story.genome_phenotype.boss_stabilizer_locked")));
            // Twenty ticks at the tower are now enough for the observation to fire, and it raises
            // trust to 5.
            s.tick(20);
            assertTrue(chat(p).contains(tr("story.genome_phenotype.signal_observed")));
            assertTrue(StoryProgress.status(p).endsWith("trust=5"), StoryProgress.status(p));

            s.command(p, "genome_world tp boss_crater");
            s.tick(20);
            assertTrue(chat(p).contains(tr("story.genome_phenotype.boss_crater_revealed")));

            assertEquals(class_1269.field_5811, use(p, plain), "not a stabilizer block");
            // Using the three stabilizers breaks the seal and spawns the boss; the extra use on
            // one already counted below is still handled but adds nothing.
            for (int i = 0; i < 3; i++) assertEquals(class_1269.field_5812, use(p, stabilizers[i]));
            assertEquals(class_1269.field_5812, use(p, stabilizers[2]), "a repeat use is handled and counts once");
            assertTrue(chat(p).contains(tr("story.genome_phenotype.boss_seal_broken")) && chat(p).contains(tr("story.genome_phenotype.boss_spawned")), chat(p).toString());
            int bosses = 0;
            // The boss is counted as an enchanted MammothEntity among the world's entities, and
            // exactly one must exist.
            for (class_1297 e : w.method_27909()) if (e instanceof MammothEntity m && m.isEnchanted()) bosses++;
            assertEquals(1, bosses);
            assertEquals(List.of("Boss 前置：signal_ok | stabilizers=3/3 | seal=broken | boss=spawned"), s.command(p, "genome_story boss_status"));
            // After the boss has spawned, spawn_boss gives the same refusal as before the seal
            // broke.
            assertEquals(List.of("Boss 尚未解锁，或已经生成过。请先完成 boss_seal_broken。"), s.command(p, "genome_story spawn_boss"));
        }
    }

    /** A world with another seed or generator is refused: no join hook, no painting, no observation, and the commands say why. */
    static void incompatibleWorldRefusedBody() {
        // Only world_check is tried on this world; the seed 0 world below covers the other
        // refusals.
        try (TestServer s = TestServer.start("wc-noise", SEED, new class_2794.Noise())) {
            class_3222 p = s.join("Alex");
            assertEquals(List.of("冻土回声世界检查：unsupported_generator (Noise)", "该世界不会被大型世界系统改写；请在主世界使用超平坦生成器。"),
                    s.command(p, "genome_world world_check"));
        }
        // Seed 0 with the flat generator separates the seed check: the generator passes and the
        // seed fails.
        try (TestServer s = TestServer.start("wc-seed0", 0L, new class_2897())) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            assertFalse(chat(p).contains(tr("message.genome_phenotype.world_core_preparing")));
            assertEquals(class_2338.field_10980, w.method_43126(), "spawn left alone");
            WorldMapState state = WorldMapState.get(w);
            assertFalse(state.initialized());
            // paint_chunk, step and queue share one refusal line, while status names the seed that
            // failed.
            assertEquals(List.of("当前世界不是可施工的主世界超平坦底层。"), s.command(p, "genome_world paint_chunk"));
            assertEquals(List.of("当前世界不是可施工的主世界超平坦底层。"), s.command(p, "genome_world step"));
            assertEquals(List.of("当前世界不是可施工的主世界超平坦底层。"), s.command(p, "genome_world queue"));
            assertEquals(List.of("冻土回声世界：unsupported_seed (0)；模组不会修改此维度。"), s.command(p, "genome_world status"));
            assertEquals(List.of(tr("message.genome_phenotype.world_system_not_initialized")), s.command(p, "genome_story build_map"));
            // unlock_all and a tp to the tower set up what triggers the observation on the story
            // map; forty ticks later nothing is queued, written or observed.
            s.command(p, "genome_story unlock_all");
            s.command(p, "genome_world tp signal_tower");
            s.tick(40);
            assertEquals(0, state.queuedChunkCount());
            assertEquals(0, state.blocksWritten());
            assertFalse(chat(p).contains(tr("story.genome_phenotype.signal_observed")), "no observation off the story map");
        }
    }

    /** A console source reaches handlers that read the player and fails there, while the world reports answer it; an unknown landmark is refused by name. */
    static void commandErrorPathsBody() {
        try (TestServer s = flatServer("wc-errors")) {
            // A console source has no player, so these handlers throw NullPointerException, and
            // the dispatcher turns that into its generic one-line error.
            for (String command : List.of("genome_world tp boss_crater", "genome_story status", "genome_story build_map")) {
                List<String> out = s.console(command);
                assertEquals(1, out.size(), command);
                assertTrue(out.get(0).startsWith("An unexpected error occurred trying to execute that command: java.lang.NullPointerException"), command + ": " + out);
            }
            // The contract and the reports on the source's world need no player.
            assertTrue(s.console("genome_world contract").get(0).startsWith("V16 逐方块合同已嵌入模组：种子 20260906"));
            assertEquals(List.of("冻土回声世界检查：compatible_flat (class_2897)", "该世界可作为超平坦底层，地图状态将在安全入口初始化。"),
                    s.console("genome_world world_check"));
            // Before anyone joins, status reports version 0 and an unfinished spawn core, since
            // the join hook is what records version 16 and queues the core.
            assertEquals(List.of("冻土回声 v0 | 已绘制区块 0 | 待处理 0 | 当前 无 | 已写入方块 0 | 保护跳过列 0 | 出生核心 施工中", "已放置地标：[]"),
                    s.console("genome_world status"));
            assertTrue(s.console("genome_world queue").get(0).startsWith("世界队列：已绘制 0，待处理 "));
            assertEquals(List.of("地标结构资源完整。"), s.console("genome_world verify_landmarks"));

            class_3222 p = s.join("Alex");
            class_243 before = p.method_19538();
            // The refusal lists every accepted landmark name in lowercase, and the player's
            // position is then checked to be unchanged.
            assertEquals(List.of("未知地标：atlantis；可用：[start_village, research_station, elephant_range, fossil_site, cloud_highlands, ancient_dna, permafrost_camp, signal_tower, boss_crater]"),
                    s.command(p, "genome_world tp atlantis"));
            assertEquals(before, p.method_19538());
            // Enum names match too, ignoring case.
            assertEquals("已传送到 boss_crater（0,68,-375）", s.command(p, "genome_world tp BOSS_Crater").get(0));
        }
    }
}
