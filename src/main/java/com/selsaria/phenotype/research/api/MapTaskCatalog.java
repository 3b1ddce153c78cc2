/*
 * Loads task lists for each map from JSON files under genome_tasks/maps on every resource reload,
 * checks them, and publishes them as one static map that snapshot, title and available read.
 * snapshot tests each rule against the player's items, advancements or scoreboard scores. It
 * records newly met tasks in per-world completion state keyed by player UUID and map, and returns
 * the group as NBT rows. register must run once at startup: it adds the reload listener, the
 * genome_tasks command that picks the active map through MapTaskContext, and a provider in
 * TaskProviders.
 */
package com.selsaria.phenotype.research.api;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_161;
import net.minecraft.class_18;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

/** Map progress is always computed from vanilla criteria (items, advancements, scoreboards). */
public final class MapTaskCatalog implements SimpleSynchronousResourceReloadListener {
  /**
   * One task. resource is null for scoreboard rules, and objective matters only for scoreboard
   * rules. target lies in 1..100000, and requires holds task ids from the same file that were
   * checked to be acyclic.
   */
  private record Rule(class_2960 id, String zh, String en, String hintZh, String hintEn,
            String kind, class_2960 resource, String objective, int target, List<class_2960> requires) {}
  private record Definition(String zh, String en, List<Rule> rules) {}
    /**
     * Replaced as a whole at the end of each reload by an immutable copy, so readers get either
     * the previous set or the new complete set, not one being built.
     */
    private static Map<class_2960, Definition> definitions = Map.of();

  @Override public class_2960 getFabricId() { return new class_2960("genome_phenotype","map_tasks040"); }

  /**
   * A missing key yields an empty string. The length is checked before § is removed, so a
   * 97-character id throws even if it contains §. Any throw rejects the whole file.
   */
  private static String str(JsonObject o,String k,int max){String v=o.has(k)?o.get(k).getAsString():"";if(v.length()>max)throw new IllegalArgumentException(k+" too long");return v.replace("§","");}
  /**
   * Builds into next and publishes only after all files are read. A file that throws is logged and
   * skipped while the other files still load.
   */
  @Override public void method_14491(class_3300 manager){LinkedHashMap<class_2960,Definition> next=new LinkedHashMap<>();
        // Sorting by resource id makes the 32-map cap deterministic. Only accepted files count
        // toward it, so rejected files do not use up slots.
        for(var entry:new TreeMap<>(manager.method_14488("genome_tasks/maps",file->file.method_12832().endsWith(".json"))).entrySet()){
            if(next.size()>=32)break;
            try(var reader=entry.getValue().method_43039()){JsonObject root=JsonParser.parseReader(reader).getAsJsonObject();
                // The map id takes the file's namespace and its path without the folder prefix and
                // the 5-character ".json". For example, mymod:genome_tasks/maps/island/start.json
                // becomes mymod:island/start.
                String path=entry.getKey().method_12832();class_2960 map=new class_2960(entry.getKey().method_12836(),path.substring("genome_tasks/maps/".length(),path.length()-5));
                // A file without a tasks array, or with more than 96 tasks, is rejected.
                JsonArray array=root.getAsJsonArray("tasks");if(array==null||array.size()>96)throw new IllegalArgumentException("maximum96 tasks");List<Rule>rules=new ArrayList<>();Set<class_2960>ids=new HashSet<>();
                // A repeated task id rejects the whole file, not just the second entry.
                for(JsonElement e:array){JsonObject t=e.getAsJsonObject();class_2960 id=new class_2960(str(t,"id",96));if(!ids.add(id))throw new IllegalArgumentException("duplicate task");JsonObject c=t.getAsJsonObject("criterion");String kind=str(c,"type",32);
                    if(!Set.of("item","advancement","scoreboard").contains(kind))throw new IllegalArgumentException("unsupported criterion");class_2960 resource=kind.equals("scoreboard")?null:new class_2960(str(c,"id",96));String objective=str(c,"objective",16);if(kind.equals("scoreboard")&&objective.isBlank())throw new IllegalArgumentException("empty objective");
                    // count defaults to 1. Prerequisites are checked for self-reference and
                    // duplicates here, but unknown ids are checked only after the loop, because a
                    // task may require one declared later in the file.
                    int target=c.has("count")?c.get("count").getAsInt():1;if(target<1||target>100000)throw new IllegalArgumentException("invalid count");List<class_2960>requires=new ArrayList<>();if(t.has("requires")){JsonArray arr=t.getAsJsonArray("requires");if(arr.size()>16)throw new IllegalArgumentException("maximum16 prerequisites");for(JsonElement prerequisite:arr){class_2960 dependency=new class_2960(prerequisite.getAsString());if(dependency.equals(id)||requires.contains(dependency))throw new IllegalArgumentException("self or duplicate prerequisite");requires.add(dependency);}}
                    rules.add(new Rule(id,str(t,"title_zh",96),str(t,"title_en",96),str(t,"hint_zh",512),str(t,"hint_en",512),kind,resource,objective,target,List.copyOf(requires)));}
                // Runs only once every id in the file is collected in ids.
                validateDependencies(rules,ids);
                next.put(map,new Definition(str(root,"title_zh",96),str(root,"title_en",96),List.copyOf(rules)));
            }catch(Exception bad){GenomePhenotypeMod.LOGGER.warn("Rejected map task definition {}: {}",entry.getKey(),bad.toString());}}
        definitions=Map.copyOf(next);
    }

  /**
   * First, every prerequisite must name a task in this file. Then repeated passes mark each task
   * whose prerequisites are all marked, for at most rules.size() passes, stopping early when a
   * pass marks nothing. Unmarked tasks lie on or behind a cycle. For example, if A requires B and
   * B requires A, nothing is marked, 0 ≠ 2, and the file is rejected.
   */
  private static void validateDependencies(List<Rule>rules,Set<class_2960>ids){Set<class_2960>done=new HashSet<>();for(Rule rule:rules)if(!ids.containsAll(rule.requires))throw new IllegalArgumentException("unknown prerequisite");for(int pass=0;pass<rules.size();pass++){boolean changed=false;for(Rule rule:rules)if(!done.contains(rule.id)&&done.containsAll(rule.requires)){done.add(rule.id);changed=true;}if(!changed)break;}
    if(done.size()!=rules.size())throw new IllegalArgumentException("cyclic prerequisites");}
    /**
     * Lists only datapack maps, not FREE_PLAY, CAMP or maps that belong only to providers.
     */
    public static Set<class_2960> maps(){return definitions.keySet();}
  /**
   * The built-in maps always count. Other maps count only while a datapack or a registered
   * provider supplies them, and TaskProviders reports the result as MapMissing.
   */
  public static boolean available(class_2960 map){return map.equals(MapTaskContext.FREE_PLAY)||map.equals(MapTaskContext.CAMP)||definitions.containsKey(map)||TaskProviders.registeredMaps().contains(map);}
    /**
     * A datapack title wins, even for the built-in ids. Unknown maps show their id string.
     */
    public static String title(class_2960 map,boolean zh){Definition d=definitions.get(map);if(d!=null)return zh?d.zh:d.en;if(map.equals(MapTaskContext.FREE_PLAY))return zh?"自由生存":"Free survival";if(map.equals(MapTaskContext.CAMP))return zh?"生存复活研究营地":"Survival revival camp";return map.toString();}

  /**
   * Subcommands: map rejects an id that fails the same test as available and returns 0. auto
   * stores null so MapTaskContext.active falls back. status shows the active map and whether it is
   * available. list prints the sorted, de-duplicated union of all known maps and returns its size.
   */
  public static void register(){ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new MapTaskCatalog());CommandRegistrationCallback.EVENT.register((dispatcher,registryAccess,environment)->dispatcher.register(class_2170.method_9247("genome_tasks").requires(source->source.method_9259(2))
        .then(class_2170.method_9247("map").then(class_2170.method_9244("id",class_2232.method_9441()).executes(context->{class_2960 map=class_2232.method_9443(context,"id");if(!map.equals(MapTaskContext.FREE_PLAY)&&!map.equals(MapTaskContext.CAMP)&&!definitions.containsKey(map)&&!TaskProviders.registeredMaps().contains(map)){context.getSource().method_9213(class_2561.method_43470("未知任务地图 / Unknown task map: "+map));return 0;}MapTaskContext.select(context.getSource().method_9211(),map);context.getSource().method_9226(()->class_2561.method_43470("任务地图 / Task map: "+map),true);return 1;})))
        .then(class_2170.method_9247("auto").executes(context->{MapTaskContext.select(context.getSource().method_9211(),null);return 1;}))
        .then(class_2170.method_9247("status").executes(context->{class_2960 active=MapTaskContext.active(context.getSource().method_9211());context.getSource().method_9226(()->class_2561.method_43470(active+" · "+(available(active)?"可用 / Available":"任务数据包缺失 / Missing task datapack")),false);return 1;}))
        .then(class_2170.method_9247("list").executes(context->{TreeSet<String>ids=new TreeSet<>();ids.add(MapTaskContext.FREE_PLAY.toString());ids.add(MapTaskContext.CAMP.toString());maps().forEach(id->ids.add(id.toString()));TaskProviders.registeredMaps().forEach(id->ids.add(id.toString()));context.getSource().method_9226(()->class_2561.method_43470(String.join("\n",ids)),false);return ids.size();}))));
    // Shows the paleo_flora:primordial_garden rules under free play, with completion stored under
    // the FREE_PLAY key. That progress is therefore kept apart from selecting primordial_garden
    // directly. If that datapack map is not loaded, the provider returns an empty list and no
    // section appears.
    TaskProviders.registerForMap(new class_2960("paleo_flora","garden_research"),MapTaskContext.FREE_PLAY,"远古植物与终局","Ancient plants and finale",player->{class_2487 group=snapshot(player,new class_2960("paleo_flora","primordial_garden"),MapTaskContext.FREE_PLAY);if(group==null)return List.of();List<TaskCard>cards=new ArrayList<>();for(class_2520 entry:group.method_10554("Tasks",10)){class_2487 nbt=(class_2487)entry;cards.add(new TaskCard(new class_2960(nbt.method_10558("Id")),nbt.method_10558("TitleZh"),nbt.method_10558("TitleEn"),nbt.method_10558("HintZh"),nbt.method_10558("HintEn"),nbt.method_10550("Current"),nbt.method_10550("Target"),nbt.method_10577("Completed"),nbt.method_10577("Locked")));}return cards;});}

    /**
     * Item rules count that item in the player's inventory, giving 0 for an unregistered id.
     * Advancement rules give 1 once the advancement is done, otherwise 0. Scoreboard rules give
     * the player's score clamped at 0, or 0 when the objective or score is absent.
     */
    private static int current(class_3222 player,Rule rule){return switch(rule.kind){case"item"->class_7923.field_41178.method_10250(rule.resource)?player.method_31548().method_18861(class_7923.field_41178.method_10223(rule.resource)):0;case"advancement"->{class_161 advancement=player.method_5682().method_3851().method_12896(rule.resource);yield advancement!=null&&player.method_14236().method_12882(advancement).method_740()?1:0;}case"scoreboard"->{class_269 board=player.method_7327();class_266 objective=board.method_1165(rule.objective);yield objective!=null&&board.method_1183(player.method_5820(),objective)?Math.max(0,board.method_1180(player.method_5820(),objective).method_1126()):0;}default->0;};}
    /**
     * Uses the same map for the rules and for the completion key.
     */
    public static class_2487 snapshot(class_3222 player,class_2960 map){return snapshot(player,map,map);}
    /**
     * Returns null for a map with no datapack definition. Completion state is fetched from the
     * server's persistent storage under genome_map_completion040 on each call.
     */
    private static class_2487 snapshot(class_3222 player,class_2960 map,class_2960 completionMap){Definition def=definitions.get(map);if(def==null)return null;Completion saved=player.method_5682().method_30002().method_17983().method_17924(Completion::read,Completion::new,"genome_map_completion040");
        // The key is the UUID plus "/" plus the completion map. Entries are only added, never
        // removed here, so a task stays completed after the player loses the items.
        String playerKey=player.method_5667()+"/"+completionMap;Set<String>done=saved.done.computeIfAbsent(playerKey,ignored->new HashSet<>());class_2499 tasks=new class_2499();
        // repeated passes so tasks unlocked by a newly completed prerequisite are checked in the same call
        for(int pass=0;pass<def.rules.size();pass++){boolean changed=false;for(Rule rule:def.rules){if(!done.contains(rule.id.toString())&&rule.requires.stream().allMatch(id->done.contains(id.toString()))&&current(player,rule)>=rule.target){done.add(rule.id.toString());saved.method_80();changed=true;}}if(!changed)break;}
        // A completed task shows its target, and a locked task shows 0 with a prefixed hint. An
        // unlocked open task shows its live value capped at the target; for example, holding 3 of
        // a target of 5 shows 3/5.
        for(Rule rule:def.rules){boolean completed=done.contains(rule.id.toString());boolean locked=!completed&&!rule.requires.stream().allMatch(id->done.contains(id.toString()));String hz=rule.hintZh;String he=rule.hintEn;if(locked){hz="先完成前置任务，再检查本项。\n"+hz;he="Complete prerequisites before this step is checked.\n"+he;}tasks.add(new TaskCard(rule.id,rule.zh,rule.en,hz,he,completed?rule.target:locked?0:Math.min(rule.target,current(player,rule)),rule.target,completed,locked).toNbt());}
        class_2487 out=new class_2487();out.method_10582("Id",map.toString());out.method_10582("TitleZh",def.zh);out.method_10582("TitleEn",def.en);out.method_10566("Tasks",tasks);return out;}

  /**
   * Maps each player/map key to the set of completed task id strings.
   */
  private static final class Completion extends class_18 {private final Map<String,Set<String>> done=new HashMap<>();
    /**
     * Skips keys longer than 160 characters, keeps at most 96 ids per key, and drops entries that
     * do not parse as ids. List type 8 selects string tags.
     */
    static Completion read(class_2487 nbt){Completion state=new Completion();for(String key:nbt.method_10541()){if(key.length()>160)continue;Set<String>values=new HashSet<>();for(class_2520 entry:nbt.method_10554(key,8)){if(values.size()>=96)break;String id=entry.method_10714();if(class_2960.method_12829(id)!=null)values.add(id);}state.done.put(key,values);}return state;}
    @Override public class_2487 method_75(class_2487 nbt){done.forEach((key,ids)->{class_2499 list=new class_2499();ids.forEach(id->list.add(class_2519.method_23256(id)));nbt.method_10566(key,list);});return nbt;}}
}
