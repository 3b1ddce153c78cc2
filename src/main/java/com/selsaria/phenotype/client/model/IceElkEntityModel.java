/*
 * Builds and animates a jointed ice elk model, with named parts nested under one root so that
 * transforms flow from elk to body, neck, head and antlers. getTexturedModelData describes the
 * geometry, and the constructor looks up the resulting parts by the same names. Each frame,
 * method_2819 sets the part rotations from movement, idle time, turning and an alert flag. It also
 * shows, hides or rescales parts from the entity's alleles and size. method_2828 then draws
 * everything through the root part.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.IceElkEntity;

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

public final class IceElkEntityModel extends class_583<IceElkEntity> {
	public static final class_5601 LAYER = new class_5601(new class_2960("genome_phenotype", "ice_elk"), "main");
	private final class_630 elk, body, neck, head, antlers, winterMane, snowRump, frostMarkings, tail;
	private final class_630 frontLeft, frontRight, rearLeft, rearRight;

	/**
	 * Every name looked up here must match a name given in getTexturedModelData, so a part renamed
	 * in one place has to be renamed in the other. Each lookup goes through the parent the part
	 * was attached to, for example antlers under head under neck under body.
	 */
	public IceElkEntityModel(class_630 root) {
		elk = root.method_32086("elk");
		body = elk.method_32086("body"); neck = body.method_32086("neck"); head = neck.method_32086("head");
		antlers = head.method_32086("antlers"); winterMane = body.method_32086("winter_mane"); snowRump = body.method_32086("snow_rump");
		frostMarkings = body.method_32086("frost_markings"); tail = body.method_32086("tail");
		frontLeft = elk.method_32086("front_left"); frontRight = elk.method_32086("front_right");
		rearLeft = elk.method_32086("rear_left"); rearRight = elk.method_32086("rear_right");
	}

	/**
	 * Texture offsets and box sizes are laid out against the 96 by 64 texture passed on the last
	 * line.
	 */
	public static class_5607 getTexturedModelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		class_5610 elk = root.method_32117("elk", class_5606.method_32108(), class_5603.field_27701);
		class_5610 body = elk.method_32117("body", class_5606.method_32108()
				.method_32101(0, 0).method_32097(-6, -10, -7, 12, 10, 16)
				.method_32101(0, 24).method_32097(-6.5F, -8, 6, 13, 6, 3)
				.method_32101(0, 34).method_32097(-5.5F, -1, -6.5F, 11, 2, 15),
				class_5603.method_32090(0, 14, 1));
		class_5610 neck = body.method_32117("neck", class_5606.method_32108()
				.method_32101(32, 0).method_32097(-3.5F, -10, -3, 7, 11, 6), class_5603.method_32090(0, -7, -7));
		class_5610 head = neck.method_32117("head", class_5606.method_32108()
				.method_32101(0, 50).method_32097(-4.5F, -5, -7, 9, 7, 8)
				.method_32101(30, 50).method_32097(-3.2F, -2, -10, 6.4F, 4, 4)
				.method_32101(50, 50).method_32097(-6.2F, -3.5F, -4.5F, 2, 3, 3)
				.method_32101(50, 50).method_32097(4.2F, -3.5F, -4.5F, 2, 3, 3),
				class_5603.method_32090(0, -9, -5));
		class_5610 antlers = head.method_32117("antlers", class_5606.method_32108(), class_5603.field_27701);
		// The direction sign only mirrors the tines of each antler. With -1 the horizontal tine
		// spans x -7 to 0, and with +1 it spans 0 to 7.
		addAntler(antlers, "left", -3.6F, -5, -4, -1); addAntler(antlers, "right", 3.6F, -5, -4, 1);
		body.method_32117("winter_mane", class_5606.method_32108()
				.method_32101(52, 0).method_32097(-4.1F, -9, -6, 8.2F, 10, 4)
				.method_32101(52, 14).method_32097(-6.3F, -7, -7.3F, 12.6F, 5, 2.2F), class_5603.field_27701);
		body.method_32117("snow_rump", class_5606.method_32108().method_32101(52, 24).method_32097(-6.4F, -8, 6, 12.8F, 6, 3), class_5603.field_27701);
		body.method_32117("frost_markings", class_5606.method_32108()
				.method_32101(52, 34).method_32097(-5.1F, -9.2F, -1.5F, 0.6F, 4.5F, 4)
				.method_32101(52, 34).method_32097(4.5F, -7, 1, 0.6F, 3, 4.5F), class_5603.field_27701);
		body.method_32117("tail", class_5606.method_32108()
				.method_32101(65, 42).method_32097(-1.5F, 0, 0, 3, 4, 4)
				.method_32101(65, 51).method_32097(-2, 3.5F, 2.5F, 4, 4, 3.5F),
				class_5603.method_32090(0, -5, 9));
		// Legs hang from the elk root, not from the body, so body bobbing and tilting in
		// method_2819 leaves them in place.
		addLeg(elk, "front_left", -5, 14, -5); addLeg(elk, "front_right", 5, 14, -5);
		addLeg(elk, "rear_left", -5, 14, 7.5F); addLeg(elk, "rear_right", 5, 14, 7.5F);
		return class_5607.method_32110(data, 96, 64);
	}

	private static void addAntler(class_5610 antlers, String name, float x, float y, float z, float direction) {
		antlers.method_32117(name, class_5606.method_32108()
				.method_32101(72, 0).method_32097(-1, -10, -1, 2, 11, 2)
				.method_32101(80, 0).method_32097(direction < 0 ? -7 : 0, -8, -1, 7, 2, 2)
				.method_32101(80, 5).method_32097(direction < 0 ? -9 : 7, -13, -1, 2, 6, 2)
				.method_32101(88, 5).method_32097(direction < 0 ? -5 : 3, -14, -1, 2, 7, 2)
				.method_32101(88, 15).method_32097(direction < 0 ? -10 : 8, -11, 0, 2, 5, 2),
				class_5603.method_32090(x, y, z));
	}

	/**
	 * The hoof is a child of the leg, so it swings with the leg's rotation.
	 */
	private static void addLeg(class_5610 elk, String name, float x, float y, float z) {
		class_5610 leg = elk.method_32117(name, class_5606.method_32108()
				.method_32101(0, 0).method_32097(-1.5F, 0, -1.5F, 3, 8, 3)
				.method_32101(12, 0).method_32097(-1.9F, 7, -1.9F, 3.8F, 3, 3.8F),
				class_5603.method_32090(x, y, z));
		leg.method_32117("hoof", class_5606.method_32108().method_32101(28, 0).method_32097(-1.6F, 7.6F, -2.1F, 3.2F, 2.4F, 4.2F), class_5603.field_27701);
	}

	@Override
	public void method_2819(IceElkEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
		// Movement scales the stride and body sway, while its complement 1 - movement fades the
		// curious head turn and the ear flick while walking.
		float movement = CreatureMotion.activity(limbDistance, 1.18F);
		float stride = class_3532.method_15362(limbAngle * 0.6662F) * 0.68F * movement;
		float opposite = -stride;
		// Diagonal leg pairs share one swing value: front left with rear right, and front right
		// with rear left.
		frontLeft.field_3654 = stride; rearRight.field_3654 = stride; frontRight.field_3654 = opposite; rearLeft.field_3654 = opposite;
		float idle = class_3532.method_15374(animationProgress * 0.1F);
		float curious = (1 - movement) * class_3532.method_15374(entity.field_6012 * 0.071F) * 0.11F;
		// Whenever method_6065 returns non-null, the neck and head both pitch further down.
		float alert = entity.method_6065() != null ? 1 : 0;
		float earFlick = CreatureMotion.pulse(entity.field_6012, 83, 4) * (1 - movement);
		float turnLag = CreatureMotion.turnInertia(entity, 0.16F);
		// The base height 14 matches the body pivot set in getTexturedModelData. The bob uses
		// twice the stride frequency, so it rises twice per leg cycle.
		body.field_3656 = 14 + idle * 0.18F + class_3532.method_15362(limbAngle * 1.3324F) * 0.34F * movement;
		body.field_3654 = -movement * 0.025F; body.field_3674 = class_3532.method_15374(limbAngle * 0.6662F) * 0.018F * movement - turnLag * 0.1F;
		neck.field_3654 = idle * 0.035F - movement * 0.06F - alert * 0.09F; neck.field_3675 = 0;
		// Degrees are converted to radians and clamped. For example, a pitch of 30 degrees gives
		// 0.5236, which is cut down to 0.42.
		head.field_3654 = class_3532.method_15363(headPitch * 0.017453292F, -0.42F, 0.42F) + idle * 0.025F - alert * 0.05F;
		head.field_3675 = class_3532.method_15363(headYaw * 0.017453292F, -0.55F, 0.55F) + curious - turnLag * 0.2F; head.field_3674 = earFlick * 0.045F;
		tail.field_3654 = 0.25F + class_3532.method_15374(animationProgress * 0.12F) * 0.06F + movement * 0.025F;
		// Turn lag swings the tail opposite to a turn, more strongly than the body (0.55 against
		// 0.1).
		tail.field_3675 = class_3532.method_15374(animationProgress * 0.09F) * (0.1F + movement * 0.06F) - turnLag * 0.55F;
		// The antlers already inherit the head rotation, and this adds another tenth of the head
		// yaw on top.
		antlers.field_3675 = head.field_3675 * 0.1F; antlers.field_3674 = earFlick * 0.018F;
		// Scaling the root resizes every part, legs included.
		float scale = entity.getBodyScale(); elk.field_37938 = elk.field_37939 = elk.field_37940 = scale;
		neck.field_37939 = entity.getNeckLength(); neck.field_37938 = neck.field_37940 = 1;
		// Optional parts are shown only while the entity reports the matching allele.
		antlers.field_3665 = entity.hasAllele("crest", "crowned"); winterMane.field_3665 = entity.hasAllele("covering", "winter_mane");
		snowRump.field_3665 = entity.hasAllele("back", "snow_rump"); frostMarkings.field_3665 = entity.hasAllele("markings", "frost_mottled");
		// Only the tail's y and z scales change, to 1.16 with the brush allele and 0.88 without
		// it.
		tail.field_37939 = tail.field_37940 = entity.hasAllele("tail", "brush") ? 1.16F : 0.88F;
		head.field_37938 = entity.hasAllele("head", "broad") ? 1.1F : 0.93F; head.field_37939 = head.field_37940 = 1;
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		// Drawing the root draws all the parts nested under it, and hidden parts are left out.
		elk.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}
}
