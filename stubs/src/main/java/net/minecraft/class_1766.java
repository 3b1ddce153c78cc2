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

    public float method_7865(class_1799 stack, class_2680 state) { return field_7940; }
    public float method_26366() { return attackDamage; }
    public class_6862<class_2248> effectiveBlocks() { return effectiveBlocks; }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return true; }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? attributeModifiers : ImmutableMultimap.of();
    }
}
