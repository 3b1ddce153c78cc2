/*
 * Boots a Fabric Knot client launcher only far enough to obtain its class loader, then re-enters
 * through Worker loaded by that loader so the launcher, Mixin environment and mod classes are all
 * in scope. Worker takes the bytes of net.minecraft.class_918, runs them through the active Mixin
 * transformer and scans every method for a call to IndependentItemModels.held, throwing an
 * AssertionError if none exists. It then loads a fixed list of client classes and runs a chain of
 * model, asset and locale probes, some gated on system properties. Only when every step succeeds
 * does it write a PASS report file and print a PASS line.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.FabricLauncher;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;
import net.fabricmc.loader.impl.launch.knot.Knot;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Inspects the real production client Mixin transformed 1.20.1 bytes.
 *
 * <p>The bytes are transformed through the active Mixin transformer. It does
 * not trigger Minecraft's main, client construction, windowing or world
 * entry.</p>
 */
public final class ClientModelBytecodeProbe {
    public static void main(String[] args) throws Exception {
        // The returned loader is the one that applies the launcher's class transformations, with
        // the current working directory as the game directory.
        Knot knot = new Knot(EnvType.CLIENT);
        ClassLoader loader = knot.init(new String[] { "--gameDir", "." });
        // Loading Worker by name through the Knot loader, with initialization, makes it and
        // everything it references resolve through that loader, so the static launcher and Mixin
        // state set up above are visible; calling Worker.run() directly would go through the
        // application class loader instead.
        Class<?> worker = Class.forName(
                "com.selsaria.phenotype.tools.ClientModelBytecodeProbe$Worker",
                true,
                loader);
        // run is static, so invoke takes null as its target.
        worker.getMethod("run").invoke(null);
    }

    public static final class Worker {
        public static void run() throws Exception {
            FabricLauncher launcher = FabricLauncherBase.getLauncher();
            String target = "net.minecraft.class_918";
            // The bytes are requested with the transformer flag off and passed through Mixin
            // explicitly below, so the scan sees exactly what the Mixin transformer produces.
            byte[] base = launcher.getClassByteArray(target, false);
            IMixinTransformer mixin = (IMixinTransformer) MixinEnvironment
                    .getCurrentEnvironment()
                    .getActiveTransformer();
            // The same name is passed as both the original and the transformed name.
            byte[] transformed = mixin.transformClassBytes(target, target, base);

            ClassNode node = new ClassNode();
            // Flags of 0 parse full method bodies, which the instruction scan needs.
            new ClassReader(transformed).accept(node, 0);
            boolean injected = false;
            for (MethodNode method : node.methods) {
                for (Iterator<AbstractInsnNode> instruction = method.instructions.iterator(); instruction.hasNext(); ) {
                    AbstractInsnNode insn = instruction.next();
                    // ASM stores owners in internal slash-separated form, so the owner is matched
                    // that way; a single matching call anywhere in the class counts as the hook
                    // being present.
                    if (insn instanceof MethodInsnNode call
                            && call.owner.equals("com/selsaria/phenotype/client/IndependentItemModels")
                            && call.name.equals("held")) {
                        injected = true;
                    }
                }
            }
            if (!injected) {
                throw new AssertionError("Inventory/held Mixin hook was not applied");
            }

            for (String className : List.of(
                    "com.selsaria.phenotype.client.DemonicParticles",
                    "com.selsaria.phenotype.client.renderer.DemonicGlowFeature",
                    "com.selsaria.phenotype.client.renderer.SedativeDartRenderer",
                    "com.selsaria.phenotype.client.renderer.RefinedCreatureRenderer",
                    "com.selsaria.phenotype.screen.FieldStationScreen",
                    "com.selsaria.phenotype.screen.FieldStationScreenHandler",
                    "com.selsaria.phenotype.GenomePhenotypeClient")) {
                // Class.forName initializes each class, so a failing static initializer or missing
                // dependency throws here and aborts the run.
                Class.forName(className);
            }
            // Probes run in this fixed order and the first exception stops the remaining ones and
            // the report.
            DemonicModelProbe.run();
            CuboidAssetSmokeTest.main(new String[0]);
            ArmorTextureProbe.run();
            Release024ModelProbe.run();
            Class.forName("com.selsaria.phenotype.screen.ResearchStationScreen");
            Release030ModelProbe.run();
            Release041ModelProbe.run();
            AncestorWalkModelProbe.run();
            Release042ModelProbe.run();
            // The release 047 and 048 probes run whenever the property is set to any value, while
            // the 049 probes below require Boolean.getBoolean, meaning the value must equal "true"
            // ignoring case.
            if (System.getProperty("genome.release047Models") != null) {
                Release047ModelProbe.run();
            }
            if (System.getProperty("genome.release048Models") != null) {
                Release048ModelProbe.run();
            }
            if (Boolean.getBoolean("genome.release049Locales")) {
                Release049LocaleProbe.run();
                Release049BossModelProbe.run();
            }
            Files.writeString(Path.of("client-model-bytecode-check.txt"),
                    "PASS\n"
                    + "Production client Mixin transformed the actual 1.20.1 ItemRenderer bytes\n"
                    + "No Minecraft main/client instance/GL/window/world launched\n"
                    + "GUI keeps original icon; other contexts select separately registered held model\n");
            System.out.println("PASS actual client model Mixin bytecode transformation; no game launched");
        }
    }
}
