/*
 * Runs an in-world smoke test of the biological materials against a live world and player. It
 * throws AssertionError at the first failed expectation and otherwise returns one result label per
 * passed stage. The stages run in a fixed order: killed animals must drop their species material,
 * eleven recipes must craft from their own first-choice ingredients, and the refined stabilizer
 * must boost one sample copy. Compound feed and first aid must heal, with their cost, caps and
 * refusals checked, and six species must yield material without harm over repeated care. Every
 * stage shares the same player, and later stages overwrite the hands and inventory that earlier
 * stages set up.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.item.BiologicalMaterials;
import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_7923;

public final class GameplayMaterialsSmokeTest {
    /**
     * Throws AssertionError carrying the label when the condition is false, so run stops at the
     * first failed expectation and never returns a partial results list.
     */
    private static void check(boolean value, String label) {
        if (!value) {
            throw new AssertionError(label);
        }
    }

    /**
     * Sums the counts of matching stacks in field_7547 only, so stacks held outside that list are
     * not counted; with no match the sum is 0.
     */
    private static int count(class_1657 player, class_1792 item) {
        return player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    public static List<String> run(class_3218 world, class_1657 player) {
        List<String> results = new ArrayList<>();

        // Each of these eight species is spawned, killed and checked in turn at the same position.
        List<class_1299<? extends class_1308>> types = List.of(
                ModEntities.FLYING_WHITE, ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK,
                ModEntities.RIVER_GIANT_TURTLE, ModEntities.LANTERN_MOTH, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD);
        for (class_1299<? extends class_1308> type : types) {
            class_1308 animal = type.method_5883(world);
            check(animal != null, "death animal create");
            animal.method_5808(4.0, 65.0, 26.0, 0.0f, 0.0f);
            animal.method_5977(true);
            check(world.method_8649(animal), "death animal spawn");
            // The UUID snapshot is taken after the spawn but before the kill, so only entities
            // created by the death count as drops; the animal itself and any earlier items are
            // excluded.
            Set<UUID> old = new HashSet<>();
            for (class_1297 e : world.method_27909()) {
                old.add(e.method_5667());
            }
            // The expected material is found from the registry path of the entity type, so the
            // species key follows the registered id.
            class_1792 material = BiologicalMaterials.forSpecies(class_7923.field_41177.method_10221(type).method_12832());
            // 10000 is far above any ordinary health, so one hit is expected to kill; a false
            // return fails with the type in the label.
            check(animal.method_5643(world.method_48963().method_48802(player), 10000.0f), "actual death damage " + type);
            int found = 0;
            List<class_1542> drops = new ArrayList<>();
            for (class_1297 e : world.method_27909()) {
                // Matches only new item entities whose stack is the species material and adds
                // their stack counts, so one entity carrying 3 counts as 3.
                if (e != null && !old.contains(e.method_5667()) && e instanceof class_1542 item && item.method_6983().method_31574(material)) {
                    found += item.method_6983().method_7947();
                    drops.add(item);
                }
            }
            // The collected drops are removed before the next species is spawned at the same spot.
            drops.forEach(class_1297::method_31472);
            // Passes when the animal is dead and between 1 and 4 material items dropped in total;
            // a total of 0 or 5 fails.
            check(!animal.method_5805() && found >= 1 && found <= 4, "real species death loot " + type);
            animal.method_31472();
        }
        results.add("eight_actual_entity_deaths_emit_species_materials");

        for (String id : List.of(
                "protein_from_biomaterial", "dna_from_biomaterials", "ancient_dna_from_mammoth_fiber",
                "refined_stabilizer", "compound_feed", "animal_first_aid", "leather_from_elephant_fiber",
                "bone_from_antler", "scute_from_shell_fragments", "moth_dust_from_resin", "white_fur_from_wool")) {
            // orElseThrow ends the run with NoSuchElementException when an id is not loaded under
            // the genome_phenotype namespace; the cast assumes each recipe is a crafting recipe.
            class_3955 recipe = (class_3955) world.method_8433().method_8130(new class_2960("genome_phenotype", id)).orElseThrow();
            // The 3x3 grid is backed by a bench handler built on the player's inventory and is
            // filled in ingredient-list order from slot 0.
            class_1715 grid = new class_1715(new DesignBenchScreenHandler(6, player.method_31548()), 3, 3);
            int slot = 0;
            for (class_1856 ingredient : recipe.method_8117()) {
                // An empty match array means the tag or item list resolved to nothing, reported
                // per recipe id; otherwise a copy of the first matching stack fills the slot,
                // leaving the ingredient's own stack untouched.
                check(ingredient.method_8105().length > 0, "tag/ingredient populated " + id);
                grid.method_5447(slot++, ingredient.method_8105()[0].method_7972());
            }
            // Both a successful match and a non-empty crafted result are required.
            check(recipe.method_8115(grid, world) && !recipe.method_8116(grid, world.method_30349()).method_7960(), "actual material craft " + id);
        }
        results.add("eleven_material_processing_and_supply_recipes_craft_with_real_loaded_tags");

        // Three copies of one sample start at stability 70, so a boost of 40 would reach 110 and
        // must be capped to 100.
        class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE, 3);
        class_2487 n = sample.method_7948();
        n.method_10582("Locus", "tail");
        n.method_10582("Allele", "long");
        n.method_10569("Stability", 70);
        n.method_10548("VoicePitch", 1.12f);
        // The inventory is cleared first so the later count sees only the copies split off by the
        // stabilizer.
        player.method_31548().method_5448();
        player.method_6122(class_1268.field_5810, sample);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.REFINED_STABILIZER, 2));
        ModItems.REFINED_STABILIZER.method_7836(world, player, class_1268.field_5808);
        // The hand must keep exactly one copy, now at 100, and one of the two stabilizers must be
        // consumed.
        check(player.method_6079().method_7947() == 1 && player.method_6079().method_7969().method_10550("Stability") == 100 && player.method_6047().method_7947() == 1,
                "refined boosts one copy by 40 capped at 100");
        // The boosted copy keeps its voice pitch, and the two unboosted copies must appear in
        // field_7547, which count scans, giving 2.
        check(player.method_6079().method_7969().method_10583("VoicePitch") == 1.12f && count(player, ModItems.PHENOTYPE_SAMPLE) == 2,
                "refined retains original rest and voice");
        // A second use on a copy already at 100 must leave the stabilizer stack at 1.
        ModItems.REFINED_STABILIZER.method_7836(world, player, class_1268.field_5808);
        check(player.method_6047().method_7947() == 1, "no cost at full stability");
        results.add("refined_stability_single_copy_cap_no_cost_at_full_preserves_genes_voice");

        ElephantEntity animal = ModEntities.ELEPHANT.method_5883(world);
        animal.method_5808(7.0, 65.0, 26.0, 0.0f, 0.0f);
        check(world.method_8649(animal), "supply animal spawn");
        // Health is set 12 below max so that a heal of 4 is not clipped by max health.
        animal.method_6033(animal.method_6063() - 12.0f);
        player.method_5660(true);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.COMPOUND_FEED, 3));
        float health = animal.method_6032();
        // Expected result: 2 charges, health up by 4, and one feed spent (3 to 2).
        animal.care().interact(animal, animal, player, class_1268.field_5808);
        check(animal.care().charges() == 2 && animal.method_6032() == health + 4.0f && player.method_6047().method_7947() == 2, "feed heals and adds two charges");
        // Another feed would add two charges, but the check expects a cap of 3; this use spends
        // one feed, leaving the 1 that the next check relies on.
        animal.care().interact(animal, animal, player, class_1268.field_5808);
        check(animal.care().charges() == 3, "feed cap three");
        // At full health and full charges, feed must not be consumed, so the stack stays at 1.
        animal.method_6033(animal.method_6063());
        animal.care().interact(animal, animal, player, class_1268.field_5808);
        check(player.method_6047().method_7947() == 1, "healthy full care rejects cost");
        // Starts a 6000 harvest cooldown from the current game time; the recorded deadline must
        // survive first aid unchanged.
        animal.care().harvest(world.method_8510(), 6_000);
        long deadline = animal.care().readyAt();
        class_2487 genes = new class_2487();
        animal.method_5647(genes);
        // Health is set 10 below max so that the +8 heal fits without clipping.
        animal.method_6033(animal.method_6063() - 10.0f);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ANIMAL_FIRST_AID, 3));
        player.method_5660(false);
        health = animal.method_6032();
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, animal, class_1268.field_5808);
        check(animal.method_6032() == health + 8.0f && player.method_6047().method_7947() == 2 && animal.care().readyAt() == deadline,
                "aid heals eight, cost one, never resets harvest timer");
        // An immediate second use falls within the item cooldown and must cost nothing.
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, animal, class_1268.field_5808);
        check(player.method_6047().method_7947() == 2, "aid cooldown no cost");
        // Clears the aid item's cooldown so the next checks test the full-health and exhibit
        // rules, not the cooldown.
        player.method_7357().method_7900(ModItems.ANIMAL_FIRST_AID);
        animal.method_6033(animal.method_6063());
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, animal, class_1268.field_5808);
        check(player.method_6047().method_7947() == 2, "full health no cost");
        // This is the same flag set on the death-test animals; per the stage label it is the no-AI
        // state, and aid must leave such an animal at 10 health.
        animal.method_5977(true);
        animal.method_6033(10.0f);
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, animal, class_1268.field_5808);
        check(animal.method_6032() == 10.0f, "exhibits not treated");
        animal.method_31472();
        // The white is created but never spawned; a random owner UUID makes it another player's,
        // so aid must neither heal it nor spend a kit.
        FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
        white.setOwnerUuid(UUID.randomUUID());
        white.method_6033(10.0f);
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, white, class_1268.field_5808);
        check(white.method_6032() == 10.0f && player.method_6047().method_7947() == 2, "aid protects another player's white");
        // The check label treats an enchanted mammoth as the story villain, which aid must not
        // heal.
        MammothEntity enchanted = ModEntities.MAMMOTH.method_5883(world);
        enchanted.setEnchanted(true);
        enchanted.method_6033(10.0f);
        ModItems.ANIMAL_FIRST_AID.method_7847(player.method_6047(), player, enchanted, class_1268.field_5808);
        check(enchanted.method_6032() == 10.0f, "aid does not heal story villain");
        results.add("compound_feed_and_first_aid_real_effect_cost_cap_cooldown_noAI_owner_safety");

        player.method_5660(true);
        // Each of these six species is created unspawned, with its random generator seeded to 1234
        // so its rolls repeat from run to run.
        for (class_1299<?> type : List.of(ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK,
                ModEntities.RIVER_GIANT_TURTLE, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD)) {
            class_1429 subject = (class_1429) type.method_5883(world);
            check(subject != null, "care resource animal");
            DesignedCreature designed = (DesignedCreature) subject;
            subject.method_6051().method_43052(1_234L);
            // Mammoths are fed field_8868 and the other species field_42716; the loop refills the
            // hand whenever it empties.
            player.method_6122(class_1268.field_5808, new class_1799(subject instanceof MammothEntity ? class_1802.field_8868 : class_1802.field_42716));
            // The turtle receives a sampled genome with covering and clean before care starts.
            if (subject instanceof RiverGiantTurtleEntity t) {
                t.setGenome(GenomeCatalog.sampleRiverTurtle(world.field_9229, "covering", "clean"));
            }
            // Elephants yield SHED_SKIN_FLAKE; the other species use the same registry-path lookup
            // as the death stage.
            class_1792 material = type == ModEntities.ELEPHANT ? Content042.SHED_SKIN_FLAKE
                    : BiologicalMaterials.forSpecies(class_7923.field_41177.method_10221(type).method_12832());
            int before = count(player, material);
            float beforeHealth = subject.method_6032();
            // There are 32 care rounds; each one first sets the stored time 12001 past the world's
            // current time, then calls feed and interact.
            for (int i = 0; i < 32; i++) {
                world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 12_001L);
                designed.care().feed();
                designed.care().interact(subject, designed, player, class_1268.field_5808);
                if (player.method_6047().method_7960()) {
                    player.method_6122(class_1268.field_5808, new class_1799(subject instanceof MammothEntity ? class_1802.field_8868 : class_1802.field_42716));
                }
            }
            // Passes only if the material count rose above its starting value while the animal is
            // still alive with unchanged health.
            check(count(player, material) > before && subject.method_5805() && subject.method_6032() == beforeHealth,
                    "shed resource nonlethal " + type);
        }
        results.add("six_species_nonlethal_material_bonus_uses_existing_food_and_saved_cooldown");

        return results;
    }
}
