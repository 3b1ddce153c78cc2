// Stand-in for Minecraft 1.20.1 (intermediary class_3419, a sound category).
package net.minecraft;

public enum class_3419 { field_15245, field_15248, field_15254 }
