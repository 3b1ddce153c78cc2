/*
 * Registers the genome_story debug command tree, open only to sources that pass a level-2
 * permission check, and maps each subcommand to a StoryProgress or world-map call on the executing
 * player. Each handler returns 1 after reporting success and 0 after reporting an error, and
 * Brigadier hands that count back to the caller. The build_map, map and build_world subcommands
 * are aliases that all run buildMap.
 */
package com.selsaria.phenotype.story;

import com.selsaria.phenotype.world.WorldContentBootstrap;
import com.selsaria.phenotype.world.WorldMapBootstrap;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** 章节调试指令，用于验证序章结构与 Boss 前置链路。 */
public final class StoryCommands {
    private StoryCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("genome_story")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("status").executes(context -> status(context.getSource())))
                .then(class_2170.method_9247("start").executes(context -> setStage(context.getSource(), StoryProgress.STAGE_SAMPLING)))
                .then(class_2170.method_9247("reset").executes(context -> reset(context.getSource())))
                .then(class_2170.method_9247("set_stage")
                        .then(class_2170.method_9244("stage", IntegerArgumentType.integer(0, StoryProgress.STAGE_NORTH_SIGNAL))
                                .executes(context -> setStage(context.getSource(), IntegerArgumentType.getInteger(context, "stage")))))
                .then(class_2170.method_9247("complete")
                        .then(class_2170.method_9244("objective", StringArgumentType.word())
                                .executes(context -> complete(context.getSource(), StringArgumentType.getString(context, "objective")))))
                .then(class_2170.method_9247("unlock_all").executes(context -> unlockAll(context.getSource())))
                .then(class_2170.method_9247("build_map").executes(context -> buildMap(context.getSource())))
                .then(class_2170.method_9247("map").executes(context -> buildMap(context.getSource())))
                .then(class_2170.method_9247("build_world").executes(context -> buildMap(context.getSource())))
                .then(class_2170.method_9247("boss_status").executes(context -> bossStatus(context.getSource())))
                .then(class_2170.method_9247("spawn_boss").executes(context -> spawnBoss(context.getSource())))));
    }

    private static int status(class_2168 source) {
        class_3222 player = source.method_44023();
        // StoryProgress.status builds the summary string on the server, and it is inserted as an
        // argument into the translated status message.
        source.method_9226(() -> class_2561.method_43469("message.genome_phenotype.story_status", StoryProgress.status(player)), false);
        return 1;
    }

    private static int setStage(class_2168 source, int stage) {
        class_3222 player = source.method_44023();
        StoryProgress.setStage(player, stage);
        // Echoes the full status after the change, so the stage name shown confirms the new value.
        source.method_9226(() -> class_2561.method_43469("message.genome_phenotype.story_stage_set", StoryProgress.status(player)), false);
        return 1;
    }

    private static int reset(class_2168 source) {
        class_3222 player = source.method_44023();
        StoryProgress.reset(player);
        source.method_9226(() -> class_2561.method_43471("message.genome_phenotype.story_reset"), false);
        return 1;
    }

    private static int complete(class_2168 source, String objective) {
        class_3222 player = source.method_44023();
        // A false result means the name matched none of the switch cases in completeObjective and
        // nothing was saved.
        if (!StoryProgress.completeObjective(player, objective)) {
            source.method_9213(class_2561.method_43469("message.genome_phenotype.story_objective_unknown", objective));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43469("message.genome_phenotype.story_objective_done", objective), false);
        return 1;
    }

    private static int unlockAll(class_2168 source) {
        class_3222 player = source.method_44023();
        StoryProgress.unlockAll(player);
        source.method_9226(() -> class_2561.method_43471("message.genome_phenotype.story_unlocked"), false);
        return 1;
    }

    private static int buildMap(class_2168 source) {
        class_3222 player = source.method_44023();
        // 地图生成委托给 WorldMapBootstrap；世界内容关闭时直接报错。
        if (!WorldContentBootstrap.isEnabled()) {
            source.method_9213(class_2561.method_43471("message.genome_phenotype.world_content_disabled"));
            return 0;
        }
        // The position returned by requestLegacyBuild is discarded here, and success is reported
        // only through the return value of 1.
        com.selsaria.phenotype.world.WorldMapBootstrap.requestLegacyBuild(player);
        return 1;
    }

    private static int bossStatus(class_2168 source) {
        class_3222 player = source.method_44023();
        // This is raw text built from the bossStatus string rather than a translation key, so the
        // line is not localized.
        source.method_9226(() -> class_2561.method_43470("Boss 前置：" + StoryProgress.bossStatus(player)), false);
        return 1;
    }

    private static int spawnBoss(class_2168 source) {
        class_3222 player = source.method_44023();
        // False covers three cases in StoryProgress: the seal is not broken, boss_spawned is
        // already set, or creating or adding the entity failed. The error text names only the
        // first two.
        if (!StoryProgress.spawnBoss(player)) {
            source.method_9213(class_2561.method_43470("Boss 尚未解锁，或已经生成过。请先完成 boss_seal_broken。"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("已生成唯一魔化猛犸象。"), false);
        return 1;
    }
}
