// Stand-in for Minecraft 1.20.1 (intermediary class_176, a loot context type: the parameters it allows).
package net.minecraft;

import java.util.Set;

public class class_176 {
    private final String name;
    private final Set<class_169<?>> required;
    private final Set<class_169<?>> allowed;
    public class_176(String name, Set<class_169<?>> required, Set<class_169<?>> allowed) { this.name = name; this.required = required; this.allowed = allowed; }
    public Set<class_169<?>> method_777() { return required; }
    public Set<class_169<?>> method_778() { return allowed; }
    @Override public String toString() { return name; }
}
