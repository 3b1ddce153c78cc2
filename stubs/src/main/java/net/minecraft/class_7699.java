// Stand-in for Minecraft 1.20.1 (intermediary class_7699, a set of enabled feature flags; the stand-in enables all).
package net.minecraft;

public final class class_7699 {
}
