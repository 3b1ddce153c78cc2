// Stand-in for Minecraft 1.20.1 (intermediary class_437, a screen: title, size, child widgets; drawing does nothing).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    /** Sets client and size, drops the old widgets and runs init. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T child) { children.add(child); return child; }

    protected void method_37067() { children.clear(); }

    public List<class_339> method_25396() { return List.copyOf(children); }

    /** Draws the child widgets; they draw nothing. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context) {}

    public void method_25393() {}

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25419() { if (field_22787 != null) field_22787.method_1507(null); }

    public void method_25432() {}

    /** Escape (256) closes the screen where allowed. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) { method_25419(); return true; }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    /** Hands the click to the first child under the mouse that takes it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) if (child.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }
}
