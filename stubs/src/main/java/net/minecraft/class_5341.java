// Stand-in for Minecraft 1.20.1 (intermediary class_5341, a loot condition).
package net.minecraft;

import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {
}
