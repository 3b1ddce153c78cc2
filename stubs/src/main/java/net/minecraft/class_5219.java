// Stand-in for Minecraft 1.20.1 (intermediary class_5219, a save's properties: level name and main world properties).
package net.minecraft;

public class class_5219 {
    private final String levelName;
    private final class_5268 mainWorldProperties = new class_5268();

    public class_5219(String levelName) {
        this.levelName = levelName;
    }

    public String method_150() { return levelName; }
    public class_5268 method_27859() { return mainWorldProperties; }
}
