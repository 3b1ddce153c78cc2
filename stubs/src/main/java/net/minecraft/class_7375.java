// Stand-in for Minecraft 1.20.1 (intermediary class_7375, a cat variant: its texture id).
package net.minecraft;

public record class_7375(class_2960 comp_703) {
}
