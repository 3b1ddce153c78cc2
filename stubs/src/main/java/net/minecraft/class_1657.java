// Stand-in for Minecraft 1.20.1 (intermediary class_1657, a player).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final List<class_2561> messages = new ArrayList<>();
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    public final class_1703 field_7498;
    public class_1703 field_7512;
    protected int field_7535;
    private int syncId;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        if (profile != null && profile.getId() != null) method_5826(profile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        this.field_7498 = new InventoryMenu();
        this.field_7512 = field_7498;
    }

    /** The player's own inventory screen handler (always open underneath other screens). */
    private static final class InventoryMenu extends class_1703 {
        InventoryMenu() { super(null, 0); }
        /**
         * Quick-moving a slot moves nothing here, unlike Minecraft's player inventory handler,
         * which shifts the stack to another section.
         */
        @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
        @Override public boolean method_7597(class_1657 player) { return true; }
    }

    public abstract boolean method_7325();
    public abstract boolean method_7337();
    public boolean method_7340() { return false; }

    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    @Override public class_2561 method_5476() { return method_16914() ? method_5797() : method_5477(); }
    @Override public String method_5820() { return profile.getName(); }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hunger; }
    public class_1796 method_7357() { return cooldowns; }
    public class_269 method_7327() { return method_37908() instanceof class_3218 w ? w.method_14170() : null; }

    @Override public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.method_5927());
        };
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.method_5927(), stack);
        }
    }

    /** Shows a message (in chat, or above the hotbar when overlay); kept so it can be read back. */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public List<class_2561> receivedMessages() { return messages; }

    @Override public class_1799 method_18866(class_1937 world, class_1799 stack) {
        hunger.method_7579(stack.method_7909(), stack);
        return super.method_18866(world, stack);
    }

    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Movement, then the entities the player touches (dropped items are picked up). */
    @Override public void method_6007() {
        super.method_6007();
        if (method_37908() == null || method_37908().field_9236 || method_6032() <= 0.0F || method_7325()) return;
        for (class_1297 e : method_37908().method_8335(this, method_5829().method_1009(1.0, 0.5, 1.0))) if (!e.method_31481()) e.method_5694(this);
    }

    /** Drops a stack in front of the player as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908() == null) return null;
        // The item gets no throw velocity here, unlike Minecraft, which sends it forward along the
        // player's facing.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(method_5667());
        method_37908().method_8649(item);
        return item;
    }

    /** Opens the screen handler the factory makes; empty when it makes none. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        return OptionalInt.of(syncId);
    }
    public void method_7346() { field_7512 = field_7498; }

    /** The player uses an entity: the entity's own interaction first, then the held item's use on a living entity. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        class_1799 stack = method_5998(hand);
        class_1799 copy = stack.method_7972();
        class_1269 result = entity.method_5688(this, hand);
        if (result.method_23665()) {
            if (method_31549().field_7477 && stack == method_5998(hand) && stack.method_7947() < copy.method_7947()) stack.method_7939(copy.method_7947());
            return result;
        }
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (method_31549().field_7477) stack = copy;
            class_1269 used = stack.method_7909().method_7847(stack, this, living, hand);
            if (used.method_23665()) {
                if (stack.method_7960() && !method_31549().field_7477) method_6122(hand, class_1799.field_8037);
                return used;
            }
        }
        return class_1269.field_5811;
    }

    /** How far the attack has recharged (0..1), from the attack speed attribute. */
    public float method_7261(float baseTime) {
        float perTick = (float) (1.0 / method_26825(class_5134.field_23723) * 20.0);
        return Math.max(0.0F, Math.min(1.0F, (field_7535 + baseTime) / perTick));
    }
    public void method_7350() { field_7535 = 0; }

    /** A melee attack with the held item: damage scaled by the recharge, then the item's post-hit.. */
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        float damage = (float) method_26825(class_5134.field_23721);
        float charge = method_7261(0.5F);
        // Unlike Minecraft's player attack, there are no critical hits, sweeps, knockback or
        // enchantment bonus. Only the attribute damage, times 0.2 + 0.8 × charge², is dealt. For
        // example, charge 0.5 gives 0.2 + 0.8 × 0.25 = 0.4 of it.
        damage *= 0.2F + charge * charge * 0.8F;
        method_7350();
        if (damage <= 0.0F) return;
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit) {
            method_6114(target);
            class_1799 held = method_6047();
            if (!held.method_7960() && target instanceof class_1309 living) {
                held.method_7909().method_7873(held, living, this);
                if (held.method_7960()) method_6122(class_1268.field_5808, class_1799.field_8037);
            }
        }
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_31549().field_7478 && !source.method_49708(class_8111.OUT_OF_WORLD)) return false;
        return super.method_5643(source, amount);
    }

    @Override public void method_5773() {
        field_7535++;
        cooldowns.method_7903();
        super.method_5773();
    }

    /**
     * Unlike Minecraft's player, hunger, experience and score are not saved here.
     */
    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        abilities.method_7251(nbt);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_5826(profile.getId());
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        abilities.method_7249(nbt);
    }
}
