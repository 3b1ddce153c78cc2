/*
 * A large turtle creature whose genome string, body scale and neck length live in synced tracked
 * data. Body scale drives its hitbox, voice pitch and gait sampling. On its first server tick it
 * sets its home to its current block and samples a genome from GenomeCatalog. Breeding seeds the
 * child with one allele from a random parent and blends both parents' voices. Care interactions
 * run before default interaction. Loading restores genome, voice and care and marks the home as
 * assigned.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1341;
import net.minecraft.class_1352;
import net.minecraft.class_1481;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class RiverGiantTurtleEntity extends class_1481 implements DesignedCreature, GroundWalker {
	/**
	 * Sampled after each tick with the pre-tick position, and read back as gait phase and
	 * activity.
	 */
	private final MeasuredGroundGait groundGait = new MeasuredGroundGait();

	@Override
	public float getGroundGaitPhase(float partialTick) {
		return groundGait.phase(partialTick);
	}

	@Override
	public float getGroundGaitActivity(float partialTick) {
		return groundGait.activity(partialTick);
	}

	@Override
	public boolean method_5640(double distanceSquared) {
		return CreatureVisibility.visible(this, distanceSquared);
	}

	private CreatureVoice voice = new CreatureVoice();
	private CreatureCare care = new CreatureCare();
	/**
	 * A synced care pose byte that starts at 0 and is reset to 0 on load.
	 */
	private static final class_2940<Byte> CARE_POSE = class_2945.method_12791(RiverGiantTurtleEntity.class, class_2943.field_13319);

	@Override
	public CreatureVoice voice() {
		// Field initializers run only after the superclass constructor, so an early call could see
		// null. The getter creates the instance on demand.
		if (this.voice == null) this.voice = new CreatureVoice();
		return this.voice;
	}

	@Override
	public CreatureCare care() {
		if (this.care == null) this.care = new CreatureCare();
		return this.care;
	}

	@Override
	public String voiceSpecies() { return "river_giant_turtle"; }

	@Override
	public byte getCarePose() {
		return this.field_6011.method_12789(CARE_POSE);
	}

	@Override
	public void setCarePose(byte pose) {
		this.field_6011.method_12778(CARE_POSE, pose);
	}

	@Override
	public float method_6017() {
		// Pitch depends on UUID, body scale and baby state, lowered by 0.025 while the water check
		// holds.
		float pitch = this.voice().pitch(
			this.method_5667(),
			this.getBodyScale(),
			this.method_6109(),
			this.method_5799() ? -0.025F : 0.0F
		);
		return pitch;
	}

	@Override
	public int method_5970() {
		return 360;
	}

	@Override
	protected class_3414 method_5994() {
		return CreatureSounds.get(this.voiceSpecies(), "ambient");
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return CreatureSounds.get(this.voiceSpecies(), "hurt");
	}

	@Override
	protected class_3414 method_6002() {
		return CreatureSounds.get(this.voiceSpecies(), "death");
	}

	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		class_1269 careResult = this.care().interact(this, this, player, hand);
		// Any result other than pass ends the interaction; only pass falls through to the default.
		if (careResult != class_1269.field_5811) return careResult;
		return super.method_5992(player, hand);
	}

	private static final class_2940<String> GENOME_LOCI = class_2945.method_12791(RiverGiantTurtleEntity.class, class_2943.field_13326);
	private static final class_2940<Float> BODY_SCALE = class_2945.method_12791(RiverGiantTurtleEntity.class, class_2943.field_13320);
	private static final class_2940<Float> NECK_LENGTH = class_2945.method_12791(RiverGiantTurtleEntity.class, class_2943.field_13320);

	private boolean genomeInitialized;
	private boolean homeAssigned;

	public RiverGiantTurtleEntity(class_1299<? extends RiverGiantTurtleEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	public static class_5132.class_5133 createRiverGiantTurtleAttributes() {
		return method_26828()
			.method_26868(class_5134.field_23716, 36.0D)
			.method_26868(class_5134.field_23719, 0.20D)
			.method_26868(class_5134.field_23718, 0.70D)
			.method_26868(class_5134.field_23717, 20.0D);
	}

	@Override
	protected void method_5693() {
		super.method_5693();
		// Defaults of empty loci and scale 1 stay in place until a genome is set or loaded.
		this.field_6011.method_12784(CARE_POSE, (byte)0);
		this.field_6011.method_12784(GENOME_LOCI, "");
		this.field_6011.method_12784(BODY_SCALE, 1F);
		this.field_6011.method_12784(NECK_LENGTH, 1F);
	}

	@Override
	public void method_5773() {
		// Position is captured before super.tick so the gait can measure this tick's horizontal
		// movement.
		double previousX = this.method_23317();
		double previousZ = this.method_23321();
		// Runs once, on the server only, because homeAssigned stays set afterwards and is also set
		// on load.
		if (!this.method_37908().field_9236 && !this.homeAssigned) { this.method_6683(this.method_24515()); this.homeAssigned=true; }
		if (!this.method_37908().field_9236 && !this.genomeInitialized) this.randomizeGenome();
		super.method_5773();
		groundGait.sample(this, previousX, previousZ, this.getBodyScale() * (this.method_6109() ? .55F : 1F), true);
	}

	public void randomizeGenome() {
		// The guard keeps an existing genome from being resampled.
		if (!this.genomeInitialized) this.setGenome(GenomeCatalog.sampleRiverTurtle(this.method_6051()));
	}

	public void setGenome(GenomeCatalog.Result genome) {
		this.field_6011.method_12778(GENOME_LOCI, genome.loci());
		this.field_6011.method_12778(BODY_SCALE, genome.bodyScale());
		this.field_6011.method_12778(NECK_LENGTH, genome.neckLength());
		this.genomeInitialized = true;
		// Size is recomputed because the dimensions depend on body scale.
		this.method_18382();
	}

	public String getGenomeLoci() { return this.field_6011.method_12789(GENOME_LOCI); }

	public boolean hasAllele(String locusId, String alleleId) {
		// A plain substring test for "locus:allele" in the loci string.
		return this.getGenomeLoci().contains(locusId + ":" + alleleId);
	}

	public float getBodyScale() {
		// Clamped to 0.94..1.15, so a stored 1.3 reads as 1.15.
		return class_3532.method_15363(this.field_6011.method_12789(BODY_SCALE), 0.94F, 1.15F);
	}

	public float getNeckLength() {
		return class_3532.method_15363(this.field_6011.method_12789(NECK_LENGTH), 1.00F, 1.22F);
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 mate) {
		// If the mate is another kind of creature, the child keeps no genome here and samples one
		// on its own first tick.
		RiverGiantTurtleEntity child = ModEntities.RIVER_GIANT_TURTLE.method_5883(world);
		if (child != null && mate instanceof RiverGiantTurtleEntity other) {
			this.randomizeGenome();
			other.randomizeGenome();
			// One parent is picked by coin flip, and an allele sampled from its loci is passed to
			// GenomeCatalog for the child.
			RiverGiantTurtleEntity root = this.field_5974.method_43056() ? this : other;
			GenomeCatalog.SampledAllele catchableAllele = GenomeCatalog.sampledRiverTurtleAllele(root.getGenomeLoci(), this.field_5974);
			child.setGenome(GenomeCatalog.sampleRiverTurtle(this.field_5974, catchableAllele.locus(), catchableAllele.allele()));

			// Child voice is inherited from both parents with a small random offset.
			child.voice().inherit(
				this.voice(), this.method_5667(),
				other.voice(), other.method_5667(),
				(this.field_5974.method_43057() - .5F) * .04F
			);
		}
		return child;
	}

	@Override
	protected void method_5959() {
		super.method_5959();
		// Every goal of that type is removed, then one is added at priority 1 with speed 1.0.
		this.field_6201.method_35113(goal -> goal instanceof class_1341);
		this.field_6201.method_6277(1, new class_1341(this, 1.0D));
	}

	@Override
	public class_238 method_5830() {
		// The box grows by 0.85, 0.45 and 1.15 on x, y and z.
		return this.method_5829().method_1009(0.85D, 0.45D, 1.15D);
	}

	@Override
	public class_4048 method_18377(class_4050 pose) {
		// Babies use 0.55 of the scale. An adult at 1.0 is 2.25 by 1.20, while a baby at 1.15
		// (factor 0.6325) is about 1.42 by 0.76.
		float scale = this.getBodyScale() * (this.method_6109() ? .55F : 1F);
		return class_4048.method_18385(2.25F * scale, 1.20F * scale);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		this.voice().read(nbt);
		this.care().read(nbt);
		this.setCarePose((byte)0);
		// Prevents the first tick from moving the home to the current position.
		this.homeAssigned=true;
		this.field_6011.method_12778(GENOME_LOCI, nbt.method_10558("GenomeLoci"));
		this.field_6011.method_12778(BODY_SCALE, nbt.method_10545("BodyScale") ? nbt.method_10583("BodyScale") : 1F);
		this.field_6011.method_12778(NECK_LENGTH, nbt.method_10545("NeckLength") ? nbt.method_10583("NeckLength") : 1F);
		// A saved non-empty genome counts as initialised even without the flag, so it is never
		// resampled.
		this.genomeInitialized = nbt.method_10577("GenomeInitialized") || !this.getGenomeLoci().isEmpty();
		this.method_18382();
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		this.voice().write(nbt, this.method_5667());
		this.care().write(nbt);
		nbt.method_10582("GenomeLoci", this.getGenomeLoci());
		// The written values are already clamped by the getters.
		nbt.method_10548("BodyScale", this.getBodyScale());
		nbt.method_10548("NeckLength", this.getNeckLength());
		nbt.method_10556("GenomeInitialized", this.genomeInitialized);
	}
}
