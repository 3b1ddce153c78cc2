// Stand-in for Minecraft 1.20.1 (intermediary class_4668, a render phase: setup and teardown actions; nothing draws here).
package net.minecraft;

public abstract class class_4668 {
    protected final String field_21363;
    private final Runnable beginAction;
    private final Runnable endAction;

    public static final class_4668 field_29452 = new class_4668("shader", () -> {}, () -> {}) {};
    public static final class_4668 field_21364 = new class_4668("transparency", () -> {}, () -> {}) {};
    public static final class_4668 field_21348 = new class_4668("cull", () -> {}, () -> {}) {};
    public static final class_4668 field_21345 = new class_4668("lightmap", () -> {}, () -> {}) {};
    public static final class_4668 field_21383 = new class_4668("overlay", () -> {}, () -> {}) {};
    public static final class_4668 field_21385 = new class_4668("depth_test", () -> {}, () -> {}) {};
    public static final class_4668 field_21349 = new class_4668("write_mask", () -> {}, () -> {}) {};

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.field_21363 = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void method_23516() { beginAction.run(); }
    public void method_23518() { endAction.run(); }

    @Override public String toString() { return field_21363; }

    public static class class_4683 extends class_4668 {
        private final class_2960 texture;

        public class_4683(class_2960 texture, boolean blur, boolean mipmap) {
            // Blur and mipmap are ignored and nothing is bound; Minecraft's texture phase sets the
            // texture's filter and binds it when it begins.
            super("texture", () -> {}, () -> {});
            this.texture = texture;
        }

        public class_2960 texture() { return texture; }
    }
}
