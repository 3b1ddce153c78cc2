/*
 * Ties one mob that has a roost binding, a Flying White or a lantern moth, to this anchor block
 * and calls it back on request. bind checks the player, the creature and the landing space,
 * releases any earlier subject, and then writes owner, dimension id and position into the
 * creature's binding. recall runs a longer list of checks before asking the binding to return the
 * creature. Only the owner, in the same world and within 8 blocks, may do either, and only the
 * owner and subject UUIDs are saved.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RoostBinding;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.FieldSelection;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Roost anchor that binds and recalls a Flying White or lantern moth. */
public final class RoostAnchorBlockEntity extends class_2586 {
	/**
	 * The subject may be unloaded, so each method looks it up on the server again.
	 */
	private UUID owner, subject;

	public RoostAnchorBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.ROOST_ANCHOR, pos, state);
	}

	public UUID owner() { return owner; }
	public UUID subject() { return subject; }
	public void setOwner(UUID uuid) { if (owner == null) { owner = uuid; method_5431(); } }

	public boolean mayUse(class_1657 player) {
		return owner != null && owner.equals(player.method_5667()) && player.method_37908() == field_11863
				&& player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
				field_11867.method_10260() + 0.5) <= 64;
	}

	/**
	 * Returns null for every other mob, and callers treat that as a refusal.
	 */
	public static RoostBinding binding(class_1308 mob) {
		return mob instanceof FlyingWhiteEntity white ? white.roost()
				: mob instanceof ModularAnimalEntity moth && moth.getSpecies().equals("lantern_moth") ? moth.roost() : null;
	}

	public boolean bind(class_1657 player, class_1799 analyzer) {
		if (!(field_11863 instanceof class_3218 server) || !mayUse(player)) return false;
		class_1297 entity = FieldSelection.resolve(analyzer, server);
		if (!StationTargets.permitted(entity, player, field_11867) || !(entity instanceof class_1308 mob)
				|| binding(mob) == null) return false;
		// A creature already bound to a different owner is refused; one bound to this owner may
		// move from another anchor.
		if (binding(mob).owner() != null && !binding(mob).owner().equals(owner)) return false;
		if (!landingClear(mob)) return false;
		// Releases the previous subject first, so it does not stay bound to this anchor.
		unbind();
		subject = mob.method_5667();
		binding(mob).bind(owner, field_11863.method_27983().method_29177().toString(), field_11867);
		method_5431();
		return true;
	}

	public boolean recall(class_1657 player) {
		if (!(field_11863 instanceof class_3218 server) || !mayUse(player) || subject == null) return false;
		var entity = server.method_14190(subject);
		// The subject must be loaded, still bound to this very anchor, alive, and free of several
		// mob states. It must have no target, must not have been hurt recently while it has an
		// attacker, and must not be under sedation control. It must also be within 48 blocks
		// (squared 2304), have a clear landing spot, and be on the ground or over a safe floor.
		if (!(entity instanceof class_1308 mob) || binding(mob) == null || binding(mob).anchor(mob) != this
				|| !mob.method_5805() || mob.method_5987() || mob.method_5782() || mob.method_5934()
				|| mob.method_5765() || mob.method_5968() != null || mob.method_6065() != null && mob.field_6235 > 0
				|| mob instanceof class_1429 animal && animal.method_6479()
				|| Sedation.controls(mob)
				|| mob.method_5707(class_243.method_24953(field_11867)) > 2304.0
				|| !landingClear(mob)
				|| !(mob.method_24828() || Sedation.hasSafeFloor(mob))) return false;
			// A Flying White must also be owned by the calling player, and it is then set to wait.
			if (mob instanceof FlyingWhiteEntity white) {
				if (!white.isOwner(player)) return false;
				white.setWaiting(true);
			}
		binding(mob).request();
		ResearchProgress.finish(player, "roost");
		method_5431();
		return true;
	}

	public class_243 landing() {
		return new class_243(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5);
	}

	public boolean landingClear(class_1308 mob) {
		// Moves the mob's box so its position sits on the block centre and shrinks it by 0.001;
		// the spot counts as clear only with no collisions, no fluid and no other living entity
		// there.
		class_238 target = mob.method_5829().method_997(landing().method_1020(mob.method_19538())).method_1011(0.001);
		return field_11863 != null && field_11863.method_8587(mob, target) && !field_11863.method_22345(target)
				&& field_11863.method_8333(mob, target, e -> e.method_5805() && e instanceof class_1309).isEmpty();
	}

	/**
	 * The message goes only to the owner, only while they are online, as an overlay message.
	 */
	public void report(String message) {
		if (field_11863 instanceof class_3218 server && owner != null) {
			class_3222 player = server.method_8503().method_3760().method_14602(owner);
			if (player != null) player.method_7353(class_2561.method_43471(message), true);
		}
	}

	/**
	 * Clears the creature's binding only if it is loaded and still points at this anchor; the
	 * stored subject is dropped either way.
	 */
	public void unbind() {
		if (field_11863 instanceof class_3218 server && subject != null
				&& server.method_14190(subject) instanceof class_1308 mob
				&& binding(mob) != null && binding(mob).anchor(mob) == this) binding(mob).clear();
		subject = null;
		method_5431();
	}

	@Override protected void method_11007(class_2487 nbt) { super.method_11007(nbt); if (owner != null) nbt.method_25927("Owner", owner); if (subject != null) nbt.method_25927("Subject", subject); }
	@Override public void method_11014(class_2487 nbt) { super.method_11014(nbt); owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null; subject = nbt.method_25928("Subject") ? nbt.method_25926("Subject") : null; }
}
