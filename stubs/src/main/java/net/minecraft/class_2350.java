// Stand-in for Minecraft 1.20.1 (intermediary class_2350, a direction).
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10148() { return x; }
    public int method_10164() { return y; }
    public int method_10165() { return z; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2351 method_10166() { return x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051; }

    /** Horizontal or vertical directions. */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039), field_11064(field_11036, field_11033);

        private final java.util.List<class_2350> directions;

        class_2353(class_2350... directions) {
            this.directions = java.util.List.of(directions);
        }

        @Override public java.util.Iterator<class_2350> iterator() { return directions.iterator(); }
        public java.util.stream.Stream<class_2350> method_29716() { return directions.stream(); }
    }

    /** An axis (x, y, z). */
    public enum class_2351 {
        field_11048, field_11052, field_11051
    }
}
