// Stand-in for Minecraft 1.20.1 (intermediary class_2509, DynamicOps over NBT elements).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 n ? DataResult.success(n.method_10702()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 list) return DataResult.success(list.stream());
        if (input instanceof class_2513 array) {
            // Byte arrays come out as int elements here, whereas Minecraft's NbtOps streams a byte
            // array as byte elements.
            return DataResult.success(java.util.Arrays.stream(array.values).mapToObj(v -> (class_2520) new class_2514(array.method_10711() == 12 ? (byte) 4 : (byte) 3, array.method_10711() == 12 ? (Number) v : (Number) (int) v)));
        }
        return DataResult.error("Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 compound)) return DataResult.error("Not a map: " + input);
        return DataResult.success(compound.method_10541().stream().map(k -> Pair.of((class_2520) class_2519.method_23256(k), compound.method_10580(k))));
    }
}
