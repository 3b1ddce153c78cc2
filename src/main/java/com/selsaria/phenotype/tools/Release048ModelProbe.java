/*
 * Runs a headless check of the release's item and block art, with no client or window. It reads a
 * JSON manifest of model ids and loads each model and PNG from the classpath. Each face is baked
 * into a quad and checked, and each "ground_checked" or "grip" record has its display poses
 * checked against fixed targets. After the loop it checks the totals, the render layer of each
 * listed block, and the mixin-transformed item renderer. All sprites share one cache and are
 * closed in the `finally` block; the report file is written only if every `require` passed.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.Blocks034;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.client.DeviceRenderLayers048;
import com.selsaria.phenotype.client.IndependentItemModels;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.impl.launch.FabricLauncher;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;
import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1079;
import net.minecraft.class_1086;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4696;
import net.minecraft.class_7764;
import net.minecraft.class_777;
import net.minecraft.class_7771;
import net.minecraft.class_783;
import net.minecraft.class_785;
import net.minecraft.class_789;
import net.minecraft.class_793;
import net.minecraft.class_796;
import net.minecraft.class_811;

import org.joml.Vector3f;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Headless, real-model release review. It does not create a MinecraftClient or open a window. */
public final class Release048ModelProbe {
    /**
     * Sprite built straight from decoded contents with a zero origin, so the quad factory gets a
     * sprite without stitching any atlas.
     */
    private static final class ReviewSprite extends class_1058 {
        ReviewSprite(class_2960 id, class_7764 contents) {
            super(id, contents, contents.method_45807(), contents.method_45815(), 0, 0);
        }
    }

    /**
     * Every failed check throws `AssertionError` with a "048 model " prefix, which ends the run at
     * the first failure.
     */
    private static void require(boolean ok, String why) {
        if (!ok) throw new AssertionError("048 model " + why);
    }

    public static void run() throws Exception {
        // The manifest path comes only from the "genome.release048Models" system property; if it
        // is unset, `Path.of(null)` throws a `NullPointerException`.
        Path manifestFile = Path.of(System.getProperty("genome.release048Models"));
        JsonArray manifest = JsonParser.parseString(Files.readString(manifestFile)).getAsJsonObject().getAsJsonArray("models");
        // Texture cache keyed by texture id, so each PNG is decoded once however many faces or
        // models use it; its size is the texture count in the report.
        Map<class_2960, ReviewSprite> sprites = new HashMap<>();
        // Running totals: `models` and `quads` count parsed models and baked faces, `grips` counts
        // hand poses, `crossed` counts two-sided planes, and `ground`/`fixed` count the two
        // display poses checked.
        int models = 0, quads = 0, grips = 0, crossed = 0, ground = 0, fixed = 0;
        try {
            for (JsonElement element : manifest) {
                JsonObject record = element.getAsJsonObject();
                class_2960 id = new class_2960(record.get("id").getAsString());
                class_793 model;
                // The model id's namespace and path form the resource path, e.g.
                // "genome_phenotype:item/foo" becomes
                // "/assets/genome_phenotype/models/item/foo.json".
                try (InputStream in = Release048ModelProbe.class.getResourceAsStream(
                        "/assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json")) {
                    require(in != null, "missing " + id);
                    model = class_793.method_3437(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                // Faces baked for this model alone; they are compared with the manifest's "quads"
                // value after the cube loop.
                int faces = 0;
                class_796 factory = new class_796();
                for (class_785 cube : model.method_3433()) {
                    // Counts the axes on which the element's from-corner is below its to-corner. A
                    // cube from (0,0,8) to (16,16,8) gives 2, a flat plane; a true box gives 3.
                    int expanded = (cube.field_4228.x < cube.field_4231.x ? 1 : 0)
                            + (cube.field_4228.y < cube.field_4231.y ? 1 : 0)
                            + (cube.field_4228.z < cube.field_4231.z ? 1 : 0);
                    // Accepts only a box with all six faces or a plane with exactly two faces; any
                    // other mix, such as a box missing a face, fails.
                    require((expanded == 3 && cube.field_4230.size() == 6) || (expanded == 2 && cube.field_4230.size() == 2),
                            "closed cube or vanilla two-sided plane " + id);
                    if (expanded == 2) crossed++;
                    for (Map.Entry<class_2350, class_783> entry : cube.field_4230.entrySet()) {
                        // Resolves the face's texture reference through the model's texture map to
                        // a texture id, which then keys the sprite cache.
                        class_2960 texture = model.method_24077(entry.getValue().field_4224).method_24147();
                        if (!sprites.containsKey(texture)) {
                            try (InputStream in = Release048ModelProbe.class.getResourceAsStream(
                                    "/assets/" + texture.method_12836() + "/textures/" + texture.method_12832() + ".png")) {
                                require(in != null, "missing PNG " + texture);
                                class_1011 image = class_1011.method_4309(in);
                                // An undersized image is closed here because it never enters the
                                // cache, and only cached sprites are closed in the `finally`
                                // block.
                                if (image.method_4307() < 16 || image.method_4323() < 16) image.close();
                                require(image.method_4307() >= 16 && image.method_4323() >= 16, "pixel texture dimensions");
                                sprites.put(texture, new ReviewSprite(texture, new class_7764(
                                        texture, new class_7771(image.method_4307(), image.method_4323()), image,
                                        class_1079.field_21768)));
                            }
                        }
                        // Bakes the face with the cube's from/to corners, its rotation and its
                        // shade flag, using the cached sprite for its texture.
                        class_777 quad = factory.method_3468(cube.field_4228, cube.field_4231, entry.getValue(), sprites.get(texture),
                                entry.getKey(), class_1086.field_5350, cube.field_4232, cube.field_4229, id);
                        int[] vertices = quad.method_3357();
                        // 32 ints means four vertices of eight ints each, so vertex v starts at
                        // index v*8.
                        require(vertices.length == 32, "four native vertices, no triangle mesh");
                        // Slots 0–2 of each vertex hold its position, as read into `a`, `b` and
                        // `c` below, and slots 4 and 5 are also read as floats. Slots 3, 6 and 7
                        // are not checked.
                        for (int v = 0; v < 4; v++) for (int c : new int[]{0, 1, 2, 4, 5})
                            require(Float.isFinite(Float.intBitsToFloat(vertices[v * 8 + c])), "finite native baked vertex " + id);
                        // Uses vertices 0, 1 and 3 (offsets 0, 8 and 24). The cross product of two
                        // edges from vertex 0 is zero when the quad collapses to a line or point.
                        Vector3f a = new Vector3f(Float.intBitsToFloat(vertices[0]), Float.intBitsToFloat(vertices[1]), Float.intBitsToFloat(vertices[2]));
                        Vector3f b = new Vector3f(Float.intBitsToFloat(vertices[8]), Float.intBitsToFloat(vertices[9]), Float.intBitsToFloat(vertices[10]));
                        Vector3f c = new Vector3f(Float.intBitsToFloat(vertices[24]), Float.intBitsToFloat(vertices[25]), Float.intBitsToFloat(vertices[26]));
                        // `sub` changes `b` and `c` in place, which is fine because they are not
                        // used again. For a=(0,0,0), b=(1,0,0), c=(0,1,0) the squared length is 1.
                        require(b.sub(a).cross(c.sub(a)).lengthSquared() > 1e-10, "nonzero quad area " + id);
                        faces++;
                    }
                }
                require(faces == record.get("quads").getAsInt(), "manifest matches actual native faces " + id);
                quads += faces;
                models++;

                // The ground and frame poses are checked only for records that carry a
                // "ground_checked" key; its value is never read.
                if (record.has("ground_checked")) {
                    for (class_811 mode : List.of(class_811.field_4318, class_811.field_4319)) {
                        require(model.method_3443().method_3501(mode), "explicit floor/frame pose " + id);
                        class_4587 matrices = new class_4587();
                        // Applies this pose's transform, unmirrored, to a fresh matrix stack, so
                        // the points below go through the real pose transform.
                        model.method_3443().method_3503(mode).method_23075(false, matrices);
                        float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY, minZ = Float.POSITIVE_INFINITY;
                        float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY, maxZ = Float.NEGATIVE_INFINITY;
                        for (class_785 cube : model.method_3433()) for (int i = 0; i < 8; i++) {
                            // Bits 0, 1 and 2 of `i` choose from or to on x, y and z, so `i` from
                            // 0 to 7 visits all eight corners. For example, i=5 gives (to.x,
                            // from.y, to.z).
                            Vector3f p = new Vector3f((i & 1) == 0 ? cube.field_4228.x : cube.field_4231.x, (i & 2) == 0 ? cube.field_4228.y : cube.field_4231.y, (i & 4) == 0 ? cube.field_4228.z : cube.field_4231.z);
                            if (cube.field_4232 != null) {
                                class_789 rotation = cube.field_4232;
                                // The rotation origin is scaled by 16 to reach the model's pixel
                                // units, so the corner rotates about that pivot rather than about
                                // zero.
                                Vector3f origin = new Vector3f(rotation.comp_1118()).mul(16f);
                                p.sub(origin);
                                float radians = (float) Math.toRadians(rotation.comp_1120());
                                switch (rotation.comp_1119()) {
                                    case field_11048 -> p.rotateX(radians);
                                    case field_11052 -> p.rotateY(radians);
                                    case field_11051 -> p.rotateZ(radians);
                                    default -> {}
                                }
                                if (rotation.comp_1121()) {
                                    // The rescale flag stretches the two axes that rotate by
                                    // 1/|cos θ|. At 22.5° this is about 1.082, and at 45° about
                                    // 1.414.
                                    float factor = 1f / (float) Math.abs(Math.cos(radians));
                                    switch (rotation.comp_1119()) {
                                        case field_11048 -> p.mul(1, factor, factor);
                                        case field_11052 -> p.mul(factor, 1, factor);
                                        case field_11051 -> p.mul(factor, factor, 1);
                                        default -> {}
                                    }
                                }
                                p.add(origin);
                            }
                            // Converts pixels to block units centred on zero (pixel 8 becomes 0)
                            // and then applies the pose matrix, matching the grip conversion
                            // below.
                            p.div(16f).sub(0.5f, 0.5f, 0.5f).mulPosition(matrices.method_23760().method_23761());
                            minX = Math.min(minX, p.x); minY = Math.min(minY, p.y); minZ = Math.min(minZ, p.z);
                            maxX = Math.max(maxX, p.x); maxY = Math.max(maxY, p.y); maxZ = Math.max(maxZ, p.z);
                        }
                        // Centred means the extremes cancel out, e.g. minX=-0.3 and maxX=0.3; a
                        // 5e-05 tolerance allows float error.
                        require(Math.abs(minX + maxX) < 5e-05, "centred X " + id + ' ' + mode);
                        require(Math.abs(minZ + maxZ) < 5e-05, "centred depth " + id + ' ' + mode);
                        if (mode == class_811.field_4318) {
                            // The floor pose pins the lowest vertex to a band 0.0001 wide: 0.09375
                            // passes, while 0.09 or any vertex at or below the origin fails.
                            require(minY >= 0.0937f && minY <= 0.0938f, "all floor vertices clear origin " + id + ' ' + minY);
                            ground++;
                        } else {
                            require(Math.abs(minY + maxY) < 5e-05, "centred display frame " + id);
                            fixed++;
                        }
                    }
                }

                if (record.has("grip")) {
                    JsonArray g = record.getAsJsonArray("grip");
                    // The grip point is given in model pixels and converted like the corners
                    // above; for example (8, 8, 8) becomes the origin.
                    Vector3f point = new Vector3f(g.get(0).getAsFloat() / 16f - 0.5f, g.get(1).getAsFloat() / 16f - 0.5f, g.get(2).getAsFloat() / 16f - 0.5f);
                    for (class_811 mode : List.of(class_811.field_4322, class_811.field_4321, class_811.field_4320, class_811.field_4323)) {
                        require(model.method_3443().method_3501(mode), "explicit mode " + mode);
                        // `left` marks the two left-hand modes and `first` marks the two
                        // first-person modes; both shape the expected anchor.
                        boolean left = mode == class_811.field_4321 || mode == class_811.field_4323;
                        class_4587 matrix = new class_4587();
                        model.method_3443().method_3503(mode).method_23075(left, matrix);
                        Vector3f actual = new Vector3f(point).mulPosition(matrix.method_23760().method_23761());
                        boolean first = mode == class_811.field_4322 || mode == class_811.field_4321;
                        // Right first-person target: (0.075, 0, 0.0625). Left first-person mirrors
                        // x to -0.075. Both third-person modes expect (0, 0, 0.03125).
                        Vector3f target = new Vector3f(first ? (left ? -1.2f : 1.2f) / 16f : 0f, 0f, (first ? 1f : 0.5f) / 16f);
                        require(actual.distance(target) < 0.00001f, "native hand grip anchor " + id + ' ' + mode + ' ' + actual);
                        grips++;
                    }
                    // The manifest's "first_span" must be at least 9.9 for paths containing
                    // "vine_whip" and at least 11.9 for all others.
                    require(record.get("first_span").getAsFloat() >= (id.method_12832().contains("vine_whip") ? 9.9f : 11.9f), "readable first-person length " + id);
                    // Takes the last path segment and removes "_held", e.g. "item/foo_held"
                    // becomes "foo", to match the registered set's entries.
                    String itemName = id.method_12832().substring(id.method_12832().lastIndexOf('/') + 1).replace("_held", "");
                    if (id.method_12836().equals("genome_phenotype")) {
                        require(IndependentItemModels.ITEMS.contains(itemName), "registered held model " + id);
                    } else {
                        // The other namespace's set is reached by reflection. `get(null)` only
                        // works because "WEAPONS" is static, and `setAccessible` lets a non-public
                        // field be read.
                        Field field = Class.forName("com.paleoflora.client.PlantItemModels").getDeclaredField("WEAPONS");
                        field.setAccessible(true);
                        Set<?> weapons = (Set<?>) field.get(null);
                        require(weapons.contains(itemName), "flora held model registration " + id);
                    }
                }
            }
            // Exact totals, so a model added to or dropped from the manifest, or a lost grip or
            // ground record, fails the whole run.
            require(models == 103 && grips == 76 && ground == 91 && fixed == 91, "complete release art set");
            // Both layer registrations must run before the layer lookups below, or those lookups
            // would not see the assigned layers.
            DeviceRenderLayers048.register();
            Class.forName("com.paleoflora.client.PaleoFloraClient").getMethod("registerBlockLayers").invoke(null);
            for (class_2248 block : List.of(ModBlocks.FIELD_OUTFITTING_BENCH, ModBlocks.CARE_STATION, ModBlocks.SPECIMEN_SEPARATOR,
                    ModBlocks.ANALYSIS_TERMINAL, ModBlocks.FEEDING_TROUGH, ModBlocks.HABITAT_CONTROLLER,
                    ModBlocks.ROOST_ANCHOR, Blocks034.BIOPRESS, Blocks034.FOSSIL_WASHER))
                require(class_4696.method_23679(block.method_9564()) == class_1921.method_23581(), "actual native cutout layer " + block);
            Class<?> paleoBlocks = Class.forName("com.paleoflora.block.PaleoFloraBlocks");
            class_2248 trophy = (class_2248) paleoBlocks.getField("VINE_OVERLORD_TROPHY").get(null);
            require(class_4696.method_23679(trophy.method_9564()) == class_1921.method_23581(), "actual trophy alpha cutout");
            for (class_2248 block : List.of(ModBlocks.DESIGN_BENCH, ModBlocks.HATCHERY, ModBlocks.FOSSIL_SEDIMENT))
                require(class_4696.method_23679(block.method_9564()) == class_1921.method_23577(), "full block stays on solid render layer");

            FabricLauncher launcher = FabricLauncherBase.getLauncher();
            String target = "net.minecraft.class_918";
            // Runs the class bytes through the active mixin transformer to get the class as it is
            // actually loaded, with every applied mixin.
            IMixinTransformer transformer = (IMixinTransformer) MixinEnvironment.getCurrentEnvironment().getActiveTransformer();
            byte[] bytes = transformer.transformClassBytes(target, target, launcher.getClassByteArray(target, false));
            ClassNode itemRenderer = new ClassNode();
            new ClassReader(bytes).accept(itemRenderer, 0);
            Set<String> hooks = new HashSet<>();
            // Records the owner of every method call named "held" in any method; both owners must
            // appear, which shows both mixins were applied together.
            for (MethodNode method : itemRenderer.methods) for (var instruction : method.instructions)
                if (instruction instanceof MethodInsnNode call && call.name.equals("held")) hooks.add(call.owner);
            require(hooks.contains("com/selsaria/phenotype/client/IndependentItemModels") && hooks.contains("com/paleoflora/client/PlantItemModels"), "two real held-model mixins coexist");
            // Written to the working directory only after every check above has passed, since any
            // failed `require` throws before this line.
            Files.writeString(Path.of("release048-model-probe.txt"), "PASS\n"
                    + models + " production JSON models parsed by native 1.20.1 parser\n"
                    + quads + " faces baked by native BakedQuadFactory: exactly four finite vertices each, positive area\n"
                    + crossed + " vanilla-style two-sided plant planes, all other elements closed six-face cuboids\n"
                    + grips + " first/third person right/left hand anchors verified with actual Transformation.apply\n"
                    + ground + " ground poses: every actual vertex above item origin, X/depth centred\n"
                    + fixed + " item-frame poses: all three axes centred\n"
                    + sprites.size() + " production PNG textures decoded via NativeImage, no missing textures\n"
                    + "10 partial devices use actual native cutout layer; 3 full-block controls remain solid\n"
                    + "Both production item renderer Mixins coexist and all 19 reworked held models are registered\n"
                    + "No MinecraftClient instance, world, OpenGL or window launched\n");
        } finally {
            // Runs on success or failure and closes each cached sprite's contents. Images that
            // failed the size check were closed earlier.
            for (ReviewSprite sprite : sprites.values()) sprite.method_45851().close();
        }
    }

    private Release048ModelProbe() {}
}
