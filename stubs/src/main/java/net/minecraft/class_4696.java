// Stand-in for Minecraft 1.20.1 (intermediary class_4696, the block -> render layer table).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_4696 {
    private static final Map<class_2248, class_1921> BLOCKS = new HashMap<>();

    private class_4696() {}

    /** The stand-in's way in for Fabric's BlockRenderLayerMap. */
    public static synchronized void putBlock(class_2248 block, class_1921 layer) { BLOCKS.put(block, layer); }

    /** A block's layer; blocks not assigned are solid. */
    public static synchronized class_1921 method_23679(class_2680 state) {
        return BLOCKS.getOrDefault(state.method_26204(), class_1921.method_23577());
    }
}
