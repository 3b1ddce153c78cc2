// Stand-in for Minecraft 1.20.1 (intermediary class_5485, a biome's generation settings: placed features by step).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5485 {
    private final List<class_6885<class_6796>> features = new ArrayList<>();

    public class_5485() {
        for (int i = 0; i < class_2893.class_2895.values().length; i++) features.add(class_6885.method_40242(List.of()));
    }

    /** One list per generation step, in the step enum's order. */
    public List<class_6885<class_6796>> method_30983() { return features; }

    public void addFeature(class_2893.class_2895 step, class_6880<class_6796> feature) {
        List<class_6880<class_6796>> list = new ArrayList<>(features.get(step.ordinal()).method_40239().toList());
        list.add(feature);
        features.set(step.ordinal(), class_6885.method_40242(list));
    }
}
