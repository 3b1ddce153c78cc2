/*
 * Defines a breedable elk whose size comes from a genome held in synced tracker fields, which
 * method_5693 registers with defaults. On the server, a genome is sampled on the first tick if
 * none exists yet. setGenome and method_5749 write the loci, body scale and neck length, then call
 * method_18382, and method_18377 turns the clamped values into dimensions. The ground gait is
 * sampled after each super tick, using the position captured before it. Breeding passes one allele
 * picked from a random parent to the child, along with a blended voice.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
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

public final class IceElkEntity extends class_1429 implements DesignedCreature, GroundWalker {
	/**
	 * This is sampled in method_5773 and read through the GroundWalker getters.
	 */
	private final MeasuredGroundGait groundGait = new MeasuredGroundGait();
	private CreatureVoice voice = new CreatureVoice();
	private CreatureCare care = new CreatureCare();
	/**
	 * The care pose is synced as a byte, and method_5749 resets it to 0 on every load.
	 */
	private static final class_2940<Byte> CARE_POSE = class_2945.method_12791(
		IceElkEntity.class,
		class_2943.field_13319
	);
	/**
	 * Both the breeding-item test in method_6481 and the priority-4 goal use this ingredient.
	 */
	private static final class_1856 FOOD = class_1856.method_8091(class_1802.field_16998, class_1802.field_8279, class_1802.field_17528);
	/**
	 * hasAllele matches loci entries of the form "locus:allele" by substring.
	 */
	private static final class_2940<String> GENOME_LOCI = class_2945.method_12791(
		IceElkEntity.class,
		class_2943.field_13326
	);
	/**
	 * The raw value is stored here, and getBodyScale bounds it to 0.88..1.14 when read.
	 */
	private static final class_2940<Float> BODY_SCALE = class_2945.method_12791(
		IceElkEntity.class,
		class_2943.field_13320
	);
	private static final class_2940<Float> NECK_LENGTH = class_2945.method_12791(
		IceElkEntity.class,
		class_2943.field_13320
	);

	/**
	 * This flag is not synced; it blocks repeat sampling through randomizeGenome.
	 */
	private boolean genomeInitialized;

	@Override public float getGroundGaitPhase(float tickDelta) { return groundGait.phase(tickDelta); }
	@Override public float getGroundGaitActivity(float tickDelta) { return groundGait.activity(tickDelta); }

	@Override public boolean method_5640(double distance) { return CreatureVisibility.visible(this, distance); }
	/**
	 * Voice and care are not final, so both accessors recreate them whenever they are null.
	 */
	@Override public CreatureVoice voice() {
		if (voice == null) voice = new CreatureVoice();
		return voice;
	}
	@Override public CreatureCare care() {
		if (care == null) care = new CreatureCare();
		return care;
	}
	@Override public String voiceSpecies() { return "ice_elk"; }
	@Override public byte getCarePose() { return field_6011.method_12789(CARE_POSE); }
	@Override public void setCarePose(byte carePose) { field_6011.method_12778(CARE_POSE, carePose); }
	@Override public boolean method_32316() { return false; }
	/**
	 * The pitch comes from this entity's method_5667, its body scale and the method_6109 flag.
	 */
	@Override public float method_6017() { return voice().pitch(method_5667(), getBodyScale(), method_6109(), 0.0f); }
	public int method_5970() { return 240; }

	@Override
	protected class_3414 method_5994() {
		return CreatureSounds.get(voiceSpecies(), "ambient");
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return CreatureSounds.get(voiceSpecies(), "hurt");
	}

	@Override
	protected class_3414 method_6002() {
		return CreatureSounds.get(voiceSpecies(), "death");
	}


	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		// Care handling runs first, and the super interaction is used only when care returns
		// field_5811.
		class_1269 care = care().interact(this, this, player, hand);
		return care != class_1269.field_5811 ? care : super.method_5992(player, hand);
	}

	public IceElkEntity(class_1299<? extends IceElkEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	public static class_5132.class_5133 createIceElkAttributes() {
		return method_26828()
			.method_26868(class_5134.field_23716, 26.0)
			.method_26868(class_5134.field_23719, 0.25)
			.method_26868(class_5134.field_23718, 0.35)
			.method_26868(class_5134.field_23717, 22.0);
	}

	@Override
	protected void method_5693() {
		super.method_5693();
		field_6011.method_12784(CARE_POSE, (byte)0);
		field_6011.method_12784(GENOME_LOCI, "");
		field_6011.method_12784(BODY_SCALE, 1.0f);
		field_6011.method_12784(NECK_LENGTH, 1.0f);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(1, new class_1374(this, 1.18));
		// This goal's distance is 8, its speeds are 1.10 and 1.50, and its targets are filtered by
		// CreatureHabits::threat.
		field_6201.method_6277(1, new class_1338(this, class_1308.class, 8.0f, 1.10, 1.50, CreatureHabits::threat));
		field_6201.method_6277(2, new class_1341(this, 0.90));
		field_6201.method_6277(3, new class_1353(this, 1.0));
		field_6201.method_6277(4, new class_1391(this, 1.05, FOOD, false));
		field_6201.method_6277(5, new class_1394(this, 0.82));
		field_6201.method_6277(5, new CreatureHabits.Herd(this));
		field_6201.method_6277(6, new CreatureHabits.Forage(this, this));
		field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
		field_6201.method_6277(7, new class_1376(this));
	}

	@Override
	public void method_5773() {
		// The position is captured before super ticks, so the gait sample sees this tick's own
		// displacement.
		double startX = method_23317();
		double startZ = method_23321();
		if(!method_37908().field_9236 && !genomeInitialized) randomizeGenome();
		super.method_5773();
		// The method_6109 factor of 0.55 matches the one used in method_18377.
		groundGait.sample(this, startX, startZ, getBodyScale() * (method_6109() ? 0.55f : 1.0f), true);
	}

	public void randomizeGenome() {
		// Because of this guard, repeated calls never replace an existing genome.
		if(genomeInitialized) return;
		setGenome(GenomeCatalog.sampleIceElk(method_6051()));
	}

	public void setGenome(GenomeCatalog.Result result) {
		field_6011.method_12778(GENOME_LOCI, result.loci());
		field_6011.method_12778(BODY_SCALE, result.bodyScale());
		field_6011.method_12778(NECK_LENGTH, result.neckLength());
		genomeInitialized = true;
		// This call follows every write of the size fields that method_18377 reads.
		method_18382();
	}

	public String getGenomeLoci() { return field_6011.method_12789(GENOME_LOCI); }
	public boolean hasAllele(String locusId, String alleleId) {
		return getGenomeLoci().contains(locusId + ":" + alleleId);
	}
	public float getBodyScale() {
		return class_3532.method_15363(field_6011.method_12789(BODY_SCALE), 0.88f, 1.14f);
	}
	public float getNeckLength() {
		return class_3532.method_15363(field_6011.method_12789(NECK_LENGTH), 1.0f, 1.20f);
	}

	public IceElkEntity createChild(class_3218 world, class_1296 entity) {
		IceElkEntity child = ModEntities.ICE_ELK.method_5883(world);
		// Without a child or an elk mate, the child keeps empty loci and samples its own genome on
		// its first server tick.
		if(child != null && entity instanceof IceElkEntity mate) {
			// Both parents are given a genome first, so the chosen parent's loci are never empty.
			randomizeGenome();
			mate.randomizeGenome();
			GenomeCatalog.SampledAllele chosen = GenomeCatalog.sampledIceElkAllele(
				(field_5974.method_43056() ? this : mate).getGenomeLoci(), field_5974
			);
			child.setGenome(GenomeCatalog.sampleIceElk(field_5974, chosen.locus(), chosen.allele()));
			// If method_43057 yields a value in 0..1, the offset spans -0.02..0.02; for example,
			// 0.75 gives 0.01.
			child.voice().inherit(voice(), method_5667(), mate.voice(), mate.method_5667(),
				(field_5974.method_43057() - 0.5f) * 0.04f);
		}
		return child;
	}

	@Override public boolean method_6481(class_1799 stack) { return FOOD.method_8093(stack); }
	@Override public boolean method_6474(class_1429 other) {
		// A partner qualifies only if it is another entity of exactly the same type and super also
		// agrees.
		return other != this && other.method_5864() == method_5864() && super.method_6474(other);
	}

	@Override
	public class_238 method_5830() {
		return method_5829().method_1009(0.70, 0.75, 0.70);
	}

	@Override
	public class_4048 method_18377(class_4050 pose) {
		float scale = getBodyScale() * (method_6109() ? 0.55f : 1.0f);
		// For example, an adult with scale 1.0 and neck 1.2 is 1.32 wide and 2.82 tall, while a
		// method_6109 young elk at scale 1.0 is 0.726 wide.
		return class_4048.method_18385(1.32f * scale, 2.35f * scale * getNeckLength());
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		voice().read(nbt);
		care().read(nbt);
		setCarePose((byte)0);
		field_6011.method_12778(GENOME_LOCI, nbt.method_10558("GenomeLoci"));
		// A missing BodyScale or NeckLength falls back to 1.0.
		field_6011.method_12778(BODY_SCALE, nbt.method_10545("BodyScale") ? nbt.method_10583("BodyScale") : 1.0f);
		field_6011.method_12778(NECK_LENGTH, nbt.method_10545("NeckLength") ? nbt.method_10583("NeckLength") : 1.0f);
		// Any non-empty loci also count as initialized, so randomizeGenome will not overwrite a
		// loaded genome.
		genomeInitialized = nbt.method_10577("GenomeInitialized") || !getGenomeLoci().isEmpty();
		method_18382();
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		voice().write(nbt, method_5667());
		care().write(nbt);
		nbt.method_10582("GenomeLoci", getGenomeLoci());
		// The clamped getters are saved, so out-of-range raw values come back normalized after a
		// save and load.
		nbt.method_10548("BodyScale", getBodyScale());
		nbt.method_10548("NeckLength", getNeckLength());
		nbt.method_10556("GenomeInitialized", genomeInitialized);
	}

	@Override
	public class_1296 method_5613(class_3218 world, class_1296 entity) {
		return createChild(world, entity);
	}

}
