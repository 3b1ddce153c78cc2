/*
 * Keeps per-player research progress as one tag per player UUID, and saves and loads it through
 * read and method_75 under the key "genome_research_030". Gameplay code reports through event,
 * finish, hatched and observe. event bumps a counter and then marks the task with the same name
 * done through finish, which only accepts ids listed in ResearchTasks. snapshot turns a record
 * into an outgoing tag of done flags, counters and, when the last observed creature is near and
 * alive, its readings, then lets three other task modules append to it. The write paths call
 * method_80 after changing a record.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.entity.CareStatus043;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalCarrier;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.ModItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class ResearchProgress extends class_18 {

    /**
     * One flat tag per player holds both the "task/<id>" flags and every counter.
     */
    private final Map<UUID, class_2487> records = new HashMap<>();

    /**
     * The state is fetched through the server's method_30002 world, so the lookup does not depend
     * on which world is passed in. read rebuilds it from saved data, and the constructor starts it
     * empty.
     */
    public static ResearchProgress get(class_3218 world) {
        return world.method_8503().method_30002().method_17983().method_17924(
            ResearchProgress::read,
            ResearchProgress::new,
            "genome_research_030"
        );
    }

    /**
     * Creates an empty tag on first access and keeps it in the map, so merely reading a new
     * player's record adds an entry that method_75 will save, without a method_80 call here.
     */
    class_2487 record(UUID player) {
        return records.computeIfAbsent(player, id -> new class_2487());
    }

    /**
     * Unknown ids report false even if a "task/<id>" flag is stored, so tasks removed from
     * ResearchTasks.ALL stop counting as done.
     */
    public boolean complete(UUID player, String id) {
        return ResearchTasks.known(id) && record(player).method_10577("task/" + id);
    }

    /**
     * Null players and ids absent from ResearchTasks are ignored entirely.
     */
    public void finish(UUID player, String id) {
        if (player == null || !ResearchTasks.known(id)) return;
        // These three are repeatable actions. Their ActionCount grows on every call, before and
        // regardless of the completion check below, and is capped at 100000.
        if (List.of("safe_feed", "roost", "medicate").contains(id)) {
            class_2487 tag = record(player);
            String key = "ActionCount/" + id;
            tag.method_10569(key, Math.min(100_000, tag.method_10550(key) + 1));
            method_80();
        }
        // The flag is set only once, so later calls for a task that is already done change nothing
        // except the counter above.
        if (complete(player, id)) return;
        record(player).method_10556("task/" + id, true);
        method_80();
    }

    public void event(UUID player, String event) {
        // Only the four counted events pass. Each name is also a task id, so the finish call below
        // marks that task done.
        if (player == null || !List.of("sample", "design", "hatch", "care").contains(event)) return;
        class_2487 tag = record(player);
        // A negative stored count is lifted to 0 before adding one. For example, 99999 becomes
        // 100000, and 100000 stays at 100000.
        tag.method_10569(event, Math.min(100_000, Math.max(0, tag.method_10550(event)) + 1));
        finish(player, event);
        method_80();
    }

    /**
     * Acts only when the player is in a class_3218 world; otherwise the call is dropped.
     */
    public static void event(class_1657 player, String event) {
        if (player.method_37908() instanceof class_3218 world) get(world).event(player.method_5667(), event);
    }

    public static void finish(class_1657 player, String id) {
        if (player.method_37908() instanceof class_3218 world) get(world).finish(player.method_5667(), id);
    }

    /**
     * event returns early for a null operator, and the block below skips it too. The per-species
     * flag and HatchCount are kept alongside the generic hatch counter.
     */
    public void hatched(UUID operator, String species) {
        event(operator, "hatch");
        if (operator != null) {
            class_2487 tag = record(operator);
            tag.method_10556("hatched/" + species, true);
            String key = "HatchCount/" + species;
            tag.method_10569(key, Math.min(100_000, tag.method_10550(key) + 1));
            method_80();
        }
        // Species names map to task ids here, and saber_cat completes the task whose id is saber.
        if (species.equals("mammoth")) finish(operator, "mammoth");
        if (species.equals("dodo")) finish(operator, "dodo");
        if (species.equals("saber_cat")) finish(operator, "saber");
    }

    /**
     * Stores only the target's UUID and the dimension string. snapshot later resolves the entity
     * again and checks that it is still valid.
     */
    public static void observe(class_1657 player, class_1309 target) {
        if (!(player.method_37908() instanceof class_3218 world)) return;
        ResearchProgress state = get(world);
        class_2487 tag = state.record(player.method_5667());
        tag.method_25927("LastObserved", target.method_5667());
        tag.method_10582("ObservationDimension", world.method_27983().method_29177().toString());
        state.method_80();
    }

    private static boolean has(class_1657 player, class_1792 item) {
        return player.method_31548().method_7379(new class_1799(item));
    }

    /**
     * Has side effects: from the player's current inventory it may complete tools and separate
     * before reading the record, so those flags are already true in the output.
     */
    public class_2487 snapshot(class_1657 player) {
        if (has(player, ModItems.BIOLOGICAL_SAMPLER) && has(player, ModItems.FIELD_ANALYZER)) {
            finish(player.method_5667(), "tools");
        }
        // Any one of the four fossil kinds is enough, but the ancient DNA and protein samples are
        // both required.
        if ((has(player, ModItems.FOSSIL_SAMPLE) || has(player, ModItems.MAMMOTH_FOSSIL)
            || has(player, ModItems.DODO_FOSSIL) || has(player, ModItems.SABER_CAT_FOSSIL))
            && has(player, ModItems.ANCIENT_DNA_SAMPLE) && has(player, ModItems.PROTEIN_SAMPLE)) {
            finish(player.method_5667(), "separate");
        }
        class_2487 raw = record(player.method_5667());
        class_2487 out = new class_2487();
        // Every task in ALL gets a done flag, so the output has one key per task even when it is
        // false.
        for (ResearchTasks.Task task : ResearchTasks.ALL) {
            out.method_10556("done/" + task.id(), complete(player.method_5667(), task.id()));
        }
        for (String count : List.of("sample", "design", "hatch", "care")) {
            // Counters are clamped to the range 0 to 100000 in the output.
            out.method_10569(count, Math.min(100_000, Math.max(0, raw.method_10550(count))));
        }
        out.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        // Readings are added only if the saved target is in the player's dimension, still resolves
        // in this world as a class_1309, is alive, and lies within 64 units. The check compares
        // squared distance against 4096.
        if (player.method_37908() instanceof class_3218 world
            && raw.method_25928("LastObserved")
            && raw.method_10558("ObservationDimension").equals(out.method_10558("Dimension"))
            && world.method_14190(raw.method_25926("LastObserved")) instanceof class_1309 target
            && target.method_5805() && player.method_5858(target) <= 64.0 * 64.0) {
            out.method_10543(CareStatus043.snapshot(target));
            out.method_10582("ObservedSpecies", class_7923.field_41177.method_10221(target.method_5864()).toString());
            // The display name is cut to its first 64 characters, so a 70-character name keeps
            // characters 0 to 63.
            out.method_10582("ObservedName", target.method_5476().getString().substring(
                0, Math.min(64, target.method_5476().getString().length())));
            out.method_10548("ObservedHealth", target.method_6032());
            out.method_10548("ObservedMaxHealth", target.method_6063());
            out.method_10582("ObservedMotion", target instanceof FlyingWhiteEntity flyingWhite
                ? flyingWhite.getMovementState() == 0 ? "\u5730\u9762" : "\u98de\u884c"
                : target instanceof ModularAnimalEntity modular
                    ? modular.getFlightState() == 0 ? "\u5730\u9762" : "\u98de\u884c" : "\u9646\u5730/\u6c34\u4e2d");
            // A key with fixed English tokens that sits beside the display string above. Targets
            // of neither flying type report land/water.
            out.method_10582("ObservedMotionKey", target instanceof FlyingWhiteEntity flyingWhite
                ? flyingWhite.getMovementState() == 0 ? "ground" : "flight"
                : target instanceof ModularAnimalEntity modular
                    ? modular.getFlightState() == 0 ? "ground" : "flight" : "land/water");
            // DesignedCreature is tested first, so a target of both types reports its care()
            // charges.
            if (target instanceof DesignedCreature creature) out.method_10569("ObservedFood", creature.care().charges());
            else if (target instanceof FlyingWhiteEntity flyingWhite) out.method_10569("ObservedFood", flyingWhite.companionCare().charges());
            out.method_10556("ObservedSleeping", Sedation.asleep(target));
            out.method_10556("ObservedBaby", target.method_6109());
            if (target instanceof ModularAnimalEntity modular && modular.getSpecies().equals("saber_cat")) {
                out.method_10582("ObservedPredatorMood", modular.hunger().mood(modular));
            }
            if (target instanceof ModularAnimalEntity modular && modular.getSpecies().equals("saber_cat")) {
                out.method_10582("ObservedPredatorMoodKey", modular.hunger().moodKey(modular));
            }
            // Gene readings are skipped when the revival data is empty. The mutation count is the
            // length of the compound list MutationEvents.
            if (target instanceof RevivalCarrier carrier && !carrier.revivalData().method_33133()) {
                class_2487 genes = carrier.revivalData();
                out.method_10569("ObservedMutationCount", genes.method_10554("MutationEvents", 10).size());
                out.method_10569("ObservedGeneration", genes.method_10550("Generation"));
            }
            if (target instanceof FlyingWhiteEntity flyingWhite) {
                // Ownership is phrased relative to the player asking for the snapshot.
                out.method_10582("ObservedOwner", flyingWhite.isOwner(player) ? "\u5c5e\u4e8e\u4f60"
                    : flyingWhite.hasOwner() ? "\u5c5e\u4e8e\u5176\u4ed6\u73a9\u5bb6" : "\u672a\u8ba4\u4e3b");
            }
            if (target instanceof FlyingWhiteEntity flyingWhite) {
                out.method_10582("ObservedOwnerKey", flyingWhite.isOwner(player) ? "owned by you"
                    : flyingWhite.hasOwner() ? "owned by another player" : "unowned");
            }
        }
        // The three modules append to the same out tag after the observation block, and each
        // receives this state.
        SurvivalCourse033.appendSnapshot(player, this, out);
        CampMicroTasks049.appendSnapshot(player, this, out);
        IslandTasks049.appendSnapshot(player, this, out);
        return out;
    }

    /**
     * Rows without a Player UUID are skipped.
     */
    public static ResearchProgress read(class_2487 tag) {
        ResearchProgress state = new ResearchProgress();
        for (class_2520 element : tag.method_10554("Players", 10)) {
            class_2487 row = (class_2487) element;
            if (!row.method_25928("Player")) continue;
            class_2487 data = row.method_10562("Data").method_10553();
            state.records.put(row.method_25926("Player"), data);
        }
        return state;
    }

    /**
     * Writes each record as a row holding a Player UUID and Data under Players, the same layout
     * that read expects.
     */
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        records.forEach((id, data) -> {
            class_2487 row = new class_2487();
            row.method_25927("Player", id);
            row.method_10566("Data", data.method_10553());
            list.add(row);
        });
        tag.method_10566("Players", list);
        return tag;
    }
}
