// Stand-in for Minecraft 1.20.1 (intermediary class_269, a scoreboard kept in memory).
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<String, Map<class_266, class_267>> scores = new HashMap<>();

    public class_266 method_1170(String name) { return objectives.get(name); }
    public class_266 method_1165(String name) { return objectives.get(name); }
    public boolean method_1181(String name) { return objectives.containsKey(name); }
    public Collection<class_266> method_1151() { return objectives.values(); }

    /** Adds an objective (the criterion and render type of the host are not kept). */
    public class_266 addObjective(String name, class_2561 displayName) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        class_266 objective = new class_266(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    /**
     * Drops the objective and its scores; Minecraft also clears it from display slots and notifies
     * listeners.
     */
    public void method_1194(class_266 objective) {
        objectives.remove(objective.method_1113());
        for (Map<class_266, class_267> m : scores.values()) m.remove(objective);
    }

    public boolean method_1183(String holder, class_266 objective) {
        Map<class_266, class_267> m = scores.get(holder);
        return m != null && m.containsKey(objective);
    }

    public class_267 method_1180(String holder, class_266 objective) {
        return scores.computeIfAbsent(holder, k -> new HashMap<>()).computeIfAbsent(objective, o -> new class_267(o, holder));
    }

    public void method_1155(String holder, class_266 objective) {
        if (objective == null) scores.remove(holder);
        else if (scores.containsKey(holder)) scores.get(holder).remove(objective);
    }
}
