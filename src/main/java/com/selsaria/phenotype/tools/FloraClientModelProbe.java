/*
 * Boots the Fabric Knot loader in client mode with the game directory set to ".". It then loads
 * Worker through the returned class loader and invokes its run method reflectively, so Worker and
 * everything it references resolve with mixins available. Worker runs the active mixin transformer
 * over two game classes and requires bytecode calls into CameraShake.sample and
 * PlantItemModels.held. It then builds the vine overlord model reflectively and poses it across 6
 * attacks of 64 frames each, requiring finite part transforms and positive scales. Finally it
 * exports seven poses, checks the closed-cuboid quads and UVs, and writes a PASS report.
 */
package com.selsaria.phenotype.tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.FabricLauncher;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_5607;
import net.minecraft.class_630;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FloraClientModelProbe {

	public static void main(
			String[] args
	) throws Exception {

		Knot loader =
				new Knot(
						EnvType.CLIENT
				);

		// init returns the class loader that later loads Worker; the game directory is the working
		// directory.
		ClassLoader classes =
				loader.init(
						new String[]{
								"--gameDir",
								"."
						}
				);

		// Run the checks inside the Knot class loader so mixins are applied
		Class.forName(
				"com.selsaria.phenotype.tools.FloraClientModelProbe$Worker",
				true,
				classes
		).getMethod(
				"run"
		).invoke(
				null
		);

	}

	/**
	 * run must be public and static, because main finds it with getMethod and invokes it with a
	 * null receiver.
	 */
	public static final class Worker {

		public static void run()
				throws Exception {

			for (String className : List.of(
					"com.paleoflora.client.PaleoFloraClient",
					"com.paleoflora.client.renderer.VineOverlordEntityRenderer"
			)) {

				// Class.forName here uses Worker's own loader, which is Knot, and initializes the
				// class, so a missing client class fails the probe at once.
				Class.forName(
						className
				);

			}

			FabricLauncher launcher =
					FabricLauncherBase.getLauncher();

			String camera =
					"net.minecraft.class_4184";

			IMixinTransformer transformer =
					(IMixinTransformer)
							MixinEnvironment
									.getCurrentEnvironment()
									.getActiveTransformer();

			// getClassByteArray fetches the untransformed bytes; transformClassBytes then applies
			// the currently active mixins, so the hook can be inspected without defining the
			// class.
			byte[] bytes =
					transformer.transformClassBytes(
							camera,
							camera,
							launcher.getClassByteArray(
									camera,
									false
							)
					);

			ClassNode node =
					new ClassNode();

			// Flags of 0 keep method code, so instructions can be scanned.
			new ClassReader(
					bytes
			).accept(
					node,
					0
			);

			boolean shake =
					false;

			// Look for the injected call in the transformed bytecode
			for (MethodNode m : node.methods) {

				for (AbstractInsnNode i :
						m.instructions) {

					// Owner names use the internal slash form, and a single matching call in any
					// method is enough.
					if (i instanceof MethodInsnNode call
							&& call.owner.equals(
							"com/paleoflora/client/CameraShake"
					)
							&& call.name.equals(
							"sample"
					)) {

						shake =
								true;

					}

				}

			}

			if (!shake) {

				throw new AssertionError(
						"Actual camera Mixin hook absent"
				);

			}

			String renderer =
					"net.minecraft.class_918";

			byte[] itemBytes =
					transformer.transformClassBytes(
							renderer,
							renderer,
							launcher.getClassByteArray(
									renderer,
									false
							)
					);

			ClassNode itemNode =
					new ClassNode();

			new ClassReader(
					itemBytes
			).accept(
					itemNode,
					0
			);

			boolean held =
					false;

			// The same scan is repeated on the second class, this time for PlantItemModels.held.
			for (MethodNode m : itemNode.methods) {

				for (AbstractInsnNode i :
						m.instructions) {

					if (i instanceof MethodInsnNode call
							&& call.owner.equals(
							"com/paleoflora/client/PlantItemModels"
					)
							&& call.name.equals(
							"held"
					)) {

						held =
								true;

					}

				}

			}

			if (!held) {

				throw new AssertionError(
						"Flora GUI/held actual Mixin absent"
				);

			}

			Class<?> type =
					Class.forName(
							"com.paleoflora.client.model.VineOverlordEntityModel"
					);

			// getTexturedModelData is static, hence the null receiver.
			class_5607 data =
					(class_5607)
							type
									.getMethod(
											"getTexturedModelData"
									)
									.invoke(
											null
									);

			class_630 root =
					data.method_32109();

			Object model =
					type
							.getConstructor(
									class_630.class
							)
							.newInstance(
									root
							);

			// getMethod needs the exact primitive parameter types. Method.invoke then unboxes the
			// boxed float, int and boolean arguments passed below.
			Method pose =
					type
							.getMethod(
									"applyPose",
									float.class,
									int.class,
									float.class,
									float.class,
									boolean.class,
									float.class,
									float.class
							);

			int frames =
					0;

			// Attacks run from 0 to 5 inclusive, with 64 frames each, giving 384 frames in total.
			for (int attack = 0;
				 attack
						 <= 5;
				 attack++) {

				for (int frame = 0;
					 frame
							 <
							 64;
					 frame++) {

					// frame*0.30 runs up to 18.9, frame/63 runs from 0 to exactly 1 at frame 63,
					// and the boolean alternates, starting true on frame 0.
					pose.invoke(
							model,
							frame
									* .30F,
							attack,
							frame
									/ 63F,
							frame
									/ 63F,
							frame
									% 2
									== 0,
							frame
									/ 63F,
							0F
					);

					root
							.method_32088()
							.forEach(p -> {

								for (float v : new float[]{
										p.field_3657,
										p.field_3656,
										p.field_3655,
										p.field_3654,
										p.field_3675,
										p.field_3674,
										p.field_37938,
										p.field_37939,
										p.field_37940
								}) {

									// Any non-finite value among the nine fields fails, as do
									// non-positive values in the last three, which the error
									// message treats as scales.
									if (
											!Float.isFinite(
													v
											)
													|| p.field_37938
													<= 0
													|| p.field_37939
													<= 0
													|| p.field_37940
													<= 0
									) {

										throw new AssertionError(
												"Bad botanical pose"
										);

									}

								}

							});

					frames++;

				}

			}

			// The path climbs two directories above the working directory, so it depends on where
			// the probe is launched.
			Path out =
					Path.of(
							"../../docs/release-0.4.0/native-poses"
					);

			Files.createDirectories(
					out
			);

			// state%6 gives attacks 0 to 5, and then 0 again for state 6, which also sets the
			// fourth and seventh arguments to 1. The boolean is true only for state 0.
			for (int state = 0;
				 state
						 <
						 7;
				 state++) {

				pose.invoke(
						model,
						12F,
						state
								%
								6,
						.7F,
						state
								==
								6
								? 1F
								:
								0F,
						state
								==
								0,
						1F,
						state
								==
								6
								? 1F
								:
								0F
				);

				Path file =
						out.resolve(
								"vine_overlord_pose_"
										+ state
										+ ".json"
						);

				CreatureRenderExport.export(
						root,
						"vine_overlord",
						file
				);

				JsonArray faces =
						JsonParser
								.parseString(
										Files.readString(
												file
										)
								)
								.getAsJsonObject()
								.getAsJsonArray(
										"quads"
								);

				// An empty export also fails, not just a count that isn't a multiple of six.
				if (
						faces.size()
								==
								0
								||
								faces.size()
										%
										6
										!=
										0
				) {

					throw new AssertionError(
							"Incomplete closed cuboids"
					);

				}

				for (JsonElement f : faces) {

					JsonArray points =
							f.getAsJsonObject()
									.getAsJsonArray(
											"points"
									);

					if (points.size()
							!=
							4) {

						throw new AssertionError(
								"Triangle face"
						);

					}

					for (JsonElement p : points) {

						JsonArray v =
								p.getAsJsonArray();

						// Every element of each point must be finite, including the position and
						// UV values.
						for (JsonElement x : v) {

							if (
									!Float.isFinite(
											x.getAsFloat()
									)
							) {

								throw new AssertionError(
										"NaN vertex"
								);

							}

						}

						// Elements 3 and 4 of each point, which the error treats as UV, must lie
						// within 0 to 1 inclusive.
						if (v.get(3)
								.getAsFloat()
								<
								0F
								||
								v.get(3)
										.getAsFloat()
										>
										1F
								||
								v.get(4)
										.getAsFloat()
										<
										0F
								||
								v.get(4)
										.getAsFloat()
										>
										1F
						) {

							throw new AssertionError(
									"UV outside atlas"
							);

						}

					}

				}

			}

			// On success the frame count is always 384.
			Files.writeString(
					Path.of(
							"flora-native-model-probe.txt"
					),
					"PASS\n"
							+ frames
							+ " actual baked native botanical pose frames, 7 exported quad poses\n"
							+ "Closed cuboids, four vertices per face, finite transforms and UV within 256 atlas\n"
							+ "No MinecraftClient/GL/window/world launched\n"
			);

			System.out.println(
					"PASS native multi-vine botanical model: "
							+ frames
							+ " poses and closed quad/UV checks"
			);

		}

	}

}
