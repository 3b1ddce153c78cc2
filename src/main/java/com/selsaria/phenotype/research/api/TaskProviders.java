/*
 * Holds up to 16 task providers, each optionally bound to one map, and builds the per-player panel
 * snapshot. The active map's datapack group comes first. It is followed, in registration order, by
 * each provider that is unbound or bound to the active map. Every group passes through addGroup,
 * which charges one shared task and byte budget and sets Truncated when rows are dropped. A
 * provider that throws a runtime exception is logged once per id, and its section is left out.
 */
package com.selsaria.phenotype.research.api;

import com.selsaria.phenotype.GenomePhenotypeMod;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Registry of task providers; one failing provider does not blank the other menu sections. */
public final class TaskProviders {
    private TaskProviders(){}
  private record Provider(String zh,String en,TaskProvider reader,class_2960 map){}
    /**
     * Insertion order decides the section order in snapshots.
     */
    private static final Map<class_2960,Provider> PROVIDERS=new LinkedHashMap<>();
    /**
     * Provider ids already logged as failing, so that repeated snapshots do not repeat the
     * warning.
     */
    private static final Set<class_2960> WARNED=new HashSet<>();

    public static synchronized void register(class_2960 id,String zh,String en,TaskProvider provider){registerForMap(id,null,zh,en,provider);}
    /**
     * Throws once 16 providers exist or when the id is already taken.
     */
    public static synchronized void registerForMap(class_2960 id,class_2960 map,String zh,String en,TaskProvider provider){Objects.requireNonNull(id);Objects.requireNonNull(provider);if(PROVIDERS.size()>=16||PROVIDERS.containsKey(id))throw new IllegalArgumentException("Duplicate or excessive task provider: "+id);PROVIDERS.put(id,new Provider(limit(zh),limit(en),provider,map));}
    /**
     * Only truncates to 96 characters; it does not remove §.
     */
    private static String limit(String s){return s==null?"":s.substring(0,Math.min(96,s.length()));}
    public static synchronized Set<class_2960> registeredMaps(){HashSet<class_2960>out=new HashSet<>();for(Provider provider:PROVIDERS.values())if(provider.map!=null)out.add(provider.map);return Set.copyOf(out);}

  // limits on task count and encoded size of one snapshot
  private static final class Budget{int remaining=192;int bytes=220000;boolean truncated;}

  /**
   * Each row's encoded size is measured in a temporary buffer that is released in finally. A row
   * that does not fit is skipped rather than ending the loop, so smaller later rows may still fit,
   * and 1024 bytes stay reserved for group overhead. For example, with 3000 bytes left, a
   * 2500-byte row fails because 2500 > 1976. A group is added, and charged 1024, only if it kept
   * at least one row.
   */
  private static void addGroup(class_2499 groups,class_2487 group,Budget budget){class_2499 tasks=new class_2499();for(class_2520 row:group.method_10554("Tasks",10)){class_2540 buffer=PacketByteBufs.create();int used;try{buffer.method_10794((class_2487)row);used=buffer.readableBytes();}finally{buffer.release();}if(budget.remaining<=0||used>budget.bytes-1024){budget.truncated=true;continue;}tasks.add(row);budget.bytes-=used;budget.remaining--;}if(!tasks.isEmpty()){class_2487 copy=group.method_10553();copy.method_10566("Tasks",tasks);groups.add(copy);budget.bytes-=1024;}}
    public static class_2487 snapshot(class_3222 player){class_2487 out=new class_2487();out.method_10569("Schema",1);class_2499 groups=new class_2499();Budget budget=new Budget();class_2960 active=MapTaskContext.active(player.method_5682());out.method_10582("MapId",active.toString());out.method_10582("MapTitleZh",MapTaskCatalog.title(active,true));out.method_10582("MapTitleEn",MapTaskCatalog.title(active,false));class_2487 mapGroup=MapTaskCatalog.snapshot(player,active);if(mapGroup!=null)addGroup(groups,mapGroup,budget);
    // Iterates a copy of the entries. Once the task budget is spent, the remaining providers are
    // not called.
    for(Map.Entry<class_2960,Provider> entry:List.copyOf(PROVIDERS.entrySet())){if(budget.remaining<=0){budget.truncated=true;break;}if(entry.getValue().map!=null&&!entry.getValue().map.equals(active))continue;try{List<TaskCard> cards=entry.getValue().reader.snapshot(player);if(cards==null||cards.isEmpty())continue;class_2487 group=new class_2487();group.method_10582("Id",entry.getKey().toString());group.method_10582("TitleZh",entry.getValue().zh);group.method_10582("TitleEn",entry.getValue().en);
                // Keeps at most 96 cards per provider and drops nulls and repeated ids, keeping
                // the first. A TaskCard constructor failure inside the provider is caught here as
                // well.
                class_2499 tasks=new class_2499();HashSet<class_2960> seen=new HashSet<>();for(TaskCard card:cards){if(tasks.size()>=96){budget.truncated=true;break;}if(card!=null&&seen.add(card.id()))tasks.add(card.toNbt());}group.method_10566("Tasks",tasks);addGroup(groups,group,budget);}catch(RuntimeException bad){if(WARNED.add(entry.getKey()))GenomePhenotypeMod.LOGGER.warn("Task provider {} failed; other providers remain available",entry.getKey(),bad);}}
        // MapMissing is set, for example, when the stored map's datapack has been removed.
        out.method_10566("Groups",groups);out.method_10556("Truncated",budget.truncated);out.method_10556("MapMissing",!MapTaskCatalog.available(active));return out;}
}
