// Stand-in for Minecraft 1.20.1 (intermediary class_5610, a model part's data: boxes, transform, children).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_5610 {
    private final List<class_5606.Box> boxes;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Box> boxes, class_5603 transform) { this.boxes = List.copyOf(boxes); this.transform = transform; }

    /** Adds (or replaces) the named child and returns its data. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.boxes, transform);
        children.put(name, child);
        return child;
    }

    public class_5610 method_32116(String name) {
        class_5610 child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Builds a live model part tree for a texture of the given size. */
    public class_630 method_32112(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.method_32112(textureWidth, textureHeight)));
        List<class_630.class_628> cuboids = boxes.stream().map(box -> box.build(textureWidth, textureHeight)).toList();
        class_630 part = new class_630(cuboids, parts);
        part.method_41924(transform);
        part.method_33425(transform);
        return part;
    }
}
