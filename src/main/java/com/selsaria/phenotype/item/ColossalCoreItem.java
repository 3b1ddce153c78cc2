/*
 * Turns a qualifying MammothEntity into a COLOSSAL_MAMMOTH through CorruptedAncientEntity.convert.
 * The client only answers field_5812. On the server, a successful conversion takes one item unless
 * method_7337 is true, and starts a per-item wait through method_7357.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class ColossalCoreItem extends class_1792 {
    public ColossalCoreItem(class_1792.class_1793 settings) { super(settings); }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        // Only a MammothEntity with method_6109 and isEnchanted both false, used while method_5715
        // is true, qualifies. CorruptionItem's CATALYST sets isEnchanted, so a mammoth it has
        // marked is refused here.
        if (!(target instanceof MammothEntity mammoth) || mammoth.method_6109() || mammoth.isEnchanted() || !player.method_5715()) {
            return class_1269.field_5811;
        }
        if (player.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        if (player.method_7357().method_7904(this)) {
            return class_1269.field_5812;
        }
        // A refused conversion consumes nothing and starts no wait.
        if (!CorruptedAncientEntity.convert(target, ModEntities.COLOSSAL_MAMMOTH)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.colossal_blocked"), true);
            return class_1269.field_5814;
        }
        if (!player.method_7337()) {
            stack.method_7934(1);
        }
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 60));
        return class_1269.field_5812;
    }
}
