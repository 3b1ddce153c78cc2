// Stand-in for Minecraft 1.20.1 (intermediary class_117, a loot function applied to a produced stack).
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
    class_5339 method_29321();
    default Set<class_169<?>> method_293() { return Set.of(); }
}
