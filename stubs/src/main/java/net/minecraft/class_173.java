// Stand-in for Minecraft 1.20.1 (intermediary class_173, the loot context types).
package net.minecraft;

import java.util.Set;

/**
 * Only five of Minecraft's loot context types exist here; types such as fishing and gift are
 * absent.
 */
public final class class_173 {
    public static final class_176 field_1175 = new class_176("empty", Set.of(), Set.of());
    public static final class_176 field_1176 = new class_176("generic", Set.of(), Set.of(class_181.field_1226, class_181.field_1233, class_181.field_1231, class_181.field_1230, class_181.field_1227, class_181.field_24424, class_181.field_1224, class_181.field_1228, class_181.field_1229, class_181.field_1225));
    public static final class_176 field_1173 = new class_176("entity", Set.of(class_181.field_1226, class_181.field_24424, class_181.field_1231), Set.of(class_181.field_1226, class_181.field_24424, class_181.field_1231, class_181.field_1230, class_181.field_1227, class_181.field_1233));
    public static final class_176 field_1172 = new class_176("block", Set.of(class_181.field_1224, class_181.field_24424, class_181.field_1229), Set.of(class_181.field_1224, class_181.field_24424, class_181.field_1229, class_181.field_1226, class_181.field_1228, class_181.field_1225));
    public static final class_176 field_1179 = new class_176("chest", Set.of(class_181.field_24424), Set.of(class_181.field_24424, class_181.field_1226));
    private class_173() {}
}
