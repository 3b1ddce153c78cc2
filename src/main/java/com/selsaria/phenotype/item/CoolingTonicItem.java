/*
 * Lets the owner use a tonic on their FlyingWhiteEntity, which sets its method_32317 value to 0
 * and gives it a field_5918 effect. The tonic can also be used up directly, which does the same
 * reset on the user. Both paths hand back a class_1802.field_8469 stack when the player is not
 * exempt. Only the entity path starts a per-item wait.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;

public final class CoolingTonicItem extends class_1792 {
    public CoolingTonicItem(class_1792.class_1793 settings) { super(settings); }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        if (!(target instanceof FlyingWhiteEntity white)) return class_1269.field_5811;
        if (player.method_37908().field_9236) return class_1269.field_5812;
        // A FlyingWhiteEntity that fails any of these checks returns field_5814, and nothing is
        // consumed and no wait starts.
        if (!white.isOwner(player) || white.method_5987() || !white.method_5805()) return class_1269.field_5814;
        if (player.method_7357().method_7904(this)) return class_1269.field_5812;
        white.method_32317(0);
        white.method_6092(new class_1293(class_1294.field_5918, 300, 0));
        if (!player.method_7337()) {
            stack.method_7934(1);
            player.method_31548().method_7398(new class_1799(class_1802.field_8469));
        }
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 100));
        return class_1269.field_5812;
    }

    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8946; }
    @Override public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Computed before super.method_7861 runs, and the result of that call is then checked with
        // method_7960.
        boolean creative = user instanceof class_1657 p && p.method_31549().field_7477;
        class_1799 result = super.method_7861(stack, world, user);
        if (!world.field_9236) user.method_32317(0);
        if (!creative) {
            // When the result is empty, the field_8469 stack is returned in its place. Otherwise
            // it goes into the inventory, and only on the server.
            if (result.method_7960()) return new class_1799(class_1802.field_8469);
            if (user instanceof class_1657 p && !world.field_9236) p.method_31548().method_7398(new class_1799(class_1802.field_8469));
        }
        return result;
    }
}
