// Stand-in for Minecraft 1.20.1 (intermediary class_5268, a server world's properties: its clocks).
package net.minecraft;

public class class_5268 {
    private long time;
    private long timeOfDay;

    public long method_188() { return time; }
    public long method_217() { return timeOfDay; }
    public void method_29034(long time) { this.time = time; }
    public void method_29035(long timeOfDay) { this.timeOfDay = timeOfDay; }
}
