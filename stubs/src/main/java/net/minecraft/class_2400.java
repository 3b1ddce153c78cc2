// Stand-in for Minecraft 1.20.1 (intermediary class_2400, a particle type without parameters).
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    private final String id;

    public class_2400(String id, boolean alwaysShow) {
        super(alwaysShow);
        this.id = id;
    }

    @Override public class_2400 method_10295() { return this; }
    @Override public String toString() { return id; }
}
