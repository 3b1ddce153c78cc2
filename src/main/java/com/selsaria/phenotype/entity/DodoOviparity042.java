/*
 * Counts a dodo's egg food and the ticks until its next egg, both saved in NBT. feed() adds food
 * and starts the countdown. tick() counts down on the server while eligible() holds and, at zero,
 * drops an egg and spends one food. A remaining value of -1 means no countdown is scheduled.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.item.DodoEggData042;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

/** Egg laying for fed adult dodos, stored on the modular entity. */
public final class DodoOviparity042 {
	private int food;
	/**
	 * -1 means no countdown is scheduled.
	 */
	private int remaining = -1;

	public int food() { return food; }
	public int remaining() { return remaining; }

	public void feed(ModularAnimalEntity bird, int charges) {
		// Negative charges are ignored and food is capped at 3, and feeding starts a countdown
		// only if none is scheduled.
		food = Math.min(3, food + Math.max(0, charges));
		if (remaining < 0) remaining = next(bird);
	}

	private int next(ModularAnimalEntity bird) {
		// The base is 1200 to 1800 ticks, since nextInt(601) gives 0..600, before
		// GameplayTiming042.ticks adjusts it.
		return GameplayTiming042.ticks(bird.method_37908(), 1200 + bird.method_6051().method_43048(601));
	}

	public static boolean eligible(ModularAnimalEntity bird) {
		return !bird.method_5752().contains("paleo_flora.echo_summon") && !bird.method_6109() && !bird.method_5987()
				&& bird.method_5805() && !bird.method_5765() && !bird.method_5782()
				&& bird.method_24828() && !bird.method_5799() && !bird.method_6479()
				&& bird.field_6235 == 0 && !Sedation.controls(bird) && bird.eggs().food() > 0;
	}

	public void tick(ModularAnimalEntity bird) {
		if (bird.method_37908().field_9236 || !bird.getSpecies().equals("dodo")) {
			return;
		}
		// An ineligible bird, including one with no food, pauses the countdown without resetting
		// it.
		if (!eligible(bird)) {
			return;
		}
		if (remaining < 0) remaining = next(bird);
		if (remaining > 0) {
			remaining--;
			return;
		}
		class_1799 egg = DodoEggData042.fromParent(bird);
		// If the drop returns null, food is kept and remaining stays at 0, so the drop is retried
		// on the next tick.
		if (bird.method_5775(egg) == null) return;
		food--;
		remaining = next(bird);
		bird.method_5783(class_3417.field_15219, 0.6F, bird.method_6017());
	}

	public void write(class_2487 nbt) {
		nbt.method_10569("DodoEggFood042", food);
		nbt.method_10569("DodoEggTicks042", remaining);
	}

	public void read(class_2487 nbt) {
		food = class_3532.method_15340(nbt.method_10550("DodoEggFood042"), 0, 3);
		// A missing tag gives -1, and a stored value is clamped to -1..1800.
		remaining = nbt.method_10545("DodoEggTicks042") ? class_3532.method_15340(nbt.method_10550("DodoEggTicks042"), -1, 1800) : -1;
	}
}
