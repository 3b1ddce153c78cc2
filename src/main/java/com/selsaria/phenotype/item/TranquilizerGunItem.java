/*
 * A gun that fires sedative darts. Using it starts a ten-tick hold, and when the hold ends the
 * server spawns a dart projectile just below the player's eyes and plays a shot sound. Outside
 * creative mode it also spends one dart and one point of durability. Firing is gated twice, by the
 * item cooldown and by a NextDartFire world time stored on the gun, and both gates are checked at
 * the start and again at the end of the hold.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.ModEntities;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class TranquilizerGunItem extends class_1792 {
    public TranquilizerGunItem(class_1792.class_1793 settings) { super(settings); }

    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
        lines.add(class_2561.method_43471("tooltip.genome_phenotype.tranquilizer_gun"));
        lines.add(class_2561.method_43471("tooltip.genome_phenotype.sedation_safety"));
    }

    /**
     * Returns the off-hand stack if it holds darts, else the first main-inventory stack of darts,
     * else the empty stack. Callers test for empty to detect no ammo.
     */
    public static class_1799 ammunition(class_1657 p) {
        if (p.method_6079().method_31574(ModItems.SEDATIVE_DART)) return p.method_6079();
        for (class_1799 stack : p.method_31548().field_7547) if (stack.method_31574(ModItems.SEDATIVE_DART)) return stack;
        return class_1799.field_8037;
    }

    /**
     * Ready when no NextDartFire is stored, when world time has reached it, or when it lies more
     * than 30 ticks ahead, which counts as stale. At time 1000 a stored 1020 blocks firing, while
     * 1040 does not.
     */
    private boolean ready(class_1799 gun, class_1937 world) {
        return gun.method_7969() == null || !gun.method_7969().method_10545("NextDartFire") || world.method_8510() >= gun.method_7969().method_10537("NextDartFire") || gun.method_7969().method_10537("NextDartFire") > world.method_8510() + 30L;
    }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 p, class_1268 hand) {
        class_1799 gun = p.method_5998(hand);
        if (p.method_7357().method_7904(this) || !ready(gun, world)) return class_1271.method_22431(gun);
        // Creative players may start the hold with no darts.
        if (ammunition(p).method_7960() && !p.method_7337()) {
            if (!world.field_9236) p.method_7353(class_2561.method_43471("message.genome_phenotype.dart_ammo"), true);
            return class_1271.method_22431(gun);
        }
        p.method_6019(hand);
        return class_1271.method_22428(gun);
    }

    @Override public int method_7881(class_1799 stack) { return 10; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8953; }

    @Override public class_1799 method_7861(class_1799 gun, class_1937 world, class_1309 user) {
        // Every gate is checked again because the cooldown or the ammo may have changed during the
        // hold.
        if (world.field_9236 || !(user instanceof class_1657 player) || !ready(gun, world) || player.method_7357().method_7904(this)) return gun;
        class_1799 ammo = ammunition(player);
        if (ammo.method_7960() && !player.method_7337()) return gun;

        var dart = ModEntities.SEDATIVE_PROJECTILE.method_5883(world);
        if (dart == null) return gun;
        dart.method_7432(player);
        dart.method_5808(player.method_23317(), player.method_23320() - .1, player.method_23321(), player.method_36454(), player.method_36455());
        dart.setOrigin(dart.method_19538());
        dart.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.8F, .5F);
        // If the world rejects the projectile, no ammo, durability or cooldown is spent.
        if (!world.method_8649(dart)) return gun;

        if (!player.method_7337()) {
            ammo.method_7934(1);
            gun.method_7956(1, player, p -> p.method_20236(player.method_6058()));
        }
        // The same rest length sets both the stored NextDartFire time and the item cooldown, so
        // the two gates open together.
        int rest = GameplayTiming042.ticks(world, 30);
        gun.method_7948().method_10544("NextDartFire", world.method_8510() + rest);
        player.method_7357().method_7906(this, rest);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14711, class_3419.field_15248, .45F, 1.3F);
        return gun;
    }

    @Override public boolean method_7870(class_1799 stack) { return false; }
    @Override public boolean method_7878(class_1799 stack, class_1799 ingredient) { return ingredient.method_31574(class_1802.field_8620) || super.method_7878(stack, ingredient); }
}
