// Stand-in for Minecraft 1.20.1 (intermediary class_3492, structure placement settings).
package net.minecraft;

public class class_3492 {
    class_2415 mirror = class_2415.field_11302;
    class_2470 rotation = class_2470.field_11467;
    class_2338 position = class_2338.field_10980;
    boolean ignoreEntities;
    boolean initializeMobs = true;
    boolean updateNeighbors;
    boolean placeFluids = true;

    public class_3492 method_15125(class_2415 mirror) { this.mirror = mirror; return this; }
    public class_3492 method_15123(class_2470 rotation) { this.rotation = rotation; return this; }
    public class_3492 method_15119(class_2338 position) { this.position = position; return this; }
    public class_3492 method_15133(boolean ignoreEntities) { this.ignoreEntities = ignoreEntities; return this; }
    public class_3492 method_35476(boolean initializeMobs) { this.initializeMobs = initializeMobs; return this; }
    public class_3492 method_15131(boolean updateNeighbors) { this.updateNeighbors = updateNeighbors; return this; }
    public class_3492 method_27264(boolean placeFluids) { this.placeFluids = placeFluids; return this; }
}
