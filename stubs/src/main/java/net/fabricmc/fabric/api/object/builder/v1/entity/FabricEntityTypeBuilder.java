// Stand-in for Fabric API (net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder, a builder of entity types).
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 spawnGroup;
    private final class_1299.class_4049<T> factory;
    private class_4048 dimensions = class_4048.method_18385(-1.0F, -1.0F);
    private int trackRangeChunks = 5;
    private int trackedUpdateRate = 3;

    protected FabricEntityTypeBuilder(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        this.spawnGroup = spawnGroup;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup) { return new FabricEntityTypeBuilder<>(spawnGroup, (type, world) -> null); }
    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) { return new FabricEntityTypeBuilder<>(spawnGroup, factory); }

    /**
     * Null dimensions are accepted here, unlike Fabric API, which throws on null.
     */
    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }
    /** Tracking range in blocks; the type keeps it in chunks, rounded up. */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { this.trackRangeChunks = (blocks + 15) / 16; return this; }
    public FabricEntityTypeBuilder<T> trackRangeChunks(int chunks) { this.trackRangeChunks = chunks; return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { this.trackedUpdateRate = rate; return this; }

    public class_1299<T> build() { return new class_1299<>(factory, spawnGroup, dimensions, trackRangeChunks, trackedUpdateRate); }
}
