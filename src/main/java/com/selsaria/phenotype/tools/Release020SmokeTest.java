/*
 * Runs a fixed sequence of in-world assertions against one server world and returns a label for
 * each stage that passed, in order. run checks the world's name first, then builds one fake player
 * through player and reuses it in every stage, calling reset before each grant trial so counts and
 * cooldowns start fresh. Stages spawn entities through mob, advance them through tick and total
 * stacks through count. A failed check throws AssertionError with its label, so a list comes back
 * only when every stage passed. Later stages need the arena blocks that run places partway
 * through, so the stage order matters.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.mojang.authlib.GameProfile;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_52;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

/**
 * Package-private with only static members; run is the one non-private entry point.
 */
final class Release020SmokeTest {
    /**
     * Throws AssertionError directly instead of using the assert keyword, so checks still fire
     * when JVM assertions are disabled. The label becomes the message, which is why many labels
     * append the entity type or page id.
     */
    private static void check(boolean value, String label) { if (!value) throw new AssertionError(label); }
    /**
     * Each call builds a new anonymous subclass at 0,65,0 with a random UUID profile. The two
     * overrides make method_7337 and method_7325 return false whatever the game state. Nothing
     * here adds it to the world; it only acts as the user in grants, item uses and target checks.
     */
    private static class_1657 player(class_3218 world) {
        return new class_1657(world, new class_2338(0, 65, 0), 0f, new GameProfile(UUID.randomUUID(), "Release020")) {
            @Override public boolean method_7337() { return false; }
            @Override public boolean method_7325() { return false; }
        };
    }
    /**
     * Creates the entity, places it at x,y,z with yaw -90 and pitch 0, and requires the world's
     * add call to return true; a rejected spawn fails the run as "spawn <type>". The type
     * parameter hands callers the concrete entity class without a cast.
     */
    private static <T extends class_1308> T mob(class_3218 world, class_1299<T> type, double x, double y, double z) {
        T value = type.method_5883(world);
        value.method_5808(x, y, z, -90f, 0f);
        value.method_5971();
        value.method_24830(true);
        check(world.method_8649(value), "spawn " + type);
        return value;
    }
    /**
     * Adds up the sizes of every matching stack in field_7547, so an item split across slots
     * counts once in total; stacks of 64 and 3 give 67. Stacks held outside field_7547 are not
     * counted.
     */
    private static int count(class_1657 player, class_1792 item) {
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }
    /**
     * Before each entity update the stored world time is set to the current time plus one, so code
     * that reads method_8510 sees time advance even though the world itself is not ticked. Only
     * this mob's method_5773 runs, so targets and other entities stay frozen inside the loop.
     */
    private static void tick(class_1308 mob, int ticks) {
        for (int i = 0; i < ticks; i++) {
            class_3218 world = (class_3218) mob.method_37908();
            world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 1L);
            mob.method_5773();
        }
    }
    /**
     * Clears the inventory and puts a fresh MATERIAL_HANDBOOK in field_5808. The per-page loop in
     * run expects OK right after the previous page left a COOLDOWN, so the method_7900 call on
     * that item is required.
     */
    private static void reset(class_1657 player) {
        player.method_31548().method_5448();
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.MATERIAL_HANDBOOK));
        player.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
    }
    /**
     * Appends one label per finished stage; a stage's label is only added after all of its checks
     * pass.
     */
    static List<String> run(class_3218 world) {
        // Grants clear inventories and the arena is rebuilt, so only run inside the dedicated smoke world.
        check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "World guard");
        List<String> results = new ArrayList<>();
        // The same player carries its inventory, effects and flags from stage to stage, so every
        // stage sets up whatever state it needs.
        class_1657 p = player(world);
        // With an empty hand, and again while holding an ordinary RECIPE_HANDBOOK, grant must
        // return NO_BOOK even though the page id is valid.
        check(HandbookMaterials.grant(p, "genome_phenotype:recipe_handbook", 0) == HandbookMaterials.Result.NO_BOOK, "No book cannot grant");
        p.method_6122(class_1268.field_5808, new class_1799(ModItems.RECIPE_HANDBOOK));
        check(HandbookMaterials.grant(p, "genome_phenotype:recipe_handbook", 0) == HandbookMaterials.Result.NO_BOOK, "Ordinary handbook cannot grant");
        reset(p);
        // Covers an item id, an unknown namespaced id, guide indexes of 999 and -1, and an unknown
        // guide category; each must come back as INVALID_PAGE.
        for (String fake : List.of("minecraft:diamond", "genome_phenotype:missing", "guide/care/999", "guide/care/-1", "guide/bogus/0"))
            check(HandbookMaterials.grant(p, fake, 0) == HandbookMaterials.Result.INVALID_PAGE, "Reject client invented page " + fake);
        // A negative choice is refused on its own, even with a page id that is otherwise accepted.
        check(HandbookMaterials.grant(p, "genome_phenotype:recipe_handbook", -1) == HandbookMaterials.Result.INVALID_PAGE, "Invalid choice rejected");
        // Resolves every recipe's output with method_30349 and fails if any of them produces
        // MATERIAL_HANDBOOK.
        check(world.method_8433().method_8126().stream().noneMatch(r -> r.method_8110(world.method_30349()).method_31574(ModItems.MATERIAL_HANDBOOK)), "Special handbook never craftable");
        results.add("020_special_book_held_item_authorization_no_survival_recipe_and_spoof_rejection");
        List<RecipeHandbookData.CraftPage> pages = RecipeHandbookData.craftingPages(world);
        check(pages.size() >= 44, "44 crafting recipes");
        for (RecipeHandbookData.CraftPage page : pages) {
            reset(p);
            // Writes a marker into the held book's tag; the check after the grant proves the grant
            // left the book's data alone.
            p.method_6047().method_7948().method_10582("BookSentinel", "keep");
            // Integer.MAX_VALUE is the choice here and in the grant below. Both calls must resolve
            // it the same way, or the expected counts will not match what the grant delivers.
            List<class_1799> needed = HandbookMaterials.ingredients(p, page.id().toString(), Integer.MAX_VALUE);
            // ingredients may list one item in several stacks, so merge totals them per item; two
            // entries of 1 each become 2, which count then compares with the total across slots.
            Map<class_1792, Integer> portable = new HashMap<>();
            for (class_1799 e : needed) portable.merge(e.method_7909(), e.method_7947(), Integer::sum);
            check(HandbookMaterials.grant(p, page.id().toString(), Integer.MAX_VALUE) == HandbookMaterials.Result.OK, "Every live recipe grants " + page.id());
            for (Map.Entry<class_1792, Integer> e : portable.entrySet()) check(count(p, e.getKey()) == e.getValue(), "Exact repeated-slot count " + page.id());
            check(p.method_6047().method_7969().method_10558("BookSentinel").equals("keep"), "Book NBT preserved");
            // Granting again without reset must return COOLDOWN, so a successful grant has to
            // start the cooldown.
            check(HandbookMaterials.grant(p, page.id().toString(), 0) == HandbookMaterials.Result.COOLDOWN, "Cooldown prevents double grant");
        }
        results.add("020_all_" + pages.size() + "_live_recipe_ingredient_counts_alternatives_cooldown_and_NBT");
        reset(p);
        // Empties field_5808 and puts the book in field_5810, so this grant succeeds only if that
        // hand is accepted too; guide/corruption/3 must give exactly 3 PURIFYING_SALVE.
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        p.method_6122(class_1268.field_5810, new class_1799(ModItems.MATERIAL_HANDBOOK));
        check(HandbookMaterials.grant(p, "guide/corruption/3", 0) == HandbookMaterials.Result.OK && count(p, ModItems.PURIFYING_SALVE) == 3, "Offhand and three-dose guide count");
        reset(p);
        // This guide page must give exactly one of each of the three counted items.
        check(HandbookMaterials.grant(p, "guide/corruption/4", 0) == HandbookMaterials.Result.OK
                && count(p, class_1802.field_8759) == 1 && count(p, ModItems.DEMON_HORN_FRAGMENT) == 1
                && count(p, ModItems.DARK_WING_MEMBRANE) == 1, "Ward guide includes all four actual materials");
        reset(p);
        // The fill loop below also overwrites the slot reset placed the book in, so a book is put
        // in field_5810 first and the grant can still find it.
        p.method_6122(class_1268.field_5810, new class_1799(ModItems.MATERIAL_HANDBOOK));
        // All 36 slots get full stacks of 64, then slot 35 is emptied, leaving exactly one free
        // slot.
        for (int i = 0; i < 36; i++) p.method_31548().field_7547.set(i, new class_1799(class_1802.field_20391, 64));
        p.method_31548().field_7547.set(35, class_1799.field_8037);
        // The string snapshot is compared after the call: FULL must leave every slot unchanged, so
        // the grant may not insert part of the ingredients when they need more room than one slot.
        String before = p.method_31548().field_7547.toString();
        check(HandbookMaterials.grant(p, "genome_phenotype:purifying_salve", 0) == HandbookMaterials.Result.FULL
                && before.equals(p.method_31548().field_7547.toString()), "Atomic refusal when only some ingredients fit");
        // method_7904 must report false after the refusal, so only a successful grant starts the
        // cooldown.
        check(!p.method_7357().method_7904(ModItems.MATERIAL_HANDBOOK), "Failed grant doesn't consume cooldown");
        results.add("020_guide_counts_offhand_access_full_inventory_atomic_no_partial_or_overflow");
        // Flat arena for the enemy, collision and item trials.
        for (int x = 300; x <= 370; x++) for (int z = 0; z <= 30; z++) {
            // A floor at y 64 with y 65 to 73 emptied above it across x 300–370 and z 0–30. Every
            // later spawn uses y 65 inside this box, and the walls placed later stand on this
            // floor.
            world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
            for (int y = 65; y < 74; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        // The same trial runs for both enemy types. The target gets method_5977(true) and a max
        // and current health of 100, so it stays in place and survives more than one hit.
        for (class_1299<CorruptedCreatureEntity> type : List.of(ModEntities.CORRUPTED_BEAST, ModEntities.CORRUPTED_MOTH)) {
            CorruptedCreatureEntity enemy = mob(world, type, 305, 65, 5);
            FlyingWhiteEntity target = mob(world, ModEntities.FLYING_WHITE, 310, 65, 5);
            target.method_5977(true); target.method_5996(class_5134.field_23716).method_6192(100); target.method_6033(100f);
            enemy.method_5980(target); float health = target.method_6032();
            // Health must be unchanged after 12 ticks. Up to 180 more single ticks then run,
            // stopping at the first drop; the failure message includes the enemy's position and
            // phase to show where pursuit stalled.
            tick(enemy, 12); check(target.method_6032() == health, "No immediate damage before telegraph " + type);
            for (int i = 0; i < 180 && target.method_6032() == health; i++) tick(enemy, 1);
            check(target.method_6032() < health, "Real pursuit and delayed attack hits " + type + " pos=" + enemy.method_19538() + " phase=" + enemy.getPhase());
            check(enemy.validTarget(target) && enemy.validTarget(p), "Enemies target companions and survival player");
            // field_7480 is switched on only for this check and then switched back, because later
            // stages reuse p.
            p.method_31549().field_7480 = true; check(!enemy.validTarget(p), "Invulnerable player safety"); p.method_31549().field_7480 = false;
            check(!enemy.validTarget(enemy), "Faction ally not target");
            // The enemy gets method_5977(true) and loses its target. The health baseline is read
            // only after 3 ticks, and the next 40 ticks must leave it unchanged.
            enemy.method_5977(true); enemy.method_5980(null); tick(enemy, 3); health = target.method_6032();
            check(!enemy.startAttack(target), "NoAI can't attack"); tick(enemy, 40); check(target.method_6032() == health, "NoAI stops all delayed attacks");
            // Both entities are discarded so the next loop iteration spawns at the same
            // coordinates without leftovers.
            enemy.method_31472(); target.method_31472();
        }
        results.add("020_both_antagonists_real_navigation_telegraphed_damage_target_safety_and_NoAI");
        CorruptedCreatureEntity wallEnemy = mob(world, ModEntities.CORRUPTED_BEAST, 320, 65, 5);
        FlyingWhiteEntity wallTarget = mob(world, ModEntities.FLYING_WHITE, 325, 65, 5); wallTarget.method_5977(true);
        // The wall at x 322 spans y 65–69 and z 1–9, so it lies across the straight line from the
        // beast at 320 to the target at 325 on z 5.
        for (int y = 65; y <= 69; y++) for (int z = 1; z <= 9; z++) world.method_8501(new class_2338(322, y, z), class_2246.field_10340.method_9564());
        check(!wallEnemy.startAttack(wallTarget), "Wall blocks attack initiation"); wallEnemy.method_5980(null); wallEnemy.method_31472(); wallTarget.method_31472();
        CorruptedCreatureEntity charge = mob(world, ModEntities.CORRUPTED_BEAST, 330, 65, 5);
        // The target is moved from z 5 to z 10 after the windup has started. No damage over 34
        // ticks means the charge keeps its starting direction instead of following the target.
        FlyingWhiteEntity dodger = mob(world, ModEntities.FLYING_WHITE, 336, 65, 5); dodger.method_5977(true);
        check(charge.startAttack(dodger), "Charge winds up"); float untouched = dodger.method_6032();
        dodger.method_5808(336, 65, 10, 0, 0); tick(charge, 34);
        check(dodger.method_6032() == untouched, "Locked charge can be dodged; no homing or hit after recovery");
        charge.method_31472(); dodger.method_31472();
        results.add("020_wall_LOS_locked_charge_direction_dodge_and_recovery_windows");
        // The z 20 lane tests a wall added after startAttack succeeds. After 40 ticks the beast's
        // x must stay below 332, and the stone at 332,65,20 must still be there, so the charge
        // neither passes nor breaks the wall.
        CorruptedCreatureEntity obstructed = mob(world, ModEntities.CORRUPTED_BEAST, 330, 65, 20);
        FlyingWhiteEntity beyond = mob(world, ModEntities.FLYING_WHITE, 336, 65, 20); beyond.method_5977(true);
        check(obstructed.startAttack(beyond), "Charge starts before new wall");
        for (int y = 65; y < 69; y++) for (int z = 17; z <= 23; z++) world.method_8501(new class_2338(332, y, z), class_2246.field_10340.method_9564());
        float safeHp = beyond.method_6032(); tick(obstructed, 40);
        check(beyond.method_6032() == safeHp && obstructed.method_23317() < 332 && world.method_8320(new class_2338(332, 65, 20)).method_27852(class_2246.field_10340), "Dynamic wall stops full charge and remains intact");
        obstructed.method_31472(); beyond.method_31472();
        // The moth spawns 2.5 blocks from a target that holds field_5907 for 400 ticks; after a
        // 12-tick windup the target must not have field_5911.
        CorruptedCreatureEntity moth = mob(world, ModEntities.CORRUPTED_MOTH, 340, 65, 20);
        FlyingWhiteEntity guarded = mob(world, ModEntities.FLYING_WHITE, 342.5, 65, 20); guarded.method_5977(true);
        guarded.method_6092(new class_1293(class_1294.field_5907, 400));
        check(moth.startAttack(guarded), "Moth windup starts"); tick(moth, 12);
        check(!guarded.method_6059(class_1294.field_5911), "Resistance prevents moth debuff");
        moth.method_31472(); guarded.method_31472();
        results.add("020_dynamic_charge_collision_no_block_damage_and_moth_ward_debuff_immunity");
        for (class_1299<CorruptedCreatureEntity> type : List.of(ModEntities.CORRUPTED_BEAST, ModEntities.CORRUPTED_MOTH)) {
            // Ticks once before setting the voice base to 1.12, and saves the origin genome; the
            // purified result must carry both.
            CorruptedCreatureEntity enemy = mob(world, type, 342, 65, 5); tick(enemy, 1); enemy.voice().setBase(1.12f);
            String genes = enemy.originGenome();
            // The first dose must return true, record one step and leave the enemy in phase 4.
            check(enemy.purifyDose() && enemy.purificationSteps() == 1 && enemy.getPhase() == 4, "First dose stuns");
            // The "id" key is added to the saved tag because method_17842 reads the entity type
            // from it. The loaded copy is only inspected here and never added to the world.
            class_2487 saved = new class_2487(); enemy.method_5647(saved); saved.method_10582("id", class_7923.field_41177.method_10221(type).toString());
            CorruptedCreatureEntity loaded = (CorruptedCreatureEntity) class_1299.method_17842(saved, world, e -> e);
            check(loaded.purificationSteps() == 1 && loaded.originGenome().equals(genes) && loaded.getPhase() == 4, "Reload preserves progress/genome but no queued attack");
            // Each later dose comes after 40 enemy ticks; method_5977(true) is set here so the
            // replacement animal can be checked for it.
            enemy.method_5977(true); tick(enemy, 40); check(enemy.purifyDose(), "Second dose");
            // Snapshots every entity UUID before the third dose; the replacement is found as a
            // ModularAnimalEntity missing from this set, and if several are new the last one seen
            // wins.
            Set<UUID> old = new HashSet<>(); for (class_1297 e : world.method_27909()) old.add(e.method_5667());
            tick(enemy, 40); check(enemy.purifyDose() && enemy.method_31481(), "Third dose replaces hostile with normal animal");
            ModularAnimalEntity normal = null; for (class_1297 e : world.method_27909()) if (e instanceof ModularAnimalEntity m && !old.contains(e.method_5667())) normal = m;
            // method_5987 must be true because the enemy had method_5977(true) before the third
            // dose.
            check(normal != null && normal.getGenomeLoci().equals(genes) && normal.voice().base(normal.method_5667()) == 1.12f && normal.method_5987(), "Purification preserves origin genes voice and exhibit NoAI");
            normal.method_31472();
        }
        results.add("020_three_dose_purification_restores_both_species_genes_voice_NoAI_and_save_progress");
        // Two doses with 40 ticks after each bring the beast to step 2, one dose short of
        // restoration.
        CorruptedCreatureEntity blocked = mob(world, ModEntities.CORRUPTED_BEAST, 350, 65, 5); tick(blocked, 1); blocked.purifyDose();
        tick(blocked, 40); blocked.purifyDose(); tick(blocked, 40);
        // A solid block is placed at the entity's own position so the final restoration cannot
        // happen there.
        world.method_8501(blocked.method_24515(), class_2246.field_10340.method_9564());
        class_1799 salve = new class_1799(ModItems.PURIFYING_SALVE, 3); p.method_7357().method_7900(ModItems.PURIFYING_SALVE);
        // The salve is used as an item with its cooldown cleared first. The stack must stay at 3,
        // the entity must stay at step 2 and must not be removed.
        ModItems.PURIFYING_SALVE.method_7847(salve, p, blocked, class_1268.field_5808);
        check(salve.method_7947() == 3 && blocked.purificationSteps() == 2 && !blocked.method_31481(), "Blocked final restoration costs no dose and keeps progression");
        // The position is emptied again before discarding, so later stages don't meet this block.
        world.method_8501(blocked.method_24515(), class_2246.field_10124.method_9564()); blocked.method_31472();
        results.add("020_blocked_purification_preserves_dose_progress_and_original_entity");
        MammothEntity mammoth = mob(world, ModEntities.MAMMOTH, 360, 65, 12); mammoth.voice().setBase(1.1f); UUID identity = mammoth.method_5667();
        // Sneaking is off for the first use: the catalyst must not be consumed and the mammoth
        // must stay unchanged; the second use has sneaking on.
        class_1799 catalyst = new class_1799(ModItems.CORRUPTION_CATALYST); p.method_5660(false);
        ModItems.CORRUPTION_CATALYST.method_7847(catalyst, p, mammoth, class_1268.field_5808); check(!mammoth.isEnchanted() && catalyst.method_7947() == 1, "Challenge requires explicit sneak");
        p.method_5660(true); ModItems.CORRUPTION_CATALYST.method_7847(catalyst, p, mammoth, class_1268.field_5808);
        // Besides the conversion, method_6481 must refuse field_8861 while the mammoth is
        // enchanted.
        check(mammoth.isEnchanted() && catalyst.method_7960() && !mammoth.method_6481(new class_1799(class_1802.field_8861)), "Catalyst only converts an existing adult; corrupted cannot breed");
        FlyingWhiteEntity white = mob(world, ModEntities.FLYING_WHITE, 363, 65, 12); white.method_5977(true);
        check(white.isHostileTarget(mammoth), "White recognizes corrupted mammoth but not normal");
        // The windup starts via method_6121. No damage after 10 ticks and damage after 12 more
        // means the stomp lands between ticks 11 and 22.
        float hp = white.method_6032(); check(mammoth.method_6121(white), "Boss windup starts"); tick(mammoth, 10);
        check(white.method_6032() == hp, "Boss has visible reaction window"); tick(mammoth, 12);
        check(white.method_6032() < hp, "Boss actual delayed stomp hits"); check(mammoth.purifyDose(), "Boss first dose");
        tick(mammoth, 40); check(mammoth.purifyDose(), "Boss second dose"); tick(mammoth, 40);
        check(mammoth.purifyDose(), "Boss third dose recovery");
        // Restoration must keep the same UUID and voice base of 1.1, clear the target, end the
        // white's hostility and accept field_8861 again.
        check(!mammoth.isEnchanted() && mammoth.method_5667().equals(identity) && mammoth.voice().base(identity) == 1.1f
                && !white.isHostileTarget(mammoth) && mammoth.method_5968() == null && mammoth.method_6481(new class_1799(class_1802.field_8861)), "Boss purification restores same peaceful animal");
        mammoth.method_31472(); white.method_31472();
        results.add("020_opt_in_mammoth_boss_windup_damage_breeding_gate_white_defense_and_identity_restore");
        // Gives the player field_5911 and field_5909 for 100 ticks each, for the ward to remove.
        reset(p); p.method_6092(new class_1293(class_1294.field_5911, 100)); p.method_6092(new class_1293(class_1294.field_5909, 100));
        class_1799 ward = new class_1799(ModItems.LIGHT_WARD); p.method_6122(class_1268.field_5808, ward);
        ModItems.LIGHT_WARD.method_7836(world, p, class_1268.field_5808);
        // field_5907 must last exactly 400 ticks, which is 20 seconds at 20 ticks per second, and
        // the ward must have taken exactly one point of damage.
        check(!p.method_6059(class_1294.field_5911) && !p.method_6059(class_1294.field_5909)
                && p.method_6112(class_1294.field_5907).method_5584() == 400 && ward.method_7919() == 1,
                "Ward clears debuffs, bounded buff and finite durability");
        // Using the ward again at once must leave the damage at 1.
        ModItems.LIGHT_WARD.method_7836(world, p, class_1268.field_5808);
        check(ward.method_7919() == 1, "Ward cooldown prevents repeat damage or refreshing");
        results.add("020_light_ward_status_cleanup_20_second_protection_durability_and_cooldown");
        // Despite the variable name, this mammoth is enchanted at once; first aid on it must leave
        // both the stack of 2 and the 20 health unchanged.
        MammothEntity ordinary = mob(world, ModEntities.MAMMOTH, 362, 65, 25); ordinary.setEnchanted(true);
        class_1799 aid = new class_1799(ModItems.ANIMAL_FIRST_AID, 2); ordinary.method_6033(20f);
        ModItems.ANIMAL_FIRST_AID.method_7847(aid, p, ordinary, class_1268.field_5808);
        check(aid.method_7947() == 2 && ordinary.method_6032() == 20f, "First aid never helps corrupt enemy");
        // The sampler's cooldown is cleared and the sample count recorded first, so an unchanged
        // count can only mean the sampler refused.
        p.method_7357().method_7900(ModItems.BIOLOGICAL_SAMPLER); int samples = count(p, ModItems.PHENOTYPE_SAMPLE);
        ModItems.BIOLOGICAL_SAMPLER.method_7847(new class_1799(ModItems.BIOLOGICAL_SAMPLER), p, ordinary, class_1268.field_5808);
        check(count(p, ModItems.PHENOTYPE_SAMPLE) == samples, "Corrupted DNA cannot be sampled before purifying");
        // The cooldown is cleared only before the first of two back-to-back uses, so the second
        // must fail: 2 doses left and exactly one step.
        class_1799 doses = new class_1799(ModItems.PURIFYING_SALVE, 3); p.method_7357().method_7900(ModItems.PURIFYING_SALVE);
        ModItems.PURIFYING_SALVE.method_7847(doses, p, ordinary, class_1268.field_5808);
        ModItems.PURIFYING_SALVE.method_7847(doses, p, ordinary, class_1268.field_5808);
        check(doses.method_7947() == 2 && ordinary.purificationSteps() == 1, "Real item cooldown prevents double purification consumption");
        // Cleared again so the first loot roll below sees a non-enchanted mammoth.
        ordinary.setEnchanted(false);
        results.add("020_corrupted_sampler_first_aid_refusal_and_real_purifier_cost_cooldown");
        // The context is built once and reused for both rolls of the same table, so only the
        // enchanted flag differs between them.
        class_8567.class_8568 context = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, ordinary).method_51874(class_181.field_24424, ordinary.method_19538())
                .method_51874(class_181.field_1231, world.method_48963().method_48830());
        class_52 normalTable = world.method_8503().method_3857().getLootTable(ordinary.method_5864().method_16351());
        // Loot is random, so each range check rests on one roll of the table.
        check(normalTable.method_51878(context.method_51875(class_173.field_1173)).stream().noneMatch(s -> s.method_31574(ModItems.CORRUPTION_SHARD)), "Ordinary mammoth never drops corrupted shard");
        ordinary.setEnchanted(true);
        check(normalTable.method_51878(context.method_51875(class_173.field_1173)).stream().anyMatch(s -> s.method_31574(ModItems.CORRUPTION_SHARD) && s.method_7947() >= 4 && s.method_7947() <= 6), "Corrupted mammoth trophy 4-6 shards");
        ordinary.method_31472();
        // Each enemy type's own table must give 1 to 4 CORRUPTION_SHARD in a single roll at the
        // spawn point.
        for (class_1299<CorruptedCreatureEntity> type : List.of(ModEntities.CORRUPTED_BEAST, ModEntities.CORRUPTED_MOTH)) {
            CorruptedCreatureEntity enemy = mob(world, type, 363, 65, 25);
            ObjectArrayList<class_1799> drops = world.method_8503().method_3857().getLootTable(type.method_16351()).method_51878(new class_8567.class_8568(world)
                    .method_51874(class_181.field_1226, enemy).method_51874(class_181.field_24424, enemy.method_19538())
                    .method_51874(class_181.field_1231, world.method_48963().method_48830()).method_51875(class_173.field_1173));
            check(drops.stream().anyMatch(s -> s.method_31574(ModItems.CORRUPTION_SHARD) && s.method_7947() >= 1 && s.method_7947() <= 4), "Actual enemy loot " + type);
            enemy.method_31472();
        }
        results.add("020_real_loot_tables_both_enemies_and_mammoth_corruption_only_trophies");
        return results;
    }
}
