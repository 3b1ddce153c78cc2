// Stand-in for Minecraft 1.20.1 (intermediary class_1713, the kind of a click in a screen handler).
package net.minecraft;

public enum class_1713 {
    /** A plain click: picks up, puts down, merges or swaps with the cursor stack. */
    field_7790,
    /** A shift-click: the handler's quick move. */
    field_7794
}
