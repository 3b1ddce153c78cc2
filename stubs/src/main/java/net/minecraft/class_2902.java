// Stand-in for Minecraft 1.20.1 (intermediary class_2902, a chunk heightmap).
package net.minecraft;

public final class class_2902 {
    private class_2902() {}

    /** Which blocks count for a height; the stand-in counts every non-air block for both kinds. */
    public enum class_2903 {
        field_13202, field_13203;

        public boolean counts(class_2680 state) {
            return !state.method_26215();
        }
    }
}
