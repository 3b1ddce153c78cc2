// Stand-in for Minecraft 1.20.1 (intermediary class_2598, which side a connection's packets travel to).
package net.minecraft;

public enum class_2598 { field_11941, field_11942 }
