// Stand-in for Minecraft 1.20.1 (intermediary class_7710, a crafting recipe book category).
package net.minecraft;

public enum class_7710 {
    field_40248, field_40249, field_40250, field_40251
}
