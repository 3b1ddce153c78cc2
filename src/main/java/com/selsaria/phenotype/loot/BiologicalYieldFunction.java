/*
 * Sets a dropped stack's count from a random range when a loot table rolls, using a separate range
 * when the dropping entity shows a configured trait, then adding up to three items from the
 * killer's looting. The Serializer reads the bounds and trait from loot-table JSON, checks them
 * and builds the instance. register puts the shared TYPE into the loot-function registry under
 * genome_phenotype:biological_yield so loot tables can name it. At roll time method_522 reads the
 * dropping entity and the optional killer from the loot context.
 */
package com.selsaria.phenotype.loot;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

import net.minecraft.class_120;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_169;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_47;
import net.minecraft.class_5339;
import net.minecraft.class_5341;
import net.minecraft.class_7923;

public final class BiologicalYieldFunction extends class_120 {
    /**
     * One serializer-backed type is shared by every instance, and method_29321 returns it, so JSON
     * written back out names this function.
     */
    public static final class_5339 TYPE = new class_5339(new Serializer());
    private final int min;
    private final int max;
    private final int traitMin;
    private final int traitMax;
    private final String trait;

    public static void register() {
        class_2378.method_10230(class_7923.field_41134, new class_2960("genome_phenotype", "biological_yield"), TYPE);
    }

    private BiologicalYieldFunction(class_5341[] conditions, int min, int max, String trait, int traitMin, int traitMax) {
        super(conditions);
        this.min = min;
        this.max = max;
        this.trait = trait;
        this.traitMin = traitMin;
        this.traitMax = traitMax;
    }

    @Override
    public class_5339 method_29321() {
        return TYPE;
    }

    @Override
    public Set<class_169<?>> method_293() {
        // Only the dropping entity is declared as required; the killer is read as well but may be
        // absent, and the instanceof test below turns a missing killer into looting level 0.
        return Set.of(class_181.field_1226);
    }

    @Override
    protected class_1799 method_522(class_1799 stack, class_47 context) {
        class_1297 entity = context.<class_1297>method_296(class_181.field_1226);
        // Animals carrying the configured trait use the trait-specific yield bounds
        boolean bonus = switch (trait) {
            case "long_fur" -> entity instanceof FlyingWhiteEntity white && white.hasModule("long_fur");
            case "crowned" -> entity instanceof IceElkEntity elk && elk.hasAllele("crest", "crowned");
            case "crystal" -> entity instanceof ModularAnimalEntity modular && modular.hasAllele("covering", "crystal");
            default -> false;
        };
        int low = bonus ? traitMin : min;
        int high = bonus ? traitMax : max;
        // The bound high - low + 1 makes both ends reachable: with min 1 and max 2 the bound is 2,
        // giving 1 or 2, while trait bounds of 2 to 4 give 2, 3 or 4.
        int count = low + context.method_294().method_43048(high - low + 1);
        int lootingBonus = 0;
        class_1297 killer = context.<class_1297>method_296(class_181.field_1230);
        // Capping the level at 255 also limits how many times the loop below can run.
        int level = killer instanceof class_1309 living ? Math.min(255, class_1890.method_8226(living)) : 0;
        // Each looting level may add one extra item, up to three in total
        for (int i = 0; i < level && lootingBonus < 3; i++) lootingBonus += context.method_294().method_43048(2);
        // Each loop pass adds 0 or 1, so level 5 gives at most 3 extra and level 2 at most 2; the
        // total is then clamped to the stack's maximum size, so max 64 plus 3 extra on a 64-size
        // stack yields 64.
        stack.method_7939(Math.min(stack.method_7914(), count + lootingBonus));
        return stack;
    }

    private static final class Serializer extends class_120.class_123<BiologicalYieldFunction> {
        @Override
        public BiologicalYieldFunction method_530(JsonObject object, JsonDeserializationContext context, class_5341[] conditions) {
            int min = class_3518.method_15282(object, "min", 1);
            int max = class_3518.method_15282(object, "max", 2);
            // The trait bounds default to the base bounds, so leaving them out makes the trait
            // irrelevant to the count.
            int traitMin = class_3518.method_15282(object, "trait_min", min);
            int traitMax = class_3518.method_15282(object, "trait_max", max);
            // Keeping both ranges within 0 to 64, with max not below min, keeps the random bound
            // in method_522 at 1 or more.
            if (min < 0 || max < min || max > 64 || traitMin < 0 || traitMax < traitMin || traitMax > 64) {
                throw new JsonParseException("Invalid biological yield bounds");
            }
            return new BiologicalYieldFunction(conditions, min, max, class_3518.method_15253(object, "trait", ""), traitMin, traitMax);
        }

        @Override
        public void method_529(JsonObject object, BiologicalYieldFunction function, JsonSerializationContext context) {
            // The parent writes the conditions, and all five fields follow, so reading this JSON
            // back rebuilds an equal function.
            super.method_529(object, function, context);
            object.addProperty("min", function.min);
            object.addProperty("max", function.max);
            object.addProperty("trait", function.trait);
            object.addProperty("trait_min", function.traitMin);
            object.addProperty("trait_max", function.traitMax);
        }
    }
}
