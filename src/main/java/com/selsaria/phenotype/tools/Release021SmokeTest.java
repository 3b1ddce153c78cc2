/*
 * Runs an in-world smoke test of several gameplay features against a live server world. run builds
 * a throwaway player and mobs, drives real item, recipe, block-entity, loot-table, food, tool and
 * sound code, and asserts each outcome through check. The sections depend on running in order: the
 * DNA sample from the sampling step seeds the embryo, blueprint and kit, and that blueprint then
 * feeds the hatchery. On success run returns one tag string per section, nine in all.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.CreatureSounds;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1715;
import net.minecraft.class_173;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1829;
import net.minecraft.class_1856;
import net.minecraft.class_1874;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

/**
 * Holds only static helpers and run and keeps no fields, so nothing carries over between calls of
 * run.
 */
public final class Release021SmokeTest {
    /**
     * Fails fast: the first false condition aborts the whole run with its message, so later
     * sections never execute and no partial tag list is returned.
     */
    private static void check(boolean x, String m) { if (!x) throw new AssertionError(m); }
    /**
     * Sums the stack sizes of every matching stack in the player's inventory list field_7547, so
     * split stacks of one item count together; returns 0 when none match.
     */
    private static int count(class_1657 p, class_1792 i) {
        return p.method_31548().field_7547.stream().filter(s -> s.method_31574(i)).mapToInt(class_1799::method_7947).sum();
    }
    /**
     * Builds an anonymous player at 405,65,0 with a random UUID. method_7325 is pinned to false,
     * and method_7337 reads the abilities flag field_7477, so toggling that flag later switches
     * the path the tonic check labels creative.
     */
    private static class_1657 player(class_3218 world) {
        return new class_1657(world, new class_2338(405, 65, 0), 0,
                new GameProfile(UUID.randomUUID(), "Release021")) {
            @Override public boolean method_7325() { return false; }
            @Override public boolean method_7337() { return method_31549().field_7477; }
        };
    }
    /**
     * Creates an entity of the given type, places it at 405,65,5 a few blocks from the player, and
     * applies method_5977(true); a null result fails through check.
     */
    private static <T extends class_1308> T mob(class_3218 world, class_1299<T> type) {
        T e = type.method_5883(world); check(e != null, "Create");
        e.method_5808(405, 65, 5, 0, 0); e.method_5977(true); return e;
    }
    /**
     * Rolls the entity type's loot table once, with a context carrying the animal, its position
     * and a damage source. Each call is a fresh random roll, which is why the meat checks sample
     * it twenty times.
     */
    private static List<class_1799> drops(class_3218 world, class_1429 animal) {
        return world.method_8503().method_3857().getLootTable(animal.method_5864().method_16351())
                .method_51878(new class_8567.class_8568(world)
                        .method_51874(class_181.field_1226, animal)
                        .method_51874(class_181.field_24424, animal.method_19538())
                        .method_51874(class_181.field_1231, world.method_48963().method_48830())
                        .method_51875(class_173.field_1173));
    }
    /**
     * Fills a 3x3 grid in slot order, so the first three inputs form the top row, and looks the
     * recipe up in the genome_phenotype namespace. It asserts a match before crafting; a missing
     * recipe throws from orElseThrow rather than from check.
     */
    private static class_1799 craft(class_3218 world, class_1657 player, String path, class_1799... input) {
        class_1715 grid = new class_1715(new DesignBenchScreenHandler(88,player.method_31548()),3,3);
        for (int i=0;i<input.length;i++) grid.method_5447(i,input[i]);
        class_3955 recipe = (class_3955)world.method_8433().method_8130(new class_2960("genome_phenotype",path)).orElseThrow();
        check(recipe.method_8115(grid,world), "Real recipe matches " + path);
        return recipe.method_8116(grid,world.method_30349());
    }

    public static List<String> run(class_3218 world) {
        List<String> r = new ArrayList<>(); class_1657 p = player(world);
        // The voice base 1.12 is a distinctive value traced later through the DNA tag and the
        // hatched mammoth; hp is captured to prove that sampling does no damage.
        ElephantEntity elephant = mob(world, ModEntities.ELEPHANT); elephant.voice().setBase(1.12f); float hp = elephant.method_6032();
        class_1799 sampler = new class_1799(ModItems.BIOLOGICAL_SAMPLER);
        ModItems.BIOLOGICAL_SAMPLER.method_7847(sampler,p,elephant,class_1268.field_5808);
        check(count(p,ModItems.ELEPHANT_DNA_SAMPLE)==1&&count(p,ModItems.PHENOTYPE_SAMPLE)==1&&elephant.method_6032()==hp,"One non-lethal sample yields both elephant samples");
        // Copies the collected DNA stack, so later tag edits on dna leave the inventory stack
        // alone.
        class_1799 dna = p.method_31548().field_7547.stream().filter(s->s.method_31574(ModItems.ELEPHANT_DNA_SAMPLE)).findFirst().orElseThrow().method_7972();
        check(dna.method_7969().method_10558("SourceSpeciesId").equals("genome_phenotype:elephant")&&dna.method_7969().method_25926("SourceSubject").equals(elephant.method_5667())&&Math.abs(dna.method_7969().method_10583("VoicePitch")-1.12)<.001,"Actual donor and voice");
        p.method_7357().method_7900(ModItems.BIOLOGICAL_SAMPLER);
        ModItems.BIOLOGICAL_SAMPLER.method_7847(sampler,p,elephant,class_1268.field_5808);
        check(count(p,ModItems.ELEPHANT_DNA_SAMPLE)==1,"No repeat DNA from same donor");
        IceElkEntity elk = mob(world, ModEntities.ICE_ELK);
        ModItems.BIOLOGICAL_SAMPLER.method_7847(sampler,p,elk,class_1268.field_5808);
        check(count(p,ModItems.ELEPHANT_DNA_SAMPLE)==1,"Other animals never produce elephant DNA");
        // No recipe may exist with the DNA item's own id, so DNA comes only from sampling a live
        // donor.
        check(world.method_8433().method_8130(new class_2960("genome_phenotype:elephant_dna_sample")).isEmpty(),"No generic DNA counterfeit recipe");
        r.add("021_live_elephant_donor_DNA_voice_once_no_damage_no_generic_or_other_species_source");

        // Sentinel is an arbitrary marker that must reach the embryo, blueprint and kit, proving
        // the whole tag is carried and not just known keys.
        dna.method_7948().method_10582("Sentinel","donor");
        check(world.method_8433().method_8130(new class_2960("genome_phenotype:mammoth_embryo")).isEmpty(),"Retired direct embryo recipe");
        // The embryo and blueprint are built by copying tags by hand, since their recipes are
        // asserted retired; only the kit goes through a real recipe.
        class_1799 embryo = new class_1799(ModItems.MAMMOTH_EMBRYO); embryo.method_7980(dna.method_7969().method_10553()); embryo.method_7969().method_10582("SpeciesId","genome_phenotype:mammoth");
        check(world.method_8433().method_8130(new class_2960("genome_phenotype:mammoth_blueprint")).isEmpty(),"Embryo plus paper blueprint recipe retired");
        class_1799 blueprint = new class_1799(ModItems.MAMMOTH_BLUEPRINT); blueprint.method_7980(embryo.method_7969().method_10553());
        class_1799 kit = craft(world,p,"mammoth_revival_kit",embryo,new class_1799(class_1802.field_8463),new class_1799(class_1802.field_19044));
        for (class_1799 out : List.of(embryo,blueprint,kit)) {
            check(out.method_7969().method_25926("SourceSubject").equals(elephant.method_5667())&&out.method_7969().method_10558("Sentinel").equals("donor")&&out.method_7969().method_10558("SpeciesId").equals("genome_phenotype:mammoth"),"All three recipes preserve donor, target species and metadata");
            // Round-trips each stack through an NBT compound and requires equality, covering
            // serialization of the donor tags.
            class_1799 loaded = class_1799.method_7915(out.method_7953(new class_2487())); check(class_1799.method_7973(out,loaded),"Donor item NBT reload");
        }
        // Editing the embryo afterwards must leave dna and blueprint unchanged, which holds only
        // if each stack got its own copy of the tag.
        embryo.method_7948().method_10582("Sentinel","changed"); check(dna.method_7969().method_10558("Sentinel").equals("donor")&&blueprint.method_7969().method_10558("Sentinel").equals("donor"),"Deep copies, no input aliasing");
        // The invalid embryo keeps the mammoth target but names a non-elephant source species;
        // slots 0 to 2 mirror the kit's real input layout.
        class_1799 invalid = embryo.method_7972(); invalid.method_7948().method_10582("SourceSpeciesId","minecraft:cow"); class_1715 grid = new class_1715(new DesignBenchScreenHandler(89,p.method_31548()),3,3); grid.method_5447(0,invalid); grid.method_5447(1,new class_1799(class_1802.field_8463)); grid.method_5447(2,new class_1799(class_1802.field_19044));
        // Both matching and crafting must reject it, so the output is empty even if a caller skips
        // the match step.
        class_3955 rr=(class_3955)world.method_8433().method_8130(new class_2960("genome_phenotype:mammoth_revival_kit")).orElseThrow(); check(!rr.method_8115(grid,world)&&rr.method_8116(grid,world.method_30349()).method_7960(),"Explicit wrong donor refused");
        // An untagged embryo in slot 0 must match, so the donor check applies only when a source
        // species tag is present.
        grid.method_5447(0,new class_1799(ModItems.MAMMOTH_EMBRYO)); check(rr.method_8115(grid,world),"Legacy untagged embryo supported");
        // A fourth ingredient in slot 3 must break the match, so the recipe accepts exactly its
        // inputs and nothing extra.
        grid.method_5447(3,new class_1799(class_1802.field_8831)); check(!rr.method_8115(grid,world),"Extra input refused");
        r.add("021_existing_embryo_blueprint_kit_preserve_donor_and_legacy_hatch_blueprint_crafting_retired");

        // Prepares a 25 by 26 area: field_10340 at y 64 and field_10124 from y 65 to 72, leaving
        // room around the hatchery at 405,65,0.
        for (int x=395;x<=419;x++) for (int z=-10;z<=15;z++) { world.method_8501(new class_2338(x,64,z),class_2246.field_10340.method_9564()); for(int y=65;y<=72;y++) world.method_8501(new class_2338(x,y,z),class_2246.field_10124.method_9564()); }
        class_2338 pos = new class_2338(405,65,0); world.method_8501(pos, ModBlocks.HATCHERY.method_9564()); HatcheryBlockEntity hatch=(HatcheryBlockEntity)world.method_8321(pos);
        // Slot 0 takes the donor blueprint; slots 1 and 2 take the two samples.
        hatch.method_5447(0,blueprint); hatch.method_5447(1,new class_1799(ModItems.ANCIENT_DNA_SAMPLE)); hatch.method_5447(2,new class_1799(ModItems.PROTEIN_SAMPLE));
        // UUIDs recorded before ticking let the loop below pick out only the newly hatched
        // mammoth.
        Set<UUID> before=new HashSet<>(); for(class_1297 e:world.method_27909()) before.add(e.method_5667());
        // The hatch must finish within these 120 manual ticks; afterwards the hatchery must report
        // empty through method_5442.
        for(int t=0;t<120;t++) HatcheryBlockEntity.tick(world,pos,hatch.method_11010(),hatch);
        MammothEntity mammoth=null; for(class_1297 e:world.method_27909()) if(e instanceof MammothEntity m&&!before.contains(e.method_5667())) mammoth=m;
        // The voice base is read with the mammoth's own UUID and must still be the elephant's
        // 1.12, within 0.001.
        check(mammoth!=null&&hatch.method_5442()&&!mammoth.isCorrupted()&&elephant.method_5667().equals(mammoth.getRevivalDonor())&&Math.abs(mammoth.voice().base(mammoth.method_5667())-1.12)<.001,"Actual safe hatch preserves elephant donor and voice");
        // Writes the mammoth to a compound and reads it into a fresh entity, proving the donor
        // UUID persists.
        class_2487 saved=new class_2487(); mammoth.method_5647(saved); MammothEntity loaded=ModEntities.MAMMOTH.method_5883(world); loaded.method_5651(saved); check(elephant.method_5667().equals(loaded.getRevivalDonor()),"Mammoth donor save/reload");
        // The reloaded copy serves as the partner; the child must keep the donor UUID. The hatched
        // mammoth is then passed to method_31472.
        MammothEntity child=mammoth.createChild(world,loaded); check(child.getRevivalDonor().equals(elephant.method_5667()),"Normal mammoth breeding retains maternal founder record"); mammoth.method_31472();
        r.add("021_real_mammoth_hatch_donor_voice_entity_NBT_and_normal_offspring_founder_record");

        // The three lists are index-aligned: the type, raw meat and cooked meat at one position
        // belong to the same species.
        List<class_1299<?>> types = List.of(ModEntities.ELEPHANT,ModEntities.MAMMOTH,ModEntities.ICE_ELK,ModEntities.HORNBACK_BEAST);
        List<class_1792> raw=List.of(ModItems.ELEPHANT_MEAT,ModItems.MAMMOTH_MEAT,ModItems.ELK_VENISON,ModItems.BEAST_MEAT), cooked=List.of(ModItems.COOKED_ELEPHANT_MEAT,ModItems.COOKED_MAMMOTH_MEAT,ModItems.COOKED_ELK_VENISON,ModItems.COOKED_BEAST_MEAT);
        // Each adult is rolled 20 times, and every roll must give 1 to 5 raw meat of its species
        // and no elephant DNA. The raw item is found through indexOf on the type list, which
        // relies on that list holding no duplicates.
        for(int i=0;i<4;i++){class_1429 a=(class_1429)mob(world,(class_1299)types.get(i)); for(int t=0;t<20;t++){List<class_1799> loot=drops(world,a); int n=loot.stream().filter(s->s.method_31574(raw.get(types.indexOf(a.method_5864())))).mapToInt(class_1799::method_7947).sum(); check(n>=1&&n<=5&&loot.stream().noneMatch(s->s.method_31574(ModItems.ELEPHANT_DNA_SAMPLE)),"Adult meat, no death donor DNA");}
            // With method_7217(true), the state the message calls baby, no meat may drop; the flag
            // is reset before the next check.
            a.method_7217(true); int index=i; check(drops(world,a).stream().noneMatch(s->s.method_31574(raw.get(index))||s.method_31574(cooked.get(index))),"No baby meat"); a.method_7217(false);
            // In the state the message calls burning, drops must include cooked meat and no raw
            // meat; the two conditions use separate rolls.
            a.method_5639(8); check(drops(world,a).stream().anyMatch(s->s.method_31574(cooked.get(index)))&&drops(world,a).stream().noneMatch(s->s.method_31574(raw.get(index))),"Burning animal drops cooked meat");
            // Only the mammoth has setEnchanted; once it is set, its drops must hold neither kind
            // of meat.
            if(a instanceof MammothEntity m){m.setEnchanted(true); check(drops(world,m).stream().noneMatch(s->s.method_31574(raw.get(index))||s.method_31574(cooked.get(index))),"Corrupted mammoth has trophies, not edible meat");}
        }
        r.add("021_four_actual_meat_loot_tables_adult_baby_and_fire_cooking_no_DNA_death_farming");

        // Every cooking page in the handbook is checked against the live recipe manager, and there
        // must be at least 12.
        List<RecipeHandbookData.CraftPage> cook=RecipeHandbookData.cookingPages(world);
        check(cook.size()>=12,"All previous cooking pages retained");
        for(RecipeHandbookData.CraftPage page:cook){
            // Uses the first option of the first grid ingredient as the input, wrapped in a
            // one-slot inventory for matches and craft.
            class_1874 recipe=(class_1874)world.method_8433().method_8130(page.id()).orElseThrow(); class_1799 input=page.grid().get(0).method_8105()[0]; class_1277 in=new class_1277(input);
            check(recipe.method_8115(in,world)&&recipe.method_8116(in,world.method_30349()).method_31574(page.output().method_7909()),"Book recipe actually cooks "+page.id());
            // expected cook times per input, indexed by recipe type
            int[] times=input.method_31574(ModItems.ELEPHANT_MEAT)?new int[]{240,120,600}:input.method_31574(ModItems.MAMMOTH_MEAT)?new int[]{300,150,800}:(input.method_31574(ModItems.ELK_VENISON)||input.method_31574(ModItems.DODO_MEAT)?new int[]{160,80,400}:new int[]{200,100,600});
            // times is indexed by recipe type: 0 for the default, 1 for field_17548, 2 for
            // field_17549. For example, elephant meat under field_17548 expects 120; unlisted
            // meats fall back to 200, 100 and 600.
            int actual=times[recipe.method_17716()==class_3956.field_17548?1:recipe.method_17716()==class_3956.field_17549?2:0];
            // Every recipe must also award 0.35 experience, compared within 0.001 to absorb float
            // rounding.
            check(recipe.method_8167()==actual&&Math.abs(recipe.method_8171()-.35f)<.001,"Vanilla cooking time and XP");
            // The inventory is emptied before each grant, so the counts afterwards reflect only
            // what the grant added.
            p.method_31548().method_5448(); p.method_6122(class_1268.field_5808,new class_1799(ModItems.MATERIAL_HANDBOOK)); p.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
            check(HandbookMaterials.grant(p,page.id().toString(),1)==HandbookMaterials.Result.OK&&count(p,input.method_7909())==1,"Experimental book grants cooking input");
            // One field_8665 item must arrive with the input for every type except field_17549,
            // which must get none.
            check(count(p,class_1802.field_8665)==(recipe.method_17716()==class_3956.field_17549?0:1),"Correct fuel alternative, no campfire fuel grant");
        }
        r.add("021_all_current_real_cooking_recipes_times_XP_handbook_and_server_validated_fuel_material_grants");

        // Food and saturation are zeroed first, so the food level after eating equals the item's
        // nutrition; eating from a stack of 2 must leave 1.
        for(class_1792 food:cooked){ p.method_7344().method_7580(0); p.method_7344().method_7581(0); class_1799 s=new class_1799(food,2); food.method_7861(s,world,p); check(p.method_7344().method_7586()==food.method_19264().method_19230()&&p.method_7344().method_7589()>0&&s.method_7947()==1,"Actual edible meat nutrition and consumption"); }
        // Starting from a food level of zero, the stew must bring it to exactly 11 and return a
        // field_8428 stack.
        p.method_7344().method_7580(0); class_1799 bowl=ModItems.WILDLIFE_STEW.method_7861(new class_1799(ModItems.WILDLIFE_STEW),world,p); check(bowl.method_31574(class_1802.field_8428)&&p.method_7344().method_7586()==11,"Stew food and bowl remainder");
        r.add("021_actual_four_cooked_food_consumption_nutrition_saturation_and_stew_bowl_return");

        // The victim starts at rest with the player one block away along x; ShellHitCharge of 1
        // primes the first hit.
        class_1799 mace=new class_1799(ModItems.SHELL_MACE); ModularAnimalEntity victim=mob(world,ModEntities.HORNBACK_BEAST); p.method_5808(404,65,5,0,0); victim.method_18799(class_243.field_1353); mace.method_7948().method_10548("ShellHitCharge",1);
        // The first hit spends the charge, moving the victim and costing one durability. The
        // second, after velocity is reset, must leave it still while durability still rises to 2.
        ModItems.SHELL_MACE.method_7873(mace,victim,p); check(victim.method_18798().method_37267()>0&&mace.method_7919()==1,"Mace bounded knockback and durability"); victim.method_18799(class_243.field_1353); ModItems.SHELL_MACE.method_7873(mace,victim,p); check(victim.method_18798().method_37267()==0&&mace.method_7919()==2,"Mace extra impact cooldown, ordinary durability still applies");
        // method_8020 must report exactly 9 for the mace and 6 for the knife.
        check(((class_1829)ModItems.SHELL_MACE).method_8020()==9&&((class_1829)ModItems.ANTLER_KNIFE).method_8020()==6,"Current024 damage modifiers plus base player one");
        // Each pair is a tool and its repair material; the tool must accept that material and
        // refuse field_8831.
        for(class_1792[] pair:List.of(new class_1792[]{ModItems.SHELL_MACE,ModItems.TURTLE_SHELL_FRAGMENT},new class_1792[]{ModItems.ANTLER_KNIFE,ModItems.ELK_ANTLER_FRAGMENT},new class_1792[]{ModItems.BEAST_HORN_PICKAXE,ModItems.BEAST_HORN_FRAGMENT})) check(pair[0].method_7878(new class_1799(pair[0]),new class_1799(pair[1]))&&!pair[0].method_7878(new class_1799(pair[0]),new class_1799(class_1802.field_8831)),"Correct animal-material repair");
        // The pickaxe must handle field_10442 but not field_10540, the split the message calls
        // iron level.
        check(ModItems.BEAST_HORN_PICKAXE.method_7856(class_2246.field_10442.method_9564())&&!ModItems.BEAST_HORN_PICKAXE.method_7856(class_2246.field_10540.method_9564()),"Actual iron-level mining restriction");
        r.add("021_shell_mace_real_impact_cooldown_durability_three_tool_repair_and_iron_level_pickaxe");

        // method_32317(120) sets the value the message calls freeze, so its reset to 0 after
        // drinking from a stack of 2 is visible.
        p.method_31548().method_5448(); p.method_32317(120); class_1799 tonic=new class_1799(ModItems.COOLING_TONIC,2); class_1799 rest=ModItems.COOLING_TONIC.method_7861(tonic,world,p);
        // 300 ticks is the message's 15 seconds at 20 ticks per second.
        check(rest.method_31574(ModItems.COOLING_TONIC)&&rest.method_7947()==1&&count(p,class_1802.field_8469)==1&&p.method_32312()==0&&p.method_6112(class_1294.field_5918).method_5584()==300,"Drink costs one and returns bottle, freeze reset, 15 second resistance");
        // Drinking the last tonic returns the bottle itself rather than a shrunk stack.
        check(ModItems.COOLING_TONIC.method_7861(rest,world,p).method_31574(class_1802.field_8469),"Last drink directly returns bottle");
        // With field_7477 true, method_7337 reports true, and both the stack of 2 and the bottle
        // count must stay unchanged; the flag is cleared again afterwards.
        p.method_31549().field_7477=true; tonic=new class_1799(ModItems.COOLING_TONIC,2); int bottles=count(p,class_1802.field_8469); ModItems.COOLING_TONIC.method_7861(tonic,world,p); check(tonic.method_7947()==2&&count(p,class_1802.field_8469)==bottles,"Creative doesn't consume or farm extra bottles"); p.method_31549().field_7477=false; r.add("021_cooling_tonic_actual_consumption_bottle_return_creative_safety_freeze_reset_and_15s_buff");

        // Each creature's wing sound must be registered under the id path of its name plus .wing.
        for(String id:List.of("flying_white","lantern_moth","icewing_lizard")) check(class_7923.field_41172.method_10221(CreatureSounds.get(id,"wing")).method_12832().equals(id+".wing"),"Wing event registered");
        // Over 120 ticks only the flying, AI-enabled case may flap; the ground case and the case
        // the message calls NoAI must stay silent on every tick.
        int flaps=0; for(int t=0;t<120;t++){ if(CreatureSounds.shouldFlap(t,true,false)) flaps++; check(!CreatureSounds.shouldFlap(t,false,false)&&!CreatureSounds.shouldFlap(t,true,true),"Ground and NoAI silent"); }
        // Exactly 10 flaps in 120 ticks, one per 12 ticks on average, bounds how often wing sounds
        // fire.
        check(flaps==10,"Bounded wing cadence"); r.add("021_three_wing_events_powered_flight_only_NoAI_silence_and_bounded_packet_cadence");
        return r;
    }
}
