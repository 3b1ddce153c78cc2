/*
 * Using the egg on a block spawns one flying white there. On the server side, and only when a
 * player is behind the use, it creates the entity and places it centred on top of the clicked
 * block. It then gives it a genome sampled from the world's random source and a translated name
 * shown above it, adds it to the world and spends one egg.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.PhenotypeRandomizer;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

/** Spawns the enhanced (AI-corrected) flying white: a sampled genome under the enhanced name. */
public class EnhancedFlyingWhiteSpawnEggItem extends class_1792 {
    public EnhancedFlyingWhiteSpawnEggItem(final class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(final class_1838 context) {
        final class_1937 world = context.method_8045();
        final class_1657 player = context.method_8036();
        // Client-side use and use without a player spawn nothing, yet the method still reports
        // success at the end.
        if (!world.field_9236 && player != null) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            if (white != null) {
                class_2338 pos = context.method_8037();
                white.method_5808(pos.method_10263() + 0.5D, pos.method_10264() + 1.0D, pos.method_10260() + 0.5D, 0.0F, 0.0F);
                white.setGenome(PhenotypeRandomizer.sample(world.field_9229));
                white.method_5665(class_2561.method_43471("entity.genome_phenotype.flying_white_enhanced"));
                white.method_5880(true);
                world.method_8649(white);
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.field_5812;
    }
}
