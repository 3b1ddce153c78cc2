// Stand-in for Minecraft 1.20.1 (intermediary class_2415, a block mirror).
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301
}
