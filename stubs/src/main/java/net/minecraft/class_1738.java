// Stand-in for Minecraft 1.20.1 (intermediary class_1738, an armor item with its type class_8051).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

public class class_1738 extends class_1792 {
    private static final UUID[] MODIFIERS = {
        UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
        UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};
    protected final class_8051 field_41933;
    protected final class_1741 field_7881;
    private final int protection;
    private final float toughness;
    protected final float field_23719;
    private final Multimap<class_1320, class_1322> attributeModifiers;

    /**
     * Minecraft's constructor also registers a dispenser behavior that equips the armor; this stub
     * registers none.
     */
    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_48402(type)));
        this.field_7881 = material;
        this.field_41933 = type;
        this.protection = material.method_48403(type);
        this.toughness = material.method_7700();
        this.field_23719 = material.method_24355();
        UUID id = MODIFIERS[type.ordinal()];
        ImmutableMultimap.Builder<class_1320, class_1322> b = ImmutableMultimap.builder();
        b.put(class_5134.field_23724, new class_1322(id, "Armor modifier", protection, class_1322.class_1323.field_6328));
        b.put(class_5134.field_23725, new class_1322(id, "Armor toughness", toughness, class_1322.class_1323.field_6328));
        if (field_23719 > 0) b.put(class_5134.field_23718, new class_1322(id, "Armor knockback resistance", field_23719, class_1322.class_1323.field_6328));
        this.attributeModifiers = b.build();
    }

    public class_1741 method_7686() { return field_7881; }
    public class_8051 method_48398() { return field_41933; }
    public class_1304 method_7685() { return field_41933.method_48399(); }
    public int method_7687() { return protection; }
    public float method_26353() { return toughness; }
    /**
     * Use (method_7836) is not overridden, so using this item takes the plain item path instead of
     * equipping it as in Minecraft.
     */
    @Override public int method_7837() { return field_7881.method_7699(); }
    @Override public boolean method_7878(class_1799 stack, class_1799 ingredient) { return field_7881.method_7695().method_8093(ingredient); }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == field_41933.method_48399() ? attributeModifiers : super.method_7844(slot);
    }

    public enum class_8051 {
        field_41934(class_1304.field_6169, "helmet"),
        field_41935(class_1304.field_6174, "chestplate"),
        field_41936(class_1304.field_6172, "leggings"),
        field_41937(class_1304.field_6166, "boots");

        private final class_1304 slot;
        private final String name;
        class_8051(class_1304 slot, String name) { this.slot = slot; this.name = name; }
        public class_1304 method_48399() { return slot; }
        public String method_48400() { return name; }
    }
}
