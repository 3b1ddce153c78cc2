/*
 * Lets a player inspect a creature that implements VoicedCreature or, while sneaking, change its
 * voice. On the server each use plays the creature's call sound and starts a short item cooldown.
 * It then reports the creature's name, voice tone and sound pitch. A sneaking use first cycles the
 * voice, keyed by the entity's UUID, unless the creature is a flying white owned by another
 * player.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.CreatureSounds;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.VoicedCreature;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class VoiceTunerItem extends class_1792 {
    public VoiceTunerItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7847(class_1799 stack,
                                  class_1657 player,
                                  class_1309 entity,
                                  class_1268 hand) {
        if (!(entity instanceof VoicedCreature creature)) {
            if (!player.method_37908().field_9236) {
                player.method_7353(class_2561.method_43471("message.genome_phenotype.voice_need_creature"), true);
            }
            // Every path returns the same handled result, including this one for an entity without
            // a voice.
            return class_1269.field_5812;
        }
        // Everything below runs only on the server; the client just reports the interaction as
        // handled.
        if (player.method_37908().field_9236) return class_1269.field_5812;
        if (player.method_7357().method_7904(this)) return class_1269.field_5812;
        if (player.method_5715()) {
            if (entity instanceof FlyingWhiteEntity white && white.hasOwner() && !white.isOwner(player)) {
                player.method_7353(class_2561.method_43471("message.genome_phenotype.voice_owner_only"), true);
                return class_1269.field_5812;
            }
            // Only the sneaking branch changes the voice; a plain use only plays and reports the
            // current one.
            creature.voice().cycle(entity.method_5667());
        }
        entity.method_5783(CreatureSounds.get(creature.voiceSpecies(), "call"),
                0.5F, entity.method_6017());
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 12));
        player.method_7353(class_2561.method_43469(
                "message.genome_phenotype.voice_result",
                entity.method_5476(),
                class_2561.method_43471("voice.genome_phenotype." + creature.voice().tone(entity.method_5667())),
                String.format(Locale.ROOT, "%.2f", entity.method_6017())), true);
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip,
                            class_1836 context) {
        tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.voice_tuner"));
    }
}
