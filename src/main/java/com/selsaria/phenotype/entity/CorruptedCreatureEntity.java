/*
 * Runs a hostile creature with a flying variant and a ground variant. Its attack is a phase
 * machine kept in synced tracked data as PHASE and CLOCK, where CLOCK holds the ticks left in the
 * current phase. The priority-1 goal starts an attack once a valid target is in reach and visible,
 * and the server tick then counts CLOCK down and moves through telegraph, charge and recovery.
 * Sedation or disabled AI cuts that sequence short. The first two purification doses add a timed
 * rest, and the third replaces the creature with a ModularAnimalEntity that carries its stored
 * genome, voice, name, tags and capped health.
 */
package com.selsaria.phenotype.entity;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1331;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class CorruptedCreatureEntity extends class_1588 implements VoicedCreature, Corruptible, GroundWalker {
	/**
	 * Sampled once per tick from the horizontal movement made during that tick; the two getters
	 * below read it back with interpolation.
	 */
	private final MeasuredGroundGait groundGait = new MeasuredGroundGait();
	@Override public float getGroundGaitPhase(float tickDelta) { return groundGait.phase(tickDelta); }
	@Override public float getGroundGaitActivity(float tickDelta) { return groundGait.activity(tickDelta); }

	/**
	 * The render-distance decision is left entirely to CreatureVisibility.
	 */
	@Override
	public boolean method_5640(double d) {
		return CreatureVisibility.visible(this, d);
	}

	//0 idle, 1 telegraph, 2 charge, 3 recovery, 4 purification rest.
	private static final class_2940<Integer> PHASE = class_2945.method_12791(CorruptedCreatureEntity.class, class_2943.field_13327);
	/**
	 * Counts down the ticks left in the current phase; the server tick lowers it by one each tick
	 * while PHASE is not 0.
	 */
	private static final class_2940<Integer> CLOCK = class_2945.method_12791(CorruptedCreatureEntity.class, class_2943.field_13327);
	/**
	 * Number of purification doses taken so far, 0 to 2; a dose arriving at 2 transforms the
	 * creature instead of raising it.
	 */
	private static final class_2940<Integer> PURIFIED = class_2945.method_12791(CorruptedCreatureEntity.class, class_2943.field_13327);
	private CreatureVoice voice = new CreatureVoice();
	/**
	 * Empty means no genome has been sampled yet; it is filled on the first server tick or at
	 * transformation, and is then copied into the purified entity.
	 */
	private String originLoci = "";
	private float originScale = 1F;
	/**
	 * chargeDirection is a horizontal unit vector fixed when the attack starts; retreatPoint is
	 * only set by a flying bite and cleared when recovery ends.
	 */
	private class_243 chargeDirection = class_243.field_1353, retreatPoint;
	/**
	 * Fixed at attack start so the telegraph and charge resolve against the same entity even if
	 * the AI target changes meanwhile.
	 */
	private class_1309 lockedTarget;
	/**
	 * Stops a single charge from dealing damage more than once.
	 */
	private boolean chargeHit;

	public CorruptedCreatureEntity(class_1299<? extends class_1588> t, class_1937 w) {
		super(t, w);
		this.method_49477(1F);
		// Only the flying variant replaces its move control; the ground variant keeps the
		// inherited one.
		if (this.isFlying()) this.field_6207 = new class_1331(this, 20, true);
	}
	public boolean isFlying() { return this.method_5864() == ModEntities.CORRUPTED_MOTH; }
	@Override protected class_1408 method_5965(class_1937 w) {
		// Chooses navigation by registry id rather than isFlying; the moth gets bird-style
		// navigation with three flags set, and all other types use the inherited navigation.
		if (class_7923.field_41177.method_10221(this.method_5864()).method_12832().equals("corrupted_moth")) { class_1407 b = new class_1407(this, w); b.method_6332(false); b.method_6331(true); b.method_6354(true); return b; }
		return super.method_5965(w);
	}
	/**
	 * All three values start at 0: idle, no clock, no doses.
	 */
	@Override protected void method_5693() { super.method_5693(); this.field_6011.method_12784(PHASE, 0); this.field_6011.method_12784(CLOCK, 0); this.field_6011.method_12784(PURIFIED, 0); }

	@Override protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		// Claims movement and look controls, and keeps running while any phase other than idle is
		// active, so lower-priority goals cannot steer the creature mid-attack.
		this.field_6201.method_6277(1, new class_1352() {
			{ this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
			@Override public boolean method_6264() { return CorruptedCreatureEntity.this.getPhase() != 0 || CorruptedCreatureEntity.this.validTarget(CorruptedCreatureEntity.this.method_5968()); }
			@Override public boolean method_6266() { return this.method_6264(); }
			@Override public void method_6270() { CorruptedCreatureEntity.this.field_6189.method_6340(); }
			@Override public void method_6268() {
				class_1309 target = CorruptedCreatureEntity.this.method_5968();
				if (CorruptedCreatureEntity.this.getPhase() != 0) { CorruptedCreatureEntity.this.field_6189.method_6340(); return; }
				if (!CorruptedCreatureEntity.this.validTarget(target)) { CorruptedCreatureEntity.this.method_5980(null); return; }
				CorruptedCreatureEntity.this.field_6206.method_6226(target, 20F, 20F);
				// Reach is 3.5 blocks flying and 7 ground; squared this gives 12.25 and 49, the
				// same limits startAttack checks.
				double reach = CorruptedCreatureEntity.this.isFlying() ? 3.5 : 7.0;
				if (CorruptedCreatureEntity.this.method_5858(target) < reach * reach && CorruptedCreatureEntity.this.method_6057(target)) CorruptedCreatureEntity.this.startAttack(target);
				else if (CorruptedCreatureEntity.this.field_6012 % 10 == 0) {
					if (CorruptedCreatureEntity.this.isFlying()) CorruptedCreatureEntity.this.field_6189.method_6337(target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 1.15);
					else CorruptedCreatureEntity.this.field_6189.method_6335(target, 1.1);
				}
			}
		});
		// Flyers get a random hover goal instead of ground wandering, tried with a 1-in-40 chance
		// on each check and only while idle with no target.
		if (this.isFlying()) this.field_6201.method_6277(5, new class_1352() {
			private class_243 point; private int until;
			{ this.method_6265(EnumSet.of(class_1352.class_4134.field_18405)); }
			@Override public boolean method_6264() {
				if (CorruptedCreatureEntity.this.getPhase() != 0 || CorruptedCreatureEntity.this.method_5968() != null || CorruptedCreatureEntity.this.field_5974.method_43048(40) != 0) return false;
				// Offset is -4 to +4 on X and Z and -0.5 to +1.5 on Y from the current position.
				this.point = CorruptedCreatureEntity.this.method_19538().method_1031(CorruptedCreatureEntity.this.field_5974.method_43058() * 8.0 - 4.0, CorruptedCreatureEntity.this.field_5974.method_43058() * 2.0 - 0.5, CorruptedCreatureEntity.this.field_5974.method_43058() * 8.0 - 4.0);
				// Shifts the bounding box by the offset and accepts the point only if that space
				// is empty.
				return CorruptedCreatureEntity.this.method_37908().method_8587(CorruptedCreatureEntity.this, CorruptedCreatureEntity.this.method_5829().method_997(this.point.method_1020(CorruptedCreatureEntity.this.method_19538())));
			}
			// Gives up after 80 ticks even if navigation has not finished.
			@Override public void method_6269() { CorruptedCreatureEntity.this.field_6189.method_6337(this.point.field_1352, this.point.field_1351, this.point.field_1350, 0.8); this.until = CorruptedCreatureEntity.this.field_6012 + 80; }
			@Override public boolean method_6266() { return CorruptedCreatureEntity.this.getPhase() == 0 && CorruptedCreatureEntity.this.method_5968() == null && !CorruptedCreatureEntity.this.field_6189.method_6357() && CorruptedCreatureEntity.this.field_6012 < this.until; }
			@Override public void method_6270() { CorruptedCreatureEntity.this.field_6189.method_6340(); }
		});
		else this.field_6201.method_6277(5, new class_1394(this, 0.7) {
			// Ground wandering is limited to the idle phase so it never competes with an attack.
			@Override public boolean method_6264() { return CorruptedCreatureEntity.this.getPhase() == 0 && super.method_6264(); }
		});
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8F));
		this.field_6201.method_6277(7, new class_1376(this));
		// Retaliates when hurt, but not against other corrupted creatures or MammothEntity.
		this.field_6185.method_6277(1, new class_1399(this, CorruptedCreatureEntity.class, MammothEntity.class));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
		this.field_6185.method_6277(3, new class_1400<>(this, FlyingWhiteEntity.class, true));
	}
	/**
	 * Accepts only players and FlyingWhiteEntity that are alive, not spectators and not teammates;
	 * creative players and players with invulnerable abilities are rejected too.
	 */
	public boolean validTarget(class_1309 target) {
		if (target == null || !target.method_5805() || target.method_7325() || this.method_5722(target)) return false;
		if (target instanceof class_1657 player && (player.method_7337() || player.method_31549().field_7480)) return false;
		return target instanceof class_1657 || target instanceof FlyingWhiteEntity;
	}
	public static class_5132.class_5133 attributes(boolean flying) {
		// The flying variant has less health and damage, a different speed, and zero for the last
		// two attributes.
		return method_26918().method_26868(class_5134.field_23716, flying ? 16.0 : 40.0).method_26868(class_5134.field_23719, flying ? 0.23 : 0.24).method_26868(class_5134.field_23720, 0.35).method_26868(class_5134.field_23721, flying ? 3.0 : 7.0).method_26868(class_5134.field_23717, 24.0).method_26868(class_5134.field_23724, flying ? 0.0 : 4.0).method_26868(class_5134.field_23718, flying ? 0.0 : 0.6);
	}
	public int getPhase() { return this.field_6011.method_12789(PHASE); }
	/**
	 * During telegraph the pose rises as CLOCK falls; ground example: CLOCK 20 gives 0, 10 gives
	 * 0.5, 1 gives 0.95. It is 1 for the whole charge and 0 otherwise.
	 */
	public float attackPose() { return this.getPhase() == 1 ? 1F - this.field_6011.method_12789(CLOCK) / (this.isFlying() ? 12F : 20F) : this.getPhase() == 2 ? 1F : 0F; }
	/**
	 * Phase and clock are always written together, so a phase never starts with a stale count.
	 */
	private void phase(int phase, int ticks) { this.field_6011.method_12778(PHASE, phase); this.field_6011.method_12778(CLOCK, ticks); }
	/**
	 * A purification rest survives sedation; every other phase and all attack state are reset.
	 */
	public void cancelForSedation() { if (this.getPhase() != 4) this.phase(0, 0); this.lockedTarget = null; this.retreatPoint = null; this.chargeHit = false; }
	public boolean startAttack(class_1309 target) {
		// Runs only on the server and only from idle; the squared-distance limits 12.25 and 49
		// equal 3.5 and 7 blocks.
		if (this.method_37908().field_9236 || this.method_5987() || Sedation.controls(this) || this.getPhase() != 0 || !this.validTarget(target) || !this.method_6057(target) || this.method_5858(target) > (this.isFlying() ? 12.25 : 49.0)) return false;
		// The target offset is flattened to the horizontal plane and normalized, so a target
		// straight above yields a zero direction. Telegraph lasts 12 ticks flying and 20 ground,
		// with motion stopped.
		this.lockedTarget = target; this.chargeDirection = target.method_19538().method_1020(this.method_19538()).method_18805(1, 0, 1).method_1029(); this.chargeHit = false; this.field_6189.method_6340(); this.method_18799(class_243.field_1353); this.phase(1, this.isFlying() ? 12 : 20); this.method_5783(CreatureSounds.get(this.voiceSpecies(), "call"), 0.7F, this.method_6017() * 0.85F); return true;
	}
	/**
	 * Routes the AI's melee call into a telegraphed attack; real damage comes only from the super
	 * call made inside the tick.
	 */
	@Override public boolean method_6121(class_1297 entity) { return entity instanceof class_1309 target && this.startAttack(target); }

	@Override public void method_5773() {
		double startX = this.method_23317(), startZ = this.method_23321();
		// Samples the origin genome on the server the first time it is still empty.
		if (!this.method_37908().field_9236 && this.originLoci.isEmpty()) { GenomeCatalog.Result g = GenomeCatalog.sampleCreature(this.voiceSpecies(), this.field_5974, "", ""); this.originLoci = g.loci(); this.originScale = g.bodyScale(); }
		// Gravity is off only for a flyer that is airborne with AI enabled.
		this.method_5875(this.isFlying() && !this.method_5987() && !this.method_24828());
		super.method_5773();
		// Sampled after super so it measures this tick's movement; gait activity is muted during
		// telegraph and purification rest.
		this.groundGait.sample(this, startX, startZ, 1F, !this.isFlying() && this.getPhase() != 1 && this.getPhase() != 4);
		if (this.method_37908().field_9236) return;
		// While sedated, all attack state is wiped every tick and sedation supplies the motion. A
		// purification rest keeps counting down.
		if (Sedation.controls(this)) { this.cancelForSedation(); if (this.getPhase() == 4) { int r = this.field_6011.method_12789(CLOCK) - 1; this.phase(r > 0 ? 4 : 0, Math.max(0, r)); } Sedation.applyMotion(this); return; }
		// With AI disabled, a purification rest still counts down, and any other phase drops
		// straight to idle.
		if (this.method_5987()) { if (this.getPhase() == 4) { int r = this.field_6011.method_12789(CLOCK) - 1; this.phase(r > 0 ? 4 : 0, Math.max(0, r)); } else this.phase(0, 0); this.lockedTarget = null; this.field_6189.method_6340(); return; }
		if (this.method_5968() != null && !this.validTarget(this.method_5968())) this.method_5980(null);
		int phase = this.getPhase(); int clock = this.field_6011.method_12789(CLOCK);
		if (phase == 0) return;
		// CLOCK is lowered here, but the handlers below test the value read before that, so clock
		// <= 1 marks a phase's last tick.
		this.field_6011.method_12778(CLOCK, Math.max(0, clock - 1));
		// Telegraph holds the creature still, and a flyer also loses vertical motion. On its last
		// tick a lost target gives a 25-tick recovery; a flyer bites if within 3.5 blocks and
		// visible, applies an 80-tick effect unless the target already has the other one, then
		// retreats 4 blocks back and 1.5 up for 40 ticks; a ground creature starts a 12-tick
		// charge.
		if (phase == 1) { this.field_6189.method_6340(); this.method_18800(0, this.isFlying() ? 0 : this.method_18798().field_1351, 0); if (clock <= 1) { if (!this.validTarget(this.lockedTarget)) { this.phase(3, 25); return; } if (this.isFlying()) { if (this.method_5858(this.lockedTarget) <= 12.25 && this.method_6057(this.lockedTarget) && super.method_6121(this.lockedTarget) && !this.lockedTarget.method_6059(class_1294.field_5907)) this.lockedTarget.method_6092(new class_1293(class_1294.field_5911, 80, 0)); this.retreatPoint = this.method_19538().method_1020(this.chargeDirection.method_1021(4.0)).method_1031(0, 1.5, 0); this.phase(3, 40); } else this.phase(2, 12); } }
		else if (phase == 2) { this.field_6189.method_6340(); class_243 step = this.chargeDirection.method_1021(0.55); if (!this.method_37908().method_8587(this, this.method_5829().method_18804(step).method_1011(1.0E-3))) { this.method_18800(0, this.method_18798().field_1351, 0); this.phase(3, 30); return; } this.method_36456((float)(class_3532.method_15349(this.chargeDirection.field_1350, this.chargeDirection.field_1352) * 57.2957763671875) - 90F); this.method_5636(this.method_36454()); this.method_5847(this.method_36454()); this.method_18800(step.field_1352, this.method_18798().field_1351, step.field_1350); if (!this.chargeHit && this.validTarget(this.lockedTarget) && this.method_5858(this.lockedTarget) < 9.0 && this.method_6057(this.lockedTarget)) { this.chargeHit = super.method_6121(this.lockedTarget); if (this.chargeHit) this.lockedTarget.method_6005(0.8, -this.chargeDirection.field_1352, -this.chargeDirection.field_1350); }
			// The charge moves 0.55 blocks a tick along chargeDirection, about 6.6 blocks over 12
			// ticks. A blocked step ends it early with a 30-tick recovery, and a hit within 3
			// blocks (squared 9) is dealt once with knockback. Reaching the last tick also ends in
			// a 30-tick recovery.
			if (clock <= 1) { this.method_18800(0, this.method_18798().field_1351, 0); this.phase(3, 30); } }
		else { if (phase == 4 || !this.isFlying()) { this.field_6189.method_6340(); this.method_18800(0, this.isFlying() ? 0 : this.method_18798().field_1351, 0); }
			else if (this.retreatPoint != null && this.field_6012 % 10 == 0) this.field_6189.method_6337(this.retreatPoint.field_1352, this.retreatPoint.field_1351, this.retreatPoint.field_1350, 1.0);
			// Recovery and rest hold ground creatures still, while flying recovery re-paths to
			// retreatPoint every 10 ticks. When the clock runs out the creature returns to idle
			// and clears the retreat point and locked target.
			if (clock <= 1) { this.phase(0, 0); this.retreatPoint = null; this.lockedTarget = null; } }
	}
	/**
	 * Does nothing unless the world is a server world.
	 */
	private void particles(class_2400 type, int n) { if (this.method_37908() instanceof class_3218 w) w.method_14199(type, this.method_23317(), this.method_23323(0.6), this.method_23321(), n, 0.25, 0.2, 0.25, 0.01); }

	/**
	 * Flyers skip inherited gravity movement: input is applied with 0.045 acceleration, the entity
	 * moves, and velocity is multiplied by 0.91 each tick.
	 */
	@Override public void method_6091(class_243 input) { if (this.isFlying() && !this.method_5987()) { if (this.method_5787()) { this.method_5724(0.045F, input); this.method_5784(class_1313.field_6308, this.method_18798()); this.method_18799(this.method_18798().method_1021(0.91)); } this.method_29242(false); } else super.method_6091(input); }
	/**
	 * Fall handling is skipped entirely for flyers.
	 */
	@Override protected void method_5623(double y, boolean g, class_2680 s, class_2338 p) { if (!this.isFlying()) super.method_5623(y, g, s, p); }

	@Override public boolean isCorrupted() { return true; }
	@Override public int purificationSteps() { return this.field_6011.method_12789(PURIFIED); }
	@Override public boolean purifyDose() {
		// Refused on the client, when dead, or during a rest, so doses cannot stack within one
		// 40-tick rest.
		if (this.method_37908().field_9236 || !this.method_5805() || this.getPhase() == 4) return false;
		// Doses taken at 0 and at 1 steps each start a 40-tick rest; the dose taken at 2 steps
		// transforms.
		if (this.purificationSteps() < 2) {
			this.field_6011.method_12778(PURIFIED, this.purificationSteps() + 1); this.phase(4, 40); this.field_6189.method_6340(); this.method_18799(class_243.field_1353);
			this.particles(class_2398.field_11211, 8); return true;
		}
		// The flyer becomes a lantern moth and the ground creature a hornback beast.
		ModularAnimalEntity result = (this.isFlying() ? ModEntities.LANTERN_MOTH : ModEntities.HORNBACK_BEAST).method_5883(this.method_37908());
		if (result == null) return false;
		result.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
		// If the new body does not fit, nothing changes and steps stay at 2, so a later dose
		// retries.
		if (!this.method_37908().method_8587(this, result.method_5829())) return false;
		if (this.originLoci.isEmpty()) { GenomeCatalog.Result g = GenomeCatalog.sampleCreature(this.voiceSpecies(), this.field_5974, "", ""); this.originLoci = g.loci(); this.originScale = g.bodyScale(); }
		// Only the loci and scale carry over; the remaining genome strings are empty and the last
		// value is 1.
		result.setGenome(new GenomeCatalog.Result(this.originLoci, "", "", "", this.originScale, 1F));
		// Voice data is copied through a temporary compound written with this entity's UUID.
		class_2487 voiceData = new class_2487(); this.voice().write(voiceData, this.method_5667()); result.voice().read(voiceData);
		// Carries name, name visibility and AI-disabled state, makes the result persistent, and
		// sets its health to the lower of this health and its maximum.
		result.method_5665(this.method_5797()); result.method_5880(this.method_5807()); result.method_5977(this.method_5987()); result.method_5971(); result.method_6033(Math.min(result.method_6063(), this.method_6032()));
		for (String tag : this.method_5752()) result.method_5780(tag);
		// A failed spawn leaves this creature in place and reports no effect.
		if (!this.method_37908().method_8649(result)) return false;
		PurificationRewards042.reward(result, this, this.voiceSpecies(), false);
		// The corrupted creature is discarded only after the reward has been handed out.
		this.particles(class_2398.field_11211, 16); this.method_31472(); return true;
	}

	public String originGenome() { return this.originLoci; }
	/**
	 * Recreates the voice if the field is null.
	 */
	@Override public CreatureVoice voice() { if (this.voice == null) this.voice = new CreatureVoice(); return this.voice; }
	@Override public String voiceSpecies() { return this.isFlying() ? "lantern_moth" : "hornback_beast"; }
	@Override public float method_6017() { return this.voice().pitch(this.method_5667(), 1F, false, -0.1F); }
	@Override protected class_3414 method_5994() { return CreatureSounds.get(this.voiceSpecies(), "ambient"); }
	@Override protected class_3414 method_6011(class_1282 source) { return CreatureSounds.get(this.voiceSpecies(), "hurt"); }
	@Override protected class_3414 method_6002() { return CreatureSounds.get(this.voiceSpecies(), "death"); }

	/**
	 * Rest time is saved only during phase 4; other phases are not stored, so a reloaded creature
	 * starts idle.
	 */
	@Override public void method_5652(class_2487 t) { super.method_5652(t); t.method_10582("OriginGenome", this.originLoci); t.method_10548("OriginScale", this.originScale); t.method_10569("PurificationSteps", this.purificationSteps()); t.method_10569("PurificationRest", this.getPhase() == 4 ? this.field_6011.method_12789(CLOCK) : 0); this.voice().write(t, this.method_5667()); }
	/**
	 * Loaded values are clamped: scale to 0.82 to 1.24 (non-finite becomes 1), steps to 0 to 2,
	 * and rest to 0 to 40, where 0 means idle.
	 */
	@Override public void method_5749(class_2487 t) { super.method_5749(t); this.originLoci = t.method_10558("OriginGenome"); float scale = t.method_10583("OriginScale"); this.originScale = Float.isFinite(scale) ? class_3532.method_15363(scale, 0.82F, 1.24F) : 1F; this.field_6011.method_12778(PURIFIED, class_3532.method_15340(t.method_10550("PurificationSteps"), 0, 2)); this.voice().read(t); int rest = class_3532.method_15340(t.method_10550("PurificationRest"), 0, 40); this.phase(rest > 0 ? 4 : 0, rest); }
}
