/*
 * Keeps an analyzer stack's chosen creature as a UUID plus a dimension id in the stack's NBT and
 * resolves it back to an entity. select() writes both keys, and clear() removes them without
 * creating a tag. resolve() returns null unless a UUID is stored and the stored dimension matches
 * the given world.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class FieldSelection {
    private FieldSelection() { }

    public static void clear(class_1799 analyzer) {
        class_2487 tag = analyzer.method_7969(); if (tag != null) { tag.method_10551("SelectedCreature"); tag.method_10551("SelectedDimension"); }
    }

    public static void select(class_1799 analyzer, class_1297 entity) {
        class_2487 tag = analyzer.method_7948(); tag.method_25927("SelectedCreature", entity.method_5667());
        tag.method_10582("SelectedDimension", entity.method_37908().method_27983().method_29177().toString());
    }

    public static class_1297 resolve(class_1799 analyzer, class_3218 world) {
        class_2487 tag = analyzer.method_7969(); if (tag == null || !tag.method_25928("SelectedCreature") ||
                !tag.method_10558("SelectedDimension").equals(world.method_27983().method_29177().toString())) return null;
        // The result can still be null when no entity with that UUID is present in this world.
        return world.method_14190(tag.method_25926("SelectedCreature"));
    }
}
