// Stand-in for DataFixerUpper serialization (com.mojang.serialization.DynamicOps, reads a tree format such as NBT).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    /** The elements of a list-like value. */
    DataResult<Stream<T>> getStream(T input);

    /** The key/value entries of a map-like value. */
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(entries -> entries
            .filter(e -> getStringValue(e.getFirst()).result().map(key::equals).orElse(false))
            .findFirst()
            .map(e -> DataResult.success(e.getSecond()))
            .orElseGet(() -> DataResult.error("No key " + key + " in " + input)));
    }
}
