// Stand-in for Minecraft 1.20.1 (intermediary class_2985, a player's advancement tracker).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_161, class_167> progress = new HashMap<>();
    private class_3222 owner;

    public class_2985(class_3222 owner) { this.owner = owner; }

    public class_167 method_12882(class_161 advancement) { return progress.computeIfAbsent(advancement, a -> new class_167()); }
    /**
     * Minecraft also hands out the advancement's rewards and announces completion; this only marks
     * the criterion.
     */
    public boolean method_12878(class_161 advancement, String criterion) { return method_12882(advancement).method_743(criterion); }
}
