// Stand-in for Minecraft 1.20.1 (intermediary class_2522, the string NBT (SNBT) reader).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String text;
    private int pos;

    private class_2522(String text) {
        this.text = text;
    }

    public static class_2487 method_10718(String text) throws CommandSyntaxException {
        class_2522 reader = new class_2522(text);
        class_2520 value = reader.value();
        reader.skip();
        if (!(value instanceof class_2487 compound) || reader.pos < text.length()) throw reader.error("Expected a single compound");
        return compound;
    }

    /** Reads one compound at the command reader's cursor and moves the cursor past it (the NBT command argument). */
    public static class_2487 readCompound(com.mojang.brigadier.StringReader in) throws CommandSyntaxException {
        class_2522 reader = new class_2522(in.getString());
        reader.pos = in.getCursor();
        if (!reader.peek('{')) throw reader.error("Expected '{'");
        class_2487 compound = (class_2487) reader.value();
        in.setCursor(reader.pos);
        return compound;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + text);
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private boolean peek(char c) {
        skip();
        return pos < text.length() && text.charAt(pos) == c;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!peek(c)) throw error("Expected '" + c + "'");
        pos++;
    }

    private String string() throws CommandSyntaxException {
        skip();
        if (pos >= text.length()) throw error("Expected value");
        char q = text.charAt(pos);
        StringBuilder b = new StringBuilder();
        if (q == '"' || q == '\'') {
            pos++;
            while (pos < text.length() && text.charAt(pos) != q) {
                char c = text.charAt(pos++);
                // Any character may follow a backslash here; Minecraft accepts only an escaped
                // quote or backslash and throws otherwise.
                if (c == '\\' && pos < text.length()) c = text.charAt(pos++);
                b.append(c);
            }
            expect(q);
            return b.toString();
        }
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) b.append(text.charAt(pos++));
        if (b.length() == 0) throw error("Expected value");
        return b.toString();
    }

    private class_2520 value() throws CommandSyntaxException {
        if (peek('{')) {
            pos++;
            class_2487 compound = new class_2487();
            while (!peek('}')) {
                String key = string();
                expect(':');
                compound.method_10566(key, value());
                if (!peek(',')) break;
                pos++;
            }
            expect('}');
            return compound;
        }
        if (peek('[')) {
            pos++;
            if (pos + 1 < text.length() && text.charAt(pos + 1) == ';' && "BIL".indexOf(text.charAt(pos)) >= 0) {
                char kind = text.charAt(pos);
                pos += 2;
                List<Long> values = new ArrayList<>();
                while (!peek(']')) {
                    // Any number goes into any array kind here; Minecraft rejects, for instance,
                    // an int in a byte array.
                    values.add(((class_2514) scalar(string())).method_10702().longValue());
                    if (!peek(',')) break;
                    pos++;
                }
                expect(']');
                return new class_2513((byte) (kind == 'B' ? 7 : kind == 'I' ? 11 : 12), values.stream().mapToLong(Long::longValue).toArray());
            }
            class_2499 list = new class_2499();
            while (!peek(']')) {
                // Mixed element types are accepted here; Minecraft refuses a list whose elements
                // differ in type.
                list.add(value());
                if (!peek(',')) break;
                pos++;
            }
            expect(']');
            return list;
        }
        skip();
        boolean quoted = pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'');
        String raw = string();
        return quoted ? class_2519.method_23256(raw) : scalar(raw);
    }

    private static class_2520 scalar(String raw) {
        try {
            char last = Character.toLowerCase(raw.charAt(raw.length() - 1));
            String body = raw.substring(0, raw.length() - 1);
            switch (last) {
                case 'b': return new class_2514((byte) 1, Byte.parseByte(body));
                case 's': return new class_2514((byte) 2, Short.parseShort(body));
                case 'l': return new class_2514((byte) 4, Long.parseLong(body));
                case 'f': return new class_2514((byte) 5, Float.parseFloat(body));
                case 'd': return new class_2514((byte) 6, Double.parseDouble(body));
                default: break;
            }
            if (raw.matches("[-+]?\\d+")) return new class_2514((byte) 3, Integer.parseInt(raw));
            // An exponent without a dot, such as 1e5, becomes a double here; Minecraft needs a dot
            // for an unsuffixed double.
            if (raw.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return new class_2514((byte) 6, Double.parseDouble(raw));
        } catch (NumberFormatException ignored) {
            // Not a number: kept as a string below.
        }
        if (raw.equals("true") || raw.equals("false")) return new class_2514((byte) 1, (byte) (raw.equals("true") ? 1 : 0));
        return class_2519.method_23256(raw);
    }
}
