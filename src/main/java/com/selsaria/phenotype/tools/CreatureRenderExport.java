/*
 * Builds seven species' part hierarchies, optionally poses them through
 * RefinedCreatureModel.applyPose, and writes each pose to a JSON file via export. export walks the
 * hierarchy depth-first with a matrix stack, turning each visible cube side into a quad of
 * transformed vertices tagged with its bone path. The reflective field handles are resolved once
 * when the class loads and are reused by every walk. In legacy mode each species gets one unposed
 * file; otherwise several named poses follow each other on the same root, and the set of active
 * traits carries over between them.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.IceElkEntityModel;
import com.selsaria.phenotype.client.model.ProboscideanEntityModel;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.RiverGiantTurtleEntityModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_630;

import org.joml.Vector3f;

/**
 * Writes a part hierarchy as JSON quads by reading the private fields cuboids, children and sides
 * (field_3663, field_3661 and field_3649 at run time) through reflection.
 */
public final class CreatureRenderExport {
    /**
     * Reflective handles for the three private fields named in the class comment; they are static
     * so the lookup cost is paid once.
     */
    private static final Field CUBES;
    private static final Field CHILDREN;
    private static final Field SIDES;

    static {
        try {
            // If these run-time names do not exist, the exception is wrapped and class loading
            // fails, so neither main nor export can run.
            CUBES = class_630.class.getDeclaredField("field_3663");
            CUBES.setAccessible(true);
            CHILDREN = class_630.class.getDeclaredField("field_3661");
            CHILDREN.setAccessible(true);
            SIDES = class_630.class_628.class.getDeclaredField("field_3649");
            SIDES.setAccessible(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Path out = Path.of(args[0]);
        Files.createDirectories(out);
        // Legacy mode applies when there is no second argument or it equals "legacy"; any other
        // value selects the refined assets.
        boolean legacyAssets = args.length < 2 || args[1].equals("legacy");
        for (String species : List.of("elephant", "mammoth", "ice_elk", "river_giant_turtle", "hornback_beast", "icewing_lizard", "lantern_moth")) {
            class_630 root;
            String texture = species;
            // Elephant and mammoth share one legacy model and differ only in field_3665 flags on
            // named children. walk skips any part whose flag is false, together with its subtree,
            // so each species exports only its own ears, tusks and fur.
            if (legacyAssets && (species.equals("elephant") || species.equals("mammoth"))) {
                root = ProboscideanEntityModel.getTexturedModelData().method_32109();
                var animal = root.method_32086("animal"); var head = animal.method_32086("head"); boolean adult = species.equals("mammoth");
                for (String n : List.of("mammoth_fur")) animal.method_32086(n).field_3665 = adult;
                for (String n : List.of("mammoth_ear_left","mammoth_ear_right","mammoth_tusks","mammoth_head_fur")) head.method_32086(n).field_3665 = adult;
                for (String n : List.of("elephant_ear_left","elephant_ear_right","elephant_tusks")) head.method_32086(n).field_3665 = !adult;
            } else if (legacyAssets && species.equals("ice_elk")) root = IceElkEntityModel.getTexturedModelData().method_32109();
            else if (legacyAssets && species.equals("river_giant_turtle")) root = RiverGiantTurtleEntityModel.getTexturedModelData().method_32109();
            else { root = SimpleCuboidModel.data(species).method_32109(); texture = species + (!legacyAssets && !species.equals("lantern_moth") ? "_refined" : "_simple") + (species.equals("hornback_beast") ? "_basalt" : species.equals("icewing_lizard") ? "_frost" : species.equals("lantern_moth") ? "_amber" : ""); if (legacyAssets && species.equals("hornback_beast")) { root.method_32086("animal").method_32086("body").method_32086("wing_left").field_3665 = false; root.method_32086("animal").method_32086("body").method_32086("wing_right").field_3665 = false; } }
            // The fallback branch above builds texture names such as hornback_beast_refined_basalt
            // in refined mode or hornback_beast_simple_basalt in legacy mode. lantern_moth always
            // gets lantern_moth_simple_amber. Legacy species and the moth are exported once,
            // unposed, and skip the refined poses below.
            if (legacyAssets || species.equals("lantern_moth")) { export(root, texture, out.resolve(species + ".json")); continue; }
            var model = new RefinedCreatureModel<class_1309>(root, species);
            // A fresh trait set for each species; later branches add to it, so any pose exported
            // after an addition sees the larger set.
            Set<String> active = new HashSet<>(List.of("crest:crowned", "covering:winter_mane", "covering:mossy", "back:terraced"));
            model.applyPose(0,0,0,0,0,0,1,1,false,false,active::contains,0);
            export(root, texture, out.resolve(species + ".json"));
            // The walk pose passes true as the tenth argument only for river_giant_turtle.
            model.applyPose(2.5f,.8f,0,12,18,-8,1,1,false,species.equals("river_giant_turtle"),active::contains,0);
            export(root, texture, out.resolve(species + "__walk.json"));
            // Same as the rest pose except that the ninth argument is true.
            model.applyPose(0,0,0,0,0,0,1,1,true,false,active::contains,0);
            export(root, texture, out.resolve(species + "__baby.json"));
            if (species.equals("elephant")) {
                active.add("equipment:saddled");
                model.applyPose(0,0,0,0,0,0,1,1,false,false,active::contains,0);
                export(root, texture, out.resolve(species + "__saddled.json"));
                active.remove("equipment:saddled");
            }
            // The flight export comes before the crystal traits are added, so it still uses only
            // the base traits.
            if (species.equals("icewing_lizard")) { model.applyPose(0,0,1,0,0,0,1,1,false,false,active::contains,0); export(root, texture, out.resolve(species + "__flight.json"));
                active.addAll(List.of("wing:broad", "tail:long", "covering:crystal", "markings:glacier", "head:long_snout"));
                model.applyPose(0,0,1,0,0,0,1,1,false,false,active::contains,0); export(root, "icewing_lizard_refined_crystal", out.resolve(species + "__crystal.json")); }
            if (species.equals("hornback_beast")) { active.addAll(List.of("crest:tall_horns", "covering:forest_moss", "tail:club", "markings:banded", "head:broad_muzzle")); model.applyPose(0,0,0,0,0,0,1,1,false,false,active::contains,0); export(root, "hornback_beast_refined_forest_moss", out.resolve(species + "__moss.json")); }
            // Re-exports the rest pose under a different texture name; the quads match the mammoth
            // base file.
            if (species.equals("mammoth")) { model.applyPose(0,0,0,0,0,0,1,1,false,false,active::contains,0); export(root, "mammoth_refined_enchanted", out.resolve(species + "__enchanted.json")); }
        }
    }

    /**
     * The texture name gets ".png" appended. Quads are collected from a fresh matrix stack, with
     * the root bone path "root".
     */
    public static void export(class_630 root, String texture, Path file) throws Exception {
        JsonObject obj = new JsonObject(); obj.addProperty("texture", texture + ".png");
        JsonArray faces = new JsonArray(); walk(root, new class_4587(), "root", faces); obj.add("quads", faces);
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(obj));
    }

    private static void walk(class_630 part, class_4587 matrices, String path, JsonArray faces) throws Exception {
        // Returning before the push means hidden parts need no matching pop, and their children
        // are never visited.
        if (!part.field_3665) return;
        // The push and the pop at the end bracket this part's transform, so siblings do not
        // inherit it but descendants do.
        matrices.method_22903(); part.method_22703(matrices);
        for (var cube : (List<class_630.class_628>)CUBES.get(part))
            for (var quad : (class_630.class_593[])SIDES.get(cube)) {
                JsonObject face = new JsonObject(); face.addProperty("bone", path);
                JsonArray verts = new JsonArray();
                for (var v : quad.field_3502) {
                    // The vertex is divided by 16, transformed by the accumulated matrix and
                    // multiplied back by 16. For example, (16,0,0) under a translation of (1,0,0)
                    // becomes (1,0,0)+(1,0,0)=(2,0,0), which is written as (32,0,0).
                    Vector3f p = new Vector3f(v.field_3605).div(16.0F).mulPosition(matrices.method_23760().method_23761()).mul(16.0F);
                    JsonArray vert = new JsonArray();
                    // Each vertex becomes five floats: the transformed x, y and z, then field_3604
                    // and field_3603 unchanged.
                    for (float value : new float[] { p.x, p.y, p.z, v.field_3604, v.field_3603 }) vert.add(value);
                    verts.add(vert);
                }
                face.add("points", verts); faces.add(face);
            }
        // Child paths extend the parent's, for example "root/animal/head"; children are visited in
        // the map's iteration order.
        for (var child : ((Map<String, class_630>)CHILDREN.get(part)).entrySet()) walk(child.getValue(), matrices, path + "/" + child.getKey(), faces);
        matrices.method_22909();
    }
}
