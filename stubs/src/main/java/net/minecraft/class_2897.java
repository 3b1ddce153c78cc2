// Stand-in for Minecraft 1.20.1 (intermediary class_2897, the flat (superflat) chunk generator).
package net.minecraft;

public class class_2897 extends class_2794 {
}
