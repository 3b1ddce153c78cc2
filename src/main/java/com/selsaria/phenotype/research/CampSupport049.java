/*
 * Builds six camp task cards whose ready flags come from world and inventory checks made at call
 * time, so the results change between calls. register hands cards to TaskProviders for the CAMP
 * map. cards first asks enabled, which needs the camp map to be active and the g049_camp objective
 * to hold 1 for "#enabled". It then probes one fixed facility per card and wraps each result
 * through card.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

/** Task cards for the camp map, built from the live state of its facilities. */
public final class CampSupport049 {
    /**
     * Gives false when the objective is missing or has no "#enabled" entry, before any score is
     * read; a score of 0 or 2 also gives false.
     */
    public static boolean enabled(class_3222 player) {
        if (!MapTaskContext.active(player.method_5682()).equals(MapTaskContext.CAMP)) return false;
        class_266 objective = player.method_7327().method_1170("g049_camp");
        return objective != null && player.method_7327().method_1183("#enabled", objective) &&
                player.method_7327().method_1180("#enabled", objective).method_1126() == 1;
    }
    public static void register() {
        TaskProviders.registerForMap(new class_2960("genome_phenotype", "camp_support049"), MapTaskContext.CAMP, "营地设施与补给", "Camp facilities and supplies", CampSupport049::cards);
    }
    /**
     * The ready flag becomes progress out of 1: ready gives 1/1, not ready gives 0/1. Every id is
     * prefixed with camp049/, so "water" becomes genome_phenotype:camp049/water.
     */
    private static TaskCard card(String id, String zh, String en, String hz, String he, boolean ready) {
        return new TaskCard(new class_2960("genome_phenotype", "camp049/" + id), zh, en, hz, he, ready ? 1 : 0, 1, ready);
    }
    /**
     * Cards always come out in the same order: water, supplies, food, fossils, arena, finale. A
     * check whose position is not loaded leaves its card not ready.
     */
    public static List<TaskCard> cards(class_3222 player) {
        // When the camp is disabled the result is an empty list rather than cards marked not
        // ready.
        if (!enabled(player)) return List.of();
        class_3218 world = player.method_5682().method_30002();
        ArrayList<TaskCard> out = new ArrayList<>();
        class_2338 well = new class_2338(-20,64,55); boolean loaded = world.method_22340(well); int sources=0;
        // Counts qualifying fluid cells in the 2x2 that starts at the well and runs toward +x and
        // +z. At least three of the four must pass, so 3 gives a ready card and 2 does not. An
        // unloaded well keeps the count at 0.
        if (loaded) for (int x=0;x<2;x++) for(int z=0;z<2;z++) { var fluid = world.method_8316(well.method_10069(x,0,z)); if (fluid.method_39360(class_3612.field_15910) && fluid.method_15771()) sources++; }
        out.add(card("water","无限水与装瓶","Infinite water and bottle filling","水井(-20,64,55)、(-10,64,24)、(142,64,77)、(202,64,46)。空桶或空瓶右键源水；不要拆井底。设施勾选是现场状态，不是永久任务。","Wells (-20,64,55), (-10,64,24), (142,64,77), (202,64,46). Use empty buckets or bottles on source water. Keep the solid base. Facility checks are live status, not permanent quests.",loaded&&sources>=3));
        // Ready only if the chunk is loaded and the block entity at bin A is a class_2595; bin B
        // is not checked.
        class_2338 stock = new class_2338(-28,65,60); boolean supply = world.method_22340(stock) && world.method_8321(stock) instanceof class_2595;
        out.add(card("supplies","可补充研究原料","Replenishable research materials","原料箱A(-28,65,60)、食物箱B(-28,65,70)，每30秒只补空槽，不覆盖你存入的物品。先拿空对应槽再等补给。工坊与植物也有原料箱；不发DNA、模板或终局成品。","Raw bin A (-28,65,60), food bin B (-28,65,70). Every 30 seconds only empty slots refill; your stored items are not replaced. Take a stack and wait. Workshop and nursery bins also provide raw materials, never DNA, templates or finale equipment.",supply));
        // Tests the block beneath the farm position, not the position itself.
        class_2338 farm = new class_2338(86,65,83); boolean farmland = world.method_22340(farm) && world.method_8320(farm.method_10074()).method_27852(class_2246.field_10362);
        out.add(card("food","农田与持续照护","Farms and sustainable care","农田(85,65,83)收麦后补种，树林(85,65,40)砍木后补苗。补给箱也有麦、种子、肉、海草和蛋。先喂动物再刷/剪，渡渡鸟蛋由亲本产出。","Harvest and replant wheat at (85,65,83), replant trees at (85,65,40). Bins also stock wheat, seeds, meat, seagrass and eggs. Feed before grooming; parent dodos lay their own eggs.",farmland));
        // Ready while the dig spot is not empty, that is, while a minable block still occupies it.
        class_2338 fossil = new class_2338(-106,64,75); boolean mining = world.method_22340(fossil) && !world.method_8320(fossil).method_26215();
        out.add(card("fossils","化石采坑与复活","Fossils and revival","采坑(-100,64,75)，琥珀(117,64,-35)。每30秒只补被挖空的位置，不覆盖建造，不在人脚下放方块。自己采样现代供体、提取古DNA、融合与孵化，仍不能跳过复活。","Animal dig (-100,64,75), amber (117,64,-35). Empty mined positions refill every 30 seconds, without replacing builds or placing under players. Sample modern donors, extract ancient DNA, fuse and hatch; revival is never skipped.",mining));
        // Checking two opposite corners first skips the scan when either end of the pad is
        // unloaded. The loop below still checks each of the 81 base cells.
        class_2338 pad = new class_2338(205,64,-50); boolean clear = world.method_22340(pad.method_10069(-4,0,-4)) && world.method_22340(pad.method_10069(4,0,4));
        // The central 9x9 must be loaded, solid on top, and free of collision and fluid for 8 blocks up
        if (clear) outer:for(int x=-4;x<=4;x++)for(int z=-4;z<=4;z++){ class_2338 base=pad.method_10069(x,0,z); if(!world.method_22340(base)){clear=false;break outer;} if(!world.method_8320(base).method_26206(world,base,class_2350.field_11036)){clear=false;break outer;} for(int y=1;y<=8;y++){class_2338 at=base.method_10086(y); if(!world.method_8320(at).method_26220(world,at).method_1110()||!world.method_8316(at).method_15769()){clear=false;break outer;}}}
        out.add(card("arena","战场与撤退通道","Arena and retreats","Boss台(205,64,-50)，57×57平整战场。中央9×9上方8格勿堵；三条窄出口允许玩家撤退但大Boss不能追出。整备屋(205,65,40)。未加载远区时请到现场再刷新。","Boss pad (205,64,-50), 57x57 level arena. Keep 8 blocks clear over the central 9x9. Three narrow exits allow player retreat but block the large Boss. Prep lodge (205,65,40). Visit unloaded areas and refresh to inspect them.",clear));
        // Scans only the stacks in field_7547, matching the registry id
        // paleo_flora:echo_summoning_sword.
        boolean blade = player.method_31548().field_7547.stream().anyMatch(s -> class_7923.field_41178.method_10221(s.method_7909()).equals(new class_2960("paleo_flora","echo_summoning_sword")));
        out.add(card("finale","伙伴破盾与两条结局","Companion seal break and two endings","战前做回响召唤剑（不需要Boss掉落）。Boss12.5%锁血时召10种伙伴，至少7种含小白靠近28格、主人26格内破盾。破盾后净化三剂间隔1秒或击杀；两种路线都能完成植物课程。","Craft the echo sword before battle, without Boss drops. At the 12.5% seal summon ten species; seven including White within 28 blocks and owner within 26 break it. Then purify with three doses one second apart or kill. Either ending completes the plant course.",blade));
        // The caller receives an unmodifiable copy, so it cannot alter the list that was built.
        return List.copyOf(out);
    }

    /**
     * Blocks instantiation, because every member is static.
     */
    private CampSupport049() {}
}
