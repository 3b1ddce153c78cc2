// Stand-in for Minecraft 1.20.1 (intermediary class_636, the client's interaction manager; no networking).
package net.minecraft;

public final class class_636 {
    private int lastSyncId = -1, lastButtonId = -1;

    /** A screen button click for the open handler; without networking it is only remembered. */
    public void method_2900(int syncId, int buttonId) { lastSyncId = syncId; lastButtonId = buttonId; }

    public int lastClickedSyncId() { return lastSyncId; }
    public int lastClickedButtonId() { return lastButtonId; }
}
