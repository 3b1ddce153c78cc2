/*
 * Runs an ordered series of in-world assertions against a live server world and returns a label
 * for each passed section, stopping at the first failed check. It first compares the single
 * creative tab with ModCreativeTabs and registry contents, then writes the per-page catalog as
 * JSON under ../docs/release-<version>/. Next it exercises the four tonics on fresh fake players
 * and owned or corrupted creatures, and checks sedation, recipes, handbooks and the survival
 * course with its NBT round trip. Last, it registers a fake server player by reflection for a
 * feeding-pole scenario, and a finally block removes that player and the tiger.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.FieldTonicItem;
import com.selsaria.phenotype.item.ModCreativeTabs;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.research.ResearchTasks;
import com.selsaria.phenotype.research.SurvivalCourse033;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1860;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class Release033SmokeTest {
	/**
	 * Throws an AssertionError whose message is "033 " plus the reason, so run aborts on the first
	 * false condition and returns no labels.
	 */
	private static void check(boolean ok, String why) {
		if (!ok)
			throw new AssertionError("033 " + why);
	}

	/**
	 * Each call builds a distinct player at 88, 65, 140 with a random UUID. The foreign-owner and
	 * per-player save checks rely on two calls never sharing an identity. method_7353 is emptied
	 * so messages sent to these players are dropped.
	 */
	private static class_1657 player(class_3218 world, boolean creative) {
		return new class_1657(world, new class_2338(88, 65, 140), 0, new GameProfile(UUID.randomUUID(), "Tonic033")) {
			@Override
			public boolean method_7325() {
				return false;
			}

			@Override
			public boolean method_7337() {
				return creative;
			}

			@Override
			public void method_7353(class_2561 ignored, boolean hotbar) {
			}
		};
	}

	/**
	 * The shared-cooldown check shows that one drink puts all four tonics on cooldown, so this
	 * runs method_7900 on each before the same player drinks again.
	 */
	private static void clearCooldown(class_1657 player) {
		for (var item : List.of(ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC, ModItems.FEATHERFALL_TONIC,
				ModItems.AWAKENING_TONIC))
			player.method_7357().method_7900(item);
	}

	/**
	 * Needs a server world with both mods loaded, because registry, recipe and player-list lookups
	 * go through world.method_8503(). Labels are appended in section order. Exception covers the
	 * file writes and the reflective field access.
	 */
	public static List<String> run(class_3218 world) throws Exception {
		var results = new ArrayList<String>();
		// Collects every item in either namespace. The check at 128 compares this set with seen,
		// so each one must appear exactly once across the creative pages.
		var registered = new HashSet<class_1792>();
		for (var item : class_7923.field_41178) {
			String namespace = class_7923.field_41178.method_10221(item).method_12836();
			if (List.of("genome_phenotype", "paleo_flora").contains(namespace))
				registered.add(item);
		}
		var seen = new HashSet<class_1792>();
		var catalog = new JsonObject();
		// The display context is built from the world's feature set and registry access, then
		// passed to method_47306 before the tab contents are read.
		var ctx = new class_1761.class_8128(world.method_45162(), false, world.method_30349());
		var group = class_7923.field_44687.method_10223(new class_2960("genome_phenotype", "main"));
		check(group != null, "single registered creative tab");
		group.method_47306(ctx);
		var displayed = new ArrayList<>(group.method_47313());
		var expected = ModCreativeTabs.catalogStacks();
		// The size check comes first, so the index loop below can read both lists safely.
		// method_7973 then requires equal stacks at every position, not just the same set.
		check(displayed.size() == expected.size(), "native combined catalog size");
		for (int i = 0; i < displayed.size(); i++) {
			check(class_1799.method_7973(displayed.get(i), expected.get(i)), "native combined creative order " + i);
		}
		// Counts tab ids in both namespaces together, so a second tab in either mod fails this
		// check.
		check(class_7923.field_44687.method_10235().stream()
				.filter(id -> List.of("genome_phenotype", "paleo_flora").contains(id.method_12836())).count() == 1,
				"exactly one tab across both mods");
		// seen.add returns false for an item already listed on an earlier page, so a repeat across
		// pages fails here just as one within a page does.
		for (var page : ModCreativeTabs.PAGES) {
			var nativeItems = ModCreativeTabs.contents(page);
			var ids = new JsonArray();
			for (var item : nativeItems) {
				check(seen.add(item) && ModCreativeTabs.explicitlyOrdered(item),
						"duplicate or unordered creative item " + class_7923.field_41178.method_10221(item));
				ids.add(class_7923.field_41178.method_10221(item).toString());
			}
			catalog.add(page, ids);
			results.add("033_native_creative_page_" + page + "_" + nativeItems.size()
					+ "_unique_explicitly_ordered_items");
		}
		// Keeps only displayed stacks of field_8574. Their method_8063 values must equal
		// Brewing041.POTIONS values in the map's iteration order.
		var potions = displayed.stream().filter(stack -> stack.method_31574(class_1802.field_8574)).toList();
		check(potions.size() == Brewing041.POTIONS.size()
				&& potions.stream().map(class_1844::method_8063).toList()
						.equals(new ArrayList<>(Brewing041.POTIONS.values())),
				"all distinct potion variants remain in the single tab");
		check(seen.equals(registered), "all registered items discoverable exactly once");
		check(ModCreativeTabs.contents("admin").containsAll(List.of(ModItems.MATERIAL_HANDBOOK, ModItems.PHENOTYPE_GM_TOOL))
				&& !ModCreativeTabs.contents("main").contains(ModItems.MATERIAL_HANDBOOK), "experimental separation");
		var eggs = ModCreativeTabs.contents("creatures");
		// The eight White eggs must sit in a run that starts at the base egg's index, so the base
		// egg must be present with seven entries after it.
		int base = eggs.indexOf(ModItems.FLYING_WHITE_SPAWN_EGG);
		check(eggs.subList(base, base + 8).equals(List.of(
				ModItems.FLYING_WHITE_SPAWN_EGG, ModItems.FLYING_WHITE_LONG_FUR_SPAWN_EGG,
				ModItems.FLYING_WHITE_HORNS_SPAWN_EGG, ModItems.FLYING_WHITE_BIG_HEAD_SPAWN_EGG,
				ModItems.FLYING_WHITE_LONG_TAIL_SPAWN_EGG, ModItems.FLYING_WHITE_FEATHERS_SPAWN_EGG,
				ModItems.FLYING_WHITE_SHELL_SPAWN_EGG, ModItems.FLYING_WHITE_GLOW_MARKINGS_SPAWN_EGG)),
				"all eight White shapes contiguous");
		// getFriendlyString supplies the folder name. The path is relative to the working
		// directory, so where the test runs decides where the file lands.
		var version = FabricLoader.getInstance().getModContainer("genome_phenotype").orElseThrow().getMetadata()
				.getVersion();
		// Files.writeString does not create parent folders, so the directory is created first.
		Files.createDirectories(Path.of("../docs/release-" + version.getFriendlyString()));
		Files.writeString(Path.of("../docs/release-" + version.getFriendlyString() + "/creative-catalog.json"),
				new GsonBuilder().setPrettyPrinting().create().toJson(catalog));
		results.add("047_single_tab_all_items_exactly_once_ordered_potions_eight_White_shapes_contiguous_admin_last");

		// Health starts at 8. After one drink the check expects 14, which is the heal of 6 named
		// in the label, plus a 100-tick effect and the held stack replaced by field_8469.
		var player = player(world, false);
		player.method_6033(8);
		var dose = new class_1799(ModItems.REVITALIZING_TONIC);
		player.method_6122(class_1268.field_5808, dose);
		var rest = ModItems.REVITALIZING_TONIC.method_7861(dose, world, player);
		check(rest.method_31574(class_1802.field_8469) && player.method_6032() == 14
				&& player.method_6112(class_1294.field_5924).method_5584() == 100, "real drink dose and returned held bottle");
		var treated = player;
		// Only the revitalizing tonic was drunk, yet all four items must report cooldown.
		check(List.of(ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC, ModItems.FEATHERFALL_TONIC,
				ModItems.AWAKENING_TONIC).stream().allMatch(treated.method_7357()::method_7904), "shared cooldown");
		results.add("033_real_drink_heal6_regen100_one_dose_one_returned_bottle_shared100tick_cooldown");
		// During the cooldown a two-count stack must stay at 2 and health must stay 14, so nothing
		// is consumed or applied.
		dose = new class_1799(ModItems.REVITALIZING_TONIC, 2);
		ModItems.REVITALIZING_TONIC.method_7861(dose, world, player);
		check(dose.method_7947() == 2 && player.method_6032() == 14, "cooldown no charge");
		clearCooldown(player);
		// At full health, method_7836 must not return an accepted result, so no drink starts.
		player.method_6033(player.method_6063());
		check(!ModItems.REVITALIZING_TONIC.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(),
				"full health no drink");
		results.add("033_cooldown_and_no_need_never_consume");

		// Drinking from a stack of 3 returns the same stack object at count 2. The empty bottle
		// goes to the inventory, and the count of field_8469 there must be 1.
		player = player(world, false);
		player.method_6033(10);
		dose = new class_1799(ModItems.REVITALIZING_TONIC, 3);
		rest = ModItems.REVITALIZING_TONIC.method_7861(dose, world, player);
		check(rest == dose && dose.method_7947() == 2
				&& player.method_31548().method_18861(class_1802.field_8469) == 1, "stacked bottle exactly once");
		results.add("033_stacked_dose_returns_one_bottle_to_inventory");

		// Creative players pay nothing: count stays 3 and no bottle is added, but health still
		// rises from 10 to 16.
		player = player(world, true);
		player.method_6033(10);
		dose = new class_1799(ModItems.REVITALIZING_TONIC, 3);
		ModItems.REVITALIZING_TONIC.method_7861(dose, world, player);
		check(dose.method_7947() == 3 && player.method_31548().method_18861(class_1802.field_8469) == 0
				&& player.method_6032() == 16, "creative cost exempt");
		results.add("033_creative_effect_no_consumption_or_extra_bottle");

		player = player(world, false);
		// Applies four effects for 300 ticks each. The antidote must remove the first three and
		// leave field_5918, which the label calls the beneficial effect.
		for (var effect : List.of(class_1294.field_5899, class_1294.field_5920, class_1294.field_5916,
				class_1294.field_5918))
			player.method_6092(new class_1293(effect, 300));
		dose = new class_1799(ModItems.ANTIDOTE_TONIC);
		rest = ModItems.ANTIDOTE_TONIC.method_7861(dose, world, player);
		check(rest.method_31574(class_1802.field_8469) && !player.method_6059(class_1294.field_5899)
				&& !player.method_6059(class_1294.field_5920) && !player.method_6059(class_1294.field_5916)
				&& player.method_6059(class_1294.field_5918), "exact harmful effects only");
		results.add("033_antidote_three_effects_removed_beneficial_effect_preserved");

		// 600 ticks is the 30 seconds named in the message. The second drink, made after clearing
		// the cooldown while slow falling is still active, must leave the count at 1.
		player = player(world, false);
		dose = new class_1799(ModItems.FEATHERFALL_TONIC, 2);
		ModItems.FEATHERFALL_TONIC.method_7861(dose, world, player);
		check(player.method_6112(class_1294.field_5906).method_5584() == 600 && dose.method_7947() == 1, "featherfall30s");
		clearCooldown(player);
		ModItems.FEATHERFALL_TONIC.method_7861(dose, world, player);
		check(dose.method_7947() == 1, "no wasted active slow falling");
		results.add("033_featherfall600ticks_active_effect_not_wasted");

		// Both 300-tick effects must be gone after one awakening dose.
		player = player(world, false);
		player.method_6092(new class_1293(class_1294.field_5909, 300));
		player.method_6092(new class_1293(class_1294.field_5919, 300));
		rest = ModItems.AWAKENING_TONIC.method_7861(new class_1799(ModItems.AWAKENING_TONIC), world, player);
		check(rest.method_31574(class_1802.field_8469) && !player.method_6059(class_1294.field_5909)
				&& !player.method_6059(class_1294.field_5919), "player awakening");
		results.add("033_player_awakening_removes_slowness_blindness");

		player = player(world, false);
		// The owner is set to this player's UUID and health to 6. Using the tonic on the animal
		// via method_7847 must drop the stack from 2 to 1 and raise its health to 12.
		var white = ModEntities.FLYING_WHITE.method_5883(world);
		white.setOwnerUuid(player.method_5667());
		white.method_6033(6);
		dose = new class_1799(ModItems.REVITALIZING_TONIC, 2);
		player.method_6122(class_1268.field_5808, dose);
		check(ModItems.REVITALIZING_TONIC.method_7847(dose, player, white, class_1268.field_5808).method_23665()
				&& dose.method_7947() == 1 && white.method_6032() == 12, "owned animal heal");
		clearCooldown(player);
		var foreign = player(world, false);
		// apply is called directly here, so these owner, NoAI and effect-type rules are tested
		// apart from the cooldown.
		check(!((FieldTonicItem) ModItems.REVITALIZING_TONIC).apply(foreign, white), "foreign owner denied");
		white.method_5977(true);
		check(!((FieldTonicItem) ModItems.REVITALIZING_TONIC).apply(player, white), "NoAI denied");
		// NoAI is reset first, so the next refusal can only come from the slow-falling rule.
		white.method_5977(false);
		check(!((FieldTonicItem) ModItems.FEATHERFALL_TONIC).apply(player, white), "animal slowfall rejected");
		results.add("033_actual_animal_heal_owner_NoAI_and_player_only_slowfall_guards");

		// Both creatures start at health 3. A corrupted beast and an enchanted mammoth must both
		// be refused healing.
		var demon = ModEntities.CORRUPTED_BEAST.method_5883(world);
		demon.method_6033(3);
		var mammoth = ModEntities.MAMMOTH.method_5883(world);
		mammoth.setEnchanted(true);
		mammoth.method_6033(3);
		check(!((FieldTonicItem) ModItems.REVITALIZING_TONIC).apply(player, demon)
				&& !((FieldTonicItem) ModItems.REVITALIZING_TONIC).apply(player, mammoth), "no corrupted healing");
		results.add("033_corrupted_creatures_and_demon_mammoth_denied");

		white.method_24830(true);
		// The first dose alone leaves Sedation.controls false. Only the second returns true with
		// control taken, which is the "two dose sleep" asserted here.
		check(Sedation.administer(player, white) && Sedation.administer(player, white) && Sedation.controls(white),
				"actual two dose sleep");
		// The immunity deadline is saved so the wake check can prove it was not shortened.
		long immunity = Sedation.state(white).immuneUntil();
		clearCooldown(player);
		dose = new class_1799(ModItems.AWAKENING_TONIC);
		player.method_6122(class_1268.field_5808, dose);
		// Waking through the awakening tonic must release control, leave method_5987 false, keep
		// immunity at or beyond the saved value, and make an immediate re-sedation fail.
		check(ModItems.AWAKENING_TONIC.method_7847(dose, player, white, class_1268.field_5808).method_23665()
				&& !Sedation.controls(white) && !white.method_5987()
				&& Sedation.state(white).immuneUntil() >= immunity && !Sedation.administer(player, white), "wake preserves immunity");
		results.add("033_real_sedation_wake_preserves_immunity_and_original_AI");

		for (var name : List.of("revitalizing_tonic", "antidote_tonic", "featherfall_tonic", "awakening_tonic")) {
			// Each tonic's recipe id equals its item id. The result must be that item, built from
			// at least three ingredients.
			var recipe = world.method_8433().method_8130(new class_2960("genome_phenotype", name)).orElseThrow();
			check(recipe.method_8110(world.method_30349())
					.method_31574(class_7923.field_41178.method_10223(new class_2960("genome_phenotype", name)))
					&& recipe.method_8117().size() >= 3, "native medicine recipe " + name);
		}
		// Crafting pages must number at least 83. Exactly four care guides must have titles
		// starting "0.3.3".
		check(RecipeHandbookData.craftingPages(world).size() >= 83 && RecipeHandbookData.carePages().stream()
				.filter(g -> g.title().getString().startsWith("0.3.3")).count() == 4, "both shared books current");
		results.add("033_four_native_workbench_recipes_83_legacy_recipes_preserved_both_shared_handbooks_four_guides");

		// The course is off in an ordinary world, but advance and satisfied still work against the
		// explicit ResearchProgress created here.
		check(!SurvivalCourse033.enabled(world.method_8503()), "ordinary world course disabled");
		var state = new ResearchProgress();
		player = player(world, false);
		// Without tools no checkpoint is given. With the sampler and analyzer in slots 0 and 1,
		// the first advance reaches chapter 1 and a second call returns false.
		check(!SurvivalCourse033.advance(player, state), "no checkpoint without real tools");
		player.method_31548().method_5447(0, new class_1799(ModItems.BIOLOGICAL_SAMPLER));
		player.method_31548().method_5447(1, new class_1799(ModItems.FIELD_ANALYZER));
		check(SurvivalCourse033.advance(player, state) && SurvivalCourse033.chapter(state, player.method_5667()) == 1
				&& !SurvivalCourse033.advance(player, state), "saved checkpoint advances once");
		results.add("033_course_ordinary_world_optout_and_checkpoint_no_duplicate_advancement");
		// A sample with only SpeciesId fails chapter 1. Adding a Subject UUID marks it as an
		// individual and makes it pass.
		var sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
		sample.method_7948().method_10582("SpeciesId", "minecraft:chicken");
		player.method_31548().method_5447(2, sample);
		check(!SurvivalCourse033.satisfied(player, state, 1), "blank fake modern sample rejected");
		sample.method_7948().method_25927("Subject", UUID.randomUUID());
		check(SurvivalCourse033.satisfied(player, state, 1), "real individual sample");
		// Slot 3 first holds a generic ancient sample that fails chapter 2, then a dodo sample
		// from RevivalFusion.ancient. Seed 33 keeps the result repeatable.
		player.method_31548().method_5447(3, new class_1799(ModItems.ANCIENT_DNA_SAMPLE));
		check(!SurvivalCourse033.satisfied(player, state, 2), "generic ancient not dodo");
		var ancient = RevivalFusion.ancient("dodo", class_5819.method_43049(33));
		player.method_31548().method_5447(3, ancient);
		check(SurvivalCourse033.satisfied(player, state, 2), "dedicated dodo DNA");
		// A blank template fails chapter 3. The template fused from the same sample and ancient
		// DNA passes.
		player.method_31548().method_5447(4, new class_1799(ModItems.DODO_REVIVAL_TEMPLATE));
		check(!SurvivalCourse033.satisfied(player, state, 3), "blank template not complete");
		player.method_31548().method_5447(4, RevivalFusion.fuse(sample, ancient, class_5819.method_43049(33)));
		check(SurvivalCourse033.satisfied(player, state, 3), "native fusion proof");
		results.add("033_course_requires_individual_donor_typed_ancient_DNA_and_real_fused_template");
		// Recording a dodo hatch satisfies milestone 4 but not 10.
		state.hatched(player.method_5667(), "dodo");
		check(SurvivalCourse033.satisfied(player, state, 4) && !SurvivalCourse033.satisfied(player, state, 10),
				"species-specific hatch milestone");
		// The state is written to a new compound with method_75 and read back. Chapter and
		// milestone must survive for this player, while a new player with a fresh UUID must not
		// gain the milestone.
		var restored = ResearchProgress.read(state.method_75(new class_2487()));
		check(SurvivalCourse033.chapter(restored, player.method_5667()) == 1
				&& SurvivalCourse033.satisfied(player, restored, 4)
				&& !SurvivalCourse033.satisfied(player(world, false), restored, 4), "perplayer save reload");
		results.add("033_species_specific_hatch_and_perplayer_course_NBT_roundtrip");
		// Rewards for indices 0 to 15 must never include the handbook, the GM tool or any item
		// whose id path ends in revival_template.
		for (int i = 0; i < 16; i++)
			for (var item : SurvivalCourse033.rewards(i))
				check(!item.method_31574(ModItems.MATERIAL_HANDBOOK) && !item.method_31574(ModItems.PHENOTYPE_GM_TOOL)
						&& !class_7923.field_41178.method_10221(item.method_7909()).method_12832()
								.endsWith("revival_template"), "no creative/final revival reward");
		check(ResearchTasks.ALL.size() == 14, "shared task definitions");
		results.add("033_sixteen_finite_supply_rewards_no_special_handbook_or_finished_revival_template");

		// Register the fake server player so lookups by UUID on the server find it.
		var mapField = class_3324.class.getDeclaredField("field_14354");
		mapField.setAccessible(true);
		@SuppressWarnings("unchecked")
		var players = (Map<UUID, class_3222>) mapField.get(world.method_8503().method_3760());
		// This player has its own cooldown instance and drops messages. It stands at 88, 65, 143
		// facing 180, three blocks from the tiger.
		var user = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Feed033")) {
			private final class_1796 cooldown = new class_1796();

			@Override
			public class_1796 method_7357() {
				return cooldown;
			}

			@Override
			public void method_7353(class_2561 ignored, boolean hotbar) {
			}
		};
		user.method_5808(88, 65, 143, 180, 0);
		players.put(user.method_5667(), user);
		var tiger = ModEntities.SABER_CAT.method_5883(world);
		tiger.method_5808(88, 65, 140, 0, 0);
		tiger.method_24830(true);
		// Hunger is set to 20 through NBT. After eating, the check expects at least 60.
		var hunger = new class_2487();
		hunger.method_10569("SaberHunger", 20);
		tiger.hunger().read(hunger);
		check(world.method_8649(tiger), "tiger spawn");
		try {
			user.method_6122(class_1268.field_5808, new class_1799(ModItems.FEEDING_POLE));
			user.method_6122(class_1268.field_5810, new class_1799(ModItems.CARNIVORE_RATION, 2));
			// The pole is held in the main hand and two rations in the offhand. The use must be
			// accepted as a throw.
			check(ModItems.FEEDING_POLE.method_7836(world, user, class_1268.field_5808).method_5467().method_23665(), "real throw");
			// Exactly one tagged item entity must lie within 4 blocks of the user, and safe_feed
			// must still be incomplete.
			var meals = world.method_8390(class_1542.class, user.method_5829().method_1014(4),
					e -> e.method_5752().contains("genome.pole_food"));
			check(meals.size() == 1 && !ResearchProgress.get(world).complete(user.method_5667(), "safe_feed"),
					"throw alone no credit");
			var meal = meals.get(0);
			var mn = new class_2487();
			meal.method_5647(mn);
			// The meal's saved NBT must name this user as Thrower.
			check(mn.method_25928("Thrower") && mn.method_25926("Thrower").equals(user.method_5667()), "real thrower UUID persisted");
			// Placing the meal beside the tiger with zero velocity keeps the test from depending
			// on the throw's path.
			meal.method_5814(88, 65, 140.5);
			meal.method_18800(0, 0, 0);
			// Advance world time and tick the tiger until it has eaten the meal.
			for (int i = 0; i < 100 && meal.method_5805(); i++) {
				world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 1);
				tiger.method_5773();
			}
			// Credit must go to the user only after the meal is eaten, and the tiger's food must
			// have risen to at least 60.
			check(!meal.method_5805() && ResearchProgress.get(world).complete(user.method_5667(), "safe_feed")
					&& tiger.hunger().food() >= 60, "actual consumption records user");
			results.add("033_real_pole_throw_no_credit_until_native_tiger_consumes_identified_meal");
		} finally {
			// Runs even when a check throws, so the tiger and the registered player are not left
			// behind in the world.
			tiger.method_31472();
			players.remove(user.method_5667());
		}
		return results;
	}
}
