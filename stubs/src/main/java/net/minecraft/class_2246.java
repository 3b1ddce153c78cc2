// Stand-in for Minecraft 1.20.1 (intermediary class_2246, the vanilla blocks the project names, registered by id).
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    private static class_2248 register(String id) {
        return register(id, new class_2248(class_4970.class_2251.method_9637()));
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }

    /**
     * Air here is an ordinary block with default settings, while the game's air block has no
     * collision, drops nothing and carries the air flag.
     */
    public static final class_2248 field_10124 = register("air");
    public static final class_2248 field_10340 = register("stone");
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910, class_4970.class_2251.method_9637()));
    public static final class_2248 field_10295 = register("ice");
    public static final class_2248 field_9975 = register("oak_planks");
    public static final class_2248 field_10219 = register("grass_block");
    public static final class_2248 field_10566 = register("dirt");
    public static final class_2248 field_10253 = register("coarse_dirt");
    public static final class_2248 field_10520 = register("podzol");
    public static final class_2248 field_9979 = register("sandstone");
    public static final class_2248 field_10102 = register("sand");
    public static final class_2248 field_10255 = register("gravel");
    public static final class_2248 field_10534 = register("red_sand");
    public static final class_2248 field_10445 = register("cobblestone");
    public static final class_2248 field_9989 = register("mossy_cobblestone");
    public static final class_2248 field_10056 = register("stone_bricks");
    public static final class_2248 field_10065 = register("mossy_stone_bricks");
    public static final class_2248 field_10225 = register("packed_ice");
    public static final class_2248 field_10491 = register("snow_block");
    public static final class_2248 field_10384 = register("blue_ice");
    public static final class_2248 field_10037 = register("spruce_log");
    public static final class_2248 field_10431 = register("oak_log");
    public static final class_2248 field_9988 = register("spruce_leaves", new class_2397(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10002 = register("redstone_block");
    public static final class_2248 field_10010 = register("spruce_planks");
    public static final class_2248 field_10020 = register("spruce_fence");
    public static final class_2248 field_10029 = register("barrier");
    public static final class_2248 field_10033 = register("glass");
    public static final class_2248 field_10071 = register("dandelion");
    public static final class_2248 field_10075 = register("dark_oak_planks");
    public static final class_2248 field_10085 = register("iron_block");
    public static final class_2248 field_10092 = register("magma_block");
    public static final class_2248 field_10093 = register("white_wool");
    public static final class_2248 field_10112 = register("fern");
    public static final class_2248 field_10119 = register("oak_slab");
    public static final class_2248 field_10123 = register("tuff");
    public static final class_2248 field_10143 = register("andesite");
    public static final class_2248 field_10148 = register("yellow_concrete");
    public static final class_2248 field_10153 = register("quartz_pillar");
    public static final class_2248 field_10161 = register("birch_planks");
    public static final class_2248 field_10166 = register("bone_block");
    public static final class_2248 field_10167 = register("lilac");
    public static final class_2248 field_10174 = register("sea_lantern");
    public static final class_2248 field_10181 = register("furnace", new class_3865(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10184 = register("terracotta");
    public static final class_2248 field_10194 = register("dirt_path");
    public static final class_2248 field_10195 = register("turtle_egg");
    public static final class_2248 field_10222 = register("brown_wool");
    public static final class_2248 field_10252 = register("stripped_spruce_log");
    public static final class_2248 field_10269 = register("lantern");
    public static final class_2248 field_10285 = register("glass_pane");
    public static final class_2248 field_10293 = register("wheat");
    public static final class_2248 field_10314 = register("glowstone");
    public static final class_2248 field_10328 = register("white_terracotta");
    public static final class_2248 field_10333 = register("brewing_stand", new class_2260(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10344 = register("hay_block");
    public static final class_2248 field_10359 = register("red_tulip");
    public static final class_2248 field_10360 = register("cornflower");
    public static final class_2248 field_10362 = register("farmland");
    public static final class_2248 field_10392 = register("poppy");
    public static final class_2248 field_10415 = register("clay");
    public static final class_2248 field_10428 = register("dead_bush");
    public static final class_2248 field_10429 = register("sugar_cane");
    public static final class_2248 field_10436 = register("chiseled_stone_bricks");
    public static final class_2248 field_10442 = register("diamond_ore");
    public static final class_2248 field_10446 = register("white_concrete");
    public static final class_2248 field_10449 = register("large_fern");
    public static final class_2248 field_10460 = register("coal_ore");
    public static final class_2248 field_10518 = register("composter");
    public static final class_2248 field_10521 = register("oak_trapdoor");
    public static final class_2248 field_10524 = register("redstone_lamp");
    public static final class_2248 field_10540 = register("obsidian");
    public static final class_2248 field_10576 = register("iron_bars");
    public static final class_2248 field_10590 = register("gold_ore");
    public static final class_2248 field_10611 = register("lapis_ore");
    public static final class_2248 field_10620 = register("oak_fence");
    public static final class_2248 field_10625 = register("azure_bluet");
    public static final class_2248 field_16328 = register("barrel", new class_3708(class_4970.class_2251.method_9637()));
    public static final class_2248 field_16541 = register("hanging_roots");
    public static final class_2248 field_17350 = register("campfire", new class_3922(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22091 = register("blackstone");
    public static final class_2248 field_22110 = register("soul_lantern");
    public static final class_2248 field_22423 = register("crying_obsidian");
    /**
     * Unlike the campfire above, soul campfire is a plain block here, while the game makes it a
     * campfire block too.
     */
    public static final class_2248 field_23860 = register("soul_campfire");
    public static final class_2248 field_23869 = register("basalt");
    public static final class_2248 field_23873 = register("polished_basalt");
    public static final class_2248 field_23985 = register("chain");
    public static final class_2248 field_27114 = register("calcite");
    public static final class_2248 field_27119 = register("copper_block");
    public static final class_2248 field_27171 = register("lightning_rod");
    public static final class_2248 field_27879 = register("powder_snow");
    public static final class_2248 field_28681 = register("moss_block");
    public static final class_2248 field_28888 = register("deepslate");
    public static final class_2248 field_28892 = register("polished_deepslate");
    public static final class_2248 field_28896 = register("deepslate_tiles");
    public static final class_2248 field_28898 = register("deepslate_bricks");
    public static final class_2248 field_28900 = register("cobbled_deepslate");
    public static final class_2248 field_37576 = register("mud");
    public static final class_2248 field_9973 = register("bookshelf");
    public static final class_2248 field_9980 = register("crafting_table");
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 field_10312 = register("hopper", new class_2377(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 field_9987 = register("bedrock");
    public static final class_2248 field_10474 = register("granite");
    public static final class_2248 field_10508 = register("diorite");
    public static final class_2248 field_10115 = register("polished_andesite");
    public static final class_2248 field_10477 = register("snow");

    /** Other vanilla blocks the project names only by id. */
    static {
        // These blocks get no field and no class of their own here, and can be reached only by id
        // through the registry, while the game gives each a field and gives most, such as torch,
        // anvil or rail, their own block class.
        for (String id : new String[] {
        "anvil", "birch_slab", "blast_furnace", "blue_stained_glass",
        "blue_stained_glass_pane", "torch", "bricks", "brown_terracotta",
        "cartography_table", "chiseled_bookshelf", "cobblestone_wall", "cut_copper",
        "cut_red_sandstone", "cyan_stained_glass", "cyan_stained_glass_pane", "dark_oak_fence",
        "dark_oak_log", "dark_oak_stairs", "daylight_detector", "gold_block", "grindstone",
        "beacon", "iron_trapdoor", "ladder", "lectern", "light_blue_stained_glass",
        "light_blue_stained_glass_pane", "light_gray_concrete", "light_gray_terracotta",
        "lime_stained_glass_pane", "orange_stained_glass_pane", "orange_terracotta",
        "oxidized_copper", "polished_blackstone", "quartz_block", "rail", "red_mushroom",
        "red_sandstone", "red_sandstone_wall", "red_terracotta", "red_wool", "smoker",
        "smooth_stone", "spruce_slab", "spruce_stairs", "spruce_trapdoor", "stone_brick_slab",
        "stone_brick_wall", "stonecutter", "white_bed", "yellow_bed", "yellow_stained_glass_pane",
        "yellow_terracotta", "kelp", "pitcher_plant"}) {
            register(id);
        }
    }
}
