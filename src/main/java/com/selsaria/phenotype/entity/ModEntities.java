/*
 * Registers every genome_phenotype entity type as a static field in field_41177. Registration
 * happens when the class first loads, in declaration order. Dedicated builders cover the flying
 * white, elephant, mammoth, ice elk, river giant turtle and dart. Three helpers build modular
 * animals, corrupted creatures and corrupted ancients, differing in spawn group and constructor.
 * Every type except the dart uses a 192-block track range. register() supplies default attributes
 * for every type except the dart.
 */
package com.selsaria.phenotype.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ModEntities {
    /**
     * Uses spawn group field_17715, which it shares with the dart, while the animals use
     * field_6294.
     */
    public static final class_1299<FlyingWhiteEntity> FLYING_WHITE = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("genome_phenotype", "flying_white"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, FlyingWhiteEntity::new)
            .dimensions(class_4048.method_18385(2.55f, 1.3f))
            .trackRangeBlocks(192)
            .build()
    );

    public static final class_1299<ElephantEntity> ELEPHANT = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("genome_phenotype", "elephant"),
        FabricEntityTypeBuilder.create(class_1311.field_6294, ElephantEntity::new)
            .dimensions(class_4048.method_18385(2.2f, 3.1f))
            .trackRangeBlocks(192)
            .build()
    );

    /**
     * Base box of 2.4 by 3.6, which MammothEntity scales by revivalScale. For example, a stout
     * frame gives 1.08 times that.
     */
    public static final class_1299<MammothEntity> MAMMOTH = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("genome_phenotype", "mammoth"),
        FabricEntityTypeBuilder.create(class_1311.field_6294, MammothEntity::new)
            .dimensions(class_4048.method_18385(2.4f, 3.6f))
            .trackRangeBlocks(192)
            .build()
    );
    public static final class_1299<IceElkEntity> ICE_ELK = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("genome_phenotype", "ice_elk"),
        FabricEntityTypeBuilder.create(class_1311.field_6294, IceElkEntity::new)
            .dimensions(class_4048.method_18385(1.32f, 2.35f))
            .trackRangeBlocks(192)
            .build()
    );
    public static final class_1299<RiverGiantTurtleEntity> RIVER_GIANT_TURTLE = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("genome_phenotype", "river_giant_turtle"),
        FabricEntityTypeBuilder.create(class_1311.field_6294, RiverGiantTurtleEntity::new)
            .dimensions(class_4048.method_18385(2.25f, 1.2f))
            .trackRangeBlocks(192)
            .build()
    );

    private ModEntities() {}

    /**
     * All five modular species share ModularAnimalEntity. The lambda captures the species string,
     * so each type builds entities of its own species.
     */
    public static final class_1299<ModularAnimalEntity> LANTERN_MOTH = creature("lantern_moth", 0.65f, 0.65f);
    public static final class_1299<ModularAnimalEntity> HORNBACK_BEAST = creature("hornback_beast", 1.35f, 1.55f);
    public static final class_1299<ModularAnimalEntity> ICEWING_LIZARD = creature("icewing_lizard", 1.15f, 1.0f);
    public static final class_1299<ModularAnimalEntity> DODO = creature("dodo", 0.9f, 1.5f);
    public static final class_1299<ModularAnimalEntity> SABER_CAT = creature("saber_cat", 1.15f, 1.4f);
    /**
     * The corrupted beast and moth reuse the hornback beast and lantern moth sizes.
     */
    public static final class_1299<CorruptedCreatureEntity> CORRUPTED_BEAST = corrupted("corrupted_beast", 1.35f, 1.55f);
    public static final class_1299<CorruptedCreatureEntity> CORRUPTED_MOTH = corrupted("corrupted_moth", 0.65f, 0.65f);
    public static final class_1299<CorruptedAncientEntity> CORRUPTED_DODO = ancient("corrupted_dodo", 0.95f, 1.65f);
    public static final class_1299<CorruptedAncientEntity> CORRUPTED_SABER_CAT = ancient("corrupted_saber_cat", 1.3f, 1.6f);
    /**
     * This box is 2.1 times the mammoth's 2.4 by 3.6 in both dimensions.
     */
    public static final class_1299<CorruptedAncientEntity> COLOSSAL_MAMMOTH = ancient("colossal_corrupted_mammoth", 5.04f, 7.56f);
    /**
     * Corrupted ancients are built with spawn group field_6302 and CorruptedAncientEntity.
     */
    private static class_1299<CorruptedAncientEntity> ancient(String name, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("genome_phenotype", name),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CorruptedAncientEntity::new)
                .dimensions(class_4048.method_18385(w, h)).trackRangeBlocks(192).build());
    }

    /**
     * The dart uses a 4-chunk track range and sends an update every tick.
     */
    public static final class_1299<SedativeDartEntity> SEDATIVE_PROJECTILE = class_2378.method_10230(
        class_7923.field_41177, new class_2960("genome_phenotype", "sedative_dart"),
        FabricEntityTypeBuilder.<SedativeDartEntity>create(class_1311.field_17715, SedativeDartEntity::new)
            .dimensions(class_4048.method_18385(0.18f, 0.18f)).trackRangeChunks(4).trackedUpdateRate(1).build());

    /**
     * Corrupted creatures also use field_6302, but construct CorruptedCreatureEntity.
     */
    private static class_1299<CorruptedCreatureEntity> corrupted(String id, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("genome_phenotype", id),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CorruptedCreatureEntity::new)
                .dimensions(class_4048.method_18385(w, h)).trackRangeBlocks(192).build());
    }

    /**
     * The species id serves as both the registry path and the constructor argument.
     */
    private static class_1299<ModularAnimalEntity> creature(String species, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("genome_phenotype", species),
            FabricEntityTypeBuilder.create(class_1311.field_6294, (type, world) -> new ModularAnimalEntity(type, world, species))
                .dimensions(class_4048.method_18385(w, h)).trackRangeBlocks(192).build());
    }

    /**
     * Corrupted ancients get attributes keyed by base species, so the colossal type uses mammoth.
     * CorruptedCreatureEntity.attributes receives true only for the moth.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(CORRUPTED_DODO, CorruptedAncientEntity.attributes("dodo"));
        FabricDefaultAttributeRegistry.register(CORRUPTED_SABER_CAT, CorruptedAncientEntity.attributes("saber_cat"));
        FabricDefaultAttributeRegistry.register(COLOSSAL_MAMMOTH, CorruptedAncientEntity.attributes("mammoth"));
        FabricDefaultAttributeRegistry.register(CORRUPTED_BEAST, CorruptedCreatureEntity.attributes(false));
        FabricDefaultAttributeRegistry.register(CORRUPTED_MOTH, CorruptedCreatureEntity.attributes(true));
        FabricDefaultAttributeRegistry.register(LANTERN_MOTH, ModularAnimalEntity.createAttributes("lantern_moth"));
        FabricDefaultAttributeRegistry.register(HORNBACK_BEAST, ModularAnimalEntity.createAttributes("hornback_beast"));
        FabricDefaultAttributeRegistry.register(ICEWING_LIZARD, ModularAnimalEntity.createAttributes("icewing_lizard"));
        FabricDefaultAttributeRegistry.register(DODO, ModularAnimalEntity.createAttributes("dodo"));
        FabricDefaultAttributeRegistry.register(SABER_CAT, ModularAnimalEntity.createAttributes("saber_cat"));
        FabricDefaultAttributeRegistry.register(FLYING_WHITE, FlyingWhiteEntity.createFlyingWhiteAttributes());
        FabricDefaultAttributeRegistry.register(ELEPHANT, ElephantEntity.createElephantAttributes());
        FabricDefaultAttributeRegistry.register(MAMMOTH, MammothEntity.createMammothAttributes());
        FabricDefaultAttributeRegistry.register(ICE_ELK, IceElkEntity.createIceElkAttributes());
        FabricDefaultAttributeRegistry.register(RIVER_GIANT_TURTLE, RiverGiantTurtleEntity.createRiverGiantTurtleAttributes());
    }
}
