/*
 * Builds and animates a voxel model for FlyingWhiteEntity from the packed voxel arrays in
 * FlyingWhiteNativeVoxelData. getTexturedModelData turns each packed int into a half-unit cube. It
 * sorts the base voxels into wing, tail and leg parts by position, splits the long tail into three
 * chained segments, and offsets every cube against its part's pivot, while hand-placed cuboids add
 * feathers, face and surface details. The constructor looks those parts up by the same names.
 * method_2819 then resets and rewrites their offsets, angles, scales and visibility on every call
 * from the entity's motion, phenotype modules and attack phase, in an order where later steps add
 * to earlier ones. method_2828 draws everything through root.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;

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

public final class FlyingWhiteNativeVoxelModel extends class_583<FlyingWhiteEntity> {
	public static final class_5601 LAYER = new class_5601(new class_2960("genome_phenotype", "flying_white_native"), "main");

	private final class_630 root;
	private final class_630 base;
	private final class_630 wingLeft;
	private final class_630 wingRight;
	private final class_630 tailBase;
	private final class_630 tailTip;
	private final class_630 longTailGroup;
	private final class_630 longTailBase;
	private final class_630 longTailMid;
	private final class_630 longTailTip;
	private final class_630 neckBase;
	private final class_630 headBase;
	private final class_630 feathersLeft;
	private final class_630 feathersRight;
	private final class_630 legFrontLeft;
	private final class_630 legFrontRight;
	private final class_630 legBackLeft;
	private final class_630 legBackRight;
	private final class_630 faceDetails;
	/**
	 * Seven parts at fixed positions: 0 base, 1 horns, 2 long_tail, 3 long_fur, 4 shell, 5
	 * big_head, 6 glow_markings. method_2819 and animatePhenotypeModules address them by these
	 * indices, so reordering the array breaks both.
	 */
	private final class_630[] groups;

	/**
	 * Every name looked up here must have been registered by getTexturedModelData. tail_tip and
	 * the long tail segments are nested, so they are reached through their parents rather than
	 * root, and groups[0] and groups[2] resolve the same names as base and longTailGroup.
	 */
	public FlyingWhiteNativeVoxelModel(class_630 root) {
		this.root = root;
		this.base = root.method_32086("base");
		this.wingLeft = root.method_32086("wing_left");
		this.wingRight = root.method_32086("wing_right");
		this.tailBase = root.method_32086("tail_base");
		this.tailTip = tailBase.method_32086("tail_tip");
		this.longTailGroup = root.method_32086("long_tail");
		this.longTailBase = longTailGroup.method_32086("long_tail_base");
		this.longTailMid = longTailBase.method_32086("long_tail_mid");
		this.longTailTip = longTailMid.method_32086("long_tail_tip");
		this.neckBase = root.method_32086("neck");
		this.headBase = root.method_32086("head");
		this.feathersLeft = root.method_32086("feathers_left");
		this.feathersRight = root.method_32086("feathers_right");
		this.legFrontLeft = root.method_32086("leg_front_left");
		this.legFrontRight = root.method_32086("leg_front_right");
		this.legBackLeft = root.method_32086("leg_back_left");
		this.legBackRight = root.method_32086("leg_back_right");
		this.faceDetails = root.method_32086("face_details");
		this.groups = new class_630[]{
			root.method_32086("base"),
			root.method_32086("horns"),
			root.method_32086("long_tail"),
			root.method_32086("long_fur"),
			root.method_32086("shell"),
			root.method_32086("big_head"),
			root.method_32086("glow_markings")
		};
	}

	/**
	 * Every group hangs off root. The 64 by 64 texture size covers the texel offsets from
	 * uvForVoxel, whose columns and rows run from 0 to 56 in steps of 8.
	 */
	public static class_5607 getTexturedModelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		addAnimatedBaseGroups(root, FlyingWhiteNativeVoxelData.BASE);
		addGroup(root, "horns", FlyingWhiteNativeVoxelData.HORNS);
		addLongTailGroup(root, FlyingWhiteNativeVoxelData.LONG_TAIL);
		addGroup(root, "long_fur", FlyingWhiteNativeVoxelData.LONG_FUR);
		addGroup(root, "shell", FlyingWhiteNativeVoxelData.SHELL);
		addGroup(root, "big_head", FlyingWhiteNativeVoxelData.BIG_HEAD);
		addGroup(root, "glow_markings", FlyingWhiteNativeVoxelData.GLOW_MARKINGS);
		addAnimatedPartGroup(root, "neck", FlyingWhiteNativeVoxelData.NECK, 0.0F, 2.5F, -5.0F);
		addAnimatedPartGroup(root, "head", FlyingWhiteNativeVoxelData.HEAD, 0.0F, 4.0F, -7.0F);
		addFeatherGroups(root);
		addFaceDetails(root);
		// fine_surface_details is registered but the constructor never looks it up, so its cuboids
		// move only with root.
		addFineSurfaceDetails(root);
		return class_5607.method_32110(data, 64, 64);
	}

	/**
	 * Creates nine empty parts at their pivots, then sends each base voxel through
	 * baseAnimationGroup into the matching part with that part's pivot subtracted, so the voxel
	 * keeps its absolute position while the part is unrotated.
	 */
	private static void addAnimatedBaseGroups(class_5610 root, int[] voxels) {
		class_5610 body = root.method_32117("base", class_5606.method_32108(), class_5603.field_27701);
		class_5610 leftWing = root.method_32117("wing_left", class_5606.method_32108(), class_5603.method_32090(-6.0F, 1.0F, 0.0F));
		class_5610 rightWing = root.method_32117("wing_right", class_5606.method_32108(), class_5603.method_32090(6.0F, 1.0F, 0.0F));
		class_5610 tailBase = root.method_32117("tail_base", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 6.0F));
		// tail_tip is nested under tail_base at a further 6 on z, so its absolute pivot is 12, the
		// value baseAnimationPivot returns for it.
		class_5610 tailTip = tailBase.method_32117("tail_tip", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 6.0F));
		class_5610 frontLeft = root.method_32117("leg_front_left", class_5606.method_32108(), class_5603.method_32090(-2.0F, -5.0F, -3.5F));
		class_5610 frontRight = root.method_32117("leg_front_right", class_5606.method_32108(), class_5603.method_32090(2.0F, -5.0F, -3.5F));
		class_5610 backLeft = root.method_32117("leg_back_left", class_5606.method_32108(), class_5603.method_32090(-2.0F, -5.0F, 3.5F));
		class_5610 backRight = root.method_32117("leg_back_right", class_5606.method_32108(), class_5603.method_32090(2.0F, -5.0F, 3.5F));
		for (int i = 0; i < voxels.length; i++) {
			int packed = voxels[i];
			int xi = decode(packed);
			int yi = decode(packed >>> 8);
			int zi = decode(packed >>> 16);
			// Decoded values are half-unit integers; a low byte of 0xF3, for example, decodes to
			// -13, which baseAnimationGroup sends to wing_left.
			String group = baseAnimationGroup(xi, yi, zi);
			class_5610 part = switch (group) {
				case "wing_left" -> leftWing;
				case "wing_right" -> rightWing;
				case "tail_base" -> tailBase;
				case "tail_tip" -> tailTip;
				case "leg_front_left" -> frontLeft;
				case "leg_front_right" -> frontRight;
				case "leg_back_left" -> backLeft;
				case "leg_back_right" -> backRight;
				// "base" and any other name fall back to the body part at the origin.
				default -> body;
			};
			float[] pivot = baseAnimationPivot(group);
			// Child names use the index within the whole array, so they stay unique inside each
			// part even though one array is split across several parts.
			addVoxel(part, group, "v" + i, packed, pivot[0], pivot[1], pivot[2]);
		}
	}

	/**
	 * Must match the absolute pivots the parts were given in addAnimatedBaseGroups; a mismatch
	 * would shift that part's voxels by the difference. "base" and unknown names get the origin.
	 */
	private static float[] baseAnimationPivot(String group) {
		return switch (group) {
			case "wing_left" -> new float[]{-6.0F, 1.0F, 0.0F};
			case "wing_right" -> new float[]{6.0F, 1.0F, 0.0F};
			case "tail_base" -> new float[]{0.0F, 0.0F, 6.0F};
			case "tail_tip" -> new float[]{0.0F, 0.0F, 12.0F};
			case "leg_front_left" -> new float[]{-2.0F, -5.0F, -3.5F};
			case "leg_front_right" -> new float[]{2.0F, -5.0F, -3.5F};
			case "leg_back_left" -> new float[]{-2.0F, -5.0F, 3.5F};
			case "leg_back_right" -> new float[]{2.0F, -5.0F, 3.5F};
			default -> new float[]{0.0F, 0.0F, 0.0F};
		};
	}

	/**
	 * Thresholds are in half units and checked in order, so a voxel with x at or below -13 goes to
	 * wing_left even if its y is low enough for a leg. Example: (2, -10, -4) passes both wing
	 * checks, enters the y branch with x not negative and z negative, and becomes leg_front_right;
	 * (0, 0, 24) becomes tail_tip.
	 */
	private static String baseAnimationGroup(int x, int y, int z) {
		if (x <= -13) {
			return "wing_left";
		}
		if (x >= 13) {
			return "wing_right";
		}
		if (y <= -9) {
			if (x < 0) {
				return z < 0 ? "leg_front_left" : "leg_back_left";
			}
			return z < 0 ? "leg_front_right" : "leg_back_right";
		}
		if (z >= 23) {
			return "tail_tip";
		}
		if (z >= 12) {
			return "tail_base";
		}
		return "base";
	}

	/**
	 * A static group at the origin; with a zero pivot its voxels keep their absolute positions.
	 */
	private static void addGroup(class_5610 root, String name, int[] voxels) {
		class_5610 group = root.method_32117(name, class_5606.method_32108(), class_5603.field_27701);
		for (int i = 0; i < voxels.length; i++) {
			addVoxel(group, name, "v" + i, voxels[i]);
		}
	}

	/**
	 * Three chained segments with relative z offsets 6, 6 and 7 give absolute pivots 6, 12 and 19,
	 * the values subtracted per segment below. The split uses raw half-unit z: below 24 goes to
	 * base, below 38 to mid, the rest to tip; z 30 lands in mid at local z 15 - 12 = 3.
	 */
	private static void addLongTailGroup(class_5610 root, int[] voxels) {
		class_5610 group = root.method_32117("long_tail", class_5606.method_32108(), class_5603.field_27701);
		class_5610 base = group.method_32117("long_tail_base", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 6.0F));
		class_5610 mid = base.method_32117("long_tail_mid", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 6.0F));
		class_5610 tip = mid.method_32117("long_tail_tip", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 7.0F));
		for (int i = 0; i < voxels.length; i++) {
			int packed = voxels[i];
			int z = decode(packed >>> 16);
			if (z < 24) {
				addVoxel(base, "long_tail", "v" + i, packed, 0.0F, 0.0F, 6.0F);
			} else if (z < 38) {
				addVoxel(mid, "long_tail", "v" + i, packed, 0.0F, 0.0F, 12.0F);
			} else {
				addVoxel(tip, "long_tail", "v" + i, packed, 0.0F, 0.0F, 19.0F);
			}
		}
	}

	/**
	 * The part sits at the pivot and its voxels are shifted back by the same amounts. For the
	 * head, method_2819 later writes offsets 0, 4 + headOffset and -7, which equal the build pivot
	 * when headOffset is 0.
	 */
	private static void addAnimatedPartGroup(class_5610 root, String name, int[] voxels, float pivotX, float pivotY, float pivotZ) {
		class_5610 group = root.method_32117(name, class_5606.method_32108(), class_5603.method_32090(pivotX, pivotY, pivotZ));
		for (int i = 0; i < voxels.length; i++) {
			addVoxel(group, name, "v" + i, voxels[i], pivotX, pivotY, pivotZ);
		}
	}

	/**
	 * Feather parts share the pivots of the wings they flap with. Relative to the pivot, the left
	 * feathers start at -3, -7, -11 and -15 with width 4, reaching from 1 to -15, and the right
	 * ones start at -1, 3, 7 and 11, reaching from -1 to 15, a mirror image.
	 */
	private static void addFeatherGroups(class_5610 root) {
		class_5610 left = root.method_32117("feathers_left", class_5606.method_32108(), class_5603.method_32090(-6.0F, 1.0F, 0.0F));
		class_5610 right = root.method_32117("feathers_right", class_5606.method_32108(), class_5603.method_32090(6.0F, 1.0F, 0.0F));
		addFeather(left, "l1", -3.0F, 0.4F, -1.4F, 4.0F, 1.0F, 2.8F, 48, 24);
		addFeather(left, "l2", -7.0F, 0.0F, -1.2F, 4.0F, 1.0F, 2.4F, 48, 24);
		addFeather(left, "l3", -11.0F, -0.4F, -1.0F, 4.0F, 1.0F, 2.0F, 48, 24);
		addFeather(left, "l4", -15.0F, -0.8F, -0.8F, 4.0F, 0.9F, 1.6F, 48, 24);
		addFeather(right, "r1", -1.0F, 0.4F, -1.4F, 4.0F, 1.0F, 2.8F, 48, 24);
		addFeather(right, "r2", 3.0F, 0.0F, -1.2F, 4.0F, 1.0F, 2.4F, 48, 24);
		addFeather(right, "r3", 7.0F, -0.4F, -1.0F, 4.0F, 1.0F, 2.0F, 48, 24);
		addFeather(right, "r4", 11.0F, -0.8F, -0.8F, 4.0F, 0.9F, 1.6F, 48, 24);
	}

	/**
	 * A single cuboid at the texel offset u, v with no pivot of its own, so it moves only with its
	 * feather part.
	 */
	private static void addFeather(class_5610 parent, String name, float x, float y, float z, float width, float height, float depth, int u, int v) {
		parent.method_32117(name, class_5606.method_32108().method_32101(u, v).method_32097(x, y, z, width, height, depth), class_5603.field_27701);
	}

	private static void addVoxel(class_5610 group, String materialGroup, String childName, int packed) {
		addVoxel(group, materialGroup, childName, packed, 0.0F, 0.0F, 0.0F);
	}

	/**
	 * Positions are decoded half units times 0.5, made relative to the pivot of the part they
	 * join; an x byte of -14 in wing_left gives -7.0 - (-6.0) = -1.0. The pivot is added back for
	 * uvForVoxel, so the texel depends on absolute position and not on the part.
	 */
	private static void addVoxel(class_5610 group, String materialGroup, String childName, int packed, float pivotX, float pivotY, float pivotZ) {
		float x = (decode(packed) * 0.5F) - pivotX;
		float y = (decode(packed >>> 8) * 0.5F) - pivotY;
		float z = (decode(packed >>> 16) * 0.5F) - pivotZ;
		int[] uv = uvForVoxel(materialGroup, x + pivotX, y + pivotY, z + pivotZ);
		group.method_32117(childName, class_5606.method_32108().method_32101(uv[0], uv[1]).method_32097(x, y, z, 0.5F, 0.5F, 0.5F), class_5603.field_27701);
	}

	/**
	 * Face cuboids use fixed absolute coordinates; method_2819 raises the whole face_details part
	 * by headOffset so they stay with the head when the neck is longer.
	 */
	private static void addFaceDetails(class_5610 root) {
		class_5610 face = root.method_32117("face_details", class_5606.method_32108(), class_5603.field_27701);
		face.method_32117("eye_rim_left", class_5606.method_32108().method_32101(56, 56).method_32097(-3.45F, 4.15F, -10.55F, 2.25F, 1.65F, 0.24F), class_5603.field_27701);
		face.method_32117("eye_rim_right", class_5606.method_32108().method_32101(56, 56).method_32097(1.2F, 4.15F, -10.55F, 2.25F, 1.65F, 0.24F), class_5603.field_27701);
		face.method_32117("pupil_left", class_5606.method_32108().method_32101(0, 8).method_32097(-2.9F, 4.43F, -10.82F, 1.18F, 1.08F, 0.22F), class_5603.field_27701);
		face.method_32117("pupil_right", class_5606.method_32108().method_32101(0, 8).method_32097(1.72F, 4.43F, -10.82F, 1.18F, 1.08F, 0.22F), class_5603.field_27701);
		face.method_32117("eye_glint_left", class_5606.method_32108().method_32101(0, 0).method_32097(-2.68F, 4.96F, -11.06F, 0.30F, 0.30F, 0.10F), class_5603.field_27701);
		face.method_32117("eye_glint_right", class_5606.method_32108().method_32101(0, 0).method_32097(1.94F, 4.96F, -11.06F, 0.30F, 0.30F, 0.10F), class_5603.field_27701);
		face.method_32117("brow_left", class_5606.method_32108().method_32101(16, 8).method_32097(-3.35F, 5.95F, -10.62F, 2.0F, 0.24F, 0.18F), class_5603.field_27701);
		face.method_32117("brow_right", class_5606.method_32108().method_32101(16, 8).method_32097(1.35F, 5.95F, -10.62F, 2.0F, 0.24F, 0.18F), class_5603.field_27701);
		face.method_32117("nostril_left", class_5606.method_32108().method_32101(0, 8).method_32097(-1.25F, 2.55F, -13.26F, 0.42F, 0.32F, 0.12F), class_5603.field_27701);
		face.method_32117("nostril_right", class_5606.method_32108().method_32101(0, 8).method_32097(0.83F, 2.55F, -13.26F, 0.42F, 0.32F, 0.12F), class_5603.field_27701);
		face.method_32117("mouth", class_5606.method_32108().method_32101(16, 8).method_32097(-1.15F, 1.72F, -13.18F, 2.3F, 0.22F, 0.12F), class_5603.field_27701);
	}

	private static void addFineSurfaceDetails(class_5610 root) {
		class_5610 detail = root.method_32117("fine_surface_details", class_5606.method_32108(), class_5603.field_27701);
		detail.method_32117("dorsal_plate_1", class_5606.method_32108().method_32101(16, 0).method_32097(-2.50F, 3.86F, -4.00F, 5.0F, 0.22F, 1.75F), class_5603.field_27701);
		detail.method_32117("dorsal_plate_2", class_5606.method_32108().method_32101(24, 0).method_32097(-2.50F, 3.86F, -1.95F, 5.0F, 0.22F, 1.75F), class_5603.field_27701);
		detail.method_32117("dorsal_plate_3", class_5606.method_32108().method_32101(32, 0).method_32097(-2.50F, 3.86F, 0.10F, 5.0F, 0.22F, 1.75F), class_5603.field_27701);
		detail.method_32117("belly_seam", class_5606.method_32108().method_32101(24, 8).method_32097(-3.00F, -4.12F, -2.50F, 6.0F, 0.18F, 0.50F), class_5603.field_27701);
		detail.method_32117("shoulder_edge_left", class_5606.method_32108().method_32101(40, 0).method_32097(-5.30F, -2.40F, -4.40F, 0.20F, 4.8F, 1.8F), class_5603.field_27701);
		detail.method_32117("shoulder_edge_right", class_5606.method_32108().method_32101(40, 0).method_32097(5.10F, -2.40F, -4.40F, 0.20F, 4.8F, 1.8F), class_5603.field_27701);
		detail.method_32117("eye_lower_left", class_5606.method_32108().method_32101(16, 8).method_32097(-3.38F, 5.62F, -10.76F, 2.2F, 0.16F, 0.16F), class_5603.field_27701);
		detail.method_32117("eye_lower_right", class_5606.method_32108().method_32101(16, 8).method_32097(1.18F, 5.62F, -10.76F, 2.2F, 0.16F, 0.16F), class_5603.field_27701);
		detail.method_32117("nose_bridge_highlight", class_5606.method_32108().method_32101(24, 24).method_32097(-0.56F, 2.28F, -13.34F, 1.12F, 0.16F, 0.12F), class_5603.field_27701);
		detail.method_32117("wing_edge_left", class_5606.method_32108().method_32101(48, 24).method_32097(-16.10F, 0.62F, -1.62F, 2.2F, 0.18F, 0.18F), class_5603.field_27701);
		detail.method_32117("wing_edge_right", class_5606.method_32108().method_32101(48, 24).method_32097(13.90F, 0.62F, -1.62F, 2.2F, 0.18F, 0.18F), class_5603.field_27701);
	}

	/**
	 * x, y and z are the decoded model coordinates passed in by addVoxel before the pivot is
	 * subtracted, turned back into half-unit integers, so the region thresholds below apply to
	 * model positions.
	 */
	private static int[] uvForVoxel(String group, float x, float y, float z) {
		// Rounding rather than truncating keeps float error from the pivot subtraction and
		// re-addition from pushing a value across a region threshold.
		int xi = Math.round(x * 2.0F);
		int yi = Math.round(y * 2.0F);
		int zi = Math.round(z * 2.0F);
		int row;
		// Each module group gets one texture row. Every other name, including base, neck, head and
		// the wing, tail and leg parts, reaches default, where the row depends on region.
		switch (group) {
			case "horns" -> row = 3;
			case "long_tail" -> row = 2;
			case "long_fur" -> row = 4;
			case "shell" -> row = 5;
			case "big_head" -> row = 6;
			case "glow_markings" -> row = 7;
			default -> {
				// Eye and nose regions use fixed texels
				if (zi < -20 && yi >= 4 && yi <= 11 && Math.abs(xi) >= 4 && Math.abs(xi) <= 7) {
					return new int[]{0, 8};
				}
				if (zi < -23 && yi >= 2 && yi <= 6 && Math.abs(xi) <= 2) {
					return new int[]{24, 24};
				}
				// Below yi -4 the row is 1, beyond |xi| 10 with yi above -1 it is 2, otherwise 0.
				// The check after this forces row 0 for voxels with zi below -17 and yi above 1,
				// even if an earlier branch chose another row.
				if (yi < -4) {
					row = 1;
				} else if (Math.abs(xi) > 10 && yi > -1) {
					row = 2;
				} else {
					row = 0;
				}
				if (zi < -17 && yi > 1) {
					row = 0;
				}
			}
		}
		// Mixing the axes makes neighbouring voxels pick different texels, and floorMod keeps the
		// column in 0 to 7 for negative sums. (1, 2, 3) gives 34 mod 8 = 2 and u 16, while a sum
		// of -5 gives 3.
		int column = Math.floorMod(xi * 3 + yi * 5 + zi * 7, 8);
		return new int[]{column * 8, row * 8};
	}

	// Sign-extends the low byte of the value
	private static int decode(int value) {
		// 0x85 keeps 133, bit 7 is set, so the result is -123, while 0x7F stays 127; each axis
		// therefore spans -128 to 127 half units, and higher bits of a shifted value are dropped.
		int result = value & 0xFF;
		return (result & 0x80) != 0 ? result | 0xFFFFFF00 : result;
	}

	@Override
	public void method_2819(FlyingWhiteEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
		// Root values are overwritten here, not accumulated. applyAttackPose later subtracts from
		// them, and this stays bounded because each call starts over.
		float bob = (float) Math.sin(animationProgress * 0.32F) * 0.35F;
		float bank = (float) Math.sin(animationProgress * 0.19F) * 0.045F;
		this.root.field_3656 = bob;
		this.root.field_3654 = (float) Math.sin(animationProgress * 0.23F) * 0.025F;
		this.root.field_3674 = bank;
		this.root.field_3675 = 0.0F;
		// All three scale fields take the entity's body scale.
		this.root.field_37938 = this.root.field_37939 = this.root.field_37940 = entity.getBodyScale();

		// Without the giraffe_neck module the neck length is forced to 1. headOffset is the head's
		// extra height: length 1 gives 0 and length 2 gives 4.25.
		float neckLength = entity.hasModule("giraffe_neck") ? entity.getNeckLength() : 1.0F;
		float headOffset = (neckLength - 1.0F) * 4.25F;
		neckBase.field_3665 = true;
		neckBase.field_37939 = neckLength;
		neckBase.field_3675 = neckBase.field_3674 = neckBase.field_3654 = 0.0F;
		headBase.field_3665 = true;
		headBase.field_3657 = 0.0F;
		headBase.field_3656 = 4.0F + headOffset;
		headBase.field_3655 = -7.0F;
		// On the ground this angle follows a slow wave; otherwise it is method_36455 times 0.0035,
		// held to ±0.12, so 20 gives 0.07 and 50 reaches the limit.
		headBase.field_3654 = entity.method_24828()
			? class_3532.method_15374(animationProgress * 0.24F) * 0.035F
			: class_3532.method_15363(entity.method_36455() * 0.0035F, -0.12F, 0.12F);
		headBase.field_3675 = headBase.field_3674 = 0.0F;

		// Starts at 1 so base keeps its state. Module groups get a neutral pose and unit scale on
		// every call, so a module dropped since the previous call leaves no tilt or glow scale
		// behind.
		for (int i = 1; i < groups.length; i++) {
			groups[i].field_3657 = groups[i].field_3656 = groups[i].field_3655 = 0.0F;
			groups[i].field_3654 = groups[i].field_3675 = groups[i].field_3674 = 0.0F;
			groups[i].field_37938 = groups[i].field_37939 = groups[i].field_37940 = 1.0F;
		}
		faceDetails.field_3657 = 0.0F;
		faceDetails.field_3656 = headOffset;
		faceDetails.field_3655 = 0.0F;
		faceDetails.field_3675 = faceDetails.field_3674 = faceDetails.field_3654 = 0.0F;
		// Horns and big_head rise by the same headOffset as the face details, with x and z kept at
		// 0.
		groups[1].field_3655 = groups[1].field_3657 = 0.0F;
		groups[1].field_3656 = headOffset;
		groups[5].field_3655 = groups[5].field_3657 = 0.0F;
		groups[5].field_3656 = headOffset;

		float horizontalSpeed = (float) entity.method_18798().method_37267();
		boolean grounded = entity.method_24828();
		boolean wingPowered = entity.isWingPoweredFlight();
		// In wing-powered flight the factor is horizontal speed times 1.8 plus 0.58, held to
		// 0.58..1.0: speed 0 gives 0.58, 0.1 gives 0.76, and about 0.233 or more gives 1.
		// Otherwise it is 0.05, which damps wing, tail and module motion almost to stillness.
		float flightFactor = wingPowered ? class_3532.method_15363((horizontalSpeed * 1.8F) + 0.58F, 0.58F, 1.0F) : 0.05F;

		wingLeft.field_3654 = wingRight.field_3654 = 0.0F;
		wingLeft.field_3675 = wingRight.field_3675 = 0.0F;
		feathersLeft.field_3675 = feathersRight.field_3675 = 0.0F;
		// The phase is the sum times a fixed rate in degrees, converted to radians by the π/180
		// factor.
		float phantomPhase = (entity.method_33588() + animationProgress) * 7.448451F * 0.017453292F;
		// The flap reaches up to 16 degrees scaled by flightFactor. The right wing takes the
		// negated angle to mirror the left, and the feathers follow at 72 percent.
		float phantomFlap = class_3532.method_15362(phantomPhase) * 16.0F * 0.017453292F * flightFactor;
		wingLeft.field_3674 = phantomFlap;
		wingRight.field_3674 = -phantomFlap;
		feathersLeft.field_3674 = phantomFlap * 0.72F;
		feathersRight.field_3674 = -phantomFlap * 0.72F;
		feathersLeft.field_3654 = feathersRight.field_3654 = class_3532.method_15374(phantomPhase * 1.35F) * 0.06F * flightFactor;

		// Adds flex with opposite signs per side on top of the flap values, plus a small
		// field_3675 share. Mutated feathers use 0.075 instead of 0.052.
		if (entity.hasModule("feathers")) {
			float featherFlex = class_3532.method_15374(phantomPhase * 1.65F + 0.55F) * (isMutated(entity, "feathers") ? 0.075F : 0.052F) * flightFactor;
			feathersLeft.field_3654 += featherFlex;
			feathersRight.field_3654 -= featherFlex;
			feathersLeft.field_3675 = featherFlex * 0.28F;
			feathersRight.field_3675 = -featherFlex * 0.28F;
		}

		// A shell cuts the tail swing to 78 percent, and long fur speeds the wave phase by 18
		// percent.
		float tailStiffness = entity.hasModule("shell") ? 0.78F : 1.0F;
		float furLag = entity.hasModule("long_fur") ? 1.18F : 1.0F;
		float tailPhase = animationProgress * 0.30F * furLag + entity.method_33588() * 0.09F;
		float tailWave = class_3532.method_15374(tailPhase);
		// The copies lag by 0.68 and 1.35 radians, so the wave travels from base toward tip.
		float tailWaveDelayed = class_3532.method_15374(tailPhase - 0.68F);
		float tailWaveTip = class_3532.method_15374(tailPhase - 1.35F);
		float yawRadians = entity.method_36454() * 0.017453292F;
		float lateralVelocity = (float) (entity.method_18798().field_1352 * class_3532.method_15362(yawRadians) + entity.method_18798().field_1350 * class_3532.method_15374(yawRadians));
		float turnVelocity = class_3532.method_15393(entity.method_36454() - entity.field_5982) * 0.017453292F;
		// lateralVelocity combines the two horizontal velocity components using method_36454 in
		// radians. turnVelocity is method_15393 of its change from field_5982, in radians. Their
		// weighted sum is held to ±0.42.
		float turnBias = class_3532.method_15363(lateralVelocity * 0.52F + turnVelocity * 0.75F, -0.42F, 0.42F);
		// With every wave at zero the value is -0.075 × flightFactor × stiffness: -0.075 in full
		// flight without a shell, and -0.0585 with one.
		float tailPitch = (-0.075F + tailWave * 0.19F + tailWaveDelayed * 0.06F) * flightFactor * tailStiffness;
		tailBase.field_3654 = tailPitch * 0.55F;
		tailBase.field_3675 = turnBias * 0.30F + tailWave * 0.07F * flightFactor;
		tailTip.field_3654 = tailPitch * 1.12F + tailWaveTip * 0.045F * flightFactor;
		tailTip.field_3675 = turnBias * 0.58F + tailWaveTip * 0.12F * flightFactor;
		// The whole long_tail group gets a gentler sway than tail_base, and its segments add their
		// own angles below.
		groups[2].field_3654 = tailPitch * 0.75F;
		groups[2].field_3675 = turnBias * 0.18F + tailWaveDelayed * 0.12F * flightFactor;
		// Segments are zeroed first so that, without the long_tail module, they hold no angles
		// from earlier calls.
		longTailBase.field_3675 = longTailBase.field_3674 = longTailBase.field_3654 = 0.0F;
		longTailMid.field_3675 = longTailMid.field_3674 = longTailMid.field_3654 = 0.0F;
		longTailTip.field_3675 = longTailTip.field_3674 = longTailTip.field_3654 = 0.0F;
		if (entity.hasModule("long_tail")) {
			longTailBase.field_3654 = tailPitch * 0.42F + tailWave * 0.04F * flightFactor;
			longTailBase.field_3675 = turnBias * 0.24F + tailWave * 0.13F * flightFactor;
			longTailMid.field_3654 = tailPitch * 0.66F + tailWaveDelayed * 0.12F * flightFactor;
			longTailMid.field_3675 = turnBias * 0.52F + tailWaveDelayed * 0.26F * flightFactor;
			longTailTip.field_3654 = tailPitch * 0.92F + tailWaveTip * 0.18F * flightFactor;
			float tailAmplitude = isMutated(entity, "long_tail") ? 1.18F : 1.0F;
			longTailBase.field_3654 *= tailAmplitude;
			longTailBase.field_3675 *= tailAmplitude;
			longTailMid.field_3654 *= tailAmplitude;
			longTailMid.field_3675 *= tailAmplitude;
			longTailTip.field_3654 *= tailAmplitude;
			// The tip's field_3675 is recomputed in full instead of multiplied, because it uses
			// its own larger turn and wave weights; the 1.18 mutation factor still applies.
			longTailTip.field_3675 = (turnBias * 0.86F + tailWaveTip * 0.38F * flightFactor) * tailAmplitude;
		}

		// Runs after the neck and head values are set, because it adjusts headBase from the neck
		// angles it writes. It also runs before applyAttackPose, which adds to those results.
		animatePhenotypeModules(entity, animationProgress, flightFactor, turnBias, verticalVelocity(entity), grounded, headOffset);

		// Running counts only on the ground without wing-powered flight. Speed times 5.5 is held
		// to 0..1, so 0.1 gives 0.55 and about 0.182 or more gives 1, and a higher runAmount also
		// quickens the stride.
		float runAmount = grounded && !wingPowered ? class_3532.method_15363(horizontalSpeed * 5.5F, 0.0F, 1.0F) : 0.0F;
		float runPhase = animationProgress * (0.72F + runAmount * 0.95F);
		float stride = (float) Math.sin(runPhase) * 0.68F * runAmount;
		float liftFront = Math.max(0.0F, (float) Math.sin(runPhase)) * 0.16F * runAmount;
		float liftBack = Math.max(0.0F, (float) Math.sin(runPhase + (float) Math.PI)) * 0.12F * runAmount;
		float legTuck = wingPowered ? 0.30F : 0.0F;
		// Diagonal pairs move together: front-left with back-right, and front-right with back-left
		// with the opposite sign. Wing-powered flight tucks every leg by 0.30.
		legFrontLeft.field_3654 = stride - legTuck;
		legBackRight.field_3654 = stride - legTuck;
		legFrontRight.field_3654 = -stride - legTuck;
		legBackLeft.field_3654 = -stride - legTuck;
		// -5.0 matches the y pivot the legs were built with. One diagonal lifts on the positive
		// half of sin(runPhase) and the other on the half shifted by π, so only one pair rises at
		// a time.
		legFrontLeft.field_3656 = -5.0F + liftFront;
		legBackRight.field_3656 = -5.0F + liftBack;
		legFrontRight.field_3656 = -5.0F + liftBack;
		legBackLeft.field_3656 = -5.0F + liftFront;
		legFrontLeft.field_3675 = legFrontRight.field_3675 = legBackLeft.field_3675 = legBackRight.field_3675 = 0.0F;
		legFrontLeft.field_3674 = legFrontRight.field_3674 = legBackLeft.field_3674 = legBackRight.field_3674 = 0.0F;

		// Must come after every base value is set, since it adds to or scales the head, neck,
		// root, wing, feather and tail values from this call.
		applyAttackPose(entity, animationProgress);

		// Visibility is set last: base and face details are always shown, and each module group
		// and both feather parts only while the entity has that module.
		faceDetails.field_3665 = true;
		groups[0].field_3665 = true;
		groups[1].field_3665 = entity.hasModule("horns");
		groups[2].field_3665 = entity.hasModule("long_tail");
		groups[3].field_3665 = entity.hasModule("long_fur");
		groups[4].field_3665 = entity.hasModule("shell");
		groups[5].field_3665 = entity.hasModule("big_head");
		groups[6].field_3665 = entity.hasModule("glow_markings");
		feathersLeft.field_3665 = feathersRight.field_3665 = entity.hasModule("feathers");
	}

	/**
	 * Phase 0 leaves the pose unchanged. tickDelta is the fractional part of animationProgress
	 * (103.25 gives 0.25), and impulse is sin(progress·π): 0 at progress 0 and 1, and 1 at 0.5.
	 */
	private void applyAttackPose(FlyingWhiteEntity entity, float animationProgress) {
		byte phase = entity.getAttackPhase();
		if (phase == 0) {
			return;
		}
		float tickDelta = animationProgress - (float) Math.floor(animationProgress);
		float progress = entity.getAttackAnimationProgress(tickDelta);
		float impulse = class_3532.method_15374(progress * (float) Math.PI);
		if (phase == 1) {
			headBase.field_3654 -= impulse * 0.46F;
			neckBase.field_3654 -= impulse * 0.17F;
			root.field_3656 -= impulse * 0.16F;
			wingLeft.field_3674 -= impulse * 0.12F;
			wingRight.field_3674 += impulse * 0.12F;
			tailBase.field_3654 += impulse * 0.16F;
			tailTip.field_3654 += impulse * 0.12F;
		} else {
			headBase.field_3654 -= impulse * 0.30F;
			neckBase.field_3654 -= impulse * 0.12F;
			root.field_3654 -= impulse * 0.11F;
			root.field_3656 -= impulse * 0.11F;
			wingLeft.field_3674 *= 0.42F;
			wingRight.field_3674 *= 0.42F;
			feathersLeft.field_3674 *= 0.42F;
			feathersRight.field_3674 *= 0.42F;
			tailBase.field_3654 += impulse * 0.11F;
			tailTip.field_3654 += impulse * 0.08F;
		}
	}

	/**
	 * activity is ground speed times 5 held to 0..1 while grounded (0.1 gives 0.5), and
	 * flightFactor in the air. Each block overwrites only its own part's values, which method_2819
	 * has already neutralised, and a mutated module multiplies its motion by a per-module boost.
	 */
	private void animatePhenotypeModules(FlyingWhiteEntity entity, float animationProgress, float flightFactor, float turnBias, float verticalVelocity, boolean grounded, float headOffset) {
		float activity = grounded ? class_3532.method_15363((float) entity.method_18798().method_37267() * 5.0F, 0.0F, 1.0F) : flightFactor;
		float slowWave = class_3532.method_15374(animationProgress * 0.20F);
		float quickWave = class_3532.method_15374(animationProgress * 0.34F + 0.7F);
		if (entity.hasModule("giraffe_neck")) {
			float mutationBoost = isMutated(entity, "giraffe_neck") ? 1.20F : 1.0F;
			neckBase.field_3654 = slowWave * 0.022F * (0.55F + activity) * mutationBoost + class_3532.method_15363(verticalVelocity * 0.12F, -0.055F, 0.055F);
			neckBase.field_3675 = class_3532.method_15374(animationProgress * 0.16F + 0.3F) * 0.026F * (0.45F + activity) * mutationBoost;
			neckBase.field_3674 = class_3532.method_15362(animationProgress * 0.18F) * 0.018F * (0.45F + activity) * mutationBoost;
			// The head's field_3654 loses 30 percent of the neck's value and its field_3675 gains
			// 40 percent, on top of what method_2819 set.
			headBase.field_3654 -= neckBase.field_3654 * 0.30F;
			headBase.field_3675 += neckBase.field_3675 * 0.40F;
		}
		if (entity.hasModule("horns")) {
			float mutationBoost = isMutated(entity, "horns") ? 1.22F : 1.0F;
			groups[1].field_3654 = slowWave * 0.020F * mutationBoost + verticalVelocity * 0.025F;
			groups[1].field_3675 = -turnBias * 0.10F * mutationBoost;
			groups[1].field_3674 = class_3532.method_15362(animationProgress * 0.17F + 0.4F) * 0.028F * (0.5F + activity) * mutationBoost;
		}
		if (entity.hasModule("long_fur")) {
			float mutationBoost = isMutated(entity, "long_fur") ? 1.28F : 1.0F;
			float furWave = class_3532.method_15374(animationProgress * 0.31F - 0.6F);
			groups[3].field_3654 = furWave * 0.025F * (0.45F + activity) * mutationBoost;
			groups[3].field_3675 = -turnBias * 0.055F * mutationBoost;
			groups[3].field_3674 = class_3532.method_15362(animationProgress * 0.27F + 0.8F) * 0.032F * (0.45F + activity) * mutationBoost;
		}
		if (entity.hasModule("shell")) {
			float mutationBoost = isMutated(entity, "shell") ? 1.16F : 1.0F;
			groups[4].field_3654 = slowWave * 0.015F * mutationBoost + verticalVelocity * 0.018F;
			groups[4].field_3675 = -turnBias * 0.035F * mutationBoost;
			groups[4].field_3674 = class_3532.method_15362(animationProgress * 0.13F) * 0.012F * (0.5F + activity) * mutationBoost;
		}
		if (entity.hasModule("big_head")) {
			float mutationBoost = isMutated(entity, "big_head") ? 1.22F : 1.0F;
			float headInertia = class_3532.method_15374(animationProgress * 0.14F - 0.45F);
			groups[5].field_3654 = headInertia * 0.035F * (0.45F + activity) * mutationBoost;
			groups[5].field_3675 = turnBias * 0.065F * mutationBoost;
			groups[5].field_3674 = -headInertia * 0.020F * mutationBoost;
		}
		if (entity.hasModule("glow_markings")) {
			// pulse runs from 0 to 1, so the glow group grows by at most 2.2 percent (3.2 when
			// mutated) on two axes, and by 65 percent of that on field_37939.
			float pulse = 0.5F + 0.5F * class_3532.method_15374(animationProgress * 0.29F);
			float pulseAmount = (isMutated(entity, "glow_markings") ? 0.032F : 0.022F) * pulse;
			groups[6].field_37938 = 1.0F + pulseAmount;
			groups[6].field_37939 = 1.0F + pulseAmount * 0.65F;
			groups[6].field_37940 = 1.0F + pulseAmount;
			groups[6].field_3654 = quickWave * 0.008F;
		}
	}

	private static float verticalVelocity(FlyingWhiteEntity entity) {
		// The third component of method_18798 is held to ±0.55 before the neck, horns and shell
		// use it.
		return class_3532.method_15363((float) entity.method_18798().field_1351, -0.55F, 0.55F);
	}

	private static boolean isMutated(FlyingWhiteEntity entity, String moduleId) {
		// Each comma-separated entry is compared exactly with "<id>:mutated".
		// "horns,horns:mutated" counts as mutated for horns, an empty string yields one empty
		// entry and false, and spaces around an entry prevent a match.
		String prefix = moduleId + ":mutated";
		for (String module : entity.getPhenotypeModules().split(",")) {
			if (prefix.equals(module)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		// Only root is drawn; every part was registered under it, so the children and the
		// visibility flags from method_2819 decide what appears.
		root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}
}
