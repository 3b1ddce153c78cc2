// Stand-in for Minecraft 1.20.1 (intermediary class_2535, a network connection; nothing travels in the stand-in).
package net.minecraft;

public class class_2535 {
    private final class_2598 side;
    private boolean open = true;

    public class_2535(class_2598 side) {
        this.side = side;
    }

    public class_2598 method_36122() { return side; }
    public boolean method_10758() { return open; }
    public void method_10747(class_2561 reason) { open = false; }
}
