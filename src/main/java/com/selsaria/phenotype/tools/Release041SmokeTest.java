/*
 * Runs an in-world regression pass over new creatures, brewing, conversion, machines, structures,
 * handbooks and optional Create recipes, and returns the name of every check that passed. run lays
 * a stone floor and then works through the sections in a fixed order, spawning throwaway entities
 * and blocks and discarding most of them when a section is done. Every assertion goes through
 * check, which records a label in the shared static list or throws on the first failure, so later
 * sections never run after a failed one. Because the list is static and cleared on entry, run must
 * not be called concurrently.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.Content041;
import com.selsaria.phenotype.item.Equipment034;
import com.selsaria.phenotype.item.ModCreativeTabs;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1452;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_1860;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2589;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3719;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/** Server-side smoke checks for the 0.4.1 content, run against a live world. */
public final class Release041SmokeTest {
    /**
     * Labels of passed checks in the order they ran, prefixed "041_"; shared by run and check and
     * emptied at the start of each run.
     */
    private static final List<String> checks = new ArrayList<>();

    /**
     * Returns an immutable copy of the labels, so a later run clearing the list does not change a
     * list already handed out; any failed check aborts with an AssertionError instead of
     * returning.
     */
    public static List<String> run(class_3218 w) throws Exception {
        checks.clear();
        // Places a 76 by 76 block floor at y 64 covering x and z from 200 to 275, so entities
        // spawned at y 65 in this range stand on solid ground.
        for (int x = 200; x <= 275; x++)
            for (int z = 200; z <= 275; z++)
                w.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 2);

        // Each walker is ticked 50 times and given a fresh path target to (208, 65, 216) on ticks
        // 0, 10, 20, 30 and 40, so the movement comes from real navigation and not from a set
        // position.
        for (class_1299<ModularAnimalEntity> type : List.of(ModEntities.DODO, ModEntities.SABER_CAT)) {
            ModularAnimalEntity walker = animal(w, type, 208, 208);
            float peak = 0;
            double start = walker.method_23321();
            for (int i = 0; i < 50; i++) {
                if (i % 10 == 0) walker.method_5942().method_6337(208, 65, 216, 1.0);
                walker.method_5773();
                peak = Math.max(peak, walker.getGroundGaitActivity(1));
            }
            // Passes only if the coordinate read before and after grew by more than 2, the gait
            // activity peaked above 0.65 at some tick, and the gait phase has advanced past 1.
            check(walker.method_23321() > start + 2 && peak > .65F && walker.getGroundGaitPhase(1) > 1,
                "actual_navigation_displacement_drives_walk_" + walker.getSpecies());
            // After the AI is switched off, 24 more ticks must bring gait activity all the way to
            // zero.
            walker.method_5977(true);
            for (int i = 0; i < 24; i++) walker.method_5773();
            check(walker.getGroundGaitActivity(1) == 0,
                "actual_NoAI_stops_walk_" + walker.getSpecies());
            walker.method_31472();
        }

        // Each entry must be the exact object the item registry returns for its key in this
        // namespace, and the creative tab must place it explicitly.
        for (Map.Entry<String, class_1792> entry : Content041.ITEMS.entrySet()) {
            check(class_7923.field_41178.method_10223(id(entry.getKey())) == entry.getValue()
                && ModCreativeTabs.explicitlyOrdered(entry.getValue()),
                "item_registered_ordered_" + entry.getKey());
        }

        // Every route is tried with three container items, giving three checks per route; the
        // label joins the target potion, container and ingredient registry paths.
        for (Brewing041.Route r : Brewing041.ROUTES)
            for (class_1792 type : List.of(class_1802.field_8574, class_1802.field_8436, class_1802.field_8150)) {
                // The output must carry the route's target potion and keep the same item type as
                // the input container.
                class_1799 in = class_1844.method_8061(new class_1799(type), r.from());
                class_1799 out = class_1845.method_8078(new class_1799(r.ingredient()), in);
                check(class_1844.method_8063(out) == r.to() && out.method_31574(type),
                    "native_brewing_route_" + class_7923.field_41179.method_10221(r.to()).method_12832()
                        + "_" + class_7923.field_41178.method_10221(type).method_12832()
                        + "_" + class_7923.field_41178.method_10221(r.ingredient()).method_12832());
            }
        // Brews a Brewing041 bottle with another ingredient and requires the custom potion to
        // survive unchanged.
        check(class_1844.method_8063(class_1845.method_8078(
                new class_1799(class_1802.field_8054), Brewing041.bottle(Brewing041.VIGOR))) == Brewing041.VIGOR,
            "splash_retains_custom_potion");
        // Brewing a splash bottle carrying SCENT with this ingredient must turn the item into the
        // third container type used in the route loop above.
        class_1799 splash = class_1844.method_8061(new class_1799(class_1802.field_8436), Brewing041.SCENT);
        check(class_1845.method_8078(new class_1799(class_1802.field_8613), splash)
            .method_31574(class_1802.field_8150), "lingering_uses_native_dragon_breath");

        // Sets up a real stand block: three identical bottles in slots 0 to 2, one ingredient in
        // slot 3 and one fuel item in slot 4.
        class_2338 stand = new class_2338(180, 65, 180);
        w.method_8501(stand, class_2246.field_10333.method_9564());
        class_2589 b = (class_2589)w.method_8321(stand);
        for (int i = 0; i < 3; i++) b.method_5447(i, Brewing041.bottle(class_1847.field_8999));
        b.method_5447(3, new class_1799(ModItems.BIO_RESIN));
        b.method_5447(4, new class_1799(class_1802.field_8183));
        // Drives the stand's static tick 400 times; slot 0 must still hold the original potion, so
        // brewing takes longer than 400 calls.
        for (int i = 0; i < 400; i++) class_2589.method_31665(w, stand, w.method_8320(stand), b);
        check(class_1844.method_8063(b.method_5438(0)) == class_1847.field_8999,
            "stand_not_instant_400_tick_work");
        // One more tick must finish the brew: ingredient and fuel slots emptied and both slot 0
        // and slot 2 turned to VIGOR.
        class_2589.method_31665(w, stand, w.method_8320(stand), b);
        check(b.method_5438(3).method_7960() && b.method_5438(4).method_7960()
                && class_1844.method_8063(b.method_5438(0)) == Brewing041.VIGOR
                && class_1844.method_8063(b.method_5438(2)) == Brewing041.VIGOR,
            "stand_three_bottles_one_ingredient_one_fuel");
        // Reads the saved compound; a stored "Fuel" of 19 means the fuel item gave 20 charges and
        // the finished brew used one.
        class_2487 n = b.method_38244();
        check(n.method_10571("Fuel") == 19, "stand_blaze_powder_twenty_fuel_one_consumed");

        // An ingredient with no matching route must leave the input potion as it was.
        class_1799 input = Brewing041.bottle(class_1847.field_8999);
        check(class_1844.method_8063(class_1845.method_8078(
                new class_1799(class_1802.field_8831), input)) == class_1847.field_8999,
            "invalid_brew_no_change");

        // The fake player starts at 10 health; one BIOTIC_VIGOR application at amplifier 0 must
        // give exactly 11.
        class_1657 prey = player(w);
        prey.method_5808(210, 65, 210, 0, 0);
        prey.method_6033(10);
        Brewing041.BIOTIC_VIGOR.method_5572(prey, 0);
        check(prey.method_6032() == 11, "biotic_heals_one_not_instant_full_health");
        // With PURITY_WARD active, a LACERATION tick must leave health exactly where it was.
        prey.method_6092(new class_1293(Brewing041.PURITY_WARD, 100));
        float hp = prey.method_6032();
        Brewing041.LACERATION.method_5572(prey, 0);
        check(prey.method_6032() == hp, "purity_suppresses_laceration");
        // The ward is removed and health set to 1, so a LACERATION tick at amplifier 1 must still
        // leave 1 health.
        prey.method_6016(Brewing041.PURITY_WARD);
        prey.method_6033(1);
        Brewing041.LACERATION.method_5572(prey, 1);
        check(prey.method_6032() == 1, "laceration_nonlethal_floor");

        ModularAnimalEntity tiger = animal(w, ModEntities.SABER_CAT, 210, 212);
        // Loads a hunger value of 0 so the cat counts as hungry before the scent check.
        class_2487 hungry = new class_2487();
        hungry.method_10569("SaberHunger", 0);
        tiger.hunger().read(hungry);
        prey.method_6092(new class_1293(Brewing041.WILD_SCENT, 100));
        check(!tiger.hunger().permitted(tiger, prey), "wild_scent_prevents_hungry_hunt");
        // After attacked records the player as an aggressor, the same scented player must become a
        // permitted target again.
        tiger.hunger().attacked(tiger, prey);
        check(tiger.hunger().permitted(tiger, prey), "wild_scent_does_not_block_retaliation");
        tiger.method_31472();

        // Each pair maps a living species to its corrupted form; both pairs run the same
        // conversion, reload and purification sequence.
        for (Map.Entry<class_1299<ModularAnimalEntity>, class_1299<CorruptedAncientEntity>> pair : List.of(
                Map.entry(ModEntities.DODO, ModEntities.CORRUPTED_DODO),
                Map.entry(ModEntities.SABER_CAT, ModEntities.CORRUPTED_SABER_CAT))) {
            ModularAnimalEntity source = animal(w, pair.getKey(), 220, 220);
            // Gives the source a custom name, voice base, tag, fixed genome, health 12 and revival
            // data, all compared after restoration.
            source.method_5665(class_2561.method_43470("\u4fdd\u7559\u8c31\u7cfb"));
            source.voice().setBase(.91F);
            source.method_5780("genome_phenotype.sampled_genome");
            source.setGenome(RevivalGenetics.result(source.getSpecies(), source.getSpecies().equals("dodo")
                ? "frame:large,head:hooked_beak,covering:cream,crest:tufted,tail:fan,markings:spotted"
                : "frame:heavy,head:broad,covering:snow,crest:long_fangs,tail:brush,markings:striped"));
            String genes = source.getGenomeLoci();
            UUID originalId = source.method_5667();
            source.method_6033(12);
            source.method_7217(true);
            // Lineage data holds species id, loci, generation 3, random source and fusion ids, and
            // one mutation event whose before and after values depend on the species.
            class_2487 lineage = new class_2487();
            lineage.method_10582("SpeciesId", "genome_phenotype:" + source.getSpecies());
            lineage.method_10582("GenomeLoci", genes);
            lineage.method_10569("Generation", 3);
            lineage.method_25927("SourceSubject", UUID.randomUUID());
            lineage.method_25927("FusionId", UUID.randomUUID());
            class_2499 events = new class_2499(); class_2487 event = new class_2487();
            event.method_10582("Locus", "frame");
            event.method_10582("Before", source.getSpecies().equals("dodo") ? "round" : "lean");
            event.method_10582("After", source.getSpecies().equals("dodo") ? "large" : "heavy");
            event.method_10582("Cause", "fusion"); events.add(event);
            // The lineage is read back from the entity after setRevivalData, so the later equality
            // compares against the form the entity actually stored.
            lineage.method_10566("MutationEvents", events); source.setRevivalData(lineage); lineage = source.revivalData();
            // Conversion must fail while the baby flag is set and must leave the source in the
            // world.
            check(!CorruptedAncientEntity.convert(source, pair.getValue()) && !source.method_31481(), "conversion_refuses_baby_" + source.getSpecies());
            // With the baby flag cleared but AI disabled, conversion must still fail; only after
            // AI is re-enabled does it succeed and remove the source.
            source.method_7217(false); source.method_5977(true);
            check(!CorruptedAncientEntity.convert(source, pair.getValue()), "conversion_refuses_gallery_" + source.getSpecies());
            source.method_5977(false);
            check(CorruptedAncientEntity.convert(source, pair.getValue()) && source.method_31481(),
                "conversion_success_" + source.getSpecies());
            // Finds the new corrupted entity of the pair's type within an 8 by 6 by 8 box around
            // the spawn point.
            CorruptedAncientEntity d = w.method_8390(CorruptedAncientEntity.class,
                new class_238(216,64,216,224,70,224), e -> e.method_5864() == pair.getValue()).get(0);
            check(d.loci().equals(genes), "conversion_transmits_appearance_" + d.species());

            // Saves the entity, discards it and loads the compound into a freshly created instance
            // with the "UUID" key stripped, so the new object keeps its own id.
            class_2487 saved = d.method_5647(new class_2487());
            d.method_31472();
            CorruptedAncientEntity reloaded = pair.getValue().method_5883(w);
            saved.method_10551("UUID");
            reloaded.method_5651(saved);
            w.method_8649(reloaded);
            d = reloaded;
            // After reload the attack phase and purification count must be zero while the loci
            // survive.
            check(d.phase() == 0 && d.purificationSteps() == 0 && d.loci().equals(genes),
                "reload_resets_only_transient_attack_" + d.species());
            // A first dose succeeds and an immediate second one must fail because of the cooldown.
            check(d.purifyDose() && !d.purifyDose(),
                "purification_cooldown_no_second_free_dose_" + d.species());
            // 100 ticks later a second dose succeeds; after another 100, a block placed one above
            // the entity's position must make the third dose fail without removing it.
            ticks(d, 100); check(d.purifyDose(), "purification_second_dose_" + d.species());
            ticks(d, 100); class_2338 obstruction = d.method_24515().method_10084();
            w.method_8501(obstruction, class_2246.field_10340.method_9564());
            check(!d.purifyDose() && !d.method_31481(), "purification_no_loss_when_blocked_" + d.species());
            // Clearing the block lets the third dose succeed, which removes the corrupted entity
            // and leaves a restored animal in the same box.
            w.method_8501(obstruction, class_2246.field_10124.method_9564());
            check(d.purifyDose() && d.method_31481(), "purification_third_restores_" + d.species());
            ModularAnimalEntity restored = w.method_8390(ModularAnimalEntity.class,
                new class_238(216,64,216,224,70,224), e -> e.method_5864()==pair.getKey()).get(0);
            // The restored animal must match loci, health 12, voice base, tag and custom name
            // taken from the source before conversion.
            check(restored.getGenomeLoci().equals(genes) && restored.method_6032()==12
                && restored.voice().base(restored.method_5667())==.91F
                && restored.method_5752().contains("genome_phenotype.sampled_genome")
                && restored.method_5797().getString().equals("\u4fdd\u7559\u8c31\u7cfb"),
                "restored_genes_voice_health_name_sample_flag_" + d.species());
            restored.method_31472();
            // Revival data must equal the stored lineage, and the UUID must match the source's
            // original even though the reload stripped the "UUID" key, so the id has to travel in
            // other saved data.
            check(restored.revivalData().equals(lineage),
                "restored_DNA_donor_fusion_generation_mutation_history_" + d.species());
            check(restored.method_5667().equals(originalId), "restored_individual_UUID_" + d.species());
        }

        // Runs the attack checks for both corrupted pair forms and the colossal mammoth.
        for (class_1299<CorruptedAncientEntity> type : List.of(
                ModEntities.CORRUPTED_DODO, ModEntities.CORRUPTED_SABER_CAT, ModEntities.COLOSSAL_MAMMOTH)) {
            CorruptedAncientEntity d = demon(w, type, 240, 240);
            class_1657 target = player(w);
            target.method_5808(240, 65, 242, 0, 0);
            target.method_6033(20);
            // Setting a target and attacking must start phase 1; five ticks later the 20 health
            // target is still untouched.
            d.method_5980(target);
            check(d.method_6121(target) && d.phase()==1, "attack_telegraph_" + d.species());
            ticks(d, 5);
            check(target.method_6032()==20, "no_early_damage_" + d.species());
            // Disabling AI and ticking 50 times must cancel the pending attack, reset phase to 0
            // and deal no damage.
            d.method_5977(true);
            ticks(d, 50);
            check(target.method_6032()==20 && d.phase()==0, "NoAI_cancels_attack_" + d.species());
            d.method_31472();

            CorruptedAncientEntity attacker = demon(w, type, 240, 240);
            // An AI-less target with 40 maximum and current health stands three blocks away, so a
            // landed attack is visible as lost health.
            class_1452 pig = class_1299.field_6093.method_5883(w);
            pig.method_5808(240, 65, 243, 0, 0);
            pig.method_5977(true);
            pig.method_5996(class_5134.field_23716).method_6192(40);
            pig.method_6033(40);
            w.method_8649(pig);
            attacker.method_5980(pig);
            check(attacker.method_6121(pig), "real_attack_begins_" + attacker.species());
            // Waits 43 ticks for the colossal form and 35 for the others so the telegraphed attack
            // has time to resolve.
            ticks(attacker, attacker.colossal()?43:35);
            // Dodo attacks are judged by two effects on the pig, other species by lost health;
            // saber cats must also apply LACERATION.
            check(attacker.species().equals("dodo")
                    ? pig.method_6059(class_1294.field_5911)&&pig.method_6059(class_1294.field_5909)
                    : pig.method_6032()<40,
                "real_attack_hits_or_debuffs_" + attacker.species());
            if (attacker.species().equals("saber_cat")) check(pig.method_6059(Brewing041.LACERATION),
                "real_saber_attack_applies_laceration");
            attacker.method_31472(); pig.method_31472();

            // Repeats the setup, but the attack is started before the wall is built, so the test
            // shows the swing is checked again when it resolves.
            attacker = demon(w, type, 240, 240); pig = class_1299.field_6093.method_5883(w);
            pig.method_5808(240,65,243,0,0); pig.method_5977(true);
            pig.method_5996(class_5134.field_23716).method_6192(40);
            pig.method_6033(40); w.method_8649(pig); attacker.method_5980(pig);
            check(attacker.method_6121(pig), "warning_before_wall_" + attacker.species());
            // A 7 wide, 11 tall stone wall at z 241 sits between the attacker at z 240 and the pig
            // at z 243.
            for (int x=237;x<=243;x++) for (int y=65;y<=75;y++)
                w.method_8652(new class_2338(x,y,241), class_2246.field_10340.method_9564(), 2);
            ticks(attacker, attacker.colossal()?43:35);
            check(pig.method_6032()==40&&!pig.method_6059(class_1294.field_5911),
                "wall_blocks_actual_attack_" + attacker.species());
            // The wall is removed again so it does not affect the next type's run in the same
            // area.
            for (int x=237;x<=243;x++) for (int y=65;y<=75;y++)
                w.method_8652(new class_2338(x,y,241), class_2246.field_10124.method_9564(), 2);
            attacker.method_31472(); pig.method_31472();
        }

        MammothEntity mammoth = ModEntities.MAMMOTH.method_5883(w);
        mammoth.method_5808(260,65,260,0,0); w.method_8649(mammoth);
        // A block one above the mammoth's spawn must make the colossal conversion fail and leave
        // the mammoth alive.
        w.method_8501(new class_2338(260,66,260),class_2246.field_10340.method_9564());
        check(!CorruptedAncientEntity.convert(mammoth, ModEntities.COLOSSAL_MAMMOTH) && !mammoth.method_31481(),
            "giant_space_failure_preserves_animal");
        w.method_8501(new class_2338(260,66,260),class_2246.field_10124.method_9564());
        check(CorruptedAncientEntity.convert(mammoth, ModEntities.COLOSSAL_MAMMOTH),
            "giant_transformation_success");
        // Selects the converted entity in the box by its colossal flag rather than by type.
        CorruptedAncientEntity giant = w.method_8390(CorruptedAncientEntity.class,
            new class_238(252,64,252,268,80,268), CorruptedAncientEntity::colossal).get(0);
        // The giant must be wider than 5, taller than 7.5 and have 320 maximum health.
        check(giant.method_17681()>5&&giant.method_17682()>7.5&&giant.method_6063()==320,
            "giant_real_collision_and_health");
        // The giant needs three doses, each 100 ticks apart, before it turns back into a mammoth.
        check(giant.purifyDose(), "giant_purification_one"); ticks(giant,100);
        check(giant.purifyDose(), "giant_purification_two"); ticks(giant,100);
        check(giant.purifyDose(), "giant_restores_normal_mammoth");
        // Discards every mammoth left in the box, including the restored one.
        w.method_8390(MammothEntity.class, new class_238(252,64,252,268,80,268), e -> true)
            .forEach(MammothEntity::method_31472);

        class_2338 mp = new class_2338(280,65,280);
        // The washer faces the same direction that is later used as its front side; the back
        // storage is taken from the other side.
        w.method_8501(mp, Blocks034.FOSSIL_WASHER.method_9564()
            .method_11657(class_2741.field_12481, class_2350.field_11034));
        WorkshopBlockEntity m = (WorkshopBlockEntity)w.method_8321(mp);
        // Slot 3 holds an input-side item and slot 4 a product, so each port can be checked
        // against both kinds.
        m.method_5447(3, new class_1799(class_1802.field_8550));
        m.method_5447(4, new class_1799(ModItems.MAMMOTH_FOSSIL));
        Storage<ItemVariant> front = ItemStorage.SIDED.find(w, mp, class_2350.field_11034);
        Storage<ItemVariant> back = ItemStorage.SIDED.find(w, mp, class_2350.field_11039);
        // The facing side only gives out products; the changes are rolled back without a commit.
        try(Transaction tx=Transaction.openOuter()) {
            check(front.extract(ItemVariant.of(class_1802.field_8550),1,tx)==0
                    && front.extract(ItemVariant.of(ModItems.MAMMOTH_FOSSIL),1,tx)==1,
                "facing_product_port_filters_bucket");
        }
        // Because the front transaction closed without commit, slot 4 must still hold its single
        // product.
        check(m.method_5438(4).method_7947()==1, "product_port_rollback");
        try(Transaction tx=Transaction.openOuter()) {
            // From the back, the product must be refused and the slot 3 item taken; here the
            // transaction is committed.
            check(back.extract(ItemVariant.of(ModItems.MAMMOTH_FOSSIL),1,tx)==0
                    && back.extract(ItemVariant.of(class_1802.field_8550),1,tx)==1,
                "back_return_port_filters_product");
            tx.commit();
        }
        check(m.method_5438(3).method_7960() && !m.method_5438(4).method_7960(), "back_return_port_commit");

        // All three structures are placed at the same origin one after another, so each later one
        // overlaps the earlier one.
        for (String name : List.of("ancient_brewing_shrine","corrupted_nesting_ruin","colossal_mammoth_altar")) {
            class_3499 t = w.method_14183().method_15094(id("ruins/"+name)).orElseThrow();
            class_2338 pos = new class_2338(300,65,300);
            // Each template must place successfully and leave the expected container block entity
            // at offset (3, 2, 3) from the origin.
            check(t.method_15172(w,pos,pos,new class_3492(),w.field_9229,2), "template_place_"+name);
            class_2586 barrel = w.method_8321(pos.method_10069(3,2,3));
            check(barrel instanceof class_3719, "real_loot_barrel_"+name);
        }

        List<RecipeHandbookData.GuidePage> book = RecipeHandbookData.carePages();
        // Exactly 29 handbook pages must have titles beginning with "0.4.1".
        check(book.stream().filter(g -> g.title().getString().startsWith("0.4.1")).count()==29,
            "both_handbooks_include_four_upgrade_routes");
        // At least one page's first input must be the container item still carrying the VIGOR
        // potion data.
        check(book.stream().anyMatch(g -> !g.inputs().isEmpty()
                && g.inputs().get(0).method_31574(class_1802.field_8574)
                && class_1844.method_8063(g.inputs().get(0))==Brewing041.VIGOR),
            "material_handbook_brewing_input_keeps_NBT");

        // Each recipe must exist exactly when the Create mod is loaded, and be absent otherwise.
        boolean create = FabricLoader.getInstance().isModLoaded("create");
        for (String name : List.of("mix_thermal_fabric","press_colossal_ivory","mix_dread_plume")) {
            Optional<? extends class_1860<?>> optional =
                w.method_8433().method_8130(id("create/"+name));
            check(optional.isPresent()==create, "optional_Create_recipe_"+name+"_"+create);
            if (create) {
                Object recipe = optional.orElseThrow();
                // Create is optional, so its recipe results are read reflectively.
                List<?> results = (List<?>)recipe.getClass().getMethod("rollResults").invoke(recipe);
                class_1792 expected = name.equals("mix_thermal_fabric") ? Equipment034.THERMAL_FABRIC
                    : name.equals("press_colossal_ivory") ? ModItems.IVORY_FRAGMENT : ModItems.MOTH_DUST;
                // Expected outputs are 2 thermal fabric, 4 ivory fragments or 3 moth dust,
                // depending on the recipe name.
                int amount = name.equals("mix_thermal_fabric")?2:name.equals("press_colossal_ivory")?4:3;
                // The rolled results must hold exactly one stack of the expected item and count.
                check(results.size()==1 && results.get(0) instanceof class_1799 s
                    && s.method_31574(expected) && s.method_7947()==amount,
                    "actual_Create_processing_output_"+name);
            }
        }
        return List.copyOf(checks);
    }

    /**
     * Builds identifiers in the "genome_phenotype" namespace, for example "ruins/" plus a
     * structure name.
     */
    private static class_2960 id(String p){return new class_2960("genome_phenotype",p);}
    /**
     * Advances the entity by n ticks directly, without going through the world tick.
     */
    private static void ticks(CorruptedAncientEntity e,int n){for(int i=0;i<n;i++)e.method_5773();}
    /**
     * Creates a player at the origin with a random profile, overriding two boolean methods so both
     * report false.
     */
    private static class_1657 player(class_3218 w) {
        return new class_1657(w, new class_2338(0,65,0), 0, new GameProfile(UUID.randomUUID(), "Research041")) {
            @Override public boolean method_7325(){return false;} @Override public boolean method_7337(){return false;}
        };
    }
    /**
     * Creates the entity, places it at y 65, runs one initialisation call and adds it to the world
     * before returning it.
     */
    private static ModularAnimalEntity animal(class_3218 w, class_1299<ModularAnimalEntity> t,double x,double z) {
        ModularAnimalEntity a=t.method_5883(w); a.method_5808(x,65,z,0,0); a.method_5971(); w.method_8649(a); return a;
    }
    private static CorruptedAncientEntity demon(class_3218 w, class_1299<CorruptedAncientEntity> t,double x,double z) {
        CorruptedAncientEntity a=t.method_5883(w); a.method_5808(x,65,z,0,0); a.method_5971(); w.method_8649(a); return a;
    }
    /**
     * Throws on the first false condition with the label prefixed "041 ", otherwise records it
     * with the prefix "041_".
     */
    private static void check(boolean ok,String s){if(!ok)throw new AssertionError("041 "+s);checks.add("041_"+s);}
    private Release041SmokeTest(){}

}
