/*
 * Runs a step-by-step beginner plan for the camp. The steps come from a bundled JSON file loaded
 * into STEPS when the class initialises. Each player's record holds sticky Course049Seen/<i> flags
 * and a Course049Micro stage counter. observe and acquired set a seen flag when a step's condition
 * holds. Once a second, advance runs observe and then raises the stage by one, but only if the
 * current step is already seen. The cards, the snapshot and scoreboard-triggered jumps to unlocked
 * steps all read that stage. When the island plan is enabled, observe and acquired hand off to
 * IslandTasks049.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.selsaria.phenotype.util.ModTexts049;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_161;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_265;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Camp-only beginner task plan. Every node has a curated direct jump point. */
public final class CampMicroTasks049 {
    /**
     * One curriculum row. kind picks the check used by satisfied, resource names the species, item
     * or task it checks, and count is the minimum for item steps. proof is an optional species
     * whose hatch also satisfies the step, and jump is the teleport origin.
     */
    public record Step(String id,String zh,String en,String hintZh,String hintEn,String kind,String resource,int count,String proof,class_2338 jump){}
    /**
     * Loaded during class initialisation, so a bad curriculum file makes every use of this class
     * fail.
     */
    public static final List<Step> STEPS=load();


    /**
     * Reads the JSON array as UTF-8. It throws if the resource is missing, if an id repeats, or if
     * there are more than 96 rows. The step order in the file is the order players must follow.
     */
    private static List<Step> load(){
        try(InputStream stream=CampMicroTasks049.class.getResourceAsStream("/data/genome_phenotype/camp_microtasks049.json")){
            if(stream==null) throw new IllegalStateException("Missing camp curriculum");
            JsonArray rows=JsonParser.parseReader(new InputStreamReader(stream,StandardCharsets.UTF_8)).getAsJsonArray();
            ArrayList<Step> out=new ArrayList<>(); HashSet<String> ids=new HashSet<>();
            for(JsonElement element:rows){
                JsonObject row=element.getAsJsonObject(); JsonArray jump=row.getAsJsonArray("jump");
                // ids.add returns false on a duplicate. The row limit is checked on every row
                // against the full array size, so an oversized file fails on its first row.
                String id=row.get("id").getAsString(); if(!ids.add(id)||rows.size()>96) throw new IllegalArgumentException("Curriculum IDs/budget");
                // jump must be an array whose first three entries are the x, y and z of the block
                // position.
                out.add(new Step(id,row.get("title_zh").getAsString(),row.get("title_en").getAsString(),row.get("hint_zh").getAsString(),row.get("hint_en").getAsString(),row.get("kind").getAsString(),row.get("resource").getAsString(),row.get("count").getAsInt(),row.get("proof").getAsString(),new class_2338(jump.get(0).getAsInt(),jump.get(1).getAsInt(),jump.get(2).getAsInt())));
            }
            return List.copyOf(out);
        }catch(IOException e){throw new UncheckedIOException(e);}
    }

    /**
     * Enabled only in the CAMP context, when the scoreboard objective g049_micro exists and the
     * fake holder #enabled has a score there equal to exactly 1.
     */
    public static boolean enabled(MinecraftServer s){if(!MapTaskContext.active(s).equals(MapTaskContext.CAMP))return false; class_2995 sb=s.method_3845(); class_266 o=sb.method_1170("g049_micro"); return o!=null&&sb.method_1183("#enabled",o)&&sb.method_1180("#enabled",o).method_1126()==1;}
    /**
     * Clamps the stored stage into 0..STEPS.size(). For example, a stored 120 with 40 steps reads
     * as 40, and a negative value reads as 0.
     */
    public static int stage(ResearchProgress p,UUID id){return Math.max(0,Math.min(STEPS.size(),p.record(id).method_10550("Course049Micro")));}

    /**
     * An unparsable or unregistered item id gives false instead of throwing. Otherwise the result
     * compares the player's total count of that item with min.
     */
    private static boolean has(class_3222 p,String item,int min){var id=class_2960.method_12829(item); if(id==null||!class_7923.field_41178.method_10250(id))return false; class_1792 it=class_7923.field_41178.method_10223(id); return p.method_31548().method_18861(it)>=min;}
    /**
     * Accepts only a revival template of the given species whose tag has a SourceSubject key, so
     * an untagged template does not count.
     */
    private static boolean template(class_3222 p,String species){for(class_1799 st:p.method_31548().field_7547) if(RevivalFusion.templateSpecies(st).equals(species)&&st.method_7985()&&st.method_7969().method_25928("SourceSubject")) return true; return false;}
    /**
     * An advancement id that is not loaded gives false.
     */
    private static boolean advancement(class_3222 p,String id){class_161 a=p.method_5682().method_3851().method_12896(new class_2960(id)); return a!=null&&p.method_14236().method_12882(a).method_740();}
    /**
     * An out-of-range index gives false. For sample, dna and template steps, having already
     * hatched the proof species also counts, and a sample step also accepts a template of the
     * proof species. A dna step also accepts a template of its resource species. An unknown kind
     * never matches.
     */
    public static boolean satisfied(class_3222 p,ResearchProgress progress,int index){if(index<0||index>=STEPS.size())return false; Step s=STEPS.get(index); class_2487 record=progress.record(p.method_5667()); boolean inheritedLiving=!s.proof().isBlank()&&record.method_10577("hatched/"+s.proof()); return switch(s.kind()){case"sample"->SurvivalCourse033.sample(p,s.resource(),false)||inheritedLiving||(!s.proof().isBlank()&&template(p,s.proof()));case"dna"->SurvivalCourse033.sample(p,s.resource(),true)||inheritedLiving||template(p,s.resource());case"template"->template(p,s.resource())||inheritedLiving;case"hatched"->record.method_10577("hatched/"+s.resource());case"item"->has(p,s.resource(),s.count());case"ending"->advancement(p,"paleo_flora:journey/overlord_purified")||advancement(p,"paleo_flora:journey/overlord_slain");case"reward"->has(p,"paleo_flora:purified_vine_heart",1)||has(p,"paleo_flora:germplasm_blade",1);case"task"->progress.complete(p.method_5667(),s.resource());default->false;};}

    /**
     * Creative and spectator players are skipped. Every step is checked on each call, so a later
     * step can be marked seen before an earlier one.
     */
    public static void observe(class_3222 p){
        if(IslandTasks049.enabled(p.method_5682())){IslandTasks049.observe(p);return;}
        if(!enabled(p.method_5682())||p.method_7337()||p.method_7325())return;
        ResearchProgress progress=ResearchProgress.get(p.method_51469()); class_2487 record=progress.record(p.method_5667());
        // A seen flag is only ever set here, never cleared, and the progress is flagged after each
        // new mark so it gets saved.
        for(int i=0;i<STEPS.size();i++) if(!record.method_10577("Course049Seen/"+i)&&satisfied(p,progress,i)){record.method_10556("Course049Seen/"+i,true);progress.method_80();}
    }
    /** Marks every step that the newly acquired stack matches as seen. */
    public static void acquired(class_3222 player,class_1799 stack){
        // Calls observe first, then tests only the acquired stack against each step.
        if(IslandTasks049.enabled(player.method_5682())){IslandTasks049.acquired(player,stack);return;}
        if(!enabled(player.method_5682())||player.method_7337()||player.method_7325()||stack.method_7960()) return;
        // observe marks from the whole inventory, and the loop below adds matches from the
        // acquired stack alone.
        observe(player); ResearchProgress progress=ResearchProgress.get(player.method_51469()); class_2487 record=progress.record(player.method_5667());
        // An item step counts the larger of the stack size and the inventory total. For example,
        // if the step needs 4, a stack of 1 passes when the inventory holds 4. For sample, dna and
        // template steps, the check replaces the item test with a tag check on the stack's
        // species.
        for(int i=0;i<STEPS.size();i++){Step step=STEPS.get(i); boolean known=step.kind().equals("item")&&class_7923.field_41178.method_10221(stack.method_7909()).toString().equals(step.resource())&&Math.max(stack.method_7947(),player.method_31548().method_18861(stack.method_7909()))>=step.count(); if(step.kind().equals("sample")&&stack.method_31574(ModItems.PHENOTYPE_SAMPLE)&&stack.method_7985()) known=stack.method_7969().method_25928("Subject")&&stack.method_7969().method_10558("SpeciesId").equals(step.resource()); if(step.kind().equals("dna")&&stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE)&&stack.method_7985()) known=stack.method_7969().method_10558("TargetSpecies").equals(step.resource()); if(step.kind().equals("template")) known=RevivalFusion.templateSpecies(stack).equals(step.resource())&&stack.method_7985()&&stack.method_7969().method_25928("SourceSubject"); if(known&&!record.method_10577("Course049Seen/"+i)){record.method_10556("Course049Seen/"+i,true);progress.method_80();}}
    }

    /** Advances at most one step whose completion has already been observed. */
    public static boolean advance(class_3222 p){if(!enabled(p.method_5682())||p.method_7337()||p.method_7325())return false; observe(p); ResearchProgress progress=ResearchProgress.get(p.method_51469()); int s=stage(progress,p.method_5667()); if(s==STEPS.size())return false; if(progress.record(p.method_5667()).method_10577("Course049Seen/"+s)){progress.record(p.method_5667()).method_10569("Course049Micro",s+1);progress.method_80();return true;}return false;}

    /**
     * With stage s, steps below s are done, step s is current, and steps above s get a final
     * argument of true. For example, s = 2 marks steps 0 and 1 done.
     */
    public static java.util.List<TaskCard> cards(class_3222 p){if(!enabled(p.method_5682()))return java.util.List.of();int s=stage(ResearchProgress.get(p.method_51469()),p.method_5667());var out=new ArrayList<TaskCard>();for(int i=0;i<STEPS.size();i++){Step st=STEPS.get(i);out.add(new TaskCard(new class_2960("genome_phenotype","camp_micro049/"+st.id()),st.zh(),st.en(),st.hintZh(),st.hintEn(),i<s?1:0,1,i<s,i>s));}return List.copyOf(out);}
    /**
     * Reuses the older course's snapshot keys, setting Course033 to true, so that readers of those
     * keys show the micro plan. When stage equals STEPS.size(), a fixed completion title and hint
     * replace the step text.
     */
    public static void appendSnapshot(class_1657 p,ResearchProgress progress,class_2487 tag){if(p.method_5682()==null||!enabled(p.method_5682()))return;int s=stage(progress,p.method_5667());tag.method_10556("Course033",true);tag.method_10569("CourseChapter",s);tag.method_10569("CourseTotal",STEPS.size());tag.method_10582("CourseTitle",s==STEPS.size()?"营地小任务已完成":STEPS.get(s).zh());tag.method_10582("CourseHint",s==STEPS.size()?"继续选做工坊、附魔与繁殖研究；小任务不会重复发成果。":STEPS.get(s).hintZh());}

    /** Only unlocked steps can be jumped to; searches growing rings around the jump point for a safe standing spot. */
    public static boolean jump(class_3222 p,int stage){if(!enabled(p.method_5682())||p.method_7325()||stage<1||stage>STEPS.size())return false; ResearchProgress progress=ResearchProgress.get(p.method_51469()); if(stage>stage(progress,p.method_5667())+1)return false; class_3218 level=p.method_5682().method_30002(); class_2338 origin=STEPS.get(stage-1).jump(); if(!level.method_8621().method_11952(origin))return false; level.method_22350(origin); for(int r=0;r<=3;r++)for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++)if(Math.max(Math.abs(x),Math.abs(z))==r){class_2338 t=origin.method_10069(x,0,z); if(!level.method_22340(t)||!level.method_8621().method_11952(t))continue; class_265 below=level.method_8320(t.method_10074()).method_26220(level,t.method_10074()); if(below.method_1110()||below.method_1105(class_2350.class_2351.field_11052)<0.5||!level.method_8316(t).method_15769())continue; class_238 box=new class_238(t.method_10263()+.2,t.method_10264(),t.method_10260()+.2,t.method_10263()+.8,t.method_10264()+1.8,t.method_10260()+.8); if(level.method_8587(p,box)&&level.method_8316(t.method_10084()).method_15769()&&level.method_8333(p,box,class_1297::method_5805).isEmpty()){p.method_14251(level,t.method_10263()+.5,t.method_10264(),t.method_10260()+.5,180f,0f);p.field_6017=0f;return true;}}return false;}
    /**
     * The g049_jump score asks for a 1-based step number. The score is reset to 0 and unlocked
     * each tick, so the trigger can be used again. jump accepts any step up to stage + 1. It
     * searches square rings of radius 0 to 3 around that step's point at the same height. It needs
     * a loaded spot inside the world border with a solid top at least half a block high below it,
     * no fluid at feet or head, and a clear 0.6 by 1.8 box with no living entities. It then places
     * the player at the block centre and resets the fall distance. A failed nonzero request shows
     * a hint message.
     */
    public static void handleTrigger(class_3222 p){if(!enabled(p.method_5682()))return;class_269 sb=p.method_7327(); class_266 o=sb.method_1170("g049_jump"); if(o==null)return; class_267 score=sb.method_1180(p.method_5820(),o); int requested=score.method_1126(); score.method_1128(0); score.method_1125(false); if(requested!=0&&!jump(p,requested))p.method_7353(ModTexts049.text("该小任务未解锁，或跳转点暂不可用。请按U查看当前任务。"),true);}
    /**
     * Every server tick handles jump triggers for all players, and every 20th tick calls advance
     * for each of them. A player with several seen steps therefore moves up one stage per 20
     * ticks. For example, three seen steps take 60 ticks to pass.
     */
    public static void register(){TaskProviders.registerForMap(new class_2960("genome_phenotype","camp_micro049"),MapTaskContext.CAMP,"营地小任务 · 按序操作","Camp small tasks · Step by step",CampMicroTasks049::cards); ServerTickEvents.END_SERVER_TICK.register(server->{if(!enabled(server))return;for(class_3222 p:server.method_3760().method_14571()){handleTrigger(p); if(server.method_3780()%20==0) advance(p);}});}
    private CampMicroTasks049(){}
}
