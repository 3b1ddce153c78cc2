/*
 * Checks a release's item models without starting a game client. For each entry of a JSON manifest
 * named by the genome.release047Models system property, it parses the model from the classpath and
 * bakes every face into a quad, using a sprite built from the decoded PNG. It then asserts rules
 * on element shape, vertices and per-model face counts. Entries with a grip must land the grip
 * point on a fixed anchor under four display transforms, and the held item must be listed in the
 * matching registry. It also runs the active Mixin transformer over class_918 and checks that held
 * calls from both registries are present. Decoded images are cached per texture id and closed in a
 * finally block, and a PASS report is written only when every check passes.
 */
package com.selsaria.phenotype.tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1079;
import net.minecraft.class_1086;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_7764;
import net.minecraft.class_777;
import net.minecraft.class_7771;
import net.minecraft.class_783;
import net.minecraft.class_785;
import net.minecraft.class_793;
import net.minecraft.class_796;
import net.minecraft.class_811;

import org.joml.Vector3f;

/**
 * Reviews the shipped models through Minecraft's own 1.20.1 model,
 * item-transform and texture data structures.
 *
 * <p>No {@code MinecraftClient}, world, OpenGL context or window is created.</p>
 */
public final class Release047ModelProbe {
    /**
     * Its one constructor gives the superclass the texture id and contents, the contents'
     * method_45807 and method_45815 values, and 0, 0 for the last two arguments, so a sprite can
     * be made from a single decoded image.
     */
    private static final class ReviewSprite extends class_1058 {
        ReviewSprite(class_2960 id, class_7764 contents) {
            super(id, contents, contents.method_45807(), contents.method_45815(), 0, 0);
        }
    }

    /**
     * Any failed check throws AssertionError out of this method, so the report file is written
     * only when every model, grip, registration and mixin check has passed.
     */
    public static void run() throws Exception {
        JsonArray specs = JsonParser.parseString(Files.readString(Path.of(System.getProperty("genome.release047Models"))))
                .getAsJsonObject().getAsJsonArray("models");
        // Cache keyed by texture id, so a PNG used by several faces or models is decoded only
        // once. Its size is the count of distinct textures reported at the end.
        var sprites = new HashMap<class_2960, ReviewSprite>();
        int models = 0;
        int faces = 0;
        int grips = 0;
        int planes = 0;
        try {
            for (JsonElement rawSpec : specs) {
                JsonObject spec = rawSpec.getAsJsonObject();
                class_2960 id = new class_2960(spec.get("id").getAsString());
                class_793 model;
                // The model is read from /assets/<namespace>/models/<path>.json on the classpath,
                // so an id of ns:item/x maps to /assets/ns/models/item/x.json.
                try (InputStream in = Release047ModelProbe.class.getResourceAsStream("/assets/" + id.method_12836()
                        + "/models/" + id.method_12832() + ".json")) {
                    require(in != null, "missing " + id);
                    model = class_793.method_3437(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                // The face counter is global, so this snapshot lets the face count of this one
                // model be compared with the manifest's quads value after its elements are baked.
                int before = faces;
                class_796 baker = new class_796();
                for (class_785 part : model.method_3433()) {
                    // Counts the axes on which the element's first corner is strictly below its
                    // second. For example, from (0,0,8) to (16,16,8) gives 2, a flat plane that
                    // must have exactly two faces, while a box must span all 3 axes and have six
                    // faces. Any other mix fails.
                    int differentAxes = (part.field_4228.x < part.field_4231.x ? 1 : 0)
                            + (part.field_4228.y < part.field_4231.y ? 1 : 0)
                            + (part.field_4228.z < part.field_4231.z ? 1 : 0);
                    require(differentAxes == 3 && part.field_4230.size() == 6
                                    || differentAxes == 2 && part.field_4230.size() == 2,
                            "closed cube or vanilla two-sided plane " + id);
                    if (differentAxes == 2) planes++;
                    for (Map.Entry<class_2350, class_783> face : part.field_4230.entrySet()) {
                        class_2960 textureId = model.method_24077(face.getValue().field_4224).method_24147();
                        ReviewSprite sprite = sprites.get(textureId);
                        if (sprite == null) {
                            try (InputStream in = Release047ModelProbe.class.getResourceAsStream("/assets/"
                                    + textureId.method_12836() + "/textures/" + textureId.method_12832() + ".png")) {
                                require(in != null, "missing PNG " + textureId);
                                class_1011 image = class_1011.method_4309(in);
                                // The image is closed before the check fails, because it has not
                                // yet been put in the cache and the finally block closes only
                                // cached sprites.
                                if (image.method_4307() < 16 || image.method_4323() < 16) image.close();
                                require(image.method_4307() >= 16 && image.method_4323() >= 16,
                                        "pixel texture dimensions");
                                sprite = new ReviewSprite(textureId, new class_7764(textureId,
                                        new class_7771(image.method_4307(), image.method_4323()), image,
                                        class_1079.field_21768));
                                sprites.put(textureId, sprite);
                            }
                        }
                        // Each face is baked with the element's two corners, a fixed
                        // class_1086.field_5350 rotation and the element's own field_4232 and
                        // field_4229 values.
                        class_777 quad = baker.method_3468(part.field_4228, part.field_4231, face.getValue(), sprite,
                                face.getKey(), class_1086.field_5350, part.field_4232, part.field_4229, id);
                        int[] vertices = quad.method_3357();
                        // 32 ints means four vertices of eight ints each. Anything else, such as a
                        // triangulated result, fails.
                        require(vertices.length == 32, "four native vertices, no triangle mesh");
                        for (int v = 0; v < 4; v++) {
                            // In each eight-int vertex, ints 0 to 2 and 4 to 5 are read as float
                            // bits and must not be NaN or infinite. The other ints are not
                            // checked.
                            for (int field : new int[]{0, 1, 2, 4, 5}) {
                                require(Float.isFinite(Float.intBitsToFloat(vertices[v * 8 + field])),
                                        "finite native baked vertex " + id);
                            }
                        }
                        // Positions of vertices 0, 1 and 3 are the corner a and its two neighbours
                        // b and d of the quad.
                        var a = new org.joml.Vector3f(Float.intBitsToFloat(vertices[0]),
                                Float.intBitsToFloat(vertices[1]), Float.intBitsToFloat(vertices[2]));
                        var b = new org.joml.Vector3f(Float.intBitsToFloat(vertices[8]),
                                Float.intBitsToFloat(vertices[9]), Float.intBitsToFloat(vertices[10]));
                        var d = new org.joml.Vector3f(Float.intBitsToFloat(vertices[24]),
                                Float.intBitsToFloat(vertices[25]), Float.intBitsToFloat(vertices[26]));
                        // The cross product of the two edges leaving a is zero when the points are
                        // collinear or coincide. For a=(0,0,0), b=(1,0,0), d=(0,1,0) it is (0,0,1)
                        // with squared length 1, which passes the 1e-10 threshold.
                        require(b.sub(a, new org.joml.Vector3f()).cross(d.sub(a, new org.joml.Vector3f()))
                                .lengthSquared() > 1.0E-10, "nonzero quad area " + id);
                        faces++;
                    }
                }
                require(faces - before == spec.get("quads").getAsInt(), "manifest matches actual native faces " + id);
                models++;
                if (spec.has("grip")) {
                    JsonArray g = spec.getAsJsonArray("grip");
                    // Grip values are in model pixels and are converted to block units centred on
                    // the model. For example, (8,8,8) becomes (0,0,0) and (16,8,8) becomes
                    // (0.5,0,0).
                    Vector3f grip = new Vector3f(g.get(0).getAsFloat() / 16f - 0.5f,
                            g.get(1).getAsFloat() / 16f - 0.5f, g.get(2).getAsFloat() / 16f - 0.5f);
                    for (class_811 mode : List.of(class_811.field_4322, class_811.field_4321,
                            class_811.field_4320, class_811.field_4323)) {
                        require(model.method_3443().method_3501(mode), "explicit mode " + mode);
                        // Of the four modes, field_4321 and field_4323 are taken as left hand, and
                        // field_4322 and field_4321 as first person.
                        boolean left = mode == class_811.field_4321 || mode == class_811.field_4323;
                        class_4587 stack = new class_4587();
                        // The model's transform for this mode is applied onto a fresh identity
                        // stack, so the stack's top matrix is exactly that transform.
                        model.method_3443().method_3503(mode).method_23075(left, stack);
                        // mulPosition includes the matrix translation, so the grip point is moved
                        // the same way rendered geometry would be.
                        Vector3f actual = new Vector3f(grip).mulPosition(stack.method_23760().method_23761());
                        boolean firstPerson = mode == class_811.field_4322 || mode == class_811.field_4321;
                        // Expected anchor in block units: first person right is (0.075, 0,
                        // 0.0625), first person left is (-0.075, 0, 0.0625), and both third-person
                        // modes are (0, 0, 0.03125).
                        Vector3f expected = new Vector3f(firstPerson ? (left ? -1.2f : 1.2f) / 16f : 0f,
                                0f, (firstPerson ? 1f : 0.5f) / 16f);
                        // This is a real matrix transformation using Transformation as registered in the loaded item model.
                        require(actual.distance(expected) < 1.0E-5f, "native hand grip anchor " + id + " " + mode
                                + " " + actual);
                        grips++;
                    }
                    // The item id is the last path segment without _held. For example,
                    // item/held/spear_held gives spear.
                    String itemId = id.method_12832().substring(id.method_12832().lastIndexOf('/') + 1)
                            .replace("_held", "");
                    if (id.method_12836().equals("genome_phenotype")) {
                        require(com.selsaria.phenotype.client.IndependentItemModels.ITEMS.contains(itemId),
                                "registered held model " + id);
                    } else {
                        // The set is read from the private static WEAPONS field by reflection,
                        // which is why get is called with null.
                        java.lang.reflect.Field field = Class.forName("com.paleoflora.client.PlantItemModels")
                                .getDeclaredField("WEAPONS");
                        field.setAccessible(true);
                        @SuppressWarnings("unchecked")
                        var weapons = (java.util.Set<String>) field.get(null);
                        require(weapons.contains(itemId), "flora held model registration " + id);
                    }
                }
            }
            // Each gripped model adds four grips, so 120 grips means exactly 30 gripped models
            // among the 43.
            require(models == 43 && grips == 120 && planes == 8, "complete release art set");

            net.fabricmc.loader.impl.launch.FabricLauncher launcher =
                    net.fabricmc.loader.impl.launch.FabricLauncherBase.getLauncher();
            String rendererName = "net.minecraft.class_918";
            org.spongepowered.asm.mixin.transformer.IMixinTransformer mixins =
                    (org.spongepowered.asm.mixin.transformer.IMixinTransformer)
                    org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().getActiveTransformer();
            // The class bytes come from the Fabric launcher and go through the currently active
            // Mixin transformer, so the scan sees the class as it would be loaded, with mixins
            // applied.
            byte[] transformed = mixins.transformClassBytes(rendererName, rendererName,
                    launcher.getClassByteArray(rendererName, false));
            org.objectweb.asm.tree.ClassNode rendererClass = new org.objectweb.asm.tree.ClassNode();
            new org.objectweb.asm.ClassReader(transformed).accept(rendererClass, 0);
            var heldHookOwners = new java.util.HashSet<String>();
            // Every method call instruction named held is collected by its owner class, in any
            // method of the transformed class.
            for (org.objectweb.asm.tree.MethodNode m : rendererClass.methods) {
                for (var instruction = m.instructions.iterator(); instruction.hasNext();) {
                    var raw = instruction.next();
                    if (raw instanceof org.objectweb.asm.tree.MethodInsnNode call && call.name.equals("held")) {
                        heldHookOwners.add(call.owner);
                    }
                }
            }
            require(heldHookOwners.contains("com/selsaria/phenotype/client/IndependentItemModels")
                    && heldHookOwners.contains("com/paleoflora/client/PlantItemModels"), "two real held-model mixins coexist");

            // The report goes to release047-model-probe.txt in the working directory, and only its
            // counted lines come from values computed above.
            Files.writeString(Path.of("release047-model-probe.txt"), "PASS\n"
                    + models + " production JSON models parsed by native 1.20.1 parser\n"
                    + faces + " faces baked by native BakedQuadFactory: exactly four finite vertices each, positive area\n"
                    + planes + " vanilla-style two-sided plant planes, all other elements closed six-face cuboids\n"
                    + grips + " first/third person right/left hand anchors verified with actual Transformation.apply\n"
                    + sprites.size() + " production PNG textures decoded via NativeImage, no missing textures\n"
                    + "Both production item renderer Mixins coexist and all 30 held models are registered\n"
                    + "No MinecraftClient instance, world, OpenGL or window launched\n");
        } finally {
            // Closing each cached sprite's method_45851 contents releases the decoded images
            // whether the run passed or an assertion was thrown.
            sprites.values().forEach(sprite -> sprite.method_45851().close());
        }
    }

    /**
     * This throws AssertionError directly rather than using assert, so the checks run even when
     * JVM assertions are disabled.
     */
    private static void require(boolean condition, String label) {
        if (!condition) throw new AssertionError("047 model " + label);
    }

    private Release047ModelProbe() {}
}
