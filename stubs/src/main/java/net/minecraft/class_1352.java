// Stand-in for Minecraft 1.20.1 (intermediary class_1352, an AI goal).
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    public enum class_4134 { field_18405, field_18406, field_18407, field_18408 }

    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();
    public boolean method_6266() { return method_6264(); }
    public boolean method_6267() { return true; }
    public void method_6269() {}
    public void method_6270() {}
    public void method_6268() {}
    public boolean method_38846() { return false; }
    public void method_6265(EnumSet<class_4134> set) { controls.clear(); controls.addAll(set); }
    public EnumSet<class_4134> method_6271() { return controls; }
    @Override public String toString() { return getClass().getSimpleName(); }
}
