// Stand-in for Minecraft 1.20.1 (intermediary class_1267, the world difficulty).
package net.minecraft;

public enum class_1267 {
    field_5801("peaceful"), field_5805("easy"), field_5802("normal"), field_5807("hard");

    private final String name;
    class_1267(String name) { this.name = name; }
    public int method_5461() { return ordinal(); }
    public String method_5460() { return name; }
    public static class_1267 method_5462(int id) { return values()[Math.floorMod(id, values().length)]; }
}
