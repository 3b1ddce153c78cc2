/*
 * Implements a feeding tool. Used with the main hand while the off hand holds food that
 * SaberHunger.edible accepts, it spawns a one-item drop in front of the player and tags it as pole
 * food. The server does all the work and the client only reports success. Each throw costs one
 * food, one point of durability and a cooldown. Any other use sends a hint to the action bar.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.SaberHunger;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;

/** Throws one portion of the off-hand food ahead of the player. */
public final class FeedingPoleItem extends class_1792 {
    public FeedingPoleItem(class_1792.class_1793 settings) { super(settings); }
    @Override public boolean method_7878(class_1799 stack, class_1799 ingredient) { return ingredient.method_31574(ModItems.STRONG_SINEW); }
    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only a main-hand use can throw; a use from the off hand falls through to the hint.
        if (hand == class_1268.field_5808 && SaberHunger.edible(player.method_6079())) {
            if (world.field_9236) return class_1271.method_22427(stack);
            // While the cooldown runs the use fails, so nothing is thrown and nothing is charged.
            if (player.method_7357().method_7904(this)) return class_1271.method_22431(stack);
            // Only a one-item copy is thrown. The off-hand stack is reduced after the spawn
            // succeeds, so a refused spawn costs no food.
            class_1799 food = player.method_6079().method_46651(1);
            class_243 look = player.method_5828(1.0F);
            // The drop starts 0.7 blocks ahead of the eyes along the look direction and 0.15
            // lower. It moves at 0.45 along that direction plus 0.08 upward, so it arcs forward.
            class_243 start = player.method_33571().method_1019(look.method_1021(0.7));
            class_1542 thrown = new class_1542(world, start.field_1352, start.field_1351 - 0.15, start.field_1350, food);
            thrown.method_18799(look.method_1021(0.45).method_1031(0.0, 0.08, 0.0));
            // The 40-tick pickup delay keeps anyone from grabbing the food at once.
            thrown.method_6982(40);
            thrown.method_6981(player.method_5667());
            thrown.method_48349(player.method_5667());
            thrown.method_5780("genome.pole_food");
            if (!world.method_8649(thrown)) return class_1271.method_22431(stack);
            // Creative players keep their food, but the pole still takes durability damage.
            if (!player.method_7337()) player.method_6079().method_7934(1);
            stack.method_7956(1, player, entity -> entity.method_20236(hand));
            player.method_7357().method_7906(this, GameplayTiming042.ticks(world, 20));
            return class_1271.method_22427(stack);
        }
        if (!world.field_9236) {
            player.method_7353(ModTexts049.text("副手放肉或肉食配粮，主手右键投食。"), true);
        }
        return class_1271.method_22431(stack);
    }
    @Override public void method_7851(class_1799 st, class_1937 w, List<class_2561> tip, class_1836 ctx) {
        tip.add(ModTexts049.text("副手肉类 · 右键投出1份 · 保持安全距离"));
        super.method_7851(st, w, tip, ctx);
    }
}
