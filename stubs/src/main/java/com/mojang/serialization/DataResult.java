// Stand-in for DataFixerUpper serialization (com.mojang.serialization.DataResult, a value or an error).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    public static final class PartialResult<R> {
        private final String message;

        private PartialResult(String message) { this.message = message; }

        public String message() { return message; }

        @Override public String toString() { return "DynamicException[" + message + "]"; }
    }

    private final R value;
    private final String error;

    private DataResult(R value, String error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return error == null ? Optional.empty() : Optional.of(new PartialResult<>(error)); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return error == null ? success(f.apply(value)) : new DataResult<>(null, error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) {
        return error == null ? f.apply(value) : new DataResult<>(null, error);
    }

    /**
     * allowPartial is ignored because this stub keeps no partial value, while DataFixerUpper
     * returns that value when one exists and allowPartial is true.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return value;
        onError.accept(error);
        throw new RuntimeException(error);
    }

    public R result(R fallback) { return error == null ? value : fallback; }

    @Override public String toString() {
        return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error + "']";
    }
}
