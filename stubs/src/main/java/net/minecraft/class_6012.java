// Stand-in for Minecraft 1.20.1 (intermediary class_6012, a weighted pool of entries).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6012<E> {
    private final List<E> entries = new ArrayList<>();

    public List<E> method_34994() { return entries; }
    public boolean method_34993() { return entries.isEmpty(); }
}
