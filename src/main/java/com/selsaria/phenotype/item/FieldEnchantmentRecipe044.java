/*
 * Defines a shapeless crafting recipe that yields an enchanted book holding level 1 of one of
 * three field enchantments, together with its serializer. The JSON reader and the network reader
 * both check the enchantment id against those three and require 2 to 9 ingredients. The network
 * writer sends the id, the count and the ingredients in the order the network reader reads them.
 * register() adds the serializer under genome_phenotype:field_enchantment so recipe files can
 * refer to it.
 */
package com.selsaria.phenotype.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.class_1772;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_7710;
import net.minecraft.class_7923;

/** A data-driven subtype of ordinary shapeless crafting that yields a field enchantment book. */
public final class FieldEnchantmentRecipe044 extends class_1867 {
    /**
     * The enchantment is kept separately because the network writer sends its id rather than the
     * output book.
     */
    private final class_1887 enchantment;

    public FieldEnchantmentRecipe044(class_2960 identifier, class_1887 requested, class_2371<class_1856> ingredients) {
        super(identifier, "field_enchantments", class_7710.field_40251,
                class_1772.method_7808(new class_1889(requested, 1)), ingredients);
        enchantment = requested;
    }

    @Override public class_1865<?> method_8119() { return SERIALIZER; }

    public static final class_1865<FieldEnchantmentRecipe044> SERIALIZER = new class_1865<>() {
        private class_1887 parse(String raw) {
            class_1887 requested = class_7923.field_41176.method_10223(new class_2960(raw));
            // The check compares identity with the three registered instances. Any other id,
            // including a real vanilla enchantment, throws a JsonSyntaxException, and this happens
            // even when the network reader calls parse.
            if (requested != FieldEnchantments044.GENTLE_GROOMING && requested != FieldEnchantments044.PURIFYING_EDGE
                    && requested != FieldEnchantments044.FIELD_WARD) throw new JsonSyntaxException("Unknown field enchantment");
            return requested;
        }
        @Override public FieldEnchantmentRecipe044 method_8121(class_2960 id, JsonObject json) {
            class_1887 requested = parse(class_3518.method_15265(json, "enchantment"));
            JsonArray array = class_3518.method_15261(json, "ingredients");
            // One entry or ten are rejected. Nine is the most a 3x3 crafting grid can hold.
            if (array.size() < 2 || array.size() > 9) throw new JsonSyntaxException("Expected 2..9 ingredients");
            class_2371<class_1856> result = class_2371.method_10211();
            for (JsonElement element : array) {
                class_1856 item = class_1856.method_52177(element);
                // An empty ingredient is rejected, because a slot that matches no item would make
                // the recipe impossible to craft.
                if (item.method_8103()) throw new JsonSyntaxException("Empty ingredient");
                result.add(item);
            }
            return new FieldEnchantmentRecipe044(id, requested, result);
        }
        @Override public FieldEnchantmentRecipe044 method_8122(class_2960 id, class_2540 buf) {
            class_1887 requested = parse(buf.method_10810().toString());
            int size = buf.method_10816();
            // Same count rule as the JSON reader, but a bad packet throws IllegalArgumentException
            // instead.
            if (size < 2 || size > 9) throw new IllegalArgumentException("Bad ingredient count");
            class_2371<class_1856> result = class_2371.method_10211();
            for (int i = 0; i < size; i++) result.add(class_1856.method_8086(buf));
            return new FieldEnchantmentRecipe044(id, requested, result);
        }
        @Override public void method_8124(class_2540 buf, FieldEnchantmentRecipe044 recipe) {
            // The order must match method_8122: identifier first, then the var-int count, then
            // each ingredient.
            buf.method_10812(class_7923.field_41176.method_10221(recipe.enchantment));
            buf.method_10804(recipe.method_8117().size());
            for (class_1856 item : recipe.method_8117()) item.method_8088(buf);
        }
    };

    public static void register() {
        class_2378.method_10230(class_7923.field_41189, new class_2960("genome_phenotype", "field_enchantment"), SERIALIZER);
    }
}
