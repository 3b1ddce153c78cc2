/*
 * Runs a three-slot machine on the server that turns a blueprint and two input items into a living
 * creature. Each tick it checks that the three items fit together and counts progress up to a
 * timed target. It then builds the creature from the blueprint's NBT, finds open ground beside the
 * block, spawns it and takes one item from each slot. The built creature is kept as NBT in embryo
 * so a save between building and spawning keeps it, while pendingEntity caches the loaded mob as
 * long as no room is found. MachineWorkState restarts the run when the kind of item in any slot
 * changes, and the property delegate exposes progress, target and status to a screen.
 */
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.PhenotypeRandomizer;
import com.selsaria.phenotype.entity.RevivalCarrier;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3913;
import net.minecraft.class_7923;

public class HatcheryBlockEntity extends class_2586 implements class_1263 {
    public static final int BLUEPRINT_SLOT = 0;
    public static final int EGG_SLOT = 1;
    public static final int FEATHER_SLOT = 2;
    public static final int MAX_PROGRESS = 120;

    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);
    private final MachineWorkState work = new MachineWorkState();
    private int progress;
    /**
     * Status codes set in tick: 0 means the inputs do not fit, 1 running, 2 no free spot to hatch,
     * 3 the creature could not be built, loaded or spawned; with 2 and 3, progress stays at the
     * target, so the attempt repeats every tick.
     */
    private int status;
    /**
     * lastOperator is set from outside through setLastOperator; activeOperator is copied from it
     * when a run starts at progress 0 and is the player credited and messaged on hatch, so a later
     * user does not take over a running batch.
     */
    private UUID lastOperator;
    private UUID activeOperator;
    /**
     * NBT of the built creature, with its registry id added, kept until the spawn succeeds; null
     * means no creature has been built yet for this run.
     */
    private class_2487 embryo;
    /**
     * Mob loaded from embryo and reused while waiting for room; it is never saved and is rebuilt
     * from embryo after a reload.
     */
    private class_1308 pendingEntity;
    /**
     * Outcome of the last createEmbryo call: whether the blueprint's locus and allele were kept,
     * and the clamped stability used for that roll; both are saved so the drift message after the
     * spawn can use them.
     */
    private boolean inherited = true;
    private int stability = 70;
    private final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Index 0 reads progress, 1 the number of ticks a run needs, and any other index reads
            // status; the setter ignores index 1 because the target is computed each time, not
            // stored.
            return index == 0
                    ? progress
                    : index == 1 ? GameplayTiming042.ticks(field_11863, MAX_PROGRESS) : status;
        }

        @Override
        public void method_17391(int index, int value) {
            if (index == 0) {
                progress = value;
            } else if (index == 2) {
                status = value;
            }
        }

        @Override
        public int method_17389() {
            return 3;
        }
    };

    public HatcheryBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.HATCHERY, pos, state);
    }

    /**
     * Static ticker entry; work runs only on the server side.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, HatcheryBlockEntity blockEntity) {
        if (!world.field_9236) {
            blockEntity.tick();
        }
    }

    private void tick() {
        if (!(field_11863 instanceof class_3218 server)) {
            return;
        }
        // When the kind or data of any slot's item changes, the run restarts from scratch,
        // dropping a built embryo and its owner; a change of count alone does not reset it.
        if (work.changed(this, 3)) {
            progress = 0;
            embryo = null;
            pendingEntity = null;
            activeOperator = null;
            method_5431();
        }
        class_1799 blueprint = method_5438(BLUEPRINT_SLOT);
        // Flying genome blueprints need no species, while every other blueprint must name one.
        boolean flyingGenome = blueprint.method_31574(ModItems.FLYING_WHITE_BLUEPRINT)
                || blueprint.method_31574(ModItems.AI_CORRECTED_BLUEPRINT);
        String species = CreatureBlueprints.speciesOf(blueprint);
        boolean simple = CreatureBlueprints.isSimpleRevival(blueprint);
        boolean fusion = !RevivalFusion.templateSpecies(blueprint).isEmpty();
        // Flying and simple blueprints take the vanilla egg-slot item, others ancient DNA; the
        // third slot takes compound feed for simple ones, even if also flying, the vanilla item
        // for flying ones, and protein otherwise.
        boolean valid = (flyingGenome || !species.isEmpty())
                && method_5438(EGG_SLOT).method_31574(flyingGenome || simple ? class_1802.field_8803 : ModItems.ANCIENT_DNA_SAMPLE)
                && method_5438(FEATHER_SLOT).method_31574(simple
                        ? ModItems.COMPOUND_FEED
                        : flyingGenome ? class_1802.field_8153 : ModItems.PROTEIN_SAMPLE);
        // Fusion blueprints must also carry RevivalSchema 1, a SpeciesId equal to
        // genome_phenotype: plus the species, loci that RevivalGenetics accepts, a SourceSubject
        // UUID and a SourceSpeciesId equal to the species' donor; for example, species dodo needs
        // SpeciesId genome_phenotype:dodo.
        if (fusion) valid = valid && blueprint.method_7985()
                && blueprint.method_7969().method_10550("RevivalSchema") == 1
                && blueprint.method_7969().method_10558("SpeciesId").equals("genome_phenotype:" + species)
                && RevivalGenetics.valid(species,
                        blueprint.method_7969().method_10558("GenomeLoci"))
                && blueprint.method_7969().method_25928("SourceSubject")
                && RevivalFusion.donor(species)
                        .equals(blueprint.method_7969().method_10558("SourceSpeciesId"));
        if (!valid) {
            status = 0;
            // Marks the entity dirty only when there was something to clear, so an idle machine
            // with wrong inputs does not ask to be saved every tick.
            if (progress != 0 || embryo != null) {
                progress = 0;
                embryo = null;
                pendingEntity = null;
                activeOperator = null;
                method_5431();
            }
            return;
        }
        status = 1;
        // The owner is fixed on the first tick of a run.
        if (progress == 0) activeOperator = lastOperator;
        int target = GameplayTiming042.ticks(field_11863, MAX_PROGRESS);
        if (progress < target) {
            progress++;
            // Marks the entity dirty only once per 20 ticks of progress.
            if (progress % 20 == 0) method_5431();
        }
        if (progress < target) return;
        // The creature is built once per run and stored with its registry id under "id", which the
        // type-based load below reads to choose what to create.
        if (embryo == null) {
            class_1308 entity = createEmbryo(blueprint, flyingGenome, species);
            if (entity == null) {
                status = 3;
                return;
            }
            embryo = new class_2487();
            entity.method_5647(embryo);
            embryo.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
            method_5431();
        }
        if (pendingEntity == null) {
            // Loads from a copy, so embryo stays untouched for saving and for later reloads.
            class_1297 loaded = class_1299.method_17842(embryo.method_10553(), server, e -> e);
            if (!(loaded instanceof class_1308 mob)) {
                status = 3;
                return;
            }
            pendingEntity = mob;
        }
        class_1308 mob = pendingEntity;
        // With no free spot, progress stays at the target and status is 2, so the search repeats
        // every tick until space opens.
        class_243 spawn = findHatchPosition(mob);
        if (spawn == null) {
            status = 2;
            return;
        }
        mob.method_5808(spawn.field_1352, spawn.field_1351, spawn.field_1350, 0.0f, 0.0f);
        // Makes the mob persistent before it enters the world.
        mob.method_5971();
        if (mob instanceof RiverGiantTurtleEntity turtle) {
            // Turtles are given the block position of their spawn point.
            turtle.method_6683(class_2338.method_49638(spawn));
        }
        // If the world refuses the mob, status becomes 3 and the same cached mob is tried again
        // next tick.
        if (!server.method_8649(mob)) {
            status = 3;
            return;
        }
        if (activeOperator != null) {
            ResearchProgress.get(server).hatched(activeOperator, flyingGenome ? "flying_white" : species);
        }
        String trait = blueprint.method_7985() ? blueprint.method_7969().method_10558("Trait") : "long_fur";
        // Inputs are used up only after a successful spawn, one item from each slot; a stack that
        // runs out changes its slot and so resets the work state on the next tick.
        for (int i = 0; i < 3; i++) {
            method_5438(i).method_7934(1);
        }
        progress = 0;
        embryo = null;
        pendingEntity = null;
        method_5431();
        server.method_14199(
                class_2398.field_11211,
                spawn.field_1352,
                spawn.field_1351 + 0.6,
                spawn.field_1350,
                5,
                0.35,
                0.2,
                0.35,
                0.0);
        // The operator is told in the action bar when the roll dropped the blueprint's locus,
        // along with the stability used; the owner is cleared only afterwards so the message can
        // still find them.
        if (!inherited && activeOperator != null) {
            class_1657 player = server.method_8503().method_3760()
                    .method_14602(activeOperator);
            if (player != null) {
                player.method_7353(class_2561.method_43469(
                        "message.genome_phenotype.hatchery_genome_drift",
                        stability), true);
            }
        }
        activeOperator = null;
    }

    /**
     * Builds the creature without spawning it: reads trait, locus, allele and stability from the
     * blueprint NBT, rolls whether the locus is inherited, then chooses the entity type by the
     * flying flag or species and seeds its genome. Returns null for an unlisted species or when a
     * type yields no entity, which tick turns into status 3 and retries, rolling again each time.
     */
    private class_1308 createEmbryo(class_1799 blueprint, boolean flying, String species) {
        class_2487 tag = blueprint.method_7969();
        String trait = tag != null && tag.method_10545("Trait")
                ? tag.method_10558("Trait")
                : "long_fur";
        String locus = tag != null ? tag.method_10558("Locus") : "";
        String allele = tag != null ? tag.method_10558("Allele") : "";
        // Stability defaults to 70 and is clamped to 0..100, so 150 becomes 100.
        stability = tag != null && tag.method_10545("Stability")
                ? class_3532.method_15340(tag.method_10550("Stability"), 0, 100)
                : 70;
        boolean revival = tag != null
                && tag.method_10550("RevivalSchema") == 1
                && RevivalGenetics.valid(
                        species,
                        tag.method_10558("GenomeLoci"));
        // Valid revival data or an empty locus always inherit; otherwise nextInt(100) < stability
        // keeps the locus, so stability 70 succeeds for rolls 0 to 69, 70 in 100, stability 100
        // always succeeds and 0 never does.
        inherited = revival
                || locus.isEmpty()
                || field_11863.field_9229.method_43048(100) < stability;
        if (!inherited) {
            locus = "";
            allele = "";
        }
        class_1308 entity;
        if (flying) {
            FlyingWhiteEntity flyingWhite = ModEntities.FLYING_WHITE.method_5883(field_11863);
            if (flyingWhite == null) {
                return null;
            }
            // Flying whites with no locus of their own draw one that matches the trait, which
            // defaults to long_fur.
            if (locus.isEmpty() && inherited) {
                GenomeCatalog.SampledAllele sampled =
                        GenomeCatalog.sampleTrait(trait, field_11863.field_9229);
                locus = sampled.locus();
                allele = sampled.allele();
            }
            flyingWhite.setGenome(PhenotypeRandomizer.sample(field_11863.field_9229, locus, allele));
            // The owner is the run's operator and may be null.
            flyingWhite.setOwnerUuid(activeOperator);
            flyingWhite.method_5665(class_2561.method_43471(
                    blueprint.method_31574(ModItems.AI_CORRECTED_BLUEPRINT)
                            ? "entity.genome_phenotype.flying_white_enhanced"
                            : "entity.genome_phenotype.flying_white"));
            entity = flyingWhite;
        } else if (species.equals("elephant")) {
            // Elephants take nothing from the blueprint's genome fields.
            class_1308 elephant = (class_1308) ModEntities.ELEPHANT.method_5883(field_11863);
            if (elephant == null) return null;
            entity = elephant;
        } else if (species.equals("mammoth")) {
            MammothEntity mammoth = ModEntities.MAMMOTH.method_5883(field_11863);
            if (mammoth == null) return null;
            mammoth.setEnchanted(false);
            entity = mammoth;
            // Mammoths record the blueprint's SourceSubject UUID as their revival donor.
            if (tag != null && tag.method_25928("SourceSubject")) {
                mammoth.setRevivalDonor(tag.method_25926("SourceSubject"));
            }
        } else if (species.equals("ice_elk")) {
            IceElkEntity elk = ModEntities.ICE_ELK.method_5883(field_11863);
            if (elk == null) return null;
            elk.setGenome(GenomeCatalog.sampleIceElk(field_11863.field_9229, locus, allele));
            entity = elk;
        } else if (species.equals("river_giant_turtle")) {
            RiverGiantTurtleEntity turtle = ModEntities.RIVER_GIANT_TURTLE.method_5883(field_11863);
            if (turtle == null) return null;
            turtle.setGenome(GenomeCatalog.sampleRiverTurtle(field_11863.field_9229, locus, allele));
            entity = turtle;
        } else {
            // A species not handled above and not listed here yields null.
            class_1299<ModularAnimalEntity> type = switch (species) {
                case "lantern_moth" -> ModEntities.LANTERN_MOTH;
                case "hornback_beast" -> ModEntities.HORNBACK_BEAST;
                case "icewing_lizard" -> ModEntities.ICEWING_LIZARD;
                case "dodo" -> ModEntities.DODO;
                case "saber_cat" -> ModEntities.SABER_CAT;
                default -> null;
            };
            if (type == null) {
                return null;
            }
            ModularAnimalEntity modular = type.method_5883(field_11863);
            if (modular == null) {
                return null;
            }
            modular.setGenome(
                            GenomeCatalog.sampleCreature(
                                    species, field_11863.field_9229, locus, allele));
            entity = modular;
        }
        // 99 matches any numeric NBT type
        if (inherited && tag != null && tag.method_10573("VoicePitch", 99)) {
            ((VoicedCreature) entity).voice()
                    .setBase(tag.method_10583("VoicePitch"));
        }
        // Any creature that carries revival data receives the whole blueprint tag when it declares
        // schema 1; this step does not itself check the loci.
        if (entity instanceof RevivalCarrier carrier
                && tag != null && tag.method_10550("RevivalSchema") == 1) {
            carrier.setRevivalData(tag);
        }
        return entity;
    }

    /**
     * Tries 2, 3 and then 4 blocks out, in each of the four listed directions, at the same level,
     * one up and one down, returning the first spot where a box of spacing width and entity height
     * fits; it returns null when none of the 36 candidates fits.
     */
    private class_243 findHatchPosition(class_1308 entity) {
        // Flying whites get a box at least 3.2 wide and river turtles at least 2.8, so a turtle
        // 1.2 wide is checked with a 2.8-wide box.
        double spacing = Math.max(
                entity.method_17681(),
                entity instanceof FlyingWhiteEntity
                        ? 3.2
                        : entity instanceof RiverGiantTurtleEntity
                                ? 2.8
                                : 0.0);
        double height = entity.method_17682();
        for (int distance : new int[] {2, 3, 4}) {
            for (class_2350 direction : new class_2350[] {
                        class_2350.field_11043,
                        class_2350.field_11034,
                        class_2350.field_11035,
                        class_2350.field_11039
                    }) {
                for (int vertical : new int[] {0, 1, -1}) {
                    // The support is the block under the candidate spot: moved out horizontally,
                    // then by vertical minus one, so vertical 0 checks the block one below the
                    // hatchery's level.
                    class_2338 support = field_11867.method_10079(direction, distance).method_10069(0, vertical - 1, 0);
                    class_2680 state = field_11863.method_8320(support);
                    class_265 shape = state.method_26220(field_11863, support);
                    // Skips supports with no collision shape, supports holding fluid, and three
                    // listed blocks.
                    if (shape.method_1110()
                            || !state.method_26227().method_15769()
                            || state.method_27852(class_2246.field_10092)
                            || state.method_27852(class_2246.field_17350)
                            || state.method_27852(class_2246.field_23860)) {
                        continue;
                    }
                    double x = support.method_10263() + 0.5;
                    // The standing height is the top of the support's collision shape: a full
                    // block at y 63 gives 64.0 and a bottom slab gives 63.5.
                    double y = support.method_10264() + shape.method_1105(class_2350.class_2351.field_11052);
                    double z = support.method_10260() + 0.5;
                    class_238 box = new class_238(
                            x - spacing / 2.0,
                            y,
                            z - spacing / 2.0,
                            x + spacing / 2.0,
                            y + height,
                            z + spacing / 2.0);
                    // The box must have no block collision, no fluid and no other living entity
                    // inside.
                    if (field_11863.method_8587(entity, box)
                            && !field_11863.method_22345(box)
                            && field_11863.method_8333(
                                    entity,
                                    box,
                                    other -> other instanceof class_1309 && other.method_5805())
                                    .isEmpty()) {
                        return new class_243(x, y, z);
                    }
                }
            }
        }
        return null;
    }

    public class_3913 getPropertyDelegate() {
        return propertyDelegate;
    }

    /**
     * Records the latest user, which takes effect when the next run starts.
     */
    public void setLastOperator(UUID uuid) {
        lastOperator = uuid;
    }

    @Override public int method_5439() { return 3; }
    @Override public boolean method_5442() { return inventory.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return inventory.get(slot); }
    /**
     * Splits up to amount off the stored stack in place.
     */
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = inventory.get(slot).method_7971(amount);
        method_5431();
        return stack;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = inventory.set(slot, class_1799.field_8037);
        method_5431();
        return stack;
    }
    /**
     * Stores the given stack and trims its count to its own max stack size.
     */
    @Override public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
        if (!stack.method_7960()) {
            stack.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
        }
        method_5431();
    }
    /**
     * Usable only while this is still the block entity at its position and the player is within 8
     * blocks.
     */
    @Override public boolean method_5443(class_1657 player) {
        return field_11863 != null
                && field_11863.method_8321(field_11867) == this
                && field_11867.method_19771(player.method_24515(), 8.0);
    }
    @Override public void method_5448() {
        for (int i = 0; i < 3; i++) {
            inventory.set(i, class_1799.field_8037);
        }
        method_5431();
    }

    @Override
    public void method_11014(class_2487 compound) {
        super.method_11014(compound);
        // Clearing first leaves every slot missing from the list empty; entries with a slot
        // outside 0..2 are ignored.
        method_5448();
        class_2499 list = compound.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < 3) {
                inventory.set(slot, class_1799.method_7915(entry));
            }
        }
        // Progress is clamped to 0..MAX_PROGRESS.
        progress = class_3532.method_15340(compound.method_10550("Progress"), 0, MAX_PROGRESS);
        work.read(compound);
        embryo = compound.method_10573("PendingEmbryo", 10)
                ? compound.method_10562("PendingEmbryo").method_10553()
                : null;
        // pendingEntity is not saved; tick rebuilds it from embryo.
        pendingEntity = null;
        // A missing EmbryoInherited counts as inherited.
        inherited = !compound.method_10545("EmbryoInherited") || compound.method_10577("EmbryoInherited");
        stability = compound.method_10550("EmbryoStability");
        lastOperator = compound.method_25928("LastOperator")
                ? compound.method_25926("LastOperator")
                : null;
        // Without a saved ActiveOperator, a run in progress falls back to lastOperator unless
        // BatchOwnerLocked is true; write sets that flag whenever progress > 0, so a run saved
        // with no owner stays without one.
        activeOperator = compound.method_25928("ActiveOperator")
                ? compound.method_25926("ActiveOperator")
                : progress > 0 && !compound.method_10577("BatchOwnerLocked")
                        ? lastOperator : null;
    }

    @Override
    protected void method_11007(class_2487 compound) {
        super.method_11007(compound);
        class_2499 list = new class_2499();
        for (int i = 0; i < 3; i++) {
            // Empty slots are left out, and each saved stack carries the Slot index that read
            // uses.
            if (!inventory.get(i).method_7960()) {
                class_2487 item = inventory.get(i).method_7953(new class_2487());
                item.method_10569("Slot", i);
                list.add(item);
            }
        }
        compound.method_10566("Items", list);
        compound.method_10569("Progress", progress);
        work.write(compound);
        if (embryo != null) {
            // A copy is written so that later changes to embryo cannot alter the saved data.
            compound.method_10566("PendingEmbryo", embryo.method_10553());
        }
        compound.method_10556("EmbryoInherited", inherited);
        compound.method_10569("EmbryoStability", stability);
        if (lastOperator != null) {
            compound.method_25927("LastOperator", lastOperator);
        }
        if (activeOperator != null) {
            compound.method_25927("ActiveOperator", activeOperator);
        }
        compound.method_10556("BatchOwnerLocked", progress > 0);
    }
}
