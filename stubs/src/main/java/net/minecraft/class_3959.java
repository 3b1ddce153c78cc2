// Stand-in for Minecraft 1.20.1 (intermediary class_3959, the settings of a block raycast).
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;

    /**
     * Ignores the entity, which Minecraft turns into the shape context.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
    }

    public class_243 method_17750() { return start; }
    public class_243 method_17747() { return end; }
    public class_3960 shapeType() { return shapeType; }
    public class_242 fluidHandling() { return fluidHandling; }

    public enum class_3960 { field_17558, field_17559, field_23142 }

    public enum class_242 { field_1348, field_1347, field_1345 }
}
