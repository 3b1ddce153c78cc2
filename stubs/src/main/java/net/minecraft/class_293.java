// Stand-in for Minecraft 1.20.1 (intermediary class_293, a vertex format).
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }

    public enum class_5596 {
        field_27377, field_27378, field_27379, field_27380, field_27381, field_27382, field_27383
    }
}
