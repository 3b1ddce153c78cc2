// Stand-in for Minecraft 1.20.1 (intermediary class_167, a player's progress on one advancement: its obtained criteria).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_167 {
    private final Set<String> obtained = new LinkedHashSet<>();

    /** Done once any criterion is obtained (the stand-in's advancements carry no requirement lists). */
    public boolean method_740() { return !obtained.isEmpty(); }
    public boolean method_743(String criterion) { return obtained.add(criterion); }
    public boolean method_739(String criterion) { return obtained.remove(criterion); }
}
