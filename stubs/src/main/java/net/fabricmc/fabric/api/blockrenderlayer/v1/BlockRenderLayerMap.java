// Stand-in for Fabric API (blockrenderlayer v1: BlockRenderLayerMap, assigns blocks to render layers).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_4696;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap() {
        @Override public void putBlock(class_2248 block, class_1921 renderLayer) { class_4696.putBlock(block, renderLayer); }
    };

    void putBlock(class_2248 block, class_1921 renderLayer);

    default void putBlocks(class_1921 renderLayer, class_2248... blocks) {
        for (class_2248 block : blocks) putBlock(block, renderLayer);
    }
}
