// Stand-in for Minecraft 1.20.1 (intermediary class_1792, an item).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override public class_1792 method_8389() { return this; }

    public int method_7882() { return settings.maxCount; }
    public int method_7841() { return settings.maxDamage; }
    public boolean method_7846() { return settings.maxDamage > 0; }
    public class_1792 method_7858() { return settings.recipeRemainder; }
    public boolean method_7857() { return settings.recipeRemainder != null; }
    public boolean method_19263() { return settings.food != null; }
    public class_4174 method_19264() { return settings.food; }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
    public String method_7866(class_1799 stack) { return method_7876(); }
    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Minecraft starts eating only if the player can eat (hungry, or the food is always
        // edible) and fails otherwise; here a food item always starts.
        if (method_19263()) {
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) { return class_1269.field_5811; }

    /** Eating: a food stack loses one item unless the user is a creative player. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Eating goes through the entity (hunger for players, food effects, one item used unless creative).
        return method_19263() ? user.method_18866(world, stack) : stack;
    }

    public class_1839 method_7853(class_1799 stack) { return method_19263() ? class_1839.field_8950 : class_1839.field_8952; }
    public int method_7881(class_1799 stack) { return method_19263() ? (settings.food.method_19234() ? 16 : 32) : 0; }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public boolean method_7886(class_1799 stack) {
        return stack.method_7942();
    }

    public boolean method_7870(class_1799 stack) { return method_7882() == 1 && method_7846(); }
    public int method_7837() { return 0; }
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }
    public boolean method_7856(class_2680 state) { return false; }
    public float method_7865(class_1799 stack, class_2680 state) { return 1.0F; }
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { return ImmutableMultimap.of(); }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1792 recipeRemainder;
        class_4174 food;

        /**
         * Minecraft throws here when a max damage is already set, since a damageable item cannot
         * stack; this stub just overwrites the count.
         */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7898(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
