/*
 * Connects story logic to server events. A tick handler lets StoryProgress.observeLandmarks see
 * the players in one world, and a block-use handler forwards uses of three specific blocks to
 * StoryProgress.onBossStabilizerUsed. register guards itself with a static flag, so both callbacks
 * are added only once.
 */
package com.selsaria.phenotype.story;

import com.selsaria.phenotype.world.WorldMapCompatibility;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StoryWorldEvents {
    private static boolean registered;

    private StoryWorldEvents() {}

    public static void register() {
        if (registered) return;
        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(StoryWorldEvents::onServerTick);
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Each rejected case returns field_5811; only a true result from onBossStabilizerUsed
            // returns field_5812.
            if (world.field_9236 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            // Only the dimension whose key equals class_1937.field_25179 counts.
            if (!(world instanceof class_3218 serverWorld)
                    || !serverWorld.method_27983().equals(class_1937.field_25179)) {
                return class_1269.field_5811;
            }
            if (!isStabilizerBlock(serverWorld, hit.method_17777())) {
                return class_1269.field_5811;
            }
            return StoryProgress.onBossStabilizerUsed(serverPlayer, hit.method_17777())
                    ? class_1269.field_5812 : class_1269.field_5811;
        });
    }

    private static void onServerTick(MinecraftServer server) {
        // Runs only on ticks where method_3780() is a multiple of 10 (0, 10, 20, and so on) rather
        // than on every tick.
        if ((server.method_3780() % 10) != 0) return;
        class_3218 overworld = server.method_30002();
        // When inspect reports the map as incompatible, no player is observed this round.
        if (!WorldMapCompatibility.inspect(overworld).compatible()) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Compared by reference, so only players in this exact world instance are checked.
            if (player.method_51469() == overworld) {
                StoryProgress.observeLandmarks(player);
            }
        }
    }

    private static boolean isStabilizerBlock(class_3218 world, class_2338 pos) {
        // Matches by block identity against three fixed blocks, so block state properties make no
        // difference.
        class_2248 block = world.method_8320(pos).method_26204();
        return block == class_2246.field_22423
                || block == class_2246.field_10002
                || block == class_2246.field_10092;
    }
}
