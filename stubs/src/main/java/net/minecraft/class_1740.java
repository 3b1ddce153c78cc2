// Stand-in for Minecraft 1.20.1 (intermediary class_1740, the vanilla armor materials the project names).
package net.minecraft;

public enum class_1740 implements class_1741 {
    /**
     * Only iron is defined, while Minecraft also has leather, chainmail, gold, diamond, turtle and
     * netherite materials.
     */
    field_7892("iron", 15, new int[] {2, 5, 6, 2}, 9, 0.0F, 0.0F);

    /** Base durability per piece, in helmet, chestplate, leggings, boots order. */
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] protection;
    private final int enchantability;
    private final float toughness, knockbackResistance;

    class_1740(String name, int durabilityMultiplier, int[] protectionBootsToHelmet, int enchantability, float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protection = protectionBootsToHelmet;
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    private static int index(class_1738.class_8051 type) {
        return switch (type) { case field_41937 -> 0; case field_41936 -> 1; case field_41935 -> 2; case field_41934 -> 3; };
    }

    @Override public int method_48402(class_1738.class_8051 type) { return BASE_DURABILITY[3 - index(type)] * durabilityMultiplier; }
    @Override public int method_48403(class_1738.class_8051 type) { return protection[index(type)]; }
    @Override public int method_7699() { return enchantability; }
    @Override public class_3414 method_7698() { return class_3417.field_14862; }
    @Override public class_1856 method_7695() { return class_1856.method_8091(class_1802.field_8620); }
    @Override public String method_7694() { return name; }
    @Override public float method_7700() { return toughness; }
    @Override public float method_24355() { return knockbackResistance; }
}
