/*
 * Medical item used on a living creature. On the server it heals 8 health, uses one item outside
 * creative mode, records a "care" research event, starts a cooldown and plays the creature's call
 * sound.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.CreatureSounds;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class AnimalFirstAidItem extends class_1792 {
    public AnimalFirstAidItem(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        // Only living VoicedCreature targets are treated, and only if they are not corrupted and
        // their mob AI is not disabled. Anything else passes so that other interactions can run.
        if (!(target instanceof VoicedCreature) || !target.method_5805() || target instanceof Corruptible c
                && c.isCorrupted() || target instanceof class_1308 m && m.method_5987()) return class_1269.field_5811;
        // A flying white that has an owner can be treated only by that owner; anyone else gets a
        // failure.
        if (target instanceof FlyingWhiteEntity w && w.hasOwner() && !w.isOwner(player)) return class_1269.field_5814;
        // The client reports success without acting, and the server does the healing.
        if (player.method_37908().field_9236) return class_1269.field_5812;
        // At full health or during the cooldown, a "not needed" message is shown instead. The
        // click is still consumed, but the item is not.
        if (target.method_6032() >= target.method_6063() || player.method_7357().method_7904(this)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.first_aid_not_needed"), true); return class_1269.field_5812;
        }
        target.method_6025(8.0F); if (!player.method_7337()) stack.method_7934(1); ResearchProgress.event(player, "care");
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 100));
        // The cast holds because the first check rejects any target that is not a VoicedCreature.
        target.method_5783(CreatureSounds.get(((VoicedCreature) target).voiceSpecies(), "call"), 0.45F, target.method_6017());
        player.method_7353(class_2561.method_43471("message.genome_phenotype.first_aid_success"), true); return class_1269.field_5812;
    }

    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.animal_first_aid")); super.method_7851(stack, world, tooltip, context);
    }
}
