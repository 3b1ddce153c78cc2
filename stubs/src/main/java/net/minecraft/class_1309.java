// Stand-in for Minecraft 1.20.1 (intermediary class_1309, a living entity).
package net.minecraft;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);
    private float health;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1297 attacking;
    private float lastDamageTaken;
    private class_1268 activeHand = class_1268.field_5808;
    private boolean usingItem;
    public int field_6235;
    public int field_6254;
    public int field_6213;
    public int field_6008;
    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;
    public float field_6212;
    public float field_6227;
    public float field_6250;
    public boolean field_6252;
    public int field_6279;
    public float field_6251;
    public float field_6229;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type == null ? null : type.defaultAttributes();
        if (defaults == null) defaults = method_26827().method_26866();
        for (Map.Entry<class_1320, Double> e : defaults.bases().entrySet()) attributes.put(e.getKey(), new class_1324(e.getKey(), e.getValue()));
        this.health = method_6063();
        this.field_6283 = method_36454();
        this.field_6241 = method_36454();
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718).method_26867(class_5134.field_23719)
            .method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    @Override protected void method_5693() {}

    // --- attributes
    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }
    public double method_26825(class_1320 attribute) {
        class_1324 inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.method_6194();
    }
    public Map<class_1320, class_1324> attributeInstances() { return attributes; }
    public int method_6096() { class_1324 a = attributes.get(class_5134.field_23724); return a == null ? 0 : (int) Math.floor(a.method_6194()); }
    public float method_6029() { class_1324 a = attributes.get(class_5134.field_23719); return a == null ? 0.1F : (float) a.method_6194(); }

    // --- health
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public float method_6063() { class_1324 a = attributes.get(class_5134.field_23716); return a == null ? 20.0F : (float) a.method_6194(); }
    public void method_6025(float amount) { if (method_6032() > 0.0F) method_6033(method_6032() + amount); }
    public boolean method_29504() { return method_6032() <= 0.0F; }
    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }
    /** A living entity can be hit (by projectiles, by the crosshair) while it is in the world. */
    @Override public boolean method_5863() { return !method_31481(); }
    public boolean method_6109() { return false; }
    public void method_7217(boolean baby) {}

    // --- status effects
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
    /**
     * Always true here; Minecraft refuses regeneration and poison for undead entities.
     */
    public boolean method_6049(class_1293 effect) { return true; }
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    public boolean method_37222(class_1293 effect, class_1297 source) {
        if (!method_6049(effect)) return false;
        class_1293 old = effects.get(effect.method_5579());
        if (old == null) {
            effects.put(effect.method_5579(), effect);
            method_6020(effect, source);
            return true;
        }
        if (old.method_5590(effect)) { method_6009(old, true, source); return true; }
        return false;
    }
    public boolean method_6016(class_1291 effect) {
        class_1293 removed = effects.remove(effect);
        if (removed == null) return false;
        method_6129(removed);
        return true;
    }
    protected void method_6020(class_1293 effect, class_1297 source) {
        if (!method_37908().field_9236) effect.method_5579().method_5555(this, effect.method_5578());
    }
    protected void method_6009(class_1293 effect, boolean reapply, class_1297 source) {
        if (reapply && !method_37908().field_9236) {
            effect.method_5579().method_5562(this, effect.method_5578());
            effect.method_5579().method_5555(this, effect.method_5578());
        }
    }
    protected void method_6129(class_1293 effect) {
        if (!method_37908().field_9236) effect.method_5579().method_5562(this, effect.method_5578());
    }

    /** Ticks every effect (applying it when due) and removes the ones that ran out.. */
    protected void method_6050() {
        for (class_1293 e : List.copyOf(effects.values())) {
            if (effects.get(e.method_5579()) != e) continue;
            // The upgrade callback does nothing here, so when a hidden effect takes over, its
            // attribute modifiers are not reapplied as Minecraft does.
            if (!e.method_5585(this, () -> {}) && !method_37908().field_9236) {
                effects.remove(e.method_5579());
                method_6129(e);
            }
        }
    }

    // --- equipment and hands
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public Iterable<class_1799> method_5661() {
        return List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172), method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }
    public Iterable<class_1799> method_5877() { return List.of(method_6047(), method_6079()); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }
    public void method_5930(float speed) { field_6250 = speed; }
    public void method_5938(float speed) { field_6212 = speed; }
    /**
     * Only world and distance are checked; Minecraft also casts a ray so blocks between the two
     * entities block the sight.
     */
    public boolean method_6057(class_1297 other) { return other.method_37908() == method_37908() && method_5858(other) < 128.0 * 128.0; }

    /** Adds or removes the attribute modifiers of equipment that changed since the last tick. */
    protected void method_30128() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 now = method_6118(slot);
            class_1799 before = lastEquipment.getOrDefault(slot, class_1799.field_8037);
            if (before == now || (before.method_7960() && now.method_7960())) continue;
            if (!before.method_7960()) apply(before.method_7909().method_7844(slot), false);
            if (!now.method_7960()) apply(now.method_7909().method_7844(slot), true);
            lastEquipment.put(slot, now);
        }
    }
    private void apply(Multimap<class_1320, class_1322> modifiers, boolean add) {
        if (modifiers == null) return;
        for (Map.Entry<class_1320, class_1322> e : modifiers.entries()) {
            class_1324 inst = attributes.get(e.getKey());
            if (inst == null) continue;
            inst.method_6200(e.getValue().method_6189());
            if (add) inst.method_26835(e.getValue());
        }
    }

    // --- eating
    /** Eats a food stack: its effects apply by chance, one item is used up (not by creative players). */
    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        if (stack.method_7909().method_19263()) {
            for (com.mojang.datafixers.util.Pair<class_1293, Float> e : stack.method_7909().method_19264().method_19235()) {
                if (!world.field_9236 && e.getFirst() != null && field_5974.method_43057() < e.getSecond()) method_6092(new class_1293(e.getFirst()));
            }
            // No eating sound or eat game event here, unlike Minecraft.
            if (!(this instanceof class_1657 p && p.method_31549().field_7477)) stack.method_7934(1);
        }
        return stack;
    }

    // --- using items
    private class_1799 activeItem = class_1799.field_8037;
    private int useTimeLeft;
    /** Starts using the stack in the hand; after its use time, tickActiveItem finishes it. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || usingItem) return;
        activeHand = hand; usingItem = true; activeItem = stack; useTimeLeft = stack.method_7909().method_7881(stack);
    }
    public class_1268 method_6058() { return activeHand; }
    public void method_6075() { usingItem = false; activeItem = class_1799.field_8037; useTimeLeft = 0; }
    public boolean method_6115() { return usingItem; }
    public class_1799 method_6030() { return activeItem; }
    public int method_6014() { return useTimeLeft; }
    /** Counts the use time down while the same item stays in the hand; at zero the item finishes (server only). */
    private void tickActiveItem() {
        if (!usingItem) return;
        class_1799 held = method_5998(activeHand);
        if (held != activeItem && (held.method_7909() != activeItem.method_7909())) { method_6075(); return; }
        activeItem = held;
        // Minecraft calls the item's usage tick every tick and never finishes items used on
        // release this way; here the item hears only of the finish.
        if (--useTimeLeft > 0 || method_37908().field_9236) return;
        class_1799 result = activeItem.method_7909().method_7861(activeItem, method_37908(), this);
        if (result != activeItem) method_6122(activeHand, result);
        method_6075();
    }
    /**
     * Minecraft also restarts a swing past half its duration; here a running swing is not
     * restarted.
     */
    public void method_6104(class_1268 hand) { if (!field_6252 || field_6279 < 0) { field_6279 = -1; field_6252 = true; } }
    public float method_6055(float tickDelta) { float d = field_6251 - field_6229; if (d < 0.0F) d += 1.0F; return field_6229 + d * tickDelta; }
    private void tickHandSwing() {
        field_6229 = field_6251;
        // The swing lasts a fixed 6 ticks; in Minecraft haste and mining fatigue change it.
        if (field_6252) { if (++field_6279 >= 6) { field_6279 = 0; field_6252 = false; } } else field_6279 = 0;
        field_6251 = field_6279 / 6.0F;
    }
    public void method_20236(class_1268 hand) {}
    /** sendPickup: shows an item being picked up by this entity; nothing to show in the stand-in. */
    public void method_6103(class_1297 item, int count) {}

    // --- combat
    public class_1309 method_6065() { return attacker; }
    public void method_6015(class_1309 attacker) { this.attacker = attacker; this.lastAttackedTime = field_6012; }
    public int method_6117() { return lastAttackedTime; }
    public void method_6114(class_1297 target) { attacking = target; }
    public class_5819 method_6051() { return field_5974; }

    /** Knockback away from (x, z) by strength, less the knockback resistance. */
    public void method_6005(double strength, double x, double z) {
        class_1324 res = attributes.get(class_5134.field_23718);
        strength *= 1.0 - (res == null ? 0.0 : res.method_6194());
        if (strength <= 0.0) return;
        class_243 dir = new class_243(x, 0.0, z);
        if (dir.method_1033() < 1.0E-5) return;
        dir = dir.method_1029().method_1021(strength);
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2.0 - dir.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - dir.field_1350);
    }

    /** Damage: refused when invulnerable, on the client, when dead, or within the hurt cooldown unless stronger; armor and resistance reduce it. Mixin target "damage". */
    @Override public boolean method_5643(class_1282 source, float amount) {
        // No shield blocking here, and a dying entity is not saved by a totem of undying as in
        // Minecraft.
        if (method_5679(source) || method_37908().field_9236 || method_29504()) return false;
        // Fire resistance blocks only the burning damage type and only while burning; Minecraft
        // blocks every fire-tagged source whenever the effect is active.
        if (method_5809() && method_6059(class_1294.field_5918) && source.method_49708(class_8111.ON_FIRE)) return false;
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            method_6074(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6254 = 10;
            field_6235 = 10;
        }
        class_1297 by = source.method_5529();
        if (by instanceof class_1309 living) method_6015(living);
        if (fresh && by != null && !source.method_49708(class_8111.MAGIC)) method_6005(0.4, by.method_23317() - method_23317(), by.method_23321() - method_23321());
        if (method_29504()) {
            class_3414 death = method_6002();
            if (death != null) method_5783(death, 1.0F, method_6017());
            method_6078(source);
        } else if (fresh) {
            class_3414 hurt = method_6011(source);
            if (hurt != null) method_5783(hurt, 1.0F, method_6017());
        }
        return true;
    }

    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        if (!source.method_49708(class_8111.MAGIC) && !source.method_49708(class_8111.OUT_OF_WORLD)) {
            float armor = method_6096();
            class_1324 t = attributes.get(class_5134.field_23725);
            float toughness = t == null ? 0.0F : (float) t.method_6194();
            float f = 2.0F + toughness / 4.0F;
            float g = Math.max(0.0F, Math.min(armor - amount / f, 20.0F));
            // Armor is not worn down and protection enchantments and absorption hearts do not
            // reduce the damage here, unlike Minecraft.
            amount = amount * (1.0F - Math.max(armor * 0.2F, g) / 25.0F);
        }
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null && !source.method_49708(class_8111.OUT_OF_WORLD)) amount = Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
        if (amount <= 0.0F) return;
        method_6033(method_6032() - amount);
    }

    /** Death: the killer learns of it, the inventory drops; the body is removed 20 ticks later. */
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6213 > 0) return;
        field_6213 = 1;
        if (method_37908() instanceof class_3218 world) {
            class_1297 killer = source.method_5529();
            // Loot drops whatever onKilledOther returns; in Minecraft a false return skips the
            // drops.
            if (killer != null) killer.method_5874(world, this);
            // Counts as caused by a player only when the attacker is one; Minecraft uses a recent
            // player hit timer, and also drops equipment and experience and checks the mob loot
            // rule.
            method_16077(source, killer instanceof class_1657);
            method_16078();
        }
    }
    protected void method_16078() {}

    /** Rolls the entity's loot table (this entity, origin, damage source, killer) and drops the stacks. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        if (!(method_37908() instanceof class_3218 world) || world.method_8503() == null) return;
        class_2960 id = method_5989();
        if (id == null) return;
        class_8567.class_8568 params = new class_8567.class_8568(world).method_51874(class_181.field_1226, this)
            .method_51874(class_181.field_24424, method_19538()).method_51874(class_181.field_1231, source);
        if (source.method_5529() != null) params.method_51874(class_181.field_1230, source.method_5529());
        if (causedByPlayer) params.method_51874(class_181.field_1233, (class_1657) source.method_5529());
        for (class_1799 stack : world.method_8503().method_3857().getLootTable(id).method_51878(params.method_51875(class_173.field_1173))) method_5775(stack);
    }

    public class_2960 method_5989() {
        Object id = class_7923.field_41177.method_10221(method_5864());
        return id instanceof class_2960 i ? new class_2960(i.method_12836(), "entities/" + i.method_12832()) : null;
    }

    // --- sounds
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    public float method_6017() { return method_6109() ? (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.5F : (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F; }

    // --- body and head
    @Override public void method_5636(float bodyYaw) { field_6283 = bodyYaw; }
    @Override public void method_5847(float headYaw) { field_6241 = headYaw; }
    @Override public float method_5791() { return field_6241; }

    // --- ticking
    @Override public void method_5773() {
        super.method_5773();
        if (method_29504()) {
            if (++field_6213 >= 20 && !method_37908().field_9236) method_5650(class_1297.class_5529.field_26998);
            return;
        }
        if (!method_37908().field_9236) { method_6050(); method_30128(); }
        tickActiveItem();
        field_6220 = field_6283;
        tickHandSwing();
        field_6259 = field_6241;
        method_6007();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (field_6254 > 0) field_6254--;
    }

    /** Freezing in powder snow, the AI step, then travel with the movement input. */
    public void method_6007() {
        if (!method_37908().field_9236 && !method_29504()) {
            int frozen = method_32312();
            // Freezing never hurts here; Minecraft deals freeze damage every 40 ticks once fully
            // frozen.
            if (field_27857 && method_32316()) method_32317(Math.min(method_32315(), frozen + 1));
            else method_32317(Math.max(0, frozen - 2));
        }
        if (!method_37908().field_9236 && !method_29504()) method_6023();
        field_6212 *= 0.98F;
        field_6250 *= 0.98F;
        method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    /** The AI step; mobs run their goals here. Mixin target in class_1308. */
    protected void method_6023() {}

    /** Travel: a controlling player's input steers at the saddled speed; input accelerates, the position moves by the motion (landing on a block stops the fall), motion decays, gravity pulls down unless no-gravity. A rider does not travel itself. */
    public void method_6091(class_243 input) {
        if (method_5765()) return;
        float speed = method_6029();
        if (method_5642() instanceof class_1657 player && method_5805()) {
            input = method_49482(player, input);
            method_49481(player, input);
            speed = method_49485(player);
        }
        // Ground friction is fixed; Minecraft uses the slipperiness of the block below, so ice
        // behaves like stone here.
        float friction = method_24828() ? 0.546F : 0.91F;
        // The cube here uses the friction 0.546 where Minecraft uses the block slipperiness 0.6:
        // on plain ground speed is scaled by 0.216 / 0.546³ ≈ 1.33 instead of 0.216 / 0.6³ = 1.0,
        // so walking accelerates faster.
        method_5724(method_24828() ? speed * 0.21600002F / (friction * friction * friction) : 0.02F, input);
        class_243 v = method_18798();
        if (v.method_1027() > 1.0E-12) method_5784(class_1313.field_6308, v);
        v = method_18798();
        method_18800(v.field_1352 * friction, (v.field_1351 - (method_5740() ? 0.0 : 0.08)) * 0.98, v.field_1350 * friction);
    }
    public void method_29242(boolean flutter) {}

    /** Ridden movement (a player controls this entity): the tick under control, the input the player gives, the speed. */
    protected void method_49481(class_1657 controller, class_243 input) {}
    protected class_243 method_49482(class_1657 controller, class_243 input) { return input; }
    protected float method_49485(class_1657 controller) { return method_6029(); }
    public void method_49477(float stepHeight) { this.stepHeight = stepHeight; }
    private float stepHeight = 0.6F;

    // --- NBT
    @Override public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", method_6032());
        nbt.method_10575("HurtTime", (short) field_6235);
        nbt.method_10569("HurtByTimestamp", lastAttackedTime);
        nbt.method_10575("DeathTime", (short) field_6213);
        class_2499 attrs = new class_2499();
        for (class_1324 inst : attributes.values()) {
            class_2487 a = new class_2487();
            a.method_10582("Name", inst.method_6198().key());
            // Only base values are saved; Minecraft also saves each attribute's permanent
            // modifiers.
            a.method_10549("Base", inst.method_6201());
            attrs.add(a);
        }
        nbt.method_10566("Attributes", attrs);
        if (!effects.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1293 e : effects.values()) list.add(e.method_5582(new class_2487()));
            nbt.method_10566("ActiveEffects", list);
        }
        class_2499 hands = new class_2499(), armor = new class_2499();
        for (class_1799 s : method_5877()) hands.add(s.method_7953(new class_2487()));
        for (class_1799 s : method_5661()) armor.add(s.method_7953(new class_2487()));
        // In Minecraft these lists are written by the mob and armor stand classes, not for every
        // living entity such as players.
        nbt.method_10566("HandItems", hands);
        nbt.method_10566("ArmorItems", armor);
    }

    @Override public void method_5749(class_2487 nbt) {
        class_2499 attrs = nbt.method_10554("Attributes", 10);
        for (int i = 0; i < attrs.size(); i++) {
            class_2487 a = attrs.method_10602(i);
            for (class_1324 inst : attributes.values()) if (inst.method_6198().key().equals(a.method_10558("Name"))) inst.method_6192(a.method_10574("Base"));
        }
        if (nbt.method_10573("ActiveEffects", 9)) {
            class_2499 list = nbt.method_10554("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                class_1293 e = class_1293.method_5583(list.method_10602(i));
                if (e != null) effects.put(e.method_5579(), e);
            }
        }
        if (nbt.method_10573("Health", 99)) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10568("HurtTime");
        field_6213 = nbt.method_10568("DeathTime");
        lastAttackedTime = nbt.method_10550("HurtByTimestamp");
        class_2499 hands = nbt.method_10554("HandItems", 10);
        if (hands.size() == 2) { method_5673(class_1304.field_6173, class_1799.method_7915(hands.method_10602(0))); method_5673(class_1304.field_6171, class_1799.method_7915(hands.method_10602(1))); }
        class_2499 armor = nbt.method_10554("ArmorItems", 10);
        class_1304[] slots = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
        if (armor.size() == 4) for (int i = 0; i < 4; i++) method_5673(slots[i], class_1799.method_7915(armor.method_10602(i)));
    }
}
