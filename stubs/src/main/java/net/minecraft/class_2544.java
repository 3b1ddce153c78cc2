// Stand-in for Minecraft 1.20.1 (intermediary class_2544, a wall block).
package net.minecraft;

public class class_2544 extends class_2248 {
    public class_2544(class_4970.class_2251 settings) {
        super(settings);
    }
}
