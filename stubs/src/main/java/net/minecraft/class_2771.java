// Stand-in for Minecraft 1.20.1 (intermediary class_2771, a slab's type).
package net.minecraft;

public enum class_2771 { field_12679, field_12681, field_12682 }
