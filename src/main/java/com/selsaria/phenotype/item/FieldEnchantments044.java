/*
 * Registers three enchantments when the class initialises and applies their combat effect in
 * damage(). Each instance's Kind decides its slots, its maximum level and which stacks accept it.
 * Grooming goes only on two fixed vanilla items, edge on swords and axes from this mod or
 * paleo_flora, and ward on their armor. damage() raises player attacks on corrupted targets by the
 * attacker's edge level. It lowers damage from corrupted sources by the target's summed ward
 * levels. register() has an empty body, so calling it only forces the static initialisation that
 * registers them.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.Corruptible;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

public final class FieldEnchantments044 {
    private FieldEnchantments044() { }

    private enum Kind { GROOM, EDGE, WARD }

    private static final class FieldEnchantment extends class_1887 {
        private final Kind kind;
        FieldEnchantment(Kind mode) {
            // Ward uses the four armor slots; the other two kinds use only the main hand.
            super(class_1887.class_1888.field_9090, mode == Kind.WARD
                    ? class_1886.field_9068 : class_1886.field_9082,
                    mode == Kind.WARD ? new class_1304[] {class_1304.field_6169, class_1304.field_6174,
                    class_1304.field_6172, class_1304.field_6166} : new class_1304[] {class_1304.field_6173});
            kind = mode;
        }
        @Override public int method_8183() { return kind == Kind.WARD ? 2 : 3; }
        /**
         * The power window is min to min+20: level 1 spans 8 to 28 and level 3 spans 28 to 48.
         */
        @Override public int method_8182(int level) { return 8 + (level - 1) * 10; }
        @Override public int method_20742(int level) { return method_8182(level) + 20; }
        @Override public boolean method_8192(class_1799 stack) { return switch (kind) {
            case GROOM -> stack.method_31574(class_1802.field_42716) || stack.method_31574(class_1802.field_8868);
            case EDGE -> own(stack) && (stack.method_7909() instanceof class_1829
                    || stack.method_7909() instanceof class_1743);
            case WARD -> own(stack) && stack.method_7909() instanceof class_1738;
        }; }
    }

    private static boolean own(class_1799 stack) {
        // Acceptance depends on the namespace of the item's registry id, not on its class.
        String namespace = class_7923.field_41178.method_10221(stack.method_7909()).method_12836();
        return namespace.equals("genome_phenotype") || namespace.equals("paleo_flora");
    }
    private static class_1887 create(String id, Kind kind) {
        return class_2378.method_10230(class_7923.field_41176, new class_2960("genome_phenotype", id), new FieldEnchantment(kind));
    }

    public static final class_1887 GENTLE_GROOMING = create("gentle_grooming", Kind.GROOM);
    public static final class_1887 PURIFYING_EDGE = create("purifying_edge", Kind.EDGE);
    public static final class_1887 FIELD_WARD = create("field_ward", Kind.WARD);

    public static void register() { }

    /** Effective level, clamped to the enchantment's range; zero on items it does not apply to. */
    public static int level(class_1887 enchantment, class_1799 stack) {
        // A level 5 set by command on edge reads as 3, a negative level reads as 0, and a stack
        // the enchantment doesn't accept reads as 0 whatever it stores.
        return enchantment.method_8192(stack) ? Math.min(enchantment.method_8183(),
                Math.max(0, class_1890.method_8225(enchantment, stack))) : 0;
    }

    public static boolean corrupted(class_1297 entity) {
        return entity instanceof Corruptible corruptible && corruptible.isCorrupted()
                || entity != null && class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("paleo_flora:vine_overlord");
    }

    public static float damage(class_1309 target, class_1282 source, float amount) {
        // On the client, or for non-finite or non-positive amounts, the damage is returned
        // unchanged.
        if (target.method_37908().field_9236 || !Float.isFinite(amount) || amount <= 0f) return amount;
        // The bonus needs the player-attack damage type and a player as the direct source. Edge at
        // level 3 multiplies by 1.30.
        if (corrupted(target) && source.method_49708(class_8111.field_42320) && source.method_5526() instanceof class_1657 player)
            amount *= 1f + 0.10f * level(PURIFYING_EDGE, player.method_6047());
        if (corrupted(source.method_5529())) {
            int reduction = 0;
            // Ward levels are summed over all armor and capped at 4. Four pieces at level 2 (a sum
            // of 8) still give ×0.84, and a sum of 1 gives ×0.96.
            for (class_1799 armor : target.method_5661()) reduction += level(FIELD_WARD, armor);
            amount *= 1f - 0.04f * Math.min(4, reduction);
        }
        return amount;
    }
}
