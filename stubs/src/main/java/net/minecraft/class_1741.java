// Stand-in for Minecraft 1.20.1 (intermediary class_1741, an armor material).
package net.minecraft;

public interface class_1741 {
    int method_48402(class_1738.class_8051 type);
    int method_48403(class_1738.class_8051 type);
    int method_7699();
    class_3414 method_7698();
    class_1856 method_7695();
    String method_7694();
    float method_7700();
    float method_24355();
}
