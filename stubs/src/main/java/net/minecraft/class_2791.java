// Stand-in for Minecraft 1.20.1 (intermediary class_2791, a chunk: a 16x16 column of a world).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 {
    protected final class_1923 field_34538;
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    protected class_2791(class_1923 pos) {
        this.field_34538 = pos;
    }

    public class_1923 method_12004() { return field_34538; }

    /** Structure starts in this chunk; the stand-in generates no terrain, so only what is put here. */
    public Map<class_3195, class_3449> method_12016() { return structureStarts; }
}
