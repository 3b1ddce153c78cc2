// Stand-in for Minecraft 1.20.1 (intermediary class_3213, a server-side boss bar shown to a set of players).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(UUID.randomUUID(), name, color, style); }

    public void method_14088(class_3222 player) { players.add(player); }
    public void method_14089(class_3222 player) { players.remove(player); }
    public void method_14094() { players.clear(); }
    public void method_14091(boolean visible) { this.visible = visible; }
}
