// Stand-in for Minecraft 1.20.1 (intermediary class_1675, projectile helpers).
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /** What the entity hits with its current velocity this tick: the nearest entity its swept box touches, else a non-air block at the end point, else a miss. */
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 start = entity.method_19538();
        class_243 end = start.method_1019(entity.method_18798());
        class_1937 world = entity.method_37908();
        class_1297 best = null;
        double bestDist = Double.MAX_VALUE;
        class_238 swept = entity.method_5829().method_18804(entity.method_18798()).method_1014(1.0);
        for (class_1297 other : world.method_8335(entity, swept)) {
            if (!predicate.test(other)) continue;
            double d = start.method_1025(other.method_19538());
            if (d < bestDist) { bestDist = d; best = other; }
        }
        if (best != null) return new class_3966(best);
        class_2338 pos = class_2338.method_49638(end);
        if (!world.method_8320(pos).method_26215()) return new class_3965(end, class_2350.field_11036, pos, false);
        return class_3965.method_17778(end, class_2350.field_11036, pos);
    }
}
