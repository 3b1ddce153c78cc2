// Stand-in for Minecraft 1.20.1 (intermediary class_3195, a structure kind placed by world generation).
package net.minecraft;

public abstract class class_3195 {
}
