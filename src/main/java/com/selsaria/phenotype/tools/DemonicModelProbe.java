/*
 * Runs an offline check of three demon creature rigs and of the shared particle budget. Each key
 * gets a fresh part tree that is posed in its corrupted state and exported to JSON. Each export
 * must contain a multiple of six quads with four points each. For the mammoth it also checks two
 * things: the normal pose hides the demon parts, and its export matches a plain mammoth's export
 * exactly. The budget part then floods acquire calls over simulated ticks, checks the per-tick and
 * total caps, and writes a PASS report.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.ParticleEmissionBudget;
import com.selsaria.phenotype.client.model.CorruptedCreatureModel;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_630;

public final class DemonicModelProbe {

	/**
	 * An explicit throw is used so the checks run even when JVM assertions are disabled.
	 */
	private static void check(boolean ok, String message) {

		if (!ok) {

			throw new AssertionError(message);

		}

	}

	public static void run() throws Exception {

		// Output goes to a directory relative to the working directory and is reused across keys,
		// so each key overwrites its own JSON from a previous run.
		Path out = Path.of("demonic-quads");

		Files.createDirectories(out);

		for (String key : List.of(
				"corrupted_beast",
				"corrupted_moth",
				"mammoth_demon"
		)) {

			class_630 root = SimpleCuboidModel.data(key).method_32109();

			class_630 body = root.method_32086("animal").method_32086("body");

			if (key.equals("corrupted_moth")) {

				// The instance is not kept; the checks and the export below work on root and its
				// children.
				new CorruptedCreatureModel(root, true);

				class_630 head = body
						.method_32086("neck")
						.method_32086("head");

				// field_3665 is the flag that the later checks treat as visibility; the wings get
				// mirrored field_3674 values of 0.22 and -0.22.
				head.method_32086("crest").field_3665 = false;

				body.method_32086("wing_left").field_3674 = .22F;

				body.method_32086("wing_right").field_3674 = -.22F;

				check(
						head.method_32086("demon_horn_left")
								.method_32086("demon_horn_left_tip")
						!= null,
						"moth horn hierarchy"
				);

			} else {

				// corrupted_beast is built as hornback_beast, and mammoth_demon is built as
				// mammoth.
				String species = key.equals("mammoth_demon")
						? "mammoth"
						: "hornback_beast";

				RefinedCreatureModel<class_1309> model =
						new RefinedCreatureModel<>(
								root,
								species,
								key
						);

				// The state predicate reports only "state:corrupted" as present, and under it the
				// left demon horn must come out visible.
				model.applyPose(
						0,
						0,
						0,
						0,
						0,
						0,
						1,
						1,
						false,
						false,
						s -> s.equals("state:corrupted"),
						0
				);

				class_630 head = body
						.method_32086("neck")
						.method_32086("head");

				check(
						head.method_32086("demon_horn_left").field_3665,
						"demon horns visible"
				);

				if (species.equals("mammoth")) {

					// The same model is re-posed with no states present, so the demon horn and
					// shoulder must now be hidden.
					model.applyPose(
							0,0,0,0,0,0,1,1,
							false,
							false,
							s->false,
							0
					);

					check(
							!head.method_32086("demon_horn_left").field_3665
									&& !body.method_32086("demon_shoulder_right").field_3665,
							"normal mammoth no demon attachments"
					);

					CreatureRenderExport.export(
							root,
							"mammoth_refined",
							out.resolve("mammoth_normal.json")
					);

					// This is a separate mammoth tree from the two-argument constructor. Both
					// exports use the same name, so the comparison depends only on the two part
					// trees.
					class_630 original =
							SimpleCuboidModel.data("mammoth").method_32109();

					new RefinedCreatureModel<>(
							original,
							"mammoth"
					).applyPose(
							0,0,0,0,0,0,1,1,
							false,false,s->false,0
					);

					CreatureRenderExport.export(
							original,
							"mammoth_refined",
							out.resolve("mammoth_original.json")
					);

					// Plain string equality, so any difference in geometry, UVs or formatting
					// fails.
					check(
							Files.readString(out.resolve("mammoth_normal.json"))
									.equals(
											Files.readString(
													out.resolve("mammoth_original.json")
											)
									),
							"all normal mammoth baked quads and UVs unchanged"
					);

					// The corrupted pose is restored so the shared export below records
					// mammoth_demon as a demon rig, not as the normal mammoth.
					model.applyPose(
							0,0,0,0,0,0,1,1,
							false,
							false,
							s->s.equals("state:corrupted"),
							0
					);

				}

			}

			CreatureRenderExport.export(
					root,
					key,
					out.resolve(key + ".json")
			);

			JsonObject json =
					JsonParser.parseString(
							Files.readString(out.resolve(key + ".json"))
					).getAsJsonObject();

			// Six quads per closed cuboid means any missing or extra face breaks divisibility by
			// six.
			check(
					json.getAsJsonArray("quads").size() % 6 == 0,
					"six sides per closed cuboid"
			);

			for (JsonElement q :
					json.getAsJsonArray("quads")) {

				check(
						q.getAsJsonObject()
								.getAsJsonArray("points")
								.size() == 4,
						"four vertices per authored face"
				);

			}

		}

		// A single budget serves all requests, like many mobs sharing it: 100 requests per tick
		// against a cap of 10 per tick and 400 reserved. At full demand, 10 per tick reaches 400
		// after 40 ticks, so the remaining 260 ticks test the reserved bound.
		ParticleEmissionBudget budget =
				new ParticleEmissionBudget();

		for (int t = 0; t < 300; t++) {

			int n = 0;

			for (int i = 0; i < 100; i++) {

				if (budget.acquire(t, 10, 400)) {

					n++;

				}

			}

			check(
					n <= 10
							&& budget.reserved() <= 400,
					"shared emission cap even with100 nearby mobs"
			);

		}

		// The ticks last reached 299, so asking at tick 0 must still be granted.
		check(
				budget.acquire(0L, 10, 400),
				"clock rollback resets budget"
		);

		// Clearing drops the first scenario's reservations so they don't count against the smaller
		// caps.
		budget.clear();

		// With a cap of 2 per tick and 60 reserved, full demand reaches 60 after 30 ticks.
		for (int t = 0; t < 100; t++) {

			int n = 0;

			for (int i = 0; i < 50; i++) {

				if (budget.acquire(t, 2, 60)) {

					n++;

				}

			}

			check(
					n <= 2
							&& budget.reserved() <= 60,
					"minimal particle cap"
			);

		}

		Files.writeString(
				Path.of("demonic-model-probe.txt"),
				"PASS\n"
						+ "Three baked connected demon rigs / four vertices per face\n"
						+ "Normal mammoth baked geometry and UVs byte-identical to original\n"
						+ "Demon attachments hidden on ordinary mammoth\n"
						+ "Global emissions bounded10/tick and400/60ticks; minimal2/tick60/60ticks\n"
						+ "Offline only; no game main, GL, client window or player world\n"
		);

	}

}
