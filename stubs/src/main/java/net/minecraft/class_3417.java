// Stand-in for Minecraft 1.20.1 (intermediary class_3417, the vanilla sound events the project names).
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    private static class_3414 register(String id) {
        class_2960 key = new class_2960("minecraft", id);
        return class_2378.method_10230(class_7923.field_41172, key, class_3414.method_47908(key));
    }

    public static final class_3414 field_14559 = register("block.anvil.use");
    public static final class_3414 field_14869 = register("block.note_block.chime");
    public static final class_3414 field_14684 = register("entity.experience_orb.pickup");
    public static final class_3414 field_14581 = register("block.beacon.activate");
    public static final class_3414 field_14711 = register("entity.player.levelup");
    public static final class_3414 field_15219 = register("block.brewing_stand.brew");
    public static final class_3414 field_14704 = register("entity.generic.eat");
    public static final class_3414 field_14862 = register("item.armor.equip_iron");
}
