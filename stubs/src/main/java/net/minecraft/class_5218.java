// Stand-in for Minecraft 1.20.1 (intermediary class_5218, a path inside a world's save folder).
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    public String method_27423() { return relativePath; }
}
