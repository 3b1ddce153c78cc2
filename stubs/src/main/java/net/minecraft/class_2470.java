// Stand-in for Minecraft 1.20.1 (intermediary class_2470, a block rotation).
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465
}
