/*
 * A journal item that behaves exactly like RecipeHandbookItem.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1792;

public class StoryJournalItem extends RecipeHandbookItem {
    public StoryJournalItem(class_1792.class_1793 settings) { super(settings); }
}
