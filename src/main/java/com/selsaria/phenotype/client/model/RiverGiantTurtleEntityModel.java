/*
 * Defines and poses the river giant turtle model. getTexturedModelData builds a part tree under
 * one "turtle" root: the body carries the neck, head, tail and three overlay groups, while the
 * four legs hang directly off the root, so the body's bob and tilt never move them. The
 * constructor looks those parts up under the same names and parents, so the two must stay in step.
 * Each frame method_2819 sets angles from land or swim motion, then applies body scale and
 * allele-driven visibility and lengths, and method_2828 draws the whole tree from the root.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public final class RiverGiantTurtleEntityModel extends class_583<RiverGiantTurtleEntity> {
	public static final class_5601 LAYER = new class_5601(new class_2960("genome_phenotype", "river_giant_turtle"), "main");
	/**
	 * Parts are cached here so that posing each frame needs no name lookups; moss, terraces and
	 * markings are overlay groups whose visibility follows the entity's alleles.
	 */
	private final class_630 turtle, body, neck, head, tail, frontLeft, frontRight, rearLeft, rearRight;
	private final class_630 moss, terraces, markings;

	/**
	 * Each lookup must use the parent the layout gave that part: neck, tail and the overlays
	 * belong to body, head belongs to neck, and the legs belong to turtle.
	 */
	public RiverGiantTurtleEntityModel(class_630 root) {
		turtle = root.method_32086("turtle");
		body = turtle.method_32086("body");
		neck = body.method_32086("neck");
		head = neck.method_32086("head");
		tail = body.method_32086("tail");
		moss = body.method_32086("moss");
		terraces = body.method_32086("terraces");
		markings = body.method_32086("markings");
		frontLeft = turtle.method_32086("front_left");
		frontRight = turtle.method_32086("front_right");
		rearLeft = turtle.method_32086("rear_left");
		rearRight = turtle.method_32086("rear_right");
	}

	public static class_5607 getTexturedModelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		// The root part has no cubes and an identity transform; it exists so that one scale set on
		// it in method_2819 resizes every part together.
		class_5610 turtle = root.method_32117("turtle", class_5606.method_32108(), class_5603.field_27701);
		// The pivot height of 17 is repeated in method_2819, which rebuilds body.field_3656 from
		// 17 each frame instead of adding to it.
		class_5610 body = turtle.method_32117("body", class_5606.method_32108()
				.method_32101(0, 0).method_32097(-10, -5, -8, 20, 7, 17)
				.method_32101(0, 24).method_32097(-8, 1.5F, -6.5F, 16, 3, 14)
				.method_32101(0, 41).method_32097(-8.5F, -8, -7, 17, 4, 15), class_5603.method_32090(0, 17, 1));
		class_5610 neck = body.method_32117("neck", class_5606.method_32108()
				.method_32101(64, 0).method_32097(-3, -3, -8, 6, 5, 9), class_5603.method_32090(0, -2, -7));
		neck.method_32117("head", class_5606.method_32108()
				.method_32101(64, 15).method_32097(-4, -3.5F, -7, 8, 6, 8)
				.method_32101(64, 29).method_32097(-3, -1.5F, -11, 6, 3, 5)
				.method_32101(86, 15).method_32097(-4.8F, -2.5F, -3, 1, 2, 3)
				.method_32101(86, 15).method_32097(3.8F, -2.5F, -3, 1, 2, 3), class_5603.method_32090(0, 0, -7));
		body.method_32117("tail", class_5606.method_32108()
				.method_32101(90, 0).method_32097(-2.5F, -2, 0, 5, 4, 10)
				.method_32101(90, 14).method_32097(-1.5F, -1, 8, 3, 3, 7), class_5603.method_32090(0, -1, 8));
		// The overlays pivot at the body origin, so their cubes sit in body space; method_2819
		// only toggles them and adds a slight breathing tilt.
		body.method_32117("moss", class_5606.method_32108()
				.method_32101(64, 39).method_32097(-8.8F, -8.6F, -4, 4.5F, 1.2F, 5)
				.method_32101(64, 39).method_32097(2, -8.6F, 0, 5.8F, 1.2F, 4.5F)
				.method_32101(64, 46).method_32097(-1.5F, -8.6F, -6.5F, 4.2F, 1.2F, 3.5F), class_5603.field_27701);
		body.method_32117("terraces", class_5606.method_32108()
				.method_32101(0, 60).method_32097(-6.5F, -10.5F, -4.5F, 13, 2.5F, 10)
				.method_32101(0, 73).method_32097(-4, -12.5F, -2.5F, 8, 2, 6), class_5603.field_27701);
		body.method_32117("markings", class_5606.method_32108()
				.method_32101(32, 60).method_32097(-10.4F, -4, -3, 0.7F, 3, 5)
				.method_32101(32, 60).method_32097(9.7F, -4, 1, 0.7F, 3, 5), class_5603.field_27701);
		addLeg(turtle, "front_left", -8.8F, 18, -6.8F, true);
		addLeg(turtle, "front_right", 8.8F, 18, -6.8F, false);
		addLeg(turtle, "rear_left", -8.8F, 18, 7, true);
		addLeg(turtle, "rear_right", 8.8F, 18, 7, false);
		// The texture is 128 by 96, and every UV offset above must fit inside it.
		return class_5607.method_32110(data, 128, 96);
	}

	/**
	 * Adds one leg under the root part with an upper box and a wider foot box, pivoting at the
	 * given point.
	 */
	private static void addLeg(class_5610 turtle, String name, float x, float y, float z, boolean left) {
		// The foot is 5 wide, so left feet span x from -5 to 0 and right feet from 0 to 5; with
		// left legs at x -8.8 and right legs at 8.8, both feet flare away from the shell.
		float footX = left ? -5 : 0;
		turtle.method_32117(name, class_5606.method_32108()
				.method_32101(96, 25).method_32097(-2.5F, -1, -3, 5, 5, 6)
				.method_32101(96, 36).method_32097(footX, 2.8F, -4.5F, 5, 2.5F, 7), class_5603.method_32090(x, y, z));
	}

	@Override
	public void method_2819(RiverGiantTurtleEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
		// Water contact switches every branch below between paddling and walking.
		boolean swimming = entity.method_5799();
		float landMovement = CreatureMotion.activity(limbDistance, 1.35F);
		float swimMovement = CreatureMotion.horizontalActivity(entity, 0.16F);
		// In water, movement is the larger of swim activity and 35% of land activity; for example,
		// swim 0.2 and land 1 give max(0.2, 0.35) = 0.35.
		float movement = swimming ? Math.max(swimMovement, landMovement * 0.35F) : landMovement;
		// Swimming advances on age time, at a rate of 0.38 at rest up to 0.83 at full swim
		// activity, so the limbs keep paddling slowly while still; on land the phase follows the
		// walk cycle.
		float phase = swimming ? animationProgress * (0.38F + swimMovement * 0.45F) : limbAngle * 0.62F;
		float stride = class_3532.method_15362(phase) * (swimming ? 0.46F : 0.34F) * movement;
		// Diagonal pairs share a sign, giving a trot-like gait: on land at phase 0 with movement
		// 1, front-left and rear-right pitch to 0.34 and the other two to -0.34.
		frontLeft.field_3654 = stride;
		rearRight.field_3654 = stride;
		frontRight.field_3654 = rearLeft.field_3654 = -stride;
		// The paddle uses the sine of the same phase, a quarter cycle off the stride cosine, so
		// the limbs sweep sideways while they swing; the two sides mirror each other, and the
		// paddle is zero on land.
		float paddle = swimming ? class_3532.method_15374(phase) * 0.23F * movement : 0;
		frontLeft.field_3675 = rearLeft.field_3675 = paddle;
		frontRight.field_3675 = rearRight.field_3675 = -paddle;
		// Turn lag is subtracted from body roll and from neck, head and tail yaw, each with its
		// own weight, with the tail largest at 0.48, so the rear trails the front in a turn.
		float turnLag = CreatureMotion.turnInertia(entity, 0.16F);
		float breathe = class_3532.method_15374(animationProgress * (swimming ? 0.14F : 0.08F));
		// On land an extra bob at twice the stride frequency gives two dips per gait cycle.
		body.field_3656 = 17 + breathe * (swimming ? 0.14F : 0.1F) + (swimming ? 0 : class_3532.method_15362(phase * 2) * 0.12F * movement);
		body.field_3654 = swimming ? -0.055F : 0;
		body.field_3674 = -turnLag * (swimming ? 0.28F : 0.12F);
		neck.field_3654 = breathe * 0.04F - (swimming ? 0.035F : 0);
		neck.field_3675 = -turnLag * 0.1F;
		// An idle head wander driven by the tick count reaches at most 0.09 rad when still and
		// fades out as movement approaches 1.
		float curious = (1 - movement) * class_3532.method_15374(entity.field_6012 * 0.065F) * 0.09F;
		// 0.017453292 converts degrees to radians, and the clamps limit how far the look angles
		// reach the head; a 40 degree yaw gives 0.698 rad, which is clamped to 0.48.
		head.field_3654 = class_3532.method_15363(headPitch * 0.017453292F, -0.28F, 0.28F) + breathe * 0.02F;
		head.field_3675 = class_3532.method_15363(headYaw * 0.017453292F, -0.48F, 0.48F) + curious - turnLag * 0.16F;
		head.field_3674 = CreatureMotion.pulse(entity.field_6012, 109, 4) * 0.026F;
		tail.field_3654 = swimming ? -0.08F + class_3532.method_15374(phase - 0.65F) * 0.13F * movement : 0;
		tail.field_3675 = class_3532.method_15374(animationProgress * 0.09F) * (0.06F + movement * 0.08F) - turnLag * 0.48F;
		// The body scale is applied on all three axes of the root, so the legs grow with the
		// shell.
		float scale = entity.getBodyScale();
		turtle.field_37938 = scale;
		turtle.field_37939 = turtle.field_37940 = scale;
		// Neck length stretches only the z axis, the direction the neck boxes extend toward -z,
		// and x and y are reset to 1 every frame.
		neck.field_37940 = entity.getNeckLength();
		neck.field_37938 = neck.field_37939 = 1;
		head.field_3665 = true;
		// Visibility is forced on each frame, and the tucked allele shortens the head to 76% along
		// z.
		head.field_37940 = entity.hasAllele("head", "tucked") ? 0.76F : 1;
		head.field_37938 = head.field_37939 = 1;
		// The overlays are rechecked against alleles every frame, so a change in alleles shows at
		// once.
		moss.field_3665 = entity.hasAllele("covering", "mossy");
		terraces.field_3665 = entity.hasAllele("back", "terraced");
		markings.field_3665 = entity.hasAllele("markings", "river_striped");
		// A long tail is stretched to 1.2 along z; every other tail is shortened to 0.74.
		tail.field_37940 = entity.hasAllele("tail", "long") ? 1.2F : 0.74F;
		tail.field_37938 = tail.field_37939 = 1;
		// The overlay breathing tilt is applied only while the overlay is shown and is zero
		// otherwise.
		moss.field_3654 = entity.hasAllele("covering", "mossy") ? breathe * 0.012F : 0;
		terraces.field_3654 = entity.hasAllele("back", "terraced") ? breathe * 0.008F : 0;
	}

	/**
	 * Drawing from the turtle root renders every child with the angles, scales and visibility set
	 * in method_2819.
	 */
	@Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		turtle.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}
}
