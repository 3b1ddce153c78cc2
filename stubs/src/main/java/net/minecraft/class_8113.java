// Stand-in for Minecraft 1.20.1 (intermediary class_8113, a display entity; its billboard mode).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Arrays;

public abstract class class_8113 {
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
