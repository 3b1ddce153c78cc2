/*
 * Static checks that stations and anchors run before touching a creature, plus helpers for its
 * care data and grooming output. permitted is the common gate: station bind and update and anchor
 * bind all call it, and on a station a creature that fails it falls back to unbound.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.entity.CareHarvest042;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.CreatureCare;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/** Shared checks deciding whether a player may work on a creature from a station. */
public final class StationTargets {
	private StationTargets() {}

	/**
	 * Rejects anything that is not a designed creature or a Flying White. It also rejects a mob
	 * that is dead, tagged as an echo summon, young, corrupted, targeting something, recently hit
	 * by a living attacker, under sedation control, in several other mob states, or more than 8
	 * blocks from the station centre.
	 */
	public static boolean permitted(class_1297 entity, class_1657 player, class_2338 station) {
		if (!(entity instanceof class_1308 mob) || (!(mob instanceof DesignedCreature)
				&& !(mob instanceof FlyingWhiteEntity))
				|| !mob.method_5805() || mob.method_5752().contains("paleo_flora.echo_summon")
				|| mob.method_5987() || mob.method_5782() || mob.method_5765() || mob.method_5934()
				|| mob instanceof class_1429 animal && animal.method_6109() || mob instanceof Corruptible corrupt && corrupt.isCorrupted()
				|| mob.method_5968() != null || mob.method_6065() != null && mob.method_6065().method_5805() && mob.field_6235 > 0
				|| Sedation.controls(mob)
				|| mob.method_5649(station.method_10263() + 0.5, station.method_10264() + 0.5, station.method_10260() + 0.5) > 64.0) return false;
		if (mob instanceof FlyingWhiteEntity white && !white.isOwner(player)) return false;
		if (mob instanceof ElephantEntity elephant && !elephant.mayHandle(player)) return false;
		// A modular animal whose roost has an owner is open only to that owner; one with no roost
		// owner is open to anyone.
		if (mob instanceof ModularAnimalEntity moth
				&& moth.roost().owner() != null && !moth.roost().owner().equals(player.method_5667())) return false;
		// Finally, the player must be in the same world as the mob and able to see it.
		return player.method_37908() == mob.method_37908() && player.method_6057(mob);
	}

	public static CreatureCare care(class_1308 mob) {
		// Any mob that is neither a Flying White nor a DesignedCreature fails the cast, so callers
		// should pass only mobs that permitted accepted.
		return mob instanceof FlyingWhiteEntity white
				? white.companionCare() : ((DesignedCreature) mob).care();
	}

	/** Copy of the main product grooming with the given tool would yield, or empty if there is none. */
	public static class_1799 groomYield(class_1308 mob, class_1799 tool) {
		// A null plan gives the empty stack rather than null.
		var plan = CareHarvest042.plan(mob, tool, true);
		return plan == null ? class_1799.field_8037 : plan.primary().method_7972();
	}
}
