// Stand-in for Minecraft 1.20.1 (intermediary class_1802, the vanilla items the project names, registered by id; ids of items named only by field are this stand-in's choice).
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
    }

    private static class_1792.class_1793 s() { return new class_1792.class_1793(); }
    private static class_4174 food(int hunger, float saturation, boolean meat, boolean always) {
        class_4174.class_4175 b = new class_4174.class_4175().method_19238(hunger).method_19237(saturation);
        if (meat) b.method_19236();
        if (always) b.method_19240();
        return b.method_19242();
    }

    /**
     * Each item here is a plain class_1792 with only stack size, durability, food or remainder
     * set, whereas Minecraft uses subclasses for block items, tools, swords, shears, potions and
     * spawn eggs, so their use, attack and placement behavior is absent.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(s()));
    public static final class_1792 field_8868 = register("shears", new class_1792(s().method_7895(238)));
    public static final class_1792 field_42716 = register("brush", new class_1792(s().method_7895(64)));
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792(s().method_7889(1)));
    /**
     * Not spawn eggs in this stub, so they spawn nothing and are not registered for lookup by
     * entity type.
     */
    public static final class_1792 field_16314 = register("fox_spawn_egg", new class_1792(s()));
    public static final class_1792 field_8835 = register("chicken_spawn_egg", new class_1792(s()));
    public static final class_1792 field_19044 = register("honeycomb", new class_1792(s()));
    public static final class_1792 field_20391 = register("cobblestone", new class_1792(s()));
    public static final class_1792 field_20412 = register("stone", new class_1792(s()));
    /**
     * Unlike Minecraft, the swords here carry no attack modifiers and the netherite one is not
     * fire-resistant.
     */
    public static final class_1792 field_22022 = register("netherite_sword", new class_1792(s().method_7895(2031)));
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(s()));
    public static final class_1792 field_28653 = register("moss_block", new class_1792(s()));
    public static final class_1792 field_8145 = register("rabbit_hide", new class_1792(s()));
    public static final class_1792 field_8161 = register("feather_duster", new class_1792(s()));
    public static final class_1792 field_8543 = register("scute", new class_1792(s()));
    public static final class_1792 field_8831 = register("dirt", new class_1792(s()));
    public static final class_1792 field_8153 = register("feather", new class_1792(s()));
    public static final class_1792 field_8158 = register("seagrass", new class_1792(s()));
    public static final class_1792 field_17528 = register("sweet_berries", new class_1792(s().method_19265(food(2, 0.1F, false, false))));
    public static final class_1792 field_16998 = register("glow_berries", new class_1792(s().method_19265(food(2, 0.1F, false, false))));
    public static final class_1792 field_8810 = register("torch", new class_1792(s()));
    public static final class_1792 field_8647 = register("crafting_table", new class_1792(s()));
    public static final class_1792 field_8583 = register("oak_log", new class_1792(s()));
    public static final class_1792 field_8141 = register("compass", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8675 = register("leather_horse_armor", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8802 = register("diamond_sword", new class_1792(s().method_7895(1561)));
    public static final class_1792 field_8360 = register("spyglass", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8740 = register("experience_bottle", new class_1792(s()));
    public static final class_1792 field_8759 = register("lapis_lazuli", new class_1792(s()));
    public static final class_1792 field_8719 = register("slime_ball", new class_1792(s()));
    public static final class_1792 field_8687 = register("emerald", new class_1792(s()));
    public static final class_1792 field_8475 = register("wooden_pickaxe", new class_1792(s().method_7895(59)));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(s().method_7889(16)));
    public static final class_1792 field_8188 = register("melon_seeds", new class_1792(s()));
    public static final class_1792 field_8706 = register("pumpkin_seeds", new class_1792(s()));
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792(s()));
    public static final class_1792 field_8046 = register("beef", new class_1792(s().method_19265(food(3, 0.3F, true, false))));
    public static final class_1792 field_8861 = register("wheat", new class_1792(s()));
    public static final class_1792 field_8279 = register("apple", new class_1792(s().method_19265(food(4, 0.3F, false, false))));
    public static final class_1792 field_8428 = register("bowl", new class_1792(s()));
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(s()));
    public static final class_1792 field_8574 = register("potion", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8436 = register("splash_potion", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8150 = register("lingering_potion", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8054 = register("gunpowder", new class_1792(s()));
    public static final class_1792 field_8613 = register("dragon_breath", new class_1792(s()));
    public static final class_1792 field_8711 = register("fermented_spider_eye", new class_1792(s()));
    public static final class_1792 field_8601 = register("glowstone_dust", new class_1792(s()));
    public static final class_1792 field_8725 = register("redstone", new class_1792(s()));
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792(s()));
    public static final class_1792 field_8790 = register("nether_wart", new class_1792(s()));
    public static final class_1792 field_8713 = register("coal", new class_1792(s()));
    public static final class_1792 field_8665 = register("charcoal", new class_1792(s()));
    public static final class_1792 field_8175 = register("saddle", new class_1792(s().method_7889(1)));
    /**
     * Minecraft's golden apple is rare and its food also grants regeneration and absorption; both
     * are missing here.
     */
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(s().method_19265(food(4, 1.2F, false, true))));
    public static final class_1792 field_8477 = register("diamond", new class_1792(s()));
    public static final class_1792 field_8660 = register("iron_boots", new class_1792(s().method_7895(195)));
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792(s().method_7895(250)));
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(s()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(s()));
    public static final class_1792 field_8529 = register("book", new class_1792(s()));
    public static final class_1792 field_8229 = register("bread", new class_1792(s().method_19265(food(5, 0.6F, false, false))));
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(s().method_19265(food(8, 0.8F, true, false))));
    /**
     * Minecraft's rotten flesh food also has a chance to give hunger, which this stub leaves out.
     */
    public static final class_1792 field_8511 = register("rotten_flesh", new class_1792(s().method_19265(food(4, 0.1F, true, false))));
    public static final class_1792 field_8745 = register("leather", new class_1792(s()));
    public static final class_1792 field_8276 = register("string", new class_1792(s()));
    public static final class_1792 field_8606 = register("bone", new class_1792(s()));
    public static final class_1792 field_8324 = register("bone_meal", new class_1792(s()));
    public static final class_1792 field_8550 = register("bucket", new class_1792(s().method_7889(16)));
    public static final class_1792 field_8803 = register("egg", new class_1792(s().method_7889(16)));
    public static final class_1792 field_8857 = register("comparator", new class_1792(s()));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(s().method_7889(1).method_7896(field_8550)));
}
