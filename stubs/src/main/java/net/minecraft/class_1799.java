// Stand-in for Minecraft 1.20.1 (intermediary class_1799, an item stack: item, count and NBT).
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;
    private class_2561 customName;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(nbt.method_10558("id")));
        class_1799 stack = new class_1799(item, nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) stack.nbt = nbt.method_10562("tag").method_10553();
        return stack;
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        nbt.method_10567("Count", (byte) count);
        if (this.nbt != null) nbt.method_10566("tag", this.nbt.method_10553());
        return nbt;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isInTag(tag, method_7909()); }
    public int method_7947() { return method_7960() ? 0 : count; }
    /**
     * Unlike Minecraft, which sets the count on any stack, this stub leaves the shared empty stack
     * unchanged.
     */
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7933(-amount); }
    public int method_7914() { return method_7909().method_7882(); }
    public boolean method_7946() { return method_7914() > 1 && (!method_7963() || !method_7986()); }
    public boolean method_19267() { return method_7909().method_19263(); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        copy.customName = customName;
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, count);
        class_1799 split = method_7972();
        split.method_7939(taken);
        method_7934(taken);
        return split;
    }

    /** Same item and same NBT: the two can stack. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.nbt, b.nbt);
    }

    /** Same item, count and NBT. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() && b.method_7960()) return true;
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    public boolean method_7985() { return nbt != null && !nbt.method_33133(); }
    public class_2487 method_7969() { return nbt; }
    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    // ---- damage ----
    public boolean method_7963() { return !method_7960() && method_7909().method_7846() && (nbt == null || !nbt.method_10577("Unbreakable")); }
    public boolean method_7986() { return method_7963() && method_7919() > 0; }
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }
    public int method_7936() { return method_7909().method_7841(); }

    /** Adds damage (each point may be saved by unbreaking); true when the stack reached its maximum damage. */
    public boolean method_7970(int amount, class_5819 random, class_3222 player) {
        if (!method_7963() || amount <= 0) return false;
        int unbreaking = class_1890.method_8225(class_1893.field_9119, this);
        int applied = 0;
        // Each point is saved with chance level in level+1 for every item, whereas Minecraft gives
        // armor a lower saving chance; the player argument is unused, so no durability criterion
        // fires as it does in Minecraft.
        for (int i = 0; i < amount; i++) if (unbreaking <= 0 || random == null || random.method_43048(unbreaking + 1) == 0) applied++;
        if (applied <= 0) return false;
        int damage = method_7919() + applied;
        method_7974(damage);
        return damage >= method_7936();
    }

    /** Damages the stack; when it breaks, the callback runs and the stack shrinks by one. Creative players take no damage. */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        // Unlike Minecraft, this stub does not skip client worlds, allows a null entity and
        // records no broken-item statistic.
        if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        if (method_7970(amount, entity == null ? null : entity.method_6051(), entity instanceof class_3222 sp ? sp : null)) {
            if (breakCallback != null) breakCallback.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    // ---- enchantments and names ----
    public boolean method_7942() {
        // Minecraft checks only the Enchantments list; this stub also counts stored enchantments.
        return nbt != null && (!nbt.method_10554("Enchantments", 10).isEmpty() || !nbt.method_10554("StoredEnchantments", 10).isEmpty());
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2499 list = method_7948().method_10554("Enchantments", 10);
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(enchantment)));
        entry.method_10575("lvl", (short) level);
        list.add(entry);
        method_7948().method_10566("Enchantments", list);
    }

    public class_1799 method_7977(class_2561 name) {
        this.customName = name;
        class_2487 display = method_7948().method_10562("display");
        // Minecraft writes the name as JSON text; this stub writes its plain string, so styling
        // survives only in the kept field.
        if (name == null) display.method_10551("Name");
        else display.method_10582("Name", name.getString());
        method_7948().method_10566("display", display);
        return this;
    }

    public boolean method_7938() { return nbt != null && nbt.method_10562("display").method_10545("Name"); }

    public class_2561 method_7964() {
        if (customName != null) return customName;
        if (method_7938()) return class_2561.method_43470(nbt.method_10562("display").method_10558("Name"));
        return method_7909().method_7864(this);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
