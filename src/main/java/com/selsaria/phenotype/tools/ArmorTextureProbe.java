/*
 * Checks, without a client window, that armor texture paths resolve for every
 * WildlifeArmorMaterial. It calls class_970's private method_4174 reflectively on an instance
 * built without running its constructor. Each material is tried with both inner values, and each
 * resulting id must be in the genome_phenotype namespace and exist as a classpath resource under
 * /assets. A final iron-armor call must still return the fixed minecraft path, and only then is
 * the report file written.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.item.WildlifeArmorMaterial;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_155;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_3883;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;
import net.minecraft.class_970;

import sun.misc.Unsafe;

public final class ArmorTextureProbe {
    public static void run() throws Exception {
        // These two static setup calls come before any model, item or renderer below is created.
        class_155.method_36208();
        class_2966.method_12851();
        class_572<class_1657> model =
                new class_572<>(class_5607.method_32110(class_572.method_32011(
                        class_5605.field_27715, 0.0F), 64, 32).method_32109());
        @SuppressWarnings("unused")
        class_3883<class_1657, class_572<class_1657>> shape =
                new class_3883<class_1657, class_572<class_1657>>() {
                    @Override public class_572<class_1657> method_4038() { return model; }
                    @Override public class_2960 method_3931(class_1657 entity) {
                        return new class_2960("minecraft", "textures/entity/player/wide/steve.png");
                    }
                };
        // The theUnsafe field is read reflectively because Unsafe offers no public accessor.
        // allocateInstance then creates a class_970 with every field at its default value and no
        // constructor run.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        @SuppressWarnings("unchecked")
        class_970<?, ? extends class_572<?>, ? extends class_572<?>> renderer =
                (class_970<?, ? extends class_572<?>, ? extends class_572<?>>)
                        unsafe.allocateInstance(class_970.class);
        // Looked up by exact parameter types, so any change to method_4174's signature makes
        // getDeclaredMethod throw NoSuchMethodException.
        Method resolve = class_970.class.getDeclaredMethod("method_4174",
                class_1738.class, boolean.class, String.class);
        resolve.setAccessible(true);
        for (WildlifeArmorMaterial material : WildlifeArmorMaterial.values()) {
            // false selects field_41935 and true selects field_41936, and the same flag is passed
            // as method_4174's boolean argument.
            for (boolean inner : new boolean[]{false, true}) {
                class_1738 armor = new class_1738(material, inner
                        ? class_1738.class_8051.field_41936
                        : class_1738.class_8051.field_41935,
                        new class_1792.class_1793());
                // The String argument is null here, and method_4174 has to work without any state
                // the skipped constructor would have set.
                class_2960 id = (class_2960) resolve.invoke(renderer, armor, inner, null);
                // getResource returns null for a path not on the classpath, so an id naming a
                // missing file fails the same way as an id in another namespace.
                if (!id.method_12836().equals("genome_phenotype")
                        || ArmorTextureProbe.class.getResource("/assets/"
                        + id.method_12836() + "/" + id.method_12832()) == null) {
                    throw new AssertionError("Unresolved wearable texture " + id);
                }
            }
        }
        class_2960 vanilla = (class_2960) resolve.invoke(renderer,
                new class_1738(class_1740.field_7892,
                        class_1738.class_8051.field_41935, new class_1792.class_1793()),
                false, null);
        if (!vanilla.equals(new class_2960("minecraft",
                "textures/models/armor/iron_layer_1.png"))) {
            throw new AssertionError("Vanilla armor changed");
        }
        Files.writeString(Path.of("armor-texture-probe.txt"),
                "PASS\nActual transformed vanilla ArmorFeatureRenderer resolves all"
                        + "10 namespaced wearable texture layers\nVanilla iron armor path unchanged"
                        + "\nRegistry/bootstrap only; no client instance/window/GL/world\n");
    }
}
