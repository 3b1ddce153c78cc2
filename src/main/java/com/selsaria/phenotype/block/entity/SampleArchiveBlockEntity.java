/*
 * Stores up to 27 stacks of research items such as samples, embryos, kits, trait modules and
 * blueprints, in a plain inventory opened through SampleArchiveScreenHandler. accepts decides
 * which items may be placed. Each change marks the block changed and notifies its neighbours, so
 * outputs follow the contents. The slots are written to and read from NBT.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.screen.SampleArchiveScreenHandler;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;

public final class SampleArchiveBlockEntity extends class_2586 implements class_1263, class_3908 {
	private final class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

	public SampleArchiveBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.SAMPLE_ARCHIVE, pos, state);
	}

	/**
	 * Besides the listed item types, any stack for which CreatureBlueprints.speciesOf returns a
	 * non-empty value is also accepted.
	 */
	public static boolean accepts(class_1799 stack) {
		return !stack.method_7960() && (stack.method_31574(ModItems.PHENOTYPE_SAMPLE)
				|| stack.method_31574(ModItems.ELEPHANT_DNA_SAMPLE)
				|| stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE)
				|| stack.method_31574(ModItems.DNA_EXTRACT_GENERIC)
				|| stack.method_31574(ModItems.FOSSIL_SAMPLE)
				|| stack.method_31574(ModItems.PROTEIN_SAMPLE)
				|| stack.method_31574(ModItems.MAMMOTH_EMBRYO)
				|| stack.method_31574(ModItems.MAMMOTH_REVIVAL_KIT)
				|| stack.method_31574(ModItems.TRAIT_MODULE)
				|| !CreatureBlueprints.speciesOf(stack).isEmpty()
				|| stack.method_31574(ModItems.FLYING_WHITE_BLUEPRINT)
				|| stack.method_31574(ModItems.AI_CORRECTED_BLUEPRINT)
				|| stack.method_31574(ModItems.DESIGN_BLUEPRINT)
				|| stack.method_31574(ModItems.DINOSAUR_MORPHOLOGY_BLUEPRINT));
	}

	@Override public int method_5439() { return stacks.size(); }
	@Override public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
	@Override public class_1799 method_5438(int slot) { return stacks.get(slot); }

	/**
	 * A change is marked only when something was actually removed, so taking from an empty slot
	 * causes no update.
	 */
	@Override
	public class_1799 method_5434(int slot, int count) {
		class_1799 removed = class_1262.method_5430(stacks, slot, count);
		if (!removed.method_7960()) method_5431();
		return removed;
	}

	@Override
	public class_1799 method_5441(int slot) {
		class_1799 removed = class_1262.method_5428(stacks, slot);
		if (!removed.method_7960()) method_5431();
		return removed;
	}

	/**
	 * A stack above the inventory's per-slot limit is cut down to that limit in place.
	 */
	@Override public void method_5447(int slot, class_1799 stack) {
		stacks.set(slot, stack);
		if (stack.method_7947() > method_5444()) {
			stack.method_7939(method_5444());
		}
		method_5431();
	}

	@Override public void method_5448() { stacks.clear(); method_5431(); }
	@Override public boolean method_5437(int slot, class_1799 stack) { return accepts(stack); }
	/**
	 * Open to anyone within 8 blocks of the block centre while this entity is still at its
	 * position; unlike the other stations, it has no owner.
	 */
	@Override public boolean method_5443(class_1657 player) { return field_11863 != null && field_11863.method_8321(field_11867) == this && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64; }
	@Override public void method_5431() { super.method_5431(); if (field_11863 != null) field_11863.method_8455(field_11867, method_11010().method_26204()); }
	@Override public class_2561 method_5476() { return class_2561.method_43471("block.genome_phenotype.sample_archive"); }
	@Override public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) { return new SampleArchiveScreenHandler(syncId, inventory, this); }
	@Override protected void method_11007(class_2487 nbt) { super.method_11007(nbt); class_1262.method_5426(nbt, stacks); }
	/**
	 * Clearing first matters because reading fills only the slots that appear in the data, so
	 * without it stale stacks would stay behind.
	 */
	@Override public void method_11014(class_2487 nbt) { super.method_11014(nbt); stacks.clear(); class_1262.method_5429(nbt, stacks); }
}
