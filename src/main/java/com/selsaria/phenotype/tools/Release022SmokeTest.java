/*
 * Runs a fixed sequence of in-world assertions against the mod's flying white companions, care
 * items, hatchery and bundled resources on a given server world, and returns the identifiers of
 * the sections that passed. run first builds a flat test area, then drives entities, items and the
 * hatchery through direct calls, using player, white, clock and count as shared helpers. Sections
 * run in order and some reuse earlier state: the entity tamed in the feeding section is the one
 * later mounted and commanded. The first failed check throws, so the returned list only holds
 * sections whose checks all passed.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public final class Release022SmokeTest {
    /**
     * Each per-trait section loops over all eight ids; long_fur is the one trait that raises the
     * expected fur yield when grooming.
     */
    private static final String[] TRAITS = {"long_fur","horns","big_head","long_tail","feathers","shell","glow_markings","giraffe_neck"};
    /**
     * Throwing instead of recording means run stops at the first failed check, and the results.add
     * after that check is never reached.
     */
    private static void check(boolean ok,String label){ if(!ok) throw new AssertionError(label);}
    /**
     * The player type here is abstract, so an anonymous subclass supplies both overrides: the
     * first always returns false and the second reports the abilities' creative flag. Each call
     * makes a new random UUID, which is what lets p and other act as distinct owners and visitors.
     */
    private static class_1657 player(class_3218 w){return new class_1657(w,new class_2338(505,65,0),0,new GameProfile(UUID.randomUUID(),"Release022")){@Override public boolean method_7325(){return false;}@Override public boolean method_7337(){return method_31549().field_7477;}};}
    /**
     * Every test entity starts at the same spot above the floor at y=65, marked on the ground.
     * This helper never adds it to the world, so sections advance it by calling its tick method
     * directly.
     */
    private static FlyingWhiteEntity white(class_3218 w,String trait){FlyingWhiteEntity a=ModEntities.FLYING_WHITE.method_5883(w);a.setTrait(trait);a.method_5808(505.5,65,5.5,-90,0);a.method_24830(true);a.method_5971();return a;}
    /**
     * Moves the saved world time forward by the given number of ticks without ticking anything, so
     * time-based cooldowns expire at once. clock(w,41) is what lets the next feed or use go
     * through.
     */
    private static void clock(class_3218 w,int ticks){w.method_8503().method_27728().method_27859().method_29034(w.method_8510()+ticks);}
    /**
     * Sums stack counts over the player's main inventory only. For example, two stacks of 3 and 1
     * of the item give 4.
     */
    private static int count(class_1657 p,class_1792 item){return p.method_31548().field_7547.stream().filter(s->s.method_31574(item)).mapToInt(class_1799::method_7947).sum();}
    /**
     * The two players share one spawn point; p acts as owner and other as a visitor in every
     * section. The loop fills y=64 across x 480..578 and z -10..20 with one block and sets y
     * 65..77 to another, giving a floor with open space above. Every later position, including the
     * far owner at x=557.5 and the hatchery at x=525, falls inside this box.
     */
    public static List<String> run(class_3218 w)throws Exception{ArrayList<String> results=new ArrayList<>();class_1657 p=player(w),other=player(w);for(int x=480;x<=578;x++)for(int z=-10;z<=20;z++){w.method_8501(new class_2338(x,64,z),class_2246.field_10340.method_9564());for(int y=65;y<=77;y++)w.method_8501(new class_2338(x,y,z),class_2246.field_10124.method_9564());}
        // For each trait, a held item must return the pass result without claiming or mounting.
        // Owner, wait flag, one care charge and the genome string are then written to a compound
        // and read into a fresh entity, which must match on all four.
        for(String trait:TRAITS){FlyingWhiteEntity a=white(w,trait);String genes=a.getGenomeLoci();p.method_6122(class_1268.field_5808,new class_1799(class_1802.field_8831));check(a.method_5992(p,class_1268.field_5808)==class_1269.field_5811&&!a.hasOwner()&&!p.method_5765(),"Held material neither claims nor mounts "+trait);a.setOwnerUuid(p.method_5667());a.setWaiting(true);a.companionCare().feed();class_2487 n=new class_2487();a.method_5647(n);FlyingWhiteEntity b=white(w,trait);b.method_5651(n);check(b.isOwner(p)&&b.isWaiting()&&b.companionCare().charges()==1&&b.getGenomeLoci().equals(genes),"Legacy Owner/new command/care/genes reload "+trait);}
        results.add("022_all_eight_no_accidental_claim_mount_and_owner_wait_care_genome_NBT");
        // Trace of the five-feed stack: the first feed goes 5 to 4 with one bond feed, and an
        // immediate second feed is refused and leaves 4. After 41 ticks, the other player is
        // refused and keeps its single feed. A save and load keeps the partial count at 1. Two
        // more feeds 41 ticks apart take the stack 4 to 3 to 2 and form the bond, so three
        // successful feeds tame without mounting.
        FlyingWhiteEntity wild=white(w,"feathers");p.method_6122(class_1268.field_5808,new class_1799(ModItems.COMPOUND_FEED,5));ModItems.COMPOUND_FEED.method_7847(p.method_6047(),p,wild,class_1268.field_5808);check(wild.getBondFeeds()==1&&!wild.hasOwner()&&p.method_6047().method_7947()==4,"First bond cost");ModItems.COMPOUND_FEED.method_7847(p.method_6047(),p,wild,class_1268.field_5808);check(p.method_6047().method_7947()==4,"No rapid feeding consumption");clock(w,41);other.method_6122(class_1268.field_5808,new class_1799(ModItems.COMPOUND_FEED));check(ModItems.COMPOUND_FEED.method_7847(other.method_6047(),other,wild,class_1268.field_5808)==class_1269.field_5814&&other.method_6047().method_7947()==1,"Active bond cannot be stolen");class_2487 n=new class_2487();wild.method_5647(n);wild.method_5651(n);check(wild.getBondFeeds()==1,"Partial bond persists");ModItems.COMPOUND_FEED.method_7847(p.method_6047(),p,wild,class_1268.field_5808);clock(w,41);ModItems.COMPOUND_FEED.method_7847(p.method_6047(),p,wild,class_1268.field_5808);check(wild.isOwner(p)&&p.method_6047().method_7947()==2&&!p.method_5765(),"Exactly three feeds form bond, not mount");results.add("022_deterministic_three_feed_taming_cost_cooldown_partial_save_and_foreign_bond_lock");
        // This section reuses wild, which p tamed above. With an empty hand, sneaking sets waiting
        // and a plain click mounts while clearing it. p dismounts before the foreign check, so
        // refusing other is judged on ownership alone. An item the entity does not handle must
        // pass through rather than mount.
        p.method_6122(class_1268.field_5808,class_1799.field_8037);p.method_5660(true);wild.method_5992(p,class_1268.field_5808);check(wild.isWaiting()&&!p.method_5765(),"Sneak commands wait");p.method_5660(false);wild.method_5992(p,class_1268.field_5808);check(p.method_5854()==wild&&!wild.isWaiting(),"Owner empty hand mounts");p.method_5848();other.method_6122(class_1268.field_5808,class_1799.field_8037);check(wild.method_5992(other,class_1268.field_5808)==class_1269.field_5814&&!other.method_5765(),"Foreign cannot mount");p.method_6122(class_1268.field_5808,new class_1799(ModItems.PURIFYING_SALVE));check(wild.method_5992(p,class_1268.field_5808)==class_1269.field_5811&&!p.method_5765(),"Unsupported potion click not ride");results.add("022_explicit_owner_empty_hand_mount_sneak_wait_foreign_refusal_and_unhandled_item_passthrough");
        // Worked numbers per trait: health 12 plus cooked meat gives 14, one charge, and a stack
        // of 3 down to 2. The groom must add 2 to 4 fur, or 3 to 5 for long_fur, put 1 damage on
        // the tool and leave health at 14. Feeding and grooming again at once must not add a
        // charge or change the genome. The cooldown must still hold after a save and load.
        for(String trait:TRAITS){FlyingWhiteEntity a=white(w,trait);a.setOwnerUuid(p.method_5667());a.method_6033(12);p.method_6122(class_1268.field_5808,new class_1799(ModItems.COOKED_ELEPHANT_MEAT,3));a.method_5992(p,class_1268.field_5808);check(a.method_6032()==14&&a.companionCare().charges()==1&&p.method_6047().method_7947()==2,"Cooked food works "+trait);String genes=a.getGenomeLoci();p.method_6122(class_1268.field_5808,new class_1799(class_1802.field_42716));int before=count(p,ModItems.WHITE_FUR);a.method_5992(p,class_1268.field_5808);check(count(p,ModItems.WHITE_FUR)>=before+(trait.equals("long_fur")?3:2)&&count(p,ModItems.WHITE_FUR)<=before+(trait.equals("long_fur")?5:4)&&p.method_6047().method_7919()==1&&a.method_6032()==14,"Gentle grooming "+trait);a.companionCare().feed();a.method_5992(p,class_1268.field_5808);check(a.companionCare().charges()==1&&genes.equals(a.getGenomeLoci()),"No harvest cooldown bypass or genetic reset "+trait);class_2487 saved=new class_2487();a.method_5647(saved);a.method_5651(saved);check(!a.companionCare().ready(w.method_8510()),"Groom cooldown persists "+trait);}
        // Counts bowls before and after, so exactly one returned bowl is required whatever the
        // inventory already held.
        FlyingWhiteEntity fed=white(w,"shell");fed.setOwnerUuid(p.method_5667());p.method_6122(class_1268.field_5808,new class_1799(ModItems.WILDLIFE_STEW));int bowls=count(p,class_1802.field_8428);fed.method_5992(p,class_1268.field_5808);check(count(p,class_1802.field_8428)==bowls+1,"Stew returns bowl");results.add("022_all_eight_cooked_food_fur_brush_durability_food_gate_cooldown_reload_and_stew_bowl");
        // Starting from health 10 and 150 frozen ticks, the tonic must clear freezing and apply a
        // 300-tick effect. It must also return one bottle and drop the stack from 2 to 1, while a
        // repeat use and another player's use change nothing. The ward must give a 400-tick effect
        // at 1 damage, and is then blocked by its cooldown. First aid must still raise health to
        // 18 after the other care items.
        FlyingWhiteEntity cared=white(w,"giraffe_neck");cared.setOwnerUuid(p.method_5667());cared.method_6033(10);cared.method_32317(150);p.method_6122(class_1268.field_5808,new class_1799(ModItems.COOLING_TONIC,2));int bottles=count(p,class_1802.field_8469);ModItems.COOLING_TONIC.method_7847(p.method_6047(),p,cared,class_1268.field_5808);check(cared.method_32312()==0&&cared.method_6112(class_1294.field_5918).method_5584()==300&&count(p,class_1802.field_8469)==bottles+1&&p.method_6047().method_7947()==1,"Tonic White effect and bottle");ModItems.COOLING_TONIC.method_7847(p.method_6047(),p,cared,class_1268.field_5808);check(p.method_6047().method_7947()==1,"Tonic cooldown");other.method_6122(class_1268.field_5808,new class_1799(ModItems.COOLING_TONIC));check(ModItems.COOLING_TONIC.method_7847(other.method_6047(),other,cared,class_1268.field_5808)==class_1269.field_5814&&other.method_6047().method_7947()==1,"Foreign tonic denied");p.method_6122(class_1268.field_5808,new class_1799(ModItems.LIGHT_WARD));ModItems.LIGHT_WARD.method_7847(p.method_6047(),p,cared,class_1268.field_5808);check(cared.method_6112(class_1294.field_5907).method_5584()==400&&p.method_6047().method_7919()==1,"Ward White duration/cost");ModItems.LIGHT_WARD.method_7847(p.method_6047(),p,cared,class_1268.field_5808);check(p.method_6047().method_7919()==1,"Ward cooldown");p.method_6122(class_1268.field_5808,new class_1799(ModItems.ANIMAL_FIRST_AID));ModItems.ANIMAL_FIRST_AID.method_7847(p.method_6047(),p,cared,class_1268.field_5808);check(cared.method_6032()==18,"First aid remains usable");results.add("022_white_tonic_ward_first_aid_real_effect_container_cooldown_and_owner_permission");
        // p is not in the server's player list, so its ownership tests the case where the owner
        // cannot be looked up. A squared drift under .1 means staying within about 0.32 blocks
        // despite the pushed velocity. The entity is then raised to y=69, off the ground and
        // waiting, and must drop below 66 within 80 ticks, on the ground.
        for(String trait:TRAITS){FlyingWhiteEntity a=white(w,trait);a.setOwnerUuid(p.method_5667());a.method_18800(.2,0,.1);class_243 start=a.method_19538();for(int t=0;t<80;t++)a.method_5773();check(a.method_5707(start)<.1&&a.getWingBlend(1)<.05,"Offline owner doesn't wander or random fly "+trait);a.setWaiting(true);a.method_5808(505.5,69,5.5,0,0);a.method_24830(false);a.method_5875(true);for(int t=0;t<80;t++)a.method_5773();check(a.method_23318()<66&&a.getMovementState()==0,"Airborne wait lands safely "+trait);}
        results.add("022_all_eight_offline_owner_hold_and_airborne_wait_actual_safe_landing_no_idle_flight");
        // Registers a far-away fake server player in the player list so owner lookups can find it.
        class_3222 owner=new class_3222(w.method_8503(),w,new GameProfile(UUID.randomUUID(),"FarOwner022"));owner.method_5808(557.5,65,5.5,0,0);java.lang.reflect.Field f=class_3324.class.getDeclaredField("field_14354");f.setAccessible(true);Map<UUID,class_3222> map=(Map<UUID,class_3222>)f.get(w.method_8503().method_3760());map.put(owner.method_5667(),owner);try{for(String trait:TRAITS){FlyingWhiteEntity a=white(w,trait);a.setOwnerUuid(owner.method_5667());double start=a.method_5858(owner);for(int t=0;t<260;t++){a.method_5773();check(a.getMovementState()==0,"Far owner uses legs "+trait);}check(a.method_5858(owner)<start-400,"Beyond old32-block limit follows without teleport "+trait);a.setWaiting(true);class_243 stopped=a.method_19538();for(int t=0;t<30;t++)a.method_5773();check(a.method_5707(stopped)<.1,"Waiting stops follow");}}finally{map.remove(owner.method_5667());}
        // Reached only if, for every trait, all 260 ticks kept ground movement and the squared
        // distance fell by more than 400 from its start of 52 squared (2704). That means ending
        // closer than 48 blocks, and waiting must freeze the entity within 30 ticks. The finally
        // block removes the fake owner from the list even when a check throws.
        results.add("022_all_eight_beyond_32_block_owner_astar_ground_follow_and_wait_no_teleport");
        // The first batch runs 60 ticks under p, then a visitor becomes last operator; the saved
        // ActiveOperator must still be p, and the hatch is reloaded from that compound. Entity
        // UUIDs are recorded before the next 60 ticks, so a new flying white that is not in that
        // set is the hatched one. It must belong to p and leave the hatch empty. The second batch
        // starts with no operator: its save must set BatchOwnerLocked without ActiveOperator, and
        // its hatchling must stay unowned. Each hatchling is discarded afterward.
        class_2338 pos=new class_2338(525,65,15);w.method_8501(pos,ModBlocks.HATCHERY.method_9564());HatcheryBlockEntity hatch=(HatcheryBlockEntity)w.method_8321(pos);hatch.setLastOperator(p.method_5667());hatch.method_5447(0,new class_1799(ModItems.FLYING_WHITE_BLUEPRINT));hatch.method_5447(1,new class_1799(class_1802.field_8803));hatch.method_5447(2,new class_1799(class_1802.field_8153));for(int t=0;t<60;t++)HatcheryBlockEntity.tick(w,pos,hatch.method_11010(),hatch);hatch.setLastOperator(other.method_5667());class_2487 hn=hatch.method_38244();check(hn.method_25926("ActiveOperator").equals(p.method_5667()),"Batch owner locked before visitor");hatch.method_11014(hn);Set<UUID> existing=new HashSet<>();for(class_1297 e:w.method_27909())existing.add(e.method_5667());for(int t=0;t<60;t++)HatcheryBlockEntity.tick(w,pos,hatch.method_11010(),hatch);FlyingWhiteEntity baby=null;for(class_1297 e:w.method_27909())if(e instanceof FlyingWhiteEntity a&&!existing.contains(a.method_5667()))baby=a;check(baby!=null&&baby.isOwner(p)&&!baby.isOwner(other)&&hatch.method_5442(),"Actual hatch keeps starter owner after visitor and reload");baby.method_31472();hatch.setLastOperator(null);hatch.method_5447(0,new class_1799(ModItems.FLYING_WHITE_BLUEPRINT));hatch.method_5447(1,new class_1799(class_1802.field_8803));hatch.method_5447(2,new class_1799(class_1802.field_8153));for(int t=0;t<60;t++)HatcheryBlockEntity.tick(w,pos,hatch.method_11010(),hatch);hatch.setLastOperator(other.method_5667());hn=hatch.method_38244();check(hn.method_10577("BatchOwnerLocked")&&!hn.method_25928("ActiveOperator"),"Explicit unowned batch saved");hatch.method_11014(hn);existing.clear();for(class_1297 e:w.method_27909())existing.add(e.method_5667());for(int t=0;t<60;t++)HatcheryBlockEntity.tick(w,pos,hatch.method_11010(),hatch);baby=null;for(class_1297 e:w.method_27909())if(e instanceof FlyingWhiteEntity a&&!existing.contains(a.method_5667()))baby=a;check(baby!=null&&!baby.hasOwner(),"Unowned automated hatch cannot be claimed by visiting UI across reload");baby.method_31472();results.add("022_actual_hatch_batch_owner_and_explicit_unowned_lock_against_later_visitor_and_reload");
        // Eighteen item ids times two suffixes means 36 model lookups on the classpath, each of
        // which must resolve. The last check requires the ambient delay value to be 480 for
        // elephants and 300 for mammoths.
        for(String id:List.of("elephant_meat","cooked_elephant_meat","mammoth_meat","cooked_mammoth_meat","elk_venison","cooked_elk_venison","beast_meat","cooked_beast_meat","wildlife_stew","shell_mace","antler_knife","beast_horn_pickaxe","cooling_tonic","material_handbook","corruption_shard","purifying_salve","corruption_catalyst","light_ward"))for(String suffix:List.of(".json","_held.json"))check(Release022SmokeTest.class.getResource("/assets/genome_phenotype/models/item/"+id+suffix)!=null,"Shipped original models "+id);check(ModEntities.ELEPHANT.method_5883(w).method_5970()==480&&ModEntities.MAMMOTH.method_5883(w).method_5970()==300,"Elephant ambient delay separately optimized");results.add("022_eighteen_separate_inventory_held_resources_and_elephant_ambient_cadence");return results;}
}
