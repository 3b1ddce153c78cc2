/*
 * Runs a rideable flying creature whose behaviour is computed in code on each server tick, since
 * every goal is removed at setup. A player rider steers it directly. Without a rider, motion comes
 * from the first branch that applies: sedation, holding or roosting, combat, following the owner,
 * or a random cycle of ground, ascend, cruise and descend. Movement and attack state, owner,
 * waiting flag and phenotype values are tracked data, so clients can animate wings, gait, bites
 * and body size. Paths, timers, bonding and care stay on the server and are saved to NBT. A wild
 * individual gets an owner after three compound feeds from one player inside a time window.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.entity.RoostAnchorBlockEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1313;
import net.minecraft.class_1321;
import net.minecraft.class_1330;
import net.minecraft.class_1333;
import net.minecraft.class_1335;
import net.minecraft.class_1409;
import net.minecraft.class_1560;
import net.minecraft.class_1569;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_4836;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class FlyingWhiteEntity extends class_1593 implements VoicedCreature {
  @Override
  public boolean method_5640(double distance) {
    // The render-distance decision is handed to CreatureVisibility, which gets this entity and the
    // distance being tested.
    return CreatureVisibility.visible(this, distance);
  }
  /**
   * Roost request state. It is paused in the tick whenever waiting ends or the creature is
   * disturbed, and applyRoostMotion reads it only while waiting.
   */
  private final RoostBinding roost = new RoostBinding();
  /**
   * Ground path toward the roost landing point. It is requested again at most once per 40 ticks,
   * as set by roostRepathAge, and is cleared whenever the roost pauses.
   */
  private class_11 roostPath;
private int roostRepathAge;

  public RoostBinding roost() { return roost; }

  /**
   * Counts as two care feeds and heals 4, but only for the owner and only after the shared feeding
   * cooldown. Returns true only when the feed was applied. An entity carrying the echo-summon
   * command tag always refuses.
   */
  public boolean feedAtStation(class_1657 player) {
    if (method_5752().contains("paleo_flora.echo_summon")) return false;
    long now = method_37908().method_8510();
    // Because && binds tighter than ||, the feed is refused on an owner mismatch, on an active
    // cooldown, or when care charges are at least 3 and health is already full.
    if (!isOwner(player) || now < nextFeedAt
        || companionCare.charges() >= 3 && method_6032() >= method_6063()) return false;
    companionCare.feed();
    companionCare.feed();
    method_6025(4.0f);
    // The cooldown length comes from GameplayTiming042 with a base of 40. feedCompanion uses the
    // same formula and the same nextFeedAt, so the two feeding paths share one timer.
    nextFeedAt = now + GameplayTiming042.ticks(method_37908(), 40);
    return true;
  }
  private CreatureVoice voice = new CreatureVoice();
  /**
   * The null check covers any call made before the field initializer above has run, for example
   * during the superclass constructor.
   */
  @Override public CreatureVoice voice() { if (voice==null) voice=new CreatureVoice(); return voice; }
  @Override public String voiceSpecies(){return "flying_white";}
  /**
   * The voice computes pitch from the UUID and body scale. Its last argument is 0.035 while wings
   * are powering flight and 0 otherwise.
   */
  @Override public float method_6017(){return voice().pitch(method_5667(),getBodyScale(),false,isWingPoweredFlight()?.035f:0f);}
  public int method_5970(){return 220;}
  protected class_3414 method_5994(){return CreatureSounds.get(voiceSpecies(),"ambient");}
  protected class_3414 method_6011(class_1282 s){return CreatureSounds.get(voiceSpecies(),"hurt");}
  protected class_3414 method_6002(){return CreatureSounds.get(voiceSpecies(),"death");}
  public class_3419 method_5634(){return class_3419.field_15254;}
  /**
   * Values here are synced to clients. Each key is registered once for this class, gets its
   * default in method_5693, and its starting value in the constructor.
   */
  private static final class_2940<String> TRAIT =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13326);
  private static final class_2940<String> PHENOTYPE_MODULES =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13326);
  private static final class_2940<String> PHENOTYPE_EVENTS =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13326);
  private static final class_2940<Float> BODY_SCALE =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13320);
  private static final class_2940<Float> NECK_LENGTH =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13320);
  /**
   * Attack phase and remaining ticks are tracked together so getAttackAnimationProgress can run on
   * the client. Only server code writes them, through startAttackAnimation, tickAttackAnimation
   * and cancelAttack.
   */
  private static final class_2940<Byte> ATTACK_PHASE =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13319);
  private static final class_2940<Integer> ATTACK_TICKS_REMAINING =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13327);
  /**
   * Holds one of the MOVEMENT_* bytes. setMovementState also switches gravity from it.
   */
  private static final class_2940<Byte> MOVEMENT_STATE =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13319);
  private static final class_2940<Optional<UUID>> OWNER =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13313);
  /**
   * Waiting flag, toggled by the owner sneaking with an empty hand. It makes shouldHoldPosition
   * true and allows roosting.
   */
  private static final class_2940<Boolean> WAITING =
      class_2945.method_12791(FlyingWhiteEntity.class, class_2943.field_13323);
  public static final byte ATTACK_NONE = 0;
  public static final byte ATTACK_BITE = 1;
  public static final byte ATTACK_DIVE = 2;
  public static final byte MOVEMENT_GROUND = 0;
  public static final byte MOVEMENT_TAKEOFF = 1;
  public static final byte MOVEMENT_FLIGHT = 2;
  public static final byte MOVEMENT_LANDING = 3;
  /**
   * Animation lengths in ticks. The pending hit resolves when the remaining count equals half of
   * these, which is 6 for a bite and 9 for a dive.
   */
  private static final int BITE_ANIMATION_TICKS = 12;
  private static final int DIVE_ANIMATION_TICKS = 18;
  /**
   * Last applied speed, capped at GROUND_SPEED or MAX_SPEED depending on the branch. It is saved
   * as "Speed".
   */
  private float currentSpeed = 0.0F;
  /**
   * Wing openness from 0 to 1, stepped once per tick. The previous value is kept so getWingBlend
   * can interpolate between ticks.
   */
  private float wingBlend;
  private float previousWingBlend;
  private final GroundLocomotion groundLocomotion = new GroundLocomotion();

  public float getGroundGaitPhase(float delta) { return groundLocomotion.phase(delta); }

  public float getGroundGaitActivity(float delta) { return groundLocomotion.activity(delta); }

  /**
   * Interpolates between the last two tick values, then applies the smoothstep 3t² − 2t³. For
   * example, t = 0.25 gives 0.15625 and t = 0.5 gives 0.5, so the wings ease in and out at both
   * ends.
   */
  public float getWingBlend(float tickDelta) {
    float t = class_3532.method_16439(tickDelta, this.previousWingBlend, this.wingBlend);
    return t * t * (3.0F - 2.0F * t);
  }
  /**
   * Primary trait kept outside the tracker. getTrait uses it as the last fallback, and it is
   * copied into the tracker during construction and NBT loading.
   */
  private String pendingTrait = "";
  /**
   * Stays false for the whole superclass constructor, because field initializers only run after
   * super() returns. Every tracker getter checks it and returns a default until then.
   */
  private boolean dataTrackerReady = false;
  /**
   * Once true, randomizePhenotypes on the first server tick does nothing. Any setPhenotypeData
   * call sets it, and NBT restores it.
   */
  private boolean phenotypeInitialized = false;
  /**
   * Loci text from the last setGenome call. Every other setPhenotypeData call clears it.
   */
  private String genomeLoci = "";
  private static final double MAX_SPEED = 1.18D;
  private static final double GROUND_SPEED = 0.32D;
  /**
   * While grounded this small downward velocity is applied in place of zero, so each movement step
   * still collides with the floor.
   */
  private static final double GROUND_CONTACT_PROBE = -0.065D;
  /**
   * Rider steering blend: each tick, velocity moves 15% of the way toward the desired vector, or
   * 22% toward zero when there is no input.
   */
  private static final double CONTROL_ACCELERATION = 0.15D;
  private static final double CONTROL_BRAKE = 0.22D;
  /**
   * The switch in applyAutonomousMotion uses the numeric values 1, 2 and 3 directly, so these
   * constants must keep those numbers.
   */
  private static final int AUTONOMOUS_GROUND = 0;
  private static final int AUTONOMOUS_ASCENDING = 1;
  private static final int AUTONOMOUS_CRUISING = 2;
  private static final int AUTONOMOUS_DESCENDING = 3;
  /**
   * Current AUTONOMOUS_* phase. autonomousPhaseTicks counts up while ascending or descending and
   * counts down while cruising.
   */
  private int autonomousPhase = 0;
  private int autonomousPhaseTicks = 0;
  /**
   * Ground ticks left before the next roll for takeoff. It is re-rolled after every roll and after
   * every landing.
   */
  private int autonomousDecisionTicks = 120;
  private double autonomousCruiseY = 0.0D;
  /**
   * Set to 24 after a hit lands and to 8 after a miss or an invalid target. It drops by one per
   * server tick, either in tickAttackAnimation or in the holding branch of the tick.
   */
  private int attackCooldownTicks;
  /**
   * Target captured when an attack animation starts. resolvePendingAttack consumes it at the
   * midpoint, and cancelAttack or the end of the animation clears it.
   */
  private class_1309 pendingAttackTarget;
  /**
   * ACQUIRE_RANGE is the half-size of the scan box. CHASE_RANGE matches the 576.0 squared-distance
   * checks, since 24 squared is 576.
   */
  private static final double ACQUIRE_RANGE = 16.0D;
  private static final double CHASE_RANGE = 24.0D;
  /**
   * A target out of sight for more than 40 ticks, or chased for more than 240, is dropped and
   * ignored for 60 ticks.
   */
  private static final int MAX_UNSEEN_TICKS = 40;
  private static final int MAX_CHASE_TICKS = 240;
  /**
   * One navigation instance serves combat, wandering, following, roosting and wander-target
   * checks. Each purpose keeps its own path field so the paths do not overwrite each other.
   */
  private class_1409 combatNavigation;
  private class_11 combatPath;
  private int combatRepathAge;
  private class_243 combatPathTarget;
  private int unseenTargetTicks;
  private int combatTargetTicks;
  private int blockedCombatTicks;
  /**
   * UUID of the last abandoned target. The scan skips it while ignoredTargetTicks is above zero.
   */
  private UUID ignoredTargetUuid;
  private int ignoredTargetTicks;
  /**
   * Wander destination. chooseGroundWanderTarget sets it together with wanderPath, and pauseWander
   * clears both.
   */
  private class_243 groundWanderTarget;
  private class_11 wanderPath;
  private class_11 followPath;
  private int wanderPauseTicks;
  private int wanderRouteTicks;
  private int wanderBlockedTicks;
  private int followRepathAge;
  private int followBlockedTicks;
  private class_243 followPathTarget;
  /**
   * Gives following a gap between start and stop distances: following stops within 4 blocks but
   * starts only beyond 6, so the creature does not flicker at one distance.
   */
  private boolean followingOwner;
  /**
   * Care charges and harvest timing. Both feeding paths call feed() on it and harvest checks it,
   * and it is saved with the entity.
   */
  private final CreatureCare companionCare = new CreatureCare();
  /**
   * Taming progress of a wild creature: the bonding player, feeds so far, and the world time the
   * bond expires. Every setOwnerUuid call resets all three.
   */
  private UUID bondPlayer;
  private int bondFeeds;
  private long bondExpires;
  /**
   * World time before which no feed is accepted. The value is shared by feedCompanion and
   * feedAtStation.
   */
  private long nextFeedAt;

  public FlyingWhiteEntity(class_1299<? extends class_1593> type, class_1937 world) {
    super(type, world);
    this.field_5960 = false;
    this.method_5875(false);
    this.field_23807 = true;
    this.field_6207 = new class_1335(this);
    this.field_6206 = new class_1333(this);
    this.method_49477(1.0F);
    // The flag is set only after super() has registered the keys in method_5693. The values
    // written after it are the real starting values, with TRAIT taking pendingTrait from its field
    // initializer.
    this.dataTrackerReady = true;
    this.field_6011.method_12778(TRAIT, this.pendingTrait);
    this.field_6011.method_12778(PHENOTYPE_MODULES, "");
    this.field_6011.method_12778(PHENOTYPE_EVENTS, "");
    this.field_6011.method_12778(BODY_SCALE, Float.valueOf(1.0F));
    this.field_6011.method_12778(NECK_LENGTH, Float.valueOf(1.0F));
    this.field_6011.method_12778(ATTACK_PHASE, Byte.valueOf((byte)0));
    this.field_6011.method_12778(ATTACK_TICKS_REMAINING, Integer.valueOf(0));
    this.field_6011.method_12778(MOVEMENT_STATE, Byte.valueOf((byte)0));
    // Built from the world passed to the constructor. Every path request in this class goes
    // through this instance.
    this.combatNavigation = new class_1409(this, world);
  }

  protected class_1330 method_5963() {
    return new class_1330(this);
  }

  /**
   * Registers every tracked key with a default. OWNER and WAITING get their values only here and
   * from NBT, not in the constructor.
   */
  protected void method_5693() {
    super.method_5693();
    this.field_6011.method_12784(TRAIT, "");
    this.field_6011.method_12784(PHENOTYPE_MODULES, "");
    this.field_6011.method_12784(PHENOTYPE_EVENTS, "");
    this.field_6011.method_12784(BODY_SCALE, Float.valueOf(1.0F));
    this.field_6011.method_12784(NECK_LENGTH, Float.valueOf(1.0F));
    this.field_6011.method_12784(ATTACK_PHASE, Byte.valueOf((byte)0));
    this.field_6011.method_12784(ATTACK_TICKS_REMAINING, Integer.valueOf(0));
    this.field_6011.method_12784(MOVEMENT_STATE, Byte.valueOf((byte)0));
    this.field_6011.method_12784(OWNER, Optional.empty());
    this.field_6011.method_12784(WAITING, Boolean.valueOf(false));
  }

  /**
   * Clears every goal from both selectors, so no goal moves or targets this entity. All behaviour
   * comes from the tick methods below.
   */
  protected void method_5959() {
    this.field_6201.method_35113(goal -> true);
    this.field_6185.method_35113(goal -> true);
  }

  /**
   * Starts from the parent's attribute builder and sets six base values on it.
   */
  public static class_5132.class_5133 createFlyingWhiteAttributes() {
    return class_1593.method_26828()
        .method_26868(class_5134.field_23716, 28.0D)
        .method_26868(class_5134.field_23719, 0.24D)
        .method_26868(class_5134.field_23720, 0.42D)
        .method_26868(class_5134.field_23717, 24.0D)
        .method_26868(class_5134.field_23721, 5.0D)
        .method_26868(class_5134.field_23718, 0.2D);
  }

  protected boolean method_5972() {
    return false;
  }

  /**
   * Runs each tick in a fixed order. The server first sets phenotypes if needed, then pauses
   * roosting when disturbed, then runs or suppresses targeting. After that the superclass tick
   * moves the entity, gait is measured from that move, wing blend and flap sound update, any
   * player target is dropped, and the client emits glow particles.
   */
  public void method_5773() {
    // Position is recorded before super.method_5773, so the gait sees exactly this tick's
    // displacement.
    double gaitStartX = method_23317(); double gaitStartZ = method_23321();
    previousWingBlend = wingBlend;
    if (!this.method_37908().field_9236) {
      if (!this.phenotypeInitialized) randomizePhenotypes();
    }
    if (!this.method_37908().field_9236) {
      // The roost pauses when waiting has ended, AI is disabled, the entity is leashed, carries
      // passengers, rides a vehicle, or is sedated. It also pauses while an attacker is set and
      // the hurt timer is still running.
      if (this.roost.requested() && (!isWaiting() || method_5987() || method_5934() || method_5782() || method_5765() || Sedation.controls(this) ||
          method_6065() != null && field_6235 > 0)) {
        this.roost.pause(); this.roostPath = null;
      }
      // Targeting is skipped while AI is disabled, a rider controls it, or it is holding position.
      // tickAttackAnimation normally lowers the cooldown, so the cooldown is lowered here instead.
      if (method_5987() || this.method_5642() != null||shouldHoldPosition()) {
        clearCombatTarget(false); cancelAttack();
        if (this.attackCooldownTicks > 0) this.attackCooldownTicks--;
      } else {
        tickHostileTargeting(); tickAttackAnimation();
      }
    }
    super.method_5773();
    {
      double gaitDx = method_23317() - gaitStartX, gaitDz = method_23321() - gaitStartZ;
      float gaitYaw = method_36454() * 0.017453292F;
      // The forward amount is −dx·sin(yaw) + dz·cos(yaw), which is the displacement projected onto
      // the facing direction. For example, yaw 0 with dz 0.1 gives 0.1, and yaw 90 with dx −0.1
      // also gives 0.1. Gait animates only in the ground state and when not riding.
      groundLocomotion.tick(
          gaitDx, gaitDz, getBodyScale(), getMovementState() == MOVEMENT_GROUND && !method_5765(),
          -gaitDx * class_3532.method_15374(gaitYaw) + gaitDz * class_3532.method_15362(gaitYaw));
    }
    // Wing blend rises by 0.12 per tick in wing flight and falls by 0.15 otherwise. Opening fully
    // takes 9 ticks and closing takes 7.
    this.wingBlend = class_3532.method_15363(this.wingBlend + (this.isWingPoweredFlight() ? 0.12F : -0.15F), 0.0F, 1.0F);
    // CreatureSounds decides whether to flap from age, flight and AI state. The flap pitch is 0.9
    // plus one tenth of the voice pitch.
    if (!this.method_37908().field_9236 && CreatureSounds.shouldFlap(this.field_6012, isWingPoweredFlight(), method_5987())) method_5783(CreatureSounds.get("flying_white","wing"), 0.28F, 0.9F + method_6017()*0.1F);
    // A player target is removed right after the superclass tick, wherever it was set, so it never
    // lasts past one tick. isHostileTarget already rejects players.
    if (!this.method_37908().field_9236 && this.method_5968() instanceof class_1657) this.method_5980(null);
    // On the client only, while not in the ground state, every 8th tick spawns one particle 0.35
    // above the feet, rising at 0.015.
    if (this.method_37908().field_9236 && this.hasModule("glow_markings") && this.getMovementState() != 0 && this.field_6012 % 8 == 0) this.method_37908().method_8406(class_2398.field_11207, this.method_23317(), this.method_23318() + 0.35D, this.method_23321(), 0.0D, 0.015D, 0.0D);
  }

  /**
   * When grounded, in the ground state, with gravity on and not rising, vertical velocity is
   * capped at the probe value. A resting 0.0 becomes −0.065 before the superclass moves the
   * entity.
   */
  public void method_6091(class_243 input) {
    if (this.method_24828() && this.getMovementState() == MOVEMENT_GROUND && !this.method_5740() && this.method_18798().field_1351 <= 0.0D) {
      class_243 velocity = this.method_18798();
      this.method_18800(velocity.field_1352, Math.min(velocity.field_1351, GROUND_CONTACT_PROBE), velocity.field_1350);
    }
    super.method_6091(input);
  }

  /**
   * Three paths. With AI disabled and no rider, only the superclass runs. A player rider steers
   * directly and the method returns without the superclass. Otherwise the server updates the
   * phase, the superclass moves, and the server writes velocity that the next tick's movement
   * uses.
   */
  public void method_6007() {
    if (this.method_5987() && this.method_5642() == null) { super.method_6007(); return; }
    class_1309 rider = this.method_5642();
    if (rider instanceof class_1657 player) {
      // Yaw copies the rider's yaw. Pitch follows 24% of the rider's pitch, clamped to ±22° and
      // eased 35% per tick, so a rider pitch of −60 aims for −14.4.
      float yaw = player.method_36454(), pitch = class_3532.method_15363(player.method_36455() * 0.24F, -22.0F, 22.0F);
      this.method_36456(yaw); this.method_5636(yaw); this.method_5847(yaw); this.method_36457(class_3532.method_16439(0.35F, this.method_36455(), pitch));
      // right is the horizontal perpendicular (−z, 0, x) of the forward vector. Sideways input is
      // negated when it is applied.
      class_243 look = player.method_5828(1.0F), horizontalForward = class_243.method_1030(0.0F, yaw), right = new class_243(-horizontalForward.field_1350, 0.0D, horizontalForward.field_1352);
      double forwardInput = class_3532.method_15363(player.field_6250, -1.0F, 1.0F);
      double sidewaysInput = class_3532.method_15363(player.field_6212, -1.0F, 1.0F);
      // Takeoff needs ground contact, forward input above 0.12 and the rider looking more than 18°
      // upward, where negative pitch means up. Landing needs the creature airborne and the rider
      // sneaking.
      boolean grounded = this.method_24828(), takeoffIntent = grounded && forwardInput > 0.12D && player.method_36455() < -18.0F, landingIntent = !grounded && player.method_5715();
      // Set only on the server. The tracker carries the state to clients.
      if (!this.method_37908().field_9236) this.setMovementState(grounded ? (takeoffIntent ? MOVEMENT_TAKEOFF : MOVEMENT_GROUND) : (landingIntent ? MOVEMENT_LANDING : MOVEMENT_FLIGHT));
      // When airborne with forward input below 0.05 in size, the creature keeps gliding forward at
      // 0.72. On the ground, zero input means standing still.
      double controlForward = grounded ? forwardInput : Math.abs(forwardInput) < 0.05D ? 0.72D : forwardInput;
      class_243 desired = look.method_1021(controlForward).method_1019(right.method_1021(-sidewaysInput));
      // Normalized only when longer than 1, so combined forward and sideways input cannot exceed
      // unit length.
      if (desired.method_1027() > 1.0D) desired = desired.method_1029();
      if (grounded && !takeoffIntent) {
        // On the ground without takeoff, the vertical part is dropped and the rest scaled to
        // GROUND_SPEED.
        desired = new class_243(desired.field_1352, 0.0D, desired.field_1350).method_1021(GROUND_SPEED);
      } else {
        desired = desired.method_1021(1.05D);
        // Pitching below 18° adds (pitch − 18)·0.004 along the look vector, clamped to 0..0.12.
        // For example, 40° adds 0.088, and anything from 48° up adds 0.12.
        double diveBoost = player.method_36455() > 18.0F ? class_3532.method_15350((player.method_36455() - 18.0F) * 0.004D, 0.0D, 0.12D) : 0.0D;
        desired = desired.method_1019(look.method_1021(diveBoost));
        // Vertical is scaled by 0.82 and clamped to −0.55..0.42. Takeoff then forces at least 0.34
        // upward, and landing forces at least 0.28 downward.
        desired = new class_243(desired.field_1352, class_3532.method_15350(desired.field_1351 * 0.82D, -0.55D, 0.42D), desired.field_1350);
        if (takeoffIntent) desired = new class_243(desired.field_1352, Math.max(desired.field_1351, 0.34D), desired.field_1350);
        else if (landingIntent) desired = new class_243(desired.field_1352, Math.min(desired.field_1351, -0.28D), desired.field_1350);
      }
      // New velocity is v·(1 − r) + desired·r. From rest toward a desired 1.05 forward, the first
      // tick gives 0.1575.
      double response = desired.method_1027() < 1.0E-6D ? CONTROL_BRAKE : CONTROL_ACCELERATION;
      class_243 velocity = this.method_18798().method_1021(1.0D - response).method_1019(desired.method_1021(response));
      double speedLimit = grounded ? GROUND_SPEED : MAX_SPEED;
      // Length is capped at 0.32 on the ground or 1.18 in the air. A length below about 0.0032
      // (squared 1e−5) snaps to zero.
      if (velocity.method_1027() > speedLimit * speedLimit) velocity = velocity.method_1029().method_1021(speedLimit);
      if (velocity.method_1027() < 1.0E-5D) velocity = class_243.field_1353;
      if (grounded && !takeoffIntent) velocity = new class_243(velocity.field_1352, GROUND_CONTACT_PROBE, velocity.field_1350);
      // The move is applied here through method_5784 with this velocity. That is why the rider
      // branch returns before super.method_6007.
      this.method_18799(velocity); this.method_5784(class_1313.field_6308, velocity); this.method_29242(false);
      // Speed is horizontal on the ground and full length otherwise, capped at MAX_SPEED.
      this.currentSpeed = (float) Math.min(MAX_SPEED, grounded && !takeoffIntent ? velocity.method_37267() : velocity.method_1033());
      if (!this.method_37908().field_9236 && rider instanceof class_3222 serverPlayer) {
        boolean groundRun = grounded && (Math.abs(forwardInput) > 0.05D || Math.abs(sidewaysInput) > 0.05D);
        boolean glide = !grounded && Math.abs(velocity.field_1352) + Math.abs(velocity.field_1350) > 0.08D;
      }
      return;
    }
    if (!this.method_37908().field_9236) updateAutonomousPhase();
    super.method_6007();
    if (!this.method_37908().field_9236) {
      applyAutonomousMotion(); stabilizeAutonomousMotion();
    }
  }

  /**
   * Phase state machine, used only when not sedated, with no target and no owner. Ascending turns
   * into cruising on reaching autonomousCruiseY or after 180 ticks. Cruising lasts 80 to 179
   * ticks, and descending lasts until ground contact. On the ground, each countdown of 140 to 359
   * ticks rolls a 14% chance to climb 4 to 8 blocks.
   */
  private void updateAutonomousPhase() {
    if (Sedation.controls(this)) return;
    this.getOwnerPlayer();
    // Owned or fighting creatures keep their phase unchanged. Their motion comes from the combat
    // and follow branches.
    if (this.method_5968() != null || this.hasOwner()) return;
    if (this.autonomousPhase == 1) {
      this.setMovementState(MOVEMENT_TAKEOFF); this.autonomousPhaseTicks++;
      if (this.method_23318() >= this.autonomousCruiseY || this.autonomousPhaseTicks > 180) {
        this.autonomousPhase = AUTONOMOUS_CRUISING; this.autonomousPhaseTicks = 80 + this.method_6051().method_43048(100);
      }
    } else if (this.autonomousPhase == AUTONOMOUS_CRUISING) {
      this.setMovementState(MOVEMENT_FLIGHT); this.autonomousPhaseTicks--;
      if (this.autonomousPhaseTicks <= 0) { this.autonomousPhase = AUTONOMOUS_DESCENDING; this.autonomousPhaseTicks = 0; }
    } else if (this.autonomousPhase == AUTONOMOUS_DESCENDING) {
      this.setMovementState(MOVEMENT_LANDING);
      if (this.method_24828()) {
        // After landing, the first wait is 140 to 319 ticks, a shorter spread than the 140 to 359
        // used after each later roll.
        this.autonomousPhase = AUTONOMOUS_GROUND; this.autonomousPhaseTicks = 0; this.autonomousDecisionTicks = 140 + this.method_6051().method_43048(180);
      } else this.autonomousPhaseTicks++;
    } else if (!this.method_24828()) this.setMovementState(MOVEMENT_LANDING);
    else {
      this.setMovementState(MOVEMENT_GROUND);
      // The counter is decremented before the test, so the roll happens on the tick it reaches
      // zero.
      if(--this.autonomousDecisionTicks > 0) return;
      this.autonomousDecisionTicks = 140 + this.method_6051().method_43048(220);
      // About one roll in seven starts a flight.
      if (this.method_6051().method_43057() < 0.14F) {
        this.autonomousPhase = AUTONOMOUS_ASCENDING;
        this.autonomousPhaseTicks = 0;
        this.autonomousCruiseY = this.method_23318() + 4.0D + this.method_6051().method_43058() * 4.0D;
      }
    }
  }

  /**
   * Picks one velocity source per tick, in priority order: sedation, holding (with roosting
   * first), combat, owner following, then phase shaping. Each earlier branch returns, so later
   * branches never overwrite its velocity.
   */
  private void applyAutonomousMotion() {
    if (Sedation.controls(this)) {
      clearCombatTarget(false); cancelAttack(); wanderPath = followPath = null; followingOwner = false;
      groundWanderTarget = null;
      // Under sedation, every target, path and follow flag is cleared. The state follows ground
      // contact and Sedation's safeLanding, and Sedation.applyMotion sets the velocity.
      setMovementState(method_24828() ? MOVEMENT_GROUND : Sedation.state(this).safeLanding ? MOVEMENT_LANDING : MOVEMENT_FLIGHT);
      Sedation.applyMotion(this); return;
    }
    if(shouldHoldPosition()){
      // Roosting is tried only while waiting, with AI on, unleashed and without passengers. If
      // applyRoostMotion returns false, the plain hold below runs.
      if (isWaiting() && !method_5987() && !method_5934() && !method_5782() && applyRoostMotion()) return;
      clearCombatTarget(false); cancelAttack(); wanderPath = followPath = null; followingOwner = false;
      groundWanderTarget = null; setMovementState(method_24828() ? MOVEMENT_GROUND : MOVEMENT_LANDING);
      // Holding stops the entity dead on the ground. In the air it sinks at 0.08 only above a safe
      // floor and otherwise hovers in place.
      method_18799(method_24828() ? class_243.field_1353 : new class_243(0D, Sedation.hasSafeFloor(this) ? -0.08D : 0D, 0D)); return;
    }
    if (applyCombatMotion()) return;
    if (applyOwnerFollowMotion()) return;
    class_243 velocity = this.method_18798();
    switch (this.autonomousPhase) {
      // Ascending keeps 96% of horizontal speed and at least 0.16 upward. Cruising keeps 98% with
      // vertical clamped to ±0.018. Descending keeps 95% with at least 0.12 downward.
      case 1 -> velocity = new class_243(velocity.field_1352 * 0.96D, Math.max(velocity.field_1351, 0.16D), velocity.field_1350 * 0.96D);
      case 2 -> velocity = new class_243(velocity.field_1352 * 0.98D, class_3532.method_15350(velocity.field_1351, -0.018D, 0.018D), velocity.field_1350 * 0.98D);
      case 3 -> velocity = new class_243(velocity.field_1352 * 0.95D, Math.min(velocity.field_1351, -0.12D), velocity.field_1350 * 0.95D);
      default -> {
        // In the ground phase, wandering takes over velocity once grounded. Until then the entity
        // drifts down at the probe value while horizontal speed shrinks by 8% per tick.
        if (this.method_24828()) { steerGroundWander(); return; }
        velocity = new class_243(velocity.field_1352 * 0.92D, GROUND_CONTACT_PROBE, velocity.field_1350 * 0.92D);
      }
    }
    this.method_18799(velocity);
  }

  /**
   * One wander step per tick. It counts down any pause, picks a target (which also stores
   * wanderPath), abandons a route after 600 ticks, steers node by node, and pauses 60 ticks after
   * 10 blocked ticks in a row.
   */
  private void steerGroundWander(){
    if(this.wanderPauseTicks>0){ this.wanderPauseTicks--; this.brakeGround(); return; }
    if(this.groundWanderTarget==null){ this.groundWanderTarget=this.chooseGroundWanderTarget(); this.wanderBlockedTicks=0; this.wanderRouteTicks=0; }
    if(this.groundWanderTarget==null){ this.pauseWander(40); return; }
    if(++this.wanderRouteTicks>600){ this.pauseWander(60); return; }
    // Keep the accepted path until it finishes or is dropped.
    if(this.wanderPath==null) this.wanderPath=this.combatNavigation.method_35141(class_2338.method_49638(this.groundWanderTarget),0,48);
    // The path must exist and reach its target. Otherwise the creature pauses for 60 ticks and
    // picks a new target after that.
    if(this.wanderPath==null||!this.wanderPath.method_21655()){ this.pauseWander(60); return; }
    class_243 waypoint=this.advanceGroundPath(this.wanderPath);
    // A null waypoint means every node was consumed, so the destination was reached and a 40-tick
    // pause starts.
    if(waypoint==null){ this.pauseWander(40); return; }
    if(!steerGroundWaypoint(waypoint,0.13D)){
      this.brakeGround(); if(++this.wanderBlockedTicks>=10) this.pauseWander(60);
    }else this.wanderBlockedTicks=0;
  }

  /**
   * Clears the target and path, then pauses for ticks plus 0 to 20 extra. A call with 40 pauses 40
   * to 60 ticks.
   */
  private void pauseWander(int ticks){
    this.groundWanderTarget=null; this.wanderPath=null;
    this.wanderPauseTicks=ticks+this.method_6051().method_43048(21); this.wanderBlockedTicks=0; this.brakeGround();
  }

  /**
   * Each call keeps 35% of each horizontal part and snaps parts under 0.01 to zero. For example,
   * 0.2 becomes 0.07, then 0.0245, then 0.008575, then 0. Vertical is zeroed on the ground and
   * kept in the air.
   */
  private void brakeGround(){ class_243 v=this.method_18798(); this.method_18800(Math.abs(v.field_1352)<0.01D?0.0D:v.field_1352*0.35D,this.method_24828()?0.0D:v.field_1351,Math.abs(v.field_1350)<0.01D?0.0D:v.field_1350*0.35D); }



  /** Steers toward the roost anchor; returns false when roosting does not apply. */
  private boolean applyRoostMotion(){
    // Returns true whenever it has set motion this tick, including when it stops and reports a
    // blocked roost. False means no roost applies, and the caller falls back to a plain hold.
    if(!this.roost.requested()) return false;
    RoostAnchorBlockEntity anchor=this.roost.anchor(this);
    if(anchor==null){this.roostPath=null;return false;}
    // Roosting needs the owner online in the same world. Without them the request pauses instead
    // of running unattended.
    if(this.getOwnerPlayer()==null){
      this.roost.pause(); this.roostPath=null; return false;
    }
    this.clearCombatTarget(false); this.cancelAttack(); this.wanderPath=this.followPath=null;
    this.groundWanderTarget=null;
    // In the air, gravity is switched off and the creature sinks at 0.08 only over a safe floor,
    // otherwise hovering. If the request expires while it is still airborne, the roost pauses and
    // the anchor reports it as blocked.
    if(!this.method_24828()){
      boolean safe=Sedation.hasSafeFloor(this); this.setMovementState(safe?MOVEMENT_LANDING:MOVEMENT_FLIGHT);
      this.method_5875(true); this.method_18800(0D,safe?-0.08D:0D,0D);
      if(this.roost.expired()){this.roost.pause(); anchor.report("message.genome_phenotype.roost_blocked");}
      return true;
    }
    this.method_5875(false); this.setMovementState(MOVEMENT_GROUND);
    class_243 target=anchor.landing();
    // Arrived: within 0.6 blocks (0.36 squared) of the landing point, with the landing clear, it
    // only brakes.
    if(anchor.landingClear(this)&&this.method_19538().method_1025(target)<0.36D){this.brakeGround(); return true;}
    // Gives up when the request has expired, the landing is obstructed, or the landing is more
    // than 48 blocks away (2304 squared). The anchor reports the block in each case.
    if(this.roost.expired()||!anchor.landingClear(this)||this.method_5707(target)>2304.0D){
      this.brakeGround(); this.roost.pause(); this.roostPath=null;
      anchor.report("message.genome_phenotype.roost_blocked"); return true;
    }
    // nodeOffset is floor(width + 1)/2. A width of 2.55 gives floor(3.55) = 3, so 1.5, and the
    // node becomes floor(x − 1.5), one block above the anchor block.
    double nodeOffset=class_3532.method_15375(this.method_17681()+1.0F)*0.5D;
    class_2338 nodeTarget=new class_2338(class_3532.method_15357(target.field_1352-nodeOffset),anchor.method_11016().method_10264()+1,class_3532.method_15357(target.field_1350-nodeOffset));
    // The path is requested again only every 40 ticks, while the waypoint steering below runs
    // every tick.
    if(this.field_6012>=this.roostRepathAge){
      this.roostPath=this.combatNavigation.method_35141(nodeTarget,0,48);
      this.roostRepathAge=this.field_6012+40;
    }
    class_243 waypoint=this.roostPath==null?null:this.advanceGroundPath(this.roostPath);
    // Within 2 blocks horizontally (4.0 squared) and 0.6 vertically, it steers straight at the
    // landing point instead of along the path.
    if(this.method_19538().method_1020(target).method_37268()<4.0D&&Math.abs(this.method_23318()-target.field_1351)<0.6D)
      waypoint=target;
    // Waypoints within 3 horizontal blocks that sit below the landing height are raised to it,
    // because steerGroundWaypoint's step-up test reads the waypoint's height.
    if(waypoint!=null&&waypoint.method_1020(target).method_37268()<9.0D&&waypoint.field_1351<target.field_1351)
      waypoint=new class_243(waypoint.field_1352,target.field_1351,waypoint.field_1350);
    if(waypoint==null||!this.steerGroundWaypoint(waypoint,0.16D)) this.brakeGround();
    return true;
  }

  /**
   * Advances the given path past every node already reached and returns the first one not reached
   * yet, or null once finished. The path is changed in place. The first node allows max(0.6,
   * width/2), which is 1.275 for width 2.55. Later nodes allow 0.08, and every node allows 0.6
   * vertically.
   */
  private class_243 advanceGroundPath(class_11 path){
    while(!path.method_46()){
      class_243 waypoint=path.method_49(this);
      double tolerance=path.method_39()==0?Math.max(0.6D,this.method_17681()*0.5D):0.08D;
      if(Math.abs(this.method_23317()-waypoint.field_1352)>tolerance||Math.abs(this.method_23321()-waypoint.field_1350)>tolerance||Math.abs(this.method_23318()-waypoint.field_1351)>0.6D) return waypoint;
      path.method_44();
    }
    return null;
  }

  /**
   * atan2 in degrees minus 90 gives yaw, so pure +z gives 0. Yaw moves toward that angle by at
   * most 12° per call. The remaining error is returned as 0 to 180 degrees, or 0 when the offset
   * is under 1e−4.
   */
  private float faceDirection(double dx,double dz){
    if(dx*dx+dz*dz<1.0E-8D) return 0.0F;
    float wanted=(float)(class_3532.method_15349(dz,dx)*57.2957763671875D)-90.0F;
    float yaw=class_3532.method_15388(this.method_36454(),wanted,12.0F);
    this.method_36456(yaw); this.method_5636(yaw); this.method_5847(yaw);
    return Math.abs(class_3532.method_15393(wanted-yaw));
  }

  /** Steers horizontally toward a path waypoint; returns false when the way ahead is blocked. */
  private boolean steerGroundWaypoint(class_243 waypoint,double speed){
    // Speed is min(speed, 0.6·distance)·max(0, cos error). For example, 0.13 at 5 blocks with 60°
    // error gives 0.065. At 90° or more it is 0, so the entity brakes while it turns and reports
    // not blocked.
    double dx=waypoint.field_1352-this.method_23317(),dz=waypoint.field_1350-this.method_23321();
    double distance=Math.sqrt(dx*dx+dz*dz); float error=this.faceDirection(dx,dz); this.setMovementState(MOVEMENT_GROUND);
    speed=Math.min(speed,distance*0.6D)*Math.max(0.0D,Math.cos(error*0.017453292F));
    if(distance<0.001||speed<0.001){this.brakeGround(); return true;}
    class_243 desired=new class_243(dx/distance*speed,0.0D,dz/distance*speed);
    // The box is swept two ticks ahead and shrunk by 0.001, so surfaces that only touch do not
    // count as blocking.
    class_238 swept=this.method_5829().method_18804(desired.method_1021(2.0D)).method_1011(0.001D);
    boolean clear=this.method_37908().method_8587(this,swept);
    // Step-up: if the waypoint is 0.4 to 1.05 above the feet, the same box is tested again one
    // block higher.
    if(!clear&&waypoint.field_1351>this.method_23318()+0.4D&&waypoint.field_1351<=this.method_23318()+1.05D)
      clear=this.method_37908().method_8587(this,swept.method_989(0.0D,1.0D,0.0D));
    if(!clear) return false;
    // Only horizontal velocity is set. Vertical is zero on the ground and the current value in the
    // air.
    this.method_18800(desired.field_1352,this.method_24828()?0.0D:this.method_18798().field_1351,desired.field_1350);
    return true;
  }

  /**
   * Tries up to 20 random directions at radius 2 to 4 when within 6 blocks of the owner (36
   * squared), otherwise 2 to 7. On success it also stores the found path in wanderPath. It returns
   * null when every attempt fails.
   */
  private class_243 chooseGroundWanderTarget(){
    class_2338 origin=this.method_24515(); class_3222 owner=this.getOwnerPlayer();
    boolean nearOwner=owner!=null&&this.method_5858(owner)<=36.0D;
    for(int attempt=0;attempt<20;attempt++){
      double angle=this.method_6051().method_43058()*Math.PI*2.0D;
      int radius=2+this.method_6051().method_43048(nearOwner?3:6);
      int x=origin.method_10263()+(int)Math.round(Math.cos(angle)*radius);
      int z=origin.method_10260()+(int)Math.round(Math.sin(angle)*radius);
      // Heights are tried in the order same level, one up, one down, two up, two down.
      for(int offset:new int[]{0,1,-1,2,-2}){
        class_2338 feet=new class_2338(x,origin.method_10264()+offset,z);
        class_243 candidate=class_243.method_24955(feet);
        // The feet block needs its chunk loaded and no fluid, and the block below must be solid. A
        // candidate that fails any check is skipped.
        if(!this.method_37908().method_22340(feet)||!this.method_37908().method_8316(feet).method_15769()||!this.method_37908().method_8320(feet.method_10074()).method_26212(this.method_37908(),feet.method_10074())) continue;
        if(!this.method_37908().method_8587(this,this.method_5829().method_997(candidate.method_1020(this.method_19538())).method_1011(0.001D))) continue;
        class_11 path=this.combatNavigation.method_35141(feet,0,32);
        // The path must reach its target and have more than one node, so a target the entity
        // already stands on is rejected.
        if(path==null||!path.method_21655()||path.method_38()<=1) continue;
        class_243 end=path.method_47(this,path.method_38()-1);
        // The path end must be at least 1.5 blocks away (2.25 squared). Near the owner it must
        // also lie 1.8 to 5 blocks from them (3.24 and 25 squared).
        if(end.method_1025(this.method_19538())<2.25D||nearOwner&&(end.method_1025(owner.method_19538())>25.0D||end.method_1025(owner.method_19538())<3.24D)) continue;
        if(!this.method_37908().method_8587(this,this.method_5829().method_997(end.method_1020(this.method_19538())).method_1011(0.001D))) continue;
        this.wanderPath=path; return candidate;
      }
    }
    return null;
  }

  /**
   * Returns false only with no owner online in this world. Beyond 96 blocks (9216 squared) it
   * settles in place. Close by it wanders or hovers, and otherwise it follows by path on the
   * ground or flies straight.
   */
  private boolean applyOwnerFollowMotion() {
    class_3222 owner = this.getOwnerPlayer();
    if(owner==null){this.followingOwner=false; this.followPath=null; return false;}
    double distanceSquared=this.method_5858(owner);
    if(distanceSquared>9216.0D){
      this.followingOwner=false; this.followPath=null; this.setMovementState(method_24828()?MOVEMENT_GROUND:MOVEMENT_LANDING);
      method_18799(method_24828()?class_243.field_1353:new class_243(0D,-0.08D,0D));
      return true;
    }
    // "Close" means within 1.5 blocks vertically and within 4 blocks, or within 6 when not already
    // following. At 5 blocks an idle creature stays idle, while a following one keeps coming until
    // 4.
    if(Math.abs(owner.method_23318()-this.method_23318())<=1.5D&&(distanceSquared<=16.0D||!this.followingOwner&&distanceSquared<=36.0D)){
      if(this.method_24828()){
        // Arriving from a follow starts a 40-tick pause before wandering resumes.
        if(this.followingOwner) this.pauseWander(40);
        this.followingOwner=false; this.followPath=null;
        this.steerGroundWander();
        return true;
      }
      this.followingOwner=false; this.followPath=null;
      boolean airborneOwner=!this.method_24828()&&!owner.method_24828();
      this.setMovementState(method_24828()?MOVEMENT_GROUND:airborneOwner?MOVEMENT_FLIGHT:MOVEMENT_LANDING);
      // In the air near an owner who is also airborne, vertical moves 8% of the way toward the
      // owner's y + 0.3, clamped to ±0.08. Otherwise it sinks at 0.08. Horizontal keeps 45% each
      // tick.
      double holdY=airborneOwner?class_3532.method_15350((owner.method_23318()+0.3D-this.method_23318())*0.08D,-0.08D,0.08D):-0.08D;
      this.method_18799(new class_243(this.method_18798().field_1352*0.45D,this.method_24828()?0.0D:holdY,this.method_18798().field_1350*0.45D));
      return true;
    }
    this.followingOwner=true; this.groundWanderTarget=null; this.wanderPath=null;
    if(this.method_24828()&&Math.abs(owner.method_23318()-this.method_23318())<=1.5D){
      // A new path is requested at most every 20 ticks, and only when none exists, it is finished,
      // or the owner has moved more than 2 blocks (4 squared) from the recorded spot.
      if(this.field_6012>=this.followRepathAge&&(this.followPath==null||this.followPath.method_46()||this.followPathTarget==null||owner.method_19538().method_1025(this.followPathTarget)>4.0D)){
        // Passes 2 as the second argument, where the combat and wander requests pass 0.
        this.followPath=this.combatNavigation.method_35141(owner.method_24515(),2,48);
        this.followPathTarget=owner.method_19538(); this.followRepathAge=this.field_6012+20;
      }
      class_243 waypoint=this.followPath==null?null:this.advanceGroundPath(this.followPath);
      if(waypoint==null||!this.steerGroundWaypoint(waypoint,0.20D)){
        // After 10 blocked or pathless ticks in a row, the path is dropped and the next request
        // waits 20 ticks.
        this.brakeGround(); if(++this.followBlockedTicks>=10){this.followPath=null; this.followRepathAge=this.field_6012+20; this.followBlockedTicks=0;}
      }else this.followBlockedTicks=0;
      return true;
    }
    double dx=owner.method_23317()-this.method_23317(),dz=owner.method_23321()-this.method_23321(),horizontalDistance=Math.sqrt(dx*dx+dz*dz);
    float error=this.faceDirection(dx,dz);
    // Flight is needed when airborne or when the owner is more than 1.5 blocks above or below. A
    // grounded start uses the takeoff state.
    boolean needsFlight=!this.method_24828()||Math.abs(owner.method_23318()-this.method_23318())>1.5D;
    this.setMovementState(needsFlight?(this.method_24828()?MOVEMENT_TAKEOFF:MOVEMENT_FLIGHT):MOVEMENT_GROUND);
    double desiredY=needsFlight?owner.method_23318()+0.8D:this.method_23318();
    // Vertical moves 10% of the way toward the owner's y + 0.8, clamped to −0.10..0.14. Horizontal
    // is min(0.27, 0.1·distance)·cos error, so 2 blocks away with no error gives 0.2.
    double vertical=needsFlight?class_3532.method_15350((desiredY-this.method_23318())*0.10D,-0.10D,0.14D):0.0D;
    double speed=Math.min(0.27D,horizontalDistance*0.10D)*Math.max(0.0D,Math.cos(error*0.017453292F));
    class_243 desired=horizontalDistance<0.001D?new class_243(0.0D,vertical,0.0D):new class_243(dx/horizontalDistance*speed,vertical,dz/horizontalDistance*speed);
    // If the two-tick swept box is blocked, the creature stops completely for this tick.
    if(!this.method_37908().method_8587(this,this.method_5829().method_18804(desired.method_1021(2.0D)).method_1011(0.001D))) desired=class_243.field_1353;
    this.method_18799(desired);
    return true;
  }

  /**
   * Returns false when there is no target, or when the target is invalid or beyond 24 blocks (576
   * squared). Follow or phase motion then runs in the same tick.
   */
  private boolean applyCombatMotion() {
    class_1309 target = this.method_5968();
    if (target == null) return false;
    if(!this.isHostileTarget(target)||this.method_5858(target)>576.0D){this.clearCombatTarget(false); return false;}
    // Melee range is 2.7 blocks (7.29 squared) with line of sight. The creature faces the target,
    // keeps 55% of its velocity, and starts an attack once the cooldown is over and no attack is
    // running.
    if (this.method_5858(target) <= 7.290000000000001D && this.method_6057(target)) {
      this.faceDirection(target.method_23317() - this.method_23317(), target.method_23321() - this.method_23321());
      this.setMovementState(this.method_24828() ? MOVEMENT_GROUND : MOVEMENT_FLIGHT);
      this.method_18799(this.method_18798().method_1021(0.55D));
      if(this.attackCooldownTicks<=0&&this.getAttackPhase()==ATTACK_NONE) this.method_6121(target);
      return true;
    } else {
      // Ground pursuit applies only when grounded and within 1.5 blocks of the target's height. It
      // repaths like following, every 20 ticks or when the target moved more than 2 blocks.
      boolean groundPursuit=this.method_24828()&&Math.abs(target.method_23318()-this.method_23318())<=1.5D;
      if(groundPursuit){
        if(this.field_6012>=this.combatRepathAge&&(this.combatPath==null||this.combatPath.method_46()||this.combatPathTarget==null||target.method_19538().method_1025(this.combatPathTarget)>4.0D)){
          this.combatPath=this.combatNavigation.method_35141(target.method_24515(),0,48);
          this.combatPathTarget=target.method_19538(); this.combatRepathAge=this.field_6012+20;
        }
        class_243 waypoint=this.combatPath==null?null:this.advanceGroundPath(this.combatPath);
        if(waypoint!=null&&this.steerGroundWaypoint(waypoint,0.22D)) this.blockedCombatTicks=0;
        else{
          this.brakeGround();
          // At exactly 10 blocked ticks the path is dropped and the next request waits 10 ticks.
          // At 30 the target is abandoned and ignored for 60 ticks.
          if(++this.blockedCombatTicks==10){this.combatPath=null; this.combatRepathAge=this.field_6012+10;}
          if(this.blockedCombatTicks>=30) this.clearCombatTarget(true);
        }
        return true;
      }
      double dx=target.method_23317()-this.method_23317(),dz=target.method_23321()-this.method_23321(),horizontalDistance=Math.sqrt(dx*dx+dz*dz);
      float error=this.faceDirection(dx,dz);
      this.setMovementState(this.method_24828()?MOVEMENT_TAKEOFF:MOVEMENT_FLIGHT);
      // Aims at 45% of the target's height. Vertical is 12% of the gap, clamped to −0.12..0.18.
      // Horizontal is min(0.30, 0.2·distance)·cos error.
      double verticalTarget=target.method_23318()+target.method_17682()*0.45D;
      double verticalOffset=class_3532.method_15350((verticalTarget-this.method_23318())*0.12D,-0.12D,0.18D);
      double speed=Math.min(0.30D,horizontalDistance*0.20D)*Math.max(0.0D,Math.cos(error*0.017453292F));
      class_243 desired=horizontalDistance<0.001D?new class_243(0.0D,verticalOffset,0.0D):new class_243(dx/horizontalDistance*speed,verticalOffset,dz/horizontalDistance*speed);
      // A blocked sweep stops the creature and drops the path. After 20 blocked ticks in a row the
      // target is abandoned and ignored, and returning false lets follow or phase motion act in
      // this same tick.
      if(!this.method_37908().method_8587(this,this.method_5829().method_18804(desired.method_1021(2.0D)).method_1011(0.001D))){
        this.blockedCombatTicks++; this.combatPath=null; desired=class_243.field_1353;
        if(this.blockedCombatTicks>=20){this.clearCombatTarget(true); return false;}
      }else this.blockedCombatTicks=0;
      this.method_18799(desired);
      return true;
    }
  }

  /**
   * Rejects null, self, dead or removed entities, players, other creatures of this kind, and the
   * cases checked by method_7325, method_5655 and method_5722. It also rejects tamed class_1321
   * and anything that is not class_1308.
   */
  public boolean isHostileTarget(class_1309 candidate) {
    // What remains must be class_1569, in spawn group class_1311.field_6302, or an enchanted
    // MammothEntity.
    if (candidate == null || candidate == this || !candidate.method_5805() || candidate.method_31481() || candidate instanceof class_1657 || candidate instanceof FlyingWhiteEntity||candidate.method_7325()||candidate.method_5655()||this.method_5722(candidate)||candidate instanceof class_1321 tameable&&tameable.method_6181()||!(candidate instanceof class_1308 mob)||!(candidate instanceof class_1569||candidate.method_5864().method_5891()==class_1311.field_6302||candidate instanceof MammothEntity mammoth&&mammoth.isEnchanted())) return false;
    // Teammates of the owner are never targets.
    class_3222 owner=this.getOwnerPlayer(); if(owner!=null&&owner.method_5722(candidate))return false;
    // These three types count only when provoked. That means they target this creature or its
    // owner, or they hit this creature or the owner within the last 100 ticks.
    if(candidate instanceof class_1560||candidate instanceof class_4836||candidate instanceof class_1590)return mob.method_5968()==this||owner!=null&&mob.method_5968()==owner||this.method_6065()==candidate&&this.field_6012-this.method_6117()<=100||owner!=null&&owner.method_6065()==candidate&&owner.field_6012-owner.method_6117()<=100;
    return true;
  }
  /**
   * Every tick it checks the current target against the 240-tick chase limit, the 40-tick unseen
   * limit, and the 24-block limit from self and from owner. Every 10th tick it looks for a new
   * target. A visible recent attacker of the owner within 16 blocks replaces any current target.
   * Otherwise it scans only when idle and within 20 blocks (400 squared) of the owner.
   */
  private void tickHostileTargeting(){
    if(this.ignoredTargetTicks>0)this.ignoredTargetTicks--;
    class_1309 current=this.method_5968(); class_3222 owner=this.getOwnerPlayer();
    if(current!=null){
      this.combatTargetTicks++;
      this.unseenTargetTicks=this.method_6057(current)?0:this.unseenTargetTicks+1;
      if(!this.isHostileTarget(current)||this.method_5858(current)>576.0D||owner!=null&&current.method_5858(owner)>576.0D||this.unseenTargetTicks>MAX_UNSEEN_TICKS||this.combatTargetTicks>MAX_CHASE_TICKS) this.clearCombatTarget(true);
    }
    if(this.field_6012%10!=0)return;
    // The owner's attacker counts only if the hit came within the last 100 ticks.
    class_1309 threat=owner==null||owner.field_6012-owner.method_6117()>100?null:owner.method_6065();
    if(this.isHostileTarget(threat)&&this.method_5858(threat)<=256.0D&&this.method_6057(threat)){if(this.method_5968()!=threat)this.beginCombat(threat);return;}
    if(this.method_5968()!=null)return;
    if(owner!=null&&this.method_5858(owner)>400.0D)return;
    // The scan box reaches 16 blocks per side, so its corners lie about 27.7 blocks away. Starting
    // nearestDistance at 256 (16 squared) keeps only mobs within 16 blocks.
    class_1309 nearest=null;double nearestDistance=256.0D;
    for(class_1308 candidate:this.method_37908().method_8390(class_1308.class,this.method_5829().method_1014(ACQUIRE_RANGE),this::isHostileTarget)){
      if(this.ignoredTargetTicks>0&&candidate.method_5667().equals(this.ignoredTargetUuid))continue;
      double distance=this.method_5858(candidate);
      // The candidate must also be visible and within 24 blocks of the owner (576 squared), so
      // fights stay near the owner.
      if(distance<nearestDistance&&this.method_6057(candidate)&&(owner==null||candidate.method_5858(owner)<=576.0D)){nearest=candidate;nearestDistance=distance;}
    }if(nearest!=null)this.beginCombat(nearest);
  }
  /**
   * Cancels any running attack and sets the target. It then zeroes every combat counter and path,
   * and drops wander and follow paths, so combat motion starts from a clean state.
   */
  private void beginCombat(class_1309 target){this.cancelAttack();this.method_5980(target);this.blockedCombatTicks=0;this.combatTargetTicks=0;this.unseenTargetTicks=0;this.combatPath=null;this.combatPathTarget=null;this.combatRepathAge=0;this.groundWanderTarget=null;this.followPath=this.wanderPath=null;}
  /**
   * With ignoreTemporarily set, the dropped target's UUID is skipped for 60 ticks. When a target
   * did exist, the phase resets to ground or descending, so phase motion resumes by landing rather
   * than mid-cycle.
   */
  private void clearCombatTarget(boolean ignoreTemporarily){class_1309 previous=this.method_5968();if(previous!=null&&ignoreTemporarily){this.ignoredTargetUuid=previous.method_5667();this.ignoredTargetTicks=60;}this.method_5980(null);this.pendingAttackTarget=null;this.combatPath=null;this.combatPathTarget=null;this.combatRepathAge=0;this.blockedCombatTicks=0;this.combatTargetTicks=0;this.unseenTargetTicks=0;if(previous!=null){this.autonomousPhase=this.method_24828()?AUTONOMOUS_GROUND:AUTONOMOUS_DESCENDING;this.autonomousPhaseTicks=0;this.setMovementState(this.method_24828()?MOVEMENT_GROUND:MOVEMENT_LANDING);}}
  /**
   * Resets the tracked phase and tick count as well as the pending target, so clients stop the
   * attack animation too.
   */
  private void cancelAttack(){this.pendingAttackTarget=null;this.field_6011.method_12778(ATTACK_PHASE,Byte.valueOf(ATTACK_NONE));this.field_6011.method_12778(ATTACK_TICKS_REMAINING,Integer.valueOf(0));}
  /**
   * Retaliates only on the server, and only when damage was applied, there is no rider, AI is on,
   * the creature is not holding, and the attacker passes isHostileTarget.
   */
  public boolean method_5643(class_1282 source, float amount) {
    boolean damaged=super.method_5643(source,amount);
    if(damaged&&!this.method_37908().field_9236&&this.method_5642()==null&&source.method_5529() instanceof class_1309 attacker&&!this.method_5987()&&!this.shouldHoldPosition()&&this.isHostileTarget(attacker))this.beginCombat(attacker);
    return damaged;
  }

  /**
   * Only starts an animation and deals no damage itself. The target must be valid, within 2.7
   * blocks, visible and unridden. A grounded creature bites, an airborne one dives, and the result
   * is true when an animation starts.
   */
  public boolean method_6121(class_1297 target) {
    if (this.method_37908().field_9236 || this.method_5987() || this.shouldHoldPosition() || this.attackCooldownTicks > 0 || this.getAttackPhase() != ATTACK_NONE) return false;
    if (target instanceof class_1309 living&&this.method_5642()==null&&this.isHostileTarget(living)&&!(this.method_5858(living) > 7.290000000000001D)&&this.method_6057(living)) {
      if(this.method_5968()!=living)this.beginCombat(living); this.pendingAttackTarget = living;
      this.startAttackAnimation(this.method_24828() ? ATTACK_BITE : ATTACK_DIVE);
      return true;
    }
    return false;
  }

  private void startAttackAnimation(byte phase) {
    this.field_6011.method_12778(ATTACK_PHASE, phase);
    this.field_6011.method_12778(ATTACK_TICKS_REMAINING, phase == ATTACK_DIVE ? DIVE_ANIMATION_TICKS : BITE_ANIMATION_TICKS);
  }

  /**
   * Runs only on the server while not holding. A bite starts at 12, resolves its hit when 6
   * remain, and resets to ATTACK_NONE when the count reaches 1, so the visible animation lasts 11
   * ticks.
   */
  private void tickAttackAnimation() {
    if (this.attackCooldownTicks > 0) this.attackCooldownTicks--;
    byte phase = this.getAttackPhase();
    int remaining = this.field_6011.<Integer>method_12789(ATTACK_TICKS_REMAINING);
    if (remaining <= 1) {
      // Writes happen only when something needs resetting, so an idle creature does not mark the
      // tracker dirty every tick.
      if (remaining != 0 || (this.field_6011.<Byte>method_12789(ATTACK_PHASE)) != ATTACK_NONE) {
        this.field_6011.method_12778(ATTACK_TICKS_REMAINING, 0);
        this.field_6011.method_12778(ATTACK_PHASE, ATTACK_NONE);
      }
      this.pendingAttackTarget = null;
    } else {
      // Duration comes from the current phase, and integer halving gives the resolve points 6 and
      // 9.
      int duration = phase == ATTACK_DIVE ? DIVE_ANIMATION_TICKS : BITE_ANIMATION_TICKS;
      // damage is applied at the midpoint of the animation
      if (remaining == duration / 2) this.resolvePendingAttack();
      this.field_6011.method_12778(ATTACK_TICKS_REMAINING, remaining - 1);
    }
  }

  /**
   * Checks the target again at resolution with a 3.2-block reach (10.24 squared), looser than the
   * 2.7 used to start. An invalid target gives cooldown 8. super.method_6121 performs the actual
   * hit: a landed hit gives cooldown 24, an attack sound and five particles at the target's
   * mid-height, and a miss gives 8.
   */
  private void resolvePendingAttack() {
    class_1309 target = this.pendingAttackTarget;
    this.pendingAttackTarget = null;
    if (!this.isHostileTarget(target)||this.method_5642()!=null||this.method_5858(target) > 10.240000000000002D||!this.method_6057(target)) {
      this.attackCooldownTicks = 8;
      return;
    }
    boolean landed = super.method_6121(target);
    this.attackCooldownTicks = landed ? 24 : 8;
    if (!landed) return;
    this.method_37908().method_8396(null, this.method_24515(), CreatureSounds.get(voiceSpecies(),"attack"), this.method_5634(), 0.6F, method_6017());
    if (this.method_37908() instanceof class_3218 serverWorld) serverWorld.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + target.method_17682() * 0.5D, target.method_23321(), 5, 0.25D, 0.2D, 0.25D, 0.04D);
  }

  /**
   * Returns ATTACK_NONE until the tracker is ready.
   */
  public byte getAttackPhase() {return this.dataTrackerReady ? this.field_6011.<Byte>method_12789(ATTACK_PHASE) : ATTACK_NONE;}

  public byte getMovementState() { return this.dataTrackerReady ? this.field_6011.<Byte>method_12789(MOVEMENT_STATE) : MOVEMENT_GROUND; }

  /**
   * Takeoff and landing count as wing-powered flight too, so wings open in every state except
   * ground.
   */
  public boolean isWingPoweredFlight() { return this.getMovementState() != MOVEMENT_GROUND; }

  /**
   * No-op before the tracker is ready. The value is written only when it changes, and gravity is
   * off in every state except MOVEMENT_GROUND.
   */
  private void setMovementState(byte state) {
    if (!this.dataTrackerReady) return;
    if (this.field_6011.<Byte>method_12789(MOVEMENT_STATE) != state) this.field_6011.method_12778(MOVEMENT_STATE, state);
    this.method_5875(state != MOVEMENT_GROUND);
  }

  /**
   * Progress is 1 − (remaining − tickDelta)/duration, clamped to 0..1. A bite with 6 remaining and
   * delta 0.5 gives 1 − 5.5/12 ≈ 0.54.
   */
  public float getAttackAnimationProgress(float tickDelta) {
    byte phase = this.getAttackPhase();
    if (phase == ATTACK_NONE) return 0.0F;
    int duration = phase == ATTACK_DIVE ? DIVE_ANIMATION_TICKS : BITE_ANIMATION_TICKS;
    int remaining = this.field_6011.<Integer>method_12789(ATTACK_TICKS_REMAINING);
    return class_3532.method_15363(1.0F - ((float)remaining - tickDelta) / (float)duration, 0.0F, 1.0F);
  }
  /**
   * A null owner clears ownership. Every call resets taming progress, including the call that
   * completes taming.
   */
  public void setOwnerUuid(UUID ownerUuid) { this.field_6011.method_12778(OWNER, Optional.ofNullable(ownerUuid)); this.bondPlayer=null; this.bondFeeds=0; this.bondExpires=0L; }

  /**
   * False when there is no owner.
   */
  public boolean isOwner(class_1657 player) {return this.getOwnerUuid()!=null&&this.getOwnerUuid().equals(player.method_5667());}

  public UUID getOwnerUuid() { return this.field_6011.<Optional<UUID>>method_12789(OWNER).orElse(null); }
  public boolean hasOwner() { return this.getOwnerUuid() != null; }

  public boolean isWaiting() { return this.field_6011.<Boolean>method_12789(WAITING); }
  /**
   * Any toggle drops the combat target and attack. Leaving the waiting state also pauses roosting
   * and clears its path.
   */
  public void setWaiting(boolean waiting) { this.field_6011.method_12778(WAITING, waiting); this.clearCombatTarget(false); this.cancelAttack(); if(!waiting){this.roost.pause(); this.roostPath=null;} }

  public int getBondFeeds() { return this.bondFeeds; }
  public CreatureCare companionCare(){return this.companionCare;}
  /**
   * True when sedated, waiting, leashed, or owned while the owner cannot be found. The last case
   * includes the client, where getOwnerPlayer is always null.
   */
  private boolean shouldHoldPosition(){return Sedation.controls(this)||this.isWaiting()||this.method_5934()||this.hasOwner()&&this.getOwnerPlayer()==null;}
  /**
   * Looks up the owner UUID in the server's player list. Returns null on the client, when the
   * owner is offline, or when the owner is in another world.
   */
  private class_3222 getOwnerPlayer() {if(!this.hasOwner()||!(this.method_37908() instanceof class_3218 serverWorld))return null;class_3222 owner=serverWorld.method_8503().method_3760().method_14602(this.getOwnerUuid());return owner!=null&&owner.method_37908()==this.method_37908()?owner:null;}

  /**
   * On the ground outside takeoff, horizontal keeps 86%, vertical is zeroed and pitch eases 22%
   * toward level. In the air, vertical is clamped to ±0.12 and values under 0.012 snap to 0. Pitch
   * then targets −42·vy, clamped to ±11 and eased 16%, so vy 0.12 aims at −5.04.
   */
  private void stabilizeAutonomousMotion() {
    class_243 velocity = this.method_18798();
    if (this.method_24828() && this.getMovementState() != MOVEMENT_TAKEOFF) {
      class_243 groundVelocity = new class_243(velocity.field_1352 * 0.86D, 0.0D, velocity.field_1350 * 0.86D);
      this.method_18799(groundVelocity);
      this.method_36457(class_3532.method_16439(0.22F, this.method_36455(), 0.0F));
      this.currentSpeed = (float)Math.min(GROUND_SPEED, groundVelocity.method_37267());
      return;
    }
    double boundedY = class_3532.method_15350(velocity.field_1351, -0.12D, 0.12D);
    if (Math.abs(boundedY) < 0.012D) boundedY = 0.0D;
    class_243 bounded = new class_243(velocity.field_1352, boundedY, velocity.field_1350);
    this.method_18799(bounded);
    float targetPitch = class_3532.method_15363((float)(-boundedY * 42.0D), -11.0F, 11.0F);
    this.method_36457(class_3532.method_16439(0.16F, this.method_36455(), targetPitch));
    this.currentSpeed = (float)Math.min(MAX_SPEED, bounded.method_1033());
  }

  /**
   * Reads the tracked trait first. If the tracker is not ready, the read fails or it returns null,
   * the method looks for one of eight trait names marked with "·" or "." in the custom name, and
   * finally falls back to pendingTrait.
   */
  public String getTrait() {
    try { if (this.dataTrackerReady) { String tracked = this.field_6011.<String>method_12789(TRAIT); if (tracked != null) return tracked; } }
    catch (Exception ignored) {}
    String name = this.method_5797()!=null?this.method_5797().getString():"";
    for (String t : new String[]{"giraffe_neck","long_fur","horns","big_head","long_tail","feathers","shell","glow_markings"}) if (name.contains("·"+t)||name.contains("."+t)) return t;
    return this.pendingTrait == null ? "" : this.pendingTrait;
  }

  /**
   * Stores one expressed trait as both module and event, with scale and neck at 1. Null or empty
   * input clears everything.
   */
  public void setTrait(String trait) {
    String normalized = trait == null ? "" : trait;
    this.setPhenotypeData(normalized.isEmpty() ? "" : normalized + ":expressed",
        normalized.isEmpty() ? "" : normalized + "=expressed", normalized, 1.0F, 1.0F);
  }

  /**
   * Loci are assigned after setPhenotypeData because that method clears genomeLoci.
   */
  public void setGenome(PhenotypeRandomizer.Result result) {
    this.setPhenotypeData(result.activeModules(), result.events(), result.primaryTrait(), result.bodyScale(), result.neckLength());
    this.genomeLoci = result.loci();
  }

  /**
   * Nulls become "". Body scale is clamped to 0.82..1.24 and neck length to 1..2. pendingTrait and
   * the initialized flag update even before the tracker is ready. Dimensions are recalculated when
   * a world exists, because the hitbox depends on scale and neck.
   */
  public void setPhenotypeData(String modules, String events, String primaryTrait, float bodyScale, float neckLength) {
    String normalizedPrimary = primaryTrait == null ? "" : primaryTrait;
    String normalizedModules = modules == null ? "" : modules;
    String normalizedEvents = events == null ? "" : events;
    if (this.dataTrackerReady) {
      this.field_6011.method_12778(TRAIT, normalizedPrimary);
      this.field_6011.method_12778(PHENOTYPE_MODULES, normalizedModules);
      this.field_6011.method_12778(PHENOTYPE_EVENTS, normalizedEvents);
      this.field_6011.method_12778(BODY_SCALE, class_3532.method_15363(bodyScale, 0.82F, 1.24F));
      this.field_6011.method_12778(NECK_LENGTH, class_3532.method_15363(neckLength, 1.0F, 2.0F));
    }
    this.pendingTrait = normalizedPrimary;
    this.phenotypeInitialized = true;
    this.genomeLoci = "";
    if (this.method_37908() != null) this.method_18382();
  }

  public void randomizePhenotypes() {
    if (this.phenotypeInitialized) return;
    PhenotypeRandomizer.Result result = PhenotypeRandomizer.sample(this.method_6051());
    this.setGenome(result);
  }

  public boolean hasModule(String moduleId) { return PhenotypeRandomizer.hasModule(this.getPhenotypeModules(), moduleId); }

  public String getPhenotypeModules() {
    if (!this.dataTrackerReady) return "";
    try { String modules = this.field_6011.<String>method_12789(PHENOTYPE_MODULES); return modules == null ? "" : modules; }
    catch (Exception ignored) { return ""; }
  }

  public String getPhenotypeEvents() {
    if (!this.dataTrackerReady) return "";
    try { String events = this.field_6011.<String>method_12789(PHENOTYPE_EVENTS); return events == null ? "" : events; }
    catch (Exception ignored) { return ""; }
  }

  public String getGenomeLoci() { return this.genomeLoci; }

  public int getPhenotypeModuleCount() { return PhenotypeRandomizer.countModules(this.getPhenotypeModules()); }

  /**
   * The value is clamped again on read because NBT loading writes the raw saved value into the
   * tracker.
   */
  public float getBodyScale() { if (!this.dataTrackerReady) return 1.0F; return class_3532.method_15363(this.field_6011.<Float>method_12789(BODY_SCALE), 0.82F, 1.24F); }

  public float getNeckLength() { if (!this.dataTrackerReady) return 1.0F; return class_3532.method_15363(this.field_6011.<Float>method_12789(NECK_LENGTH), 1.0F, 2.0F); }

  /**
   * Clears transient combat, path and follow state and starts a 15-tick wander pause. Phase is
   * clamped to 0..3, phase ticks to at least 0 and decision ticks to at least 1. Saves that hold
   * only "Trait" still produce modules and the initialized flag.
   */
  public void method_5749(class_2487 nbt) {
    super.method_5749(nbt); this.voice().read(nbt);
    this.clearCombatTarget(false); this.cancelAttack(); this.followPathTarget=this.groundWanderTarget=null; this.followPath=this.wanderPath=null; this.followingOwner=false; this.wanderPauseTicks=15; this.followBlockedTicks=this.wanderBlockedTicks=this.wanderRouteTicks=this.followRepathAge=this.attackCooldownTicks=0; this.currentSpeed = nbt.method_10583("Speed");
    if (nbt.method_10545("AutonomousPhase")) { this.autonomousPhase = Math.max(AUTONOMOUS_GROUND, Math.min(AUTONOMOUS_DESCENDING, nbt.method_10550("AutonomousPhase"))); this.autonomousPhaseTicks = Math.max(0, nbt.method_10550("AutonomousPhaseTicks")); this.autonomousDecisionTicks = Math.max(1, nbt.method_10550("AutonomousDecisionTicks")); this.autonomousCruiseY = nbt.method_10574("AutonomousCruiseY"); }
    if (nbt.method_10545("Trait")) { String trait = nbt.method_10558("Trait"); this.pendingTrait = trait; if (this.dataTrackerReady) this.field_6011.method_12778(TRAIT, trait); }
    if (nbt.method_10545("Modules")) this.field_6011.method_12778(PHENOTYPE_MODULES, nbt.method_10558("Modules"));
    else if (nbt.method_10545("Trait")) this.field_6011.method_12778(PHENOTYPE_MODULES, nbt.method_10558("Trait").isEmpty() ? "" : nbt.method_10558("Trait")+":expressed");
    if (nbt.method_10545("PhenotypeEvents")) this.field_6011.method_12778(PHENOTYPE_EVENTS, nbt.method_10558("PhenotypeEvents"));
    this.genomeLoci = nbt.method_10545("GenomeLoci")?nbt.method_10558("GenomeLoci"):"";
    if (nbt.method_10545("BodyScale")) this.field_6011.method_12778(BODY_SCALE, nbt.method_10583("BodyScale"));
    if (nbt.method_10545("NeckLength")) this.field_6011.method_12778(NECK_LENGTH, nbt.method_10583("NeckLength"));
    if (nbt.method_10545("PhenotypeInitialized")) this.phenotypeInitialized = nbt.method_10577("PhenotypeInitialized");
    else this.phenotypeInitialized = nbt.method_10545("Trait");
    // The owner must be set before the bond fields are read, because setOwnerUuid resets them.
    this.setOwnerUuid(nbt.method_25928("Owner")?nbt.method_25926("Owner"):null);
    this.field_6011.method_12778(WAITING, nbt.method_10577("Waiting"));
    this.companionCare.read(nbt); this.roost.read(nbt); this.roostPath=null;
    this.bondPlayer=nbt.method_25928("BondPlayer")?nbt.method_25926("BondPlayer"):null;
    // Bond feeds are clamped to 0..2, since a third feed would already have set the owner.
    this.bondFeeds=class_3532.method_15340(nbt.method_10550("BondFeeds"),0,2);
    this.bondExpires=Math.max(0L,nbt.method_10537("BondExpires"));
    this.nextFeedAt=Math.max(0L,nbt.method_10537("NextFeedAt"));
    // Dimensions are recalculated because scale and neck may have changed.
    this.method_18382();
  }

  /**
   * Owner and BondPlayer are written only when present, so loading turns a missing key into null.
   * Trait is saved through getTrait's fallback chain.
   */
  public void method_5652(class_2487 nbt) {
    super.method_5652(nbt); this.voice().write(nbt,this.method_5667()); nbt.method_10548("Speed", this.currentSpeed);
    nbt.method_10569("AutonomousPhase", this.autonomousPhase); nbt.method_10569("AutonomousPhaseTicks", this.autonomousPhaseTicks); nbt.method_10569("AutonomousDecisionTicks", this.autonomousDecisionTicks); nbt.method_10549("AutonomousCruiseY", this.autonomousCruiseY);
    nbt.method_10582("Trait", this.getTrait()); nbt.method_10582("Modules", this.getPhenotypeModules()); nbt.method_10582("PhenotypeEvents", this.getPhenotypeEvents()); nbt.method_10582("GenomeLoci", this.genomeLoci); nbt.method_10548("BodyScale", this.getBodyScale()); nbt.method_10548("NeckLength", this.getNeckLength()); nbt.method_10556("PhenotypeInitialized", this.phenotypeInitialized);
    if(this.hasOwner()) nbt.method_25927("Owner", this.getOwnerUuid()); nbt.method_10556("Waiting", this.isWaiting());
    this.companionCare.write(nbt); this.roost.write(nbt);
    if (this.bondPlayer != null) nbt.method_25927("BondPlayer", this.bondPlayer);
    nbt.method_10569("BondFeeds", this.bondFeeds); nbt.method_10544("BondExpires", this.bondExpires); nbt.method_10544("NextFeedAt", this.nextFeedAt);
  }

  public boolean method_5810() { return true; }
  public boolean method_30948() { return true; }
  public boolean method_5863() { return !this.method_31481(); }
  public boolean canBeCollidedWith() { return !this.method_31481(); }
  /**
   * Width is 2.55·scale. Height is 1.3·scale, plus 0.38·(neck − 1) with the giraffe_neck module.
   * Scale 1.24 gives 3.162 × 1.612, and neck 2.0 adds 0.38 to the height.
   */
  public class_4048 method_18377(class_4050 pose) { float scale = this.getBodyScale(), height = 1.3F * scale; if (this.hasModule("giraffe_neck")) height += 0.38F * (this.getNeckLength() - 1.0F); return class_4048.method_18385(2.55F * scale, height); }
  /**
   * Only the first passenger can control, and only if it is a living entity. Player steering in
   * method_6007 depends on this.
   */
  public class_1309 method_5642() { List<class_1297> passengers = this.method_5685(); if (passengers.isEmpty()) return null; class_1297 first = passengers.get(0); return first instanceof class_1309 ? (class_1309)first : null; }
  /**
   * Accepts a passenger only when there is none, so only one rider fits.
   */
  protected boolean method_5818(class_1297 passenger) { return this.method_5685().isEmpty(); }
  /**
   * Seat height is 1.22 times body scale with the shell module, otherwise body scale.
   */
  public double method_5621() { return (this.hasModule("shell") ? 1.22D : 1.0D) * this.getBodyScale(); }
  /**
   * The returned box is the bounding box grown by 1.2, 0.7 and 1.4 along x, y and z.
   */
  public class_238 method_5830() { return this.method_5829().method_1009(1.2D, 0.7D, 1.4D); }
  /**
   * The rider sits at the seat height above the feet and shares this entity's on-ground flag.
   */
  protected void method_5865(class_1297 passenger, class_1297.class_4738 positionUpdater) { positionUpdater.accept(passenger, this.method_23317(), this.method_23318() + this.method_5621(), this.method_23321()); passenger.method_24830(this.method_24828()); }

  /**
   * Checks run in this order: echo-summon tag refuses, then compound feed, cooked meat foods
   * (registry path starting "cooked_"), stew, then the two care items. Care items let the owner
   * harvest when CareHarvest042's delay allows; outputs go to the inventory and the item loses one
   * durability. Any other held item passes. With an empty hand, a wild creature shows a hint, a
   * non-owner fails, sneaking toggles waiting, sedation fails, and otherwise the owner mounts with
   * waiting cleared.
   */
  public class_1269 method_5992(class_1657 player, class_1268 hand) {if(this.method_5752().contains("paleo_flora.echo_summon"))return class_1269.field_5814;class_1799 stack=player.method_5998(hand);if(stack.method_31574(ModItems.COMPOUND_FEED))return this.feedCompanion(player,hand,true);if(stack.method_7909().method_19263()&&stack.method_7909().method_19264().method_19232()&&class_7923.field_41178.method_10221(stack.method_7909()).method_12832().startsWith("cooked_"))return this.feedCompanion(player,hand,false);if(stack.method_31574(ModItems.WILDLIFE_STEW))return this.feedCompanion(player,hand,false);if(stack.method_31574(class_1802.field_42716)||stack.method_31574(class_1802.field_8868)){if(this.method_37908().field_9236)return class_1269.field_5812;if(!this.isOwner(player)||this.method_5987()||!this.method_5805()||Sedation.controls(this))return class_1269.field_5814;CareHarvest042.Plan plan=CareHarvest042.plan(this,stack,false);if(!this.companionCare.harvest(this.method_37908().method_8510(),plan.delay())){player.method_7353(ModTexts049.text("先喂养小白；梳理间隔默认30秒。"),true);return class_1269.field_5812;}plan.outputs(this).forEach(player.method_31548()::method_7398);ResearchProgress.event(player,"care");stack.method_7956(1, player, p -> p.method_20236(hand));return class_1269.field_5812;}if(!stack.method_7960())return class_1269.field_5811;if(this.method_37908().field_9236)return class_1269.field_5812;if(!this.hasOwner()){player.method_7353(ModTexts049.text("用复合饲料喂养3次认主；孵化的小白属于开始孵化的操作者。"),true);return class_1269.field_5812;}if(!this.isOwner(player))return class_1269.field_5814;if(player.method_5715()){this.setWaiting(!this.isWaiting());player.method_7353(ModTexts049.text(this.isWaiting()?"小白：待命（空中会先降落）":"小白：跟随"),true);return class_1269.field_5812;}if(Sedation.controls(this))return class_1269.field_5814;if(this.method_5685().isEmpty()){this.setWaiting(false);return player.method_5804(this)?class_1269.field_5812:class_1269.field_5814;}return class_1269.field_5811;}

  /**
   * Refused while AI is disabled, when dead, or for a non-owner. A feed during the cooldown
   * returns success without consuming anything. A wild creature bonds only with compound feed:
   * another player's unexpired bond blocks it, and the count restarts for a new player or after
   * expiry. With feeds at ticks 0, 500 and 900, the third sets the owner, and bondFeeds returns to
   * 0. An owned creature at full health with 3 or more charges consumes nothing. Otherwise one
   * item is used (except in creative), stew returns a bowl, and the heal is 4 or 2.
   */
  public class_1269 feedCompanion(class_1657 player,class_1268 hand,boolean compound){if(this.method_37908().field_9236)return class_1269.field_5812;if(this.method_5987()||!this.method_5805()||this.hasOwner()&&!this.isOwner(player))return class_1269.field_5814;long now=this.method_37908().method_8510();class_1799 stack=player.method_5998(hand);if(now<this.nextFeedAt)return class_1269.field_5812;if(!this.hasOwner()){if(!compound){player.method_7353(ModTexts049.text("野生小白只用复合饲料建立信任。"),true);return class_1269.field_5812;}if(this.bondPlayer!=null&&now<this.bondExpires&&!this.bondPlayer.equals(player.method_5667()))return class_1269.field_5814;if(this.bondPlayer==null||!this.bondPlayer.equals(player.method_5667())||now>=this.bondExpires)this.bondFeeds=0;this.bondPlayer=player.method_5667();this.bondExpires=now+1200L;this.bondFeeds++;if(this.bondFeeds>=3){this.setOwnerUuid(player.method_5667());this.method_5783(CreatureSounds.get(this.voiceSpecies(), "call"), 0.4F, this.method_6017());}player.method_7353(this.hasOwner()?ModTexts049.text("小白已认主！空手骑乘，潜行空手切换待命。"):ModTexts049.text("建立信任：%s/3",this.bondFeeds),true);}else{if(this.method_6032()>=this.method_6063()&&this.companionCare.charges()>=3)return class_1269.field_5812;}boolean bowl=stack.method_31574(ModItems.WILDLIFE_STEW);if(!player.method_7337()){stack.method_7934(1);if(bowl)player.method_31548().method_7398(new class_1799(class_1802.field_8428));}this.method_6025(compound?4.0F:2.0F);this.companionCare.feed();if(compound)this.companionCare.feed();this.nextFeedAt=now+GameplayTiming042.ticks(this.method_37908(),40);ResearchProgress.event(player,"care");return class_1269.field_5812;}

  /**
   * Only the owner can leash it, and only while it is not already leashed.
   */
  public boolean method_5931(class_1657 player) { return this.isOwner(player) && !this.method_5934(); }
}
