// Stand-in for DataFixerUpper serialization (com.mojang.serialization.Codec, decodes values through DynamicOps).
package com.mojang.serialization;

@FunctionalInterface
public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
