/*
 * Runs each gameplay mixin through a started server and checks only its visible effect. Each body
 * starts a TestServer, lays a stone floor, spawns mod and vanilla creatures or places blocks, and
 * ticks the server a set number of times. It then compares the result with vanilla behaviour or
 * with timing scaled by the genomeWorkSpeed rule, whose default speed the assertions take as 2
 * unless speed() changes it. The cooking and blueprint bodies first write recipe files into the
 * world's data pack, so the server loads them at start.
 */
package com.selsaria.phenotype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.FieldEnchantments044;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1428;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_1863;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3924;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

/** Each mixin of mixin/ shown by its effect through the mod's code on a started stand-in server. */
class MixinsTest {
    /**
     * Each test hands the name of a static body below, with this class, to Host.run.
     */
    @Test void sedation() throws Throwable { Host.run(MixinsTest.class, "sedationBody"); }
    @Test void meleeHit() throws Throwable { Host.run(MixinsTest.class, "meleeHitBody"); }
    @Test void livingTick() throws Throwable { Host.run(MixinsTest.class, "livingTickBody"); }
    @Test void breeding() throws Throwable { Host.run(MixinsTest.class, "breedingBody"); }
    @Test void cooking() throws Throwable { Host.run(MixinsTest.class, "cookingBody"); }
    @Test void blueprintRecipes() throws Throwable { Host.run(MixinsTest.class, "blueprintRecipesBody"); }

    /** A stone floor at y 64 around the origin; things stand at y 65. */
    private static void floor(class_3218 world) {
        // Covers x and z from -8 to 8, a 17 by 17 square; flag 3 updates both neighbours and
        // clients.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
    }

    /**
     * Places the mob at y 65 with no rotation and fails the test if the world refuses it.
     */
    private static <T extends class_1308> T spawn(class_3218 world, class_1299<T> type, double x, double z) {
        T mob = type.method_5883(world);
        mob.method_5808(x, 65.0, z, 0.0F, 0.0F);
        assertTrue(world.method_8649(mob), "spawned");
        return mob;
    }

    /**
     * Sets the SPEED game rule on the running server; later timing in the same body uses the new
     * value.
     */
    private static void speed(TestServer server, int value) {
        server.world().method_8450().method_20746(GameplayTiming042.SPEED).method_35236(value, server.server());
    }

    /** SedationMobMixin (Sedatable, tick, tickNewAi pause, NBT) and SedationHurtMixin (a hit that lands wakes). */
    static void sedationBody() {
        try (TestServer server = TestServer.start("sedation")) {
            class_3218 world = server.world();
            floor(world);
            class_3222 vet = server.join("Vet");
            IceElkEntity elk = spawn(world, ModEntities.ICE_ELK, 2.5, 2.5);
            // A few ticks let the elk run its mod tick before any sedation.
            server.tick(5);
            assertEquals(0, Sedation.state(elk).phase(), "a mod creature ticks and reports no sedation");
            // Gives the move control a target four blocks east at speed 1.0; one tick later the
            // navigation must not be idle.
            elk.method_5962().method_6239(6.5, 65.0, 2.5, 1.0);
            server.tick(1);
            assertFalse(elk.method_5942().method_6357(), "awake, its AI step runs the move control into the navigation");

            // The first dose returns true but leaves the phase at 0; only the second dose puts it
            // at 2.
            assertTrue(Sedation.administer(vet, elk) && Sedation.state(elk).phase() == 0, "first dose of two");
            assertTrue(Sedation.administer(vet, elk), "second dose");
            assertEquals(2, Sedation.state(elk).phase(), "asleep on the ground");
            server.tick(10);
            assertTrue(Sedation.asleep(elk) && Sedation.state(elk).phase() == 2, "still asleep after ticks");
            // The same move order while asleep leaves the navigation idle, showing the AI step did
            // not run.
            elk.method_5962().method_6239(6.5, 65.0, 2.5, 1.0);
            server.tick(1);
            assertTrue(elk.method_5942().method_6357(), "asleep, the AI step is skipped");

            // The save holds the state under GenomeSedation with a Phase key, and a fresh elk
            // loading it is asleep too.
            class_2487 saved = elk.method_5647(new class_2487());
            assertEquals(2, saved.method_10562("GenomeSedation").method_10550("Phase"), "state written with the mob");
            IceElkEntity copy = ModEntities.ICE_ELK.method_5883(world);
            copy.method_5651(saved);
            assertEquals(2, Sedation.state(copy).phase(), "state read back");

            // With the hurt cooldown at 20, a zero-damage hit is rejected and the mob stays
            // asleep.
            elk.field_6008 = 20;
            assertFalse(elk.method_5643(world.method_48963().method_48802(vet), 0.0F), "a refused hit");
            assertEquals(2, Sedation.state(elk).phase(), "a refused hit does not wake");
            // Clearing the cooldown lets a 1-damage hit land, which resets the phase to 0.
            elk.field_6008 = 0;
            assertTrue(elk.method_5643(world.method_48963().method_48802(vet), 1.0F));
            assertEquals(0, Sedation.state(elk).phase(), "a landed hit wakes");
            assertFalse(Sedation.asleep(elk));
        }
    }

    /** FieldEffects044Mixin (purifying edge raises damage to corrupted creatures) and ShellChargeMixin (charge stored for the hit). */
    static void meleeHitBody() {
        try (TestServer server = TestServer.start("melee")) {
            class_3218 world = server.world();
            floor(world);
            class_3222 player = server.join("Hunter");
            class_1799 mace = new class_1799(ModItems.SHELL_MACE);
            player.method_6122(class_1268.field_5808, mace);
            CorruptedCreatureEntity first = spawn(world, ModEntities.CORRUPTED_MOTH, 1.5, 0.5);
            // Attacking in the same tick the player joined swings before the attack charge has
            // built up, so no shell impact is recorded.
            player.method_7324(first);
            assertFalse(mace.method_7948().method_10545("LastShellImpact"), "an uncharged swing gives no shell impact");
            // 40 ticks let the attack charge fill before the measured hit.
            server.tick(40);

            float health = first.method_6032();
            player.method_7324(first);
            // The health lost on this hit is the baseline damage for the enchantment check below.
            float plain = health - first.method_6032();
            assertTrue(plain > 0.0F, "the charged hit lands");
            assertTrue(mace.method_7948().method_10545("LastShellImpact"), "the charge stored at the swing's start reached the mace");
            assertFalse(mace.method_7948().method_10545("ShellHitCharge"), "the charge lives only during the swing");

            // The enchantment is added at level 3 to the same mace, so the second hit differs from
            // the first by the enchantment.
            mace.method_7978(FieldEnchantments044.PURIFYING_EDGE, 3);
            // A fresh moth at full health, with another 40 ticks to recharge, keeps the second hit
            // comparable to the first.
            CorruptedCreatureEntity second = spawn(world, ModEntities.CORRUPTED_MOTH, -1.5, 0.5);
            server.tick(40);
            health = second.method_6032();
            player.method_7324(second);
            assertEquals(plain * 1.3F, health - second.method_6032(), 1.0e-4F, "purifying edge III: damage x1.3");
        }
    }

    /** FieldEffects044Mixin (purity ward clears afflictions) and FieldEquipmentMixin (frost boots halve freezing in powder snow). */
    static void livingTickBody() {
        try (TestServer server = TestServer.start("living")) {
            class_3218 world = server.world();
            floor(world);
            IceElkEntity warded = spawn(world, ModEntities.ICE_ELK, 2.5, 2.5);
            IceElkEntity plain = spawn(world, ModEntities.ICE_ELK, -2.5, 2.5);
            // Both elk get the same 400-tick poison; only one also gets the ward.
            for (IceElkEntity elk : List.of(warded, plain)) elk.method_6092(new class_1293(class_1294.field_5899, 400));
            warded.method_6092(new class_1293(Brewing041.PURITY_WARD, 400));
            server.tick(20);
            assertFalse(warded.method_6059(class_1294.field_5899), "purity ward clears poison");
            assertTrue(plain.method_6059(class_1294.field_5899), "without the ward poison stays");

            class_3222 booted = server.join("Booted");
            class_3222 bare = server.join("Bare");
            booted.method_5673(class_1304.field_6166, new class_1799(ModItems.FROST_BOOTS));
            booted.method_5808(4.5, 65.0, -3.5, 0.0F, 0.0F);
            bare.method_5808(-3.5, 65.0, -3.5, 0.0F, 0.0F);
            // Powder snow fills each player's feet block: x 4.5 and -3.5 fall in blocks 4 and -4,
            // and z -3.5 falls in block -4.
            world.method_8652(new class_2338(4, 65, -4), class_2246.field_27879.method_9564(), 3);
            world.method_8652(new class_2338(-4, 65, -4), class_2246.field_27879.method_9564(), 3);
            server.tick(40);
            assertEquals(40, bare.method_32312(), "freezing grows by one a tick in powder snow");
            assertEquals(20, booted.method_32312(), "frost boots skip every other increment");
        }
    }

    /** HusbandryTiming042Mixin: mod creatures' breeding cooldown and baby age scaled by genomeWorkSpeed; vanilla animals kept. */
    static void breedingBody() {
        try (TestServer server = TestServer.start("breeding")) {
            class_3218 world = server.world();
            floor(world);
            class_3222 player = server.join("Keeper");
            IceElkEntity mother = spawn(world, ModEntities.ICE_ELK, 0.5, 0.5);
            IceElkEntity father = spawn(world, ModEntities.ICE_ELK, 1.5, 0.5);
            // Both parents are put into love mode with the keeper as the cause, without feeding.
            mother.method_6480(player);
            father.method_6480(player);
            // 70 ticks give the pair time to breed, after which the mother's cooldown has counted
            // down a few ticks from its set value, hence the range just under 1200.
            server.tick(70);
            int age = mother.method_5618();
            assertTrue(age > 1100 && age <= 1200, "parents wait 2400 / speed 2 (not 6000) from the breeding: " + age);
            // Calves are found as baby ice elk within 4 blocks of the mother.
            List<IceElkEntity> calves = world.method_8390(IceElkEntity.class, mother.method_5829().method_1014(4.0), IceElkEntity::method_6109);
            assertEquals(1, calves.size(), "one calf");
            int calf = calves.get(0).method_5618();
            assertTrue(calf >= -6000 && calf < -5900, "calf grows up in 12000 / speed 2 ticks (not 24000): " + calf);

            speed(server, 4);
            // At speed 4, a requested 6000 becomes 2400 / 4 = 600.
            mother.method_5614(6000);
            assertEquals(600, mother.method_5618(), "speed 4 halves it again");
            class_1428 hen = class_1299.field_6132.method_5883(world);
            hen.method_5614(6000);
            assertEquals(6000, hen.method_5618(), "a vanilla animal keeps its age");
        }
    }

    /** FurnaceTiming042Mixin with FurnaceMatch042Accessor, CampfireTiming042Mixin and BrewingTiming042Mixin: mod recipes work faster. */
    static void cookingBody() throws IOException {
        // Writes four recipes into the world's data pack so mod and vanilla recipes can be timed
        // side by side. Elephant meat cooks in 240 furnace ticks and 600 campfire ticks, and beef
        // in 200 and 600.
        Path worldDir = Files.createTempDirectory("cooking");
        Path recipes = worldDir.resolve("datapacks/test/data");
        write(recipes.resolve("genome_phenotype/recipes/cooked_elephant_meat.json"),
                "{\"type\":\"minecraft:smelting\",\"ingredient\":{\"item\":\"genome_phenotype:elephant_meat\"},\"result\":\"genome_phenotype:cooked_elephant_meat\",\"cookingtime\":240}");
        write(recipes.resolve("genome_phenotype/recipes/cooked_elephant_meat_from_campfire.json"),
                "{\"type\":\"minecraft:campfire_cooking\",\"ingredient\":{\"item\":\"genome_phenotype:elephant_meat\"},\"result\":\"genome_phenotype:cooked_elephant_meat\",\"cookingtime\":600}");
        write(recipes.resolve("minecraft/recipes/cooked_beef.json"),
                "{\"type\":\"minecraft:smelting\",\"ingredient\":{\"item\":\"minecraft:beef\"},\"result\":\"minecraft:cooked_beef\",\"cookingtime\":200}");
        write(recipes.resolve("minecraft/recipes/cooked_beef_from_campfire.json"),
                "{\"type\":\"minecraft:campfire_cooking\",\"ingredient\":{\"item\":\"minecraft:beef\"},\"result\":\"minecraft:cooked_beef\",\"cookingtime\":600}");
        try (TestServer server = TestServer.start(worldDir.toString())) {
            class_3218 world = server.world();
            floor(world);
            class_3222 cook = server.join("Cook");

            class_2338 modFurnace = new class_2338(2, 65, 0);
            class_2338 vanillaFurnace = new class_2338(-2, 65, 0);
            world.method_8501(modFurnace, class_2246.field_10181.method_9564());
            world.method_8501(vanillaFurnace, class_2246.field_10181.method_9564());
            class_2609 furnace = (class_2609) world.method_8321(modFurnace);
            class_2609 other = (class_2609) world.method_8321(vanillaFurnace);
            // Slot 0 takes the input and slot 1 the fuel; the output appears in slot 2.
            furnace.method_5447(0, new class_1799(ModItems.ELEPHANT_MEAT));
            furnace.method_5447(1, new class_1799(class_1802.field_8713));
            other.method_5447(0, new class_1799(class_1802.field_8046));
            other.method_5447(1, new class_1799(class_1802.field_8713));
            // The output is checked at 119 and then 120 ticks to pin the cook time to exactly 240
            // / 2.
            server.tick(119);
            assertTrue(furnace.method_5438(2).method_7960(), "not done before 240 / 2 ticks");
            server.tick(1);
            assertTrue(furnace.method_5438(2).method_31574(ModItems.COOKED_ELEPHANT_MEAT), "mod recipe done in 120 ticks");
            // The vanilla furnace's total cook time is read from its saved NBT.
            assertEquals(200, other.method_38244().method_10568("CookTimeTotal"), "vanilla recipe keeps 200");

            class_2338 campfirePos = new class_2338(0, 65, 3);
            world.method_8501(campfirePos, class_2246.field_17350.method_9564());
            class_3924 campfire = (class_3924) world.method_8321(campfirePos);
            // A hit on the top face at the campfire's centre, used for both right-clicks through
            // the player's interaction manager.
            class_3965 hit = new class_3965(class_243.method_24953(campfirePos), class_2350.field_11036, campfirePos, false);
            cook.method_6122(class_1268.field_5808, new class_1799(ModItems.ELEPHANT_MEAT));
            assertTrue(cook.field_13974.method_14262(cook, world, cook.method_6047(), class_1268.field_5808, hit).method_23665(), "meat put on the campfire");
            cook.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8046));
            // Beef goes in the second campfire slot, so totals index 0 is the elephant meat and
            // index 1 the beef.
            cook.field_13974.method_14262(cook, world, cook.method_6047(), class_1268.field_5808, hit);
            int[] totals = campfire.method_38244().method_10561("CookingTotalTimes");
            assertEquals(300, totals[0], "mod campfire recipe: 600 / 2");
            assertEquals(600, totals[1], "vanilla campfire recipe kept");
            // Cooked meat leaves the campfire as a dropped item, so the count comes from item
            // entities.
            server.tick(299);
            assertEquals(0, drops(world, ModItems.COOKED_ELEPHANT_MEAT.method_8389()), "not early");
            server.tick(1);
            assertEquals(1, drops(world, ModItems.COOKED_ELEPHANT_MEAT.method_8389()), "cooked on the campfire in 300 ticks");

            // The stand at x 4 brews the mod's bio resin into awkward potions, and the one at x -4
            // brews a vanilla ingredient and base; both use the same fuel in slot 4.
            for (boolean modded : new boolean[] {true, false}) {
                class_2338 pos = new class_2338(modded ? 4 : -4, 65, 4);
                world.method_8501(pos, class_2246.field_10333.method_9564());
                class_2589 stand = (class_2589) world.method_8321(pos);
                for (int slot = 0; slot < 3; slot++) stand.method_5447(slot, Brewing041.bottle(modded ? class_1847.field_8999 : class_1847.field_8991));
                stand.method_5447(3, new class_1799(modded ? ModItems.BIO_RESIN : class_1802.field_8790));
                stand.method_5447(4, new class_1799(class_1802.field_8183));
            }
            // One tick is enough for each stand to start its brew and record its brew time.
            server.tick(1);
            assertEquals(200, ((class_2589) world.method_8321(new class_2338(4, 65, 4))).method_38244().method_10568("BrewTime"), "mod ingredient brews in 400 / 2");
            assertEquals(400, ((class_2589) world.method_8321(new class_2338(-4, 65, 4))).method_38244().method_10568("BrewTime"), "vanilla brew kept");
        }
    }

    /**
     * Sums the stack counts of every dropped item entity of the given item in the world, so
     * several drops count as one total.
     */
    private static int drops(class_3218 world, class_1792 item) {
        int total = 0;
        for (var entity : world.method_27909()) if (entity instanceof class_1542 drop && drop.method_6983().method_31574(item)) total += drop.method_6983().method_7947();
        return total;
    }

    /**
     * Creates missing parent folders before writing, since the data-pack paths do not yet exist in
     * a fresh temporary folder.
     */
    private static void write(Path file, String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** BlueprintCraftingRecipeMixin: blueprint-making crafting recipes never reach the recipe manager, by data pack or by setRecipes. */
    static void blueprintRecipesBody() throws IOException {
        // A data pack adds two shapeless recipes from a feather: one whose result is a blueprint
        // and one ordinary recipe.
        Path worldDir = Files.createTempDirectory("blueprints");
        Path data = worldDir.resolve("datapacks/test/data/extra/recipes");
        write(data.resolve("dodo_blueprint.json"),
                "{\"type\":\"minecraft:crafting_shapeless\",\"ingredients\":[{\"item\":\"minecraft:feather\"}],\"result\":{\"item\":\"genome_phenotype:dodo_blueprint\"}}");
        write(data.resolve("feather_bread.json"),
                "{\"type\":\"minecraft:crafting_shapeless\",\"ingredients\":[{\"item\":\"minecraft:feather\"},{\"item\":\"minecraft:wheat\"}],\"result\":{\"item\":\"minecraft:bread\"}}");
        try (TestServer server = TestServer.start(worldDir.toString())) {
            class_1863 recipes = server.server().method_3772();
            assertTrue(recipes.method_8130(new class_2960("extra", "feather_bread")).isPresent(), "an ordinary crafting recipe loads");
            assertFalse(recipes.method_8130(new class_2960("extra", "dodo_blueprint")).isPresent(), "a recipe making a blueprint is dropped");
            assertFalse(recipes.method_8130(new class_2960("genome_phenotype", "genome_upgrade")).isPresent(), "the upgrade recipe is dropped");
            assertTrue(recipes.method_8130(new class_2960("genome_phenotype", "mammoth_embryo")).isPresent(), "reconstruction under another id stays");

            // Rebuilds the recipe list from every loaded recipe plus a reconstruction recipe
            // parsed under the mammoth_blueprint id, then installs it through setRecipes.
            var all = new ArrayList<>(recipes.method_8126());
            var feather = recipes.method_8130(new class_2960("extra", "feather_bread")).orElseThrow();
            var reconstruction = class_1863.method_17720(new class_2960("genome_phenotype", "mammoth_blueprint"),
                    JsonParser.parseString("{\"type\":\"genome_phenotype:proboscidean_reconstruction\",\"category\":\"misc\"}").getAsJsonObject());
            all.add(reconstruction);
            recipes.method_20702(all);
            // The ordinary feather recipe survives the reinstall, while the recipe under the
            // blueprint id is filtered out.
            assertTrue(recipes.method_8130(feather.method_8114()).isPresent());
            assertFalse(recipes.method_8130(new class_2960("genome_phenotype", "mammoth_blueprint")).isPresent(), "filtered again after setRecipes");
        }
    }
}
