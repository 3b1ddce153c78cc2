// Stand-in for Minecraft 1.20.1 (intermediary class_1657, a player).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world) {
        super(null, world);
    }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : class_1799.field_8037; }

    /** Shows a message (in chat, or above the hotbar when overlay); kept so it can be read back. */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public List<class_2561> receivedMessages() { return messages; }
}
