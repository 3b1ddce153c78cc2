// Stand-in for Minecraft 1.20.1 (intermediary class_1297, an entity).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    /** Places a passenger at a position (PositionUpdater). */
    @FunctionalInterface
    public interface class_4738 { void accept(class_1297 entity, double x, double y, double z); }

    /** Why an entity was removed. */
    public enum class_5529 { field_26998, field_26999, field_27000, field_27001, field_27002 }

    private static double renderDistanceMultiplier = 1.0;
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
    private int id = NEXT_ID.incrementAndGet();

    public float field_5982;
    public float field_6004;
    public int field_6012;
    public boolean field_27857;
    public boolean field_5960;
    public boolean field_23807;
    public boolean field_5976;
    public float field_6017;
    public double field_6014, field_6036, field_5969;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean invisible;
    private boolean onGround;
    private boolean noGravity;
    private boolean sneaking;
    private boolean invulnerable;
    private boolean customNameVisible;
    private boolean silent;
    private class_2561 customName;
    private int frozenTicks;
    private int fireTicks;
    private class_5529 removal;
    private class_4050 pose = class_4050.field_18076;
    private class_4048 dimensions;
    private final Set<String> commandTags = new HashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type == null ? class_4048.method_18385(0.6F, 1.8F) : type.method_18386();
        this.field_6011 = new class_2945(this);
        method_5693();
    }

    public static double method_5824() { return renderDistanceMultiplier; }
    public static void method_5840(double value) { renderDistanceMultiplier = value; }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public class_2945 method_5841() { return field_6011; }
    public void method_5674(class_2940<?> data) {}

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void method_51502(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world instanceof class_3218 server ? server.method_8503() : null; }
    public class_8109 method_48923() { return world.method_48963(); }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_5819 random() { return field_5974; }

    // --- names and tags
    public class_2561 method_5476() { return customName != null ? customName : method_23315(); }
    protected class_2561 method_23315() { return type == null ? class_2561.method_43470("entity") : type.method_5897(); }
    /**
     * Only the plain name here; Minecraft also decorates it with the scoreboard team's formatting
     * and adds a hover event.
     */
    public class_2561 method_5477() { return method_5476(); }
    public String method_5820() { return method_5476().getString(); }
    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { customName = name; }
    public boolean method_16914() { return customName != null; }
    public boolean method_5807() { return customNameVisible; }
    public void method_5880(boolean visible) { customNameVisible = visible; }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // --- position, rotation, motion
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; }
    public double method_23320() { return pos.field_1351 + method_5751(); }
    public float method_5751() { return method_17682() * 0.85F; }
    public class_243 method_33571() { return new class_243(method_23317(), method_23320(), method_23321()); }
    public class_2338 method_24515() { return class_2338.method_49638(pos); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }
    public int method_31477() { return method_24515().method_10263(); }
    public int method_31478() { return method_24515().method_10264(); }
    public int method_31479() { return method_24515().method_10260(); }
    public void method_5814(double x, double y, double z) { this.pos = new class_243(x, y, z); }
    public void method_33574(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x; field_6036 = y; field_5969 = z;
        method_36456(yaw); method_36457(pitch);
        field_5982 = yaw; field_6004 = pitch;
    }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_36455() { return pitch; }
    public float method_5695(float tickDelta) { return tickDelta == 1.0F ? pitch : field_6004 + (pitch - field_6004) * tickDelta; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5636(float bodyYaw) {}
    public void method_5847(float headYaw) { method_36456(headYaw); }
    public float method_5791() { return yaw; }
    /**
     * The tick delta is ignored and the current pitch and yaw are used; Minecraft interpolates
     * both from their previous values.
     */
    public class_243 method_5828(float tickDelta) { return method_5631(pitch, yaw); }
    protected final class_243 method_5631(float pitch, float yaw) {
        float f = pitch * 0.017453292F, g = -yaw * 0.017453292F;
        float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    /** Movement without collision physics: the position advances by the motion; only a downward move that enters a non-air block stops on its top (landing). */
    public void method_5784(class_1313 type, class_243 movement) {
        double nx = pos.field_1352 + movement.field_1352, ny = pos.field_1351 + movement.field_1351, nz = pos.field_1350 + movement.field_1350;
        if (movement.field_1351 > 0) onGround = false;
        else if (movement.field_1351 < 0 && !field_5960 && world != null) {
            class_2338 feet = class_2338.method_49638(new class_243(nx, ny, nz));
            class_2680 state = world.method_8320(feet);
            if (!state.method_26215() && state.method_26227().method_15769()) {
                ny = feet.method_10264() + 1.0;
                method_5623(ny - pos.field_1351, true, state, feet);
                onGround = true;
                velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
            } else {
                onGround = false;
                field_6017 -= (float) movement.field_1351;
            }
        }
        method_5814(nx, ny, nz);
    }
    public void method_5724(float speed, class_243 input) {
        double len = input.method_1033();
        if (len < 1.0E-7) return;
        class_243 v = (len > 1.0 ? input.method_1029() : input).method_1021(speed);
        float s = (float) Math.sin(yaw * 0.017453292F), c = (float) Math.cos(yaw * 0.017453292F);
        method_18799(velocity.method_1019(new class_243(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s)));
    }
    public boolean method_5787() { return world != null && !world.field_9236; }
    protected void method_26962() {}
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        // Only the fall distance is reset or grown here; Minecraft also lets the landed-on block
        // react on landing, which is where fall damage and block effects come from.
        if (onGround) field_6017 = 0.0F; else if (heightDifference < 0.0) field_6017 -= (float) heightDifference;
    }

    // --- box and size
    public class_4048 method_18377(class_4050 pose) { return type == null ? dimensions : type.method_18386(); }
    public void method_18382() { dimensions = method_18377(pose); }
    public float method_17681() { return dimensions.field_18067; }
    public float method_17682() { return dimensions.field_18068; }
    public class_238 method_5829() { return dimensions.method_30757(pos); }
    public class_238 method_5830() { return method_5829(); }
    public boolean method_5640(double distanceSquared) {
        double size = method_5829().method_995();
        if (Double.isNaN(size)) size = 1.0;
        size *= 64.0 * renderDistanceMultiplier;
        return distanceSquared < size * size;
    }

    // --- distance
    public double method_5649(double x, double y, double z) { double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z; return dx * dx + dy * dy + dz * dz; }
    public double method_5858(class_1297 other) { return method_5707(other.method_19538()); }
    public double method_5707(class_243 p) { return method_5649(p.field_1352, p.field_1351, p.field_1350); }

    // --- state
    public boolean method_5805() { return !method_31481(); }
    public boolean method_31481() { return removal != null; }
    /**
     * Only passengers are dismounted; Minecraft also makes the entity leave its own vehicle for
     * destroying reasons and tells the world's entity manager, so here a removed rider stays in
     * its vehicle's passenger list.
     */
    public void method_5650(class_5529 reason) { if (removal == null) removal = reason; method_5772(); }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    /**
     * Any fluid at the block position counts, lava included; Minecraft checks for water
     * specifically.
     */
    public boolean method_5799() { return world != null && !world.method_8316(method_24515()).method_15769(); }
    /**
     * Always false in this stub, unlike Minecraft, which reports contact with lava.
     */
    public boolean method_5771() { return false; }
    public boolean method_5809() { return fireTicks > 0; }
    /**
     * Fire protection does not shorten the duration here, unlike Minecraft for living entities.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5767() { return invisible; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5655() { return invulnerable; }
    /**
     * Only the out-of-world damage type gets past invulnerability here; Minecraft checks a damage
     * type tag and also lets creative players through.
     */
    public boolean method_5679(class_1282 source) { return method_31481() || invulnerable && !source.method_49708(class_8111.OUT_OF_WORLD); }
    public boolean method_7325() { return false; }
    public boolean method_5863() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5732() { return true; }
    public boolean method_5722(class_1297 other) { return false; }
    public int method_32312() { return frozenTicks; }
    public void method_32317(int ticks) { frozenTicks = ticks; }
    /**
     * Always true here; Minecraft refuses entity types tagged as freeze immune.
     */
    public boolean method_32316() { return true; }
    public int method_32315() { return 140; }

    // --- riding
    public List<class_1297> method_5685() { return passengers; }
    public boolean method_5782() { return !passengers.isEmpty(); }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public class_1309 method_5642() { return null; }
    protected boolean method_5818(class_1297 passenger) { return passengers.isEmpty(); }
    public boolean method_5804(class_1297 entity) {
        if (entity == this || entity.passengers.contains(this) || !entity.method_5818(this)) return false;
        if (vehicle != null) method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }
    public void method_5848() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
    }
    public void method_5772() { for (class_1297 p : List.copyOf(passengers)) p.method_5848(); }
    public double method_5621() { return method_17682() * 0.75; }
    public double method_5678() { return 0.0; }
    protected void method_5865(class_1297 passenger, class_4738 positionUpdater) {
        positionUpdater.accept(passenger, method_23317(), method_23318() + method_5621() + passenger.method_5678(), method_23321());
    }
    public class_243 method_24829(class_1309 passenger) { return new class_243(method_23317(), method_5829().field_1325, method_23321()); }

    // --- tracking by players, sounds, drops
    public void method_5742(class_3222 player) {}
    public void method_5837(class_3222 player) {}
    public class_3419 method_5634() { return class_3419.field_15254; }
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && world != null) world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
    }
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0.0F); }
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, method_23317(), method_23318() + yOffset, method_23321(), stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }
    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); }
    public boolean method_5874(class_3218 world, class_1309 other) { return true; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    /** A player touches this entity (items are picked up here); nothing happens for a plain entity. */
    public void method_5694(class_1657 player) {}

    /** The entity with that UUID in a server world, or null. */
    protected static class_1297 byUuid(class_1937 world, java.util.UUID id) { return id != null && world instanceof class_3218 server ? server.method_14190(id) : null; }

    /** Damage on a plain entity: refused when invulnerable, otherwise nothing happens. */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    // --- ticking
    public void method_5773() { method_5670(); }
    public void method_5670() {
        field_5982 = yaw; field_6004 = pitch;
        field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350;
        // Fire only counts down; Minecraft also deals fire damage every 20 ticks and puts the fire
        // out in water.
        if (fireTicks > 0) fireTicks--;
        field_27857 = world != null && world.method_8320(method_24515()).method_27852(class_2246.field_27879);
        field_6012++;
    }

    // --- NBT
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", doubles(pos.field_1352, pos.field_1351, pos.field_1350));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(new class_2514((byte) 5, yaw));
        rotation.add(new class_2514((byte) 5, pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10575("Fire", (short) fireTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10569("TicksFrozen", frozenTicks);
        nbt.method_25927("UUID", uuid);
        // Written as the name's plain string; Minecraft stores CustomName as serialized JSON text,
        // so the formats do not match.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
            nbt.method_10566("Tags", tags);
        }
        // Passengers are not written; Minecraft saves them in a Passengers list inside this
        // compound.
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_2499 p = nbt.method_10554("Pos", 6);
        if (p.size() == 3) method_5814(num(p, 0), num(p, 1), num(p, 2));
        class_2499 m = nbt.method_10554("Motion", 6);
        if (m.size() == 3) velocity = new class_243(num(m, 0), num(m, 1), num(m, 2));
        class_2499 r = nbt.method_10554("Rotation", 5);
        if (r.size() == 2) { yaw = (float) num(r, 0); pitch = (float) num(r, 1); field_5982 = yaw; field_6004 = pitch; }
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10568("Fire");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        frozenTicks = nbt.method_10550("TicksFrozen");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        // Read back as literal text from the plain string, matching how this stub writes it, not
        // Minecraft's JSON.
        customName = nbt.method_10573("CustomName", 8) ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent");
        noGravity = nbt.method_10577("NoGravity");
        commandTags.clear();
        class_2499 tags = nbt.method_10554("Tags", 8);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.method_10608(i));
        method_5749(nbt);
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(new class_2514((byte) 6, v));
        return list;
    }

    private static double num(class_2499 list, int i) { return list.get(i) instanceof class_2514 n ? n.method_10702().doubleValue() : 0.0; }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + method_5476().getString() + "', x=" + pos.field_1352 + ", y=" + pos.field_1351 + ", z=" + pos.field_1350 + "]";
    }
}
