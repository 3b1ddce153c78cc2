// Stand-in for Minecraft 1.20.1 (intermediary class_60, the loot manager: loot tables by id, read from data/<ns>/loot_tables).
package net.minecraft;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_60 {
    private final Map<class_2960, class_52> tables = new HashMap<>();

    public class_52 getLootTable(class_2960 id) { return tables.getOrDefault(id, class_52.field_948); }

    public Set<class_2960> getIds() { return tables.keySet(); }

    public void put(class_2960 id, class_52 table) { tables.put(id, table); }

    /** Loads all loot tables of the resource manager (the server start calls this). */
    public void reload(class_3300 manager) { apply(class_1863.readJson(manager, "loot_tables")); }

    /** Replaces all tables by the given JSON files; ids are the file paths below loot_tables without ".json". */
    public void apply(Map<class_2960, JsonElement> files) {
        tables.clear();
        files.forEach((id, json) -> {
            try {
                tables.put(id, class_52.fromJson(json.getAsJsonObject()));
            } catch (RuntimeException e) {
                System.err.println("Couldn't parse loot table " + id + ": " + e);
            }
        });
    }
}
