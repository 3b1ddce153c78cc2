/*
 * Checks the client side of the mod start, judged by what loads, registers and draws after a
 * resource reload. Two tests hand a static body method, named by a string, to Host.run in a client
 * environment, so renaming a body without changing its string breaks that test. One test bakes a
 * model part tree directly and counts matrix pushes. Another starts KnotClient in a child JVM,
 * feeds it "stop" on standard input and reads its merged log.
 */
package com.selsaria.phenotype.client;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.client.model.FlyingWhiteEntityModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.client.renderer.CorruptedAncientRenderer;
import com.selsaria.phenotype.client.renderer.CorruptedCreatureRenderer;
import com.selsaria.phenotype.client.renderer.FlyingWhiteRefinedRenderer;
import com.selsaria.phenotype.client.renderer.RefinedCreatureRenderer;
import com.selsaria.phenotype.client.renderer.SedativeDartRenderer;
import com.selsaria.phenotype.client.renderer.SimpleCuboidRenderer;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.screen.DesignBenchScreen;
import com.selsaria.phenotype.screen.FieldStationScreen;
import com.selsaria.phenotype.screen.HatcheryScreen;
import com.selsaria.phenotype.screen.ModScreenHandlers;
import com.selsaria.phenotype.screen.RecipeHandbookScreen;
import com.selsaria.phenotype.screen.ResearchStationScreen;
import com.selsaria.phenotype.screen.SampleArchiveScreen;
import com.selsaria.phenotype.testing.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.impl.client.rendering.EntityModelLayerImpl;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1087;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4696;
import net.minecraft.class_5601;
import net.minecraft.class_630;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client start (main and client entrypoints in Knot, then the resource load the client does at start). */
class ClientStartTest {
    /**
     * Sixteen names; the layer check below compares whole sets, so a layer added or removed in the
     * mod's namespace fails unless its name is changed here too.
     */
    private static final List<String> SPECIES = List.of("flying_white_refined", "lantern_moth", "hornback_beast",
            "icewing_lizard", "elephant", "mammoth", "ice_elk", "river_giant_turtle", "corrupted_beast", "corrupted_moth",
            "mammoth_demon", "dodo", "saber_cat", "corrupted_dodo", "corrupted_saber_cat", "colossal_corrupted_mammoth");

    @Test
    void clientStartRegistersLayersRenderersAndScreens() throws Throwable {
        Host.run(EnvType.CLIENT, ClientStartTest.class, "startBody");
    }

    static void startBody() {
        class_310 client = class_310.method_1551();
        // Resources are reloaded before any lookup, so the baked-part and held-model checks see
        // loaded models and not an empty state.
        client.reloadResources();

        Set<class_5601> layers = new java.util.HashSet<>();
        // Only layers in the mod's namespace are collected, so layers that the game or other mods
        // register cannot upset the equality check.
        EntityModelLayerImpl.forEachLayer((layer, provider) -> {
            if (layer.method_35743().method_12836().equals("genome_phenotype")) layers.add(layer);
        });
        Set<class_5601> expected = new java.util.HashSet<>();
        for (String species : SPECIES) expected.add(SimpleCuboidModel.layer(species));
        // Set equality fails on a missing layer and on an extra one alike.
        assertEquals(expected, layers, "one model layer per species name");
        // Each layer must bake to a tree that yields a non-null part under the name "animal".
        for (class_5601 layer : layers) assertNotNull(client.getEntityModelLoader().method_32072(layer).method_32086("animal"), layer + " baked");

        // A renderer built from its registered factory for every entity type the mod registers,
        // and it draws an entity of that type in a client world.
        client.joinStandInWorld("Alex");
        Set<String> modTypes = new TreeSet<>();
        Map<class_1299<?>, class_897<?>> renderers = client.getEntityRenderers();
        // Walks every registered entity type and keeps only those in the mod's namespace; each
        // kept type must have a renderer, and that renderer must draw a new entity of the type
        // made in the client world.
        for (class_1299<?> type : class_7923.field_41177) {
            if (!class_7923.field_41177.method_10221(type).method_12836().equals("genome_phenotype")) continue;
            modTypes.add(class_7923.field_41177.method_10221(type).method_12832());
            class_897<?> renderer = renderers.get(type);
            assertNotNull(renderer, "renderer for " + type);
            draw(renderer, type.method_5883(client.field_1687));
        }
        // A TreeSet of the path names gives a sorted list in the failure message; 16 is exact, so
        // adding or removing a type fails here.
        assertEquals(16, modTypes.size(), modTypes.toString());
        // Spot checks that certain types get their own renderer classes and not just any renderer.
        assertInstanceOf(FlyingWhiteRefinedRenderer.class, renderers.get(ModEntities.FLYING_WHITE));
        assertInstanceOf(SedativeDartRenderer.class, renderers.get(ModEntities.SEDATIVE_PROJECTILE));
        assertInstanceOf(CorruptedCreatureRenderer.class, renderers.get(ModEntities.CORRUPTED_MOTH));
        assertInstanceOf(SimpleCuboidRenderer.class, renderers.get(ModEntities.LANTERN_MOTH));
        assertInstanceOf(RefinedCreatureRenderer.class, renderers.get(ModEntities.SABER_CAT));
        assertInstanceOf(CorruptedAncientRenderer.class, renderers.get(ModEntities.COLOSSAL_MAMMOTH));

        // A screen opens for each of the five screen handler types, and it draws and ticks.
        Map<class_3917<?>, Class<?>> screens = new LinkedHashMap<>();
        screens.put(ModScreenHandlers.DESIGN_BENCH, DesignBenchScreen.class);
        screens.put(ModScreenHandlers.HATCHERY, HatcheryScreen.class);
        screens.put(ModScreenHandlers.SAMPLE_ARCHIVE, SampleArchiveScreen.class);
        screens.put(ModScreenHandlers.FIELD_STATION, FieldStationScreen.class);
        screens.put(ModScreenHandlers.RESEARCH_STATION, ResearchStationScreen.class);
        // Ids start at 1 and rise once per entry, so the five opens use ids 1 to 5 and no two
        // share one.
        int syncId = 1;
        for (Map.Entry<class_3917<?>, Class<?>> entry : screens.entrySet()) {
            class_3929.method_17541(entry.getKey(), client, syncId++, class_2561.method_43470("title"));
            // Opening by handler type must leave a screen of the mapped class in field_1755.
            assertInstanceOf(entry.getValue(), client.field_1755);
            showAndTick(client);
        }

        // The handbooks open their screen when used on the client.
        client.method_1507(null);
        // The open screen is cleared first, so the assertion after each use can only pass if the
        // book itself opened a screen.
        class_746 player = (class_746) client.field_1724;
        for (var book : List.of(ModItems.RECIPE_HANDBOOK, ModItems.MATERIAL_HANDBOOK)) {
            player.method_6122(class_1268.field_5808, new class_1799(book));
            book.method_7836(client.field_1687, player, class_1268.field_5808);
            assertInstanceOf(RecipeHandbookScreen.class, client.field_1755, "screen of " + book);
            showAndTick(client);
            // Closing after each book stops the second book's check from passing on the first
            // book's screen.
            client.method_1507(null);
        }

        // Device blocks draw on the cutout layer; full blocks stay solid.
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocks.CARE_STATION.method_9564()));
        // assertSame compares by identity: both device blocks must give the method_23581 layer,
        // and the design bench the method_23577 layer.
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocks.ROOST_ANCHOR.method_9564()));
        assertSame(class_1921.method_23577(), class_4696.method_23679(ModBlocks.DESIGN_BENCH.method_9564()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void draw(class_897 renderer, class_1297 entity) {
        // Entity creation can return null, so that is checked before drawing; the consumer
        // discards every vertex, so the call only proves that drawing runs without throwing.
        assertNotNull(entity);
        assertNotNull(renderer.method_3931(entity), "texture of " + entity);
        renderer.method_3936(entity, 0.0F, 0.5F, new class_4587(), layer -> class_4588.DISCARD, 0xF000F0);
    }

    @Test
    void flyingWhiteModelDrawsEachPartOnceUnderItsParent() {
        class_630 root = FlyingWhiteEntityModel.getTexturedModelData().method_32109();
        int[] pushes = {0};
        // An anonymous subclass counts each push; the count lives in a one-element array because
        // an anonymous class can only capture effectively final locals.
        class_4587 matrices = new class_4587() {
            @Override
            public void method_22903() {
                pushes[0]++;
                super.method_22903();
            }
        };
        new FlyingWhiteEntityModel(root).method_2828(matrices, class_4588.DISCARD, 0xF000F0, 0, 1, 1, 1, 1);
        // The stream from method_32088 is counted and one is taken off, so the model must push
        // once per part in that stream but one.
        assertEquals(root.method_32088().count() - 1, pushes[0], "body, head and each of their children once");
    }

    private static void showAndTick(class_310 client) {
        class_437 screen = client.field_1755;
        // Draws at mouse position (10, 10) with a partial tick of 0.5 on a new draw context, then
        // ticks the client once; a throw from either fails the caller.
        screen.method_25394(new class_332(), 10, 10, 0.5F);
        client.method_1574();
    }

    @Test
    void knotClientStartsTheClientAndStopsOnStop(@TempDir Path dir) throws Exception {
        // The input file holds "stop" and a newline; it is sent to the child's standard input, and
        // reading it is what should end the client.
        Path input = Files.writeString(dir.resolve("input.txt"), "stop\n");
        Path output = dir.resolve("output.txt");
        // The child uses the same java.home and test class path, runs in the temp dir and merges
        // standard error into the output file, so the log checks and failure messages see both
        // streams.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), KnotClient.class.getName())
                .directory(dir.toFile()).redirectInput(input.toFile()).redirectOutput(output.toFile())
                .redirectErrorStream(true).start();
        // Waits at most 120 s; on timeout the process is killed and the test fails with whatever
        // log was written so far.
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("the client did not stop within 120 s:\n" + Files.readString(output));
        }
        String out = Files.readString(output);
        // Each assertion passes the whole log as its message, so a failure shows what the client
        // printed.
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("Genome Phenotype client initialized"), out);
        assertTrue(out.contains("Done! Stand-in client is running with 16 entity renderers"), out);
        assertTrue(out.contains("Stopped."), out);
    }

    @Test
    void heldItemsDrawTheirHeldModelOutsideTheGui() throws Throwable {
        Host.run(EnvType.CLIENT, ClientStartTest.class, "heldBody");
    }

    static void heldBody() {
        class_310 client = class_310.method_1551();
        client.reloadResources();
        class_918 items = client.getItemRenderer();
        // An empty model with only default methods; it is passed in as the drawn model, so
        // identity shows whether the renderer kept it or swapped in the held model.
        class_1087 icon = new class_1087() {};
        class_1087 held = client.method_1554().method_4742(IndependentItemModels.heldId("fang_spear"));
        // The held model must differ from the model method_4744 gives, which shows a model was
        // found under the fang_spear held id.
        assertNotSame(client.method_1554().method_4744(), held, "the shipped fang_spear_held model is loaded");
        // Every name in IndependentItemModels.ITEMS gets the same check, so a listed item without
        // its held model fails.
        assertTrue(IndependentItemModels.ITEMS.stream().allMatch(n -> client.method_1554().method_4742(IndependentItemModels.heldId(n)) != client.method_1554().method_4744()),
                "every listed item has its held model");

        // Outside the GUI the listed spear draws its held model in first person, third person and
        // on the ground; only the GUI mode keeps the icon.
        assertSame(held, drawn(items, new class_1799(ModItems.FANG_SPEAR), class_811.field_4322, icon), "first person");
        assertSame(held, drawn(items, new class_1799(ModItems.FANG_SPEAR), class_811.field_4323, icon), "third person");
        assertSame(held, drawn(items, new class_1799(ModItems.FANG_SPEAR), class_811.field_4318, icon), "ground");
        assertSame(icon, drawn(items, new class_1799(ModItems.FANG_SPEAR), class_811.field_4317, icon), "GUI keeps the icon");
        // An item of the mod that is not listed; and an item of another namespace.
        assertSame(icon, drawn(items, new class_1799(ModItems.RECIPE_HANDBOOK), class_811.field_4322, icon));
        // A listed-name match alone is not enough: an unlisted mod item and an item of another
        // namespace both keep the model passed in.
        assertSame(icon, drawn(items, new class_1799(class_1802.field_8620), class_811.field_4322, icon));
    }

    private static class_1087 drawn(class_918 items, class_1799 stack, class_811 mode, class_1087 model) {
        // Draws with discarded vertices, then reads lastRenderedModel, which the callers compare
        // by identity.
        items.method_23179(stack, mode, false, new class_4587(), layer -> class_4588.DISCARD, 0xF000F0, 0, model);
        return items.lastRenderedModel();
    }
}
