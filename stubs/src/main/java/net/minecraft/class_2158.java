// Stand-in for Minecraft 1.20.1 (intermediary class_2158, a data pack function: its id and command lines).
package net.minecraft;

import java.util.List;

public class class_2158 {
    private final class_2960 id;
    private final List<String> lines;

    public class_2158(class_2960 id, List<String> lines) {
        this.id = id;
        this.lines = List.copyOf(lines);
    }

    public class_2960 method_9194() { return id; }
    public List<String> lines() { return lines; }
}
