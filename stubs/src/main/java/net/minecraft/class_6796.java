// Stand-in for Minecraft 1.20.1 (intermediary class_6796, a placed world generation feature).
package net.minecraft;

public class class_6796 {
    private final class_6880<class_2975<?, ?>> feature;

    public class_6796(class_6880<class_2975<?, ?>> feature) {
        this.feature = feature;
    }

    public class_6880<class_2975<?, ?>> comp_334() { return feature; }
}
