/*
 * Builds block models for several species from per-species JSON catalogues and poses them each
 * frame. definition loads and caches /assets/genome_phenotype/cuboids/<species>.json; data turns
 * its "parts" list and texture size into a part layout, and the constructor walks the same list
 * from "animal" to index every part by name. method_2816 stores the partial tick that wing
 * blending and attack progress read later. method_2819 resets all parts, then sets legs, head,
 * tail, body and wings from walking, flight and sleep, and applies scale and visibility from the
 * traits of flying white, modular and corrupted entities.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;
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

public final class SimpleCuboidModel<T extends class_1309> extends class_583<T> {
	/**
	 * One layer key per species: lantern_moth, for example, gives
	 * genome_phenotype:lantern_moth_simple with layer "main".
	 */
	public static class_5601 layer(String species) {
		return new class_5601(new class_2960("genome_phenotype", species + "_simple"), "main");
	}

	private final class_630 animal;
	/**
	 * Holds every part reachable from "animal", keyed by its catalogue name; a name absent from
	 * the catalogue maps to null.
	 */
	private final Map<String, class_630> bones = new HashMap<>();
	private final String species;
	/**
	 * The partial tick captured in method_2816 and read in method_2819.
	 */
	private float tickDelta;

	public SimpleCuboidModel(class_630 root, String species) {
		this.species = species;
		animal = root.method_32086("animal");
		collect(animal, "animal");
	}

	/**
	 * Depth-first walk: registers the part, then recurses into each catalogue entry whose parent
	 * equals this name. The root's child is registered as "animal", so the catalogue's top part
	 * must be "animal" with parent "root", and a repeated name overwrites the earlier entry in
	 * bones.
	 */
	private void collect(class_630 part, String name) {
		bones.put(name, part);
		JsonObject definition = definition(species);
		for (JsonElement element : definition.getAsJsonArray("parts")) {
			JsonObject entry = element.getAsJsonObject();
			if (entry.get("parent").getAsString().equals(name)) {
				String child = entry.get("name").getAsString();
				collect(part.method_32086(child), child);
			}
		}
	}

	/**
	 * Catalogue cache keyed by species, so each file is parsed once and reused by the constructor,
	 * collect and data.
	 */
	private static final Map<String, JsonObject> DEFINITIONS = new HashMap<>();
	public static JsonObject definition(String species) {
		return DEFINITIONS.computeIfAbsent(species, key -> {
			String path = "/assets/genome_phenotype/cuboids/" + key + ".json";
			try (InputStream stream = SimpleCuboidModel.class.getResourceAsStream(path)) {
				// A missing resource throws instead of returning null, so computeIfAbsent stores
				// nothing and the next call tries again; read errors are wrapped in
				// UncheckedIOException.
				if (stream == null) throw new IllegalStateException("Missing cuboid catalogue " + path);
				return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (IOException error) { throw new UncheckedIOException(error); }
		});
	}

	public static class_5607 data(String species) {
		class_5609 data = new class_5609();
		// Starts with "root" as the model root, and each entry is added under the part already
		// registered for its parent name, so in the array every parent must come before its
		// children.
		Map<String, class_5610> parents = new HashMap<>();
		parents.put("root", data.method_32111());
		for (JsonElement element : definition(species).getAsJsonArray("parts")) {
			JsonObject entry = element.getAsJsonObject();
			class_5606 builder = class_5606.method_32108();
			// Each cube is [u, v, x, y, z, width, height, depth], for example [0, 0, -3, -2, -4,
			// 6, 4, 8].
			for (JsonElement cube : entry.getAsJsonArray("cubes")) {
				JsonArray cubeValues = cube.getAsJsonArray();
				builder.method_32101(cubeValues.get(0).getAsInt(), cubeValues.get(1).getAsInt()).method_32097(
						cubeValues.get(2).getAsFloat(), cubeValues.get(3).getAsFloat(),
						cubeValues.get(4).getAsFloat(), cubeValues.get(5).getAsFloat(),
						cubeValues.get(6).getAsFloat(), cubeValues.get(7).getAsFloat());
			}
			JsonArray pivot = entry.getAsJsonArray("pivot");
			// Rotation is optional; only an array of exactly three values is read, and any other
			// length gives zero rotation.
			JsonArray rotation = entry.has("rotation") ? entry.getAsJsonArray("rotation") : new JsonArray();
			parents.put(entry.get("name").getAsString(), parents.get(entry.get("parent").getAsString()).method_32117(entry.get("name").getAsString(), builder,
					class_5603.method_32091(pivot.get(0).getAsFloat(), pivot.get(1).getAsFloat(), pivot.get(2).getAsFloat(),
							rotation.size() == 3 ? rotation.get(0).getAsFloat() : 0, rotation.size() == 3 ? rotation.get(1).getAsFloat() : 0, rotation.size() == 3 ? rotation.get(2).getAsFloat() : 0)));
		}
		// texture_size lists width, then height.
		JsonArray size = definition(species).getAsJsonArray("texture_size");
		return class_5607.method_32110(data, size.get(0).getAsInt(), size.get(1).getAsInt());
	}

	@Override
	public void method_2816(T entity, float limbAngle, float limbDistance, float delta) {
		// Stored before delegating, so that the pose can read wing blend and attack progress at
		// this partial tick.
		tickDelta = delta;
		super.method_2816(entity, limbAngle, limbDistance, delta);
	}

	private class_630 bone(String name) { return bones.get(name); }

	/**
	 * Skips names the species' catalogue does not define.
	 */
	private void visible(String name, boolean value) {
		if (bone(name) != null) bone(name).field_3665 = value;
	}

	@Override
	public void method_2819(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
		// Every part is reset to its layout transform, made visible and unscaled, so the +=
		// offsets below act on the default pose and no toggle or scale from the previous frame
		// carries over.
		for (class_630 part : bones.values()) {
			part.method_41923();
			part.field_3665 = true;
			part.field_37940 = part.field_37939 = part.field_37938 = 1;
		}
		FlyingWhiteEntity white = entity instanceof FlyingWhiteEntity whiteEntity ? whiteEntity : null;
		ModularAnimalEntity modular = entity instanceof ModularAnimalEntity modularEntity ? modularEntity : null;
		// flight blends the ground and air poses; it comes from the wing blend of flying white or
		// modular entities, and otherwise is 1 only for a corrupted creature that is flying, off
		// the ground and not asleep.
		float flight = white != null ? white.getWingBlend(tickDelta) : modular != null ? modular.getWingBlend(tickDelta)
				: entity instanceof CorruptedCreatureEntity corrupted && corrupted.isFlying() && !corrupted.method_24828() && !Sedation.asleep(corrupted) ? 1 : 0;
		float movement = CreatureMotion.activity(limbDistance, 1.3F);
		boolean sleeping = Sedation.asleep(entity);
		// Zeroing movement drops the tail sway to its idle amplitude and removes the movement
		// floor from the stride.
		if (sleeping) movement = 0;
		float phase = limbAngle * 0.7F;
		// On the ground with limbDistance 0.5, movement 1 and phase 0, the stride is 0.65 *
		// max(0.5, 0.6) = 0.39; at flight 1 the stride is zero and all four legs take the shared
		// 0.45 pitch.
		float stride = class_3532.method_15362(phase) * Math.max(limbDistance, movement * 0.6F) * 0.65F * (1 - flight);
		bone("front_left").field_3654 = bone("rear_right").field_3654 = stride + flight * 0.45F;
		bone("front_right").field_3654 = bone("rear_left").field_3654 = -stride + flight * 0.45F;
		bone("head").field_3675 = class_3532.method_15363(headYaw * 0.017453292F, -0.55F, 0.55F);
		bone("head").field_3654 = class_3532.method_15363(headPitch * 0.017453292F, -0.35F, 0.35F);
		bone("tail").field_3675 = class_3532.method_15374(age * 0.1F) * (0.07F + movement * 0.12F);
		// Added to the reset pivot, so the body bobs by up to 0.12 around its layout height.
		bone("body").field_3656 += class_3532.method_15374(age * 0.09F) * 0.12F;
		bone("body").field_3654 = flight * -0.08F;
		// Both moth species flap at twice the rate of other species, and the flap amplitude of
		// 0.52 is scaled by flight.
		float flap = CreatureMotion.wingbeat(age * (species.equals("lantern_moth") || species.equals("corrupted_moth") ? 1.2F : 0.6F)) * 0.52F * flight;
		// At flight 0 the left wing rolls to -1.28 with 0.28 yaw; at flight 1 it sits at 0.15 plus
		// the flap. The right wing copies these values negated.
		bone("wing_left").field_3674 = -1.28F * (1 - flight) + 0.15F * flight + flap;
		bone("wing_right").field_3674 = -bone("wing_left").field_3674;
		bone("wing_left").field_3675 = 0.28F * (1 - flight);
		bone("wing_right").field_3675 = -bone("wing_left").field_3675;
		bone("wing_tip_left").field_3674 = class_3532.method_15374(age * 1.2F - 0.4F) * flight * 0.12F;
		bone("wing_tip_right").field_3674 = -bone("wing_tip_left").field_3674;
		// The moths also get crest sway added to the layout rotation and a wing-tip pitch, which
		// both tips share unmirrored.
		if (species.equals("lantern_moth") || species.equals("corrupted_moth")) {
			bone("crest").field_3654 += class_3532.method_15374(age * 0.13F) * 0.055F;
			bone("crest").field_3675 += class_3532.method_15374(age * 0.09F + 0.6F) * 0.035F;
			bone("wing_tip_left").field_3654 = class_3532.method_15374(age * 1.2F - 0.6F) * 0.1F * flight;
			bone("wing_tip_right").field_3654 = bone("wing_tip_left").field_3654;
		}
		// Entities without a body scale use 1, and babies multiply it by 0.55, so 1.2 becomes
		// 0.66, applied on all axes of the root.
		float scale = white != null ? white.getBodyScale() : modular != null ? modular.getBodyScale() : 1;
		// Later steps may still rotate the crest of a corrupted creature, but it stays hidden.
		if (entity instanceof CorruptedCreatureEntity) visible("crest", false);
		if (entity.method_6109()) scale *= 0.55F;
		animal.field_37938 = animal.field_37939 = animal.field_37940 = scale;
		if (white != null) {
			bone("neck").field_37940 = white.getNeckLength();
			float headScale = white.hasModule("big_head") ? 1.15F : 1;
			bone("head").field_37938 = bone("head").field_37939 = bone("head").field_37940 = headScale;
			visible("covering", white.hasModule("long_fur"));
			visible("crest", white.hasModule("horns"));
			visible("back", white.hasModule("shell"));
			visible("tail_tip", white.hasModule("long_tail"));
			visible("wing_tip_left", white.hasModule("feathers"));
			visible("wing_tip_right", white.hasModule("feathers"));
			visible("markings", white.hasModule("glow_markings"));
			// attack follows sin(progress * pi), rising from 0 to 1 at mid-swing and back;
			// progress 0.5 opens the jaw to 0.48 and pitches the neck to -0.14, and in attack
			// phase 2 the body pitches up to 0.30 more on top of its flight tilt.
			float attack = class_3532.method_15374(white.getAttackAnimationProgress(tickDelta) * (float)Math.PI);
			bone("jaw").field_3654 = attack * 0.48F;
			bone("neck").field_3654 = -attack * 0.14F;
			if (white.getAttackPhase() == 2) bone("body").field_3654 += attack * 0.30F;
		} else if (modular != null) {
			// Modular species branch by name: hornback_beast hides both wings, lantern_moth
			// resizes its antennae and lantern, and every other species shares the last allele
			// set; markings show for all of them unless the allele is plain.
			if (species.equals("hornback_beast")) {
				visible("wing_left", false);
				visible("wing_right", false);
				bone("crest").field_37939 = modular.hasAllele("crest", "tall_horns") ? 1.35F : 0.75F;
				visible("covering", modular.hasAllele("covering", "forest_moss"));
				visible("tail_tip", modular.hasAllele("tail", "club"));
				bone("head").field_37938 = modular.hasAllele("head", "broad_muzzle") ? 1.15F : 1;
			} else if (species.equals("lantern_moth")) {
				bone("crest").field_37939 = modular.hasAllele("head", "long_antennae") ? 1.35F : 0.8F;
				bone("tail").field_37938 = bone("tail").field_37939 = modular.hasAllele("tail", "large_lantern") ? 1.2F : 0.85F;
				visible("wing_tip_left", modular.hasAllele("wing", "wide"));
				visible("wing_tip_right", modular.hasAllele("wing", "wide"));
				bone("tail").field_3674 = class_3532.method_15374(age * 0.14F) * 0.12F;
			} else {
				bone("head").field_37940 = modular.hasAllele("head", "long_snout") ? 1.15F : 0.9F;
				visible("covering", modular.hasAllele("covering", "crystal"));
				visible("tail_tip", modular.hasAllele("tail", "long"));
				visible("wing_tip_left", modular.hasAllele("wing", "broad"));
				visible("wing_tip_right", modular.hasAllele("wing", "broad"));
			}
			visible("markings", !modular.hasAllele("markings", "plain"));
		}
		// Sleep overrides come last, after traits, cutting head yaw and tail sway to 20% and
		// fixing head and crest pitch.
		if (sleeping) {
			bone("head").field_3675 *= 0.2F;
			bone("head").field_3654 = 0.1F;
			bone("crest").field_3654 = 0.06F;
			bone("tail").field_3675 *= 0.2F;
		}
	}

	@Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		animal.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}

	/**
	 * Only lantern_moth draws anything here: the animal and body transforms are applied to the
	 * stack in place, without a push, so that the tail subtree lands where it sits in the full
	 * model.
	 */
	public void renderGlow(class_4587 matrices, class_4588 vertices, int overlay) {
		if (species.equals("lantern_moth")) {
			animal.method_22703(matrices);
			bone("body").method_22703(matrices);
			// Lantern tail is drawn at full brightness
			bone("tail").method_22698(matrices, vertices, 15728880, overlay);
		}
	}
}
