/*
 * Runs an in-world check of map-scoped tasks and the shared handbook. It throws AssertionError on
 * the first failed condition and otherwise returns one label per passed stage. Two test providers
 * are registered under different maps with the same task id. The stages show that selecting a map
 * filters snapshot groups, that completion recorded while the item is held survives clearing the
 * inventory, and that this completion does not carry over to the other map. Map selection is held
 * per server, so each stage selects its map before taking a snapshot, and the last stage clears
 * the selection to reach the free-play fallback.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.item.Guides040;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.research.api.MapTaskCatalog;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Release040SmokeTest {
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    /**
     * Scans the tag's Groups list, reading entries of type 10 as class_2487, and returns true as
     * soon as one has an Id equal to id.
     */
    private static boolean group(class_2487 tag, String id) {
        for (class_2520 element : tag.method_10554("Groups", 10)) if (((class_2487) element).method_10558("Id").equals(id)) return true;
        return false;
    }

    public static List<String> run(class_3218 world) throws Exception {
        ArrayList<String> results = new ArrayList<>();
        // A random UUID gives each run a new player identity.
        class_3222 player = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Maps040"));
        class_2960 mapA = new class_2960("qa040", "map_a"), mapB = new class_2960("qa040", "map_b");
        // Both providers use the task id qa040:task; only the provider id and the map differ,
        // which the later per-map isolation check depends on.
        TaskProviders.registerForMap(new class_2960("qa040", "a"), mapA, "地图甲", "Map A", p -> List.of(new TaskCard(new class_2960("qa040","task"),"甲","A","","",0,1,false)));
        TaskProviders.registerForMap(new class_2960("qa040", "b"), mapB, "地图乙", "Map B", p -> List.of(new TaskCard(new class_2960("qa040","task"),"乙","B","","",0,1,false)));
        MapTaskContext.select(world.method_8503(), mapA);
        class_2487 a = TaskProviders.snapshot(player);
        // With map A selected, only group qa040:a may appear, and the built-in research and
        // survival-course groups must be filtered out as well.
        check(group(a, "qa040:a") && !group(a, "qa040:b") && !group(a, "genome_phenotype:research") && !group(a, "genome_phenotype:survival_course033"), "map A excludes other maps and generic map tasks");
        MapTaskContext.select(world.method_8503(), mapB);
        class_2487 b = TaskProviders.snapshot(player);
        // Switching to B must change both the listed groups and the snapshot's MapId.
        check(group(b, "qa040:b") && !group(b, "qa040:a") && b.method_10558("MapId").equals(mapB.toString()), "map B automatic snapshot identity");
        // The saved marker is read by writing the server's context into an empty tag and comparing
        // its Map key with map B.
        check(MapTaskContext.get(world.method_8503()).method_75(new class_2487()).method_10558("Map").equals(mapB.toString()), "server map marker saved");
        results.add("040_server_owned_map_A_B_filter_identity_and_saved_marker");

        // Slot 0 receives a stack of class_1802.field_8477 so that the first task in map A's
        // catalog snapshot can be met by real inventory contents.
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        MapTaskContext.select(world.method_8503(), mapA);
        class_2487 mapSnapshot = MapTaskCatalog.snapshot(player, mapA);
        check(mapSnapshot != null && mapSnapshot.method_10554("Tasks", 10).method_10602(0).method_10577("Completed"), "real inventory predicate");
        // The inventory is cleared before the next snapshot, so a Completed value of true can only
        // come from a recorded result, not from the live predicate.
        player.method_31548().method_5448();
        check(MapTaskCatalog.snapshot(player, mapA).method_10554("Tasks", 10).method_10602(0).method_10577("Completed"), "recorded completion after material spent");
        // Map B's task has the same id but must still read as not completed.
        check(!MapTaskCatalog.snapshot(player, mapB).method_10554("Tasks", 10).method_10602(0).method_10577("Completed"), "same task ID in different map does not inherit completion");
        results.add("040_datapack_real_inventory_completion_persists_per_player_per_map_same_task_ID_isolated");

        // Selecting null must make active() report FREE_PLAY.
        MapTaskContext.select(world.method_8503(), null);
        check(MapTaskContext.active(world.method_8503()).equals(MapTaskContext.FREE_PLAY), "automatic ordinary survival fallback");
        check(Guides040.pages().size() >= 1, "shared handbook map guide");
        // The flora checks run only when paleo_flora is loaded. Otherwise only the check for at
        // least one guide page applies, and the final label is still added.
        if (FabricLoader.getInstance().isModLoaded("paleo_flora")) {
            check(Guides040.pages().size() == 7, "all flora and boss guides shared by both books");
            check(RecipeHandbookData.craftingPages(world).stream().anyMatch(recipe -> recipe.id().equals(new class_2960("paleo_flora", "revive_primordial_fern"))), "both books actual flora recipe manager");
            check(!HandbookMaterials.ingredients(player, "paleo_flora:revive_primordial_fern", 0).isEmpty(), "experimental handbook flora ingredient eligibility");
            // The player created here holds no book, so grant must refuse with NO_BOOK.
            check(HandbookMaterials.grant(player, "paleo_flora:revive_primordial_fern", 0) == HandbookMaterials.Result.NO_BOOK, "normal player cannot grant flora materials");
            // The flora probe is called by reflection, so it needs no compile-time link to the
            // optional mod, and its labels are appended to these results.
            List<String> flora = (List<String>) Class.forName("com.paleoflora.tools.Flora040Probe").getMethod("run", class_3218.class).invoke(null, world);
            results.addAll(flora);
        }
        results.add("040_optional_flora_shared_handbook_actual_recipe_grant_permission_gate");
        return results;
    }
}
