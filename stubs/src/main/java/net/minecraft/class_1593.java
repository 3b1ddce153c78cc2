// Stand-in for Minecraft 1.20.1 (intermediary class_1593, a flying monster).
package net.minecraft;

public abstract class class_1593 extends class_1308 implements class_1569 {
    protected class_1593(class_1299<? extends class_1593> type, class_1937 world) { super(type, world); }

    /** Wing-flap phase offset, from the entity id. */
    public int method_33588() { return method_5628() * 3; }
}
