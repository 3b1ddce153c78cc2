/*
 * Places blocks into a live world near (200, 70, 200) to check that each device blockstate has a
 * partial shape. Neighbouring stone faces must still render, collision must remain, and light must
 * not be fully blocked. Full-cube control blocks are checked to keep culling the stone below them.
 * It then checks the outfitting bench's gap and leg collision, and the terminal's screen box under
 * all four facings. Last it checks the shared handbook pages and returns one result line per
 * passing check.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.item.Guides048;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RecipeHandbookItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/** Verifies that non-opaque device blockstates really expose a partial model and no hidden body. */
public final class Release048SmokeTest {
    /**
     * Each failed check throws `AssertionError` with a "048 " prefix, so the first failure ends
     * the run.
     */
    private static void require(boolean yes, String why) {
        if (!yes) throw new AssertionError("048 " + why);
    }

    public static List<String> run(class_3218 world) throws Exception {
        ArrayList<String> results = new ArrayList<>();
        class_2338 ground = new class_2338(200, 70, 200);
        // `pos` is the cell straight above `ground`; every test block goes there, resting on the
        // stone set at `ground`.
        class_2338 pos = ground.method_10084();
        List<class_2248> devices = List.of(
                ModBlocks.FIELD_OUTFITTING_BENCH, ModBlocks.CARE_STATION, ModBlocks.SPECIMEN_SEPARATOR,
                ModBlocks.ANALYSIS_TERMINAL, ModBlocks.FEEDING_TROUGH, ModBlocks.HABITAT_CONTROLLER,
                Blocks034.BIOPRESS, Blocks034.FOSSIL_WASHER, ModBlocks.ROOST_ANCHOR,
                class_7923.field_41175.method_10223(new class_2960("paleo_flora", "vine_overlord_trophy")));
        class_2680 stone = class_2246.field_10340.method_9564();
        // Checks every state in the block's state list, not just the default state, so each
        // rotation or variant must be partial.
        for (class_2248 block : devices) for (class_2680 state : block.method_9595().method_11662()) {
            world.method_8501(ground, stone);
            world.method_8501(pos, state);
            require(!state.method_26225(), "non-opaque device " + block);
            // Passes only if stone's top face still renders with this state above it; a full
            // opaque cube would cull that face.
            require(class_2248.method_9607(stone, world, ground, class_2350.field_11036, pos), "terrain top preserved beneath device " + block + " " + state);
            // Collision must not be empty, so a block drawn as partial still has a solid body.
            require(!state.method_26220(world, pos).method_1110(), "still physically solid " + block);
            require(!class_2248.method_9614(state.method_26218(world, pos)), "outline fits partial model " + block);
            // Places stone on each horizontal side and checks that its face toward the device is
            // still drawn, then sets that cell back to air before the next side.
            for (class_2350 side : class_2350.class_2353.field_11062) {
                class_2338 wallPos = pos.method_10093(side);
                world.method_8501(wallPos, stone);
                require(class_2248.method_9607(stone, world, wallPos, side.method_10153(), pos),
                        "adjacent terrain face preserved " + block + ' ' + side);
                world.method_8501(wallPos, class_2246.field_10124.method_9564());
            }
            // An opacity below 15 means the state does not block light the way a full cube does.
            require(state.method_26193(world, pos) < 15, "partial model does not cast full-cube darkness " + block);
            results.add("048_native_terrain_faces_shape_collision_opacity_" + class_7923.field_41175.method_10221(block) + '_' + state);
        }
        // This loop relies on the stone placed at `ground` by the device loop above; it never
        // places that stone itself.
        for (class_2248 block : List.of(ModBlocks.DESIGN_BENCH, ModBlocks.HATCHERY, ModBlocks.SAMPLE_ARCHIVE,
                Blocks034.STATUS_LAMP, ModBlocks.FOSSIL_SEDIMENT, Blocks034.BLOCKS.get("fossil_bricks"),
                class_7923.field_41175.method_10223(new class_2960("paleo_flora", "ancient_plant_stem")))) {
            class_2680 state = block.method_9564();
            world.method_8501(pos, state);
            require(state.method_26225() && state.method_26216(world, pos), "genuine full block remains opaque " + block);
            // For real full cubes the stone face below must be culled, which shows the
            // partial-block checks above can fail.
            require(!class_2248.method_9607(stone, world, ground, class_2350.field_11036, pos), "full cube correctly culls covered terrain " + block);
            results.add("048_full_cube_control_keeps_vanilla_culling_" + class_7923.field_41175.method_10221(block));
        }

        class_2680 bench = ModBlocks.FIELD_OUTFITTING_BENCH.method_9564();
        world.method_8501(pos, bench);
        // A box from 0.4 to 0.6 on x and z and up to 0.12 high must not meet the bench's collision
        // shape, so the gap between the legs is empty.
        require(!class_259.method_1074(bench.method_26220(world, pos),
                class_259.method_1081(0.4, 0, 0.4, 0.6, 0.12, 0.6), class_247.field_16896),
                "empty gap between table legs is not invisible cube");
        // A thin column at 0.10–0.15 on x and z and 0.10–0.60 high must meet the collision shape,
        // so the leg stays solid.
        require(class_259.method_1074(bench.method_26220(world, pos),
                class_259.method_1081(0.10, 0.10, 0.10, 0.15, 0.60, 0.15), class_247.field_16896),
                "table leg retains collision");

        class_2680 terminal = ModBlocks.ANALYSIS_TERMINAL.method_9564();
        for (class_2350 side : class_2350.class_2353.field_11062) {
            class_2680 rotated = terminal.method_11657(class_2741.field_12481, side);
            world.method_8501(pos, rotated);
            double centerX = 0.5, centerZ = 0.5;
            // Moves the expected screen centre toward one edge for each facing. For `field_11043`
            // the box checked is x 0.48–0.52 and z 0.78–0.82; an unlisted side keeps 0.5 for both.
            switch (side) { case field_11043 -> centerZ = 0.80; case field_11035 -> centerZ = 0.20; case field_11039 -> centerX = 0.80; case field_11034 -> centerX = 0.20; default -> {} }
            class_265 upperScreen = class_259.method_1081(centerX - 0.02, 0.88, centerZ - 0.02, centerX + 0.02, 0.92, centerZ + 0.02);
            require(class_259.method_1074(rotated.method_26218(world, pos), upperScreen, class_247.field_16896),
                    "terminal raised screen follows blockstate rotation " + side);
        }

        List<RecipeHandbookData.GuidePage> pages = RecipeHandbookData.carePages();
        // Requires exactly three guide pages, each matched in the care pages by both title and
        // note.
        require(Guides048.pages().size() == 3 && Guides048.pages().stream()
                .allMatch(g -> pages.stream().anyMatch(p -> p.title().equals(g.title()) && p.note().equals(g.note()))),
                "both handbook views share new guide pages");
        require(ModItems.MATERIAL_HANDBOOK instanceof RecipeHandbookItem && ModItems.RECIPE_HANDBOOK instanceof RecipeHandbookItem,
                "two book variants retain same screen/data plumbing");
        results.add("048_rotated_model_shapes_empty_table_gap_and_shared_three_handbook_pages");
        // Clears the test cell to air; the stone at `ground` stays in place.
        world.method_8501(pos, class_2246.field_10124.method_9564());
        return results;
    }

    private Release048SmokeTest() {}
}
