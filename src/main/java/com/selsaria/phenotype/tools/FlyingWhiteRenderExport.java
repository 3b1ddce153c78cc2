/*
 * Writes JSON snapshots of the FlyingWhiteRefinedModel part tree, one file per pose, by posing the
 * model with applyPose and then passing the same root part to CreatureRenderExport.export. The
 * first argument is the output directory for six named states and one file per trait. An optional
 * second argument names a separate directory for animated sequences, per-trait motion frames and
 * large-scale combined frames. Because the model and export share root, each export captures the
 * pose set just before it.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_630;

/** Offline inspection exporter. */
public final class FlyingWhiteRenderExport {
	public static void main(String[] args) throws Exception {
		// args[0] is required; with an empty array, this line throws
		// ArrayIndexOutOfBoundsException.
		Path out = Path.of(args[0]);
		Files.createDirectories(out);
		class_630 root = SimpleCuboidModel.data("flying_white_refined").method_32109();
		FlyingWhiteRefinedModel model = new FlyingWhiteRefinedModel(root);
		String[] traits = {"long_fur", "horns", "big_head", "long_tail", "feathers", "shell", "glow_markings", "giraffe_neck"};
		for (String state : List.of("base", "walk", "flight", "bite", "dive", "all_traits")) {
			// Only all_traits expresses every trait, and expressed::contains becomes the trait
			// predicate.
			Set<String> expressed = state.equals("all_traits") ? new HashSet<>(Arrays.asList(traits)) : Set.of();
			float wings = state.equals("flight") || state.equals("dive") ? 1f : 0f;
			// The attack code is 1 for bite, 2 for dive and 0 otherwise, and a nonzero code is
			// paired with progress 0.5.
			byte attack = state.equals("bite") ? (byte) 1 : state.equals("dive") ? (byte) 2 : 0;
			model.applyPose(1.2f, state.equals("walk") ? 1f : 0f, wings, 0f, 0f, 0f, 1f, 1.62f,
					expressed::contains, attack == 0 ? 0f : 0.5f, attack);
			CreatureRenderExport.export(root, "flying_white_refined", out.resolve(state + ".json"));
		}
		for (String trait : traits) {
			// Each trait is shown alone through trait::equals, and only feathers gets wings set to
			// 1.
			model.applyPose(0f, 0f, trait.equals("feathers") ? 1f : 0f, 0f, 0f, 0f,
					1f, 1.62f, trait::equals, 0f, (byte) 0);
			CreatureRenderExport.export(root, "flying_white_refined", out.resolve(trait + ".json"));
		}
		// Optional motion samples: 24 evenly spaced phases per animated sequence.
		if (args.length > 1) {
			Path motionRoot = Path.of(args[1]);
			Files.createDirectories(motionRoot);
			for (String sequence : List.of("walk", "flight", "transition", "bite")) {
				for (int i = 0; i < 24; ++i) {
					float t = i / 24f;
					float radians = t * MathHelperCompat.TAU;
					// Transition wings rise through 0, 1/11 … 1 for i 0–11, then fall from 1 at
					// i=12 to 0 at i=23, so each half of the loop covers the full range.
					float wings = sequence.equals("flight") ? 1f : sequence.equals("transition") ? (i < 12 ? i / 11f : (23 - i) / 11f) : 0f;
					float attack = sequence.equals("bite") ? i / 23f : 0f;
					model.applyPose(radians, sequence.equals("walk") ? 1f : sequence.equals("transition") ? 0.45f : 0f,
							wings, sequence.equals("flight") ? radians / 0.6f : i, 0f, 0f,
							1f, 1.62f, name -> false, attack, sequence.equals("bite") ? (byte) 1 : (byte) 0);
					// Names such as walk_07.json are formatted with Locale.ROOT, so the digits do
					// not depend on the default locale.
					CreatureRenderExport.export(root, "flying_white_refined",
							motionRoot.resolve(sequence + String.format(Locale.ROOT, "_%02d.json", i)));
				}
			}
			// Per-trait motion samples with a turned head.
			for (String trait : traits) {
				for (String sequence : List.of("walk", "flight", "bite")) {
					for (int i = 0; i < 12; ++i) {
						float radians = i / 12f * MathHelperCompat.TAU;
						float wings = sequence.equals("flight") ? 1f : 0f;
						float attack = sequence.equals("bite") ? i / 11f : 0f;
						// The fixed arguments 15 and -8 are used for every frame, and attack
						// progress i/11 reaches 1 on the last frame.
						model.applyPose(radians, sequence.equals("walk") ? 1f : 0f, wings, radians / 0.6f,
								15f, -8f, 1f, 1.62f, trait::equals, attack, sequence.equals("bite") ? (byte) 1 : (byte) 0);
						CreatureRenderExport.export(root, "flying_white_refined",
								motionRoot.resolve(trait + "_" + sequence + String.format(Locale.ROOT, "_%02d.json", i)));
					}
				}
			}
			// Large body scale with every trait expressed, one frame per movement state.
			for (String sequence : List.of("walk", "flight", "bite")) {
				// Scale 1.24 and 2f are the same values the navigation test passes to
				// setPhenotypeData, here with every trait expressed.
				model.applyPose(1.3f, sequence.equals("walk") ? 1f : 0f,
						sequence.equals("flight") ? 1f : 0f, 3f, 15f, -8f,
						1.24f, 2f, name -> true, sequence.equals("bite") ? 0.5f : 0f,
						sequence.equals("bite") ? (byte) 1 : (byte) 0);
				CreatureRenderExport.export(root, "flying_white_refined",
						motionRoot.resolve("combined_" + sequence + ".json"));
			}
		}
	}

	/**
	 * Holds TAU, 2π as a float, which maps sample fractions to radians; for example, i=6 of 24
	 * gives π/2.
	 */
	private static final class MathHelperCompat {
		static final float TAU = (float) (Math.PI * 2);
	}
}
