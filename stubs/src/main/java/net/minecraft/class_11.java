// Stand-in for Minecraft 1.20.1 (intermediary class_11, a navigation path: a list of block nodes).
package net.minecraft;

import java.util.List;

public class class_11 {
    private final List<class_2338> nodes;
    private final class_2338 target;
    private final boolean reachesTarget;
    private int current;

    public class_11(List<class_2338> nodes, class_2338 target, boolean reachesTarget) {
        this.nodes = List.copyOf(nodes); this.target = target; this.reachesTarget = reachesTarget;
    }

    public boolean method_21655() { return reachesTarget; }
    public int method_38() { return nodes.size(); }
    public int method_39() { return current; }
    public void method_44() { current++; }
    public boolean method_46() { return current >= nodes.size(); }

    /** The node's position for the entity: the block corner offset by half the entity's rounded width. */
    public class_243 method_47(class_1297 entity, int index) {
        class_2338 p = nodes.get(index);
        double off = (int) (entity.method_17681() + 1.0F) * 0.5;
        return new class_243(p.method_10263() + off, p.method_10264(), p.method_10260() + off);
    }
    public class_243 method_49(class_1297 entity) { return method_47(entity, current); }
}
