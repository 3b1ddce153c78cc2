package com.selsaria.phenotype.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5250;

/** What a player does in these tests, done the way the game's network handler does it on the server. */
public final class Play {
    private Play() { }

    /** A stone floor at y 63 from -r to r around the origin; the player stands on it at (0.5, 64, 0.5). */
    public static void floor(class_3218 world, class_3222 player, int r) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        player.method_5808(0.5, 64, 0.5, 0, 0);
    }

    public static void hold(class_3222 player, class_1935 item, int count) { player.method_6122(class_1268.field_5808, new class_1799(item, count)); }
    public static void hold(class_3222 player, class_1799 stack) { player.method_6122(class_1268.field_5808, stack); }

    /** Right-clicks the top face of the block below pos with the main hand: a held block item places its block at pos. */
    public static class_1269 place(class_3222 player, class_1935 item, class_2338 pos) {
        hold(player, item, 1);
        class_2338 below = pos.method_10074();
        return player.field_13974.method_14262(player, player.method_51469(), player.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(below).method_1031(0, 0.5, 0), class_2350.field_11036, below, false));
    }

    /** Right-clicks the block at pos (its top face) with what the main hand holds. */
    public static class_1269 use(class_3222 player, class_2338 pos) {
        return player.field_13974.method_14262(player, player.method_51469(), player.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false));
    }

    /** Right-clicks the air with the main hand. */
    public static class_1269 useItem(class_3222 player) {
        return player.field_13974.method_14256(player, player.method_51469(), player.method_6047(), class_1268.field_5808);
    }

    /** Right-clicks an entity with the main hand. */
    public static class_1269 useOn(class_3222 player, class_1297 entity) { return player.method_7287(entity, class_1268.field_5808); }

    /** Shift-clicks the handler slot. */
    public static void shiftClick(class_3222 player, int slot) { player.field_7512.method_7593(slot, 0, class_1713.field_7794, player); }

    /** Picks up or puts down with the cursor on the handler slot. */
    public static void click(class_3222 player, int slot) { player.field_7512.method_7593(slot, 0, class_1713.field_7790, player); }

    /** Puts the stack into the player's main inventory slot 9 and shift-clicks it into the open screen. */
    public static void shiftIn(class_3222 player, class_1799 stack) {
        player.method_31548().field_7547.set(9, stack);
        class_1703 screen = player.field_7512;
        for (int i = 0; i < screen.field_7761.size(); i++)
            if (screen.field_7761.get(i).field_7871 == player.method_31548() && screen.field_7761.get(i).method_34266() == 9) { shiftClick(player, i); return; }
        throw new AssertionError("no slot for inventory index 9");
    }

    public static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0, 0);
        if (!world.method_8649(entity)) throw new AssertionError("not spawned: " + type);
        return entity;
    }

    /** A persistent creature of the mod's type on the floor at y 64. */
    public static com.selsaria.phenotype.entity.ModularAnimalEntity creature(class_3218 world, class_1299<com.selsaria.phenotype.entity.ModularAnimalEntity> type, double x, double z) {
        com.selsaria.phenotype.entity.ModularAnimalEntity creature = spawn(world, type, x, 64, z);
        creature.method_5971();
        return creature;
    }

    /** The translation keys of the messages the player got, in order. */
    public static List<String> keys(class_3222 player) {
        List<String> keys = new ArrayList<>();
        for (class_2561 text : player.receivedMessages()) keys.add(text instanceof class_5250 t && t.getKey() != null ? t.getKey() : text.getString());
        return keys;
    }

    public static String lastKey(class_3222 player) {
        List<String> keys = keys(player);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** How many of the item the player carries in the main inventory. */
    public static int count(class_3222 player, class_1792 item) { return player.method_31548().method_18861(item); }

    public static <T extends class_1297> List<T> entities(class_3218 world, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : world.method_27909()) if (type.isInstance(e) && !e.method_31481()) out.add(type.cast(e));
        return out;
    }
}
