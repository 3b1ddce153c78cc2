/*
 * Loads a fixed curriculum of 57 classrooms from a bundled JSON resource and tracks each player's
 * progress in their ResearchProgress record under the keys "Island049Active", "Island049Done/<n>"
 * and "Island049Baseline". A player picks a classroom through the g049_jump scoreboard trigger,
 * and jump then teleports them to a clear spot near that step's origin, makes the step active,
 * captures a baseline counter and provisions its kit. Completion is checked when a stack is
 * acquired and every 20 ticks by the tick hook installed in register. finish marks the step done,
 * saves and resyncs the task panel. cards and appendSnapshot expose the same state to the client,
 * and almost every entry point is gated on enabled.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Fifty-seven independent classrooms. Any one may be chosen at any
 * time and completed in any order.
 */
public final class IslandTasks049 {
    /**
     * One classroom: its 1-based number, bilingual title and hint, a kind that selects the
     * completion test in satisfied, the resource and count that test uses, and the teleport
     * origin.
     */
    public record Step(int number, String zh, String en, String hintZh,
                       String hintEn, String kind, String resource,
                       int count, class_2338 jump) {}

    /**
     * Loaded once when the class initializes, so a missing or malformed resource throws here and
     * the class cannot be used at all.
     */
    public static final List<Step> STEPS = load();
    public static final class_2338 HOME = new class_2338(0, 65, 0);

    /**
     * Requires exactly 57 rows whose ids run 1, 2, 3 … in file order, so that STEPS.get(n - 1) is
     * always step n elsewhere; for example, a file whose second row has id 3 fails the out.size()
     * + 1 check with "Classroom identity".
     */
    private static List<Step> load() {
        try (InputStream stream = IslandTasks049.class.getResourceAsStream(
                "/data/genome_phenotype/island_tasks049.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing independent classroom curriculum");
            }
            JsonArray rows = JsonParser.parseReader(new InputStreamReader(
                    stream, StandardCharsets.UTF_8)).getAsJsonArray();
            ArrayList<Step> out = new ArrayList<>();
            if (rows.size() != 57) {
                throw new IllegalArgumentException("Classroom budget");
            }
            for (JsonElement entry : rows) {
                JsonObject n = entry.getAsJsonObject();
                int number = n.get("id").getAsInt();
                JsonArray j = n.getAsJsonArray("jump");
                // "jump" must hold exactly three integers, read as x, y and z below.
                if (number != out.size() + 1 || j.size() != 3) {
                    throw new IllegalArgumentException("Classroom identity");
                }
                out.add(new Step(number, n.get("title_zh").getAsString(),
                        n.get("title_en").getAsString(), n.get("hint_zh").getAsString(),
                        n.get("hint_en").getAsString(), n.get("kind").getAsString(),
                        n.get("resource").getAsString(), n.get("count").getAsInt(),
                        new class_2338(j.get(0).getAsInt(), j.get(1).getAsInt(), j.get(2).getAsInt())));
            }
            // Returned as an unmodifiable list so callers cannot alter the curriculum.
            return List.copyOf(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Both conditions are required: the active map context must be CAMP, and the "#enabled" entry
     * on objective g049_islands must exist and equal exactly 1; a missing objective or an unset
     * entry yields false.
     */
    public static boolean enabled(MinecraftServer server) {
        if (!MapTaskContext.active(server)
                .equals(MapTaskContext.CAMP)) {
            return false;
        }
        var scoreboard = server.method_3845();
        var objective = scoreboard.method_1170("g049_islands");
        return objective != null && scoreboard.method_1183("#enabled", objective)
                && scoreboard.method_1180("#enabled", objective).method_1126() == 1;
    }

    /**
     * Clamps the stored value into 0..57; 0 means no classroom is selected, and any out-of-range
     * value is pulled to the nearest bound before it is used as STEPS.get(active - 1).
     */
    public static int active(ResearchProgress state, UUID player) {
        return Math.max(0, Math.min(STEPS.size(), state.record(player).method_10550("Island049Active")));
    }

    public static boolean done(ResearchProgress state, UUID player, int number) {
        return state.record(player).method_10577("Island049Done/" + number);
    }

    /**
     * Counts every step marked done, whichever step is currently active.
     */
    public static int completed(ResearchProgress state, UUID player) {
        int count = 0;
        for (Step s : STEPS) if (done(state, player, s.number())) count++;
        return count;
    }

    /**
     * An id that fails to parse or is not registered gives false instead of throwing; otherwise
     * the player's total held count of that item is compared with count.
     */
    private static boolean has(class_3222 p, String id, int count) {
        var key = class_2960.method_12829(id);
        return key != null && class_7923.field_41178.method_10250(key)
                && p.method_31548().method_18861(class_7923.field_41178
                        .method_10223(key)) >= count;
    }

    /**
     * Gives false when the advancement id is not found on the server.
     */
    private static boolean advancement(class_3222 p, String id) {
        var adv = p.method_5682().method_3851()
                .method_12896(new class_2960(id));
        return adv != null && p.method_14236().method_12882(adv).method_740();
    }

    /**
     * "hatched" and "task" compare a running counter with the baseline captured in jump, so only
     * progress made after selecting the classroom counts: if HatchCount was 4 when the player
     * jumped, the baseline is 4 and the step passes once the count reaches 5. Unknown kinds are
     * never satisfied.
     */
    public static boolean satisfied(class_3222 p, Step s) {
        ResearchProgress state = ResearchProgress.get(p.method_51469());
        class_2487 r = state.record(p.method_5667());
        return switch (s.kind()) {
            case "item" -> has(p, s.resource(), s.count());
            case "sample" -> SurvivalCourse033.sample(p, s.resource(), false);
            case "dna" -> SurvivalCourse033.sample(p, s.resource(), true);
            case "template" -> p.method_31548().field_7547.stream().anyMatch(stack ->
                    RevivalFusion.templateSpecies(stack).equals(s.resource())
                            && stack.method_7985() && stack.method_7969().method_25928("SourceSubject"));
            case "hatched" -> r.method_10550("HatchCount/" + s.resource())
                    > r.method_10550("Island049Baseline");
            case "task" -> r.method_10550("ActionCount/" + s.resource())
                    > r.method_10550("Island049Baseline");
            case "ending" -> advancement(p, "paleo_flora:journey/overlord_purified")
                    || advancement(p, "paleo_flora:journey/overlord_slain");
            case "reward" -> has(p, "paleo_flora:purified_vine_heart", 1)
                    || has(p, "paleo_flora:germplasm_blade", 1);
            default -> false;
        };
    }

    /**
     * Tests only the active step, and returns early when nothing is selected or that step is
     * already done, so finish runs at most once per selected step.
     */
    public static void observe(class_3222 p) {
        if (!enabled(p.method_5682()) || p.method_7337() || p.method_7325()) return;
        ResearchProgress state = ResearchProgress.get(p.method_51469());
        int active = active(state, p.method_5667());
        if (active == 0 || done(state, p.method_5667(), active)) return;
        if (satisfied(p, STEPS.get(active - 1))) finish(p, state, active);
    }

    /**
     * Sets the done flag, persists the state, sends a message with the step's Chinese title, and
     * resyncs the task panel so the client sees the change.
     */
    private static void finish(class_3222 p, ResearchProgress state, int n) {
        state.record(p.method_5667()).method_10556("Island049Done/" + n, true);
        state.method_80();
        p.method_7353(class_2561.method_43470("✓ " + STEPS.get(n - 1).zh()
                + " · 已完成；U与简约提示将显示下一项，点击前往再传送。"), true);
        TaskPanelNetwork.sync(p);
    }

    /** Checks a newly acquired stack against the active classroom step. */
    public static void acquired(class_3222 p, class_1799 stack) {
        // Same gating as observe, plus empty stacks are ignored.
        if (!enabled(p.method_5682()) || p.method_7337() || p.method_7325() || stack.method_7960()) return;
        ResearchProgress state = ResearchProgress.get(p.method_51469());
        int active = active(state, p.method_5667());
        if (active == 0 || done(state, p.method_5667(), active)) return;
        Step s = STEPS.get(active - 1);
        // For "item" either the new stack alone or the whole inventory can meet the count: needing
        // 8 with a stack of 3 and 9 of that item held in total gives a match.
        boolean match = s.kind().equals("item")
                && class_7923.field_41178.method_10221(stack.method_7909())
                        .toString().equals(s.resource())
                && Math.max(stack.method_7947(), p.method_31548().method_18861(stack.method_7909())) >= s.count();
        // Sample and dna stacks overwrite match only when the item and its tag are present;
        // otherwise match keeps its false value from the item test.
        if (s.kind().equals("sample") && stack.method_31574(ModItems.PHENOTYPE_SAMPLE)
                && stack.method_7985()) {
            match = stack.method_7969().method_25928("Subject")
                    && stack.method_7969().method_10558("SpeciesId").equals(s.resource());
        }
        if (s.kind().equals("dna") && stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE)
                && stack.method_7985()) {
            match = stack.method_7969().method_10558("TargetSpecies").equals(s.resource());
        }
        if (s.kind().equals("template")) {
            match = RevivalFusion.templateSpecies(stack).equals(s.resource()) && stack.method_7985()
                    && stack.method_7969().method_25928("SourceSubject");
        }
        // A stack that does not match falls back to the full check in observe, which also covers
        // the kinds not tested here.
        if (match) finish(p, state, active);
        else observe(p);
    }

    /**
     * One card per step with progress 0 or 1 out of 1; ids are zero-padded to two digits, so step
     * 7 becomes "island049/07".
     */
    public static List<TaskCard> cards(class_3222 p) {
        if (!enabled(p.method_5682())) return List.of();
        ResearchProgress state = ResearchProgress.get(p.method_51469());
        ArrayList<TaskCard> cards = new ArrayList<>();
        for (Step s : STEPS) {
            boolean done = done(state, p.method_5667(), s.number());
            cards.add(new TaskCard(new class_2960("genome_phenotype",
                    "island049/" + String.format(Locale.ROOT, "%02d", s.number())),
                    s.zh(), s.en(), s.hintZh(), s.hintEn(),
                    done ? 1 : 0, 1, done, false));
        }
        return List.copyOf(cards);
    }

    /**
     * Writes summary fields plus a per-step "ClassroomDetails" list; kit inputs come from
     * IslandKits049.KITS at index number - 1, so KITS must hold an entry for each step in the same
     * order.
     */
    public static void appendSnapshot(class_1657 p,
                                      ResearchProgress state, class_2487 out) {
        if (p.method_5682() == null || !enabled(p.method_5682())) return;
        int active = active(state, p.method_5667());
        out.method_10556("Course033", true);
        out.method_10556("IndependentRooms", true);
        out.method_10569("CourseTotal", STEPS.size());
        out.method_10569("CourseChapter", completed(state, p.method_5667()));
        out.method_10569("ActiveTaskNumber", active);
        out.method_10582("CourseTitle", active == 0
                ? "独立小任务 · 选择一间教室" : STEPS.get(active - 1).zh());
        out.method_10582("CourseTitleEn", active == 0
                ? "Independent tasks · Choose a classroom" : STEPS.get(active - 1).en());
        out.method_10582("CourseHint", active == 0
                ? "按U选任务并点击前往，或在任务书中点[前往]。57间教室全部开放，互不锁定。"
                : STEPS.get(active - 1).hintZh());
        out.method_10582("CourseHintEn", active == 0
                ? "Press U, choose a task and travel, or click [Go] in a task book. All 57 classrooms are unlocked."
                : STEPS.get(active - 1).hintEn());
        out.method_10556("ActiveTaskDone", active > 0
                && done(state, p.method_5667(), active));
        class_2499 details = new class_2499();
        for (Step step : STEPS) {
            class_2487 row = new class_2487();
            row.method_10569("Number", step.number());
            row.method_10582("Kind", step.kind());
            row.method_10582("Resource", step.resource());
            row.method_10569("Needed", step.count());
            class_2499 inputs = new class_2499();
            for (var input : IslandKits049.KITS.get(step.number() - 1)) {
                class_2487 entry = new class_2487();
                // An explicit item id is used as written; otherwise the factory name picks the
                // item, and an unknown factory gives null so the entry is skipped below.
                var item = input.item().isEmpty() ? switch (input.factory()) {
                    case "sample" -> ModItems.PHENOTYPE_SAMPLE;
                    case "dna" -> ModItems.ANCIENT_DNA_SAMPLE;
                    case "template" -> RevivalFusion.template(input.species());
                    case "blueprint" -> input.species().equals("flying_white")
                            ? ModItems.FLYING_WHITE_BLUEPRINT
                            : CreatureBlueprints
                                    .forSpecies("genome_phenotype:" + input.species());
                    default -> null;
                } : null;
                if (input.item().isEmpty() && item == null) continue;
                String id = input.item().isEmpty()
                        ? class_7923.field_41178.method_10221(item).toString()
                        : input.item();
                entry.method_10582("Item", id);
                entry.method_10569("Count", input.count());
                if (!input.species().isEmpty()) entry.method_10582("Species", input.species());
                inputs.add(entry);
            }
            row.method_10566("Inputs", inputs);
            details.add(row);
        }
        out.method_10566("ClassroomDetails", details);
    }

    /**
     * Number 99 sends the player to HOME and clears the selection; any other number must be a
     * classroom from 1 to 57.
     */
    public static boolean jump(class_3222 p, int number) {
        if (!enabled(p.method_5682()) || p.method_7325()) return false;
        if (number != 99 && (number < 1 || number > STEPS.size())) return false;
        class_3218 world = p.method_5682().method_30002();
        class_2338 origin = number == 99 ? HOME : STEPS.get(number - 1).jump();
        if (!world.method_8621().method_11952(origin)) return false;
        // Load the destination chunk before searching it.
        world.method_22350(origin);
        // Search rings outward from the origin, up to a seven-by-seven area.
        for (int r = 0; r <= 3; r++) for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                if (Math.max(Math.abs(x), Math.abs(z)) == r) {
                    // Each candidate must pass the same position check as the origin, have a
                    // support shape below that is non-empty and reaches at least 0.5 on the tested
                    // axis, pass the state checks at feet and head level, and leave a 0.6-wide,
                    // 1.8-tall box (offsets 0.2 to 0.8) free of collisions and of entities that
                    // match the predicate.
                    class_2338 at = origin.method_10069(x, 0, z);
                    if (world.method_22340(at) && world.method_8621().method_11952(at)
                            && !world.method_8320(at.method_10074())
                                    .method_26220(world, at.method_10074()).method_1110()
                            && !(world.method_8320(at.method_10074()).method_26220(world, at.method_10074())
                                    .method_1105(class_2350.class_2351.field_11052) < 0.5D)
                            && world.method_8316(at).method_15769()
                            && world.method_8316(at.method_10084()).method_15769()
                            && world.method_8587(p,
                                    new class_238(at.method_10263() + 0.2, at.method_10264(), at.method_10260() + 0.2,
                                            at.method_10263() + 0.8, at.method_10264() + 1.8, at.method_10260() + 0.8))
                            && world.method_8333(p, new class_238(at.method_10263() + 0.2, at.method_10264(), at.method_10260() + 0.2,
                                            at.method_10263() + 0.8, at.method_10264() + 1.8, at.method_10260() + 0.8),
                                    e -> e.method_5805()).isEmpty()) {
                        // Runs before the teleport and before the active number changes, so the
                        // previously selected step gets one last completion check.
                        observe(p);
                        p.method_14251(world, at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                                180.0F, 0.0F);
                        // Reset fall distance after teleporting.
                        p.field_6017 = 0.0F;
                        ResearchProgress state = ResearchProgress.get(world);
                        class_2487 record = state.record(p.method_5667());
                        // A home jump stores 0, which makes observe and acquired skip the player.
                        int active = number == 99 ? 0 : number;
                        record.method_10569("Island049Active", active);
                        if (active > 0) {
                            Step s = STEPS.get(active - 1);
                            // The baseline is the current counter for "hatched" and "task" steps
                            // and 0 for every other kind, which satisfied then compares against.
                            record.method_10569("Island049Baseline",
                                    s.kind().equals("hatched") ? record.method_10550("HatchCount/" + s.resource())
                                            : s.kind().equals("task") ? record.method_10550("ActionCount/" + s.resource()) : 0);
                        }
                        state.method_80();
                        // Mirrors the requested number, including 99, into the g049_selected score
                        // when that objective exists.
                        var selected = p.method_7327().method_1170("g049_selected");
                        if (selected != null) p.method_7327()
                                .method_1180(p.method_5820(), selected).method_1128(number);
                        // Kits are provisioned only for real classrooms, not for the home jump.
                        if (active > 0) IslandKits049.provision(p, active);
                        TaskPanelNetwork.sync(p);
                        return true;
                    }
                }
        return false;
    }

    /**
     * Reads both trigger scores and resets them to 0 on each call, so a single request is acted on
     * once per value set.
     */
    public static void handleTriggers(class_3222 p) {
        if (!enabled(p.method_5682())) return;
        var objective = p.method_7327().method_1170("g049_jump");
        if (objective != null) {
            var score = p.method_7327().method_1180(p.method_5820(), objective);
            int request = score.method_1126();
            // Cleared before acting, so a failed jump is reported once instead of being retried
            // every tick.
            score.method_1128(0);
            score.method_1125(false);
            if (request != 0 && !jump(p, request))
                p.method_7353(class_2561.method_43470("传送点被堵住或编号无效；请清空入口后重试。"), true);
        }
        objective = p.method_7327().method_1170("g049_kit");
        if (objective != null) {
            var score = p.method_7327().method_1180(p.method_5820(), objective);
            int request = score.method_1126();
            score.method_1128(0);
            score.method_1125(false);
            if (request != 0) {
                int active = active(ResearchProgress.get(p.method_51469()), p.method_5667());
                // Only a value of 1 requests a kit, and it goes to the active classroom; any other
                // value, or a provision call that returns false, produces the explanatory message.
                if (request != 1 || !IslandKits049.provision(p, active))
                    p.method_7353(class_2561.method_43470("请在当前教室补领；两次补领间隔2秒，不能在其他地图领取。"), true);
            }
        }
    }

    /**
     * Registers the task-card provider for the CAMP map, then a tick hook that handles triggers on
     * every tick, calls ensureParticipants every 10 ticks and observe every 20 ticks for each
     * player.
     */
    public static void register() {
        TaskProviders.registerForMap(new class_2960(
                "genome_phenotype", "island049"), MapTaskContext.CAMP,
                "独立小任务 · 自由选择教室", "Independent tasks · Choose any classroom",
                IslandTasks049::cards);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!enabled(server)) return;
            for (class_3222 p : server.method_3760().method_14571()) {
                handleTriggers(p);
                if (server.method_3780() % 10 == 0) IslandKits049.ensureParticipants(p);
                if (server.method_3780() % 20 == 0) observe(p);
            }
        });
    }

    private IslandTasks049() {}
}
