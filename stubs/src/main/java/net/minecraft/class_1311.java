// Stand-in for Minecraft 1.20.1 (intermediary class_1311, a spawn group).
package net.minecraft;

/**
 * Lists fewer groups than the game's enum, with no getters or despawn ranges.
 */
public enum class_1311 {
    field_6302("monster", 70, false, false),
    field_6294("creature", 10, true, true),
    field_6303("ambient", 15, true, false),
    field_6300("water_creature", 5, true, false),
    field_17715("misc", -1, true, true);

    private final String name;
    private final int capacity;
    private final boolean peaceful;
    private final boolean rare;

    class_1311(String name, int capacity, boolean peaceful, boolean rare) { this.name = name; this.capacity = capacity; this.peaceful = peaceful; this.rare = rare; }

}
