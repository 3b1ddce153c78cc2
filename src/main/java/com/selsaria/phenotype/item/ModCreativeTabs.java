/*
 * Assigns each item of the genome_phenotype and paleo_flora namespaces to one catalogue page and
 * orders each page's contents for a single creative tab. category() finds an item's page from the
 * hand-written lists, using FLORA_ORDER for paleo_flora items and order() for all others, with
 * type-based fallbacks for unlisted items. contents() collects and sorts one page's items from the
 * item registry, and catalogStacks() joins all pages in PAGES order.
 * HandbookCategories049.ordered() reuses this catalogue order as a ranking, so moving list entries
 * also reorders handbook pages.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.effect.Brewing041;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1831;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModCreativeTabs {
	/**
	 * PAGES order decides the catalogue order and, when a path appears in more than one list,
	 * which page category() picks.
	 */
	public static final List<String> PAGES = List.of("main", "stations", "plants", "care", "materials", "equipment",
			"building", "creatures", "admin");
	/**
	 * These lists apply only to paleo_flora items; an item of that namespace is never looked up in
	 * ORDER, and items of other namespaces are never looked up here.
	 */
	private static final Map<String, List<String>> FLORA_ORDER = Map.of(
			"main",
			words("plant_sampler fossil_amber ancient_plant_dna modern_fern_sample modern_pitcher_sample modern_fungus_sample modern_conifer_sample modern_kelp_sample"),
			"plants",
			words("primordial_fern titan_pitcher titan_pitcher_crown glowing_peat_fungus cryo_bush primordial_kelp ancient_plant_stem ancient_leaf_cluster"),
			"equipment", words("spore_scythe frost_glaive echo_summoning_sword vine_whip germplasm_blade"),
			"materials",
			words("ancient_fern_fiber ancient_leaf_cuttings concentrated_protein_fluid luminescent_spores frost_resin cryo_pinecone ancient_sprout_core pure_ancient_germplasm purified_vine_heart"),
			"building", words("amber_fossil_ore spore_lamp vine_overlord_trophy"),
			"creatures", words("vine_overlord_spawn_egg"));
	private static final Map<String, List<String>> ORDER = Map.of(
			"main",
			words("recipe_handbook biological_sampler field_analyzer sample_stabilizer refined_stabilizer phenotype_sample ancient_dna_sample fossil_sample protein_sample dna_extract_generic mammoth_fossil dodo_fossil saber_cat_fossil mammoth_revival_template dodo_revival_template saber_cat_revival_template revival_medium elephant_dna_sample mammoth_blueprint mammoth_embryo mammoth_revival_kit dodo_blueprint dodo_embryo saber_cat_blueprint saber_cat_embryo dog_chassis flight_module trait_module design_blueprint flying_white_blueprint ai_corrected_blueprint elephant_blueprint ice_elk_blueprint river_giant_turtle_blueprint lantern_moth_blueprint icewing_lizard_blueprint hornback_beast_blueprint long_fur_template horns_template big_head_template long_tail_template feathers_template shell_template glow_markings_template dinosaur_morphology_blueprint"),
			"stations",
			words("specimen_separator design_bench hatchery analysis_terminal sample_archive care_station feeding_trough habitat_controller roost_anchor field_outfitting_bench"),
			"care",
			words("compound_feed carnivore_ration animal_first_aid revitalizing_tonic antidote_tonic featherfall_tonic awakening_tonic cooling_tonic voice_tuner purifying_salve corruption_catalyst"),
			"equipment",
			words("antler_knife fang_spear shell_mace bone_hatchet ivory_shovel beast_horn_pickaxe feeding_pole tranquilizer_gun sedative_dart hide_helmet hide_chestplate hide_leggings hide_boots shell_chestplate frost_boots light_ward"),
			"materials",
			words("bio_resin white_fur elephant_hide mammoth_fiber elk_antler_fragment turtle_shell_fragment moth_dust icewing_scale beast_horn_fragment dodo_feather dodo_egg saber_fang saber_claw saber_hide ivory_fragment strong_sinew corruption_shard demon_horn_fragment dark_wing_membrane elephant_meat cooked_elephant_meat mammoth_meat cooked_mammoth_meat elk_venison cooked_elk_venison beast_meat cooked_beast_meat dodo_meat cooked_dodo_meat wildlife_stew recovery_biscuit fossil_sediment frozen_fossil nutrient_peat mammoth_fossil_block dodo_fossil_block saber_cat_fossil_block"),
			"creatures",
			words("elephant_spawn_egg mammoth_spawn_egg dodo_spawn_egg saber_cat_spawn_egg ice_elk_spawn_egg river_giant_turtle_spawn_egg lantern_moth_spawn_egg icewing_lizard_spawn_egg hornback_beast_spawn_egg flying_white_spawn_egg flying_white_long_fur_spawn_egg flying_white_horns_spawn_egg flying_white_big_head_spawn_egg flying_white_long_tail_spawn_egg flying_white_feathers_spawn_egg flying_white_shell_spawn_egg flying_white_glow_markings_spawn_egg enhanced_flying_white_spawn_egg corrupted_beast_spawn_egg corrupted_moth_spawn_egg"),
			"admin", words("material_handbook phenotype_gm_tool story_journal"));

	/**
	 * Splits on single spaces, so a doubled space would add an empty entry.
	 */
	private static List<String> words(String text) {
		return List.of(text.split(" "));
	}

	/**
	 * A page's full list is ORDER's entries, then extra, then revision, and an item's index in
	 * this combined list is its sort key in contents(). For example, stations has 10 ORDER
	 * entries, so fossil_washer sits at 10 and biopress at 11. The list is rebuilt on every call.
	 */
	private static List<String> order(String page) {
		var extra = switch (page) {
			case "stations" -> words("fossil_washer biopress");
			case "equipment" -> words(
					"fang_glaive composite_sabre ivory_battle_axe mammoth_helmet mammoth_chestplate mammoth_leggings mammoth_boots composite_helmet composite_chestplate composite_leggings composite_boots");
			case "materials" -> words(
					"bio_composite_blend bio_composite_plate thermal_fabric mammoth_fossil_rubble dodo_fossil_rubble saber_fossil_rubble rich_mammoth_fossil rich_dodo_fossil rich_saber_fossil");
			case "building" -> words(
					"research_status_lamp fossil_bricks fossil_bricks_stairs fossil_bricks_slab fossil_bricks_wall cut_fossil_stone cut_fossil_stone_stairs cut_fossil_stone_slab cut_fossil_stone_wall bone_tiles bone_tiles_stairs bone_tiles_slab bone_tiles_wall");
			default -> List.<String>of();
		};
		var revision = switch (page) {
			case "care" -> words("colossal_corruption_core");
			case "materials" -> words(
					"dread_plume cursed_fang colossal_ivory purified_essence cleansed_plume cleansed_fang purified_ivory shed_skin_flake saber_fur");
			case "creatures" -> words(
					"corrupted_dodo_spawn_egg corrupted_saber_cat_spawn_egg colossal_corrupted_mammoth_spawn_egg");
			default -> List.<String>of();
		};
		return Stream.concat(Stream.concat(ORDER.getOrDefault(page, List.of()).stream(), extra.stream()), revision.stream()).toList();
	}

	public static String category(class_1792 item) {
		var id = class_7923.field_41178.method_10221(item);
		var path = id.method_12832();
		if (id.method_12836().equals("paleo_flora")) {
			for (var page : PAGES)
				if (FLORA_ORDER.getOrDefault(page, List.of()).contains(path))
					return page;
			if (item instanceof class_1826)
				return "creatures";
			if (item instanceof class_1831)
				return "equipment";
			if (item instanceof class_1747)
				return "plants";
			return "materials";
		}
		// For other namespaces a listed path wins first. Otherwise a spawn_egg suffix and then the
		// item type pick the page; class_1747 items go to stations here, but to plants in the
		// paleo_flora branch.
		for (var page : PAGES)
			if (order(page).contains(path))
				return page;
		if (path.endsWith("spawn_egg"))
			return "creatures";
		if (item instanceof class_1747)
			return "stations";
		if (item instanceof class_1738 || item instanceof class_1831)
			return "equipment";
		if (item instanceof FieldTonicItem)
			return "care";
		return "materials";
	}

	public static List<class_1792> contents(String page) {
		var items = new ArrayList<class_1792>();
		// Scans the whole item registry on each call and keeps only the two namespaces, so a
		// page's contents follow whatever is registered.
		for (var item : class_7923.field_41178) {
			var namespace = class_7923.field_41178.method_10221(item).method_12836();
			if ((namespace.equals("genome_phenotype") || namespace.equals("paleo_flora"))
					&& category(item).equals(page))
				items.add(item);
		}
		// The sort key is the item's index in the page's list, plus 500 for paleo_flora, with 1000
		// used for unlisted items. For example, a listed genome_phenotype item at index 3 scores
		// 3, a listed flora item at index 2 scores 502, and an unlisted one scores 1000 or 1500.
		// Equal keys fall back to the full id string.
		items.sort(java.util.Comparator.comparingInt((class_1792 item) -> {
			var id = class_7923.field_41178.method_10221(item);
			boolean flora = id.method_12836().equals("paleo_flora");
			int index = (flora ? FLORA_ORDER.getOrDefault(page, List.of()) : order(page)).indexOf(id.method_12832());
			return (flora ? 500 : 0) + (index < 0 ? 1_000 : index);
		}).thenComparing(item -> class_7923.field_41178.method_10221(item).toString()));
		return List.copyOf(items);
	}

	/**
	 * True only when the item's path appears in the list for the page that category() chose; items
	 * placed by a fallback give false.
	 */
	public static boolean explicitlyOrdered(class_1792 item) {
		var id = class_7923.field_41178.method_10221(item);
		return (id.method_12836().equals("paleo_flora")
				? FLORA_ORDER.getOrDefault(category(item), List.of())
				: order(category(item))).contains(id.method_12832());
	}

	public static List<class_1799> catalogStacks() {
		var stacks = new ArrayList<class_1799>();
		for (var page : PAGES) {
			contents(page).forEach(item -> stacks.add(new class_1799(item)));
			// After the care items, one bottle per Brewing041.POTIONS value is appended, so those
			// stacks fall on the care page.
			if (page.equals("care"))
				Brewing041.POTIONS.values().forEach(potion -> stacks.add(Brewing041.bottle(potion)));
		}
		return List.copyOf(stacks);
	}

	/**
	 * Registers one tab, genome_phenotype:main, with the biological sampler as its icon; its
	 * entries come from catalogStacks() each time the entries callback runs.
	 */
	public static void register() {
		class_2378.method_10230(class_7923.field_44687,
				new class_2960("genome_phenotype", "main"),
				FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.genome_phenotype.main"))
						.method_47320(() -> new class_1799(ModItems.BIOLOGICAL_SAMPLER))
						.method_47317((context, entries) -> catalogStacks().forEach(entries::method_45420)).method_47324());
	}

	private ModCreativeTabs() {
	}
}
