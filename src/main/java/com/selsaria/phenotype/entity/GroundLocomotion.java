/*
 * Turns each tick's horizontal displacement into a walk phase and a smoothed 0..1 activity. The
 * previous values are kept so that phase(tickDelta) and activity(tickDelta) can blend between
 * ticks.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_3532;

/** Walk phase and activity derived from horizontal displacement. */
public final class GroundLocomotion {
	private float phase;
	private float previousPhase;
	private float activity;
	private float previousActivity;

	public void tick(double dx, double dz, float bodyScale, boolean grounded, double forwardProjection) {
		previousPhase = phase;
		previousActivity = activity;
		double horizontal = Math.hypot(dx, dz);
		// When not grounded, when the value is non-finite, or when it exceeds 1.25, activity drops
		// to zero with no fade, and phase holds because previousPhase already equals it.
		if (!grounded || !Double.isFinite(horizontal) || horizontal > 1.25) {
			previousActivity = 0.0F;
			activity = 0.0F;
			return;
		}

		// For example, a displacement of 0.035 gives 0.25, whose square root is 0.5; activity then
		// moves toward it with weight 0.55 when rising and 0.40 when falling.
		float target = (float) Math.sqrt(class_3532.method_15350(horizontal / 0.14, 0.0, 1.0));
		activity = class_3532.method_16439(target > activity ? 0.55F : 0.40F, activity, target);
		if (activity < 0.005F) activity = 0.0F;

		float gaitDirection = forwardProjection < -0.002 ? -1.0F : 1.0F;
		// A move of 0.1 at bodyScale 1 adds 0.8, and scales below 0.65 count as 0.65.
		phase += gaitDirection * (float) horizontal * 8.0F / Math.max(0.65F, bodyScale);
		if (Math.abs(phase) > 1000.0F) {
			// Both values shift by the same multiple of 2π, so their gap and the blend stay
			// unchanged.
			float wrap = (float) (Math.floor(phase / (float) (Math.PI * 2.0)) * (float) (Math.PI * 2.0));
			phase -= wrap;
			previousPhase -= wrap;
		}
	}

	public float phase(float tickDelta) {
		return class_3532.method_16439(class_3532.method_15363(tickDelta, 0.0F, 1.0F), previousPhase, phase);
	}

	public float activity(float tickDelta) {
		return class_3532.method_16439(class_3532.method_15363(tickDelta, 0.0F, 1.0F), previousActivity, activity);
	}
}
