// Stand-in for Minecraft 1.20.1 (intermediary class_1966, a biome source: the biomes a generator can place).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_1966 {
    private final Set<class_6880<class_1959>> biomes = new LinkedHashSet<>();

    public Set<class_6880<class_1959>> method_28443() { return biomes; }
}
