// Stand-in for Fabric API (biome v1: BiomeModifications, feature and spawn additions applied to selected biomes).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private BiomeModifications() {}

    private record Modification(Predicate<BiomeSelectionContext> selector, BiConsumer<BiomeSelectionContext, class_2378<class_6796>> change) {}

    private static final List<Modification> MODIFICATIONS = new ArrayList<>();

    public static synchronized void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeature) {
        MODIFICATIONS.add(new Modification(selector, (context, features) ->
                features.method_40264(placedFeature).ifPresent(entry -> context.getBiome().method_30970().addFeature(step, entry))));
    }

    public static synchronized void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
        MODIFICATIONS.add(new Modification(selector, (context, features) ->
                context.getBiome().method_30966().method_31004(group).method_34994().add(new class_5483.class_1964(type, weight, minGroupSize, maxGroupSize))));
    }

    /** Applies every modification, in order, to every biome that its selector picks (the stand-in server calls this at start). */
    public static synchronized void apply(List<BiomeSelectionContext> biomes, class_2378<class_6796> placedFeatures) {
        // Fabric API has no public apply method and applies registered changes itself when the
        // server loads its registries.
        for (Modification m : MODIFICATIONS)
            for (BiomeSelectionContext biome : biomes)
                if (m.selector().test(biome)) m.change().accept(biome, placedFeatures);
    }
}
