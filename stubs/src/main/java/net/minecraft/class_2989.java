// Stand-in for Minecraft 1.20.1 (intermediary class_2989, the server's advancements by id; kept in memory).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    public class_161 method_12896(class_2960 id) { return advancements.get(id); }
    public Collection<class_161> method_12893() { return advancements.values(); }
    public void add(class_161 advancement) { advancements.put(advancement.method_688(), advancement); }
}
