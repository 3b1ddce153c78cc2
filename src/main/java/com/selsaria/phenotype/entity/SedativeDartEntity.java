/*
 * A sedative dart that flies in a slowly falling line. On the server it is removed once it hits
 * something, lives past 80 ticks, or strays more than 24 blocks (576 is 24 squared) from its
 * start. When a dart owned by a player hits a mob, the player and the mob go to
 * Sedation.administer.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3966;

public final class SedativeDartEntity extends class_1676 {
    /**
     * origin anchors the range check, life counts ticks, and resolved records that a hit was
     * already handled.
     */
    private class_243 origin; private int life; private boolean resolved;
    public SedativeDartEntity(class_1299<? extends SedativeDartEntity> type, class_1937 world) { super(type, world); }
    public void setOrigin(class_243 pos) { origin = pos; }
    @Override protected void method_5693() {}
    /**
     * Collision is checked before moving, and the dart stops if the hit removed it. Otherwise
     * velocity is damped by 0.6 in water or 0.99 in air, then lowered by 0.03. A level speed of
     * 1.0 becomes 0.99 forward and -0.03 down.
     */
    @Override public void method_5773() { super.method_5773(); if (origin == null) origin = method_19538(); if (!method_37908().field_9236 && (++life > 80 || method_5707(origin) > 576.0D)) { method_31472(); return; } class_239 hit = class_1675.method_49997(this, this::method_26958); if (hit.method_17783() != class_239.class_240.field_1333) method_7488(hit); if (method_31481()) return; class_243 d = method_18798(); method_33574(method_19538().method_1019(d)); method_26962(); method_18799(d.method_1021(method_5799() ? 0.6D : 0.99D).method_1031(0.0D, -0.03D, 0.0D)); }
    /**
     * The resolved flag lets each dart apply a hit only once, and the client never resolves hits.
     */
    @Override protected void method_7488(class_239 result) { if (resolved || method_37908().field_9236) return; resolved = true; super.method_7488(result); method_31472(); }
    @Override protected void method_7454(class_3966 result) { if (method_24921() instanceof class_1657 shooter && result.method_17782() instanceof class_1308 mob) Sedation.administer(shooter, mob); }
    @Override protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("DartLife", life); nbt.method_10556("DartResolved", resolved); if (origin != null) { nbt.method_10549("DartOriginX", origin.field_1352); nbt.method_10549("DartOriginY", origin.field_1351); nbt.method_10549("DartOriginZ", origin.field_1350); } }
    /**
     * A dart saved after its hit is discarded as soon as it loads.
     */
    @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); life = Math.max(0, nbt.method_10550("DartLife")); resolved = nbt.method_10577("DartResolved"); if (nbt.method_10545("DartOriginX")) origin = new class_243(nbt.method_10574("DartOriginX"), nbt.method_10574("DartOriginY"), nbt.method_10574("DartOriginZ")); if (resolved) method_31472(); }
}
