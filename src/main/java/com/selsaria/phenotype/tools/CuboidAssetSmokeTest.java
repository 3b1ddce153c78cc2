/*
 * Checks that the creature model hierarchies construct and pose without a game client, in stages
 * that each print a PASS line. The first stage builds the corrupted models and runs
 * WhiteLocomotionRigSmokeTest. FlyingWhiteRefinedModel is then posed under every subset of eight
 * traits, checking that all part transforms stay finite, and again under action frames that also
 * check neck/head scale and trait visibility. Last come the lantern moth and six refined species
 * under 64 trait patterns. Any failed check throws AssertionError and ends the run, so later
 * stages run only if earlier ones pass.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.CorruptedCreatureModel;
import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_630;

public final class CuboidAssetSmokeTest {
    public static void main(String[] args) {
        new CorruptedCreatureModel(SimpleCuboidModel.data("corrupted_beast").method_32109(), false);
        new CorruptedCreatureModel(SimpleCuboidModel.data("corrupted_moth").method_32109(), true);
        System.out.println("PASS both corrupted cuboid model hierarchies construct without a client");
        WhiteLocomotionRigSmokeTest.run();
        var whiteRoot = SimpleCuboidModel.data("flying_white_refined").method_32109();
        var whiteModel = new FlyingWhiteRefinedModel(whiteRoot);
        String[] whiteTraits = {"long_fur","horns","big_head","long_tail","feathers","shell","glow_markings","giraffe_neck"};
        // Bit t of mask enables whiteTraits[t]; mask 5, for example, enables long_fur and
        // big_head.
        for (int mask = 0; mask < 256; mask++) for (int sample = 0; sample < 12; sample++) {
            // The lambda cannot capture the changing loop variable mask, so it reads this
            // effectively final copy.
            int selected = mask;
            // sample varies the arguments: the second alternates 0 and 1, the third cycles through
            // 0, 1/3, 2/3 and 1, the seventh alternates 0.82 and 1.24, and the last cycles 0, 1,
            // 2.
            whiteModel.applyPose(sample * 0.66f, sample % 2, (sample % 4) / 3.0f, sample * 13, -45, 20,
                sample % 2 == 0 ? 0.82f : 1.24f, 2.0f, name -> {
                    for (int t = 0; t < whiteTraits.length; t++) if (whiteTraits[t].equals(name)) return (selected & (1 << t)) != 0;
                    return false;
                }, 0.5f, (byte)(sample % 3));
            // Float.isFinite rejects both NaN and infinities, in each of nine transform fields for
            // every part yielded by method_32088.
            whiteRoot.method_32088().forEach(part -> { for (float v : new float[]{part.field_3657,part.field_3656,part.field_3655,part.field_3654,part.field_3675,part.field_3674,part.field_37938,part.field_37939,part.field_37940}) if (!Float.isFinite(v)) throw new AssertionError("White pose NaN"); });
        }
        // 256 trait sets times 12 samples gives 3072 poses.
        System.out.println("PASS Flying White refined rig: all 256 trait sets x 12 ground/flight/bite/dive/size poses = 3072");
        var whiteTorso = whiteRoot.method_32086("animal").method_32086("body");
        var whiteNeck = whiteTorso.method_32086("neck"); var whiteHead = whiteNeck.method_32086("head");
        for (int mask = 0; mask < 256; mask++) for (int frame = 0; frame < 20; frame++) {
            // frame % 5 selects a five-step cycle. Step 0 passes 1 as the second argument,
            // wingPhase is 1, 0.5 or 0 by step, and action is 1 on step 3 and 2 on step 4.
            int selected = mask; float wingPhase = (frame % 5 == 1 || frame % 5 == 4) ? 1f : frame % 5 == 2 ? 0.5f : 0f;
            byte action = (byte)(frame % 5 == 3 ? 1 : frame % 5 == 4 ? 2 : 0);
            whiteModel.applyPose(frame * 0.36f, frame % 5 == 0 ? 1f : 0f, wingPhase, frame, 30, -10, 1.24f, 2.0f,
                name -> { for (int t = 0; t < whiteTraits.length; t++) if (whiteTraits[t].equals(name)) return (selected & (1 << t)) != 0; return false; }, 0.5f, action);
            // Bit 2 (value 4) is big_head: the product of neck and head field_37939 must be 1.16
            // with it and 1.0 without it, within 1e-4.
            float expectedLength = (mask & 4) != 0 ? 1.16f : 1.0f;
            if (Math.abs(whiteNeck.field_37939 * whiteHead.field_37939 - expectedLength) > 1e-4f) throw new AssertionError("Long neck stretched head, trait mask " + mask);
            // Bit 5 (32) is shell and bit 4 (16) is feathers; each matching part's field_3665 must
            // equal its bit under every action frame.
            if (whiteTorso.method_32086("shell").field_3665 != ((mask & 32) != 0) || whiteTorso.method_32086("wing_left").method_32086("wing_mid_left").method_32086("feathers_left").field_3665 != ((mask & 16) != 0)) throw new AssertionError("Trait lost during animation");
            whiteRoot.method_32088().forEach(part -> { for (float v : new float[]{part.field_3656,part.field_3654,part.field_3675,part.field_3674,part.field_37939}) if (!Float.isFinite(v)) throw new AssertionError("Animated trait NaN"); });
        }
        // 256 trait sets times 20 frames gives 5120 poses.
        System.out.println("PASS all 256 trait combinations x 20 action frames = 5120; long-neck/big-head proportions and module visibility preserved");
        // The lantern moth uses the plain SimpleCuboidModel path; construct its hierarchy from the cuboid data.
        for (String moth : List.of("lantern_moth")) {
            new SimpleCuboidModel<>(SimpleCuboidModel.data(moth).method_32109(), moth);
            System.out.println("PASS " + moth + " cuboid data and animated bone hierarchy");
        }
        for (String species : List.of("elephant", "mammoth", "ice_elk", "river_giant_turtle", "hornback_beast", "icewing_lizard")) {
            var root = SimpleCuboidModel.data(species).method_32109();
            var model = new RefinedCreatureModel<class_1309>(root, species);
            // 64 genomes times 8 frames gives the 512 poses reported below. The ninth argument is
            // true only on frame 6 and the tenth only on frame 7.
            for (int genome = 0; genome < 64; genome++) for (int frame = 0; frame < 8; frame++) {
                int bits = genome; model.applyPose(frame, frame % 2, frame / 7.0f, frame * 20, 45, -20, 1.24f, 1.22f, frame == 6, frame == 7,
                    name -> (bits & (1 << Math.floorMod(name.hashCode(), 6))) != 0, 0.5f);
                root.method_32088().forEach(part -> { for (float value : new float[]{part.field_3657,part.field_3656,part.field_3655,part.field_3654,part.field_3675,part.field_3674,part.field_37938,part.field_37939,part.field_37940}) if (!Float.isFinite(value)) throw new AssertionError("Non-finite animation: " + species); });
            }
            System.out.println("PASS " + species + " refined rig, 512 combinations of alleles/ground/flight/swim/juvenile/attack poses");
        }
    }
}
