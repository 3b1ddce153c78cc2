/*
 * Spawns a flying white creature carrying this egg's trait string when used on a block, on the
 * server and only for a player. The same string sets the creature's trait and builds its visible
 * name from the base entity name, a dot separator and the trait's translation.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

public class TraitSpawnEggItem extends class_1792 {
    private final String trait;

    public TraitSpawnEggItem(final class_1792.class_1793 settings, final String trait) {
        super(settings);
        this.trait = trait;
    }

    @Override
    public class_1269 method_7884(final class_1838 context) {
        final class_1937 world = context.method_8045();
        final class_1657 player = context.method_8036();
        if (!world.field_9236 && player != null) {
            FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
            if (white != null) {
                class_2338 pos = context.method_8037();
                // The creature is placed at the horizontal center of the clicked block, one block
                // above it, with zero yaw and pitch.
                white.method_5808(pos.method_10263() + 0.5D, pos.method_10264() + 1.0D, pos.method_10260() + 0.5D, 0.0F, 0.0F);
                white.setTrait(trait);
                class_2561 baseName = class_2561.method_43471("entity.genome_phenotype.flying_white");
                white.method_5665(baseName.method_27661().method_10852(class_2561.method_43470("·")).method_10852(class_2561.method_43471("trait.genome_phenotype." + trait)));
                white.method_5880(true);
                world.method_8649(white);
                // An egg is spent only when the entity type produced a creature; a null result
                // spends nothing.
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.field_5812;
    }
}
