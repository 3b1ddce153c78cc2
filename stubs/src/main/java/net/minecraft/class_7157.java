// Stand-in for Minecraft 1.20.1 (intermediary class_7157, the registry access handed to command builders).
package net.minecraft;

public interface class_7157 {
}
