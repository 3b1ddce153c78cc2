// Stand-in for Minecraft 1.20.1 (intermediary class_266, a scoreboard objective).
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private class_2561 displayName;

    public class_266(class_269 scoreboard, String name, class_2561 displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    public class_269 method_1117() { return scoreboard; }
    public String method_1113() { return name; }
    public class_2561 method_1114() { return displayName; }
    /**
     * Only stores the name; Minecraft also tells the scoreboard that the objective changed.
     */
    public void method_1121(class_2561 name) { this.displayName = name; }
}
