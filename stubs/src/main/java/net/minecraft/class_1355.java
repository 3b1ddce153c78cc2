// Stand-in for Minecraft 1.20.1 (intermediary class_1355, a goal selector).
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class class_1355 {
    /** A goal with its priority and whether it runs. */
    public static final class Entry {
        public final int priority;
        public final class_1352 goal;
        boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
        public boolean running() { return running; }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }


    public void method_35113(Predicate<class_1352> filter) {
        for (Entry e : List.copyOf(goals)) {
            if (!filter.test(e.goal)) continue;
            if (e.running) { e.running = false; e.goal.method_6270(); }
            goals.remove(e);
        }
    }

    public List<Entry> entries() { return goals; }

    /** Stops goals that should not continue, starts goals whose controls are free (or held by a lower priority), ticks running ones. */
    public void method_6275() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) { e.running = false; e.goal.method_6270(); }
        }
        for (Entry e : goals) {
            if (e.running || !free(e) || !e.goal.method_6264()) continue;
            for (Entry other : goals) {
                if (other != e && other.running && shares(other, e)) { other.running = false; other.goal.method_6270(); }
            }
            e.running = true;
            e.goal.method_6269();
        }
        // Every running goal ticks on each call and method_38846 is never consulted; the game's
        // selector uses it to tick such goals on the ticks between full updates.
        for (Entry e : List.copyOf(goals)) if (e.running) e.goal.method_6268();
    }

    private boolean free(Entry e) {
        for (Entry other : goals) {
            if (other != e && other.running && shares(other, e) && (other.priority <= e.priority || !other.goal.method_6267())) return false;
        }
        return true;
    }

    private static boolean shares(Entry a, Entry b) {
        for (class_1352.class_4134 c : a.goal.method_6271()) if (b.goal.method_6271().contains(c)) return true;
        return false;
    }
}
