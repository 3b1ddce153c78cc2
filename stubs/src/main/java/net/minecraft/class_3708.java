// Stand-in for Minecraft 1.20.1 (intermediary class_3708, the barrel block).
package net.minecraft;

/**
 * Has no facing or open properties, unlike Minecraft's barrel.
 */
public class class_3708 extends class_2237 {
    public class_3708(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3719(pos, state); }
}
