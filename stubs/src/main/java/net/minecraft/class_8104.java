// Stand-in for Minecraft 1.20.1 (intermediary class_8104, a display brightness override: block and sky light 0..15).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public record class_8104(int block, int sky) {
    public static final Codec<class_8104> field_42263 = new Codec<>() {
        @Override
        public <T> DataResult<class_8104> parse(DynamicOps<T> ops, T input) {
            if (input == null) return DataResult.error("No brightness");
            return light(ops, input, "block").flatMap(block -> light(ops, input, "sky").map(sky -> new class_8104(block, sky)));
        }
    };

    private static <T> DataResult<Integer> light(DynamicOps<T> ops, T input, String key) {
        return ops.get(input, key).flatMap(ops::getNumberValue).flatMap(n -> n.intValue() >= 0 && n.intValue() <= 15
                ? DataResult.success(n.intValue()) : DataResult.error(key + " light " + n + " outside 0..15"));
    }
}
