package com.selsaria.phenotype.world;

import net.minecraft.class_1937;
import net.minecraft.class_2794;
import net.minecraft.class_2897;
import net.minecraft.class_3218;

/**
 * Validates that a dimension is the isolated Genome map.
 *
 * Large-map painting only runs in the overworld with the required seed and a
 * flat generator, so an unknown seed or generator is never mutated.
 */
public final class WorldMapCompatibility {
    private WorldMapCompatibility() {
    }

    /**
     * Checks run in order: dimension, then seed, then generator. The first failure sets the status
     * and detail, and only COMPATIBLE_FLAT reports compatible as true.
     */
    public static Report inspect(class_3218 world) {
        if (!class_1937.field_25179.equals(world.method_27983())) {
            return new Report(Status.UNSUPPORTED_DIMENSION, world.method_27983().method_29177().toString(), false);
        }
        if (world.method_8412() != ConstructionContract.REQUIRED_SEED) {
            return new Report(Status.UNSUPPORTED_SEED, Long.toString(world.method_8412()), false);
        }

        class_2794 generator = world.method_14178().method_12129();
        if (generator instanceof class_2897) {
            return new Report(Status.COMPATIBLE_FLAT, generator.getClass().getSimpleName(), true);
        }
        return new Report(Status.UNSUPPORTED_GENERATOR, generator.getClass().getSimpleName(), false);
    }

    public enum Status {
        COMPATIBLE_FLAT,
        UNSUPPORTED_DIMENSION,
        UNSUPPORTED_SEED,
        UNSUPPORTED_GENERATOR
    }

    public record Report(Status status, String detail, boolean compatible) {
        public String summary() {
            // For example, a wrong seed gives "unsupported_seed (" followed by that seed and ")".
            return status.name().toLowerCase() + " (" + detail + ")";
        }
    }
}
