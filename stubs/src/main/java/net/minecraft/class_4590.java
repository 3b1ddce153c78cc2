// Stand-in for Minecraft 1.20.1 (intermediary class_4590, an affine transformation as display entities store it).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public record class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
    /** Reads the decomposed form: translation, left_rotation, scale, right_rotation (quaternions as four floats). */
    public static final Codec<class_4590> field_42533 = new Codec<>() {
        @Override
        public <T> DataResult<class_4590> parse(DynamicOps<T> ops, T input) {
            if (input == null) return DataResult.error("No transformation");
            // Rotations must be four-number quaternions here; Minecraft's codec also accepts an
            // object giving an angle and an axis.
            return floats(ops, input, "translation", 3).flatMap(t -> floats(ops, input, "left_rotation", 4)
                    .flatMap(l -> floats(ops, input, "scale", 3).flatMap(s -> floats(ops, input, "right_rotation", 4)
                            .map(r -> new class_4590(new Vector3f(t.get(0), t.get(1), t.get(2)), new Quaternionf(l.get(0), l.get(1), l.get(2), l.get(3)),
                                    new Vector3f(s.get(0), s.get(1), s.get(2)), new Quaternionf(r.get(0), r.get(1), r.get(2), r.get(3)))))));
        }
    };

    private static <T> DataResult<List<Float>> floats(DynamicOps<T> ops, T input, String key, int size) {
        return ops.get(input, key).flatMap(ops::getStream).flatMap(stream -> {
            List<DataResult<Number>> values = stream.map(ops::getNumberValue).toList();
            if (values.size() != size) return DataResult.error(key + ": expected " + size + " numbers, got " + values.size());
            for (DataResult<Number> v : values) if (v.isError()) return DataResult.error(key + ": not a number");
            return DataResult.success(values.stream().map(v -> v.result().orElseThrow().floatValue()).toList());
        });
    }
}
