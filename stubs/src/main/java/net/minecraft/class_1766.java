// Stand-in for Minecraft 1.20.1 (intermediary class_1766, a mining tool with attack damage and speed modifiers).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

public class class_1766 extends class_1831 {
    protected static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    private final class_6862<class_2248> effectiveBlocks;
    protected final float field_7940;
    private final float attackDamage;
    private final Multimap<class_1320, class_1322> attributeModifiers;

    public class_1766(float attackDamage, float attackSpeed, class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(material, settings);
        this.effectiveBlocks = effectiveBlocks;
        this.field_7940 = material.method_8027();
        this.attackDamage = attackDamage + material.method_8028();
        this.attributeModifiers = ImmutableMultimap.<class_1320, class_1322>builder()
            .put(class_5134.field_23721, new class_1322(field_8006, "Tool modifier", this.attackDamage, class_1322.class_1323.field_6328))
            .put(class_5134.field_23723, new class_1322(field_8001, "Tool modifier", attackSpeed, class_1322.class_1323.field_6328))
            .build();
    }

    /** Vanilla mining levels for the blocks that need one (0 wood, 1 stone, 2 iron, 3 diamond); data tags needs_*_tool add to it. */
    private static final java.util.Map<String, Integer> NEEDS = java.util.Map.of(
        "minecraft:obsidian", 3, "minecraft:crying_obsidian", 3, "minecraft:ancient_debris", 3,
        "minecraft:diamond_ore", 2, "minecraft:deepslate_diamond_ore", 2, "minecraft:gold_ore", 2, "minecraft:emerald_ore", 2,
        "minecraft:redstone_ore", 2, "minecraft:iron_ore", 1, "minecraft:lapis_ore", 1);

    public static class_6862<class_2248> blockTag(String path) { return class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", path)); }

    private static int neededLevel(class_2248 block) {
        if (class_7923.field_41175.isInTag(blockTag("needs_diamond_tool"), block)) return 3;
        if (class_7923.field_41175.isInTag(blockTag("needs_iron_tool"), block)) return 2;
        if (class_7923.field_41175.isInTag(blockTag("needs_stone_tool"), block)) return 1;
        return NEEDS.getOrDefault(String.valueOf(class_7923.field_41175.method_10221(block)), 0);
    }

    private boolean effective(class_2680 state) {
        return effectiveBlocks != null && class_7923.field_41175.isInTag(effectiveBlocks, state.method_26204());
    }

    /**
     * Minecraft gives the tool's speed only to blocks in its effective tag; here any block with a
     * needed level above zero gets it too, so an axe mines iron ore at full speed.
     */
    @Override public float method_7865(class_1799 stack, class_2680 state) { return effective(state) || neededLevel(state.method_26204()) > 0 ? field_7940 : 1.0F; }

    /** Suitable when the material's mining level reaches the block's and the block is this tool's kind. */
    @Override
    public boolean method_7856(class_2680 state) {
        int needed = neededLevel(state.method_26204());
        if (method_8022().method_8024() < needed) return false;
        // Minecraft also requires the block to be in the effective tag; here a needed level above
        // zero is enough without it.
        return effective(state) || needed > 0;
    }
    public float method_26366() { return attackDamage; }
    public class_6862<class_2248> effectiveBlocks() { return effectiveBlocks; }

    /** A hit costs two durability. */
    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20236(class_1268.field_5808));
        return true;
    }

    @Override public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? attributeModifiers : ImmutableMultimap.of();
    }
}
