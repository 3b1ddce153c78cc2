/*
 * A hostile corrupted form of a mammoth, saber cat or dodo. The species comes from the id string
 * of method_5864(). convert swaps a living animal for this entity and stores the animal's saved
 * compound in original. purifyDose counts doses and, on the third, spawns a fresh animal loaded
 * from that compound. Attacks run as a small state machine kept in field_6011: method_6121 starts
 * a wind-up by writing PHASE and CLOCK, and method_5773 counts CLOCK down and moves through
 * strike, recovery and back to idle. Along the way it calls pulse or steps the charge, with the
 * hit set limiting each victim to one hit per attack.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.effect.Brewing041;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class CorruptedAncientEntity extends class_1588 implements Corruptible, VoicedCreature, GroundWalker {
    /**
     * Fed the horizontal displacement of each method_5773 call and read back by the two gait
     * getters below.
     */
    private final GroundLocomotion groundLocomotion = new GroundLocomotion();

    @Override
    public float getGroundGaitPhase(float delta) {
        return groundLocomotion.phase(delta);
    }

    @Override
    public float getGroundGaitActivity(float delta) {
        return groundLocomotion.activity(delta);
    }

    // Attack phases: 0 idle, 1 wind-up, 2 strike, 3 recovery, 4 purification rest
    private static final class_2940<Integer> PHASE = class_2945.method_12791(CorruptedAncientEntity.class, class_2943.field_13327);
    /**
     * CLOCK holds the calls left in the current phase. PURIFIED counts doses taken (0 to 3). KIND
     * mirrors attackKind, and LOCI holds the genome string copied from the source animal.
     */
    private static final class_2940<Integer> CLOCK = class_2945.method_12791(CorruptedAncientEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> PURIFIED = class_2945.method_12791(CorruptedAncientEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> KIND = class_2945.method_12791(CorruptedAncientEntity.class, class_2943.field_13327);
    private static final class_2940<String> LOCI = class_2945.method_12791(CorruptedAncientEntity.class, class_2943.field_13326);

    /**
     * Saved compound of the animal this entity replaced; it stays empty unless convert or loading
     * fills it, and purifyDose loads a copy of it into the restored animal.
     */
    private class_2487 original = new class_2487();
    private final CreatureVoice voice = new CreatureVoice();
    /**
     * UUIDs already struck during the current attack; cleared when an attack starts and on load.
     */
    private final Set<UUID> hit = new HashSet<>();
    /**
     * 1 is the dodo pulse with effects, 2 is the charge, 3 is the mammoth damage pulse; every kind
     * except 2 fires pulse.
     */
    private int attackKind;
    /**
     * Counts mammoth attacks so they alternate: sequence 0 gives kind 3, 1 gives kind 2, 2 gives
     * kind 3 again.
     */
    private int sequence;
    private class_243 direction = class_243.field_1353;
    /**
     * Shown only while the entity is colossal and alive, and its progress follows the health
     * fraction in method_5773.
     */
    private final class_3213 boss = new class_3213(class_2561.method_43471("entity.genome_phenotype.colossal_corrupted_mammoth"), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);

    public CorruptedAncientEntity(class_1299<? extends CorruptedAncientEntity> type, class_1937 w) {
        super(type, w);
    }

    /**
     * Matching is by substring, so any id with neither "mammoth" nor "saber" in it becomes "dodo".
     */
    public String species() {
        String id = class_7923.field_41177.method_10221(method_5864()).method_12832();
        return id.contains("mammoth") ? "mammoth" : id.contains("saber") ? "saber_cat" : "dodo";
    }
    public boolean colossal() { return species().equals("mammoth"); }
    @Override public CreatureVoice voice() { return voice; }
    @Override public String voiceSpecies() { return species(); }
    @Override
    public float method_6017() { return voice.pitch(method_5667(), colossal() ? 1.5F : 1.0F, false, -0.12F); }
    @Override protected class_3414 method_5994() { return CreatureSounds.get(species(), "call"); }
    @Override protected class_3414 method_6011(class_1282 source) { return CreatureSounds.get(species(), "hurt"); }
    @Override protected class_3414 method_6002() { return CreatureSounds.get(species(), "death"); }
    public int phase() { return field_6011.method_12789(PHASE); }
    public int clock() { return field_6011.method_12789(CLOCK); }
    public int attackKind() { return field_6011.method_12789(KIND); }
    public String loci() { return field_6011.method_12789(LOCI); }
    /**
     * Rises from 0 to 1 over the wind-up as CLOCK counts down; the divisors match the wind-up
     * lengths set in method_6121. For example, a saber cat with 10 of 20 calls left gives 1 -
     * 10/20 = 0.5. The strike phase gives 1 and every other phase 0.
     */
    public float attackPose() {
        return phase() == 1 ? class_3532.method_15363(1.0F - clock() / (colossal() ? 40.0F : species().equals("dodo") ? 24.0F : 20.0F), 0.0F, 1.0F) : phase() == 2 ? 1.0F : 0.0F;
    }

    @Override
    protected void method_5693() {
        // Phase 0 with clock 0 is the idle state the tick logic returns early on; LOCI starts as
        // an empty string until convert or loading sets it.
        super.method_5693();
        field_6011.method_12784(PHASE, 0);
        field_6011.method_12784(CLOCK, 0);
        field_6011.method_12784(PURIFIED, 0);
        field_6011.method_12784(KIND, 0);
        field_6011.method_12784(LOCI, "");
    }

    /**
     * Only "mammoth" and "saber_cat" are recognised; any other string gets the dodo values, and
     * the last attribute is 40 for the mammoth and 24 otherwise.
     */
    public static class_5132.class_5133 attributes(String s){
        boolean mammoth = s.equals("mammoth");
        boolean saberCat = s.equals("saber_cat");
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, mammoth ? 320.0 : saberCat ? 64.0 : 28.0)
            .method_26868(class_5134.field_23719, mammoth ? 0.16 : saberCat ? 0.30 : 0.25)
            .method_26868(class_5134.field_23721, mammoth ? 18.0 : saberCat ? 10.0 : 5.0)
            .method_26868(class_5134.field_23724, mammoth ? 12.0 : saberCat ? 6.0 : 2.0)
            .method_26868(class_5134.field_23718, mammoth ? 1.0 : saberCat ? 0.35 : 0.1)
            .method_26868(class_5134.field_23717, mammoth ? 40.0 : 24.0);
    }

    /**
     * Shared target filter for the target selectors, the attack goal, method_6121 and every damage
     * path, so a target that stops qualifying is dropped everywhere. It excludes this entity,
     * corrupted Corruptible entities, and players with method_7337 or field_7480. It then admits
     * only players, FlyingWhiteEntity and class_1429.
     */
    private boolean allowed(class_1309 e) {
        return e != this && e.method_5805() && e.method_5732() && !e.method_5655() && !e.method_7325() && !method_5722(e)
                && (!(e instanceof Corruptible corruptible) || !corruptible.isCorrupted())
                && (!(e instanceof class_1657 player) || (!player.method_7337() && !player.method_31549().field_7480))
                && (e instanceof class_1657 || e instanceof FlyingWhiteEntity || e instanceof class_1429);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // While any phase runs, this goal only stops navigation, leaving all movement to
        // method_5773. When idle, it faces the target and starts an attack once it is in sight and
        // inside the range; otherwise it re-paths on every 15th value of field_6012.
        this.field_6201.method_6277(1, new class_1352() {
            {
                this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
            }

            // Keeps running while a phase is active even without a target, so a started attack is
            // never cut off by the goal stopping.
            @Override public boolean method_6264() { return phase() != 0 || method_5968() != null && allowed(method_5968()); }
            @Override public boolean method_6266() { return method_6264(); }
            @Override
            public void method_6268() {
                if (phase() != 0) { method_5942().method_6340(); return; }
                class_1309 target = method_5968();
                if (target == null || !allowed(target)) { method_5980(null); return; }
                method_5988().method_6226(target, 20.0F, 20.0F);
                // Squared distances are compared, so the mammoth's 9-block range becomes a
                // threshold of 81.
                double range = colossal() ? 9.0 : species().equals("dodo") ? 5.0 : 4.0;
                if (method_5858(target) < range * range && method_6057(target)) method_6121(target);
                else if (field_6012 % 15 == 0) method_5942().method_6335(target, 1.0);
            }
            @Override
            public void method_6270() {
                method_5942().method_6340();
            }
        });
        this.field_6201.method_6277(7, new class_1394(this, 0.7));
        this.field_6201.method_6277(8, new class_1376(this));
        // Priorities make players preferred over FlyingWhiteEntity and those over class_1429, all
        // filtered by allowed.
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, 10, true, false, this::allowed));
        this.field_6185.method_6277(2, new class_1400(this, FlyingWhiteEntity.class, 10, true, false, this::allowed));
        this.field_6185.method_6277(3, new class_1400(this, class_1429.class, 10, true, false, this::allowed));
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Rejects when field_9236 is set, when a phase is already running, or when the target
        // fails allowed or sight. The range is checked again below, so callers other than the goal
        // are held to the same limits.
        if (method_37908().field_9236 || method_5987() || !method_5805() || phase() != 0 || !(target instanceof class_1309 living) || !(allowed(living) && method_6057(living))) return false;
        double range = colossal() ? 9.0 : species().equals("dodo") ? 5.0 : 4.0;
        if (method_5858(living) > range * range) return false;
        class_243 delta = living.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0);
        // If the target is almost straight above or below (horizontal squared length under 0.001),
        // the facing from method_36454 is used instead of normalising a near-zero vector.
        direction = delta.method_1027() < 1.0E-3 ? class_243.method_1030(0.0F, method_36454()) : delta.method_1029();
        method_36456((float) (class_3532.method_15349(direction.field_1350, direction.field_1352) * 180.0 / Math.PI) - 90.0F);
        // Body and head yaw are set to the new facing so the strike visibly points along
        // direction.
        field_6283 = method_36454();
        field_6241 = method_36454();
        attackKind = colossal() ? (sequence++ % 2 == 0 ? 3 : 2) : species().equals("dodo") ? 1 : 2;
        field_6011.method_12778(KIND, attackKind);
        hit.clear();
        // Wind-up lengths of 40, 24 and 20 calls are the same values attackPose divides by.
        setPhase(1, colossal() ? 40 : species().equals("dodo") ? 24 : 20);
        method_5942().method_6340();
        method_5783(CreatureSounds.get(species(), "call"), 1.0F, method_6017());
        return true;
    }
    /**
     * PHASE and CLOCK are always written together so a clock value never belongs to the previous
     * phase.
     */
    private void setPhase(int newPhase, int time) { field_6011.method_12778(PHASE, newPhase); field_6011.method_12778(CLOCK, time); }
    private void damageVictim(class_1309 victim, float damage) {
        // hit.add returns false for a UUID already present, so a victim touched on several charge
        // steps takes damage only once per attack.
        if (!allowed(victim) || !method_6057(victim) || !hit.add(victim.method_5667())) return;
        if (victim.method_5643(method_48923().method_48812(this), damage)) {
            // Knockback uses 1.0 for the colossal form and 0.5 otherwise, along the horizontal
            // offset between this entity and the victim.
            victim.method_6005(colossal() ? 1.0 : 0.5, method_23317() - victim.method_23317(), method_23321() - victim.method_23321());
            // Only saber cat hits apply LACERATION, for 120 ticks, and not to victims that have
            // PURITY_WARD.
            if (species().equals("saber_cat") && !victim.method_6059(Brewing041.PURITY_WARD)) victim.method_6092(new class_1293(Brewing041.LACERATION, 120, 0));
        }
    }
    /**
     * Checks the inflated box, then the true radius (9 colossal, 5 otherwise), sight, and a
     * vertical gap of at most 2.5.
     */
    private void pulse(class_3218 world) {
        double radius = colossal() ? 9.0 : 5.0;
        for (class_1309 victim : world.method_8390(class_1309.class, method_5829().method_1014(radius), this::allowed)) {
            if (method_5858(victim) > radius * radius || !method_6057(victim) || Math.abs(victim.method_23318() - method_23318()) > 2.5) continue;
            // The dodo pulse applies two effects to each new victim, and adds 5 damage only within
            // a squared distance of 4, i.e. 2 blocks.
            if (attackKind == 1) {
                if (hit.add(victim.method_5667())) {
                    victim.method_6092(new class_1293(class_1294.field_5911, 100));
                    victim.method_6092(new class_1293(class_1294.field_5909, 60));
                    if (method_5858(victim) < 4.0) victim.method_5643(method_48923().method_48812(this), 5.0F);
                }
            } else damageVictim(victim, method_6032() < method_6063() * 0.5 ? 18.0F : 14.0F);
        }
        world.method_14199(class_2398.field_11205, method_23317(), method_23318() + 0.2, method_23321(), colossal() ? 24 : 12, colossal() ? 3.0 : 1.0, 0.1, colossal() ? 3.0 : 1.0, 0.04);
    }

    @Override
    public void method_5773() {
        // Position is captured before super so the displacement of this call can be fed to the
        // gait.
        double gaitX = method_23317();
        double gaitZ = method_23321();
        super.method_5773();
        double dx = method_23317() - gaitX;
        double dz = method_23321() - gaitZ;
        // 0.017453292 converts degrees to radians; the last argument below is the movement
        // component along the body facing.
        float yaw = field_6283 * 0.017453292F;
        groundLocomotion.tick(
            dx,
            dz,
            colossal() ? 2.1F : 1.0F,
            method_24828() && !this.method_5987() && !this.method_5765() && phase() != 1 && phase() != 4,
            -dx * class_3532.method_15374(yaw) + dz * class_3532.method_15362(yaw)
        );
        // Everything after this runs only when field_9236 is false, the same flag method_6121
        // refuses on.
        if (method_37908().field_9236) return;
        boss.method_14091(colossal() && method_5805());
        boss.method_5408(class_3532.method_15363(method_6032() / method_6063(), 0.0F, 1.0F));
        // Under method_5987, death, or difficulty class_1267.field_5801, any attack is cancelled
        // to idle and the target dropped.
        if (method_5987() || !method_5805() || method_37908().method_8407() == class_1267.field_5801) { setPhase(0, 0); method_5980(null); method_5942().method_6340(); return; }
        if (method_5968() != null && !allowed(method_5968())) method_5980(null);
        int currentPhase = phase();
        int currentClock = clock();
        if (currentPhase == 0) return;
        // Horizontal velocity is zeroed on every call outside the strike, which keeps the body
        // planted through wind-up, recovery and rest.
        if (currentPhase != 2) method_18800(0.0, method_18798().field_1351, 0.0);
        // Transitions happen only when CLOCK is 1 or less. A 20-call wind-up therefore counts down
        // 19 times before the strike begins.
        if (currentClock > 1) {
            // Charging strike: keep moving until blocked, damaging whatever is in the way
            if (currentPhase == 2 && attackKind == 2) {
                // Each charge step tests the box shifted by step. If method_8587 allows it, the
                // entity moves and damages everything near the shifted box using its field_23721
                // attribute (18, 10 or 5 from attributes). Otherwise the charge ends early in
                // recovery.
                class_243 step = direction.method_1021(colossal() ? 0.55 : 0.72);
                class_238 next = method_5829().method_18804(step);
                if (method_37908().method_8587(this, next)) {
                    method_18800(step.field_1352, method_18798().field_1351, step.field_1350);
                    for (class_1309 victim : method_37908().method_8390(class_1309.class, next.method_1014(0.25), this::allowed)) damageVictim(victim, (float)method_26825(class_5134.field_23721));
                } else { setPhase(3, colossal() ? 48 : 28); method_18800(0.0, method_18798().field_1351, 0.0); return; }
            }
            field_6011.method_12778(CLOCK, currentClock - 1);
            return;
        }
        if (currentPhase == 1) {
            // A charge gets 18 or 10 strike calls; the other kinds get 2 calls and fire their
            // single pulse right here.
            setPhase(2, attackKind == 2 ? (colossal() ? 18 : 10) : 2);
            if (attackKind != 2 && method_37908() instanceof class_3218 world) pulse(world);
        } else if (currentPhase == 2) { method_18800(0.0, method_18798().field_1351, 0.0); setPhase(3, colossal() ? 48 : 28); }
        else setPhase(0, 0);
    }

    @Override public boolean isCorrupted() { return true; }
    @Override public int purificationSteps() { return field_6011.method_12789(PURIFIED); }
    @Override
    public boolean purifyDose() {
        // Doses are refused during the 40-call rest, so rapid doses cannot skip it. The first two
        // doses increase the count and force a rest; the third attempts restoration.
        if (!(method_37908() instanceof class_3218 world) || !method_5805() || method_5987() || phase() == 4) return false;
        int n = purificationSteps();
        if (n < 2) { field_6011.method_12778(PURIFIED, n + 1); setPhase(4, 40); method_5980(null); method_5942().method_6340(); method_18800(0.0, method_18798().field_1351, 0.0); return true; }
        class_1309 restored = switch (species()) {
            case "mammoth" -> ModEntities.MAMMOTH.method_5883(world);
            case "saber_cat" -> ModEntities.SABER_CAT.method_5883(world);
            default -> ModEntities.DODO.method_5883(world);
        };
        if (restored == null) return false;
        // Aborts if the saved UUID already belongs to an entity in this world. Passengers and
        // Leash are removed before the copy is loaded.
        if (!original.method_33133()) {
            class_2487 saved = original.method_10553();
            if (saved.method_25928("UUID") && world.method_14190(saved.method_25926("UUID")) != null) return false;
            saved.method_10551("Passengers"); saved.method_10551("Leash"); restored.method_5651(saved);
        }
        // The restored animal takes this entity's position and yaw, with zero velocity.
        restored.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0.0F);
        restored.method_18799(class_243.field_1353);
        if (restored instanceof MammothEntity mammoth) mammoth.setEnchanted(false);
        if (!world.method_17892(restored) || !world.method_8649(restored)) return false;
        PurificationRewards042.reward(restored, this, species(), colossal());
        // PURIFIED is set to 3 before method_31472, only after the animal has spawned.
        field_6011.method_12778(PURIFIED, 3);
        method_31472();
        return true;
    }

    public static boolean convert(class_1309 source, class_1299<CorruptedAncientEntity> type) {
        // Only a class_1429 passes, and only when none of the listed state flags is set; an
        // enchanted MammothEntity is also rejected.
        if (!(source.method_37908() instanceof class_3218 world) || world.method_8407() == class_1267.field_5801 || !source.method_5805() || !(source instanceof class_1429 animal) || animal.method_6109() || animal.method_5987() || animal.method_5934() || animal.method_5765() || animal.method_5782() || source instanceof MammothEntity mammoth && mammoth.isEnchanted()) return false;
        // The requested type must match the source: the colossal mammoth needs a MammothEntity,
        // and the dodo and saber cat types need a ModularAnimalEntity of that species.
        if (type == ModEntities.COLOSSAL_MAMMOTH && !(source instanceof MammothEntity)
            || type == ModEntities.CORRUPTED_DODO && (!(source instanceof ModularAnimalEntity dodoAnimal) || !dodoAnimal.getSpecies().equals("dodo"))
            || type == ModEntities.CORRUPTED_SABER_CAT && (!(source instanceof ModularAnimalEntity saberAnimal) || !saberAnimal.getSpecies().equals("saber_cat"))) return false;
        CorruptedAncientEntity demon = type.method_5883(world);
        if (demon == null) return false;
        demon.original = source.method_5647(new class_2487());
        demon.voice.read(demon.original);
        String genes = demon.original.method_10558("GenomeLoci");
        // When the top-level GenomeLoci string is empty, the one nested in RevivalData is used
        // instead.
        if (genes.isEmpty()) genes = demon.original.method_10562("RevivalData").method_10558("GenomeLoci");
        demon.field_6011.method_12778(LOCI, genes);
        demon.method_5808(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), 0.0F);
        // A name is copied only when method_16914 holds; each entry of method_5752 is then copied
        // across.
        if (source.method_16914()) { demon.method_5665(source.method_5797()); demon.method_5880(source.method_5807()); }
        source.method_5752().forEach(demon::method_5780);
        demon.method_5971();
        if (!world.method_17892(demon) || !world.method_8621().method_11966(demon.method_5829())) return false;
        // The colossal form needs solid ground under its whole footprint
        if (demon.colossal()) {
            class_2338 feet = demon.method_24515();
            // Checks the 7 by 7 grid of 49 blocks one level below the feet; each must be loaded
            // and pass method_26206 on its class_2350.field_11036 face.
            for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
                class_2338 pos = feet.method_10069(x, -1, z);
                if (!world.method_22340(pos) || !world.method_8320(pos).method_26206(world, pos, class_2350.field_11036)) return false;
            }
        }
        if (!world.method_8649(demon)) return false;
        // The source is removed only after the spawn succeeds, so any failed check leaves the
        // animal untouched.
        source.method_31472();
        return true;
    }

    @Override public boolean method_5640(double distance) { return CreatureVisibility.visible(this, distance); }
    @Override public void method_5837(class_3222 player) { super.method_5837(player); if (colossal()) boss.method_14088(player); }
    /**
     * Removal from the bar happens for every form, so no player keeps a stale bar.
     */
    @Override public void method_5742(class_3222 player) { super.method_5742(player); boss.method_14089(player); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("OriginalAnimal", original.method_10553());
        nbt.method_10569("PurificationSteps", purificationSteps());
        // Remaining clock is saved only during the rest phase, so an attack in progress is not
        // restored after loading.
        nbt.method_10569("PurificationRest", phase() == 4 ? clock() : 0);
        nbt.method_10582("GenomeLoci", loci());
        voice.write(nbt, method_5667());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        original = nbt.method_10562("OriginalAnimal").method_10553();
        // Saved steps are clamped into 0 to 2.
        field_6011.method_12778(PURIFIED, class_3532.method_15340(nbt.method_10550("PurificationSteps"), 0, 2));
        field_6011.method_12778(LOCI, nbt.method_10558("GenomeLoci"));
        voice.read(nbt);
        // A positive rest, capped at 40, resumes phase 4; otherwise the entity loads idle with
        // attack direction and hits cleared.
        int rest = class_3532.method_15340(nbt.method_10550("PurificationRest"), 0, 40);
        setPhase(rest > 0 ? 4 : 0, rest);
        direction = class_243.field_1353;
        hit.clear();
    }
}
