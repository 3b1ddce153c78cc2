// Stand-in for Minecraft 1.20.1 (intermediary class_1309, a living entity).
package net.minecraft;

import java.util.List;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6047() { return class_1799.field_8037; }
    public Iterable<class_1799> method_5661() { return List.of(); }
}
