// Stand-in for Minecraft 1.20.1 (intermediary class_2477, the language: translation key -> text).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public abstract class class_2477 {
    /** Numeric format specifiers become %s, since arguments are passed on as strings. */
    private static final Pattern TOKEN = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static volatile class_2477 instance = create();

    /**
     * The default language: every loaded mod's (minecraft's first) assets/<id>/lang/en_us.json on
     * the class path, as Fabric API's resource loader adds the mods' ones on a dedicated server.
     */
    private static class_2477 create() {
        Map<String, String> entries = new HashMap<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            try (InputStream in = class_2477.class.getResourceAsStream("/assets/" + mod.getMetadata().getId() + "/lang/en_us.json")) {
                if (in != null) method_29425(in, entries::put);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Map<String, String> map = Map.copyOf(entries);
        return new class_2477() {
            @Override public String method_4679(String key, String fallback) { return map.getOrDefault(key, fallback); }
            @Override public boolean method_4678(String key) { return map.containsKey(key); }
            @Override public boolean method_29428() { return false; }
            @Override public class_5481 method_30934(class_5348 text) { String s = text.getString(); return () -> s; }
        };
    }

    /** Reads a flat JSON object of translations and hands each entry to the consumer. */
    public static void method_29425(InputStream in, BiConsumer<String, String> entries) {
        var object = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            entries.accept(entry.getKey(), TOKEN.matcher(entry.getValue().getAsString()).replaceAll("%$1s"));
        }
    }

    public static class_2477 method_10517() { return instance; }

    public static void method_29427(class_2477 language) { instance = language; }

    public String method_48307(String key) { return method_4679(key, key); }

    public abstract String method_4679(String key, String fallback);

    public abstract boolean method_4678(String key);

    public abstract boolean method_29428();

    public abstract class_5481 method_30934(class_5348 text);
}
