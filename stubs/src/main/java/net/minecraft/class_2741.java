// Stand-in for Minecraft 1.20.1 (intermediary class_2741, the shared block state properties).
package net.minecraft;

/**
 * Only five of the game's shared block state properties exist in this stub.
 */
public final class class_2741 {
    private class_2741() {}

    public static final class_2753 field_12481 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
    public static final class_2754<class_2771> field_12485 = class_2754.method_11850("type", class_2771.class);
}
