/*
 * Implements four field tonics in one item class, and each item's behaviour is chosen by its Kind.
 * There are two ways to use one: drinking it yourself through method_7836 and method_7861, or
 * using it on another entity through method_7847. Both paths go through apply, which rechecks
 * permitted and needed on the server before it acts. After a successful apply, cooldown locks all
 * four tonic items for the same span, and consume swaps one tonic for an empty bottle. When the
 * target has no need or is not allowed, nothing is used up.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class FieldTonicItem extends class_1792 {

    public enum Kind { RECOVERY, ANTIDOTE, FEATHERFALL, AWAKENING }

    /**
     * Fixed for each registered item, and every switch below branches on it. A new Kind needs a
     * case in needed, which will not compile without one, and a case in apply.
     */
    private final Kind kind;

    public FieldTonicItem(Kind kind) {
        // Stacks hold at most 16 tonics.
        super(new class_1792.class_1793().method_7889(16));
        this.kind = kind;
    }

    public Kind kind() { return kind; }

    /** True when the tonic can achieve something the target really needs. */
    public boolean needed(class_1309 target) {
        return switch (kind) {
            case RECOVERY -> target.method_6032() < target.method_6063();
            case ANTIDOTE -> Brewing041.hasAfflictions(target);
            // Only players qualify. A player needs it when the effect is absent or has under 100
            // ticks left, so one with 80 ticks left can drink again while one with 150 left
            // cannot.
            case FEATHERFALL -> target instanceof class_1657
                    && (!target.method_6059(class_1294.field_5906)
                    || target.method_6112(class_1294.field_5906).method_5584() < 100);
            // Because && binds tighter than ||, this reads as two alternatives: a mob that
            // Sedation supports and currently controls, or a player carrying either of the two
            // effects that apply removes.
            case AWAKENING -> target instanceof class_1308 mob && Sedation.supported(mob)
                    && Sedation.controls(mob)
                    || target instanceof class_1657
                    && (target.method_6059(class_1294.field_5909) || target.method_6059(class_1294.field_5919));
        };
    }

    /** The user and ordinary mobs are allowed; irreplaceable creatures are not. */
    public boolean permitted(class_1657 player, class_1309 target) {
        // Dead or spectating targets are refused before anything else.
        if (!target.method_5805() || target.method_7325()) {
            return false;
        }
        // Self-use skips every mob restriction below.
        if (target == player) {
            return true;
        }
        // Any other target must be a mob that Sedation supports, without method_5987 set, and
        // neither a corrupted creature nor an enchanted mammoth.
        if (!(target instanceof class_1308 victim) || !Sedation.supported(victim)
                || victim.method_5987()
                || victim instanceof CorruptedCreatureEntity
                || victim instanceof MammothEntity mammoth && mammoth.isEnchanted()) {
            return false;
        }
        // An owned flying white may only be treated by its owner; an unowned one is allowed.
        if (victim instanceof FlyingWhiteEntity white && white.hasOwner() && !white.isOwner(player)) {
            return false;
        }
        // Elephants defer to mayHandle; every other mob that reaches this line is permitted.
        return !(victim instanceof ElephantEntity elephant) || elephant.mayHandle(player);
    }

    public boolean apply(class_1657 player, class_1309 target) {
        // Runs only on the server and rechecks both rules, because the target may have changed
        // since the client checked or during the drink.
        if (target.method_37908().field_9236 || !permitted(player, target) || !needed(target)) {
            return false;
        }
        switch (kind) {
            case RECOVERY -> {
                // Heals 6 health points and adds a 100-tick effect at amplifier 0.
                target.method_6025(6.0f);
                target.method_6092(new class_1293(class_1294.field_5924, 100, 0));
            }
            case ANTIDOTE -> Brewing041.clearAfflictions(target);
            case FEATHERFALL -> target.method_6092(new class_1293(class_1294.field_5906, 600, 0));
            case AWAKENING -> {
                if (target instanceof class_1308 mob) {
                    // Mobs are woken through Sedation with the current world time. Players instead
                    // lose both status effects that needed tests for.
                    Sedation.wake(mob, target.method_37908().method_8510());
                } else {
                    target.method_6016(class_1294.field_5909);
                    target.method_6016(class_1294.field_5919);
                }
            }
        }
        // Every successful treatment, on yourself or on another entity, reports the medicate
        // research step.
        ResearchProgress.finish(player, "medicate");
        if (target.method_37908() instanceof class_3218 server) {
            // Five particles at 0.6 of the target's height give visible feedback; client worlds
            // skip this.
            server.method_14199(class_2398.field_11211, target.method_23317(), target.method_23323(0.6), target.method_23321(), 5, 0.2, 0.2, 0.2, 0);
        }
        return true;
    }

    /** Using any tonic puts all four tonics on cooldown. */
    private static void cooldown(class_1657 player) {
        // The cooldown is set per item, so listing every tonic is what makes them share it. Its
        // length comes from GameplayTiming042.ticks with a base of 100.
        for (class_1792 tonic : List.of(ModItems.REVITALIZING_TONIC, ModItems.ANTIDOTE_TONIC,
                ModItems.FEATHERFALL_TONIC, ModItems.AWAKENING_TONIC)) {
            player.method_7357().method_7906(tonic, GameplayTiming042.ticks(player.method_37908(), 100));
        }
    }

    /** Consumes one tonic and gives back an empty bottle. */
    private static class_1799 consume(class_1799 stack, class_1657 player) {
        // When method_7337 is true, the stack is kept untouched and no bottle is given.
        if (player.method_7337()) {
            return stack;
        }
        stack.method_7934(1);
        // When the last tonic is used, the bottle becomes the returned stack and so replaces it in
        // the hand. Otherwise the bottle goes into the inventory.
        if (stack.method_7960()) {
            return new class_1799(class_1802.field_8469);
        }
        player.method_31548().method_7398(new class_1799(class_1802.field_8469));
        return stack;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Starts drinking only when the tonic would do something; the actual effect waits for
        // method_7861.
        if (!user.method_7357().method_7904(this) && needed(user)) {
            user.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        // Only the server sends this overlay message, so the player sees it once.
        if (!world.field_9236) {
            user.method_7353(ModTexts049.text("当前不需要这份药剂，或仍在冷却；没有消耗。"), true);
        }
        return class_1271.method_22431(stack);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    /** Drinking takes 16 ticks. */
    @Override
    public int method_7881(class_1799 stack) {
        return 16;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Cooldown and need are checked again when drinking finishes, and the tonic is applied to
        // the drinker. If any check fails, the stack is returned unchanged.
        if (!world.field_9236 && user instanceof class_1657 player
                && !player.method_7357().method_7904(this) && apply(player, player)) {
            cooldown(player);
            return consume(stack, player);
        }
        return stack;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        // Checked on both sides, so the client passes the interaction on when the tonic would do
        // nothing.
        if (!permitted(player, target) || !needed(target)) {
            return class_1269.field_5811;
        }
        // The client reports success at once; the server makes the real decision below.
        if (player.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        if (player.method_7357().method_7904(this) || !apply(player, target)) {
            return class_1269.field_5814;
        }
        cooldown(player);
        // The returned stack, which may be an empty bottle, is written back into the hand that
        // used it.
        player.method_6122(hand, consume(stack, player));
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltips, class_1836 context) {
        tooltips.add(class_2561.method_43471("tooltip.genome_phenotype.field_medicine"));
        // Locale.ROOT keeps the key the same under any default locale, so FEATHERFALL always gives
        // tonic_featherfall.
        tooltips.add(class_2561.method_43471("tooltip.genome_phenotype.tonic_" + kind.name().toLowerCase(Locale.ROOT)));
        tooltips.add(class_2561.method_43471("tooltip.genome_phenotype.tonic_cost"));
        super.method_7851(stack, world, tooltips, context);
    }
}
