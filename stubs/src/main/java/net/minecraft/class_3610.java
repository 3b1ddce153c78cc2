// Stand-in for Minecraft 1.20.1 (intermediary class_3610, a fluid state).
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;

    public class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public class_3611 method_15772() { return fluid; }
    /** A still (source) fluid: the stand-in keeps no flowing levels, so any fluid is still. */
    public boolean method_15771() { return !method_15769(); }
    public boolean method_15769() { return fluid == class_3612.field_15906; }
    public boolean method_39360(class_3611 other) { return fluid == other; }
    public boolean method_15767(class_6862<class_3611> tag) { return class_7923.field_41173.isInTag(tag, fluid); }
}
