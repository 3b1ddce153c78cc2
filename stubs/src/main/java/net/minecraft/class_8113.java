// Stand-in for Minecraft 1.20.1 (intermediary class_8113, a display entity; its billboard mode).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Arrays;

public abstract class class_8113 extends class_1297 {
    private class_8114 billboard = class_8114.field_42406;

    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); field_5960 = true; }

    public class_8114 billboard() { return billboard; }
    public void setBillboard(class_8114 mode) { billboard = mode; }

    /**
     * No tracked data is registered here and the billboard lives in a plain field, while the
     * game's display entity syncs billboard, transformation and brightness through tracked data.
     */
    @Override protected void method_5693() {}
    @Override protected void method_5652(class_2487 nbt) { nbt.method_10582("billboard", billboard.toString()); }
    /**
     * Only the billboard is read in this stub; the game also reads transformation, brightness,
     * view range, shadow and glow color.
     */
    @Override protected void method_5749(class_2487 nbt) {
        if (!nbt.method_10545("billboard")) return;
        for (class_8114 m : class_8114.values()) if (m.toString().equals(nbt.method_10558("billboard"))) billboard = m;
    }

    /** A text display: shows a text (kept as its JSON string). */
    public static class class_8123 extends class_8113 {
        private String text = "{\"text\":\"\"}";

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public String text() { return text; }
        public void setText(String json) { text = json; }

        @Override protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10582("text", text); }
        @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); if (nbt.method_10545("text")) text = nbt.method_10558("text"); }
    }

    public enum class_8114 {
        field_42406("fixed"), field_42407("vertical"), field_42408("horizontal"), field_42409("center");

        /** Reads a billboard mode from its name. */
        public static final Codec<class_8114> field_42410 = new Codec<>() {
            @Override
            public <T> DataResult<class_8114> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
                if (input == null) return DataResult.error("No billboard");
                return ops.getStringValue(input).flatMap(name -> Arrays.stream(values()).filter(m -> m.name.equals(name)).findFirst()
                        .map(DataResult::success).orElseGet(() -> DataResult.error("Unknown billboard mode: " + name)));
            }
        };

        private final String name;

        class_8114(String name) {
            this.name = name;
        }

        @Override public String toString() { return name; }
    }
}
