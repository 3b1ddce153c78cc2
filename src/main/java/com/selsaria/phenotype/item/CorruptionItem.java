/*
 * Implements three kinds chosen per instance by Kind. PURIFIER first offers the target to
 * BossPurification047, then doses a corrupted Corruptible. CATALYST marks a mammoth or corrupts a
 * dodo or saber_cat. WARD clears two effects and grants field_5907, either to an owned
 * FlyingWhiteEntity or, when used in the air, to the player. After the type gates the client
 * returns field_5812, so the remaining entity work runs on the server behind the per-item wait.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class CorruptionItem extends class_1792 {
    /**
     * Fixed per instance. It picks the branch in each override and the tooltip key.
     */
    public enum Kind { PURIFIER, CATALYST, WARD }
    private final Kind kind;

    public CorruptionItem(class_1792.class_1793 settings, Kind kind) {
        super(settings);
        this.kind = kind;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        if (!target.method_5805()) return class_1269.field_5811;
        if (kind == Kind.PURIFIER) {
            class_1269 bossResult = BossPurification047.use(stack, player, target);
            // Any answer other than field_5811 means the boss step handled the target, so the
            // normal dose logic is skipped.
            if (bossResult != class_1269.field_5811) return bossResult;
        }
        if (kind == Kind.WARD) {
            if (!(target instanceof FlyingWhiteEntity white)) return class_1269.field_5811;
            if (player.method_37908().field_9236) return class_1269.field_5812;
            if (!white.isOwner(player) || white.method_5987()) return class_1269.field_5814;
            if (player.method_7357().method_7904(this)) return class_1269.field_5812;
            white.method_6016(class_1294.field_5911);
            white.method_6016(class_1294.field_5909);
            white.method_6092(new class_1293(class_1294.field_5907, 400, 0));
            // WARD's wait is a flat 400 ticks and it wears durability through method_7956. The
            // other kinds instead scale 40 through GameplayTiming042 and shrink the stack.
            player.method_7357().method_7906(this, 400);
            stack.method_7956(1, player, p -> p.method_20236(hand));
            return class_1269.field_5812;
        }
        if (kind == Kind.PURIFIER && (!(target instanceof Corruptible corruptible) || !corruptible.isCorrupted())) {
            return class_1269.field_5811;
        }
        // CATALYST needs method_5715. The target must be either an unenchanted MammothEntity with
        // method_6109 false, or a ModularAnimalEntity with method_6109 false whose species is
        // exactly dodo or saber_cat. Any other target returns field_5811.
        if (kind == Kind.CATALYST
                && (!player.method_5715() || !(target instanceof MammothEntity mammoth
                && !mammoth.isEnchanted() && !mammoth.method_6109()
                || target instanceof ModularAnimalEntity animal && !animal.method_6109()
                && (animal.getSpecies().equals("dodo") || animal.getSpecies().equals("saber_cat"))))) {
            return class_1269.field_5811;
        }
        if (player.method_37908().field_9236) return class_1269.field_5812;
        if (player.method_7357().method_7904(this)) return class_1269.field_5812;
        if (kind == Kind.PURIFIER) {
            Corruptible corruptibleTarget = (Corruptible) target;
            if (!corruptibleTarget.purifyDose()) {
                player.method_7353(class_2561.method_43471("message.genome_phenotype.purify_blocked"), true);
                return class_1269.field_5814;
            }
            // The count is capped at 3 and adds one when the dose left the target uncorrupted or
            // removed. With purificationSteps 2 and the target no longer corrupted it shows min(3,
            // 3) = 3. With steps 1 and the target still corrupted it shows 1.
            player.method_7353(class_2561.method_43469("message.genome_phenotype.purify_progress",
                    Math.min(3, corruptibleTarget.purificationSteps()
                            + (corruptibleTarget.isCorrupted() && !target.method_31481() ? 0 : 1))), true);
        } else if (target instanceof MammothEntity mammoth) {
            if (mammoth.method_5987() || mammoth.method_5765() || mammoth.method_5782()
                    || mammoth.method_5934()) return class_1269.field_5814;
            mammoth.setEnchanted(true);
        } else if (!CorruptedAncientEntity.convert(target, ((ModularAnimalEntity) target).getSpecies().equals("dodo")
                ? ModEntities.CORRUPTED_DODO : ModEntities.CORRUPTED_SABER_CAT)) {
            player.method_7353(class_2561.method_43471("message.genome_phenotype.purify_blocked"), true);
            return class_1269.field_5814;
        }
        if (kind != Kind.PURIFIER) player.method_7353(class_2561.method_43471("message.genome_phenotype.corruption_challenge"), true);
        if (!player.method_7337()) stack.method_7934(1);
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 40));
        return class_1269.field_5812;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (kind != Kind.WARD) return super.method_7836(world, player, hand);
        // On the client, or while the wait runs, it returns the unchanged stack, and method_29237
        // is given the client flag.
        if (world.field_9236 || player.method_7357().method_7904(this)) return class_1271.method_29237(stack, world.field_9236);
        player.method_6016(class_1294.field_5911);
        player.method_6016(class_1294.field_5909);
        player.method_6092(new class_1293(class_1294.field_5907, 400, 0));
        player.method_7357().method_7906(this, 400);
        stack.method_7956(1, player, p -> p.method_20236(hand));
        player.method_7353(class_2561.method_43471("message.genome_phenotype.ward_active"), true);
        return class_1271.method_29237(stack, false);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The key follows the constant's name in lower case: CATALYST gives
        // tooltip.genome_phenotype.catalyst.
        tooltip.add(class_2561.method_43471("tooltip.genome_phenotype." + kind.name().toLowerCase(Locale.ROOT)));
    }
}
