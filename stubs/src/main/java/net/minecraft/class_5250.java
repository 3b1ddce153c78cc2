// Stand-in for Minecraft 1.20.1 (intermediary class_5250, a mutable text: literal or translatable, with siblings and formats).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formats = new ArrayList<>();

    class_5250(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** The translation key, or null for a literal text. */
    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    public List<class_2561> getSiblings() { return siblings; }
    public List<class_124> getFormats() { return formats; }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, fallback, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    public class_5250 method_27692(class_124 format) { formats.add(format); return this; }
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27693(String literal) { return method_10852(class_2561.method_43470(literal)); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        if (literal != null) {
            b.append(literal);
        } else {
            String pattern = class_2477.method_10517().method_4679(key, fallback != null ? fallback : key);
            Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
            try {
                // Minecraft parses only %s, %n$s and %% itself, while this uses String.format, so
                // other Java conversions are applied when their arguments fit.
                b.append(pattern.contains("%") ? String.format(pattern.replace("%s", "%s"), shown) : pattern);
            } catch (java.util.IllegalFormatException e) {
                b.append(pattern);
            }
        }
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    @Override public String toString() { return getString(); }
}
