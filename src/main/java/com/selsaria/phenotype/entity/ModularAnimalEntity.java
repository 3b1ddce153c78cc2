/*
 * Runs one animal class for five designed species, chosen by a species string fixed at
 * construction, and most behaviour branches on that string. Genome alleles and body scale live in
 * synced tracked data; they are rolled on the server when empty, inherited on breeding, or
 * replaced from revival data, and they drive the variant, voice pitch and gait scale. The
 * constructor and the goal-setup override add per-species AI goals. Each tick updates roost
 * pausing, wing blend, gait, bite countdown and eggs. For the two flying species it then runs a
 * server-side flight state byte (0 ground, 1 takeoff, 2 cruise, 3 descent), which the hover goal
 * and the roost goal read. Save and load carry the same fields through NBT.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.block.entity.RoostAnchorBlockEntity;
import com.selsaria.phenotype.item.ModItems;

import java.util.Arrays;
import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1338;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1391;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/**
 * Any species string not matched explicitly falls to the default branches, for example
 * getVariant's crystal/frost choice and createAttributes' defaults.
 */
public final class ModularAnimalEntity extends class_1429 implements DesignedCreature, RevivalCarrier, GroundWalker {
    /**
     * Fed each tick with the horizontal displacement measured around the super tick; the gait
     * getters only read its result.
     */
    private final GroundLocomotion groundLocomotion = new GroundLocomotion();

    @Override public float getGroundGaitPhase(float delta) { return groundLocomotion.phase(delta); }
    @Override public float getGroundGaitActivity(float delta) { return groundLocomotion.activity(delta); }

    /**
     * Each value picks hornback_beast, then saber_cat, then a default; only the first attribute
     * also special-cases lantern_moth. A dodo therefore gets 18.0, .24, 20.0, 1.0, 0.0, 0.0, and a
     * lantern_moth gets 8.0 for the first one only.
     */
    public static class_5132.class_5133 createAttributes(String species) {
        boolean beast = species.equals("hornback_beast");
        boolean saber = species.equals("saber_cat");
        return class_1309.method_26827()
            .method_26868(class_5134.field_23716, beast ? 32.0 : saber ? 30.0 : species.equals("lantern_moth") ? 8.0 : 18.0)
            .method_26868(class_5134.field_23719, beast ? .21 : saber ? .28 : .24)
            .method_26868(class_5134.field_23717, 20.0)
            .method_26868(class_5134.field_23721, beast ? 4.0 : saber ? 6.0 : 1.0)
            .method_26868(class_5134.field_23722, beast ? 0.6 : 0.0)
            .method_26868(class_5134.field_23718, beast ? 0.6 : 0.0);
    }

    /**
     * Ticked, written and read only when the species is dodo.
     */
    private final DodoOviparity042 eggs = new DodoOviparity042();
    public DodoOviparity042 eggs() { return eggs; }

    /**
     * An empty compound means "no revival data"; it is written to NBT only when non-empty.
     */
    private class_2487 revival = new class_2487();

    private final SaberHunger hunger = new SaberHunger();
    public SaberHunger hunger() { return hunger; }

    /**
     * Hands out a copy, so callers cannot change the stored compound.
     */
    @Override public class_2487 revivalData() { return revival.method_10553(); }

    /**
     * The cleaned data is kept only when its SpeciesId matches this species. A saber_cat needs
     * "genome_phenotype:saber_cat", and anything else is reset to empty. On a match, the genome is
     * overwritten from the revival loci, replacing any genome that was set before.
     */
    @Override public void setRevivalData(class_2487 data) {
        revival = RevivalGenetics.clean(data);
        if (revival.method_33133() || !revival.method_10558("SpeciesId").equals("genome_phenotype:" + species)) {
            revival = new class_2487();
            return;
        }
        setGenome(RevivalGenetics.result(species, revival.method_10558("GenomeLoci")));
    }

    @Override public boolean method_5640(double distance) { return CreatureVisibility.visible(this, distance); }
    private final RoostBinding roost = new RoostBinding(); public RoostBinding roost() { return roost; }
    /**
     * Set when a roost return starts while airborne; the tick keeps descending through this flag
     * after the roost request is paused, until the creature touches ground or one of the listed
     * states ends it.
     */
    private boolean roostSafetyLanding;
    /**
     * These fields are not final; use voice() and care(), which recreate them if they are null.
     */
    private CreatureVoice voice = new CreatureVoice(); private CreatureCare care = new CreatureCare();
    /**
     * Synced byte that read resets to 0 on load; a non-zero pose blocks takeoff in tickFlight.
     */
    private static final class_2940<Byte> CARE_POSE = class_2945.method_12791(ModularAnimalEntity.class, class_2943.field_13319);
    /**
     * Cooldown after frost retaliation: set to 100 in the damage handler and counted down once per
     * tick.
     */
    private int frostDefendTicks;
    private static final class_2940<Integer> BITE = class_2945.method_12791(ModularAnimalEntity.class, class_2943.field_13327);
    /**
     * BITE is set to 10 on a successful hit and drops by 1 per server tick, so the pose falls from
     * 1.0 to 0 over ten ticks.
     */
    public float bitePose() { return method_5841().method_12789(BITE) / 10f; }
    public CreatureVoice voice() { if (voice == null) voice = new CreatureVoice(); return voice; }
    public CreatureCare care() { if (care == null) care = new CreatureCare(); return care; }
    /**
     * Falls back to the registry path of the entity type when species is still null.
     */
    public String voiceSpecies() { return species == null ? class_7923.field_41177.method_10221(method_5864()).method_12832() : species; }
    public byte getCarePose() { return method_5841().method_12789(CARE_POSE); }
    @Override public void setCarePose(byte pose) { method_5841().method_12778(CARE_POSE, pose); }
    /**
     * icewing_lizard answers false here whatever super says.
     */
    @Override public boolean method_32316() { return !"icewing_lizard".equals(species) && super.method_32316(); }
    @Override public float method_6017() {
        // The voice mixes UUID, body scale and the baby flag, adding .035 while in any flight
        // state.
        return voice().pitch(method_5667(), getBodyScale(), method_6109(),
                getFlightState() == 0 ? 0f : .035f);
    }
    /**
     * lantern_moth uses 360 instead of 260 for this interval.
     */
    public int method_5970() { return "lantern_moth".equals(species) ? 360 : 260; }
    @Override protected class_3414 method_5994() { return CreatureSounds.get(voiceSpecies(), "ambient"); }
    @Override protected class_3414 method_6011(class_1282 source) { return CreatureSounds.get(voiceSpecies(), "hurt"); }
    @Override protected class_3414 method_6002() { return CreatureSounds.get(voiceSpecies(), "death"); }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Creatures carrying this command tag refuse every interaction before any feeding logic
        // runs.
        if (method_5752().contains("paleo_flora.echo_summon")) return class_1269.field_5814;
        // Copied before any handler can shrink the stack, so the code after super can still tell
        // what was eaten and compare counts.
        class_1799 original = player.method_5998(hand).method_7972();
        boolean saber = "saber_cat".equals(species);
        if (saber) {
            // For saber_cat the hunger handler gets first claim; care and the vanilla interaction
            // run only when it passes.
            class_1269 fed = hunger.offer(this, player, hand);
            if (fed != class_1269.field_5811) return fed;
        }
        class_1269 r = care().interact(this, this, player, hand);
        if (r != class_1269.field_5811) return r;
        r = super.method_5992(player, hand);
        // A feeding by super is inferred from an accepted result, an edible original, and either a
        // creative player or a hand stack that got smaller. Only then does nutrition get added.
        if (saber && !method_37908().field_9236 && r.method_23665() && SaberHunger.edible(original)
                && (player.method_7337() || player.method_5998(hand).method_7947() < original.method_7947())) {
            hunger.nourish(SaberHunger.nutrition(original));
            // Hand back whatever the eaten food leaves over.
            class_1792 left = SaberHunger.remainder(original);
            if (!player.method_7337() && left != null) {
                // The remainder goes into the hand when the food used up the stack; otherwise it
                // goes to the inventory.
                if (player.method_5998(hand).method_7960()) player.method_6122(hand, new class_1799(left));
                else player.method_31548().method_7398(new class_1799(left));
            }
        }
        return r;
    }

    /**
     * Comma-separated "locus:allele" tokens, as parsed by hasAllele; empty until ensureGenome or
     * load fills it.
     */
    private static final class_2940<String> GENOME =
            class_2945.method_12791(ModularAnimalEntity.class, class_2943.field_13326);
    private static final class_2940<Float> SCALE =
            class_2945.method_12791(ModularAnimalEntity.class, class_2943.field_13320);
    /**
     * Flight state: 0 grounded, 1 taking off, 2 cruising after 16 phase ticks, 3 descending or
     * landing.
     */
    private static final class_2940<Byte> FLIGHT =
            class_2945.method_12791(ModularAnimalEntity.class, class_2943.field_13319);

    /**
     * Default tempt and breeding ingredient for species other than dodo and saber_cat.
     */
    private static final class_1856 FOOD = class_1856.method_8091(
            class_1802.field_16998, class_1802.field_8861, class_1802.field_8279);

    private final String species;
    /**
     * Countdown to the next takeoff attempt; it only decreases while grounded and in state 0.
     */
    private int decisionTicks = 160;
    /**
     * Ticks since takeoff. It moves to state 2 at 16, looks for a landing after 95 (65 for a moth
     * by day), and flight is forced to end after 180.
     */
    private int phaseTicks;
    private class_243 airTarget;
    /**
     * Kept in 0..1 for the wing pose; previousWingBlend holds last tick's value for interpolation.
     */
    private float wingBlend;
    private float previousWingBlend;

    /**
     * species is assigned only after super returns, so species-dependent goals are added here.
     */
    public ModularAnimalEntity(class_1299<? extends class_1429> type, class_1937 world, String species) {
        super(type, world);
        this.species = species;
        // saber_cat is tempted by every registered item whose food component has the method_19232
        // flag, except field_8511; dodo by three fixed items; the rest by FOOD.
        class_1856 attraction = species.equals("dodo") ? class_1856.method_8091(
                class_1802.field_8317, class_1802.field_8188, class_1802.field_8706)
                : species.equals("saber_cat") ? class_1856.method_26964(class_7923.field_41178.method_10220()
                .filter(i -> i.method_19264() != null && i.method_19264().method_19232() && i != class_1802.field_8511)
                .map(class_1799::new)) : FOOD;
        field_6201.method_6277(3, new class_1391(this, 1.1, attraction, false));
        // While airborne, hold ground navigation still so the flight logic steers alone.
        if (canFly()) field_6201.method_6277(1, new class_1352() {
            { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
            @Override public boolean method_6264() {
                return getFlightState() != 0 && !roost.requested() && !Sedation.controls(ModularAnimalEntity.this)
                        && !method_5987() && !method_5934() && !method_5782() && !method_5765()
                        && !method_6479() && !method_5799();
            }
            @Override public boolean method_6266() { return method_6264(); }
            @Override public void method_6268() { method_5942().method_6340(); }
        });
        if (species.equals("lantern_moth")) {
            // Drives tickRoost while a roost is requested, no target is set, no recent hurt is
            // active, sedation is off and an anchor resolves; stopping it halts navigation.
            field_6201.method_6277(1, new class_1352() {
                { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
                @Override public boolean method_6264() {
                    return roost.requested() && !method_5987() && !method_5934() && !method_5782()
                            && !method_6479() && method_5968() == null
                            && (method_6065() == null || field_6235 <= 0) && !Sedation.controls(ModularAnimalEntity.this)
                            && roost.anchor(ModularAnimalEntity.this) != null;
                }
                @Override public boolean method_6266() { return method_6264(); }
                @Override public void method_6268() { tickRoost(); }
                @Override public void method_6270() { method_5942().method_6340(); }
            });
        }
        // saber_cat picks targets and seeks food through its hunger object, while hornback_beast
        // only targets defensively. Both share the same melee goal at speed 1.05.
        if (species.equals("hornback_beast") || species.equals("saber_cat")) {
            if (species.equals("saber_cat")) {
                field_6185.method_6277(1, hunger.new Target(this));
                field_6201.method_6277(1, hunger.new SeekFood(this));
            } else field_6185.method_6277(1, new CreatureHabits.DefensiveTarget(this));
            field_6201.method_6277(1, new class_1366(this, 1.05, false));
        } else if (species.equals("icewing_lizard")) {
            // Flees threats at speed 1.0, or 1.4 when close; dodo uses 1.25 and also herds at a
            // lower priority.
            field_6201.method_6277(1, new class_1338(this, class_1308.class, 6f, 1.0, 1.4, CreatureHabits::threat));
        } else if (species.equals("dodo")) {
            field_6201.method_6277(1, new class_1338(this, class_1308.class, 6f, 1.0, 1.25, CreatureHabits::threat));
            field_6201.method_6277(6, new CreatureHabits.Herd(this));
        }
        // Every species except lantern_moth forages.
        if (!species.equals("lantern_moth")) field_6201.method_6277(6, new CreatureHabits.Forage(this, this));
    }

    public String getSpecies() { return species; }
    public boolean canFly() { return "lantern_moth".equals(species) || "icewing_lizard".equals(species); }
    public byte getFlightState() { return method_5841().method_12789(FLIGHT); }
    /** Cubic ease keeps the wing pose blending smoothly between ticks. */
    public float getWingBlend(float delta) {
        // t is interpolated between last and current tick, then smoothstepped: t = .5 stays .5,
        // while t = .25 becomes .15625.
        float t = class_3532.method_16439(delta, previousWingBlend, wingBlend);
        return t * t * (3f - 2f * t);
    }
    public String getGenomeLoci() { return method_5841().method_12789(GENOME); }
    public float getBodyScale() { return method_5841().method_12789(SCALE); }

    public boolean hasAllele(String locus, String allele) {
        // Matches whole tokens only. With loci "covering:cream,back:x", ("covering","cream") is
        // true; an empty genome splits to one empty token and matches nothing.
        return Arrays.asList(getGenomeLoci().split(",")).contains(locus + ":" + allele);
    }

    public String getVariant() {
        return switch (species) {
            // Each species reads a single locus, and the second name is what it shows when the
            // allele is absent.
            case "lantern_moth" -> hasAllele("back", "blue_flame") ? "blue_flame" : "amber";
            case "hornback_beast" -> hasAllele("covering", "forest_moss") ? "forest_moss" : "basalt";
            case "dodo" -> hasAllele("covering", "cream") ? "cream" : "ash";
            case "saber_cat" -> hasAllele("covering", "snow") ? "snow" : "ochre";
            default -> hasAllele("covering", "crystal") ? "crystal" : "frost";
        };
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // An empty genome is the marker that makes ensureGenome roll one on the server.
        method_5841().method_12784(CARE_POSE, (byte) 0); method_5841().method_12784(BITE, 0); method_5841().method_12784(GENOME, ""); method_5841().method_12784(SCALE, 1f); method_5841().method_12784(FLIGHT, (byte) 0);
    }
    /**
     * Shared goals at fixed priorities; the species-specific ones from the constructor are
     * inserted alongside them.
     */
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1374(this, 1.3) {
            @Override public boolean method_6264() {
                // Panic fleeing is skipped for a saber_cat that is retaliating and for a
                // hornback_beast whose attacker counts as a threat; the null check covers hunger
                // not yet being set.
                return (!"saber_cat".equals(species) || hunger == null || !hunger.retaliating(ModularAnimalEntity.this))
                    && (!"hornback_beast".equals(species) || method_6065() == null || !CreatureHabits.threat(method_6065()))
                    && super.method_6264();
            }
        });
        field_6201.method_6277(2, new class_1341(this, 1.0));
        field_6201.method_6277(4, new class_1353(this, 1.1));
        field_6201.method_6277(5, new class_1394(this, .8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 7f));
        field_6201.method_6277(7, new class_1376(this));
    }

    /** Rolls a fresh genome on the server for a creature that has none yet. */
    public void ensureGenome() {
        // Called every tick, so it acts only once on the server, and only while the loci string is
        // empty; clients wait for the synced value.
        if (getGenomeLoci().isEmpty() && !method_37908().field_9236) {
            setGenome(GenomeCatalog.sampleCreature(species, field_5974, "", ""));
        }
    }

    public void setGenome(GenomeCatalog.Result result) {
        // Writing both tracked values syncs them to clients.
        method_5841().method_12778(GENOME, result.loci());
        method_5841().method_12778(SCALE, result.bodyScale());
    }

    @Override
    public void method_5773() {
        // Position is captured before the super tick so the gait can measure this tick's movement.
        double gaitX = method_23317(), gaitZ = method_23321();
        ensureGenome();
        if ("saber_cat".equals(species)) hunger.tick(this);
        // Pause the roost request while its owner is offline or in another world.
        if (!method_37908().field_9236 && roost.requested() && method_37908() instanceof class_3218 world) {
            class_3222 owner = world.method_8503().method_3760().method_14602(roost.owner());
            if (owner == null || owner.method_37908() != method_37908()) roost.pause();
        }
        // Any interruption or a fresh attack cancels a pending roost return.
        if (!method_37908().field_9236 && roost.requested() && (method_5987() || method_5934() || method_5782()
                || method_6479() || method_5968() != null || method_6065() != null && field_6235 > 0 || Sedation.controls(this))) roost.pause();
        if (frostDefendTicks > 0) frostDefendTicks--;
        previousWingBlend = wingBlend;
        // Climbs .12 per tick in flight and falls .15 per tick on the ground: 0 to 1 takes 9
        // ticks, and 1 to 0 takes 7.
        wingBlend = class_3532.method_15363(wingBlend + (getFlightState() == 0 ? -.15f : .12f), 0f, 1f);
        // Gravity is switched before the super tick, so this tick's movement already uses the
        // current flight state.
        method_5875(getFlightState() != 0);
        super.method_5773();
        double dx = method_23317() - gaitX, dz = method_23321() - gaitZ;
        float gaitYaw = field_6283 * ((float) Math.PI / 180f);
        // Babies stride at .55 scale. The last argument projects displacement onto the body's
        // facing, giving signed forward speed, and the gait only counts as grounded when on
        // ground, not flying, riding or sedated.
        groundLocomotion.tick(dx, dz, getBodyScale() * (method_6109() ? .55f : 1f),
                method_24828() && getFlightState() == 0 && !method_5765() && !method_5987()
                        && !Sedation.controls(this),
                -dx * class_3532.method_15374(gaitYaw) + dz * class_3532.method_15362(gaitYaw));
        if (!method_37908().field_9236) {
            // Countdown runs only on the server; tracked data carries it to clients.
            if (method_5841().method_12789(BITE) > 0) method_5841().method_12778(BITE, method_5841().method_12789(BITE) - 1);
            if ("dodo".equals(species)) eggs.tick(this);
        }
        if (!method_37908().field_9236 && canFly()) {
            // Branch order matters: sedation overrides everything, then the method_5987 state ends
            // flight, then a pending safety landing, then normal flight. While a roost is
            // requested, the roost goal moves the creature instead.
            if (Sedation.controls(this)) {
                if (method_24828()) endFlight(); else if (Sedation.state(this).safeLanding) method_5841().method_12778(FLIGHT, (byte) 3);
                Sedation.applyMotion(this);
            } else if (method_5987()) endFlight();
            else if (!roost.requested() && roostSafetyLanding) {
                if (method_24828() || method_5934() || method_5782() || method_5765()) {
                    roostSafetyLanding = false;
                    endFlight();
                } else descendRoostSafely();
            } else if (!roost.requested()) tickFlight();
            if (CreatureSounds.shouldFlap(field_6012, getFlightState() != 0, method_5987()))
                method_5783(CreatureSounds.get(species, "wing"), species.equals("lantern_moth") ? .12f : .22f, 1f);
        }
    }

    /**
     * Water, riding, passengers, love mode or a leash end any flight before the state machine
     * runs.
     */
    private void tickFlight() {
        if (method_5799() || method_5934() || method_6479() || method_5782()
                || method_5765()) { endFlight(); return; }
        if (getFlightState() == 0) {
            // A grounded creature retries every 180–399 ticks, but the decision is skipped when
            // posed or, for icewing_lizard, at night.
            if (--decisionTicks > 0 || !method_24828()) return;
            decisionTicks = 180 + field_5974.method_43048(220);
            if (getCarePose() != 0) return;
            if (species.equals("icewing_lizard") && !method_37908().method_8530()) return;
            boolean daylightMoth = species.equals("lantern_moth") && method_37908().method_8530();
            // Target is up to 4 blocks away on each horizontal axis, and 1.2–2.2 blocks up for a
            // daytime moth or 3–5 otherwise.
            class_243 candidate = method_19538().method_1031(field_5974.method_43058()*8-4,
                    daylightMoth ? 1.2 + field_5974.method_43058() : 3 + field_5974.method_43058()*2,
                    field_5974.method_43058()*8-4);
            // Takeoff needs an empty box at the target and a mid-height ray that hits nothing on
            // the way.
            if (!method_37908().method_8587(this, method_5829().method_997(candidate.method_1020(method_19538())))) return;
            class_3965 ray = method_37908().method_17742(new class_3959(
                    method_19538().method_1031(0, method_17682()*.5, 0),
                    candidate.method_1031(0, method_17682()*.5, 0), class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, this));
            if (ray.method_17783() != class_239.class_240.field_1333) return;
            airTarget = candidate; field_6189.method_6340(); method_5841().method_12778(FLIGHT, (byte) 1); method_5875(true);
            // Horizontal speed is cut to 30% and a small lift of .1 is added as the creature
            // leaves the ground.
            class_243 takeoffVelocity = method_18798(); method_18799(new class_243(takeoffVelocity.field_1352*.3, .1, takeoffVelocity.field_1350*.3)); phaseTicks = 0;
        }
        field_6189.method_6340();
        phaseTicks++;
        if (phaseTicks == 16) method_5841().method_12778(FLIGHT, (byte) 2);
        if (phaseTicks > (species.equals("lantern_moth") && method_37908().method_8530() ? 65 : 95) && getFlightState() != 3) {
            class_243 landing = findLandingSurface();
            // With no landing surface, flight ends on the spot and gravity takes over.
            if (landing == null) { endFlight(); return; }
            airTarget = landing; method_5841().method_12778(FLIGHT, (byte) 3);
        }
        if (airTarget == null) { endFlight(); return; }
        class_243 difference = airTarget.method_1020(method_19538());
        // Target speed is .13 for moths and .19 otherwise, cut to 30% within about .55 blocks.
        // Each tick keeps 72% of the old velocity, so from rest the first step is .19 × .28 ≈
        // .053.
        class_243 desired = difference.method_1029().method_1021(species.equals("lantern_moth") ? .13 : .19);
        if (difference.method_1027() < .3) desired = desired.method_1021(.3);
        class_243 next = method_18798().method_1021(.72).method_1019(desired.method_1021(.28));
        // Looks three ticks ahead; a blocked path or a wall hit switches to descent and drops
        // straight down at .08.
        if (field_5976 || !method_37908().method_8587(this, method_5829().method_997(next.method_1021(3)))) {
            method_5841().method_12778(FLIGHT, (byte) 3);
            next = new class_243(0, -.08, 0);
        }
        if (getFlightState() == 3) {
            // Until within .7 blocks horizontally it sinks at .025 per tick; after that it sinks
            // 16% of the height gap, clamped to .025–.12, so a target .5 below gives -.08.
            double descent = difference.method_37267() > .7 ? -.025
                    : class_3532.method_15350(difference.field_1351 * .16, -.12, -.025);
            next = new class_243(next.field_1352 * .95, descent, next.field_1350 * .95);
        }
        method_18799(next);
        if (next.method_37268() > .0005) {
            // Heading comes from the velocity direction, and the yaw turns toward it with a step
            // of 6 per tick; body and head follow.
            float yaw = (float)(class_3532.method_15349(next.field_1350, next.field_1352)*180/Math.PI)-90;
            method_36456(class_3532.method_15388(method_36454(), yaw, 6)); method_5636(method_36454()); method_5847(method_36454());
        }
        if ((getFlightState() == 3 && method_24828()) || phaseTicks > 180) endFlight();
        // Fall distance is cleared each flight tick so landing does no fall damage.
        field_6017 = 0;
        // Particle puffs come every 24 ticks for glacier-marked icewings and every 30 ticks for
        // cruising moths.
        if (method_37908() instanceof class_3218 world && field_6012 % 24 == 0 && species.equals("icewing_lizard") && hasAllele("markings", "glacier"))
            world.method_14199(class_2398.field_28013, method_23317(), method_23318()+.3, method_23321(), 1, .1,.05,.1,.005);
        if (method_37908() instanceof class_3218 world && field_6012 % 30 == 0 && species.equals("lantern_moth") && getFlightState() == 2)
            world.method_14199(class_2398.field_28479, method_23317(), method_23318()+.15, method_23321(), 1, .08,.04,.08,0);
    }

    /** Walks the creature back to its roost anchor, landing first if it is still airborne. */
    private void tickRoost() {
        RoostAnchorBlockEntity anchor = roost.anchor(this);
        // Landing comes first: it descends while airborne and gives up with a report if the
        // request expires mid-air.
        if (anchor == null) return;
        if (!method_24828()) {
            roostSafetyLanding = true;
            descendRoostSafely();
            if (roost.expired()) { roost.pause(); anchor.report("message.genome_phenotype.roost_blocked"); }
            return;
        }
        roostSafetyLanding = false;
        endFlight();
        class_243 target = anchor.landing();
        // Arrival means within .6 blocks (.36 squared) of a clear landing spot.
        if (method_19538().method_1025(target) < .36 && anchor.landingClear(this)) { method_5942().method_6340(); return; }
        // It gives up when the request expires, the spot is blocked, or the anchor is over 48
        // blocks away (2304 squared).
        if (roost.expired() || !anchor.landingClear(this) || method_5707(target) > 2304) {
            roost.pause(); method_5942().method_6340(); anchor.report("message.genome_phenotype.roost_blocked"); return;
        }
        // Repaths only every 40 ticks, at speed .85.
        if (field_6012 % 40 == 0) method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, .85);
    }

    private void descendRoostSafely() {
        method_5841().method_12778(FLIGHT, (byte) 3);
        method_5875(true);
        // Motion is vertical only; it sinks at .08 when a safe floor is below and hovers in place
        // otherwise.
        method_18800(0, Sedation.hasSafeFloor(this) ? -.08 : 0, 0);
        field_6017 = 0;
    }

    private void endFlight() {
        method_5841().method_12778(FLIGHT, (byte) 0); method_5875(false); airTarget = null;
        // The next takeoff waits 180–379 ticks.
        decisionTicks = 180 + field_5974.method_43048(200);
    }

    private class_243 findLandingSurface() {
        // Searches square rings of radius 0, 1 and 2, visiting only each ring's border (1 + 8 + 16
        // = 25 columns), and scans up to 10 blocks down in each.
        for (int r = 0; r <= 2; r++) for (int x = -r; x <= r; x++) for (int z=-r; z<=r; z++) {
            if (Math.abs(x) != r && Math.abs(z) != r) continue;
            for (int y=0; y<10; y++) {
                class_2338 support = method_24515().method_10069(x, -y-1, z);
                class_2680 state = method_37908().method_8320(support); class_265 shape = state.method_26220(method_37908(), support);
                // A support needs a collision shape and no fluid; the feet point is placed on the
                // shape's top face.
                if (shape.method_1110() || !state.method_26227().method_15769()) continue;
                class_243 feet = new class_243(support.method_10263()+.5, support.method_10264()+shape.method_1105(class_2350.class_2351.field_11052), support.method_10260()+.5);
                class_238 bounds = method_5829().method_997(feet.method_1020(method_19538()));
                // The creature's box must fit at that point with no liquid in it, and two specific
                // block types are refused as perches.
                if (!method_37908().method_8587(this, bounds) || method_37908().method_22345(bounds)) continue;
                if (state.method_27852(class_2246.field_10092) || state.method_27852(class_2246.field_17350)) continue;
                return feet;
            }
        }
        return null;
    }

    @Override public boolean method_6121(class_1297 target) {
        if (Sedation.controls(this)) return false;
        // Sedation stops all attacks. saber_cat attacks only what its hunger permits,
        // hornback_beast only threats, and the other species never attack.
        if (!(target instanceof class_1309 living) || !(species.equals("saber_cat") ? hunger.permitted(this, living)
                : species.equals("hornback_beast") && CreatureHabits.threat(living))) return false;
        boolean hit = super.method_6121(target);
        if (hit) { method_5841().method_12778(BITE, 10); method_5783(CreatureSounds.get(voiceSpecies(), "attack"), .5f, method_6017()); }
        return hit;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // Any living attacker of a saber_cat is reported to the hunger logic.
        if (hurt && !method_37908().field_9236 && "saber_cat".equals(species) && source.method_5529() instanceof class_1309 living) hunger.attacked(this, living);
        // An icewing that is hurt by a threat within 4 blocks (16 squared), with no cooldown left,
        // gives it a 60-tick level-0 effect, then waits 100 ticks before it can do so again.
        if (hurt && !method_37908().field_9236 && !method_5987() && species.equals("icewing_lizard") && frostDefendTicks == 0
                && source.method_5529() instanceof class_1309 living && CreatureHabits.threat(living) && method_5858(living) < 16) {
            living.method_6092(new class_1293(class_1294.field_5909, 60, 0));
            frostDefendTicks = 100;
            method_5783(CreatureSounds.get(voiceSpecies(), "attack"), .35f, method_6017());
        }
        return hurt;
    }

    @Override
    public boolean method_5874(class_3218 world, class_1309 other) {
        boolean result = super.method_5874(world, other);
        // Killing an animal while hungry adds 24 nutrition.
        if ("saber_cat".equals(species) && other instanceof class_1429 && hunger.hungry()) hunger.nourish(24);
        return result;
    }

    @Override public boolean method_6481(class_1799 stack) {
        // saber_cat breeds with edible items except the two feed items; dodo with its three tempt
        // items; the rest with FOOD.
        return species.equals("saber_cat") ? SaberHunger.edible(stack) && !stack.method_31574(ModItems.COMPOUND_FEED)
                && !stack.method_31574(ModItems.CARNIVORE_RATION)
                : species.equals("dodo") ? stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8188) || stack.method_31574(class_1802.field_8706)
                        : FOOD.method_8093(stack);
    }
    /**
     * Mating needs another ModularAnimalEntity of the same species.
     */
    @Override public boolean method_6474(class_1429 other) { return other instanceof ModularAnimalEntity animal && species.equals(animal.species) && super.method_6474(other); }

    @Override public class_1296 method_5613(class_3218 world, class_1296 mate) {
        ModularAnimalEntity child = method_5864().method_5883(world) instanceof ModularAnimalEntity animal ? animal : null;
        if (child != null) {
            // A mate that is not a ModularAnimalEntity leaves this creature as both parents.
            ModularAnimalEntity parent = mate instanceof ModularAnimalEntity animal ? animal : this;
            // One allele is taken from a randomly picked parent's genome, and the rest of the
            // child genome is sampled fresh around it.
            GenomeCatalog.SampledAllele inherited = GenomeCatalog.sampledCreatureAllele(species, (field_5974.method_43056() ? this : parent).getGenomeLoci(),
                    field_5974);
            GenomeCatalog.Result genome = GenomeCatalog.sampleCreature(species, field_5974, inherited.locus(),
                    inherited.allele());
            child.setGenome(genome);
            child.voice().inherit(voice(), method_5667(), parent.voice(), parent.method_5667(),
                    (field_5974.method_43057() - .5f) * .04f);
            // Revival data is bred only for dodo and saber_cat, and it may then override the child
            // genome just set.
            if (species.equals("dodo") || species.equals("saber_cat"))
                child.setRevivalData(RevivalGenetics.breed(species, revivalData(), parent.revivalData(), field_5974));
        }
        return child;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        voice().write(nbt, method_5667()); care().write(nbt); roost.write(nbt);
        // Egg and hunger state are written only for the species that use them.
        if ("dodo".equals(species)) eggs.write(nbt); if ("saber_cat".equals(species)) hunger.write(nbt);
        nbt.method_10582("GenomeLoci", getGenomeLoci());
        nbt.method_10548("BodyScale", getBodyScale());
        if (!revival.method_33133()) nbt.method_10566("RevivalData", revival.method_10553());
    }
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A pending safety landing and the care pose are not restored from NBT.
        voice().read(nbt); care().read(nbt); roost.read(nbt); roostSafetyLanding = false;
        setCarePose((byte) 0);
        if ("dodo".equals(species)) eggs.read(nbt);
        if ("saber_cat".equals(species)) hunger.read(nbt);
        method_5841().method_12778(GENOME, nbt.method_10558("GenomeLoci"));
        // Scale is clamped to .82–1.24 and defaults to 1 when absent.
        method_5841().method_12778(SCALE,
                nbt.method_10545("BodyScale") ? class_3532.method_15363(
                        nbt.method_10583("BodyScale"), 0.82f, 1.24f) : 1f);
        // Runs after the loci are loaded, so valid revival data replaces the stored genome.
        setRevivalData(nbt.method_10562("RevivalData"));
        // Every loaded creature restarts grounded in state 0, with a fresh takeoff delay.
        endFlight();
    }
}
