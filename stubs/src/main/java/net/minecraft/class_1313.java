// Stand-in for Minecraft 1.20.1 (intermediary class_1313, the cause of an entity's movement).
package net.minecraft;

public enum class_1313 { field_6308, field_6305, field_6306, field_6310, field_6309 }
