// Stand-in for Minecraft 1.20.1 (intermediary class_1407, flying mob navigation).
package net.minecraft;

public class class_1407 extends class_1408 {
    /**
     * These flags are stored but never read, so paths stay straight lines whatever they are set
     * to.
     */
    private boolean doors;
    private boolean openDoors;
    private boolean swim;

    public class_1407(class_1308 mob, class_1937 world) { super(mob, world); }

    public void method_6332(boolean value) { doors = value; }
    public void method_6331(boolean value) { openDoors = value; }
    public void method_6354(boolean value) { swim = value; }
}
