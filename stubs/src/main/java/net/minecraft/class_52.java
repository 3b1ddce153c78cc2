// Stand-in for Minecraft 1.20.1 (intermediary class_52, a loot table: pools of weighted entries and loot functions, read from JSON).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of(), List.of());
    private final List<Pool> pools;
    private final List<class_117> functions;

    public class_52(List<Pool> pools, List<class_117> functions) { this.pools = pools; this.functions = functions; }

    public ObjectArrayList<class_1799> method_51878(class_8567 parameters) {
        class_3218 world = parameters.method_51863();
        class_47 context = new class_47(parameters, world != null ? world.method_8409() : class_5819.method_43047());
        ObjectArrayList<class_1799> out = new ObjectArrayList<>();
        generate(context, out::add);
        return out;
    }

    public void generate(class_47 context, Consumer<class_1799> sink) {
        Consumer<class_1799> split = stack -> {
            for (class_117 f : functions) stack = f.apply(stack, context);
            while (!stack.method_7960()) {
                int n = Math.min(stack.method_7947(), Math.max(1, stack.method_7914()));
                class_1799 part = stack.method_7972();
                part.method_7939(n);
                stack.method_7939(stack.method_7947() - n);
                sink.accept(part);
            }
        };
        for (Pool pool : pools) pool.generate(context, split);
    }

    /** One pool: rolls times, a weighted pick among entries whose conditions pass. */
    public record Pool(List<class_5341> conditions, NumberProvider rolls, List<Entry> entries, List<class_117> functions) {
        void generate(class_47 context, Consumer<class_1799> sink) {
            for (class_5341 c : conditions) if (!c.test(context)) return;
            // Rolls come from rounding the provider's float, so a uniform roll from 1 to 3 gives 1
            // and 3 a quarter of the time each and 2 half the time; Minecraft picks a whole number
            // evenly in that range. Bonus rolls times luck and the entries' quality are not read
            // here either.
            int count = Math.round(rolls.get(context));
            for (int r = 0; r < count; r++) {
                List<Entry> passing = new ArrayList<>();
                int total = 0;
                for (Entry e : entries) if (e.test(context)) { passing.add(e); total += e.weight(); }
                if (passing.isEmpty() || total <= 0) continue;
                int pick = context.method_294().method_43048(total);
                for (Entry e : passing) {
                    pick -= e.weight();
                    if (pick < 0) {
                        e.generate(context, stack -> {
                            for (class_117 f : functions) stack = f.apply(stack, context);
                            sink.accept(stack);
                        });
                        break;
                    }
                }
            }
        }
    }

    /** An entry: an item, another table or nothing, with its own conditions and functions. */
    public record Entry(String type, class_2960 name, int weight, List<class_5341> conditions, List<class_117> functions, List<Entry> children) {
        boolean test(class_47 context) {
            for (class_5341 c : conditions) if (!c.test(context)) return false;
            return true;
        }
        void generate(class_47 context, Consumer<class_1799> sink) {
            switch (type) {
                case "item" -> {
                    class_1799 stack = new class_1799(class_7923.field_41178.method_10223(name));
                    for (class_117 f : functions) stack = f.apply(stack, context);
                    if (!stack.method_7960()) sink.accept(stack);
                }
                case "alternatives" -> {
                    for (Entry child : children) if (child.test(context)) { child.generate(context, sink); break; }
                }
                case "group" -> { for (Entry child : children) if (child.test(context)) child.generate(context, sink); }
                case "sequence" -> {
                    for (Entry child : children) { if (!child.test(context)) break; child.generate(context, sink); }
                }
                case "loot_table" -> {
                    class_3218 world = context.method_299();
                    if (world != null) world.method_8503().method_3857().getLootTable(name).generate(context, stack -> {
                        for (class_117 f : functions) stack = f.apply(stack, context);
                        sink.accept(stack);
                    });
                }
                default -> { }
            }
        }
    }

    public interface NumberProvider { float get(class_47 context); }

    /** A condition read from JSON, keeping its JSON so it can be written back. */
    public record JsonCondition(JsonObject json, class_5341 test) implements class_5341 {
        @Override public boolean test(class_47 context) { return test.test(context); }
    }

    // ---- JSON reading ----

    private static final JsonDeserializationContext CONTEXT = new JsonDeserializationContext() {
        @Override public <T> T deserialize(JsonElement json, Type typeOfT) { return new com.google.gson.Gson().fromJson(json, typeOfT); }
    };

    private static String path(String id) { int i = id.indexOf(':'); return i < 0 ? id : id.substring(i + 1); }

    public static class_52 fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement e : json.getAsJsonArray("pools")) {
            JsonObject p = e.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            if (p.has("entries")) for (JsonElement ee : p.getAsJsonArray("entries")) entries.add(entry(ee.getAsJsonObject()));
            // A pool without rolls rolls once here; Minecraft rejects a pool that lacks rolls.
            pools.add(new Pool(conditions(p), p.has("rolls") ? number(p.get("rolls")) : c -> 1, entries, functions(p)));
        }
        return new class_52(pools, functions(json));
    }

    static Entry entry(JsonObject o) {
        String type = path(o.has("type") ? o.get("type").getAsString() : "minecraft:item");
        class_2960 name = o.has("name") ? new class_2960(o.get("name").getAsString()) : null;
        int weight = o.has("weight") ? o.get("weight").getAsInt() : 1;
        List<Entry> children = new ArrayList<>();
        if (o.has("children")) for (JsonElement c : o.getAsJsonArray("children")) children.add(entry(c.getAsJsonObject()));
        return new Entry(type, name, weight, conditions(o), functions(o), children);
    }

    /** A match_tool predicate: listed items and minimum enchantment levels on the tool parameter. */
    private static boolean matchTool(JsonObject predicate, class_1799 tool) {
        // Only listed items and minimum enchantment levels are tested; a tag, count, durability,
        // nbt or level maximum in the predicate is ignored, though Minecraft's item predicate
        // checks them.
        if (predicate == null) return true;
        if (tool == null) return false;
        if (predicate.has("items")) {
            boolean any = false;
            for (JsonElement e : predicate.getAsJsonArray("items")) any |= tool.method_31574(class_7923.field_41178.method_10223(new class_2960(e.getAsString())));
            if (!any) return false;
        }
        if (predicate.has("enchantments")) for (JsonElement e : predicate.getAsJsonArray("enchantments")) {
            JsonObject en = e.getAsJsonObject();
            class_1887 enchantment = class_7923.field_41176.method_10223(new class_2960(en.get("enchantment").getAsString()));
            int level = enchantment == null ? 0 : class_1890.method_8225(enchantment, tool);
            int min = 1;
            if (en.has("levels")) min = en.get("levels").isJsonPrimitive() ? en.get("levels").getAsInt() : en.getAsJsonObject("levels").has("min") ? en.getAsJsonObject("levels").get("min").getAsInt() : 1;
            if (level < min) return false;
        }
        return true;
    }

    static List<class_5341> conditions(JsonObject owner) {
        List<class_5341> out = new ArrayList<>();
        if (owner.has("conditions")) for (JsonElement e : owner.getAsJsonArray("conditions")) out.add(condition(e.getAsJsonObject()));
        return out;
    }

    static List<class_117> functions(JsonObject owner) {
        List<class_117> out = new ArrayList<>();
        if (owner.has("functions")) for (JsonElement e : owner.getAsJsonArray("functions")) {
            class_117 f = function(e.getAsJsonObject());
            if (f != null) out.add(f);
        }
        return out;
    }

    public static NumberProvider number(JsonElement e) {
        if (e.isJsonPrimitive()) { float v = e.getAsFloat(); return c -> v; }
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? path(o.get("type").getAsString()) : "uniform";
        switch (type) {
            case "constant" -> { float v = o.get("value").getAsFloat(); return c -> v; }
            case "binomial" -> {
                NumberProvider n = number(o.get("n")); NumberProvider p = number(o.get("p"));
                return c -> { int k = 0, max = Math.round(n.get(c)); float pp = p.get(c); for (int i = 0; i < max; i++) if (c.method_294().method_43057() < pp) k++; return k; };
            }
            default -> {
                NumberProvider min = number(o.get("min")); NumberProvider max = number(o.get("max"));
                return c -> { float a = min.get(c), b = max.get(c); return a + c.method_294().method_43057() * (b - a); };
            }
        }
    }

    private static int looting(class_47 context) {
        class_1297 killer = context.method_296(class_181.field_1230);
        return killer instanceof class_1309 living ? class_1890.method_8226(living) : 0;
    }

    public static class_5341 condition(JsonObject o) {
        String type = path(o.get("condition").getAsString());
        class_5341 test = switch (type) {
            case "killed_by_player" -> c -> c.method_300(class_181.field_1233);
            case "random_chance" -> { float chance = o.get("chance").getAsFloat(); yield c -> c.method_294().method_43057() < chance; }
            case "random_chance_with_looting" -> {
                float chance = o.get("chance").getAsFloat(), per = o.has("looting_multiplier") ? o.get("looting_multiplier").getAsFloat() : 0F;
                yield c -> c.method_294().method_43057() < chance + looting(c) * per;
            }
            case "entity_properties" -> {
                JsonObject pred = o.has("predicate") ? o.getAsJsonObject("predicate") : new JsonObject();
                String who = o.has("entity") ? o.get("entity").getAsString() : "this";
                class_169<class_1297> param = who.equals("killer") ? class_181.field_1230 : who.equals("direct_killer") ? class_181.field_1227 : class_181.field_1226;
                // Only is_on_fire, is_baby and an exact type id are checked; Minecraft's entity
                // predicate also tests type tags, location, effects, equipment and more.
                yield c -> {
                    class_1297 e = c.method_296(param);
                    if (e == null) return false;
                    JsonObject flags = pred.has("flags") ? pred.getAsJsonObject("flags") : new JsonObject();
                    if (flags.has("is_on_fire") && flags.get("is_on_fire").getAsBoolean() != e.method_5809()) return false;
                    if (flags.has("is_baby") && flags.get("is_baby").getAsBoolean() != (e instanceof class_1309 l && l.method_6109())) return false;
                    if (pred.has("type") && !String.valueOf(class_7923.field_41177.method_10221(e.method_5864())).equals(pred.get("type").getAsString())) return false;
                    return true;
                };
            }
            case "match_tool" -> { JsonObject pred = o.getAsJsonObject("predicate"); yield c -> matchTool(pred, c.method_296(class_181.field_1229)); }
            case "inverted" -> { class_5341 term = condition(o.getAsJsonObject("term")); yield c -> !term.test(c); }
            case "any_of", "alternative" -> {
                List<class_5341> terms = new ArrayList<>();
                for (JsonElement t : o.getAsJsonArray("terms")) terms.add(condition(t.getAsJsonObject()));
                yield c -> terms.stream().anyMatch(t -> t.test(c));
            }
            case "all_of" -> {
                List<class_5341> terms = new ArrayList<>();
                for (JsonElement t : o.getAsJsonArray("terms")) terms.add(condition(t.getAsJsonObject()));
                yield c -> terms.stream().allMatch(t -> t.test(c));
            }
            // Any other condition type, survives_explosion and table_bonus among them, passes
            // here; Minecraft tests each by its own rule and rejects an unknown type.
            default -> c -> true;
        };
        return new JsonCondition(o, test);
    }

    public static class_117 function(JsonObject o) {
        String id = o.get("function").getAsString();
        class_2960 key = new class_2960(id);
        class_5339 type = class_7923.field_41134.method_10223(key);
        if (type != null) return type.method_29318().method_517(o, CONTEXT);
        class_5341[] conds = conditions(o).toArray(new class_5341[0]);
        switch (path(id)) {
            case "set_count" -> {
                NumberProvider count = number(o.get("count"));
                boolean add = o.has("add") && o.get("add").getAsBoolean();
                return new Builtin(conds, (stack, c) -> { int n = Math.round(count.get(c)); stack.method_7939(Math.min(stack.method_7914(), add ? stack.method_7947() + n : n)); return stack; });
            }
            case "looting_enchant" -> {
                NumberProvider count = number(o.get("count"));
                int limit = o.has("limit") ? o.get("limit").getAsInt() : 0;
                return new Builtin(conds, (stack, c) -> {
                    int level = looting(c);
                    if (level == 0) return stack;
                    int n = stack.method_7947() + Math.round(level * count.get(c));
                    stack.method_7939(limit > 0 ? Math.min(limit, n) : n);
                    return stack;
                });
            }
            case "set_nbt" -> {
                String tag = o.get("tag").getAsString();
                return new Builtin(conds, (stack, c) -> {
                    // The tag is parsed each time the function runs, so a bad tag fails when loot
                    // is made; Minecraft parses it when the table is read.
                    try { stack.method_7948().method_10543(class_2522.method_10718(tag)); } catch (Exception e) { throw new JsonParseException("Bad set_nbt tag: " + e.getMessage()); }
                    return stack;
                });
            }
            case "furnace_smelt" -> {
                return new Builtin(conds, (stack, c) -> {
                    class_3218 world = c.method_299();
                    if (world == null || stack.method_7960()) return stack;
                    class_1277 input = new class_1277(stack.method_46651(1));
                    return world.method_8433().method_8132(class_3956.field_17546, input, world)
                        .map(r -> r.method_8110(world.method_30349()).method_46651(stack.method_7947()))
                        .filter(r -> !r.method_7960()).orElse(stack);
                });
            }
            case "apply_bonus" -> {
                class_1887 enchantment = class_7923.field_41176.method_10223(new class_2960(o.get("enchantment").getAsString()));
                return new Builtin(conds, (stack, c) -> {
                    class_1799 tool = c.method_296(class_181.field_1229);
                    int level = tool == null || enchantment == null ? 0 : class_1890.method_8225(enchantment, tool);
                    // Every apply_bonus uses the ore_drops formula whatever its formula field
                    // says: at level 3, nextInt(5) - 1 gives -1 to 3, floored at 0, so the count
                    // is multiplied by 1 (two chances in five) up to 4. Minecraft also has
                    // binomial_with_bonus_count and uniform_bonus_count.
                    if (level > 0) stack.method_7939(stack.method_7947() * (1 + Math.max(0, c.method_294().method_43048(level + 2) - 1)));
                    return stack;
                });
            }
            // A function type absent from the registry and not listed above yields null and is
            // dropped by functions, whereas Minecraft fails to read the table.
            default -> { return null; }
        }
    }

    private static final class Builtin extends class_120 {
        private final java.util.function.BiFunction<class_1799, class_47, class_1799> body;
        Builtin(class_5341[] conditions, java.util.function.BiFunction<class_1799, class_47, class_1799> body) { super(conditions); this.body = body; }
        @Override protected class_1799 method_522(class_1799 stack, class_47 context) { return body.apply(stack, context); }
        @Override public class_5339 method_29321() { return null; }
    }

    static JsonParseException error(String message) { return new JsonParseException(message); }
}
