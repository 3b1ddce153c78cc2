/*
 * Integration tests that start a real server on a temporary world and check the mod's registered
 * content through the game itself. One body checks effects, potions and every brewing route, then
 * drives a brewing stand, a dodo and a saber cat. Another writes loot tables into a world data
 * pack and counts antler drops from killed elk. Two more check which placed features and spawn
 * entries reach vanilla and data-pack biomes, and where animals may spawn.
 */
package com.selsaria.phenotype;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2589;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

/** Jobs 26, 27 and 32: effects, potions and brewing routes; the biological_yield loot function; biome features and spawns. */
class ContentRegistrationTest {
    /**
     * Each test passes the name of a static body below, together with this class, to Host.run.
     */
    @Test void potionsBrewAndEffectsPulse() throws Throwable { Host.run(ContentRegistrationTest.class, "brewingBody"); }
    @Test void biologicalYieldSetsLootCounts() throws Throwable { Host.run(ContentRegistrationTest.class, "lootBody"); }
    @Test void biomeTagsReceiveFossilsAndSpawns() throws Throwable { Host.run(ContentRegistrationTest.class, "biomeBody"); }
    @Test void vanillaDesertCarriesTheShippedFossilSediment() throws Throwable { Host.run(ContentRegistrationTest.class, "desertBody"); }

    /**
     * Ids in the mod's genome_phenotype namespace, used for registry and loot table lookups.
     */
    static class_2960 id(String path) { return new class_2960("genome_phenotype", path); }

    static void brewingBody() throws Exception {
        try (TestServer s = TestServer.start(Files.createTempDirectory("brew").resolve("world").toString())) {
            class_3218 w = s.world();
            for (String effect : List.of("biotic_vigor", "purity_ward", "wild_scent", "laceration"))
                assertTrue(class_7923.field_41174.method_10250(id(effect)), effect);
            assertEquals(10, Brewing041.POTIONS.size());
            // Each of the 10 potion keys must resolve in the potion registry to the very instance
            // Brewing041 holds.
            for (String potion : Brewing041.POTIONS.keySet()) assertSame(Brewing041.POTIONS.get(potion), class_7923.field_41179.method_10223(id(potion)));

            // Every one of the 20 routes brews through the game's brewing registry.
            assertEquals(20, Brewing041.ROUTES.size());
            for (Brewing041.Route route : Brewing041.ROUTES) {
                // Brews one ingredient into a bottle of the route's start potion and reads back
                // the potion of the result, which must be the route's target.
                class_1799 out = class_1845.method_8078(new class_1799(route.ingredient()), Brewing041.bottle(route.from()));
                assertSame(route.to(), class_1844.method_8063(out), () -> "route " + route);
            }
            assertSame(class_1847.field_8999, class_1844.method_8063(class_1845.method_8078(new class_1799(class_1802.field_8606), Brewing041.bottle(class_1847.field_8999))),
                    "an ingredient without a route leaves the bottle as it is");

            // A brewing stand turns awkward potions and bio resin into biotic vigor.
            class_2338 pos = new class_2338(0, 64, 0);
            // Flag 3 both updates neighbours and notifies clients; the block entity at that spot
            // is then used as a brewing stand.
            w.method_8652(pos, class_2246.field_10333.method_9564(), 3);
            class_2589 stand = (class_2589) w.method_8321(pos);
            // Slots 0 to 2 hold the three bottles, slot 3 the ingredient and slot 4 the fuel.
            for (int slot = 0; slot < 3; slot++) stand.method_5447(slot, Brewing041.bottle(class_1847.field_8999));
            stand.method_5447(3, new class_1799(ModItems.BIO_RESIN));
            stand.method_5447(4, new class_1799(class_1802.field_8183));
            // 401 ticks cover a full 400-tick vanilla brew with one tick to spare, so the brew is
            // finished whether or not the mod shortens it.
            s.tick(401);
            for (int slot = 0; slot < 3; slot++) assertSame(Brewing041.VIGOR, class_1844.method_8063(stand.method_5438(slot)));
            // The single bio resin was used up by the one brew.
            assertTrue(stand.method_5438(3).method_7960());

            // Vigor heals 1 every 80 ticks; laceration hurts every 40 ticks but never below 1
            // health; the purity ward blocks it, clears it and adds knockback resistance.
            ModularAnimalEntity dodo = ModEntities.DODO.method_5883(w);
            dodo.method_5808(3, 65, 3, 0, 0);
            w.method_8649(dodo);
            // Health starts at 10, so the one heal from vigor shows as 11 after 80 ticks.
            dodo.method_6033(10);
            for (class_1293 e : class_1844.method_8067(stand.method_5438(0))) dodo.method_6092(e);
            s.tick(80);
            assertEquals(11, dodo.method_6032(), 0.01);
            // Vigor is removed first so its healing cannot offset the laceration damage that
            // follows.
            dodo.method_6016(Brewing041.BIOTIC_VIGOR);
            dodo.method_6033(2.5F);
            // The strong wound bottle applies laceration. 100 ticks hold two 40-tick pulses from
            // 2.5 health, and the dodo is expected to end at exactly 1 and still be alive.
            for (class_1293 e : class_1844.method_8067(Brewing041.bottle(Brewing041.STRONG_WOUND))) dodo.method_6092(e);
            s.tick(100);
            assertEquals(1.0F, dodo.method_6032(), 0.01);
            assertTrue(dodo.method_5805());
            assertTrue(Brewing041.hasAfflictions(dodo));
            Brewing041.clearAfflictions(dodo);
            assertFalse(Brewing041.hasAfflictions(dodo));
            // Knockback resistance is read before the ward, so the +0.15 it adds is measured
            // against this baseline.
            double resistance = dodo.method_26825(class_5134.field_23718);
            dodo.method_6033(5);
            dodo.method_6092(new class_1293(Brewing041.PURITY_WARD, 200, 0));
            dodo.method_6092(new class_1293(Brewing041.LACERATION, 200, 1));
            assertEquals(resistance + 0.15, dodo.method_26825(class_5134.field_23718), 1e-6);
            // 60 ticks pass a 40-tick laceration pulse, yet health stays at 5 because the ward
            // removes laceration within a second.
            s.tick(60);
            assertEquals(5, dodo.method_6032(), 0.01);
            assertFalse(dodo.method_6059(Brewing041.LACERATION), "the ward clears afflictions once a second");

            // Wild scent hides a player from a hungry saber cat.
            ModularAnimalEntity cat = ModEntities.SABER_CAT.method_5883(w);
            cat.method_5808(-3, 65, -3, 0, 0);
            w.method_8649(cat);
            // The cat's hunger is forced to 10 through a save and load round trip of its NBT.
            var nbt = cat.method_5647(new net.minecraft.class_2487());
            nbt.method_10569("SaberHunger", 10);
            cat.method_5651(nbt);
            var prey = s.join("Prey");
            // A hungry cat may target the joined player until the player carries wild scent.
            assertTrue(cat.hunger().permitted(cat, prey));
            prey.method_6092(new class_1293(Brewing041.WILD_SCENT, 200, 0));
            assertFalse(cat.hunger().permitted(cat, prey));
        }
    }

    /**
     * Loot tables in the world's data pack replace the elk and lizard tables before the server
     * starts. The elk table draws 2 to 3 fragments, or 5 to 6 when the genome has the crowned
     * trait. The lizard table asks for up to 65, which loading is expected to refuse.
     */
    static void lootBody() throws Exception {
        Path world = Files.createTempDirectory("loot").resolve("world");
        Path tables = Files.createDirectories(world.resolve("datapacks/yield/data/genome_phenotype/loot_tables/entities"));
        Files.writeString(tables.resolve("ice_elk.json"), """
                {"pools": [{"rolls": 1, "entries": [{"type": "minecraft:item", "name": "genome_phenotype:elk_antler_fragment",
                  "functions": [{"function": "genome_phenotype:biological_yield", "min": 2, "max": 3, "trait": "crowned", "trait_min": 5, "trait_max": 6}]}]}]}
                """);
        Files.writeString(tables.resolve("icewing_lizard.json"), """
                {"pools": [{"rolls": 1, "entries": [{"type": "minecraft:item", "name": "genome_phenotype:icewing_scale",
                  "functions": [{"function": "genome_phenotype:biological_yield", "min": 2, "max": 65}]}]}]}
                """);
        try (TestServer s = TestServer.start(world.toString())) {
            class_3218 w = s.world();
            var hunter = s.join("Hunter");
            // The hunter stands well outside the box where drops are counted.
            hunter.method_5808(20.5, 65, 20.5, 0, 0);
            // The table was read through the registered serializer; the out-of-range one was refused.
            assertTrue(s.server().method_3857().getIds().contains(id("entities/ice_elk")));
            assertFalse(s.server().method_3857().getIds().contains(id("entities/icewing_lizard")));

            // Rows are plain then crowned, and columns are the fragment count from 0 to 6; a count
            // above 6 would throw out of range and fail the test.
            int[][] seen = new int[2][7];
            for (int i = 0; i < 12; i++) {
                // Even runs are crowned and odd ones plain, six of each over 12 kills.
                boolean crowned = i % 2 == 0;
                IceElkEntity elk = ModEntities.ICE_ELK.method_5883(w);
                elk.method_5808(0, 65, 0, 0, 0);
                w.method_8649(elk);
                // Only the first genome string carries the crest that the table's trait setting
                // looks for; the other strings are empty.
                elk.setGenome(new GenomeCatalog.Result(crowned ? "crest:crowned" : "crest:antlerless", "", "", "", 1F, 1F));
                // A 1000-point attack credited to the hunter kills the elk as a player kill.
                elk.method_5643(w.method_48963().method_48802(hunter), 1000F);
                int count = w.method_8390(class_1542.class, new class_238(-3, 60, -3, 3, 70, 3), e -> e.method_6983().method_31574(ModItems.ELK_ANTLER_FRAGMENT))
                        .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
                seen[crowned ? 1 : 0][count]++;
                // Every item in the box is removed and one tick passes, so each kill is counted on
                // its own.
                w.method_8390(class_1542.class, new class_238(-3, 60, -3, 3, 70, 3), e -> true).forEach(class_1542::method_31472);
                s.tick(1);
            }
            assertEquals(6, seen[0][2] + seen[0][3], "plain elk drop 2..3");
            assertEquals(6, seen[1][5] + seen[1][6], "crowned elk drop 5..6");

            // A lizard without a (valid) table drops nothing.
            ModularAnimalEntity lizard = ModEntities.ICEWING_LIZARD.method_5883(w);
            lizard.method_5808(0, 65, 0, 0, 0);
            w.method_8649(lizard);
            lizard.method_5643(w.method_48963().method_48802(hunter), 1000F);
            assertTrue(w.method_8390(class_1542.class, new class_238(-3, 60, -3, 3, 70, 3), e -> true).isEmpty());
        }
    }

    /** A fresh world without data packs: the mod's own biome tags and placed features reach the vanilla desert. */
    static void desertBody() throws Exception {
        try (TestServer s = TestServer.start(Files.createTempDirectory("desert").resolve("world").toString())) {
            // Reads the desert biome from the server's dynamic biome registry.
            class_1959 desert = s.server().method_30611().method_30530(class_7924.field_41236).method_10223(new class_2960("minecraft", "desert"));
            // Takes the biome's placed-feature list for one generation step, chosen by that step's
            // ordinal.
            var ores = desert.method_30970().method_30983().get(class_2893.class_2895.field_13176.ordinal());
            assertTrue(ores.method_40239().anyMatch(entry -> entry.method_40225(class_5321.method_29179(class_7924.field_41245, id("fossil_sediment")))));
            // The saber cat fossil block is kept out of the desert even though the sediment gets
            // in.
            assertFalse(ores.method_40239().anyMatch(entry -> entry.method_40225(class_5321.method_29179(class_7924.field_41245, id("saber_cat_fossil_block")))));
        }
    }

    /**
     * Builds a data pack with two empty test biomes, three empty placed features and three biome
     * tags that each list only fossil_steppe, then checks what the mod adds to each biome.
     */
    static void biomeBody() throws Exception {
        Path world = Files.createTempDirectory("biome").resolve("world");
        Path data = Files.createDirectories(world.resolve("datapacks/biomes/data"));
        for (String biome : List.of("fossil_steppe", "plain_meadow"))
            Files.writeString(Files.createDirectories(data.resolve("test/worldgen/biome")).resolve(biome + ".json"), "{}");
        for (String feature : List.of("dodo_fossil_block", "fossil_sediment", "mammoth_fossil_block"))
            Files.writeString(Files.createDirectories(data.resolve("genome_phenotype/worldgen/placed_feature")).resolve(feature + ".json"), "{}");
        for (String tag : List.of("dodo_fossils", "warm_fossils", "beast_habitat"))
            Files.writeString(Files.createDirectories(data.resolve("genome_phenotype/tags/worldgen/biome")).resolve(tag + ".json"),
                    "{\"values\": [\"test:fossil_steppe\"]}");
        try (TestServer s = TestServer.start(world.toString())) {
            var biomes = s.server().method_30611().method_30530(class_7924.field_41236);
            class_1959 steppe = biomes.method_10223(new class_2960("test", "fossil_steppe"));
            class_1959 meadow = biomes.method_10223(new class_2960("test", "plain_meadow"));
            var placed = s.server().method_30611().method_30530(class_7924.field_41245);
            // Maps each placed feature of the steppe's step back to its registry id, so the list
            // can be compared by id.
            List<class_2960> features = steppe.method_30970().method_30983().get(class_2893.class_2895.field_13176.ordinal()).method_40239()
                    .map(entry -> placed.method_10221(entry.comp_349())).toList();
            // mammoth_fossil_block exists in the pack yet must not reach the steppe, and the two
            // features must come in this order.
            assertEquals(List.of(id("dodo_fossil_block"), id("fossil_sediment")), features, "only the tagged species and region features");
            assertTrue(meadow.method_30970().method_30983().stream().allMatch(list -> list.method_40239().findAny().isEmpty()), "untagged biomes get nothing");

            // The steppe's creature spawns hold exactly one entry, the hornback beast with weight
            // 3; its field_9387 must be 2, and 1 for the corrupted beast among the monsters.
            List<class_5483.class_1964> creatures = steppe.method_30966().method_31004(class_1311.field_6294).method_34994();
            assertEquals(1, creatures.size());
            assertSame(ModEntities.HORNBACK_BEAST, creatures.get(0).field_9389);
            assertEquals(3, creatures.get(0).weight());
            assertEquals(2, creatures.get(0).field_9387);
            List<class_5483.class_1964> monsters = steppe.method_30966().method_31004(class_1311.field_6302).method_34994();
            assertSame(ModEntities.CORRUPTED_BEAST, monsters.get(0).field_9389);
            assertEquals(1, monsters.get(0).field_9387);
            assertTrue(meadow.method_30966().method_31004(class_1311.field_6294).method_34994().isEmpty());

            // Animal spawns need a full block below (snow here), no fluid and room.
            class_3218 w = s.world();
            // A snow block at y 64 gives the spawn check a full block under y 65.
            w.method_8652(new class_2338(0, 64, 0), class_2246.field_10491.method_9564(), 3);
            class_2338 at = new class_2338(0, 65, 0);
            assertTrue(class_1317.method_20638(ModEntities.HORNBACK_BEAST, w, class_1317.SpawnReason.NATURAL, at, w.field_9229));
            // One block higher, the spawn would stand on air and is refused.
            assertFalse(class_1317.method_20638(ModEntities.HORNBACK_BEAST, w, class_1317.SpawnReason.NATURAL, at.method_10084(), w.field_9229));
            // Filling the spawn spot with water refuses it too, although the block below is still
            // snow.
            w.method_8652(at, class_2246.field_10382.method_9564(), 3);
            assertFalse(class_1317.method_20638(ModEntities.HORNBACK_BEAST, w, class_1317.SpawnReason.NATURAL, at, w.field_9229));
            // Grass is in the vanilla dirt tag: an elephant may spawn on it, not in mid-air above it.
            w.method_8652(new class_2338(3, 64, 0), class_2246.field_10219.method_9564(), 3);
            assertTrue(class_1317.method_20638(ModEntities.ELEPHANT, w, class_1317.SpawnReason.NATURAL, new class_2338(3, 65, 0), w.field_9229));
            assertFalse(class_1317.method_20638(ModEntities.ELEPHANT, w, class_1317.SpawnReason.NATURAL, new class_2338(3, 66, 0), w.field_9229));
        }
    }
}
