// Stand-in for Minecraft 1.20.1 (intermediary class_2561, a chat text).
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** The text as shown: a translatable text shows its fallback or key, with its arguments. */
    String getString();

    /** A mutable copy of this text. */
    class_5250 method_27661();

    static class_5250 method_43470(String literal) { return new class_5250(literal, null, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, null, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, null, args); }
    static class_5250 method_48322(String key, String fallback, Object... args) { return new class_5250(null, key, fallback, args); }
}
