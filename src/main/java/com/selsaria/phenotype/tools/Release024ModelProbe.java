/*
 * Runs offline assertions over creature eye animation, eye-texture bindings, gait foot placement
 * and pose export, and throws an AssertionError at the first broken rule. It first samples
 * CreatureEyes.state for 64 synthetic identities over 500 ticks. It then builds each model root
 * from SimpleCuboidModel data, poses it, checks that every eye-state texture variant is packaged
 * and exports face JSON files. Next it replays 60 walk frames per quadruped and measures each
 * leg's lowest point against level 24. Last, it exports walk, takeoff, flight and rest sequences
 * into one poses directory and writes a PASS report.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_630;

/** Offline 0.2.4 model probe: eye states, texture bindings, planted feet and pose exports. */
public final class Release024ModelProbe {
	/**
	 * Every failing check aborts run at once, so later stages only run when all earlier rules
	 * held.
	 */
	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError("024 model " + message);
	}

	public static void run() throws Exception {
		// The path is resolved against the working directory, and createDirectories leaves an
		// existing directory in place, so reruns overwrite the same files.
		Path out = Path.of("../../docs/assets-0.2.4/poses").normalize();
		Files.createDirectories(out);
		for (int individual = 0; individual < 64; individual++) {
			// A fixed high half with the loop index as the low half gives 64 distinct identities
			// that are the same on every run.
			UUID subject = new UUID(1234L, individual);
			int frames = 0;
			for (int tick = 0; tick < 500; tick++) {
				int eyes = CreatureEyes.state(subject, tick, false, false);
				// Calling state twice with identical arguments must give the same value, so the
				// eye state depends only on subject and tick, and it must stay within 0..2.
				check(eyes >= 0 && eyes <= 2 && eyes == CreatureEyes.state(subject, tick, false, false), "bounded frame independent eyes");
				if (eyes == 2) frames++;
				// With both flags true the result must be 2, and with only the fourth argument
				// true it must be 1, so the third flag takes priority over the fourth.
				check(CreatureEyes.state(subject, tick, true, true) == 2
					&& CreatureEyes.state(subject, tick, false, true) == 1, "rest priority and attack focus");
			}
			// State 2 counts as a blink frame, and 500 ticks must contain between 4 and 6 of them.
			check(frames >= 4 && frames <= 6, "short infrequent blink, not flashing");
		}
		// The |= keeps any single mismatch, so one differing tick out of 250 is enough to pass.
		boolean different = false;
		for (int tick = 0; tick < 250; tick++) {
			different |= CreatureEyes.state(new UUID(1234L, 1L), tick, false, false)
				!= CreatureEyes.state(new UUID(1234L, 10L), tick, false, false);
		}
		check(different, "different individuals are not synchronized");

		// Each pair is a geometry id followed by a texture name, and one geometry may appear with
		// several texture variants.
		String[][] models = {
			{"flying_white_refined", "flying_white_refined"},
			{"elephant", "elephant_refined"}, {"mammoth", "mammoth_refined"},
			{"ice_elk", "ice_elk_refined"}, {"river_giant_turtle", "river_giant_turtle_refined"},
			{"hornback_beast", "hornback_beast_refined_basalt"},
			{"hornback_beast", "hornback_beast_refined_forest_moss"},
			{"icewing_lizard", "icewing_lizard_refined_frost"},
			{"icewing_lizard", "icewing_lizard_refined_crystal"},
			{"lantern_moth", "lantern_moth_simple_amber"}, {"lantern_moth", "lantern_moth_simple_blue_flame"},
			{"corrupted_beast", "corrupted_beast"}, {"corrupted_moth", "corrupted_moth"},
			{"mammoth_demon", "mammoth_demon"}, {"mammoth", "mammoth_refined_enchanted"}
		};
		for (String[] binding : models) {
			class_630 root = SimpleCuboidModel.data(binding[0]).method_32109();
			// mammoth_demon and corrupted_beast are posed with the rig of mammoth or
			// hornback_beast. The predicate reports state:corrupted only for demon or corrupted
			// ids. lantern_moth and corrupted_moth skip posing entirely.
			if (binding[0].equals("flying_white_refined")) new FlyingWhiteRefinedModel(root).applyPose(0f, 0f, 0f, 0f, 12f, 0f, 1f, 1f, id -> false, 0f, (byte) 0);
			else if (!binding[0].equals("lantern_moth") && !binding[0].equals("corrupted_moth")) new RefinedCreatureModel<>(root, binding[0].equals("mammoth_demon") ? "mammoth" : binding[0].equals("corrupted_beast") ? "hornback_beast" : binding[0], binding[0]).applyPose(0f, 0f, 0f, 0f, 12f, 0f, 1f, 1f, false, false, id -> id.equals("state:corrupted") && (binding[0].contains("demon") || binding[0].contains("corrupted")), 0f);
			for (int state = 0; state < 3; state++) {
				class_2960 texture = CreatureEyes.texture(new class_2960("genome_phenotype", "textures/entity/" + binding[1] + ".png"), state);
				check(Release024ModelProbe.class.getResource("/assets/genome_phenotype/" + texture.method_12832()) != null, "packaged texture " + texture);
				// For example, elephant_refined in state 2 exports
				// face_elephant_refined_blink2.json, while state 0 keeps the bare name.
				String name = binding[1] + (state == 0 ? "" : "_blink" + state);
				CreatureRenderExport.export(root, name, out.resolve("face_" + name + ".json"));
				if (binding[0].equals("mammoth_demon") || binding[0].startsWith("corrupted")) {
					// Only demon and corrupted bindings must ship a _glow.png beside each
					// eye-state texture.
					check(Release024ModelProbe.class.getResource("/assets/genome_phenotype/" + texture.method_12832().replace(".png", "_glow.png")) != null, "matching blink emissive mask");
				}
			}
		}
		for (String id : List.of("elephant", "mammoth", "ice_elk", "river_giant_turtle", "hornback_beast", "icewing_lizard")) {
			class_630 root = SimpleCuboidModel.data(id).method_32109();
			RefinedCreatureModel<class_1309> model = new RefinedCreatureModel<>(root, id);
			class_630 animal = root.method_32086("animal"), body = animal.method_32086("body");
			for (int frame = 0; frame < 60; frame++) {
				// Phase covers one full cycle over 60 frames, and dividing by speed turns it back
				// into the limb input. For example, frame 30 gives phase π, so an elephant gets
				// π/0.5 ≈ 6.28.
				float phase = frame * 2 * 3.1415927F / 60.0F;
				float speed = id.equals("elephant") || id.equals("mammoth") ? 0.5f : 0.6662f;
				model.applyPose(phase / speed, 1f, 0f, frame, 0f, 0f, 1f, 1f, false, false, name -> false, 0f);
				for (JsonElement element : SimpleCuboidModel.definition(id).getAsJsonArray("parts")) {
					JsonObject part = element.getAsJsonObject();
					String name = part.get("name").getAsString();
					// Only parts named front_* or rear_* are measured, and they are looked up as
					// children of body.
					if (!name.startsWith("front_") && !name.startsWith("rear_")) continue;
					class_630 leg = body.method_32086(name);
					float lowest = Float.NEGATIVE_INFINITY;
					for (JsonElement cube : part.getAsJsonArray("cubes")) {
						JsonArray array = cube.getAsJsonArray();
						float y = array.get(3).getAsFloat(), height = array.get(6).getAsFloat();
						float z = array.get(4).getAsFloat(), depth = array.get(7).getAsFloat();
						// The bottom edge y + height of each cube is rotated by the leg angle
						// field_3654, taking the front or back face z by the angle's sign. The
						// maximum over all cubes is the leg's lowest point in leg space.
						lowest = Math.max(lowest, (y + height) * class_3532.method_15362(leg.field_3654)
							- class_3532.method_15374(leg.field_3654) * (leg.field_3654 > 0.0f ? z : z + depth));
					}
					// The pivot offsets of animal, body and leg are added to move the sole into
					// model space, where 24 is treated as ground.
					float sole = animal.field_3656 + body.field_3656 + leg.field_3656 + lowest;
					// front_left and rear_right share the base phase while the other two are
					// shifted by π, so diagonal legs move together.
					float swingPhase = phase + (name.equals("front_left") || name.equals("rear_right") ? 0.0f : 3.1415927F);
					check(sole <= 24.001f, "no ground penetration " + id);
					// No leg may go below 24.001. A leg whose phase sine is not positive must also
					// touch 24 within 0.002.
					if (class_3532.method_15374(swingPhase) <= 0.0f) check(Math.abs(sole - 24.0f) < 0.002f, "support sole planted " + id);
				}
			}
		}
		class_630 whiteRoot = SimpleCuboidModel.data("flying_white_refined").method_32109();
		FlyingWhiteRefinedModel white = new FlyingWhiteRefinedModel(whiteRoot);
		class_630 elephantRoot = SimpleCuboidModel.data("elephant").method_32109();
		RefinedCreatureModel<class_1309> elephant = new RefinedCreatureModel<>(elephantRoot, "elephant");
		class_630 icewingRoot = SimpleCuboidModel.data("icewing_lizard").method_32109();
		RefinedCreatureModel<class_1309> icewing = new RefinedCreatureModel<>(icewingRoot, "icewing_lizard");
		// One model per species is reused, and each applyPose overwrites the previous pose, so
		// every export must follow its pose directly.
		for (int frame = 0; frame < 24; frame++) {
			float phase = frame * 6.2831855F / 24.0F;
			white.applyPose(phase, 1f, 0f, frame, 0f, 0f, 1f, 1f, id -> false, 0f, (byte) 0);
			CreatureRenderExport.export(whiteRoot, "flying_white_refined", out.resolve(String.format("white_walk_%02d.json", frame)));
			// t is the eased value of frame/15. The third argument gets t while the second gets 1
			// - t, trading walk weight for takeoff.
			float t = CreatureMotion.ease(frame / 15f);
			white.applyPose(phase, 1f - t, t, frame, 0f, 0f, 1f, 1f, id -> false, 0f, (byte) 0);
			CreatureRenderExport.export(whiteRoot, "flying_white_refined", out.resolve(String.format("white_takeoff_%02d.json", frame)));
			elephant.applyPose(phase / 0.5f, 1f, 0f, frame, 0f, 0f, 1f, 1f, false, false, id -> false, 0f);
			CreatureRenderExport.export(elephantRoot, "elephant_refined", out.resolve(String.format("elephant_walk_%02d.json", frame)));
			icewing.applyPose(0f, 0f, 1f, frame, 0f, 0f, 1f, 1f, false, false, id -> id.equals("wing:broad"), 0f);
			CreatureRenderExport.export(icewingRoot, "icewing_lizard_refined_frost", out.resolve(String.format("icewing_flight_%02d.json", frame)));
		}
		// The all-true predicate poses every trait, then applyRestPose is applied on top before
		// the combined export.
		white.applyPose(0f, 0f, 0f, 0f, 0f, 0f, 1f, 2f, id -> true, 0f, (byte) 0);
		white.applyRestPose();
		CreatureRenderExport.export(whiteRoot, "flying_white_refined_blink2", out.resolve("white_combined_rest.json"));
		// This report is reached only when every check above passed, because any failure throws
		// first.
		Files.writeString(Path.of("animation-eye-probe.txt"), """
			PASS
			64 individual identities x 500 ages: deterministic bounded blinks, sleep priority, attack focus
			15 texture bindings x 3 eye states; matching demonic glow masks
			6 species x 60 gait frames x 4 feet: planted support soles and no ground penetration
			96 runtime rig animation exports plus all-traits rest; all existing 8192 White trait poses checked by CuboidAssetSmokeTest
			Offline native quad previews, not an in-game visual acceptance
			""");
		System.out.println("PASS 0.2.4 animation, individual blink, material bindings, support feet and native rig exports");
	}
}
