/*
 * Gives the proboscidean base a saddle, kept in a tracked Boolean (SADDLED) and tied to the UUID
 * of the player who placed it. The interaction handler moves the entity between unsaddled, saddled
 * and carrying a passenger, and owner() gates removal, mounting and control: a null saddleOwner
 * lets every player through. Both values go to and from NBT under "Saddled" and "SaddleOwner". The
 * control, passenger and drop overrides read the same flag and owner, and method_24829 probes four
 * directions around the body for a free spot for a passenger to stand.
 */
package com.selsaria.phenotype.entity;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class ElephantEntity extends AbstractProboscideanEntity {
    /**
     * Boolean data key registered on ElephantEntity; method_5693 gives it the default false before
     * any NBT is read.
     */
    private static final class_2940<Boolean> SADDLED = class_2945.method_12791(ElephantEntity.class, class_2943.field_13323);
    /**
     * Set and cleared only where field_9236 is false, together with SADDLED; null means nobody
     * owns the saddle.
     */
    private UUID saddleOwner;

    public ElephantEntity(class_1299<? extends ElephantEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the method_26828 builder and overrides six attributes; field_23719 is the one
     * method_49485 later scales.
     */
    public static class_5132.class_5133 createElephantAttributes() {
        return method_26828()
            .method_26868(class_5134.field_23716, 70.0)
            .method_26868(class_5134.field_23719, 0.22)
            .method_26868(class_5134.field_23718, 0.85)
            .method_26868(class_5134.field_23721, 8.0)
            .method_26868(class_5134.field_23724, 5.0)
            .method_26868(class_5134.field_23717, 24.0);
    }

    @Override protected void method_5693() { super.method_5693(); field_6011.method_12784(SADDLED, false); }
    public boolean isSaddled() { return field_6011.method_12789(SADDLED); }

    @Override public void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10556("Saddled", isSaddled()); if (saddleOwner != null) nbt.method_25927("SaddleOwner", saddleOwner); }
    /**
     * A tag without "SaddleOwner" resets the owner to null, so the entity loads saddled but open
     * to every player.
     */
    @Override public void method_5749(class_2487 nbt) { super.method_5749(nbt); field_6011.method_12778(SADDLED, nbt.method_10577("Saddled")); saddleOwner = nbt.method_25928("SaddleOwner") ? nbt.method_25926("SaddleOwner") : null; }

    /**
     * A null owner matches any player, so unowned saddles never block removal, mounting or
     * control.
     */
    private boolean owner(class_1657 player) { return saddleOwner == null || saddleOwner.equals(player.method_5667()); }
    public boolean mayHandle(class_1657 player) { return owner(player); }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Checked before every branch, so an entity whose method_5752 set holds this string
        // refuses all interaction, including the super handler.
        if (method_5752().contains("paleo_flora.echo_summon")) return class_1269.field_5814;
        class_1799 stack = player.method_5998(hand);
        // Saddling needs neither method_6109 nor method_5987, a field_8175 stack and no saddle
        // yet; a second saddle falls through to the later branches.
        if (!method_6109() && !method_5987() && stack.method_31574(class_1802.field_8175) && !isSaddled()) {
            // State changes only where field_9236 is false; both sides still return
            // method_29236(field_9236), so the client reports the same outcome.
            if (!method_37908().field_9236) {
                field_6011.method_12778(SADDLED, true);
                saddleOwner = player.method_5667();
                if (!player.method_7337()) stack.method_7934(1);
                method_5783(class_3417.field_14704, 0.5F, 0.8F);
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        // Removal runs only while method_5782 is false; a non-owner reaching this branch changes
        // nothing but still consumes the interaction, so super is not called.
        if (player.method_5715() && stack.method_31574(class_1802.field_8868) && isSaddled() && !method_5782()) {
            if (!method_37908().field_9236 && owner(player)) {
                field_6011.method_12778(SADDLED, false);
                saddleOwner = null;
                // The saddle item goes back into the player's inventory, and the held field_8868
                // stack gets method_7956(1, …) with a callback on the used hand.
                player.method_31548().method_7398(new class_1799(class_1802.field_8175));
                stack.method_7956(1, player, user -> user.method_20236(hand));
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        // The mount branch skips while Sedation.controls(this) holds, so a sedated elephant cannot
        // be boarded even by its owner.
        if (!player.method_5715() && stack.method_7960() && isSaddled() && !method_6109() && !method_5987() && !method_5782() && !Sedation.controls(this)) {
            if (!method_37908().field_9236) {
                // Navigation is stopped and the care pose reset to 0 before method_5804; a
                // non-owner only gets the "elephant_owned" message.
                if (owner(player)) { method_5942().method_6340(); setCarePose((byte) 0); player.method_5804(this); }
                else player.method_7353(class_2561.method_43471("message.genome_phenotype.elephant_owned"), true);
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    /**
     * Returns the player only while saddled and when that player passes owner(); a non-owner
     * passenger gives null.
     */
    @Override public class_1309 method_5642() { return isSaddled() && !method_6109() && !method_5987() && method_31483() instanceof class_1657 player && owner(player) ? player : null; }
    @Override protected boolean method_5818(class_1297 passenger) { return !method_5782() && passenger instanceof class_1657 && !method_6109(); }
    @Override public double method_5621() { return 2.36D; }

    @Override
    public class_243 method_24829(class_1309 passenger) {
        // Sides are tried first (90 and -90 from yaw), then 180 and 0; each direction tries dy 0,
        // then +1, then -1, and the first fitting spot wins.
        for (float angle : new float[]{90f, -90f, 180f, 0f}) {
            double radians = Math.toRadians(method_36454() + angle);
            // Clears both half-widths plus 0.45; for widths 2.0 and 0.6 that is 1.0 + 0.3 + 0.45 =
            // 1.75.
            double distance = method_17681() * 0.50D + passenger.method_17681() * 0.50D + 0.45D;
            class_243 offset = method_19538().method_1031(-Math.sin(radians) * distance, 0.0D, Math.cos(radians) * distance);
            for (int dy : new int[]{0, 1, -1}) {
                class_2338 support = class_2338.method_49638(offset).method_10069(0, dy - 1, 0);
                class_2680 state = method_37908().method_8320(support);
                class_265 shape = state.method_26220(method_37908(), support);
                // Rejects supports with an empty shape, a non-empty fluid state or any of the
                // three listed blocks.
                if (shape.method_1110()
                    || !state.method_26227().method_15769()
                    || state.method_27852(class_2246.field_10092)
                    || state.method_27852(class_2246.field_17350)
                    || state.method_27852(class_2246.field_23860)) continue;
                // Feet rest on the top of the support's collision shape, so partial blocks give a
                // fractional height.
                class_243 feet = new class_243(offset.field_1352, support.method_10264() + shape.method_1105(class_2350.class_2351.field_11052), offset.field_1350);
                class_238 box = passenger.method_18377(class_4050.field_18076).method_30757(feet);
                // The passenger's box must have no collision, method_22345 must be false and it
                // must not overlap this entity's box; if no candidate passes, super decides.
                if (method_37908().method_8587(passenger, box) && !method_37908().method_22345(box) && !box.method_994(method_5829())) return feet;
            }
        }
        return super.method_24829(passenger);
    }

    @Override
    protected void method_49481(class_1657 player, class_243 input) {
        // Runs every controlled tick, so any pathing or care pose left from before is cancelled
        // while ridden.
        method_5942().method_6340(); setCarePose((byte) 0);
        // Yaw moves toward the player's with class_3532.method_15388 and a step of 8.0, so the
        // body turns gradually rather than snapping.
        method_36456(class_3532.method_15388(method_36454(), player.method_36454(), 8.0F));
        method_5636(method_36454()); method_5847(method_36454());
        // Pitch follows only a quarter of the player's, so looking down tilts the body a little.
        method_36457(player.method_36455() * 0.25F);
        method_49477(1.0F);
        super.method_49481(player, input);
    }

    @Override
    protected class_243 method_49482(class_1657 player, class_243 input) {
        // Sideways input is scaled by 0.45 and backward by 0.35; field_6250 of -1 gives -0.35, of
        // 1 stays 1.
        return new class_243(player.field_6212 * 0.45F, 0.0D, player.field_6250 < 0.0F ? player.field_6250 * 0.35F : player.field_6250);
    }

    /**
     * With the default field_23719 of 0.22 this gives 0.22 × 0.85 = 0.187.
     */
    @Override protected float method_49485(class_1657 player) { return (float) method_26825(class_5134.field_23719) * 0.85F; }
    /**
     * When method_5782 is false the 0.6 value is set each tick; method_49481 sets 1.0 while
     * controlled.
     */
    @Override public void method_5773() { if (!method_5782()) method_49477(0.6F); super.method_5773(); }
    /**
     * Drops the saddle item and clears the flag; saddleOwner is left untouched here.
     */
    @Override protected void method_16078() { super.method_16078(); if (isSaddled()) { method_5706(class_1802.field_8175); field_6011.method_12778(SADDLED, false); } }

    @Override public boolean isMammoth() { return false; }

    /**
     * Returns null when the entity type cannot create one; voice inheritance runs only when the
     * mate is also an ElephantEntity, with an offset of (method_43057() - 0.5) × 0.04, so a draw
     * of 0.75 gives 0.01.
     */
    public ElephantEntity createChild(class_3218 world, class_1296 entity) {
        ElephantEntity child = ModEntities.ELEPHANT.method_5883(world);
        if (child != null && entity instanceof ElephantEntity mate)
            child.voice().inherit(voice(), method_5667(), mate.voice(), mate.method_5667(), (field_5974.method_43057() - 0.5F) * 0.04F);
        return child;
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 entity) { return createChild(world, entity); }
}
