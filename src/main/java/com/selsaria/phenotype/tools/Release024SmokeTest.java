/*
 * Exercises gear repair, the sample archive block, its screen handler, hopper insertion, block
 * breaking, recipes and material stats inside a live server world. It throws an AssertionError at
 * the first failure and otherwise returns one summary tag per passed group. The stages share one
 * fake player and one archive block entity at (84, 65, 1), so their order matters. The screen
 * checks fill the archive, it is cleared and refilled before the break test, and that test removes
 * the block.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.FieldOutfittingBlock;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.SampleArchiveBlockEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.WildlifeArmorMaterial;
import com.selsaria.phenotype.item.WildlifeToolMaterial;
import com.selsaria.phenotype.screen.SampleArchiveScreenHandler;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2614;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/** Runtime checks for 0.2.4 gear repair, sample archive storage, recipes and material stats. */
public final class Release024SmokeTest {
	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError("024 " + message);
	}

	public static List<String> run(class_3218 world) {
		List<String> summary = new ArrayList<>();
		// The anonymous subclass overrides two methods; method_7337 reports field_7477 from
		// method_31549, so that flag decides its result.
		class_1657 player = new class_1657(world, new class_2338(84, 65, 0), 0, new GameProfile(UUID.randomUUID(), "Release024")) {
			@Override public boolean method_7325() { return false; }
			@Override public boolean method_7337() { return this.method_31549().field_7477; }
		};
		player.method_5808(84.5D, 65.0D, 0.5D, 0f, 0f);

		class_1792[] gear = {
			ModItems.SHELL_MACE, ModItems.ANTLER_KNIFE, ModItems.BEAST_HORN_PICKAXE,
			ModItems.HIDE_HELMET, ModItems.HIDE_CHESTPLATE, ModItems.HIDE_LEGGINGS, ModItems.HIDE_BOOTS,
			ModItems.SHELL_CHESTPLATE, ModItems.FROST_BOOTS
		};
		// materials is indexed in parallel with gear, so the four hide pieces each take elephant
		// hide.
		class_1792[] materials = {
			ModItems.TURTLE_SHELL_FRAGMENT, ModItems.ELK_ANTLER_FRAGMENT, ModItems.DEMON_HORN_FRAGMENT,
			ModItems.ELEPHANT_HIDE, ModItems.ELEPHANT_HIDE, ModItems.ELEPHANT_HIDE, ModItems.ELEPHANT_HIDE,
			ModItems.TURTLE_SHELL_FRAGMENT, ModItems.ICEWING_SCALE
		};
		for (int index = 0; index < gear.length; index++) {
			class_1799 stack = new class_1799(gear[index]);
			// Damage is set to max - 1 so the quarter repair can never clamp. The name,
			// enchantment and FieldIdentity are added so the tag comparison below can catch any
			// other change.
			stack.method_7974(stack.method_7936() - 1);
			stack.method_7977(class_2561.method_43470("保留名称 " + index));
			stack.method_7978(class_1893.field_9119, 2);
			stack.method_7948().method_25927("FieldIdentity", UUID.randomUUID());
			class_2487 beforeTag = stack.method_7969().method_10553();
			class_1799 input = new class_1799(materials[index], 3);
			int before = stack.method_7919();
			check(FieldOutfittingBlock.repair(stack, input, false) == FieldOutfittingBlock.Maintenance.REPAIRED, "repair all9");
			// Exactly one material must be consumed (3 to 2), and damage must drop by max/4 with
			// integer division. For example, max 920 drops by 230.
			check(input.method_7947() == 2 && stack.method_7919() == before - stack.method_7936() / 4, "exact cost and repair all9");
			// Writing the new Damage into the pre-repair copy makes the equality check fail on any
			// other tag change.
			beforeTag.method_10569("Damage", stack.method_7919());
			check(beforeTag.equals(stack.method_7969()), "only Damage changes");
		}
		summary.add("024_nine_tools_and_armors_25percent_repair_single_cost_all_non_damage_NBT_preserved");

		class_1799 intact = new class_1799(ModItems.SHELL_MACE);
		class_1799 oneMaterial = new class_1799(ModItems.TURTLE_SHELL_FRAGMENT, 2);
		// An undamaged item returns FULL and must leave the material count at 2.
		check(FieldOutfittingBlock.repair(intact, oneMaterial, false) == FieldOutfittingBlock.Maintenance.FULL && oneMaterial.method_7947() == 2, "full no charge");
		intact.method_7974(12);
		// A wrong material must return WRONG_MATERIAL and leave the damage at 12.
		check(FieldOutfittingBlock.repair(intact, new class_1799(class_1802.field_8831), false) == FieldOutfittingBlock.Maintenance.WRONG_MATERIAL && intact.method_7919() == 12, "wrong material no mutation");
		check(FieldOutfittingBlock.repair(new class_1799(class_1802.field_8802), oneMaterial, false) == FieldOutfittingBlock.Maintenance.WRONG_TOOL, "not global free repair");
		// Damage 12 is below a quarter of max, so repair clamps to 0 and still costs exactly one
		// material (2 to 1).
		check(FieldOutfittingBlock.repair(intact, oneMaterial, false) == FieldOutfittingBlock.Maintenance.REPAIRED && intact.method_7919() == 0 && oneMaterial.method_7947() == 1, "small repair clamps");
		intact.method_7974(40);
		// With the last argument true the repair succeeds while the count stays at 1.
		check(FieldOutfittingBlock.repair(intact, oneMaterial, true) == FieldOutfittingBlock.Maintenance.REPAIRED && oneMaterial.method_7947() == 1, "creative no material cost");
		summary.add("024_repair_invalid_full_small_damage_and_creative_cost_atomic_rules");

		class_2338 archivePos = new class_2338(84, 65, 1);
		world.method_8501(archivePos, ModBlocks.SAMPLE_ARCHIVE.method_9564());
		SampleArchiveBlockEntity archive = (SampleArchiveBlockEntity) world.method_8321(archivePos);
		check(archive != null, "actual block entity creation");
		// The archive is cleared so the slot checks start from empty.
		archive.method_5448();
		class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
		class_2487 sampleTag = sample.method_7948();
		sampleTag.method_25927("Subject", UUID.randomUUID());
		sampleTag.method_25927("DonorSubject", UUID.randomUUID());
		sampleTag.method_10582("SpeciesId", "genome_phenotype:elephant");
		sampleTag.method_10582("GenomeLoci", "head:broad");
		sampleTag.method_10548("VoicePitch", 1.10f);
		sampleTag.method_10569("Stability", 83);
		archive.method_5447(0, sample.method_7972());
		// A second block entity is loaded from the first one's saved NBT. Matching stacks and 27
		// slots prove the reload is lossless.
		SampleArchiveBlockEntity reloaded = new SampleArchiveBlockEntity(archivePos, archive.method_11010());
		reloaded.method_11014(archive.method_38244());
		check(class_1799.method_7973(sample, reloaded.method_5438(0)) && reloaded.method_5439() == 27, "full sample bytes and count reload");
		check(ModBlocks.SAMPLE_ARCHIVE.method_9572(archive.method_11010(), world, archivePos) > 0, "actual comparator");
		// Changing one state property must keep the same block entity instance and its contents.
		world.method_8501(archivePos, archive.method_11010().method_11657(class_2741.field_12481, class_2350.field_11034));
		check(world.method_8321(archivePos) == archive && class_1799.method_7973(sample, archive.method_5438(0)), "rotation does not scatter contents");
		summary.add("024_real_archive_block_27_slots_NBT_reload_subject_donor_voice_stability_comparator_rotation");

		SampleArchiveScreenHandler screen = new SampleArchiveScreenHandler(77, player.method_31548(), archive);
		// Screen slots 54 to 62 follow 27 archive slots and 27 player main slots, so they must map
		// to inventory indices 0 to 8 at y 158.
		check(screen.field_7761.get(54).method_34266() == 0 && screen.field_7761.get(62).method_34266() == 8
			&& screen.field_7761.get(54).field_7872 == 158, "hotbar bottom9");
		player.method_31548().method_5447(9, sample.method_7972());
		// Screen slot 27 is the first player main slot, which is inventory index 9. An identical
		// sample must merge into archive slot 0, making count 2.
		screen.method_7601(player, 27);
		check(player.method_31548().method_5438(9).method_7960() && archive.method_5438(0).method_7947() == 2
			&& sample.method_7969().equals(archive.method_5438(0).method_7969()), "shift identical preserved");
		class_1799 second = sample.method_7972();
		// A differing Subject must keep the copy out of slot 0 so it lands in slot 1.
		second.method_7948().method_25927("Subject", UUID.randomUUID());
		class_1799 secondSnapshot = second.method_7972();
		player.method_31548().method_5447(9, second);
		screen.method_7601(player, 27);
		check(archive.method_5438(0).method_7947() == 2 && class_1799.method_7973(secondSnapshot, archive.method_5438(1)), "subjects do not merge");
		// That item must be refused by both quick-move, which returns empty and leaves the count
		// at 4, and direct slot insertion.
		player.method_31548().method_5447(9, new class_1799(class_1802.field_8831, 4));
		check(screen.method_7601(player, 27).method_7960() && player.method_31548().method_5438(9).method_7947() == 4
			&& !screen.field_7761.get(2).method_7680(new class_1799(class_1802.field_8831)), "manual and shift filters");
		// Quick-moving slot 0 back must empty it and return exactly 2 matching samples across the
		// player's main inventory.
		screen.method_7601(player, 0);
		check(archive.method_5438(0).method_7960() && player.method_31548().field_7547.stream().filter(stack -> class_1799.method_31577(stack, sample))
			.mapToInt(class_1799::method_7947).sum() == 2, "withdraw exact count");
		summary.add("024_archive_screen_shift_in_out_distinct_individual_no_merge_filter_and_correct_hotbar");

		// The returned remainder of 2 means the hopper transfer inserted nothing.
		class_1799 rejected = class_2614.method_11260(null, archive, new class_1799(class_1802.field_8831, 2), class_2350.field_11036);
		check(rejected.method_7947() == 2, "actual hopper rejects dirt");
		class_1799 donor = new class_1799(ModItems.ELEPHANT_DNA_SAMPLE);
		donor.method_7948().method_25927("Subject", UUID.randomUUID());
		donor.method_7948().method_10556("LiveElephantDonor", true);
		// An empty remainder means the DNA stack was accepted, and some archive slot must then
		// equal it with its tag intact.
		check(class_2614.method_11260(null, archive, donor.method_7972(), class_2350.field_11036).method_7960(), "actual hopper accepts DNA");
		check(IntStream.range(0, 27).mapToObj(archive::method_5438)
			.anyMatch(stack -> class_1799.method_7973(stack, donor)), "automation preserves donor");
		summary.add("024_actual_hopper_filter_insertion_keeps_live_elephant_donor_NBT");

		archive.method_5448();
		archive.method_5447(0, sample.method_7972());
		// Existing item entity UUIDs are recorded so only drops created by the break are counted.
		HashSet<UUID> before = new HashSet<>();
		for (class_1297 entity : world.method_27909()) if (entity instanceof class_1542) before.add(entity.method_5667());
		world.method_8501(archivePos, class_2246.field_10124.method_9564());
		int recovered = 0;
		for (class_1297 entity : world.method_27909()) {
			if (entity instanceof class_1542 item && !before.contains(entity.method_5667()) && class_1799.method_31577(item.method_6983(), sample)) {
				recovered += item.method_6983().method_7947();
			}
		}
		// Exactly one new matching drop must appear and the block entity must be gone, which rules
		// out both duplication and loss.
		check(recovered == 1 && world.method_8321(archivePos) == null, "break returns contents once: recovered=" + recovered
			+ ", removed=" + (world.method_8321(archivePos) == null));
		summary.add("024_break_archive_scatters_one_exact_original_sample_no_duplicate_or_loss");

		// Each block needs both a registered recipe and a handbook page whose id path matches.
		for (String path : List.of("field_outfitting_bench", "sample_archive")) {
			check(world.method_8433().method_8130(new class_2960("genome_phenotype", path)).isPresent()
				&& RecipeHandbookData.craftingPages(world).stream().anyMatch(page -> page.id().method_12832().equals(path)), "real crafting and book page");
		}
		summary.add("024_two_survival_functional_block_recipes_and_actual_recipe_handbook_pages");

		// Exact protection and durability values are pinned, so any change to the material tables
		// fails here.
		check(WildlifeArmorMaterial.HIDE.method_48403(class_1738.class_8051.field_41935) == 8
			&& WildlifeArmorMaterial.SHELL.method_48403(class_1738.class_8051.field_41935) == 9
			&& WildlifeArmorMaterial.FROST.method_48403(class_1738.class_8051.field_41937) == 3, "role protection strengthened");
		check(WildlifeArmorMaterial.SHELL.method_48402(class_1738.class_8051.field_41935) == 920
			&& ModItems.FROST_BOOTS.method_7841() == 560 && WildlifeToolMaterial.HORN.method_8024() == 2
			&& WildlifeToolMaterial.HORN.method_8027() == 8.0f, "durability and iron-tier speed");
		summary.add("024_exact_strengthened_armor_durability_protection_and_iron_tier_pickaxe");
		return summary;
	}
}
