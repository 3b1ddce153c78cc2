// Stand-in for Fabric API api-lookup v1 (BlockApiLookup: providers per block entity type, found by position).
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

public final class BlockApiLookup<A, C> {
    private final Map<class_2591<?>, BiFunction<class_2586, C, A>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, A> provider, class_2591<T> blockEntityType) {
        // A second provider for the same type replaces the first here, while Fabric API keeps the
        // first and logs a warning.
        providers.put(blockEntityType, (be, context) -> provider.apply((T) be, context));
    }

    public A find(class_1937 world, class_2338 pos, C context) {
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity == null ? null : find(blockEntity, context);
    }

    public A find(class_2586 blockEntity, C context) {
        BiFunction<class_2586, C, A> provider = providers.get(blockEntity.method_11017());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
