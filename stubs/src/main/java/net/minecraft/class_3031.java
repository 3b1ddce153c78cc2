// Stand-in for Minecraft 1.20.1 (intermediary class_3031, a world generation feature).
package net.minecraft;

public abstract class class_3031<FC> {
    /** Places the feature at pos; true when something was placed. */
    public abstract boolean generate(FC config, class_1936 world, class_2794 generator, class_5819 random, class_2338 pos);
}
