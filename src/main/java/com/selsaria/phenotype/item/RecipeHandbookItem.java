/*
 * Opens a recipe or material handbook on the client through handlers that other code installs as
 * statics. The materials flag, fixed at construction, picks the glint, the tooltip key and the
 * value passed to bookHandler.
 */
package com.selsaria.phenotype.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class RecipeHandbookItem extends class_1792 {
    /**
     * Starts as a no-op, so using the item does nothing until a handler is installed.
     */
    private static Runnable openHandler = () -> {};
    /**
     * When it is set, bookHandler takes priority over openHandler and receives the materials flag.
     */
    private static Consumer<Boolean> bookHandler;
    private final boolean materials;
    public RecipeHandbookItem(class_1792.class_1793 settings) { this(settings, false); }
    public RecipeHandbookItem(class_1792.class_1793 settings, boolean materials) { super(settings); this.materials = materials; }
    public static void setOpenHandler(Runnable handler) { openHandler = handler; }
    public static void setBookHandler(Consumer<Boolean> handler) { bookHandler = handler; }
    @Override public boolean method_7886(class_1799 stack) { return materials; }
    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        if (world.field_9236) {
            if (bookHandler != null) bookHandler.accept(materials);
            else openHandler.run();
        }
        // The client flag is passed to the result, so the client and the server get different
        // result kinds while the held stack comes back unchanged.
        return class_1271.method_29237(player.method_5998(hand), world.field_9236);
    }
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { tooltip.add(class_2561.method_43471("tooltip.genome_phenotype." + (materials ? "material_handbook" : "recipe_handbook"))); }
}
