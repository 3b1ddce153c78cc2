/*
 * Unit checks of GameplayTiming042 on worlds built without a server. A null world falls back to
 * speed 2; otherwise the rule value sets the speed that divides tick counts and caps breeding
 * ages.
 */
package com.selsaria.phenotype;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

class GameplayTiming042Test {
    /**
     * With null, the SPEED rule keeps its default, which the tests expect to be 2.
     */
    static class_1937 world(Integer speed) {
        class_3218 world = new class_3218(null, class_1937.field_25179, 0L, null);
        if (speed != null) world.method_8450().method_20746(GameplayTiming042.SPEED).method_35236(speed, null);
        return world;
    }

    @Test
    void ticksDivideByTheWorkSpeedRoundingUp() {
        assertEquals(2, GameplayTiming042.speed(null));
        assertEquals(1200, GameplayTiming042.ticks(null, 2400));
        // Division rounds up and never goes below 1: 5 / 2 gives 3, while 0 and -40 give 1; at
        // speed 8, 9 gives 2 and 7 gives 1.
        assertEquals(3, GameplayTiming042.ticks(null, 5));
        assertEquals(1, GameplayTiming042.ticks(null, 1));
        assertEquals(1, GameplayTiming042.ticks(null, 0));
        assertEquals(1, GameplayTiming042.ticks(null, -40));

        assertEquals(2, GameplayTiming042.speed(world(null)), "rule default");
        class_1937 fast = world(8);
        assertEquals(8, GameplayTiming042.speed(fast));
        assertEquals(300, GameplayTiming042.ticks(fast, 2400));
        assertEquals(2, GameplayTiming042.ticks(fast, 9));
        assertEquals(1, GameplayTiming042.ticks(fast, 7));
        assertEquals(5, GameplayTiming042.ticks(world(1), 5));
    }

    @Test
    void breedingAgeCapsWaitsToTheScaledValue() {
        // Positive ages are capped at 2400 / speed and negative ones at -12000 / speed. So 6000
        // gives 1200 at speed 2 and 480 at speed 5, and -24000 gives -6000, while 100 and -300
        // stay as they are.
        assertEquals(1200, GameplayTiming042.breedingAge(null, 6000));
        assertEquals(100, GameplayTiming042.breedingAge(null, 100));
        assertEquals(0, GameplayTiming042.breedingAge(null, 0));
        assertEquals(-6000, GameplayTiming042.breedingAge(null, -24000));
        assertEquals(-300, GameplayTiming042.breedingAge(null, -300));
        class_1937 five = world(5);
        assertEquals(480, GameplayTiming042.breedingAge(five, 6000));
        assertEquals(-2400, GameplayTiming042.breedingAge(five, -24000));
        assertEquals(-12000, GameplayTiming042.breedingAge(world(1), -24000));
    }
}
