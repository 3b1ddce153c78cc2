// Stand-in for Minecraft 1.20.1 (intermediary class_1959, a biome: its spawns and generation features).
package net.minecraft;

public final class class_1959 {
    private final class_5483 spawnSettings;
    private final class_5485 generationSettings;

    public class_1959(class_5483 spawnSettings, class_5485 generationSettings) {
        this.spawnSettings = spawnSettings;
        this.generationSettings = generationSettings;
    }

    public class_5483 method_30966() { return spawnSettings; }
    public class_5485 method_30970() { return generationSettings; }
}
