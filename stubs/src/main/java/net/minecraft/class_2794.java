// Stand-in for Minecraft 1.20.1 (intermediary class_2794, a chunk generator: only its kind is kept).
package net.minecraft;

public abstract class class_2794 {
}
