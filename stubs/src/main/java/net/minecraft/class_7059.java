// Stand-in for Minecraft 1.20.1 (intermediary class_7059, a structure set of world generation).
package net.minecraft;

public class class_7059 {
}
