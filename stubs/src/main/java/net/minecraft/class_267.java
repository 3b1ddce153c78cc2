// Stand-in for Minecraft 1.20.1 (intermediary class_267, one holder's score on an objective).
package net.minecraft;

public class class_267 {
    private final class_266 objective;
    private final String playerName;
    private int score;
    private boolean locked = true;

    public class_267(class_266 objective, String playerName) {
        this.objective = objective;
        this.playerName = playerName;
    }

    public int method_1126() { return score; }
    /**
     * Just stores the value; Minecraft also reports the change to the scoreboard.
     */
    public void method_1128(int score) { this.score = score; }
    public void method_1124(int amount) { this.score += amount; }
    public boolean method_1131() { return locked; }
    public void method_1125(boolean locked) { this.locked = locked; }
    public class_266 method_1127() { return objective; }
    public String method_1129() { return playerName; }
}
