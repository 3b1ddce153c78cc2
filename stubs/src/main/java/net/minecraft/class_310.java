// Stand-in for Minecraft 1.20.1 (intermediary class_310, the client singleton; no window, nothing is drawn).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_1937 field_1687;
    public class_1657 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private class_1092 bakedModelManager;
    private final int scaledWidth = 480, scaledHeight = 270;

    public class_310() { if (instance == null) instance = this; }

    /** The one client; made on first use when none was started. */
    public static synchronized class_310 method_1551() {
        if (instance == null) new class_310();
        return instance;
    }

    /** Closes the current screen and opens (and initializes) the given one; null closes. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public synchronized class_1092 method_1554() {
        if (bakedModelManager == null) bakedModelManager = new class_1092();
        return bakedModelManager;
    }

    /** One client tick: start-tick listeners, the open screen, end-tick listeners. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
