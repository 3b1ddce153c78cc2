// Stand-in for Minecraft 1.20.1 (intermediary class_2991, the server's data pack functions: data/<ns>/functions/*.mcfunction).
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2991 {
    private final Map<class_2960, class_2158> functions = new LinkedHashMap<>();

    public Optional<class_2158> method_12905(class_2960 id) { return Optional.ofNullable(functions.get(id)); }

    /** Loads every function: one command per non-empty line that is not a # comment. */
    public void reload(class_3300 manager) {
        functions.clear();
        String prefix = "functions/", suffix = ".mcfunction";
        for (Map.Entry<class_2960, class_3298> e : manager.method_14488("functions", id -> id.method_12832().endsWith(suffix)).entrySet()) {
            String path = e.getKey().method_12832();
            class_2960 id = new class_2960(e.getKey().method_12836(), path.substring(prefix.length(), path.length() - suffix.length()));
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = e.getValue().method_43039()) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
                }
            } catch (IOException ex) {
                System.err.println("Failed to load function " + id + ": " + ex);
                continue;
            }
            functions.put(id, new class_2158(id, lines));
        }
    }

    /** Runs a function's lines as commands of the source; the number of lines that succeeded. */
    public int method_12904(class_2158 function, class_2168 source) {
        int ok = 0;
        for (String line : function.lines()) if (source.method_9211().method_3734().method_44252(source, line) > 0) ok++;
        return ok;
    }
}
