/*
 * Exercises this mod's items, recipes, loot tables, sedation rules and dart projectiles inside a
 * live server world, stopping at the first failed condition with an AssertionError from check. run
 * builds a block arena, places players and mobs at fixed coordinates inside it through the player
 * and mob helpers, and goes through feature groups in a fixed order. Each group appends its result
 * string only after all of its checks pass, so the returned list names exactly the groups that
 * completed. Some objects carry across groups: p and other from the start, mammoth from the loot
 * group, and armorPlayer in the freeze group.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.PhenotypeRandomizer;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.entity.SedativeDartEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1829;
import net.minecraft.class_1860;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4174;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

public final class Release023SmokeTest {
   /**
    * Eight trait ids, iterated in full by both per-trait sedation loops; the same eight names
    * appear in the combined genome built in run.
    */
   private static final String[] TRAITS = {"giraffe_neck", "long_fur", "horns", "big_head", "long_tail", "feathers", "shell", "glow_markings"};
   /**
    * Labels are prefixed with "023 " so a thrown AssertionError identifies this suite and the
    * failing condition.
    */
   private static void check(boolean ok, String label) { if (!ok) throw new AssertionError("023 " + label); }
   /**
    * The anonymous subclass makes method_7325 always return false and ties method_7337 to
    * method_31549().field_7477. Every player starts at 660.5,65,0.5, inside the arena prepared in
    * run.
    */
   private static class_1657 player(class_3218 w) { class_1657 p = new class_1657(w, new class_2338(660,65,0),0,new GameProfile(UUID.randomUUID(), "Release023")) { public boolean method_7325(){return false;} public boolean method_7337(){return method_31549().field_7477;}}; p.method_5808(660.5,65,0.5,0,0); return p; }
   /**
    * Fails through check if method_5883 returns null. Every mob starts at 670.5,65,5.5 with
    * method_24830(true) and method_5971() applied, so callers that need other placement must move
    * it afterwards.
    */
   private static <T extends class_1308> T mob(class_3218 w, class_1299<T> type) { T e = type.method_5883(w); check(e != null, "create " + type); e.method_5808(670.5,65,5.5,0,0); e.method_24830(true); e.method_5971(); return e; }
   /**
    * Each iteration first writes a value one greater than w.method_8510() through the server's
    * property chain, then calls method_5773 on this mob only, so tick(w,e,30) gives exactly 30
    * single steps.
    */
   private static void tick(class_3218 w, class_1308 mob, int count) { for (int i=0;i<count;i++) { w.method_8503().method_27728().method_27859().method_29034(w.method_8510()+1L); mob.method_5773(); } }
   /**
    * With a null killer, only the entity, its position and the method_48830 source go into the
    * context. With a killer, the source comes from method_48802(killer) and the killer fills two
    * more parameters, which is what lets the player-credit checks in run differ between the two
    * cases.
    */
   private static List<class_1799> drops(class_3218 w, class_1308 e, class_1657 killer) { class_8567.class_8568 builder = new class_8567.class_8568(w).method_51874(class_181.field_1226,e).method_51874(class_181.field_24424,e.method_19538()).method_51874(class_181.field_1231, killer == null ? w.method_48963().method_48830() : w.method_48963().method_48802(killer)); if (killer != null) builder.method_51874(class_181.field_1230,killer).method_51874(class_181.field_1233,killer); return w.method_8503().method_3857().getLootTable(e.method_5989()).method_51878(builder.method_51875(class_173.field_1173)); }
   /**
    * Sums stack sizes rather than counting stacks, so one stack of 3 and three stacks of 1 both
    * give 3.
    */
   private static int count(List<class_1799> drops, class_1792 item) { return drops.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::method_7947).sum(); }
   /**
    * Every dose must be accepted; a refused dose aborts the run here rather than leaving a partial
    * dose count.
    */
   private static void dose(class_1657 p, class_1308 e, int count) { for (int i=0;i<count;i++) check(Sedation.administer(p,e), "dose accepted"); }

   public static List<String> run(class_3218 w) {
      ArrayList<String> results = new ArrayList<>();
      // Writes one block state at y=64 and another at y=65 through 76 over x 640..735 and z
      // -12..30 (96 by 43 columns). The fixed positions used later fall inside this area, except
      // the hover test at y=105, which is deliberately above it.
      for (int x=640;x<=735;x++) for (int z=-12;z<=30;z++) { w.method_8501(new class_2338(x,64,z), class_2246.field_10340.method_9564()); for(int y=65;y<=76;y++) w.method_8501(new class_2338(x,y,z), class_2246.field_10124.method_9564()); }
      // other sits at the same spot as p and is used only as the non-owner in permission checks.
      class_1657 p = player(w), other = player(w);
      // Requires each listed item to be a class_1738 and registered under the genome_phenotype
      // namespace.
      for (class_1792 item : List.of(ModItems.HIDE_HELMET, ModItems.HIDE_CHESTPLATE, ModItems.HIDE_LEGGINGS, ModItems.HIDE_BOOTS, ModItems.SHELL_CHESTPLATE, ModItems.FROST_BOOTS)) check(item instanceof class_1738 && class_7923.field_41178.method_10221(item).method_12836().equals("genome_phenotype"), "wearable armor registered");
      check(ModItems.SHELL_MACE.method_7841()==1100 && ModItems.ANTLER_KNIFE.method_7841()==560 && ModItems.BEAST_HORN_PICKAXE.method_7841()==980, "strengthened durability");
      check(((class_1829)ModItems.SHELL_MACE).method_8020()==9 && ((class_1829)ModItems.ANTLER_KNIFE).method_8020()==6 && ModItems.BEAST_HORN_PICKAXE.method_7878(new class_1799(ModItems.BEAST_HORN_PICKAXE), new class_1799(ModItems.DEMON_HORN_FRAGMENT)), "damage and demon repair");
      // Applies 123 damage, writes the stack into a fresh compound and reads it back, so a value
      // other than 123 means the save and load round trip lost the damage.
      class_1799 worn = new class_1799(ModItems.SHELL_MACE); worn.method_7974(123); check(class_1799.method_7915(worn.method_7953(new class_2487())).method_7919()==123, "used damage not reset by save/load");
      results.add("023_three_strengthened_tools_actual_damage_durability_demon_repair_and_old_damage_preservation");
      List<class_1792> foods = List.of(ModItems.COOKED_ELEPHANT_MEAT, ModItems.COOKED_MAMMOTH_MEAT, ModItems.COOKED_ELK_VENISON, ModItems.COOKED_BEAST_MEAT);
      // The arrays are index-aligned with foods: for example, index 1 expects 10 and 0.9f.
      // Saturation is compared within 0.0001 to absorb float error.
      int[] hunger = {8,10,7,8}; float[] saturation = {0.85f,0.9f,0.6f,0.7f};
      for (int i=0;i<foods.size();i++) { class_4174 f=foods.get(i).method_19264(); check(f.method_19230()==hunger[i] && Math.abs(f.method_19231()-saturation[i])<0.0001, "distinct food " + i); }
      // The loaded wildlife_stew recipe must have exactly 5 ingredients.
      check(ModItems.WILDLIFE_STEW.method_19264().method_19230()==11, "costlier stew"); class_1860<?> stew=w.method_8433().method_8130(new class_2960("genome_phenotype","wildlife_stew")).orElseThrow(); check(stew.method_8117().size()==5, "stew consumes two actual meat ingredients");
      results.add("023_four_meat_nutrition_signatures_and_stew_requires_two_cooked_meats");
      List<class_1299<? extends class_1308>> types = List.of(ModEntities.ELEPHANT, ModEntities.MAMMOTH, ModEntities.ICE_ELK, ModEntities.RIVER_GIANT_TURTLE, ModEntities.LANTERN_MOTH, ModEntities.HORNBACK_BEAST, ModEntities.ICEWING_LIZARD);
      // Every listed type must be a class_1429, or the cast throws. Each mob is toggled with
      // method_7217(true), where the loot must be empty, then back with method_7217(false), where
      // the loot must be non-empty.
      for (class_1299<? extends class_1308> type : types) { class_1308 e = mob(w,type); ((class_1429)e).method_7217(true); check(drops(w,e,null).isEmpty(), "all baby loot empty " + type); ((class_1429)e).method_7217(false); check(!drops(w,e,null).isEmpty(), "adult loot " + type); }
      results.add("023_seven_animal_species_all_material_and_meat_pools_reject_babies");
      // setGenome is given only a single locus string ("crest:crowned" or "covering:crystal") with
      // empty remaining fields, so the loot depends on that locus alone.
      FlyingWhiteEntity white = mob(w,ModEntities.FLYING_WHITE); white.setTrait("long_fur"); IceElkEntity elk=mob(w,ModEntities.ICE_ELK); elk.setGenome(new GenomeCatalog.Result("crest:crowned","","","",1,1)); ModularAnimalEntity lizard=mob(w,ModEntities.ICEWING_LIZARD); lizard.setGenome(new GenomeCatalog.Result("covering:crystal","","","",1,1));
      // Rolls 60 times for each of the three pairs with no killer; each roll must yield 2 or 3 of
      // the paired item.
      for (int n=0;n<60;n++) for (Object[] pair : List.<Object[]>of(new Object[]{white,ModItems.WHITE_FUR}, new Object[]{elk,ModItems.ELK_ANTLER_FRAGMENT}, new Object[]{lizard,ModItems.ICEWING_SCALE})) { int found=count(drops(w,(class_1308)pair[0],null),(class_1792)pair[1]); check(found>=2 && found<=3, "saved allele yield"); }
      // The looting-type enchantment is set to level 10, far above 3. Each of 100 rolls must stay
      // within 2..6: the unenchanted 2..3 widened by at most three extra, which a bonus scaling
      // with level 10 would exceed.
      class_1799 weapon=new class_1799(class_1802.field_22022); weapon.method_7978(class_1893.field_9110, 10); p.method_6122(class_1268.field_5808, weapon); for(int i=0;i<100;i++){int found=count(drops(w,white,p), ModItems.WHITE_FUR); check(found>=2&&found<=6,"looting bonus bounded at three even above level3");}
      results.add("023_long_fur_crowned_and_crystal_saved_allele_loot_and_high_looting_bonus_cap");
      // Over 120 rounds, beast horn fragments with p as killer are summed, and the total must land
      // strictly between 10 and 100. That rejects both a guaranteed drop (120) and a dead one (0).
      // The killer-less rolls in the same loop must produce none of the rare parts.
      CorruptedCreatureEntity beast=mob(w,ModEntities.CORRUPTED_BEAST), moth=mob(w,ModEntities.CORRUPTED_MOTH); MammothEntity mammoth=mob(w,ModEntities.MAMMOTH); mammoth.setEnchanted(true); int horns=0; for(int i=0;i<120;i++){List<class_1799> b=drops(w,beast,p); horns+=count(b,ModItems.DEMON_HORN_FRAGMENT); check(count(b,ModItems.CORRUPTION_SHARD)>=2&&count(b,ModItems.CORRUPTION_SHARD)<=4,"beast shard bounds"); check(count(drops(w,moth,p),ModItems.DARK_WING_MEMBRANE)==1,"wing trophy"); check(count(drops(w,mammoth,p),ModItems.DEMON_HORN_FRAGMENT)>=1,"boss horn trophy"); check(count(drops(w,beast,null),ModItems.DEMON_HORN_FRAGMENT)==0&&count(drops(w,moth,null),ModItems.DARK_WING_MEMBRANE)==0,"rare parts require player credit");} check(horns>10&&horns<100,"real rare probability distribution"); results.add("023_distinct_demonic_trophies_bounded_probability_and_player_kill_requirement");
      // After the four-piece set and one method_5773, the checks expect 19 from method_6096 and
      // 6.0 and 0.2 from two attributes. The baseline speed is then read, and the chest item is
      // swapped in and out 8 times. Each time the speed must be exactly speed*0.95 while worn (0.1
      // becomes 0.095) and back to speed after removal, so repeated equips must not stack the
      // modifier.
      class_1657 armorPlayer=player(w); armorPlayer.method_5673(class_1304.field_6169, new class_1799(ModItems.HIDE_HELMET)); armorPlayer.method_5673(class_1304.field_6174, new class_1799(ModItems.HIDE_CHESTPLATE)); armorPlayer.method_5673(class_1304.field_6172, new class_1799(ModItems.HIDE_LEGGINGS)); armorPlayer.method_5673(class_1304.field_6166, new class_1799(ModItems.HIDE_BOOTS)); armorPlayer.method_5773(); check(armorPlayer.method_6096()==19 && Math.abs(armorPlayer.method_26825(class_5134.field_23725)-6.0)<0.0001 && Math.abs(armorPlayer.method_26825(class_5134.field_23718)-0.2)<0.0001, "equipped full set actual attributes"); double speed=armorPlayer.method_26825(class_5134.field_23719); for(int i=0;i<8;i++){armorPlayer.method_5673(class_1304.field_6174, new class_1799(ModItems.SHELL_CHESTPLATE)); armorPlayer.method_5773(); check(Math.abs(armorPlayer.method_26825(class_5134.field_23719)-speed*0.95)<0.00001, "shell single weight modifier"); armorPlayer.method_5673(class_1304.field_6174, class_1799.field_8037); armorPlayer.method_5773(); check(Math.abs(armorPlayer.method_26825(class_5134.field_23719)-speed)<0.00001, "weight removed");}
      results.add("023_armor_regression_current024_fullset_19_6_20percent_shell_weight_no_equip_stacking");
      // field_6012 is stepped with the loop index before each increment. With the boots, 100
      // increments from 0 must net 50; without them, 20 more must net 70. A direct reset to 0 must
      // still give 0. field_27857 is set only for this block and cleared at the end.
      armorPlayer.method_5673(class_1304.field_6166,new class_1799(ModItems.FROST_BOOTS)); armorPlayer.method_32317(0); armorPlayer.field_27857=true; for(int t=0;t<100;t++){armorPlayer.field_6012=t; armorPlayer.method_32317(armorPlayer.method_32312()+1);} check(armorPlayer.method_32312()==50,"half freeze growth through actual Entity mixin"); armorPlayer.method_5673(class_1304.field_6166,class_1799.field_8037); for(int t=100;t<120;t++){armorPlayer.field_6012=t; armorPlayer.method_32317(armorPlayer.method_32312()+1);} check(armorPlayer.method_32312()==70,"unequipped growth normal"); armorPlayer.method_32317(0); check(armorPlayer.method_32312()==0,"freeze clear unaffected"); armorPlayer.field_27857=false;
      results.add("023_frost_boots_actual_freeze_increment_hook_half_growth_unequip_and_clear");
      // For each trait, an owned, waiting mob is refused to other, dosed twice by p, pushed with
      // velocity 0.3 and ticked 30 times; method_5707 against the start must stay under 0.05. Its
      // NBT is loaded into a fresh mob, which must keep owner, waiting flag, genome loci and phase
      // 2. After 320 more ticks it must be awake, still waiting and refuse a new dose.
      for (String trait : TRAITS) { FlyingWhiteEntity e=mob(w,ModEntities.FLYING_WHITE); e.setTrait(trait); e.setOwnerUuid(p.method_5667()); e.setWaiting(true); String genes=e.getGenomeLoci(); float hp=e.method_6032(); check(!Sedation.administer(other,e),"foreign owner denied " + trait); dose(p,e,2); check(Sedation.asleep(e)&&!e.method_5987()&&e.method_6032()==hp,"sleep no damage or NoAI " + trait); e.method_18800(0.3,0,0.3); class_243 at=e.method_19538(); tick(w,e,30); check(e.method_5707(at)<0.05,"sleep actually holds ground " + trait); class_2487 n=new class_2487(); e.method_5647(n); FlyingWhiteEntity reload=mob(w,ModEntities.FLYING_WHITE); reload.method_5651(n); check(reload.isOwner(p)&&reload.isWaiting()&&reload.getGenomeLoci().equals(genes)&&Sedation.state(reload).phase()==2,"state preserves genes owner wait on reload"); tick(w,reload,320); check(!Sedation.controls(reload)&&!Sedation.asleep(reload)&&!reload.method_5987()&&reload.isWaiting(),"wake after real game time"); check(!Sedation.administer(p,reload),"post sleep immunity"); }
      results.add("023_all_eight_white_sedation_real_hold_no_damage_owner_wait_genes_reload_and_timed_wake");
      // Runs four checks on one line. A mob with all eight traits can still be put to sleep. A
      // damaged sleeper must wake with AI restored. Four doses must cancel an attack already
      // started with startAttack, and 110 ticks must end that hostile sleep. The mammoth reused
      // from the loot group must only gain STAGGERED and stay enchanted.
      FlyingWhiteEntity combo=mob(w,ModEntities.FLYING_WHITE); combo.setGenome(new PhenotypeRandomizer.Result("covering:long_fur,crest:horns,head:big_head,tail:long,wing:feathers,back:shell,markings:glow_markings,neck:giraffe_neck","giraffe_neck,long_fur,horns,big_head,long_tail,feathers,shell,glow_markings","","long_fur",1.2f,1.8f)); dose(p,combo,2); check(Sedation.asleep(combo),"combined phenotype sedation"); ModularAnimalEntity hurt=mob(w,ModEntities.HORNBACK_BEAST); dose(p,hurt,2); check(hurt.method_5643(w.method_48963().method_48830(),1f)&&!Sedation.controls(hurt)&&!Sedation.asleep(hurt)&&!hurt.method_5987(),"actual damage wakes and restores AI"); CorruptedCreatureEntity interrupted=mob(w,ModEntities.CORRUPTED_BEAST); check(interrupted.startAttack(combo),"enemy starts windup"); dose(p,interrupted,4); check(interrupted.getPhase()==0&&!interrupted.startAttack(combo),"sedation cancels transient charge and attack"); tick(w,interrupted,110); check(!Sedation.controls(interrupted),"hostile sleep only5s"); dose(p,mammoth,4); check(mammoth.method_6059(Sedation.STAGGERED)&&!Sedation.controls(mammoth)&&mammoth.isEnchanted(),"boss only slowed not sleeping"); results.add("023_combined_traits_hurt_wake_enemy_attack_interrupt_five_second_rest_and_boss_no_sleep");
      // Setting method_5977(true) first makes administer refuse and leaves method_5987 true.
      IceElkEntity exhibit=mob(w,ModEntities.ICE_ELK); exhibit.method_5977(true); check(!Sedation.administer(p,exhibit)&&exhibit.method_5987(),"NoAI exhibit untouched");
      // Interacting with field_8175 in p's hand makes p the owner. other is refused; then p rides
      // the elephant and even p is refused. method_5848 runs before later steps reuse p.
      ElephantEntity elephant=mob(w,ModEntities.ELEPHANT); p.method_6122(class_1268.field_5808,new class_1799(class_1802.field_8175)); elephant.method_5992(p,class_1268.field_5808); check(!Sedation.administer(other,elephant),"saddle owner permission"); check(p.method_5804(elephant)&&!Sedation.administer(p,elephant),"occupied mount denied"); p.method_5848();
      // A single dose with 241 ticks (one past 240) must leave zero doses.
      IceElkEntity expired=mob(w,ModEntities.ICE_ELK); dose(p,expired,1); tick(w,expired,241); check(Sedation.state(expired).doses()==0,"buildup expires in12s");
      // The stack holds 3 darts and method_7900 runs on p's method_7357() for the dart first. The
      // first use must return field_5812 and spend one dart (3 to 2); an immediate second use must
      // return field_5814 and spend none.
      IceElkEntity near=mob(w,ModEntities.ICE_ELK); p.method_6122(class_1268.field_5808,new class_1799(ModItems.SEDATIVE_DART,3)); p.method_7357().method_7900(ModItems.SEDATIVE_DART); check(ModItems.SEDATIVE_DART.method_7847(p.method_6047(),p,near,class_1268.field_5808)==class_1269.field_5812&&p.method_6047().method_7947()==2,"near needle cost"); check(ModItems.SEDATIVE_DART.method_7847(p.method_6047(),p,near,class_1268.field_5808)==class_1269.field_5814&&p.method_6047().method_7947()==2,"near cooldown"); results.add("023_exhibits_and_riders_denied_elephant_owner_buildup_expiry_and_near_needle_cost_cooldown");
      // Each trait starts at y=70, five blocks above the floor top, with method_24830(false). Two
      // doses must give phase 1 without sleep; after 145 ticks the mob must be grounded, asleep
      // and at unchanged health. The label carries y, phase, floor, gravity and velocity to
      // diagnose a failure.
      for (String trait : TRAITS) { FlyingWhiteEntity e=mob(w,ModEntities.FLYING_WHITE); e.setTrait(trait); e.method_5808(695.5,70,5.5,0,0); e.method_24830(false); dose(p,e,2); check(!Sedation.asleep(e)&&Sedation.state(e).phase()==1,"air is not immediately asleep"); float hp=e.method_6032(); tick(w,e,145); check(e.method_24828()&&Sedation.asleep(e)&&e.method_6032()==hp,"safe gradual landing all traits " + trait + " y=" + e.method_23318() + " phase=" + Sedation.state(e).phase() + " floor=" + Sedation.state(e).safeLanding() + " gravity=" + e.method_5740() + " velocity=" + e.method_18798()); }
      // Each flier gets exactly Sedation.threshold(e) doses from y=69. After 140 ticks it must be
      // grounded, asleep and at method_6063() health.
      for (class_1299 type : List.of(ModEntities.LANTERN_MOTH, ModEntities.ICEWING_LIZARD, ModEntities.CORRUPTED_MOTH)) { class_1314 e=(class_1314)mob(w,type); e.method_5808(705.5,69,5.5,0,0); e.method_24830(false); dose(p,e,Sedation.threshold(e)); tick(w,e,140); check(e.method_24828()&&Sedation.asleep(e)&&e.method_6032()==e.method_6063(),"winged animal safe landing " + type); }
      results.add("023_all_eight_white_and_three_other_fliers_actual_collision_safe_landing_before_sleep");
      // At y=105, above every block written at the start, 80 ticks must leave the mob above 104
      // and awake. 130 more ticks must release sedation control entirely.
      FlyingWhiteEntity hover=mob(w,ModEntities.FLYING_WHITE); hover.setTrait("shell"); hover.method_5808(710.5,105,5.5,0,0); hover.method_24830(false); dose(p,hover,2); tick(w,hover,80); check(hover.method_23318()>104&&!Sedation.asleep(hover),"no floor within scan means no forced plunge"); tick(w,hover,130); check(!Sedation.controls(hover),"unsafe landing times out instead of permanent suspended AI");
      results.add("023_no_safe_floor_no_plunge_bounded_landing_timeout");
      // p is replaced and the target sits 5 blocks ahead on z. With 4 darts in the off hand,
      // method_7836 must succeed without using ammo, and method_6075 must leave gun damage at 0.
      // The first method_7861 must give 3 darts and damage 1; a second call must change neither.
      // Exactly one dart may exist in the world, and within 30 steps it must be removed after
      // giving one dose and no health loss.
      p=player(w); p.method_5808(720.5,65,0.5,0,0); IceElkEntity target=mob(w,ModEntities.ICE_ELK); target.method_5808(720.5,65,5.5,0,0); target.method_5977(false); target.method_5971(); check(w.method_8649(target),"projectile target spawn"); class_1799 gun=new class_1799(ModItems.TRANQUILIZER_GUN); p.method_6122(class_1268.field_5808,gun); p.method_6122(class_1268.field_5810,new class_1799(ModItems.SEDATIVE_DART,4)); check(ModItems.TRANQUILIZER_GUN.method_7836(w,p,class_1268.field_5808).method_5467().method_23665()&&p.method_6079().method_7947()==4,"preparation no ammo cost"); p.method_6075(); check(gun.method_7919()==0,"cancellation no wear"); ModItems.TRANQUILIZER_GUN.method_7861(gun,w,p); check(p.method_6079().method_7947()==3&&gun.method_7919()==1,"actual shot ammo and wear"); ModItems.TRANQUILIZER_GUN.method_7861(gun,w,p); check(p.method_6079().method_7947()==3&&gun.method_7919()==1,"duplicate finish/cooldown no second shot"); ArrayList<SedativeDartEntity> darts=new ArrayList<>(); for(class_1297 entity:w.method_27909()) if(entity instanceof SedativeDartEntity dart) darts.add(dart); check(darts.size()==1,"one actual spawned dart"); float health=target.method_6032(); for(int i=0;i<30&&!darts.get(0).method_31481();i++) darts.get(0).method_5773(); check(darts.get(0).method_31481()&&Sedation.state(target).doses()==1&&target.method_6032()==health,"actual ballistic collision exactly one dose no damage"); target.method_31472();
      results.add("023_gun_prepare_cancel_actual_spawn_cost_cooldown_and_ballistic_entity_collision_one_dose");
      // Four blocks at x=720, z=3, y 65..68 stand between the dart from mobDart (z 0.5) and the
      // target (z 7.5). Within 20 steps the dart must be gone with no dose landed. A dart reloaded
      // with DartLife set to 80 must be removed after one method_5773.
      IceElkEntity wallTarget=mob(w,ModEntities.ICE_ELK); wallTarget.method_5808(720.5,65,7.5,0,0); check(w.method_8649(wallTarget),"wall target spawn"); for(int y=65;y<69;y++) w.method_8501(new class_2338(720,y,3), class_2246.field_10340.method_9564()); SedativeDartEntity dart=mobDart(w,p); check(w.method_8649(dart),"wall dart spawn"); for(int t=0;t<20&&!dart.method_31481();t++) dart.method_5773(); check(dart.method_31481()&&Sedation.state(wallTarget).doses()==0,"wall blocks projectile"); wallTarget.method_31472(); SedativeDartEntity old=ModEntities.SEDATIVE_PROJECTILE.method_5883(w); class_2487 n=new class_2487(); old.method_5647(n); n.method_10569("DartLife",80); old.method_5651(n); old.method_5773(); check(old.method_31481(),"saved lifetime cannot be reset by reload");
      results.add("023_projectile_real_wall_collision_and_persisted_lifetime_no_recovered_ammo");
      // All nine ids must resolve to loaded recipes. At least one handbook care page must have a
      // non-blank note and list the gun among its inputs.
      for(String id:List.of("hide_helmet","hide_chestplate","hide_leggings","hide_boots","shell_chestplate","frost_boots","sedative_dart","tranquilizer_gun","light_ward_from_demonic_materials")) check(w.method_8433().method_8130(new class_2960("genome_phenotype",id)).isPresent(),"new real recipe " + id); check(RecipeHandbookData.carePages().stream().anyMatch(page -> !page.note().isBlank() && page.inputs().stream().anyMatch(s -> s.method_31574(ModItems.TRANQUILIZER_GUN))),"book explains new equipment");
      results.add("023_nine_new_loaded_recipes_and_chinese_care_handbook_entries");
      // Returned only when every check passed; a failure throws before this point.
      return results;
   }
   /**
    * The dart is owned by p, starts at p's x and z at method_23320()-0.1, records that start as
    * its origin and moves 1.8 per step along +z, straight toward the wall placed in run.
    */
   private static SedativeDartEntity mobDart(class_3218 w, class_1657 p) { SedativeDartEntity dart=ModEntities.SEDATIVE_PROJECTILE.method_5883(w); dart.method_7432(p); dart.method_5808(p.method_23317(),p.method_23320()-0.1,p.method_23321(),0,0); dart.setOrigin(dart.method_19538()); dart.method_18800(0,0,1.8); return dart; }
}
