/*
 * Sorts handbook craft pages into the fixed groups of GROUPS and orders them for display. group()
 * classifies one page through a chain of checks on the recipe id, the output item's type and its
 * registry path, and the first check that matches decides. ordered() sorts pages by group position
 * in GROUPS, then by the output's first position in ModCreativeTabs.catalogStacks(), then by
 * recipe id. inGroup(), available() and label() reuse the same classification for paging and
 * headings.
 */
package com.selsaria.phenotype.item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1738;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_7923;

/**
 * Player-facing craft grouping. Pages are ordered by group, then creative
 * tab order, then recipe id.
 */
public final class HandbookCategories049 {
	public record Group(String id, String label) {
	}

	/**
	 * List order is display order: ordered() and available() use each id's index here, and every
	 * id that group() can return appears in this list.
	 */
	public static final List<Group> GROUPS = List.of(
			new Group("research", "采样与复活"),
			new Group("stations", "科研设备"),
			new Group("plants", "植物复活"),
			new Group("care", "照护与药剂"),
			new Group("food", "食物与烹饪"),
			new Group("tools", "工具与麻醉"),
			new Group("weapons", "武器"),
			new Group("armor", "护甲"),
			new Group("enchantments", "附魔书"),
			new Group("building", "建筑与照明"),
			new Group("materials", "材料加工"),
			new Group("other", "其他配方"));

	/**
	 * Checks run in a fixed order, so earlier ones win. A smelting or smoking recipe id counts as
	 * food even when its output is a class_1738. A class_1829 output counts as a weapon before the
	 * method_19264 food check is reached. A page whose grid does not hold exactly nine entries
	 * throws, and that also aborts any sort in ordered().
	 */
	public static String group(RecipeHandbookData.CraftPage page) {
		var output = page.output().method_7909();
		var path = class_7923.field_41178.method_10221(output).method_12832();
		var recipePath = page.id().method_12832();
		if (page.grid().size() != 9)
			throw new IllegalArgumentException("nine slots required");
		if (recipePath.contains("smelting") || recipePath.contains("smoking") || recipePath.contains("campfire_cooking"))
			return "food";
		if (output instanceof class_1738)
			return "armor";
		if (output instanceof class_1772)
			return "enchantments";
		if (output instanceof class_1829 || path.contains("glaive") || path.contains("spear")
				|| path.equals("shell_mace") || path.equals("ivory_battle_axe") || path.equals("vine_whip"))
			return "weapons";
		if (recipePath.startsWith("revive_"))
			return "plants";
		if (output.method_19264() != null || Set.of("compound_feed", "carnivore_ration").contains(path))
			return "food";
		if (output instanceof FieldTonicItem || Set.of("animal_first_aid", "voice_tuner", "purifying_salve",
				"corruption_catalyst", "colossal_corruption_core", "light_ward").contains(path))
			return "care";
		if (output instanceof class_1831 || Set.of("feeding_pole", "tranquilizer_gun", "sedative_dart").contains(path))
			return "tools";
		var category = com.selsaria.phenotype.item.ModCreativeTabs.category(output);
		if (category.equals("stations"))
			return "stations";
		if (category.equals("building")
				|| Set.of("ancient_plant_stem", "ancient_leaf_cluster", "titan_pitcher_crown").contains(path))
			return "building";
		if (category.equals("main"))
			return "research";
		// Final fallbacks: outputs from a namespace that RecipeHandbookData supports go to
		// materials. Outputs from other namespaces are materials only if they are in the listed
		// item set, and other otherwise.
		if (RecipeHandbookData.supportedNamespace(class_7923.field_41178.method_10221(output).method_12836()))
			return "materials";
		return Set.of(class_1802.field_8745, class_1802.field_8606, class_1802.field_8324, class_1802.field_8276,
				class_1802.field_8810, class_1802.field_19044, class_1802.field_8161,
				class_1802.field_8719).contains(output) ? "materials" : "other";
	}

	public static List<RecipeHandbookData.CraftPage> ordered(List<RecipeHandbookData.CraftPage> pages) {
		var catalogueRank = new HashMap<class_1792, Integer>();
		int next = 0;
		for (var stack : com.selsaria.phenotype.item.ModCreativeTabs.catalogStacks())
			catalogueRank.putIfAbsent(stack.method_7909(), next++);
		var result = new ArrayList<>(pages);
		result.sort(Comparator
				.comparingInt((RecipeHandbookData.CraftPage page) -> GROUPS.stream().map(Group::id).toList()
						.indexOf(group(page)))
				.thenComparingInt(page -> catalogueRank.getOrDefault(page.output().method_7909(), 100_000))
				.thenComparing(page -> page.id().toString()));
		return List.copyOf(result);
	}

	public static List<RecipeHandbookData.CraftPage> inGroup(List<RecipeHandbookData.CraftPage> pages, String group) {
		return pages.stream().filter(page -> group(page).equals(group)).toList();
	}

	public static List<Group> available(List<RecipeHandbookData.CraftPage> pages) {
		return GROUPS.stream().filter(group -> pages.stream().anyMatch(page -> group(page).equals(group.id()))).toList();
	}

	public static String label(String groupId) {
		return GROUPS.stream().filter(group -> group.id().equals(groupId)).findFirst().map(Group::label).orElse("其他配方");
	}

	private HandbookCategories049() {
	}
}
