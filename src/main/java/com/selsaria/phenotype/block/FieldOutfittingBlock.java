/*
 * Implements a horizontally facing maintenance bench that repairs the main-hand item using the
 * off-hand item as material. repair picks one of four outcomes. On success it restores a quarter
 * of maximum durability and uses up one material unless the player is in creative mode. The use
 * handler reports each outcome as an action-bar message and plays a sound after a repair.
 * Placement, rotation and mirroring all update the single horizontal facing property.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.WildlifeArmorMaterial;
import com.selsaria.phenotype.item.WildlifeToolMaterial;

import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2769;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class FieldOutfittingBlock extends class_2383 {
    public class_265 method_9530(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context
    ) {
        return DeviceShapes048.get(state);
    }

    /**
     * Outcomes of repair. The use handler lowercases the constant name into the message key, so
     * WRONG_TOOL looks up maintenance_wrong_tool, and renaming a constant changes which
     * translation is used.
     */
    public enum Maintenance {
        REPAIRED,
        FULL,
        WRONG_TOOL,
        WRONG_MATERIAL
    }

    public FieldOutfittingBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(
                this.method_9595().method_11664().method_11657(class_2741.field_12481, class_2350.field_11043)
        );
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{class_2741.field_12481});
    }

    public class_2680 method_9605(class_1750 context) {
        // The bench faces opposite the player's horizontal facing, so its front points back at
        // whoever placed it.
        return this.method_9564()
                .method_11657(class_2741.field_12481, context.method_8042().method_10153());
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(
                class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481))
        );
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481)));
    }

    public static Maintenance repair(class_1799 tool, class_1799 material, boolean creative) {
        // Because && binds tighter than ||, the item qualifies if it is a tool on a wildlife tool
        // material, armor on a wildlife armor material, or the feeding pole.
        boolean supported = tool.method_7909() instanceof class_1831 toolItem
                && toolItem.method_8022() instanceof WildlifeToolMaterial
                || tool.method_7909() instanceof class_1738 armorItem
                && armorItem.method_7686() instanceof WildlifeArmorMaterial
                || tool.method_31574(ModItems.FEEDING_POLE);
        // The order of these checks decides the reported outcome. An unsupported item or a stack
        // of more than one counts as a wrong tool before fullness is checked. An undamaged item
        // counts as full before the material is examined.
        if (!supported || tool.method_7947() != 1) return Maintenance.WRONG_TOOL;
        if (!tool.method_7986()) return Maintenance.FULL;
        // Rejects an empty material, the very same stack as the tool, and any material the item
        // itself does not accept for repair.
        if (material.method_7960() || tool == material
                || !tool.method_7909().method_7878(tool, material)) {
            return Maintenance.WRONG_MATERIAL;
        }

        // Restores a quarter of maximum durability, at least 1. With 250 max and 100 damage,
        // amount is 62 and damage becomes 38. With max 3 the quarter is 0, so 1 is used. Damage
        // never drops below 0.
        int amount = Math.max(1, tool.method_7936() / 4);
        tool.method_7974(Math.max(0, tool.method_7919() - amount));
        // Creative players repair without using up material.
        if (!creative) material.method_7934(1);
        return Maintenance.REPAIRED;
    }

    public class_1269 method_9534(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        // Off-hand use passes, so only the main-hand call repairs. The client returns success
        // without calling repair, which leaves the stack edits to the server.
        if (hand != class_1268.field_5808) return class_1269.field_5811;
        if (world.field_9236) return class_1269.field_5812;

        Maintenance result = repair(player.method_6047(), player.method_6079(), player.method_7337());
        player.method_7353(class_2561.method_43471("message.genome_phenotype.maintenance_"
                + result.name().toLowerCase(Locale.ROOT)), true);
        if (result == Maintenance.REPAIRED) {
            // Marks the inventory as changed so the edited stacks are saved and synced.
            player.method_31548().method_5431();
            world.method_8396(
                    null,
                    pos,
                    class_3417.field_14559,
                    class_3419.field_15245,
                    0.5F,
                    1.3F
            );
        }
        return class_1269.field_21466;
    }
}
