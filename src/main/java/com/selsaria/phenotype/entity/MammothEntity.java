/*
 * Defines a mammoth that can be in an enchanted state, which also counts as corrupted, and that
 * three purification doses undo. While enchanted it targets players and FlyingWhiteEntity, shows a
 * boss bar and delivers a delayed area stomp instead of direct hits. Values clients need are
 * tracked data entries registered in method_5693: the genes string, the windup counter, the
 * purification steps and the enchanted flag. Stun and stomp cooldown are plain fields. method_6121
 * starts a 20-step windup, and method_5773 counts it down and applies the stomp on its final step.
 * Revival genes set through setRevivalData drive a size multiplier that feeds the entity
 * dimensions.
 */
package com.selsaria.phenotype.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class MammothEntity extends AbstractProboscideanEntity implements Corruptible, RevivalCarrier {
    /**
     * Revival tag after cleaning. Any tag whose SpeciesId does not name the mammoth is replaced by
     * an empty tag.
     */
    private class_2487 revival = new class_2487();
    /**
     * Mirrors the revival GenomeLoci string into tracked data so revivalScale and revivalTusks can
     * read it from the data tracker.
     */
    private static final class_2940<String> REVIVAL_GENES =
        class_2945.method_12791(MammothEntity.class, class_2943.field_13326);

    @Override public class_2487 revivalData() { return revival.method_10553(); }
    @Override public void setRevivalData(class_2487 data) {
        revival = RevivalGenetics.clean(data);
        // The check runs after cleaning, so a tag bred for another species is dropped whole rather
        // than partly kept.
        if (!revival.method_10558("SpeciesId").equals("genome_phenotype:mammoth")) revival = new class_2487();
        this.field_6011.method_12778(REVIVAL_GENES, revival.method_10558("GenomeLoci"));
        // Recomputes dimensions because the loci string may have changed revivalScale.
        method_18382();
    }
    /**
     * This is a substring test on the tracked loci: any string containing frame:stout gives 1.08,
     * otherwise 1.
     */
    public float revivalScale() { return this.field_6011.method_12789(REVIVAL_GENES).contains("frame:stout") ? 1.08f : 1f; }
    public float revivalTusks() { return this.field_6011.method_12789(REVIVAL_GENES).contains("tusks:long") ? 1.18f : 1f; }
    @Override public class_4048 method_18377(class_4050 pose) {
        class_4048 base = super.method_18377(pose);
        // Rebuilds the base size and scales it. For example, a 2.4 by 3.6 base with a stout frame
        // becomes about 2.59 by 3.89.
        return class_4048.method_18384(base.field_18067, base.field_18068).method_18383(revivalScale());
    }
    /**
     * Whenever the tracked genes entry changes, dimensions are recomputed so the box follows the
     * new scale.
     */
    @Override public void method_5674(class_2940<?> data) { super.method_5674(data); if (REVIVAL_GENES.equals(data)) method_18382(); }

    /**
     * Stomp windup countdown: 20 when method_6121 starts it and 0 when idle. The stomp lands on
     * the step where it drops from 1 to 0.
     */
    private static final class_2940<Integer> WINDUP =
        class_2945.method_12791(MammothEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> PURIFIED =
        class_2945.method_12791(MammothEntity.class, class_2943.field_13327);
    /**
     * Count of accepted doses. It reaches 3 when cured and is pinned at 3 whenever the mammoth is
     * not enchanted.
     */
    private int purification;
    /**
     * While positive, the mammoth is held still, cannot start a windup, cancels any windup and
     * refuses further doses.
     */
    private int stunTicks;
    /**
     * Set to 60 after each stomp. While positive, method_6121 refuses to start another windup.
     */
    private int stompCooldown;
    private UUID revivalDonor;
    /**
     * Visible only while enchanted and alive, and its progress mirrors health.
     */
    private final class_3213 bossBar = new class_3213(
        class_2561.method_43471("entity.genome_phenotype.corrupted_mammoth"),
        class_1259.class_1260.field_5783,
        class_1259.class_1261.field_5795
    );
    private static final class_2940<Boolean> ENCHANTED =
        class_2945.method_12791(MammothEntity.class, class_2943.field_13323);
    public UUID getRevivalDonor() { return revivalDonor; }
    public void setRevivalDonor(UUID donor) { revivalDonor = donor; }
    public float corruptionAttackPose() {
        // Progress runs from 0 at the start of a windup toward 1 at its end. For example, WINDUP
        // 20 gives 0, 5 gives 0.75, and an idle 0 gives 0.
        return this.field_6011.method_12789(WINDUP) > 0 ? 1f - this.field_6011.method_12789(WINDUP) / 20f : 0f;
    }
    @Override public boolean isCorrupted() { return isEnchanted(); }
    @Override public int purificationSteps() { return this.field_6011.method_12789(PURIFIED); }
    @Override
    public boolean purifyDose() {
        // A dose counts only on the server, on a live, enchanted mammoth that is not stunned.
        // Doses given during the stun return false and change nothing.
        if (method_37908().field_9236 || !method_5805() || !isEnchanted() || stunTicks > 0) return false;
        // Doses 1 and 2 stun the mammoth. Dose 3 clears the enchanted flag and grants rewards.
        boolean cured = ++purification >= 3;
        this.field_6011.method_12778(PURIFIED, purification);
        if (cured) {
            setEnchanted(false);
            PurificationRewards042.reward(this, this, "mammoth", false);
        } else {
            // A non-curing dose stuns for 40 steps and cancels any windup. It stops navigation and
            // horizontal motion but keeps vertical velocity, so the mammoth still falls.
            stunTicks = 40;
            this.field_6011.method_12778(WINDUP, 0);
            method_5942().method_6340();
            method_18800(0.0, method_18798().field_1351, 0.0);
        }
        return true;
    }
    @Override public boolean method_32316() { return false; }

    public MammothEntity(class_1299<? extends MammothEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Every tracked entry gets its default here, before any getter can read it.
        this.field_6011.method_12784(REVIVAL_GENES, "");
        this.field_6011.method_12784(PURIFIED, 0);
        this.field_6011.method_12784(ENCHANTED, false);
        this.field_6011.method_12784(WINDUP, 0);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Holds the mammoth still while it is stunned or winding up a stomp.
        this.field_6201.method_6277(0, new class_1352() {
            { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
            @Override public boolean method_6264() {
                return isEnchanted() && (stunTicks > 0 || field_6011.method_12789(WINDUP) > 0);
            }
            // Keeps running exactly as long as its start condition holds, ending once both stun
            // and windup reach 0.
            @Override public boolean method_6266() { return method_6264(); }
            @Override public void method_6268() {
                method_5942().method_6340();
                method_18800(0.0, method_18798().field_1351, 0.0);
            }
        });
        // Both target goals apply only while enchanted: players at priority 1, then
        // FlyingWhiteEntity at priority 2.
        this.field_6185.method_6277(1, new EnchantedTargetGoal(this));
        this.field_6185.method_6277(2, new class_1400<>(this, FlyingWhiteEntity.class, true) {
            @Override public boolean method_6264() { return isEnchanted() && super.method_6264(); }
            @Override public boolean method_6266() { return isEnchanted() && super.method_6266(); }
        });
        // The melee goal at speed 1.1 is gated on the enchanted flag in the same way.
        this.field_6201.method_6277(1, new EnchantedMeleeAttackGoal(this, 1.1, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only on the server.
        if (method_37908().field_9236) return;
        // Every 20th step the bar is offered again to all tracking players, which reaches players
        // who began tracking before the mammoth became enchanted.
        if (isEnchanted() && field_6012 % 20 == 0) {
            PlayerLookup.tracking(this).forEach(bossBar::method_14088);
        }
        bossBar.method_14091(isEnchanted() && method_5805());
        // Progress is health divided by max health, floored at 0. For example, 45 of 90 shows
        // half.
        bossBar.method_5408(Math.max(0f, method_6032() / method_6063()));
        if (stompCooldown > 0) stompCooldown--;
        if (stunTicks > 0) stunTicks--;
        int remaining = this.field_6011.method_12789(WINDUP);
        if (remaining <= 0) return;
        this.field_6011.method_12778(WINDUP, remaining - 1);
        // A running windup is cancelled if the mammoth is no longer enchanted, has become stunned,
        // or method_5987 holds.
        if (!isEnchanted() || method_5987() || stunTicks > 0) { this.field_6011.method_12778(WINDUP, 0); return; }
        // Damage lands only when the counter read 1, which is the 20th step after method_6121 set
        // it to 20.
        if (remaining != 1 || !(method_37908() instanceof class_3218 world)) return;
        // Below half health the stomp grows to radius 6 and damage 12, instead of 5 and 8. For
        // example, 44 of 90 qualifies but 45 does not.
        double radius = method_6032() < method_6063() * 0.5 ? 6.0 : 5.0;
        // The box is widened by the radius. Only live FlyingWhiteEntity and players are kept,
        // filtered by the method_7325 and method_5722 checks, and players also by method_7337 and
        // the field_7480 ability.
        for (class_1309 victim : world.method_8390(class_1309.class, method_5829().method_1014(radius),
            v -> v.method_5805()
                && !v.method_7325()
                && !method_5722(v)
                && (v instanceof FlyingWhiteEntity ||
                    (v instanceof class_1657 p && !p.method_7337() && !p.method_31549().field_7480)))) {
            // The squared-distance test trims the box to a sphere of the radius, and method_6057
            // must also pass for each victim.
            if (method_5858(victim) <= radius * radius && method_6057(victim)) {
                victim.method_5643(method_48923().method_48812(this), method_6032() < method_6063() * 0.5 ? 12f : 8f);
                // Knockback strength is 0.7, with direction given by mammoth minus victim position
                // on x and z.
                victim.method_6005(0.7, method_23317() - victim.method_23317(), method_23321() - victim.method_23321());
            }
        }
        // Eighteen particles spread 2 blocks horizontally at the feet. They spawn whether or not
        // anything was hit.
        world.method_14199(class_2398.field_11205,
            method_23317(), method_23318() + 0.2, method_23321(), 18, 2.0, 0.10, 2.0, 0.06);
        // Another windup can start only after this cooldown runs out.
        stompCooldown = 60;
    }

    @Override public boolean isEnchanted() { return this.field_6011.method_12789(ENCHANTED); }
    public void setEnchanted(boolean enchanted) {
        this.field_6011.method_12778(ENCHANTED, enchanted);
        if (enchanted) {
            // Becoming enchanted restarts purification from zero.
            purification = 0;
            this.field_6011.method_12778(PURIFIED, 0);
            method_6477();
            method_5971();
        } else {
            // Leaving the enchanted state passes null to method_5980, stops navigation and clears
            // windup, cooldown and stun. It pins purification at 3 and calls method_14094 on the
            // bar.
            method_5980(null);
            method_5942().method_6340();
            this.field_6011.method_12778(WINDUP, 0);
            stompCooldown = 0;
            stunTicks = 0;
            purification = 3;
            this.field_6011.method_12778(PURIFIED, 3);
            if (bossBar != null) bossBar.method_14094();
        }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // While not enchanted, the inherited attack is used unchanged.
        if (!isEnchanted()) return super.method_6121(target);
        // An enchanted mammoth never hits directly. It refuses during stun, cooldown or a running
        // windup, and rejects non-living, dead, method_5722 and excluded player targets.
        if (method_37908().field_9236 || method_5987() || stunTicks > 0 || stompCooldown > 0 || this.field_6011.method_12789(WINDUP) > 0 ||
            !(target instanceof class_1309 living) || !living.method_5805() || method_5722(living) ||
            (living instanceof class_1657 p && (p.method_7337() || p.method_7325() || p.method_31549().field_7480))) return false;
        // Only players or FlyingWhiteEntity within squared distance 16 that pass method_6057 start
        // a windup. For example, a target 5 blocks away gives 25 and is refused.
        if (!(living instanceof class_1657 || living instanceof FlyingWhiteEntity) ||
            method_5858(living) > 16 || !method_6057(living)) return false;
        // Returns true after only starting the windup, since the damage comes 20 steps later from
        // method_5773.
        this.field_6011.method_12778(WINDUP, 20);
        method_5942().method_6340();
        method_5783(CreatureSounds.get("mammoth", "call"), 1f, method_6017() * 0.85f);
        return true;
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // A newly tracking player sees the bar only while the mammoth is enchanted, and the
        // periodic offer in method_5773 covers later changes.
        if (isEnchanted()) bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        // Removal runs unconditionally, so a player is never left on the bar after tracking stops.
        bossBar.method_14089(player);
    }

    @Override
    public boolean method_6481(class_1799 stack) { return !isEnchanted() && super.method_6481(stack); }

    @Override
    public boolean method_6474(class_1429 other) {
        // Fails when either this mammoth or a mammoth partner is enchanted.
        return !isEnchanted() && !(other instanceof MammothEntity mammoth && mammoth.isEnchanted()) && super.method_6474(other);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // While enchanted, every player and hand gets field_5811 instead of the inherited
        // interaction.
        return isEnchanted() ? class_1269.field_5811 : super.method_5992(player, hand);
    }

    public static class_5132.class_5133 createMammothAttributes() {
        return method_26828()
            .method_26868(class_5134.field_23716, 90)
            .method_26868(class_5134.field_23719, 0.19)
            .method_26868(class_5134.field_23718, 0.9)
            .method_26868(class_5134.field_23721, 10)
            .method_26868(class_5134.field_23724, 7)
            .method_26868(class_5134.field_23717, 28);
    }

    public MammothEntity createChild(class_3218 world, class_1296 entity) {
        // Voice inheritance needs a mammoth mate. Its offset is uniform in roughly -0.02 to 0.02.
        MammothEntity child = ModEntities.MAMMOTH.method_5883(world);
        if (child != null && entity instanceof MammothEntity mate) {
            child.voice().inherit(voice(), method_5667(),
                mate.voice(), mate.method_5667(),
                (field_5974.method_43057() - 0.5f) * 0.04f);
        }
        if (child != null) {
            // The donor comes from this parent only. Genes are bred from both parents' tags, or
            // from this parent's tag twice when the mate is not a mammoth, and setRevivalData then
            // filters the result.
            child.setRevivalDonor(revivalDonor);
            child.setRevivalData(RevivalGenetics.breed("mammoth", revivalData(),
                entity instanceof MammothEntity mate ? mate.revivalData() : revivalData(), field_5974));
        }
        return child;
    }

    @Override public boolean isMammoth() { return true; }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing donor key leaves null.
        revivalDonor = nbt.method_25928("RevivalDonor") ? nbt.method_25926("RevivalDonor") : null;
        // The loaded tag passes through the same cleaning and species check as any other revival
        // data.
        setRevivalData(nbt.method_10562("RevivalData"));
        // Enchanted must be applied before the purification lines, because setEnchanted resets or
        // pins purification. The stored steps then overwrite it, clamped to 0..2 while enchanted
        // and 0..3 otherwise.
        if (nbt.method_10545("Enchanted")) setEnchanted(nbt.method_10577("Enchanted"));
        // For example, a stored 3 on an enchanted mammoth loads as 2, so one more dose still cures
        // it.
        purification = class_3532.method_15340(nbt.method_10550("PurificationSteps"), 0, isEnchanted() ? 2 : 3);
        this.field_6011.method_12778(PURIFIED, purification);
        // A stored stun resumes only while enchanted and is capped at the 40-step length of a dose
        // stun.
        stunTicks = isEnchanted() ? class_3532.method_15340(nbt.method_10550("PurificationRest"), 0, 40) : 0;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Donor and revival data are written only when present. Windup and cooldown are not saved,
        // so reloading cancels any stomp in progress.
        if (revivalDonor != null) nbt.method_25927("RevivalDonor", revivalDonor);
        if (!revival.method_33133()) nbt.method_10566("RevivalData", revival.method_10553());
        nbt.method_10556("Enchanted", isEnchanted());
        nbt.method_10569("PurificationSteps", purification);
        nbt.method_10569("PurificationRest", stunTicks);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        // Delegates so that both breeding entry points produce the same child.
        return createChild(world, entity);
    }

    /**
     * Player target goal that only starts or continues while this mammoth is enchanted.
     */
    private static final class EnchantedTargetGoal extends class_1400<class_1657> {
        private final MammothEntity mammoth;
        private EnchantedTargetGoal(MammothEntity mammoth) {
            super(mammoth, class_1657.class, true);
            this.mammoth = mammoth;
        }
        @Override public boolean method_6264() { return mammoth.isEnchanted() && super.method_6264(); }
        @Override public boolean method_6266() { return mammoth.isEnchanted() && super.method_6266(); }
    }

    /**
     * Melee goal gated on the enchanted flag in the same way as the target goals.
     */
    private static final class EnchantedMeleeAttackGoal extends class_1366 {
        private final MammothEntity mammoth;
        private EnchantedMeleeAttackGoal(MammothEntity mammoth, double speed, boolean pauseWhenMobIdle) {
            super(mammoth, speed, pauseWhenMobIdle);
            this.mammoth = mammoth;
        }
        @Override public boolean method_6264() { return mammoth.isEnchanted() && super.method_6264(); }
        @Override public boolean method_6266() { return mammoth.isEnchanted() && super.method_6266(); }
    }
}
