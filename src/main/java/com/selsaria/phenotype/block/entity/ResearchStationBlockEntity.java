/*
 * Backs three station blocks with one block entity, and the block's mode picks which it is:
 * terminal (0), trough (1) or habitat controller (2). A player picks a creature with an analyzer
 * through bind. After that, tick calls update every 20 world ticks to refresh a nine-slot reading,
 * which the screen handler gets through properties and which also drives signal. The trough also
 * uses up compound feed from slot 0, on a cooldown kept in nextFeedAt, while the terminal compares
 * two tagged samples in its slots. Owner, target, slots and cooldown are saved, but the readings
 * are not.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.ResearchStationBlock;
import com.selsaria.phenotype.entity.CreatureCare;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.screen.ResearchStationScreenHandler;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7923;

/** Server state and inventory for the analysis terminal, feeding trough and habitat controller. */
public final class ResearchStationBlockEntity extends class_2586 implements class_1278, class_3908 {
	/**
	 * Slot 0 holds a sample or the feed; slot 1 is used only by the terminal, for the second
	 * sample.
	 */
	private final class_2371<class_1799> stacks = class_2371.method_10213(2, class_1799.field_8037);
	/**
	 * Owner is set once by setOwner. Target may name an entity that is unloaded or gone, and
	 * update then treats the station as unbound.
	 */
	private UUID owner, target;
	private long nextFeedAt;
	/**
	 * Readings: 1 status (1 unbound, 2 no feed or unfeedable, 3 nothing to do or cooling down, 5
	 * ok, 6 blocked at the station), 2 and 3 health and max health times ten, 4 care charges, 5
	 * habitat clear, 6 water nearby, 7 on ground, 8 raw entity type id.
	 */
	private final int[] values = new int[9];
	private final class_3913 properties = new class_3913() {
		@Override public int method_17389() { return values.length; }
		// Index 0 reports the live mode rather than the stored value, so the screen can tell which
		// station it belongs to.
		@Override public int method_17390(int index) { return index == 0 ? mode() : values[index]; }
		@Override public void method_17391(int index, int value) { values[index] = value; }
	};

	/**
	 * 0 maps to the terminal, 1 to the trough, and any other value to the habitat controller.
	 */
	public static class_2591<ResearchStationBlockEntity> type(int mode) {
		return mode == 0 ? ModBlockEntities.ANALYSIS_TERMINAL : mode == 1
				? ModBlockEntities.FEEDING_TROUGH : ModBlockEntities.HABITAT_CONTROLLER;
	}

	/**
	 * Casts the state's block, so only states of ResearchStationBlock are valid here.
	 */
	private static int mode(class_2680 state) { return ((ResearchStationBlock) state.method_26204()).mode; }

	public ResearchStationBlockEntity(class_2338 pos, class_2680 state) {
		super(type(mode(state)), pos, state);
	}

	public int mode() { return mode(method_11010()); }
	public UUID target() { return target; }
	public long nextFeedAt() { return nextFeedAt; }
	public class_3913 properties() { return properties; }
	/**
	 * Only the first non-null UUID is kept; later calls change nothing.
	 */
	public void setOwner(UUID uuid) { if (owner == null) { owner = uuid; method_5431(); } }
	/**
	 * The terminal is open to anyone; the trough and habitat controller are open only to the
	 * stored owner, and to no one while no owner is set.
	 */
	public boolean mayUse(class_1657 player) { return mode() == 0 || owner != null && owner.equals(player.method_5667()); }

	/**
	 * Fails for the terminal, off the server, or for a player who may not use the station.
	 * Otherwise it keeps the analyzer's selected entity only if StationTargets.permitted accepts
	 * it, refreshes the readings at once and, on the habitat controller, records the habitat
	 * research step.
	 */
	public boolean bind(class_1657 player, class_1799 analyzer) {
		if (mode() == 0 || !(field_11863 instanceof class_3218 server) || !method_5443(player)) return false;
		class_1297 selected = FieldSelection.resolve(analyzer, server);
		if (!StationTargets.permitted(selected, player, field_11867)) return false;
		target = selected.method_5667();
		method_5431();
		update(server);
		if (mode() == 2) ResearchProgress.get(server).finish(player.method_5667(), "habitat");
		return true;
	}

	/**
	 * Succeeds only on the terminal when both slots hold phenotype samples with a SpeciesId tag;
	 * it then records the compare step and sets status to 5.
	 */
	public boolean compare(class_1657 player) {
		if (!(mode() == 0 && method_5443(player) && accepts(0, 0, method_5438(0))
				&& accepts(0, 1, method_5438(1)))) return false;
		ResearchProgress.finish(player, "compare");
		values[1] = 5;
		return true;
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, ResearchStationBlockEntity station) {
		// Runs once every 20 world ticks; the terminal has no creature readings to refresh.
		if (world instanceof class_3218 server && world.method_8510() % 20L == 0L && station.mode() != 0) {
			station.update(server);
		}
	}

	private void update(class_3218 server) {
		// The old signal is taken before the readings are wiped, so markSignal can tell whether
		// anything changed.
		int previous = signal();
		Arrays.fill(values, 0);
			values[1] = 1;
			class_3222 player = owner == null ? null : server.method_8503().method_3760().method_14602(owner);
			class_1297 entity = target == null ? null : server.method_14190(target);
			// An offline owner counts as unbound, because the permission check needs the player
			// object.
			if (player == null || !StationTargets.permitted(entity, player, field_11867)) {
				markSignal(previous); return;
			}
		class_1308 animal = (class_1308) entity;
			CreatureCare care = StationTargets.care(animal);
			// Health is scaled by ten and rounded to fit an int, e.g. 7.35 becomes round(73.5) =
			// 74.
			values[2] = Math.round(animal.method_6032() * 10); values[3] = Math.round(animal.method_6063() * 10);
			values[4] = care.charges();
			values[8] = class_7923.field_41177.method_10206(animal.method_5864());
			boolean clear = habitatClear(server, animal), water = false;
			class_2338 feet = animal.method_24515();
			// Scans a 5 by 3 by 5 box around the creature's feet, looking only at loaded positions
			// and stopping at the first water.
			for (class_2338 check : class_2338.method_10097(feet.method_10069(-2, -1, -2), feet.method_10069(2, 1, 2)))
				if (server.method_22340(check) && server.method_8316(check).method_15767(class_3486.field_15517)) { water = true; break; }
			values[5] = clear ? 1 : 0; values[6] = water ? 1 : 0; values[7] = animal.method_24828() ? 1 : 0; values[1] = 5;
			if (mode() == 1) {
				// Status 6 stops feeding whenever method_49803 holds at the station, before the
				// feed or cooldown is even checked.
				if (server.method_49803(field_11867)) { values[1] = 6; markSignal(previous); return; }
				if (!method_5438(0).method_31574(ModItems.COMPOUND_FEED)
						|| animal instanceof ModularAnimalEntity moth && moth.getSpecies().equals("lantern_moth")) { values[1] = 2; markSignal(previous); return; }
				// Because && binds tighter than ||, an active cooldown alone gives status 3.
				// Without a cooldown, status 3 needs three or more charges and full health, plus
				// no need for food in a saber cat and egg food of at least 3 in a dodo.
				if (care.charges() >= 3 && animal.method_6032() >= animal.method_6063()
						&& (!(animal instanceof ModularAnimalEntity hunger) || !hunger.getSpecies().equals("saber_cat") || !hunger.hunger().needsFood())
						&& (!(animal instanceof ModularAnimalEntity eggs) || !eggs.getSpecies().equals("dodo") || eggs.eggs().food() >= 3)
						|| server.method_8510() < nextFeedAt) { values[1] = 3; markSignal(previous); return; }
						// A Flying White feeds through its own feedAtStation and skips the charge
						// and healing step below; if it refuses, no feed is used.
						if (animal instanceof FlyingWhiteEntity white && !white.feedAtStation(player)) { values[1] = 3; markSignal(previous); return; }
						if (!(animal instanceof FlyingWhiteEntity)) {
							// Each feeding gives two charges and heals 4, and a saber cat also
							// gains 25 nourishment.
							care.feed();
							care.feed(); animal.method_6025(4);
							if (animal instanceof ModularAnimalEntity hunger && hunger.getSpecies().equals("saber_cat")) hunger.hunger().nourish(25);
						}
					if (animal instanceof ModularAnimalEntity eggs && eggs.getSpecies().equals("dodo")) eggs.eggs().feed(eggs, 2);
					// Exactly one feed item is used, and the next feeding then waits 200 ticks as
					// scaled by GameplayTiming042.
					method_5438(0).method_7934(1);
					nextFeedAt = server.method_8510() + GameplayTiming042.ticks(server, 200);
					ResearchProgress.event(player, "care");
				method_5431();
				// Health and charges are read again so the screen shows the values after feeding.
				values[2] = Math.round(animal.method_6032() * 10);
				values[4] = care.charges();
			}
		markSignal(previous);
	}

	/**
	 * Grows the creature's box by 0.4 on each side and 0.8 above, and raises its floor by 0.001 so
	 * the ground it stands on does not count. It then asks the world whether that space is free of
	 * collisions.
	 */
	public static boolean habitatClear(class_3218 server, class_1308 animal) {
		class_238 box = animal.method_5829();
		return server.method_8587(animal, new class_238(box.field_1323 - 0.4, box.field_1322 + 0.001,
				box.field_1321 - 0.4, box.field_1320 + 0.4, box.field_1325 + 0.8, box.field_1324 + 0.4));
	}

	private void markSignal(int previous) { if (field_11863 != null && previous != signal()) field_11863.method_8455(field_11867, method_11010().method_26204()); }

	/**
	 * Trough: the feed count scaled to 0..15, e.g. 32 items gives 32*15/64 = 7. Habitat: 15 when
	 * unbound, otherwise 8 if not clear, plus 4 if there are no charges, plus 2 if there is no
	 * water; e.g. clear with no charges and no water gives 6. Right after loading, every reading
	 * is 0, so this gives 14 until the first update.
	 */
	public int signal() {
		return mode() == 0 ? class_1703.method_7618(this)
				: mode() == 1 ? Math.min(15, method_5438(0).method_7947() * 15 / 64)
				: values[1] == 1 ? 15 : (values[5] == 0 ? 8 : 0) + (values[4] == 0 ? 4 : 0) + (values[6] == 0 ? 2 : 0);
	}

	/**
	 * Mode 0 accepts tagged phenotype samples in slots 0 and 1, mode 1 accepts compound feed in
	 * slot 0 only, and mode 2 accepts nothing.
	 */
	public static boolean accepts(int mode, int slot, class_1799 stack) {
		return !stack.method_7960() && (mode == 0 && slot >= 0 && slot < 2 && stack.method_31574(ModItems.PHENOTYPE_SAMPLE)
				&& stack.method_7985() && stack.method_7969().method_10545("SpeciesId")
				|| mode == 1 && slot == 0 && stack.method_31574(ModItems.COMPOUND_FEED));
	}

	@Override public int method_5439() { return 2; }
	@Override public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
	@Override public class_1799 method_5438(int slot) { return stacks.get(slot); }
	@Override public class_1799 method_5434(int slot, int count) { class_1799 removed = class_1262.method_5430(stacks, slot, count); if (!removed.method_7960()) method_5431(); return removed; }
	@Override public class_1799 method_5441(int slot) { class_1799 removed = class_1262.method_5428(stacks, slot); if (!removed.method_7960()) method_5431(); return removed; }
	/**
	 * The count is clamped to the smaller of 64 and the item's own stack limit.
	 */
	@Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); stack.method_7939(Math.min(stack.method_7947(), Math.min(64, stack.method_7914()))); method_5431(); }
	@Override public void method_5448() { stacks.clear(); method_5431(); }
	/**
	 * Every inventory change also notifies the block's neighbours, so the signal follows slot
	 * edits.
	 */
	@Override public void method_5431() { super.method_5431(); if (field_11863 != null) field_11863.method_8455(field_11867, method_11010().method_26204()); }
	@Override public boolean method_5437(int slot, class_1799 stack) { return accepts(mode(), slot, stack); }
	/**
	 * The terminal exposes both slots, the trough only slot 0, and the habitat controller none.
	 */
	@Override public int[] method_5494(class_2350 side) { return mode() == 0 ? new int[]{0, 1} : mode() == 1 ? new int[]{0} : new int[0]; }
	@Override public boolean method_5492(int slot, class_1799 stack, class_2350 side) { return method_5437(slot, stack); }
	@Override public boolean method_5493(int slot, class_1799 stack, class_2350 side) { return mode() != 2; }
	/**
	 * Requires that this entity is still the one at its position, that the player is within 8
	 * blocks of the block centre (squared distance 64), and that mayUse passes.
	 */
	@Override public boolean method_5443(class_1657 player) { return field_11863 != null && field_11863.method_8321(field_11867) == this && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64 && mayUse(player); }
	@Override public class_2561 method_5476() { return class_2561.method_43471("block.genome_phenotype." + (mode() == 0 ? "analysis_terminal" : mode() == 1 ? "feeding_trough" : "habitat_controller")); }

	@Override
	public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
		// Trough and habitat readings are refreshed before the menu opens, so the first sync is
		// current.
		if (field_11863 instanceof class_3218 server && mode() != 0) update(server);
		return new ResearchStationScreenHandler(syncId, inventory, this, properties);
	}

	@Override protected void method_11007(class_2487 nbt) { super.method_11007(nbt); class_1262.method_5426(nbt, stacks);
		if (owner != null) nbt.method_25927("Owner", owner); if (target != null) nbt.method_25927("Target", target);
		nbt.method_10544("NextFeedAt", nextFeedAt); }
	/**
	 * Readings are not saved and restart at zero, and a negative stored cooldown is read as 0.
	 */
	@Override public void method_11014(class_2487 nbt) { super.method_11014(nbt); stacks.clear(); class_1262.method_5429(nbt, stacks);
		owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null; target = nbt.method_25928("Target") ? nbt.method_25926("Target") : null;
		nextFeedAt = Math.max(0L, nbt.method_10537("NextFeedAt")); Arrays.fill(values, 0); }
}
