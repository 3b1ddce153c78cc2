// Stand-in for Minecraft 1.20.1 (intermediary class_2756, the lower/upper half of a double block).
package net.minecraft;

public enum class_2756 { field_12609, field_12607 }
