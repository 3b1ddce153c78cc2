// Stand-in for Minecraft 1.20.1 (intermediary class_6885, a list of registry entries).
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * In this stub this is a fixed list, while Minecraft's is an interface that also has tag-backed
 * lists.
 */
public class class_6885<T> implements Iterable<class_6880<T>> {
    private final List<class_6880<T>> entries;

    private class_6885(List<class_6880<T>> entries) {
        this.entries = entries;
    }

    @SafeVarargs
    public static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        return new class_6885<>(new ArrayList<>(List.of(entries)));
    }

    public static <T> class_6885<T> method_40242(List<? extends class_6880<T>> entries) {
        return new class_6885<>(new ArrayList<>(entries));
    }

    public Stream<class_6880<T>> method_40239() { return entries.stream(); }
    public int method_40247() { return entries.size(); }
    public class_6880<T> method_40240(int index) { return entries.get(index); }
    @Override public Iterator<class_6880<T>> iterator() { return entries.iterator(); }
}
