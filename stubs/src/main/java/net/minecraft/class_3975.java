// Stand-in for Minecraft 1.20.1 (intermediary class_3975, a stonecutting recipe).
package net.minecraft;

public class class_3975 extends class_3972 {
    public class_3975(class_2960 id, String group, class_1856 input, class_1799 output) {
        super(class_3956.field_17641, class_1865.field_17640, id, group, input, output);
    }
}
