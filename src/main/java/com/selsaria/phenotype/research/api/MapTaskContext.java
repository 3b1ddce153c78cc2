/*
 * Keeps the operator's chosen task map in per-world persistent state under genome_map_tasks040,
 * where null means automatic. active resolves the choice in order: the stored map, then CAMP when
 * SurvivalCourse033 reports it is configured, then FREE_PLAY. select stores the value and marks
 * the state dirty so it is written on the next save.
 */
package com.selsaria.phenotype.research.api;

import com.selsaria.phenotype.research.SurvivalCourse033;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

/** Persists the operator's task-map choice across server restarts. */
public final class MapTaskContext extends class_18 {
    public static final class_2960 FREE_PLAY=new class_2960("genome_phenotype","free_play");
  public static final class_2960 CAMP=new class_2960("genome_phenotype","survival_camp033");
    private class_2960 selected;
    public static MapTaskContext get(MinecraftServer server){return server.method_30002().method_17983().method_17924(MapTaskContext::read,MapTaskContext::new,"genome_map_tasks040");}
  /**
   * An empty or unparseable stored value reads as null, meaning automatic. The write method omits
   * Map when the value is null.
   */
  private static MapTaskContext read(class_2487 nbt){MapTaskContext state=new MapTaskContext();String map=nbt.method_10558("Map");state.selected=map.isEmpty()?null:class_2960.method_12829(map);return state;}
    public static class_2960 active(MinecraftServer server){MapTaskContext state=get(server);return state.selected!=null?state.selected:SurvivalCourse033.configured(server)?CAMP:FREE_PLAY;}
    /**
     * Passing null returns to automatic selection.
     */
    public static void select(MinecraftServer server,class_2960 map){MapTaskContext state=get(server);state.selected=map;state.method_80();}
  @Override public class_2487 method_75(class_2487 nbt){if(selected!=null)nbt.method_10582("Map",selected.toString());return nbt;}
}
