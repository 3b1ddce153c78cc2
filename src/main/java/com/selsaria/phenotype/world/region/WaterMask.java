/*
 * Describes the water at one column: its kind, bed and surface heights, materials, a freeze ratio
 * and a bank flag. Construction rejects a surface below the bed and clamps the freeze ratio to
 * 0..1.
 */
package com.selsaria.phenotype.world.region;

public record WaterMask(WaterMask.Type type, int bedY, int surfaceY, String bankMaterial, String bedMaterial,
                        double freezeRatio, boolean bank) {
    public enum Type { NONE, OCEAN, RIVER, LAKE, FROZEN_LAKE, WATERFALL_POOL }

    /**
     * Shared empty mask whose bed and surface are equal, so it holds no water range.
     */
    private static final WaterMask NONE = new WaterMask(Type.NONE, 62, 62,
            "minecraft:grass_block", "minecraft:gravel", 0.0, false);

    public WaterMask {
        if (surfaceY < bedY) throw new IllegalArgumentException("water surface cannot be below bed");
        freezeRatio = Math.max(0.0, Math.min(1.0, freezeRatio));
    }

    public static WaterMask none() {
        return NONE;
    }

    public static WaterMask sample(long seed, int x, int z) {
        return HydrologyField.sample(seed, x, z);
    }

    public boolean isWater() {
        return type != Type.NONE && !bank;
    }
}
