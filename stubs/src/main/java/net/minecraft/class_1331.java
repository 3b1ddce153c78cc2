// Stand-in for Minecraft 1.20.1 (intermediary class_1331, a flying mob's move control).
package net.minecraft;

public class class_1331 extends class_1335 {
    private final int maxPitch;
    private final boolean noGravity;

    public class_1331(class_1308 entity, int maxPitch, boolean noGravity) { super(entity); this.maxPitch = maxPitch; this.noGravity = noGravity; }
}
