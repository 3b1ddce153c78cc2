// Stand-in for Minecraft 1.20.1 (intermediary class_1937, a world: block states, chunks, rules).
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));

    public final boolean field_9236;
    protected final Map<class_2338, class_2680> blockStates = new HashMap<>();
    protected final Set<Long> loadedChunks = new HashSet<>();
    private final class_5321<class_1937> key;
    private final class_1928 gameRules;
    private final class_5819 random = class_5819.method_43047();

    protected class_1937(class_5321<class_1937> key, boolean client, class_1928 gameRules) {
        this.key = key;
        this.field_9236 = client;
        this.gameRules = gameRules;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public class_1928 method_8450() { return gameRules; }
    public class_5819 method_8409() { return random; }
    public abstract class_1863 method_8433();

    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets a block state; the flags (block updates, client sync) have nothing to drive here. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        class_2680 old = state.method_26215() ? blockStates.remove(pos.method_10062()) : blockStates.put(pos.method_10062(), state);
        return !state.equals(old == null ? class_2246.field_10124.method_9564() : old);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return loadedChunks.contains(class_1923.method_8331(chunkX, chunkZ));
    }

    /** Loads the chunk (nothing is generated: unset blocks are air). */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        loadedChunks.add(class_1923.method_8331(chunkX, chunkZ));
        return new class_2818(this, new class_1923(chunkX, chunkZ));
    }
}
