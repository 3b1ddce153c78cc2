package com.selsaria.phenotype.entity;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3532;

/** Deterministic, persisted timbre shared by every genome-designed creature species. */
public final class CreatureVoice {
	/**
	 * NaN means no pitch is set yet. base() then derives one from the UUID on first use.
	 */
	private float base = Float.NaN;

	public float base(UUID uuid) {
		if (!Float.isFinite(base)) {
			// Deterministically mix both UUID halves so nearby identifiers do not sound like siblings.
			long mixed = uuid.getLeastSignificantBits() ^ Long.rotateLeft(uuid.getMostSignificantBits(), 19);
			// floorMod keeps the remainder in 0..10000 even when mixed is negative, so the derived
			// base spans 0.88..1.12. A remainder of 5000 gives 1.0.
			base = 0.88F + Math.floorMod(mixed, 10001) / 10000.0F * 0.24F;
		}
		return base;
	}

	public void setBase(float pitch) {
		// Set pitches clamp to 0.82..1.18, wider than the derived range. A non-finite pitch falls
		// back to UUID derivation.
		base = Float.isFinite(pitch) ? class_3532.method_15363(pitch, 0.82F, 1.18F) : Float.NaN;
	}

	public String tone(UUID uuid) {
		float p = base(uuid);
		return p < 0.96F ? "soft" : p > 1.04F ? "bright" : "balanced";
	}

	/** Resolves this voice's pitch for the given scale, age and state offset. */
	public float pitch(UUID uuid, float scale, boolean baby, float state) {
		return resolvePitch(base(uuid), scale, baby, state);
	}

	/**
	 * Converts a designed pitch role into the one value passed to the engine.  Non-finite inputs
	 * fall back to neutral values rather than producing a zero-rate playback request.
	 */
	public static float resolvePitch(float base, float scale, boolean baby, float state) {
		if (!Float.isFinite(base)) base = 1.0F;
		if (!Float.isFinite(scale)) scale = 1.0F;
		if (!Float.isFinite(state)) state = 0.0F;
		// Example: base 1.0 at scale 1.5 gives 1/√1.5 ≈ 0.816. As a baby, ×1.23 ≈ 1.004, then the
		// state offset in ±0.15 is added. The result is clamped to 0.65..1.55.
		return class_3532.method_15363(base / (float) Math.sqrt(class_3532.method_15363(scale, 0.55F, 1.5F))
				* (baby ? 1.23F : 1.0F) + class_3532.method_15363(state, -0.15F, 0.15F), 0.65F, 1.55F);
	}

	/** Cycles through the soft, balanced and bright voice designs. */
	public void cycle(UUID uuid) {
		String tone = tone(uuid);
		// soft becomes 1.0 (balanced), balanced becomes 1.12 (bright), and bright becomes 0.9
		// (soft), each past the 0.96/1.04 thresholds.
		setBase(tone.equals("soft") ? 1.0F : tone.equals("balanced") ? 1.12F : 0.9F);
	}

	public void read(class_2487 nbt) {
		// Reset first, so a tag without VoicePitch uses the UUID-derived pitch rather than the
		// previous value.
		base = Float.NaN;
		// 99 matches any numeric tag type
		if (nbt.method_10573("VoicePitch", 99)) {
			setBase(nbt.method_10583("VoicePitch"));
		}
	}

	public void write(class_2487 nbt, UUID uuid) {
		nbt.method_10548("VoicePitch", base(uuid));
	}

	public void inherit(CreatureVoice first, UUID firstId, CreatureVoice second, UUID secondId, float mutation) {
		// Averages the parents, adds a mutation clamped to ±0.025, and setBase then applies its
		// own clamp.
		setBase((first.base(firstId) + second.base(secondId)) / 2.0F
				+ class_3532.method_15363(mutation, -0.025F, 0.025F));
	}
}
