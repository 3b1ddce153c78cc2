// Stand-in for Minecraft 1.20.1 (intermediary class_47, the loot context: parameters, world and random).
package net.minecraft;

public class class_47 {
    private final class_8567 parameters;
    private final class_5819 random;

    public class_47(class_8567 parameters, class_5819 random) { this.parameters = parameters; this.random = random; }

    public boolean method_300(class_169<?> parameter) { return parameters.method_51867(parameter); }
    public <T> T method_296(class_169<T> parameter) { return parameters.method_51868(parameter); }
    public class_5819 method_294() { return random; }
    public class_3218 method_299() { return parameters.method_51863(); }
}
