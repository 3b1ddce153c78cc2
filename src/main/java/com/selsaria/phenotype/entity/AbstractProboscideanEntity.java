/*
 * Shared base for elephant and mammoth animals, adding per-tick ground gait sampling, a species
 * voice, care interactions with a synced pose byte, breeding food and a goal list. Each tick
 * records the position before the parent tick moves the entity, then feeds the movement to the
 * gait at a size scale. The voice and care helpers are saved and loaded with the entity.
 * Interaction gives the care helper the first turn and falls back to the parent only when care
 * passes. Subclasses supply isMammoth and may override isEnchanted, which mutes panic and lowers
 * the pitch.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;

public abstract class AbstractProboscideanEntity extends class_1429 implements DesignedCreature, GroundWalker {
    private final MeasuredGroundGait groundGait = new MeasuredGroundGait();

    @Override
    public float getGroundGaitPhase(final float delta) {
        return this.groundGait.phase(delta);
    }

    @Override
    public float getGroundGaitActivity(final float delta) {
        return this.groundGait.activity(delta);
    }

    /**
     * Captures X and Z before super.method_5773 moves the entity, so the gait sees this tick's
     * displacement. Scale multiplies a mammoth's revival scale by 0.55 for babies: a baby mammoth
     * at revival scale 0.8 samples at 0.44.
     */
    @Override
    public void method_5773() {
        final double startX = this.method_23317();
        final double startZ = this.method_23321();
        super.method_5773();
        final float scale = (this instanceof MammothEntity mammoth ? mammoth.revivalScale() : 1.0F)
            * (this.method_6109() ? 0.55F : 1.0F);
        this.groundGait.sample(this, startX, startZ, scale, true);
    }

    /**
     * Distance-based visibility is decided by CreatureVisibility instead of the parent rule.
     */
    @Override
    public boolean method_5640(final double distance) {
        return CreatureVisibility.visible(this, distance);
    }

    /**
     * Java runs these initialisers only after the superclass constructor returns, so voice() and
     * care() recreate the helpers if they are reached while still null.
     */
    private CreatureVoice voice = new CreatureVoice();
    private CreatureCare care = new CreatureCare();
    /**
     * Synced byte registered for this class; method_5693 gives it the default 0.
     */
    private static final class_2940<Byte> CARE_POSE =
        class_2945.method_12791(AbstractProboscideanEntity.class, class_2943.field_13319);

    @Override public CreatureVoice voice() { if (this.voice == null) this.voice = new CreatureVoice(); return this.voice; }
    @Override public CreatureCare care() { if (this.care == null) this.care = new CreatureCare(); return this.care; }
    @Override public String voiceSpecies() { return this.isMammoth() ? "mammoth" : "elephant"; }
    @Override public byte getCarePose() { return this.field_6011.method_12789(CARE_POSE); }
    @Override public void setCarePose(final byte pose) { this.field_6011.method_12778(CARE_POSE, pose); }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(CARE_POSE, (byte) 0);
    }

    /**
     * Pitch comes from the voice helper, varied by the UUID and baby state, with a -0.1 offset
     * while enchanted.
     */
    @Override
    public float method_6017() {
        return this.voice().pitch(
            this.method_5667(), 1.0F, this.method_6109(), this.isEnchanted() ? -0.1F : 0.0F);
    }

    @Override
    public int method_5970() {
        return this.isMammoth() ? 300 : 480;
    }

    /**
     * All three sound lookups key on voiceSpecies, so isMammoth switches the whole sound set
     * between mammoth and elephant.
     */
    @Override
    protected class_3414 method_5994() {
        return CreatureSounds.get(this.voiceSpecies(), "ambient");
    }

    @Override
    protected class_3414 method_6011(final class_1282 source) {
        return CreatureSounds.get(this.voiceSpecies(), "hurt");
    }

    @Override
    protected class_3414 method_6002() {
        return CreatureSounds.get(this.voiceSpecies(), "death");
    }

    /**
     * The voice is written together with the UUID; the care pose byte is not saved.
     */
    @Override
    public void method_5652(final class_2487 nbt) {
        super.method_5652(nbt);
        this.voice().write(nbt, this.method_5667());
        this.care().write(nbt);
    }

    /**
     * The care pose is reset to 0 after loading, so a reloaded animal never resumes the pose it
     * held when saved.
     */
    @Override
    public void method_5749(final class_2487 nbt) {
        super.method_5749(nbt);
        this.voice().read(nbt);
        this.care().read(nbt);
        this.setCarePose((byte) 0);
    }

    /**
     * Any result other than class_1269.field_5811 from the care helper is returned as is; only
     * that value lets the parent's feeding and breeding handling run.
     */
    @Override
    public class_1269 method_5992(final class_1657 player, final class_1268 hand) {
        final class_1269 care = this.care().interact(this, this, player, hand);
        return care != class_1269.field_5811 ? care : super.method_5992(player, hand);
    }

    /**
     * These three items serve both as the tempt list and as the breeding food.
     */
    private static final class_1856 FOOD = class_1856.method_8091(
        new class_1935[]{class_1802.field_17528, class_1802.field_8861, class_1802.field_8279}
    );

    protected AbstractProboscideanEntity(
        final class_1299<? extends class_1429> entityType,
        final class_1937 world
    ) {
        super(entityType, world);
    }

    public abstract boolean isMammoth();
    public boolean isEnchanted() { return false; }

    /**
     * Lower numbers take precedence; goals sharing priority 5 or 6 compete through their control
     * flags. The panic goal at 1 is the enchantment-aware one below.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new PeacefulProboscideanPanicGoal(this, 1.15D));
        this.field_6201.method_6277(2, new class_1341(this, 0.85D));
        this.field_6201.method_6277(3, new class_1353(this, 0.9D));
        this.field_6201.method_6277(4, new class_1391(this, 1.05D, FOOD, false));
        this.field_6201.method_6277(5, new CreatureHabits.Herd(this));
        this.field_6201.method_6277(5, new class_1394(this, 0.78D));
        this.field_6201.method_6277(6, new CreatureHabits.Forage(this, this));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    public boolean method_6481(final class_1799 stack) {
        return FOOD.method_8093(stack);
    }

    /**
     * Only two distinct entities of exactly the same entity type can pair, and the parent's checks
     * must also pass.
     */
    @Override
    public boolean method_6474(final class_1429 other) {
        return other != this && other.method_5864() == this.method_5864() && super.method_6474(other);
    }

    /**
     * method_1009 grows the box on both sides of each axis: 2.1 on X and Z, and 0.35 on Y.
     */
    @Override
    public class_238 method_5830() {
        return this.method_5829().method_1009(2.1D, 0.35D, 2.1D);
    }

    /**
     * Panic that neither starts nor continues while the animal is enchanted; otherwise it defers
     * to the parent goal.
     */
    private static final class PeacefulProboscideanPanicGoal extends class_1374 {
        private final AbstractProboscideanEntity animal;

        private PeacefulProboscideanPanicGoal(
            final AbstractProboscideanEntity animal,
            final double speed
        ) {
            super(animal, speed);
            this.animal = animal;
        }

        @Override
        public boolean method_6264() {
            return !this.animal.isEnchanted() && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return !this.animal.isEnchanted() && super.method_6266();
        }
    }
}
