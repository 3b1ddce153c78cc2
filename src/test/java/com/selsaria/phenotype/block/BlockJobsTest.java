/*
 * Drives each of the mod's blocks the way a player would, inside a started test server. Each @Test
 * hands the name of a static body to Host.run. Each body starts a TestServer under its own world
 * name, joins a player, lays a floor and places blocks through the statically imported Play
 * helpers. It then moves items through menus, hoppers and the transfer API, advances a set number
 * of ticks and checks slot contents, status codes, message keys, comparator levels and entity
 * state. Timing comes from each block's reported maximum progress or from GameplayTiming042, so
 * the checks do not hard-code durations.
 */
package com.selsaria.phenotype.block;

import static com.selsaria.phenotype.block.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.PhenotypeRandomizer;
import com.selsaria.phenotype.item.DodoEggData042;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.screen.FieldStationScreenHandler;
import com.selsaria.phenotype.screen.ResearchStationScreenHandler;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_3612;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;
import com.selsaria.phenotype.screen.HatcheryScreenHandler;
import com.selsaria.phenotype.screen.SampleArchiveScreenHandler;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import java.util.UUID;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2614;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Jobs 7-15: the mod's blocks used by a stand-in player on the started server. */
class BlockJobsTest {
    /**
     * Each test only names its body as a string, so a renamed body method needs its matching
     * string changed too.
     */
    @Test void designBench() throws Throwable { Host.run(BlockJobsTest.class, "designBenchBody"); }
    @Test void hatchery() throws Throwable { Host.run(BlockJobsTest.class, "hatcheryBody"); }
    @Test void outfittingBench() throws Throwable { Host.run(BlockJobsTest.class, "outfittingBenchBody"); }
    @Test void sampleArchive() throws Throwable { Host.run(BlockJobsTest.class, "sampleArchiveBody"); }
    @Test void benchAndArchiveAreFullCubes() throws Throwable { Host.run(BlockJobsTest.class, "benchAndArchiveAreFullCubesBody"); }
    @Test void separatorAndCareStation() throws Throwable { Host.run(BlockJobsTest.class, "separatorAndCareStationBody"); }
    @Test void researchStations() throws Throwable { Host.run(BlockJobsTest.class, "researchStationsBody"); }
    @Test void roostAnchor() throws Throwable { Host.run(BlockJobsTest.class, "roostAnchorBody"); }
    @Test void workshopAndLamp() throws Throwable { Host.run(BlockJobsTest.class, "workshopAndLampBody"); }
    @Test void dodoNest() throws Throwable { Host.run(BlockJobsTest.class, "dodoNestBody"); }
    @Test void benchAndHatcheryRules() throws Throwable { Host.run(BlockJobsTest.class, "benchAndHatcheryRulesBody"); }
    @Test void stationAccessRules() throws Throwable { Host.run(BlockJobsTest.class, "stationAccessRulesBody"); }
    @Test void workshopAndNestRules() throws Throwable { Host.run(BlockJobsTest.class, "workshopAndNestRulesBody"); }

    /** Job 7: a trait blueprint from template, chassis and flight module; a revival template from a donor sample and ancient DNA; the AI upgrade fed by a hopper. */
    static void designBenchBody() {
        try (TestServer s = TestServer.start("bench")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            class_2338 pos = new class_2338(2, 64, 0);
            assertTrue(place(p, ModBlocks.DESIGN_BENCH_ITEM, pos).method_23665());
            use(p, pos);
            // Using the placed bench must leave its menu open as the player's current screen
            // handler, or later shiftIn calls would go elsewhere.
            DesignBenchScreenHandler bench = assertInstanceOf(DesignBenchScreenHandler.class, p.field_7512);
            // The inputs go in as flight module, chassis, template, yet the next check finds them
            // in slots 2, 1, 0, so shift-insert routes each item by kind and not by arrival order.
            shiftIn(p, new class_1799(ModItems.FLIGHT_MODULE));
            shiftIn(p, new class_1799(ModItems.DOG_CHASSIS));
            shiftIn(p, new class_1799(ModItems.LONG_FUR_TEMPLATE));
            assertTrue(bench.getBenchStack(0).method_31574(ModItems.LONG_FUR_TEMPLATE) && bench.getBenchStack(1).method_31574(ModItems.DOG_CHASSIS)
                    && bench.getBenchStack(2).method_31574(ModItems.FLIGHT_MODULE));
            // One tick more than the maximum progress is enough for a single craft to finish.
            s.tick(bench.getMaxProgress() + 1);
            class_1799 blueprint = bench.getBenchStack(3);
            assertTrue(blueprint.method_31574(ModItems.FLYING_WHITE_BLUEPRINT), blueprint.toString());
            assertEquals("long_fur", blueprint.method_7969().method_10558("Trait"));
            assertFalse(blueprint.method_7969().method_10558("Locus").isEmpty());
            // A finished craft uses up all three inputs and leaves only the blueprint in output
            // slot 3.
            assertTrue(bench.getBenchStack(0).method_7960() && bench.getBenchStack(1).method_7960() && bench.getBenchStack(2).method_7960());
            shiftClick(p, 3);
            assertEquals(1, count(p, ModItems.FLYING_WHITE_BLUEPRINT));

            // Revival template: a modern chicken sample fused with dodo ancient DNA.
            class_1799 donor = new class_1799(ModItems.PHENOTYPE_SAMPLE);
            // The donor needs both a species id and a Subject UUID; the same donor is refused for
            // mammoth DNA in benchAndHatcheryRulesBody.
            donor.method_7948().method_10582("SpeciesId", "minecraft:chicken");
            donor.method_7948().method_25927("Subject", UUID.randomUUID());
            shiftIn(p, donor);
            shiftIn(p, RevivalFusion.ancient("dodo", w.field_9229));
            s.tick(bench.getMaxProgress() + 1);
            class_1799 template = bench.getBenchStack(3);
            assertTrue(template.method_31574(ModItems.DODO_REVIVAL_TEMPLATE), template.toString());
            assertEquals("genome_phenotype:dodo", template.method_7969().method_10558("SpeciesId"));
            // A fused dodo template is expected to come out with a Stability of exactly 100.
            assertEquals(100, template.method_7969().method_10550("Stability"));
            shiftClick(p, 3);
            assertEquals(1, count(p, ModItems.DODO_REVIVAL_TEMPLATE));

            // Upgrade: the screen takes none of its inputs, a hopper above does.
            class_1799 old = p.method_31548().field_7547.get(p.method_31548().field_7547.indexOf(p.method_31548().field_7547.stream()
                    .filter(st -> st.method_31574(ModItems.FLYING_WHITE_BLUEPRINT)).findFirst().orElseThrow()));
            DesignBenchBlockEntity be = (DesignBenchBlockEntity) w.method_8321(pos);
            // The hopper transfer has no source inventory and enters downward, that is from above;
            // an empty remainder means the bench took the whole stack.
            assertTrue(class_2614.method_11260(null, be, old.method_7972(), class_2350.field_11033).method_7960());
            assertTrue(class_2614.method_11260(null, be, new class_1799(class_1802.field_8857), class_2350.field_11033).method_7960());
            assertTrue(class_2614.method_11260(null, be, new class_1799(class_1802.field_8725), class_2350.field_11033).method_7960());
            s.tick(bench.getMaxProgress() + 1);
            class_1799 upgraded = be.method_5438(3);
            assertTrue(upgraded.method_31574(ModItems.AI_CORRECTED_BLUEPRINT), upgraded.toString());
            // The upgraded blueprint carries the same tag as the blueprint it came from, so its
            // trait and locus survive the upgrade.
            assertEquals(old.method_7969(), upgraded.method_7969());
        }
    }

    /** Job 8: a flying-white blueprint, an egg and a feather hatch a flying white beside the hatchery. */
    static void hatcheryBody() {
        try (TestServer s = TestServer.start("hatchery")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 8);
            class_2338 pos = new class_2338(0, 64, 3);
            place(p, ModBlocks.HATCHERY_ITEM, pos);
            use(p, pos);
            HatcheryScreenHandler hatchery = assertInstanceOf(HatcheryScreenHandler.class, p.field_7512);
            class_1799 blueprint = new class_1799(ModItems.FLYING_WHITE_BLUEPRINT);
            // The Trait tag chosen here is the module checked on the hatched creature below.
            blueprint.method_7948().method_10582("Trait", "horns");
            shiftIn(p, blueprint);
            shiftIn(p, new class_1799(class_1802.field_8803));
            shiftIn(p, new class_1799(class_1802.field_8153));
            s.tick(1);
            // After one tick status 1 shows the hatch has started; the full maximum progress then
            // completes it.
            assertEquals(1, hatchery.getStatus());
            s.tick(hatchery.getMaxProgress());
            var whites = entities(w, FlyingWhiteEntity.class);
            assertEquals(1, whites.size(), "status " + hatchery.getStatus());
            assertTrue(PhenotypeRandomizer.hasModule(whites.get(0).getPhenotypeModules(), "horns"), whites.get(0).getPhenotypeModules());
            assertTrue(whites.get(0).isOwner(p));
            // A hatch uses up all three input slots.
            assertTrue(hatchery.getHatcheryStack(0).method_7960() && hatchery.getHatcheryStack(1).method_7960() && hatchery.getHatcheryStack(2).method_7960());
        }
    }

    /** Job 12: the bench mends the held feeding pole with the off-hand sinew; a wrong tool, a whole tool and a wrong material are refused. */
    static void outfittingBenchBody() {
        try (TestServer s = TestServer.start("outfitting")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 4);
            class_2338 pos = new class_2338(1, 64, 1);
            place(p, ModBlocks.FIELD_OUTFITTING_BENCH, pos);
            class_1799 pole = new class_1799(ModItems.FEEDING_POLE);
            // The pole starts with 100 damage; one sinew brings it to 52, repairing 48, and the
            // off-hand stack drops from 2 to 1.
            pole.method_7974(100);
            hold(p, pole);
            p.method_6122(net.minecraft.class_1268.field_5810, new class_1799(ModItems.STRONG_SINEW, 2));
            assertEquals(class_1269.field_21466, use(p, pos));
            assertEquals("message.genome_phenotype.maintenance_repaired", lastKey(p));
            assertEquals(52, pole.method_7919());
            assertEquals(1, p.method_6079().method_7947());
            // Each refusal case swaps one condition: a plain item instead of the pole, then an
            // undamaged pole, then the damaged pole with the wrong off-hand material.
            hold(p, class_1802.field_8153, 1);
            use(p, pos);
            assertEquals("message.genome_phenotype.maintenance_wrong_tool", lastKey(p));
            hold(p, new class_1799(ModItems.FEEDING_POLE));
            use(p, pos);
            assertEquals("message.genome_phenotype.maintenance_full", lastKey(p));
            hold(p, pole);
            p.method_6122(net.minecraft.class_1268.field_5810, new class_1799(class_1802.field_8831));
            use(p, pos);
            assertEquals("message.genome_phenotype.maintenance_wrong_material", lastKey(p));
            // The refused attempts leave the damage at 52.
            assertEquals(52, pole.method_7919());
        }
    }

    /** Job 15: the archive takes samples by click and by hopper, refuses other items, and reads on a comparator. */
    static void sampleArchiveBody() {
        try (TestServer s = TestServer.start("archive")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 4);
            class_2338 pos = new class_2338(1, 64, 1);
            place(p, ModBlocks.SAMPLE_ARCHIVE, pos);
            // An empty archive gives comparator level 0, which the last check compares against.
            assertEquals(0, w.method_8320(pos).method_26176(w, pos));
            use(p, pos);
            SampleArchiveScreenHandler archive = assertInstanceOf(SampleArchiveScreenHandler.class, p.field_7512);
            class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE, 3);
            // Puts the stack on the menu's cursor so that the click below places it the way a
            // mouse click does.
            p.field_7512.method_34254(sample);
            click(p, 4);
            assertEquals(3, archive.getArchiveStack(4).method_7947());
            p.field_7512.method_34254(new class_1799(class_1802.field_8831));
            click(p, 5);
            assertTrue(archive.getArchiveStack(5).method_7960());
            // A refused item stays on the cursor instead of vanishing.
            assertTrue(p.field_7512.method_34255().method_31574(class_1802.field_8831));
            var be = (net.minecraft.class_1263) w.method_8321(pos);
            assertTrue(class_2614.method_11260(null, be, new class_1799(ModItems.ANCIENT_DNA_SAMPLE), class_2350.field_11033).method_7960());
            // A returned stack of count 1 means the hopper transfer was refused in full, while the
            // sample above left an empty remainder.
            assertEquals(1, class_2614.method_11260(null, be, new class_1799(class_1802.field_8831), class_2350.field_11033).method_7947());
            assertTrue(w.method_8320(pos).method_26176(w, pos) > 0);
        }
    }

    /** Jobs 7 and 15: the placed design bench and sample archive copy the crafting table's settings, so they are opaque full cubes. */
    static void benchAndArchiveAreFullCubesBody() {
        try (TestServer s = TestServer.start("full-cubes")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 4);
            // The two blocks go on opposite sides of the player so that both placements succeed.
            class_2338 bench = new class_2338(2, 64, 0), archive = new class_2338(-2, 64, 0);
            assertTrue(place(p, ModBlocks.DESIGN_BENCH_ITEM, bench).method_23665());
            assertTrue(place(p, ModBlocks.SAMPLE_ARCHIVE, archive).method_23665());
            assertTrue(w.method_8320(bench).method_26216(w, bench));
            assertTrue(w.method_8320(archive).method_26216(w, archive));
        }
    }

    /** Selects the creature with a field analyzer in the main hand, as a player right-clicking it does. */
    static class_1799 select(class_3222 p, net.minecraft.class_1297 creature) {
        // A fresh analyzer replaces whatever the player held; it is returned so that callers can
        // hold the same stack again to bind further blocks.
        class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER);
        hold(p, analyzer);
        assertTrue(useOn(p, creature).method_23665());
        assertTrue(keys(p).contains("message.genome_phenotype.target_selected"));
        return analyzer;
    }

    /** Job 9: the separator splits a dodo fossil into protein, dodo ancient DNA, bone meal and the bucket; the care station bound by an analyzer feeds its creature from a button. */
    static void separatorAndCareStationBody() {
        try (TestServer s = TestServer.start("stations")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 8);
            class_2338 sep = new class_2338(2, 64, 0);
            place(p, ModBlocks.SPECIMEN_SEPARATOR, sep);
            use(p, sep);
            FieldStationScreenHandler separator = assertInstanceOf(FieldStationScreenHandler.class, p.field_7512);
            shiftIn(p, new class_1799(ModItems.DODO_FOSSIL));
            shiftIn(p, new class_1799(class_1802.field_8705));
            shiftIn(p, new class_1799(ModItems.BIO_RESIN));
            // Ticks as many times as the separator's value 4 reports, which covers one full
            // separation.
            s.tick(separator.value(4));
            assertEquals(5, separator.value(1));
            // The four products land in slots 3 to 6, in the order given in the method comment.
            assertTrue(separator.method_7611(3).method_7677().method_31574(ModItems.PROTEIN_SAMPLE));
            class_1799 dna = separator.method_7611(4).method_7677();
            assertTrue(dna.method_31574(ModItems.ANCIENT_DNA_SAMPLE));
            assertEquals("dodo", dna.method_7969().method_10558("TargetSpecies"));
            assertTrue(separator.method_7611(5).method_7677().method_31574(class_1802.field_8324));
            assertTrue(separator.method_7611(6).method_7677().method_31574(class_1802.field_8550));
            // Closing the separator's menu first lets the next use open the care station instead.
            p.method_7346();

            class_2338 care = new class_2338(-2, 64, 0);
            place(p, ModBlocks.CARE_STATION, care);
            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, -2.5, 3.5);
            class_1799 analyzer = select(p, dodo);
            // Using the block with the analyzer still in hand binds the station to the selected
            // dodo instead of opening its menu.
            use(p, care);
            assertEquals("message.genome_phenotype.station_bound", lastKey(p));
            // With an empty hand the same use opens the menu.
            hold(p, class_1799.field_8037);
            use(p, care);
            FieldStationScreenHandler station = assertInstanceOf(FieldStationScreenHandler.class, p.field_7512);
            assertEquals(1, station.value(3));
            shiftIn(p, new class_1799(ModItems.COMPOUND_FEED, 2));
            // Health is set 6 below the maximum so that the +4 from one feed stays under the cap
            // and can be measured exactly.
            dodo.method_6033(dodo.method_6063() - 6);
            float before = dodo.method_6032();
            assertTrue(station.method_7604(p, 0));
            assertEquals(before + 4, dodo.method_6032(), 0.001);
            // One feed leaves the dodo 2 care charges, takes the compound feed from 2 to 1, and
            // sets result value 1 to 5.
            assertEquals(2, dodo.care().charges());
            assertEquals(1, station.method_7611(0).method_7677().method_7947());
            assertEquals(5, station.value(1));
        }
    }

    /** Job 10: the analysis terminal compares two samples; the feeding trough feeds its bound creature on its own; the habitat controller reports the habitat on a comparator. */
    static void researchStationsBody() {
        try (TestServer s = TestServer.start("research")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 8);
            class_2338 terminal = new class_2338(3, 64, 0);
            place(p, ModBlocks.ANALYSIS_TERMINAL, terminal);
            use(p, terminal);
            ResearchStationScreenHandler screen = assertInstanceOf(ResearchStationScreenHandler.class, p.field_7512);
            for (String species : new String[] {"genome_phenotype:dodo", "genome_phenotype:mammoth"}) {
                class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
                sample.method_7948().method_10582("SpeciesId", species);
                shiftIn(p, sample);
            }
            assertFalse(screen.sample(1).method_7960());
            assertTrue(screen.method_7604(p, 0));
            // Value 1 reads 5 after a successful comparison, as it does after a successful feed at
            // the care station.
            assertEquals(5, screen.value(1));
            p.method_7346();

            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 0.5, 4.5);
            class_2338 trough = new class_2338(-3, 64, 0);
            place(p, ModBlocks.FEEDING_TROUGH, trough);
            class_1799 analyzer = select(p, dodo);
            use(p, trough);
            assertEquals("message.genome_phenotype.station_bound", lastKey(p));
            hold(p, class_1799.field_8037);
            use(p, trough);
            shiftIn(p, new class_1799(ModItems.COMPOUND_FEED, 3));
            p.method_7346();
            dodo.method_6033(dodo.method_6063() - 6);
            float before = dodo.method_6032();
            // 21 ticks are enough for the trough to feed once on its own: health rises by 4 and
            // its slot 0 goes from 3 feed to 2.
            s.tick(21);
            assertEquals(before + 4, dodo.method_6032(), 0.001);
            assertEquals(2, ((class_1263) w.method_8321(trough)).method_5438(0).method_7947());

            // Beside the dodo, which may have wandered while the trough fed it.
            class_2338 habitat = dodo.method_24515().method_10069(2, 0, -2);
            place(p, ModBlocks.HABITAT_CONTROLLER, habitat);
            // The analyzer returned by select still holds the dodo as its target, so it can bind
            // the habitat controller without selecting again.
            hold(p, analyzer);
            use(p, habitat);
            assertEquals("message.genome_phenotype.station_bound", lastKey(p));
            // A clear habitat (0), care charges left by the trough (0), no water nearby (2).
            assertEquals(2, w.method_8320(habitat).method_26176(w, habitat));
        }
    }

    /** Job 11: the roost anchor binds a lantern moth selected by an analyzer, calls it back, and lets it go when its owner sneaks with an empty hand. */
    static void roostAnchorBody() {
        try (TestServer s = TestServer.start("roost")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 8);
            class_2338 anchor = new class_2338(0, 64, 3);
            place(p, ModBlocks.ROOST_ANCHOR, anchor);
            ModularAnimalEntity moth = spawn(w, ModEntities.LANTERN_MOTH, 4.5, 64, 4.5);
            // Called on the moth before it is selected; its effect is not checked here.
            moth.method_5971();
            select(p, moth);
            use(p, anchor);
            assertEquals("message.genome_phenotype.station_bound", lastKey(p));
            // Binding records the player's UUID as the roost owner, which the unbind check later
            // expects to be null.
            assertEquals(p.method_5667(), moth.roost().owner());
            hold(p, class_1799.field_8037);
            use(p, anchor);
            assertEquals("message.genome_phenotype.roost_recalled", lastKey(p));
            assertTrue(moth.roost().requested());
            // The player sneaks with an empty hand, so the same use now unbinds instead of
            // recalling.
            p.method_5660(true);
            use(p, anchor);
            assertEquals("message.genome_phenotype.roost_unbound", lastKey(p));
            assertNull(moth.roost().owner());
        }
    }

    /** Job 13: a fossil washer fed through the transfer API washes rubble into fossils, its lamp shows it working, and the products come out below. */
    static void workshopAndLampBody() {
        try (TestServer s = TestServer.start("workshop")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            class_2338 washer = new class_2338(0, 64, 3);
            place(p, Blocks034.FOSSIL_WASHER, washer);
            class_2338 lamp = washer.method_10093(class_2350.field_11043);
            place(p, Blocks034.STATUS_LAMP, lamp);
            // All four inserts are committed together in one outer transaction; each assertion
            // checks the amount accepted through that face: rubble from the top, resin, item and
            // water from the east.
            try (Transaction tx = Transaction.openOuter()) {
                assertEquals(2, ItemStorage.SIDED.find(w, washer, class_2350.field_11036).insert(ItemVariant.of(Equipment034.DODO_FOSSIL_RUBBLE), 2, tx));
                assertEquals(1, ItemStorage.SIDED.find(w, washer, class_2350.field_11034).insert(ItemVariant.of(ModItems.BIO_RESIN), 1, tx));
                assertEquals(1, ItemStorage.SIDED.find(w, washer, class_2350.field_11034).insert(ItemVariant.of(class_1802.field_8705), 1, tx));
                assertEquals(FluidConstants.BUCKET, FluidStorage.SIDED.find(w, washer, class_2350.field_11034).insert(FluidVariant.of(class_3612.field_15910), FluidConstants.BUCKET, tx));
                tx.commit();
            }
            WorkshopBlockEntity machine = (WorkshopBlockEntity) w.method_8321(washer);
            s.tick(21);
            // After 21 ticks status 1 marks the washer as working, and the lamp to the north
            // mirrors it in its STATUS property and as comparator level 3.
            assertEquals(1, machine.status());
            assertEquals(1, w.method_8320(lamp).method_11654(ResearchStatusLampBlock.STATUS));
            assertEquals(3, w.method_8320(lamp).method_26176(w, lamp));
            // Waits the washer's whole DURATION converted by GameplayTiming042 for this world,
            // then pulls products from the bottom face.
            s.tick(GameplayTiming042.ticks(w, WorkshopBlockEntity.DURATION));
            try (Transaction tx = Transaction.openOuter()) {
                var below = ItemStorage.SIDED.find(w, washer, class_2350.field_11033);
                // Two rubble give two fossils and two of the same item the separator puts in slot
                // 5.
                assertEquals(2, below.extract(ItemVariant.of(ModItems.DODO_FOSSIL), 64, tx));
                assertEquals(2, below.extract(ItemVariant.of(class_1802.field_8324), 64, tx));
                tx.commit();
            }
            // The full bucket inserted earlier still reads 1000 millibuckets after both washes.
            assertEquals(1000, machine.waterMillibuckets());
            hold(p, class_1799.field_8037);
            use(p, washer);
            assertEquals("message.genome_phenotype.workshop_status", lastKey(p));
        }
    }

    /** Job 14: a dodo egg laid from a parent is placed as a nest, counts down, and hatches its offspring. */
    static void dodoNestBody() {
        try (TestServer s = TestServer.start("nest")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            ModularAnimalEntity parent = creature(w, ModEntities.DODO, 4.5, 4.5);
            // The egg's tag carries the UUID of the offspring to come, which is looked up in the
            // world once the nest hatches.
            class_1799 egg = DodoEggData042.fromParent(parent);
            UUID offspring = egg.method_7969().method_25926("Offspring");
            hold(p, egg);
            class_2338 ground = new class_2338(0, 63, 3);
            // Using the egg on the ground block at y 63 places the nest on top at y 64 and empties
            // the main hand.
            assertTrue(use(p, ground).method_23665());
            class_2338 nest = ground.method_10084();
            assertTrue(w.method_8320(nest).method_27852(ModBlocks.DODO_NEST));
            assertTrue(p.method_6047().method_7960());
            use(p, nest);
            assertEquals("message.genome_phenotype.nest_time", lastKey(p));
            // One tick before the full countdown the nest's HATCH property reads 2; the next 21
            // ticks remove the nest and spawn the offspring.
            s.tick(GameplayTiming042.ticks(w, 600) - 1);
            assertEquals(2, w.method_8320(nest).method_11654(DodoNestBlock042.HATCH));
            s.tick(21);
            assertTrue(w.method_8320(nest).method_26215());
            assertNotNull(w.method_14190(offspring));
        }
    }

    /** The bench's slots refuse non-ingredients and any insert into the output; a mismatched output or a foreign fusion pair consumes nothing; a hatchery with a wrong feed or no room hatches nothing. */
    static void benchAndHatcheryRulesBody() {
        try (TestServer s = TestServer.start("rules")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            // A floor of size 1 leaves the hatchery placed later no free ground around it, which
            // is what makes its last hatch wait.
            floor(w, p, 1);
            class_2338 pos = new class_2338(1, 64, 1);
            place(p, ModBlocks.DESIGN_BENCH_ITEM, pos);
            use(p, pos);
            DesignBenchScreenHandler bench = (DesignBenchScreenHandler) p.field_7512;
            p.field_7512.method_34254(new class_1799(class_1802.field_8831));
            // The clicked stack is not a bench ingredient, so slot 0 stays empty.
            click(p, 0);
            assertTrue(bench.getBenchStack(0).method_7960());
            p.field_7512.method_34254(new class_1799(ModItems.FLYING_WHITE_BLUEPRINT));
            // The output slot refuses even the bench's own blueprint.
            click(p, 3);
            assertTrue(bench.getBenchStack(3).method_7960());
            // Clears the cursor so that nothing left over travels into the next steps.
            p.field_7512.method_34254(class_1799.field_8037);

            // A different item waiting in the output pauses the craft and keeps the inputs.
            DesignBenchBlockEntity be = (DesignBenchBlockEntity) w.method_8321(pos);
            be.method_5447(3, new class_1799(ModItems.PROTEIN_SAMPLE));
            shiftIn(p, new class_1799(ModItems.HORNS_TEMPLATE));
            shiftIn(p, new class_1799(ModItems.DOG_CHASSIS));
            shiftIn(p, new class_1799(ModItems.FLIGHT_MODULE));
            s.tick(bench.getMaxProgress() + 5);
            // Status 2 means the craft is paused because slot 3 already holds a different item;
            // the inputs remain in place.
            assertEquals(2, bench.getStatus());
            assertTrue(bench.getBenchStack(0).method_31574(ModItems.HORNS_TEMPLATE));
            assertTrue(bench.getBenchStack(3).method_31574(ModItems.PROTEIN_SAMPLE));
            // Empties all four bench slots so that the fusion check starts clean.
            for (int slot = 0; slot < 4; slot++) be.method_5447(slot, class_1799.field_8037);

            // Mammoth DNA needs an elephant donor: a chicken sample is refused.
            class_1799 donor = new class_1799(ModItems.PHENOTYPE_SAMPLE);
            donor.method_7948().method_10582("SpeciesId", "minecraft:chicken");
            donor.method_7948().method_25927("Subject", UUID.randomUUID());
            shiftIn(p, donor);
            shiftIn(p, RevivalFusion.ancient("mammoth", w.field_9229));
            s.tick(bench.getMaxProgress() + 5);
            // Status 4 marks a donor and ancient DNA that do not belong together; nothing is
            // consumed and nothing is produced.
            assertEquals(4, bench.getStatus());
            assertTrue(bench.getBenchStack(3).method_7960());
            assertFalse(bench.getBenchStack(1).method_7960());
            p.method_7346();

            // Hatchery: a flying blueprint with protein instead of a feather does not start; with the
            // right feed but no floor around, the hatch waits with its items kept.
            class_2338 hpos = new class_2338(-1, 64, -1);
            place(p, ModBlocks.HATCHERY_ITEM, hpos);
            use(p, hpos);
            HatcheryScreenHandler hatchery = (HatcheryScreenHandler) p.field_7512;
            shiftIn(p, new class_1799(ModItems.FLYING_WHITE_BLUEPRINT));
            shiftIn(p, new class_1799(class_1802.field_8803));
            shiftIn(p, new class_1799(ModItems.PROTEIN_SAMPLE));
            s.tick(hatchery.getMaxProgress() + 2);
            // With protein in the feed slot the hatch never starts: status and progress both stay
            // 0.
            assertEquals(0, hatchery.getStatus());
            assertEquals(0, hatchery.getProgress());
            // Shift-clicking slot 2 takes the protein back out so that the feather can go into the
            // same slot.
            shiftClick(p, 2);
            shiftIn(p, new class_1799(class_1802.field_8153));
            s.tick(hatchery.getMaxProgress() + 2);
            // Status 2 and no flying white after a full cycle mean the hatch waits for room, and
            // the blueprint in slot 0 is kept.
            assertEquals(2, hatchery.getStatus());
            assertTrue(entities(w, FlyingWhiteEntity.class).isEmpty());
            assertFalse(hatchery.getHatcheryStack(0).method_7960());
        }
    }

    /** Owned stations and the anchor refuse another player; a care action needs a bound target and the right stock. */
    static void stationAccessRulesBody() {
        try (TestServer s = TestServer.start("access")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            class_3222 bob = s.join("Bob");
            floor(w, p, 6);
            // Bob is moved next to the blocks so that his uses reach them.
            bob.method_5808(1.5, 64, 1.5, 0, 0);
            class_2338 care = new class_2338(2, 64, 0), trough = new class_2338(-2, 64, 0), anchor = new class_2338(0, 64, 2);
            place(p, ModBlocks.CARE_STATION, care);
            place(p, ModBlocks.FEEDING_TROUGH, trough);
            place(p, ModBlocks.ROOST_ANCHOR, anchor);
            for (class_2338 pos : new class_2338[] {care, trough, anchor}) {
                // Each refusal still counts as handled, and Bob's open menu stays his own
                // inventory menu, so no station screen opened.
                assertEquals(class_1269.field_21466, use(bob, pos));
                assertEquals("message.genome_phenotype.station_denied", lastKey(bob));
                assertNotEquals(bob.field_7498, null);
                assertSame(bob.field_7498, bob.field_7512);
            }
            hold(p, class_1799.field_8037);
            use(p, care);
            FieldStationScreenHandler station = (FieldStationScreenHandler) p.field_7512;
            // Without a bound target the care action fails.
            assertFalse(station.method_7604(p, 0));
            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 2.5, -2.5);
            select(p, dodo);
            use(p, care);
            hold(p, class_1799.field_8037);
            use(p, care);
            station = (FieldStationScreenHandler) p.field_7512;
            // Health 4 below maximum, but no feed stocked: the action fails with result 2.
            dodo.method_6033(dodo.method_6063() - 4);
            assertFalse(station.method_7604(p, 0));
            assertEquals(2, station.value(1));
            shiftIn(p, new class_1799(ModItems.ANIMAL_FIRST_AID));
            // With health back at maximum the first aid is refused with result 3, and the one kit
            // stays in slot 2.
            dodo.method_6033(dodo.method_6063());
            assertFalse(station.method_7604(p, 2));
            assertEquals(3, station.value(1));
            assertEquals(1, station.method_7611(2).method_7677().method_7947());
        }
    }

    /** A washer refuses foreign items through the transfer API, waits without water (status 4) and stops with full outputs (status 2, comparator 15); a legacy egg places no nest, and a nest losing its support gives its egg back with the countdown. */
    static void workshopAndNestRulesBody() {
        try (TestServer s = TestServer.start("wrules")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            class_2338 washer = new class_2338(0, 64, 3);
            place(p, Blocks034.FOSSIL_WASHER, washer);
            WorkshopBlockEntity machine = (WorkshopBlockEntity) w.method_8321(washer);
            try (Transaction tx = Transaction.openOuter()) {
                var top = ItemStorage.SIDED.find(w, washer, class_2350.field_11036);
                // An item the washer does not accept is refused with 0 moved, while rubble and
                // resin are taken.
                assertEquals(0, top.insert(ItemVariant.of(class_1802.field_8831), 1, tx));
                assertEquals(1, top.insert(ItemVariant.of(Equipment034.DODO_FOSSIL_RUBBLE), 1, tx));
                assertEquals(1, ItemStorage.SIDED.find(w, washer, class_2350.field_11034).insert(ItemVariant.of(ModItems.BIO_RESIN), 1, tx));
                tx.commit();
            }
            s.tick(3);
            // No water was inserted, so after 3 ticks the washer waits with status 4.
            assertEquals(4, machine.status());
            // Filling slots 3 to 8 with full stacks of 64 blocks output; one tick later status is
            // 2 and the comparator reads 15.
            for (int slot = 3; slot < 9; slot++) machine.method_5447(slot, new class_1799(class_1802.field_8831, 64));
            s.tick(1);
            assertEquals(2, machine.status());
            assertEquals(15, w.method_8320(washer).method_26176(w, washer));

            hold(p, new class_1799(ModItems.DODO_EGG));
            // A plain dodo egg without parent data is refused with the egg_legacy message, and the
            // block above the target stays empty.
            assertEquals(class_1269.field_5814, use(p, new class_2338(-3, 63, 0)));
            assertEquals("message.genome_phenotype.egg_legacy", lastKey(p));
            assertTrue(w.method_8320(new class_2338(-3, 64, 0)).method_26215());

            class_1799 egg = DodoEggData042.fromParent(creature(w, ModEntities.DODO, 4.5, -4.5));
            hold(p, egg);
            class_2338 nest = new class_2338(-3, 64, -3);
            use(p, nest.method_10074());
            // Ten ticks of countdown pass before the support is removed, so the dropped egg should
            // report the full countdown minus 10.
            s.tick(10);
            // Losing its support, the nest gives the egg back with the countdown.
            w.method_8650(nest.method_10074(), false);
            assertTrue(w.method_8320(nest).method_26215());
            // Exactly one item entity in the world means the nest dropped only its egg.
            var drops = entities(w, net.minecraft.class_1542.class);
            assertEquals(1, drops.size());
            class_1799 back = drops.get(0).method_6983();
            assertTrue(back.method_31574(ModItems.DODO_EGG));
            assertEquals(GameplayTiming042.ticks(w, 600) - 10, back.method_7969().method_10550("HatchRemaining042"));
        }
    }
}
