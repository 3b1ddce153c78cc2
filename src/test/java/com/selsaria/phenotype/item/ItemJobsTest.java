/*
 * Runs item scenarios on a started test server. Each @Test passes its static body method, named as
 * a string, to Host.run. Each body opens a TestServer in try-with-resources, joins players, builds
 * a floor and drives the items through the statically imported Play helpers. Results are read from
 * the last message key a player got, from stack counts, damage and tags, and from entities in the
 * world. s.tick advances time wherever cooldowns, effects or projectiles need it.
 */
package com.selsaria.phenotype.item;

import static com.selsaria.phenotype.block.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.entity.SedativeDartEntity;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1715;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3956;
import org.junit.jupiter.api.Test;

/** Jobs 16-24: the mod's items used by a stand-in player on the started server. */
class ItemJobsTest {
    /**
     * The body is passed by name, so each string must follow any rename of its method.
     */
    @Test void handbooks() throws Throwable { Host.run(ItemJobsTest.class, "handbooksBody"); }
    @Test void cookingHandbookPage() throws Throwable { Host.run(ItemJobsTest.class, "cookingHandbookPageBody"); }
    @Test void samplerAndAnalyzer() throws Throwable { Host.run(ItemJobsTest.class, "samplerAndAnalyzerBody"); }
    @Test void tonicsAndCareTools() throws Throwable { Host.run(ItemJobsTest.class, "tonicsAndCareToolsBody"); }
    @Test void corruptionItems() throws Throwable { Host.run(ItemJobsTest.class, "corruptionItemsBody"); }
    @Test void sedation() throws Throwable { Host.run(ItemJobsTest.class, "sedationBody"); }
    @Test void samplesAndTemplates() throws Throwable { Host.run(ItemJobsTest.class, "samplesAndTemplatesBody"); }
    @Test void gmTool() throws Throwable { Host.run(ItemJobsTest.class, "gmToolBody"); }
    @Test void spawnEggs() throws Throwable { Host.run(ItemJobsTest.class, "spawnEggsBody"); }
    @Test void enchantmentsAndRecipes() throws Throwable { Host.run(ItemJobsTest.class, "enchantmentsAndRecipesBody"); }
    @Test void ownershipAndNeedRules() throws Throwable { Host.run(ItemJobsTest.class, "ownershipAndNeedRulesBody"); }

    /**
     * Builds a material-handbook request: the page id string, then the variant number. Appending
     * one more value makes it a packet with trailing data.
     */
    static class_2540 page(String id, int variant) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(id);
        buf.method_10804(variant);
        return buf;
    }

    /** Job 16: the handbook screen's pages come from the loaded recipes; the material packet fills the inventory once, then cools down. */
    static void handbooksBody() {
        try (TestServer s = TestServer.start("handbooks")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 2);
            hold(p, ModItems.RECIPE_HANDBOOK, 1);
            // Using the recipe handbook must succeed. Its pages come from the world's loaded
            // recipes.
            assertTrue(useItem(p).method_23665());
            var pages = RecipeHandbookData.craftingPages(w);
            // The gentle_grooming page must show a field_8598 output and field_42716 in grid slot
            // 1. enchantmentsAndRecipesBody crafts the same recipe.
            var grooming = pages.stream().filter(pg -> pg.id().equals(new class_2960("genome_phenotype", "gentle_grooming"))).findFirst().orElseThrow();
            assertTrue(grooming.output().method_31574(class_1802.field_8598));
            assertTrue(grooming.grid().get(1).method_8093(new class_1799(class_1802.field_42716)));
            // No page may exist for genome_upgrade, matching its absence from the loaded recipes.
            assertTrue(pages.stream().noneMatch(pg -> pg.id().method_12832().equals("genome_upgrade")));
            assertFalse(RecipeHandbookData.hatchingPages().isEmpty());

            hold(p, ModItems.MATERIAL_HANDBOOK, 1);
            // A valid request grants one of each of the page's ingredients: field_8529,
            // field_42716 and white fur.
            assertTrue(ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:gentle_grooming", 0)));
            assertEquals("message.genome_phenotype.materials_ok", lastKey(p));
            assertEquals(1, count(p, class_1802.field_8529));
            assertEquals(1, count(p, class_1802.field_42716));
            assertEquals(1, count(p, ModItems.WHITE_FUR));
            // A second request right away hits the cooldown. After 21 ticks it has passed.
            ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:gentle_grooming", 0));
            assertEquals("message.genome_phenotype.materials_cooldown", lastKey(p));
            s.tick(21);
            ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:no_such_page", 0));
            assertEquals("message.genome_phenotype.materials_invalid_page", lastKey(p));
            // A packet with trailing data is dropped without any reply, so the message count must
            // stay the same.
            int messages = p.receivedMessages().size();
            class_2540 trailing = page("genome_phenotype:gentle_grooming", 0);
            trailing.method_10804(7);
            ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, trailing);
            assertEquals(messages, p.receivedMessages().size());
            // Fills all 36 main slots except the selected one, which still holds the handbook, so
            // the grant has no room. No ticks pass between these last packets, yet each gets its
            // own reply rather than the cooldown message.
            for (int i = 0; i < 36; i++) if (i != p.method_31548().field_7545) p.method_31548().field_7547.set(i, new class_1799(class_1802.field_8831, 64));
            ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:gentle_grooming", 0));
            assertEquals("message.genome_phenotype.materials_full", lastKey(p));
            // With an empty hand, the request is refused for lacking the book.
            hold(p, class_1799.field_8037);
            ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:gentle_grooming", 0));
            assertEquals("message.genome_phenotype.materials_no_book", lastKey(p));
        }
    }

    /** Job 16: a data pack's smoking recipe of the mod gets a handbook page; its material packet hands out the ingredient and the fuel. */
    static void cookingHandbookPageBody() throws IOException {
        // The world directory is built by hand so the server loads a data pack holding one smoking
        // recipe in the mod's namespace. TestServer.start takes this path in place of a name.
        Path world = Files.createTempDirectory("cooking-handbook");
        Path recipes = Files.createDirectories(world.resolve("datapacks/smoke/data/genome_phenotype/recipes"));
        Files.writeString(recipes.resolve("smoked_elephant_meat.json"),
                "{\"type\":\"minecraft:smoking\",\"ingredient\":{\"item\":\"genome_phenotype:elephant_meat\"},\"result\":\"genome_phenotype:cooked_elephant_meat\",\"cookingtime\":100}");
        try (TestServer s = TestServer.start(world.toString())) {
            class_3222 p = s.join("Alex");
            // A cooking page puts its single ingredient in grid slot 0.
            var smoked = RecipeHandbookData.cookingPages(s.world()).stream().filter(pg -> pg.id().method_12832().equals("smoked_elephant_meat")).findFirst().orElseThrow();
            assertTrue(smoked.grid().get(0).method_8093(new class_1799(ModItems.ELEPHANT_MEAT)));
            assertTrue(smoked.output().method_31574(ModItems.COOKED_ELEPHANT_MEAT));
            hold(p, ModItems.MATERIAL_HANDBOOK, 1);
            assertTrue(ServerPlayNetworking.receive(p, HandbookMaterials.CHANNEL, page("genome_phenotype:smoked_elephant_meat", 0)));
            assertEquals("message.genome_phenotype.materials_ok", lastKey(p));
            // The grant for a cooking page holds one ingredient and one field_8713.
            assertEquals(1, count(p, ModItems.ELEPHANT_MEAT));
            assertEquals(1, count(p, class_1802.field_8713));
        }
    }

    /** Job 17: the sampler takes one sample per animal; the analyzer reports and selects a creature; both refuse what they cannot read. */
    static void samplerAndAnalyzerBody() {
        try (TestServer s = TestServer.start("sampler")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 2.5, 2.5);
            hold(p, ModItems.BIOLOGICAL_SAMPLER, 1);
            assertTrue(useOn(p, dodo).method_23665());
            assertEquals("message.genome_phenotype.sampler_success", lastKey(p));
            class_1799 sample = p.method_31548().field_7547.stream().filter(st -> st.method_31574(ModItems.PHENOTYPE_SAMPLE)).findFirst().orElseThrow();
            assertEquals("genome_phenotype:dodo", sample.method_7969().method_10558("SpeciesId"));
            assertEquals(dodo.method_5667(), sample.method_7969().method_25926("Subject"));
            // Sampling the same dodo again is refused and adds no second sample.
            useOn(p, dodo);
            assertEquals("message.genome_phenotype.sampler_already_sampled", lastKey(p));
            assertEquals(1, count(p, ModItems.PHENOTYPE_SAMPLE));
            var beast = spawn(w, ModEntities.CORRUPTED_BEAST, -3.5, 64, 3.5);
            s.tick(20);
            useOn(p, beast);
            assertEquals("message.genome_phenotype.sampler_purify_first", lastKey(p));
            // field_6131 serves as an entity that is not an animal, so the sampler and the
            // analyzer both refuse it.
            var stand = spawn(w, class_1299.field_6131, -3.5, 64, -3.5);
            useOn(p, stand);
            assertEquals("message.genome_phenotype.sampler_need_animal", lastKey(p));

            // The analyzer is held as this exact stack so its tag can be read after use.
            // SelectedCreature must then hold the dodo's UUID.
            class_1799 analyzer = new class_1799(ModItems.FIELD_ANALYZER);
            hold(p, analyzer);
            useOn(p, dodo);
            assertTrue(keys(p).contains("message.genome_phenotype.analyzer_result"));
            assertEquals(dodo.method_5667(), analyzer.method_7969().method_25926("SelectedCreature"));
            useOn(p, stand);
            assertEquals("message.genome_phenotype.analyzer_need_animal", lastKey(p));
        }
    }

    /** Job 18: a tonic drunk over 16 ticks heals and returns a bottle; first aid, cooling tonic, compound feed, voice tuner and feeding pole act on creatures. */
    static void tonicsAndCareToolsBody() {
        try (TestServer s = TestServer.start("tonics")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            hold(p, ModItems.REVITALIZING_TONIC, 2);
            // At join-time health the tonic returns class_1269.field_5814 and cannot be drunk.
            assertEquals(class_1269.field_5814, useItem(p));
            // From 10 health, 16 ticks of drinking end near 16 health with field_5924 applied. One
            // tonic remains and one field_8469 is returned.
            p.method_6033(10);
            assertTrue(useItem(p).method_23665());
            s.tick(16);
            assertEquals(16, p.method_6032(), 0.5);
            assertTrue(p.method_6059(class_1294.field_5924));
            assertEquals(1, p.method_6047().method_7947());
            assertEquals(1, count(p, class_1802.field_8469));

            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 2.5, 2.5);
            // The dodo is set 10 below its maximum, so first aid's 8 points show in full without
            // reaching the cap.
            dodo.method_6033(dodo.method_6063() - 10);
            float hurt = dodo.method_6032();
            hold(p, ModItems.ANIMAL_FIRST_AID, 2);
            assertTrue(useOn(p, dodo).method_23665());
            assertEquals("message.genome_phenotype.first_aid_success", lastKey(p));
            assertEquals(hurt + 8, dodo.method_6032(), 0.001);
            assertEquals(1, p.method_6047().method_7947());
            hold(p, ModItems.VOICE_TUNER, 1);
            useOn(p, dodo);
            assertEquals("message.genome_phenotype.voice_result", lastKey(p));

            FlyingWhiteEntity white = spawn(w, ModEntities.FLYING_WHITE, -3.5, 64, 3.5);
            white.method_5971();
            hold(p, ModItems.COMPOUND_FEED, 8);
            // Three feedings, 21 ticks apart, make the player the owner and use three of the eight
            // feed.
            for (int i = 0; i < 3; i++) { assertTrue(useOn(p, white).method_23665()); s.tick(21); }
            assertTrue(white.isOwner(p));
            assertEquals(5, p.method_6047().method_7947());
            hold(p, ModItems.COOLING_TONIC, 1);
            // The cooling tonic on the owned white applies field_5918 and returns a second
            // field_8469.
            assertTrue(useOn(p, white).method_23665());
            assertTrue(white.method_6059(class_1294.field_5918));
            assertEquals(2, count(p, class_1802.field_8469));

            class_1799 pole = new class_1799(ModItems.FEEDING_POLE);
            hold(p, pole);
            // The off hand holds the pole's food. One use throws one item, leaving two, and
            // damages the pole by one. The thrown item carries the genome.pole_food tag.
            p.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8176, 3));
            assertTrue(useItem(p).method_23665());
            assertEquals(2, p.method_6079().method_7947());
            assertEquals(1, pole.method_7919());
            var thrown = entities(w, class_1542.class);
            assertEquals(1, thrown.size());
            assertTrue(thrown.get(0).method_5752().contains("genome.pole_food"));
        }
    }

    /** Job 19: salve purifies a corrupted beast step by step; the catalyst corrupts a sneaked-on dodo; the ward protects its user; the colossal core turns a mammoth colossal. */
    static void corruptionItemsBody() {
        try (TestServer s = TestServer.start("corruption")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 12);
            var beast = spawn(w, ModEntities.CORRUPTED_BEAST, -4.5, 64, 4.5);
            hold(p, ModItems.PURIFYING_SALVE, 3);
            // One salve use advances purification by one step and consumes one salve.
            assertTrue(useOn(p, beast).method_23665());
            assertEquals("message.genome_phenotype.purify_progress", lastKey(p));
            assertEquals(1, beast.purificationSteps());
            assertEquals(2, p.method_6047().method_7947());

            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 3.5, 3.5);
            hold(p, ModItems.CORRUPTION_CATALYST, 2);
            // Without sneaking, the catalyst returns class_1269.field_5811. Once sneaking, it
            // removes the dodo and leaves one CorruptedAncientEntity.
            assertEquals(class_1269.field_5811, useOn(p, dodo));
            p.method_5660(true);
            assertTrue(useOn(p, dodo).method_23665());
            assertEquals("message.genome_phenotype.corruption_challenge", lastKey(p));
            assertTrue(dodo.method_31481());
            assertEquals(1, entities(w, CorruptedAncientEntity.class).size());

            MammothEntity mammoth = spawn(w, ModEntities.MAMMOTH, 0.5, 64, -6.5);
            // The player is still sneaking from the catalyst step, which the core needs. The core
            // replaces the mammoth with a COLOSSAL_MAMMOTH ancient and is used up.
            hold(p, Content041.COLOSSAL_CORE, 1);
            assertTrue(useOn(p, mammoth).method_23665());
            assertTrue(mammoth.method_31481());
            assertTrue(entities(w, CorruptedAncientEntity.class).stream().anyMatch(e -> e.method_5864() == ModEntities.COLOSSAL_MAMMOTH));
            assertTrue(p.method_6047().method_7960());

            // Sneaking is turned off before the ward, which gives its user field_5907 and takes
            // one damage.
            p.method_5660(false);
            class_1799 ward = new class_1799(ModItems.LIGHT_WARD);
            hold(p, ward);
            assertTrue(useItem(p).method_23665());
            assertEquals("message.genome_phenotype.ward_active", lastKey(p));
            assertTrue(p.method_6059(class_1294.field_5907));
            assertEquals(1, ward.method_7919());
        }
    }

    /** Job 20: a dart puts a dodo to sleep, after which it is immune; the tranquilizer gun fires a dart after its draw, which flies into a creature. */
    static void sedationBody() {
        try (TestServer s = TestServer.start("sedation")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 8);
            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, 3.5, 0.5);
            s.tick(2);
            hold(p, ModItems.SEDATIVE_DART, 2);
            // A dart used directly puts the dodo under Sedation control and uses one dart. After
            // 21 ticks the sedation is in phase 2, where a further dart is refused as immune.
            assertTrue(useOn(p, dodo).method_23665());
            assertTrue(Sedation.controls(dodo));
            assertEquals(1, p.method_6047().method_7947());
            s.tick(21);
            assertEquals(2, Sedation.state(dodo).phase());
            useOn(p, dodo);
            assertEquals("message.genome_phenotype.sedative_immune", lastKey(p));

            ModularAnimalEntity beast = creature(w, ModEntities.HORNBACK_BEAST, 0.5, 5.5);
            class_1799 gun = new class_1799(ModItems.TRANQUILIZER_GUN);
            hold(p, gun);
            // With no darts, the gun fails with the ammo message. Darts in the off hand then serve
            // as its ammo.
            assertEquals(class_1269.field_5814, useItem(p));
            assertEquals("message.genome_phenotype.dart_ammo", lastKey(p));
            p.method_6122(class_1268.field_5810, new class_1799(ModItems.SEDATIVE_DART, 4));
            // Yaw 0 with a slight downward pitch aims along +z from 0.5, 0.5 toward the beast at
            // 0.5, 5.5.
            p.method_5808(0.5, 64, 0.5, 0, 8);
            assertTrue(useItem(p).method_23665());
            // After 10 ticks, one dart is used, the gun has one damage and one dart entity is in
            // flight. 20 more ticks let it reach the beast for one dose.
            s.tick(10);
            assertEquals(3, p.method_6079().method_7947());
            assertEquals(1, gun.method_7919());
            assertEquals(1, entities(w, SedativeDartEntity.class).size());
            s.tick(20);
            assertEquals(1, Sedation.state(beast).doses());
        }
    }

    /** Job 21: the stabilizer raises an off-hand sample's stability; a trait sample gives its template; a full sample and an empty off hand are refused. */
    static void samplesAndTemplatesBody() {
        try (TestServer s = TestServer.start("samples")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 2);
            class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE, 2);
            sample.method_7948().method_10582("Trait", "horns");
            sample.method_7948().method_10582("Locus", "head_crest");
            sample.method_7948().method_10582("Allele", "horns");
            // Two samples go in the off hand, which is the hand the stabilizer works on.
            p.method_6122(class_1268.field_5810, sample);
            hold(p, ModItems.SAMPLE_STABILIZER, 2);
            assertTrue(useItem(p).method_23665());
            assertEquals("message.genome_phenotype.stabilizer_success", lastKey(p));
            // Stability becomes 75 and the stack is split. The off hand keeps one stabilized
            // sample, the other sits elsewhere in the inventory, and one stabilizer is used.
            assertEquals(75, p.method_6079().method_7969().method_10550("Stability"));
            assertEquals(1, p.method_6079().method_7947());
            assertEquals(1, p.method_6047().method_7947());
            assertEquals(2, count(p, ModItems.PHENOTYPE_SAMPLE));
            // At stability 100 the stabilizer fails with the full message. An empty off hand fails
            // as needing a sample.
            p.method_6079().method_7948().method_10569("Stability", 100);
            assertEquals(class_1269.field_5814, useItem(p));
            assertEquals("message.genome_phenotype.stabilizer_full", lastKey(p));
            p.method_6122(class_1268.field_5810, class_1799.field_8037);
            assertEquals(class_1269.field_5814, useItem(p));
            assertEquals("message.genome_phenotype.stabilizer_need_sample", lastKey(p));

            class_1799 trait = new class_1799(ModItems.PHENOTYPE_SAMPLE);
            // A sample with only a Trait tag turns into that trait's template and is used up. An
            // untagged sample is refused.
            trait.method_7948().method_10582("Trait", "horns");
            hold(p, trait);
            assertTrue(useItem(p).method_23665());
            assertEquals("message.genome_phenotype.template_extracted", lastKey(p));
            assertEquals(1, count(p, ModItems.HORNS_TEMPLATE));
            assertTrue(p.method_6047().method_7960());
            hold(p, ModItems.PHENOTYPE_SAMPLE, 1);
            useItem(p);
            assertEquals("message.genome_phenotype.template_need_sample", lastKey(p));
        }
    }

    /** Job 22: an operator's GM tool cycles a module, spawns a configured flying white on a block and writes into one it is used on; a plain player gets nothing. */
    static void gmToolBody() {
        try (TestServer s = TestServer.start("gm")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 4);
            class_1799 tool = new class_1799(ModItems.PHENOTYPE_GM_TOOL);
            hold(p, tool);
            // Used in the air, the tool sets giraffe_neck to expressed in its tag. Used on the
            // block at y 63, it spawns a flying white with that module, owned by the user, and
            // leaves the main hand empty.
            assertTrue(useItem(p).method_23665());
            assertEquals("message.genome_phenotype.gm_state", lastKey(p));
            assertEquals("expressed", tool.method_7969().method_10558("State_giraffe_neck"));
            assertTrue(use(p, new class_2338(2, 63, 2)).method_23665());
            assertEquals("message.genome_phenotype.gm_spawned", lastKey(p));
            var whites = entities(w, FlyingWhiteEntity.class);
            assertEquals(1, whites.size());
            assertTrue(whites.get(0).getPhenotypeModules().contains("giraffe_neck"));
            assertTrue(whites.get(0).isOwner(p));
            assertTrue(p.method_6047().method_7960());

            class_3222 guest = s.join("Guest");
            // At permission level 0, use in the air fails and use on a block passes. No white
            // spawns, and the tool gains no tag.
            guest.setPermissionLevel(0);
            guest.method_5808(1.5, 64, 1.5, 0, 0);
            class_1799 other = new class_1799(ModItems.PHENOTYPE_GM_TOOL);
            hold(guest, other);
            assertEquals(class_1269.field_5814, useItem(guest));
            assertEquals(class_1269.field_5811, use(guest, new class_2338(-2, 63, -2)));
            assertEquals(1, entities(w, FlyingWhiteEntity.class).size());
            assertFalse(other.method_7985());
        }
    }

    /** Job 23: a trait spawn egg hatches a flying white with that trait above the clicked block; the enhanced egg one under the enhanced name. */
    static void spawnEggsBody() {
        try (TestServer s = TestServer.start("eggs")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            hold(p, ModItems.FLYING_WHITE_FEATHERS_SPAWN_EGG, 2);
            // The egg is used on the floor block at y 63, and the white stands on top of it at y
            // 64 with the feathers trait. One of the two eggs is used.
            assertTrue(use(p, new class_2338(3, 63, 3)).method_23665());
            var whites = entities(w, FlyingWhiteEntity.class);
            assertEquals(1, whites.size());
            assertEquals("feathers", whites.get(0).getTrait());
            assertEquals(64.0, whites.get(0).method_23318(), 0.001);
            assertEquals(1, p.method_6047().method_7947());
            // The enhanced egg's white is told apart only by its custom name.
            hold(p, ModItems.ENHANCED_FLYING_WHITE_SPAWN_EGG, 1);
            assertTrue(use(p, new class_2338(-3, 63, -3)).method_23665());
            whites = entities(w, FlyingWhiteEntity.class);
            assertEquals(2, whites.size());
            assertTrue(whites.stream().anyMatch(e -> e.method_5797() != null && e.method_5797().getString().equals("Enhanced Flying White")));
            assertTrue(p.method_6047().method_7960());
        }
    }

    /** Job 24: the crafting grid finds the field-enchantment book and the mammoth embryo among the loaded recipes; the genome upgrade recipe is filtered out; a purifying edge hits the corrupted harder. */
    static void enchantmentsAndRecipesBody() {
        try (TestServer s = TestServer.start("recipes")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            floor(w, p, 6);
            var recipes = w.method_8433();
            class_1715 grid = new class_1715(p.field_7498, 3, 3);
            // field_8529, field_42716 and white fur in slots 0, 4 and 8 craft a field_8598. Its
            // first stored enchantment is gentle_grooming.
            grid.method_5447(0, new class_1799(class_1802.field_8529));
            grid.method_5447(4, new class_1799(class_1802.field_42716));
            grid.method_5447(8, new class_1799(ModItems.WHITE_FUR));
            var book = recipes.method_8132(class_3956.field_17545, grid, w).orElseThrow().method_8116(grid, w.method_30349());
            assertTrue(book.method_31574(class_1802.field_8598));
            assertTrue(book.method_7969().method_10554("StoredEnchantments", 10).method_10602(0).method_10558("id").equals("genome_phenotype:gentle_grooming"));
            // The genome_upgrade recipe is absent from the recipe manager, not just hidden from
            // the handbook.
            assertTrue(recipes.method_8130(new class_2960("genome_phenotype", "genome_upgrade")).isEmpty());

            class_1715 embryo = new class_1715(p.field_7498, 3, 3);
            class_1799 donor = new class_1799(ModItems.ELEPHANT_DNA_SAMPLE);
            // The embryo needs three things: a donor DNA sample whose SourceSpeciesId is the
            // elephant, an ancient mammoth from RevivalFusion, and field_8803. The result carries
            // the mammoth species and the donor's SourceSubject.
            donor.method_7948().method_10582("SourceSpeciesId", "genome_phenotype:elephant");
            donor.method_7948().method_25927("SourceSubject", UUID.randomUUID());
            embryo.method_5447(0, donor);
            embryo.method_5447(1, RevivalFusion.ancient("mammoth", w.field_9229));
            embryo.method_5447(2, new class_1799(class_1802.field_8803));
            class_1799 made = recipes.method_8132(class_3956.field_17545, embryo, w).orElseThrow().method_8116(embryo, w.method_30349());
            assertTrue(made.method_31574(ModItems.MAMMOTH_EMBRYO));
            assertEquals("genome_phenotype:mammoth", made.method_7969().method_10558("SpeciesId"));
            assertEquals(donor.method_7969().method_25926("SourceSubject"), made.method_7969().method_25926("SourceSubject"));
            // The donor stack is edited after being placed in the grid. With a chicken source, the
            // recipe no longer matches.
            donor.method_7948().method_10582("SourceSpeciesId", "minecraft:chicken");
            assertTrue(recipes.method_8132(class_3956.field_17545, embryo, w).isEmpty());

            class_1799 spear = new class_1799(ModItems.FANG_SPEAR);
            // The spear gets purifying edge level 3. The level lookup returns 0 for an enchantment
            // the stack lacks.
            spear.method_7978(FieldEnchantments044.PURIFYING_EDGE, 3);
            assertEquals(3, FieldEnchantments044.level(FieldEnchantments044.PURIFYING_EDGE, spear));
            assertEquals(0, FieldEnchantments044.level(FieldEnchantments044.GENTLE_GROOMING, spear));
            CorruptedCreatureEntity plain = spawn(w, ModEntities.CORRUPTED_BEAST, 1.5, 64, 2.5);
            CorruptedCreatureEntity edged = spawn(w, ModEntities.CORRUPTED_BEAST, -1.5, 64, 2.5);
            hold(p, ModItems.FANG_SPEAR, 1);
            // Forty ticks before each attack let the player's attack recharge fully, so the two
            // hits are comparable. At level 3, the enchanted hit must take 1.3 times the plain
            // loss.
            s.tick(40);
            p.method_7324(plain);
            float plainLoss = plain.method_6063() - plain.method_6032();
            hold(p, spear);
            s.tick(40);
            p.method_7324(edged);
            float edgedLoss = edged.method_6063() - edged.method_6032();
            assertEquals(plainLoss * 1.3f, edgedLoss, 0.01f);
        }
    }

    /** Another player's flying white refuses care, tonics and darts; care items are kept when nothing needs them; a core needs a sneaking user and an adult mammoth. */
    static void ownershipAndNeedRulesBody() {
        try (TestServer s = TestServer.start("owners")) {
            class_3218 w = s.world();
            class_3222 p = s.join("Alex");
            class_3222 bob = s.join("Bob");
            floor(w, p, 8);
            // Bob stands beside the white, which belongs to Alex through setOwnerUuid. It is set 6
            // below full health so any healing would show.
            bob.method_5808(1.5, 64, 0.5, 0, 0);
            FlyingWhiteEntity white = spawn(w, ModEntities.FLYING_WHITE, 3.5, 64, 3.5);
            white.method_5971();
            white.setOwnerUuid(p.method_5667());
            white.method_6033(white.method_6063() - 6);
            float health = white.method_6032();
            // Each care item, tonic and dart that Bob uses on Alex's white fails without effect.
            // Health stays the same, and his last held dart is not consumed.
            hold(bob, ModItems.COOLING_TONIC, 1);
            assertFalse(useOn(bob, white).method_23665());
            assertFalse(white.method_6059(class_1294.field_5918));
            hold(bob, ModItems.ANIMAL_FIRST_AID, 1);
            assertFalse(useOn(bob, white).method_23665());
            hold(bob, ModItems.COMPOUND_FEED, 1);
            assertFalse(useOn(bob, white).method_23665());
            hold(bob, ModItems.REVITALIZING_TONIC, 1);
            assertFalse(useOn(bob, white).method_23665());
            hold(bob, ModItems.SEDATIVE_DART, 1);
            assertFalse(useOn(bob, white).method_23665());
            assertEquals("message.genome_phenotype.sedative_denied", lastKey(bob));
            assertEquals(health, white.method_6032(), 0.001);
            assertEquals(1, bob.method_6047().method_7947());

            ModularAnimalEntity dodo = creature(w, ModEntities.DODO, -3.5, 3.5);
            hold(p, ModItems.ANIMAL_FIRST_AID, 1);
            // A dodo at full health refuses first aid, and the kit is kept.
            useOn(p, dodo);
            assertEquals("message.genome_phenotype.first_aid_not_needed", lastKey(p));
            assertEquals(1, p.method_6047().method_7947());
            hold(p, ModItems.VOICE_TUNER, 1);
            useOn(p, spawn(w, class_1299.field_6131, -3.5, 64, -3.5));
            assertEquals("message.genome_phenotype.voice_need_creature", lastKey(p));

            MammothEntity mammoth = spawn(w, ModEntities.MAMMOTH, 0.5, 64, -5.5);
            hold(p, Content041.COLOSSAL_CORE, 1);
            // The core fails when the player is not sneaking. It still fails after
            // method_7217(true) on the mammoth, even while sneaking, so the mammoth stays and the
            // core is kept.
            assertFalse(useOn(p, mammoth).method_23665());
            mammoth.method_7217(true);
            p.method_5660(true);
            assertFalse(useOn(p, mammoth).method_23665());
            assertFalse(mammoth.method_31481());
            assertEquals(1, p.method_6047().method_7947());
        }
    }
}
