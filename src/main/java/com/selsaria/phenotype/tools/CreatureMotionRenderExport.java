/*
 * Exports animation frames as JSON quad files: for each of three actions it writes 24 frames into
 * out/<action>/NN.json, where out is the first argument. Each frame calls applyPose on a model and
 * then passes that model's root hierarchy to CreatureRenderExport.export. Pose must come before
 * export, because export reads whatever transforms the root currently holds.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_630;

public final class CreatureMotionRenderExport {
    public static void main(String[] args) throws Exception {
        // args[0] is required; with no arguments this throws before anything is written.
        Path out = Path.of(args[0]);
        var whiteRoot = SimpleCuboidModel.data("flying_white_refined").method_32109();
        var white = new FlyingWhiteRefinedModel(whiteRoot);
        var elephantRoot = SimpleCuboidModel.data("elephant").method_32109();
        var elephant = new RefinedCreatureModel<class_1309>(elephantRoot, "elephant");
        for (String action : List.of("white_walk", "white_flight", "elephant_walk")) {
            Path folder = out.resolve(action);
            Files.createDirectories(folder);
            for (int frame = 0; frame < 24; frame++) {
                // One full cycle over 24 frames: frame 6 gives π/2, and frame 23 stops just short
                // of 2π, so the loop repeats cleanly.
                float phase = frame * (float)Math.PI * 2.0f / 24.0f;
                if (action.equals("elephant_walk")) {
                    // The first argument receives twice the phase, so frame 6 passes π. Only the
                    // saddled trait is reported as present.
                    elephant.applyPose(phase / 0.5f, 0.8f, 0.0f, frame, 0.0f, 0.0f, 1.0f, 1.0f,
                        false, false, trait -> "equipment:saddled".equals(trait), 0.0f);
                    CreatureRenderExport.export(elephantRoot, "elephant_refined",
                        folder.resolve("%02d.json".formatted(frame)));
                } else {
                    boolean flight = action.equals("white_flight");
                    // Flight passes 1 instead of 0 as the third argument and phase/0.6 instead of
                    // the frame number as the fourth.
                    white.applyPose(phase, 0.8f, flight ? 1.0f : 0.0f,
                        flight ? phase / 0.6f : frame, 0.0f, 0.0f, 1.0f, 1.0f,
                        trait -> false, 0.0f, (byte)0);
                    CreatureRenderExport.export(whiteRoot, "flying_white_refined",
                        folder.resolve("%02d.json".formatted(frame)));
                }
            }
        }
    }
}
