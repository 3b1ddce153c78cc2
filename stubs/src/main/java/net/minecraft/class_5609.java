// Stand-in for Minecraft 1.20.1 (intermediary class_5609, the model data holding the root part data).
package net.minecraft;

import java.util.List;

public final class class_5609 {
    private final class_5610 root = new class_5610(List.of(), class_5603.field_27701);

    public class_5610 method_32111() { return root; }
}
