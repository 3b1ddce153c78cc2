/*
 * Kept for compatibility, it returns a position for the legacy map: the player's own block
 * position when world content is disabled, otherwise whatever WorldMapBootstrap.requestLegacyBuild
 * returns for that player.
 */
package com.selsaria.phenotype.story;

import com.selsaria.phenotype.world.WorldContentBootstrap;
import com.selsaria.phenotype.world.WorldMapBootstrap;

import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** 已废弃的序章地图兼容入口。 */
@Deprecated
public final class StoryMapGenerator {
    private StoryMapGenerator() {
    }

    // 世界内容关闭时返回玩家当前位置，否则委托 WorldMapBootstrap 的旧版构建。
    public static class_2338 build(class_3222 player) {
        if (!WorldContentBootstrap.isEnabled()) {
            return player.method_24515();
        }
        return WorldMapBootstrap.requestLegacyBuild(player);
    }
}
