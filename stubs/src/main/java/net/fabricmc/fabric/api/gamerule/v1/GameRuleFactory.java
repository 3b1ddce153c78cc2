// Stand-in for Fabric API (gamerule v1: GameRuleFactory, typed rule factories with bounds).
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;

public final class GameRuleFactory {
    private GameRuleFactory() {}

    public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue, int minimum, int maximum) {
        return new class_1928.class_4314<>(() -> new class_1928.class_4312(defaultValue, minimum, maximum));
    }
}
