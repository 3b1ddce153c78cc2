// Stand-in for Minecraft 1.20.1 (intermediary class_1934, a game mode).
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public String method_8381() { return name; }
}
