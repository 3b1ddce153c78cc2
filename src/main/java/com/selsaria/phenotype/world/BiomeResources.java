/*
 * Adds the mod's world generation through Fabric biome modifications: fossil and terrain features
 * placed by biome tag, and creature spawns with placement rules. Every tag and feature key comes
 * from id, so each name here must match a data-pack entry of the same path under genome_phenotype.
 * Each call to register adds every modification again.
 */
package com.selsaria.phenotype.world;

import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.ModEntities;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class BiomeResources {
    private static class_2960 id(String name) {
        return new class_2960("genome_phenotype", name);
    }

    public static void register() {
        // Each species maps to its own tag and feature; "dodo" reads biome tag dodo_fossils and
        // places dodo_fossil_block, only in overworld biomes that carry that tag.
        for (String species : new String[]{"mammoth", "dodo", "saber_cat"}) {
            var tag = class_6862.method_40092(class_7924.field_41236, id(species + "_fossils"));
            BiomeModifications.addFeature(BiomeSelectors.foundInOverworld().and(BiomeSelectors.tag(tag)),
                    class_2893.class_2895.field_13176,
                    class_5321.method_29179(class_7924.field_41245, id(species + "_fossil_block")));
        }
        for (String region : new String[]{"warm_fossils", "cold_fossils", "wetlands"}) {
            class_6862<class_1959> tag = class_6862.method_40092(class_7924.field_41236, id(region));
            // Any region other than warm_fossils and cold_fossils falls to nutrient_peat, so a
            // region added to the array without its own case gets that feature.
            String feature = switch (region) {
                case "warm_fossils" -> "fossil_sediment";
                case "cold_fossils" -> "frozen_fossil";
                default -> "nutrient_peat";
            };
            BiomeModifications.addFeature(BiomeSelectors.foundInOverworld().and(BiomeSelectors.tag(tag)),
                    class_2893.class_2895.field_13176,
                    class_5321.method_29179(class_7924.field_41245, id(feature)));
        }
        // Arguments are weight, then minimum and maximum group size; ice elk come in groups of 2
        // to 4 at weight 4 in cold_fossils biomes, the same tag that also receives frozen_fossil.
        spawn(ModEntities.ELEPHANT, "elephant_habitat", 3, 1, 3);
        spawn(ModEntities.ICE_ELK, "cold_fossils", 4, 2, 4);
        spawn(ModEntities.RIVER_GIANT_TURTLE, "wetlands", 3, 1, 2);
        spawn(ModEntities.LANTERN_MOTH, "moth_habitat", 5, 1, 3);
        spawn(ModEntities.HORNBACK_BEAST, "beast_habitat", 3, 1, 2);
        spawn(ModEntities.ICEWING_LIZARD, "cold_fossils", 3, 1, 2);
        hostile(ModEntities.CORRUPTED_BEAST, "beast_habitat");
        hostile(ModEntities.CORRUPTED_MOTH, "moth_habitat");
    }

    /**
     * Spawns select only by habitat tag, with no overworld check. The rule passes only when the
     * block below the position passes its first test and is one of three tagged kinds or one
     * specific block, the position holds no fluid, the level read there is above 8, and the
     * position's shape is empty.
     */
    private static <T extends class_1429> void spawn(class_1299<T> type, String habitat, int weight, int min, int max) {
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6862.method_40092(class_7924.field_41236, id(habitat))),
                class_1311.field_6294, type, weight, min, max);
        class_1317.method_20637(type, class_1317.class_1319.field_6317, class_2902.class_2903.field_13203,
                (entityType, world, reason, pos, random) -> world.method_8320(pos.method_10074())
                        .method_26212(world, pos.method_10074())
                        && (world.method_8320(pos.method_10074()).method_26164(class_3481.field_29822)
                        || world.method_8320(pos.method_10074()).method_26164(class_3481.field_15466)
                        || world.method_8320(pos.method_10074()).method_26164(class_3481.field_25806)
                        || world.method_8320(pos.method_10074()).method_27852(class_2246.field_10491))
                        && world.method_8316(pos).method_15769()
                        && world.method_22339(pos) > 8
                        && world.method_8320(pos).method_26220(world, pos).method_1110());
    }

    /**
     * Corrupted creatures spawn at weight 2 in groups of exactly one and reuse an existing static
     * predicate as their placement rule.
     */
    private static void hostile(class_1299<CorruptedCreatureEntity> type, String habitat) {
        BiomeModifications.addSpawn(BiomeSelectors.tag(class_6862.method_40092(class_7924.field_41236, id(habitat))),
                class_1311.field_6302, type, 2, 1, 1);
        class_1317.method_20637(type, class_1317.class_1319.field_6317, class_2902.class_2903.field_13203,
                class_1588::method_20680);
    }
}
