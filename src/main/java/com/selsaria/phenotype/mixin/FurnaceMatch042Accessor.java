/*
 * Exposes the furnace block entity's private matchGetter so that FurnaceTiming042Mixin can look up
 * the recipe for the furnace's current contents.
 */
package com.selsaria.phenotype.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1863;
import net.minecraft.class_1874;
import net.minecraft.class_2609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2609.class)
public interface FurnaceMatch042Accessor {
    @Accessor("matchGetter")
    class_1863.class_7266<class_1263, ? extends class_1874> genome$matchGetter();
}
