// Stand-in for Minecraft 1.20.1 (intermediary class_332, the GUI draw context; every drawing call does nothing).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_4587 method_51448() { return matrices; }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_51427(class_1799 stack, int x, int y) {}

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {}

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {}

    /** Returns where the text ends, as the game does. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return x + textRenderer.method_27525(text);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return x + textRenderer.method_1727(text);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return x + textRenderer.method_30880(text);
    }

    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) {}

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {}

    /**
     * Only records the box on a stack; in the game the box also clips the drawing that follows,
     * but nothing is drawn or clipped here.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors.push(new int[] {x1, y1, x2, y2}); }

    public void method_44380() { scissors.pop(); }
}
