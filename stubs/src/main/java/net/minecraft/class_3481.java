// Stand-in for Minecraft 1.20.1 (intermediary class_3481, the block tag keys the project names).
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", id));
    }

    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_25806 = of("base_stone_overworld");

    /** Filled with the vanilla blocks as the game's data (tags/blocks) fills them; ids the stand-in has no block for are left out. */
    static {
        fill(field_29822, "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");
        fill(field_15466, "sand", "red_sand", "suspicious_sand");
        fill(field_25806, "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
    }

    private static void fill(class_6862<class_2248> tag, String... ids) {
        java.util.Objects.requireNonNull(class_2246.field_10124, "vanilla blocks registered");
        java.util.List<class_2248> blocks = new java.util.ArrayList<>();
        for (String id : ids) class_7923.field_41175.method_17966(new class_2960("minecraft", id)).ifPresent(blocks::add);
        class_7923.field_41175.putTag(tag, blocks);
    }
}
