// Stand-in for Minecraft 1.20.1 (intermediary class_4066, the particle amount option values).
package net.minecraft;

public enum class_4066 {
    field_18197, field_18198, field_18199
}
