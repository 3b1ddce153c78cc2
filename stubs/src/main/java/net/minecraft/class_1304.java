// Stand-in for Minecraft 1.20.1 (intermediary class_1304, an equipment slot).
package net.minecraft;

public enum class_1304 {
    field_6173(class_1305.field_6177, 0, 0, "mainhand"),
    field_6171(class_1305.field_6177, 1, 5, "offhand"),
    field_6166(class_1305.field_6178, 0, 1, "feet"),
    field_6172(class_1305.field_6178, 1, 2, "legs"),
    field_6174(class_1305.field_6178, 2, 3, "chest"),
    field_6169(class_1305.field_6178, 3, 4, "head");

    /** Hand or armor slot. */
    public enum class_1305 { field_6177, field_6178 }

    /**
     * Only the entity slot id has a getter here; Minecraft also exposes the other three.
     */
    private final class_1305 type;
    private final int entityId;
    private final int armorStandId;
    private final String name;

    class_1304(class_1305 type, int entityId, int armorStandId, String name) { this.type = type; this.entityId = entityId; this.armorStandId = armorStandId; this.name = name; }

    public int method_5927() { return entityId; }
}
