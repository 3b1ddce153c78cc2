/*
 * Registers an integer speed rule and divides tick durations by it, rounding up and never
 * returning under one tick.
 */
package com.selsaria.phenotype;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;
import net.minecraft.class_1937;

/** Work speed game rule; base tick counts are divided by it. */
public final class GameplayTiming042 {
    public static final class_1928.class_4313<class_1928.class_4312> SPEED = GameRuleRegistry.register("genomeWorkSpeed", class_1928.class_5198.field_24100, GameRuleFactory.createIntRule(2, 1, 8));

    private GameplayTiming042() {}

    public static void register() {}

    public static int speed(class_1937 world) {
        // A null world gives the default 2, and rule values are clamped to the range 1 to 8.
        return world == null ? 2 : Math.max(1, Math.min(8, world.method_8450().method_8356(SPEED)));
    }

    public static int ticks(class_1937 world, int vanillaTicks) {
        int base = Math.max(1, vanillaTicks);
        // This is ceiling division: 2400 at speed 3 gives 2402/3 = 800.
        return Math.max(1, (base + speed(world) - 1) / speed(world));
    }

    public static int breedingAge(class_1937 world, int age) {
        // At speed 2, a cooldown of 6000 becomes 1200 and an age of -24000 becomes -6000, while
        // zero stays zero.
        return age > 0 ? Math.min(age, ticks(world, 2400)) : Math.max(age, -ticks(world, 12_000));
    }
}
