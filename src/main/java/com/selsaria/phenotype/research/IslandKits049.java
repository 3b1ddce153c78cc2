/*
 * Builds and hands out the prerequisite materials for numbered island tasks 1 to 57. Kit
 * definitions are read once from a bundled JSON resource into KITS, with one list of inputs per
 * task. matches decides whether a stack satisfies an input, and create produces one, either from
 * the item registry or by running the mod's own sampler, fusion, design bench and hatchery code.
 * provision tops up only the shortfall found across the player's inventory, the task chest and the
 * station, then adds a handbook and bread, keeps the habitat chunks loaded for some tasks and
 * refills donors, ore blocks and plants. ensureParticipants only spawns donors or hatches a
 * partner once every habitat chunk reports ready.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.BiologicalSamplerItem;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

public final class IslandKits049 {
    /**
     * Chunk ticket type keyed by player UUID with natural ordering; prepareParticipants adds one
     * ticket per habitat chunk for the requesting player.
     */
    private static final class_3230<UUID> PARTICIPANTS = class_3230.method_20628("genome_island_prerequisites",
            Comparator.naturalOrder(), 100);

    /**
     * One kit entry: either a registry id in item, or one of the four factory names plus a
     * species. Absent JSON fields become empty strings, and load keeps count between 1 and 64.
     */
    public record Input(String item, String factory, String species, int count) {}

    /**
     * Filled during class initialization, so a missing or malformed resource makes the class fail
     * to load. Index is the task number minus one.
     */
    public static final List<List<Input>> KITS = load();

    /**
     * Fails unless there are exactly 57 rows and each kit has at most 18 entries, each with a
     * count from 1 to 64. An entry is accepted when item is non-empty, whatever its factory says,
     * or when factory is one of the four known names. Both the outer and inner lists are returned
     * as immutable copies.
     */
    private static List<List<Input>> load() {
        try (InputStream in = IslandKits049.class.getResourceAsStream("/data/genome_phenotype/island_tasks049.json")) {
            if (in == null) throw new IllegalStateException("Missing classroom kits");
            JsonArray rows = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            if (rows.size() != 57) throw new IllegalArgumentException("Kit budget");
            List<List<Input>> out = new ArrayList<>();
            for (var row : rows) {
                List<Input> inputs = new ArrayList<>();
                for (var e : row.getAsJsonObject().getAsJsonArray("kit")) {
                    JsonObject n = e.getAsJsonObject();
                    int count = n.get("count").getAsInt();
                    // The size check runs before the add, so the 19th entry throws; a count of 0
                    // or 65 also throws.
                    if (count < 1 || count > 64 || inputs.size() >= 18) {
                        throw new IllegalArgumentException("Input budget");
                    }
                    String item = n.has("item") ? n.get("item").getAsString() : "";
                    String factory = n.has("factory") ? n.get("factory").getAsString() : "";
                    String species = n.has("species") ? n.get("species").getAsString() : "";
                    if (!item.isEmpty() || Set.of("sample","dna","template","blueprint").contains(factory)) {
                        inputs.add(new Input(item, factory, species, count));
                    } else throw new IllegalArgumentException("Unknown teaching factory");
                }
                out.add(List.copyOf(inputs));
            }
            return List.copyOf(out);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * Each factory case checks the item kind and the NBT tags that factory writes, so a bare item
     * of the right kind without those tags does not count. Empty stacks never match. For plain
     * item inputs the registry id string must equal item exactly.
     */
    public static boolean matches(Input input, class_1799 stack) {
        if (stack.method_7960()) return false;
        class_2487 nbt = stack.method_7969();
        return switch (input.factory()) {
            case "sample" -> stack.method_31574(ModItems.PHENOTYPE_SAMPLE) && nbt != null
                && nbt.method_25928("Subject") && input.species().equals(nbt.method_10558("SpeciesId"));
            case "dna" -> stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE) && nbt != null
                && input.species().equals(nbt.method_10558("TargetSpecies"))
                && RevivalGenetics.valid(input.species(), nbt.method_10558("AncientGenome"));
            case "template" -> input.species().equals(RevivalFusion.templateSpecies(stack)) && nbt != null
                && nbt.method_10550("RevivalSchema") == 1 && nbt.method_25928("SourceSubject")
                && RevivalFusion.donor(input.species()).equals(nbt.method_10558("SourceSpeciesId"))
                && RevivalGenetics.valid(input.species(), nbt.method_10558("GenomeLoci"));
            // flying_white has its own blueprint item; every other species looks its blueprint up
            // under the genome_phenotype namespace.
            case "blueprint" -> stack.method_31574(input.species().equals("flying_white")
                ? ModItems.FLYING_WHITE_BLUEPRINT
                : CreatureBlueprints.forSpecies("genome_phenotype:" + input.species())) && nbt != null
                && nbt.method_10545("Locus") && nbt.method_10545("Allele");
            // An ancient DNA sample only counts as the plain item when it has no NBT or an empty
            // TargetSpecies, so a typed sample is not taken for a blank one.
            default -> class_7923.field_41178.method_10221(stack.method_7909()).toString().equals(input.item()) &&
                (!input.item().equals("genome_phenotype:ancient_dna_sample") || nbt == null || nbt.method_10558("TargetSpecies").isEmpty());
        };
    }

    /**
     * Item inputs come straight from the registry at the full count, and an unparsable or
     * unregistered id throws. Factory inputs are built by running game code and then re-checked
     * with matches, so a factory result that the kit would not accept throws instead of being
     * handed out. The count is set only after that check.
     */
    public static class_1799 create(class_3218 world, class_2338 pos, Input input) {
        if (!input.item().isEmpty()) {
            class_2960 id = class_2960.method_12829(input.item());
            if (id == null || !class_7923.field_41178.method_10250(id) || class_7923.field_41178.method_10223(id) == class_1802.field_8162) throw new IllegalArgumentException("Missing prerequisite " + input.item());
            return new class_1799(class_7923.field_41178.method_10223(id), input.count());
        }
        class_1799 base = switch (input.factory()) {
            case "sample" -> sample(world, input.species());
            case "dna" -> RevivalFusion.ancient(input.species(), world.field_9229);
            // Fuses a sample of the donor species with an ancient DNA sample of the target
            // species, both using the world's random source.
            case "template" -> RevivalFusion.fuse(sample(world, RevivalFusion.donor(input.species())),
                RevivalFusion.ancient(input.species(), world.field_9229), world.field_9229);
            case "blueprint" -> blueprint(world, pos, input.species());
            default -> throw new IllegalArgumentException("Unknown factory");
        };
        if (base.method_7960() || !matches(input, base)) throw new IllegalStateException("Invalid native prerequisite " + input);
        base.method_7939(input.count());
        return base;
    }

    /**
     * species must be a full registry id here. The entity is created only as a subject for
     * sampling and is not spawned by this method.
     */
    private static class_1799 sample(class_3218 world, String species) {
        class_2960 key = class_2960.method_12829(species);
        if (key == null || !class_7923.field_41177.method_10250(key)) throw new IllegalArgumentException("Unknown donor " + species);
        var entity = class_7923.field_41177.method_10223(key).method_5883(world);
        if (!(entity instanceof class_1309 living)) throw new IllegalArgumentException("Non-living donor");
        return BiologicalSamplerItem.createSample(living, world.field_9229);
    }

    /**
     * Builds a temporary bench bound to the world at pos and fills slots 0 to 2 with a sample and
     * two species-dependent ingredients. It returns a copy of slot 3, which can still be empty
     * after 1200 ticks; create then rejects the empty result.
     */
    private static class_1799 blueprint(class_3218 world, class_2338 pos, String species) {
        DesignBenchBlockEntity bench = new DesignBenchBlockEntity(pos, ModBlocks.DESIGN_BENCH.method_9564());
        bench.method_31662(world);
        bench.method_5447(0, sample(world, "genome_phenotype:" + species));
        bench.method_5447(1, new class_1799(species.equals("flying_white") ? ModItems.DOG_CHASSIS : ModItems.ANCIENT_DNA_SAMPLE));
        bench.method_5447(2, new class_1799(species.equals("flying_white") ? ModItems.FLIGHT_MODULE : ModItems.PROTEIN_SAMPLE));
        // Run the bench off-world until it produces a blueprint in the output slot.
        for (int ticks = 0; ticks < 1_200 && bench.method_5438(3).method_7960(); ticks++) {
            DesignBenchBlockEntity.tick(world, pos, bench.method_11010(), bench);
        }
        return bench.method_5438(3).method_7972();
    }

    /**
     * Task positions come from IslandTasks049.STEPS; the center lies 23 blocks toward negative z
     * from the step's jump point.
     */
    private static class_2338 center(int number) {
        return IslandTasks049.STEPS.get(number - 1).jump().method_10069(0, 0, -23);
    }

    /**
     * Spans x and z from center minus 31 to center plus 32, and y from 64 to 78. For example,
     * center x 100 gives x 69 to 132.
     */
    private static class_238 habitat(int number) {
        class_2338 origin = center(number);
        return new class_238(origin.method_10263() - 31, 64, origin.method_10260() - 31, origin.method_10263() + 32, 78, origin.method_10260() + 32);
    }

    /**
     * The chest sits at offset (-16, 0, 14) from the center; the result is null when no inventory
     * block entity is there.
     */
    private static class_1263 chest(class_3218 world, int number) {
        return world.method_8321(center(number).method_10069(-16, 0, 14)) instanceof class_1263 inv ? inv : null;
    }

    /**
     * Tries offset z -5 first and then -13, and returns the first inventory found.
     */
    private static class_1263 station(class_3218 world, int number) {
        class_2338 origin = center(number);
        for (int z : new int[]{-5, -13}) {
            if (world.method_8321(origin.method_10069(0, 0, z)) instanceof class_1263 inv) return inv;
        }
        return null;
    }

    /**
     * Sums the sizes of matching stacks, and a null inventory counts as 0. With inputsOnly only
     * the first three slots are scanned, which is how the station is counted.
     */
    private static int count(class_1263 inv, Input input, boolean inputsOnly) {
        if (inv == null) return 0;
        int count = 0;
        int size = inputsOnly ? Math.min(3, inv.method_5439()) : inv.method_5439();
        for (int i = 0; i < size; i++) {
            if (matches(input, inv.method_5438(i))) count += inv.method_5438(i).method_7947();
        }
        return count;
    }

    /**
     * The player's inventory is tried first and shrinks the stack by whatever it takes. The rest
     * goes to the task chest, either into empty slots or merged onto equal stacks. Returns false
     * when some of the stack remains, including when there is no chest.
     */
    private static boolean store(class_3222 player, int number, class_1799 stack) {
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) return true;
        class_1263 chest = chest(player.method_51469(), number);
        if (chest == null) return false;
        for (int slot = 0; slot < chest.method_5439() && !stack.method_7960(); slot++) {
            class_1799 old = chest.method_5438(slot);
            if (old.method_7960()) {
                chest.method_5447(slot, stack.method_7972());
                stack.method_7939(0);
            } else if (class_1799.method_31577(old, stack)) {
                // Example: a chest stack of 60 with a maximum of 64 and an incoming stack of 10
                // moves 4, leaving 6 for later slots.
                int moved = Math.min(stack.method_7947(), old.method_7914() - old.method_7947());
                old.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        chest.method_5431();
        return stack.method_7960();
    }

    /**
     * Refuses unless task mode is enabled, the player is in the world returned by method_30002,
     * number is 1 to 57 and the player stands inside the habitat grown by 3 blocks. It returns
     * true once provisioning ran, even if some items did not fit.
     */
    public static boolean provision(class_3222 player, int number) {
        if (!IslandTasks049.enabled(player.method_5682()) || player.method_37908() != player.method_5682().method_30002() ||
            number < 1 || number > 57 || !habitat(number).method_1014(3.0).method_1006(player.method_19538())) return false;
        // Ids from other mods are checked before anything is given, so a missing add-on stops the
        // request with a message.
        for (Input input : KITS.get(number - 1)) {
            if (!input.item().isEmpty() && !class_7923.field_41178.method_10250(new class_2960(input.item()))) {
                player.method_7353(class_2561.method_43470(
                    "本题需要植物世界子模组；缺少前置物品：" + input.item()), true);
                return false;
            }
        }
        ResearchProgress state = ResearchProgress.get(player.method_51469());
        var record = state.record(player.method_5667());
        long now = player.method_51469().method_8510();
        String cooldown = "Island049KitTime/" + number;
        // Ignore repeated requests within 40 ticks of the last one.
        if (record.method_10545(cooldown) && now - record.method_10537(cooldown) >= 0L && now - record.method_10537(cooldown) < 40L) return false;
        record.method_10544(cooldown, now);
        state.method_80();
        boolean room = true;
        for (Input input : KITS.get(number - 1)) {
            // Shortfall equals the required count minus matches in the inventory, the chest and
            // the station's first three slots. For example, a count of 4 with 1 carried and 2 in
            // the chest creates 1.
            int missing = input.count() - count(player.method_31548(), input, false)
                - count(chest(player.method_51469(), number), input, false)
                - count(station(player.method_51469(), number), input, true);
            if (missing <= 0) continue;
            class_1799 stack = create(player.method_51469(), center(number), input);
            stack.method_7939(missing);
            // Task 1 puts the shortfall only into the first empty chest slot, never into the
            // inventory. With no chest or no empty slot, room turns false.
            if (number == 1) {
                class_1263 chestInv = chest(player.method_51469(), number);
                if (chestInv != null) {
                    for (int i = 0; i < chestInv.method_5439(); i++) {
                        if (chestInv.method_5438(i).method_7960()) {
                            chestInv.method_5447(i, stack);
                            stack = class_1799.field_8037;
                            break;
                        }
                    }
                    chestInv.method_5431();
                }
                room &= stack.method_7960();
            } else room &= store(player, number, stack);
        }
        // A handbook is given only when neither the inventory nor the chest holds one.
        if (number != 1 && player.method_31548().method_18861(ModItems.RECIPE_HANDBOOK) +
            count(chest(player.method_51469(), number),
                new Input("genome_phenotype:recipe_handbook", "", "", 1), false) == 0) {
            room &= store(player, number, new class_1799(ModItems.RECIPE_HANDBOOK));
        }
        // Bread is topped up to three in total. For example, 1 carried and 0 in the chest gives 2.
        // The 3 in the Input does not affect count.
        int meals = player.method_31548().method_18861(class_1802.field_8229) +
            count(chest(player.method_51469(), number),
                new Input("minecraft:bread", "", "", 3), false);
        if (meals < 3) room &= store(player, number, new class_1799(class_1802.field_8229, 3 - meals));
        // Tickets are placed first so that ensureParticipants, which returns early until the
        // habitat chunks are ready, has a chance to proceed.
        prepareParticipants(player, number);
        ensureParticipants(player);
        replenishMine(player, number);
        replenishPlants(player, number);
        player.method_7353(class_2561.method_43470(room
            ? "本题前置已按缺额补齐；无需从头合成。背包放不下的材料在绿色箱。"
            : "背包与输入箱已满；请腾出空间再补领，已有物品没有被覆盖。"), true);
        player.field_7512.method_7623();
        return true;
    }

    /**
     * Only tasks 5, 10, 13, 20, 25, 26 and 29 get tickets. floorDiv keeps negative coordinates
     * right: x minus 31 equal to -20 maps to chunk -2, not -1.
     */
    private static void prepareParticipants(class_3222 player, int number) {
        if (!Set.of(5, 10, 13, 20, 25, 26, 29).contains(number)) return;
        class_2338 origin = center(number);
        class_3218 world = player.method_51469();
        // Put a ticket on every chunk the habitat touches so its animals stay loaded.
        for (int x = Math.floorDiv(origin.method_10263() - 31, 16); x <= Math.floorDiv(origin.method_10263() + 31, 16); x++) {
            for (int z = Math.floorDiv(origin.method_10260() - 31, 16); z <= Math.floorDiv(origin.method_10260() + 31, 16); z++) {
                world.method_14178().method_17297(PARTICIPANTS, new class_1923(x, z), 2, player.method_5667());
            }
        }
    }

    /**
     * Uses the player's active task from ResearchProgress rather than a passed number. method_8497
     * is called on every habitat chunk, and ready stays true only if method_37116 holds for each
     * of them. Donors are replenished before the hatched partner is checked.
     */
    public static void ensureParticipants(class_3222 player) {
        if (!IslandTasks049.enabled(player.method_5682()) || player.method_37908() != player.method_5682().method_30002()) return;
        int number = IslandTasks049.active(ResearchProgress.get(player.method_51469()), player.method_5667());
        if (!Set.of(5, 10, 13, 20, 25, 26, 29).contains(number) || !habitat(number).method_1014(3.0).method_1006(player.method_19538())) return;
        class_2338 origin = center(number);
        class_3218 world = player.method_51469();
        boolean ready = true;
        for (int x = Math.floorDiv(origin.method_10263() - 31, 16); x <= Math.floorDiv(origin.method_10263() + 31, 16); x++) {
            for (int z = Math.floorDiv(origin.method_10260() - 31, 16); z <= Math.floorDiv(origin.method_10260() + 31, 16); z++) {
                world.method_8497(x, z);
                ready &= world.method_37116(class_1923.method_8331(x, z));
            }
        }
        if (!ready) return;
        replenishDonor(player, number);
        prerequisite(player, number);
    }

    /**
     * Refills a 3 by 3 patch one block below center height, at x offsets 8 to 10 and z offsets -12
     * to -10. Only positions that are empty and free of living entities are filled, and an
     * unregistered block id skips the task.
     */
    private static void replenishMine(class_3222 player, int number) {
        String ore = switch (number) {
            case 6 -> "genome_phenotype:dodo_fossil_block";
            case 14 -> "genome_phenotype:mammoth_fossil_block";
            case 21 -> "genome_phenotype:saber_cat_fossil_block";
            case 41 -> "paleo_flora:amber_fossil_ore";
            default -> "";
        };
        if (ore.isEmpty()) return;
        class_2960 key = new class_2960(ore);
        if (!class_7923.field_41175.method_10250(key)) return;
        class_3218 world = player.method_51469();
        class_2338 origin = center(number);
        for (int x = 8; x <= 10; x++) for (int z = -12; z <= -10; z++) {
            class_2338 at = origin.method_10069(x, -1, z);
            if (world.method_8320(at).method_26215() && world.method_8333(null,
                new class_238(at), entity -> entity instanceof class_1309).isEmpty()) {
                world.method_8501(at, class_7923.field_41175.method_10223(key).method_9564());
            }
        }
    }

    /**
     * Tasks 5, 13, 20 and 26 each have a donor species. One new donor is spawned only when every
     * donor of that species in the habitat already carries the sampled tag and fewer than 8 exist.
     * For example, three sampled chickens lead to a fourth.
     */
    private static void replenishDonor(class_3222 player, int number) {
        String species = switch (number) {
            case 5 -> "minecraft:chicken";
            case 13 -> "genome_phenotype:elephant";
            case 20 -> "minecraft:cat";
            case 26 -> "genome_phenotype:flying_white";
            default -> "";
        };
        if (species.isEmpty()) return;
        class_3218 world = player.method_51469();
        var animals = world.method_8390(class_1308.class, habitat(number),
            entity -> class_7923.field_41177.method_10221(entity.method_5864()).toString().equals(species));
        // Only spawn a new donor once every existing one has been sampled.
        if (animals.stream().anyMatch(entity -> !entity.method_5752().contains("genome_phenotype.sampled_genome")) || animals.size() >= 8) return;
        var entity = class_7923.field_41177.method_10223(new class_2960(species)).method_5883(world);
        if (!(entity instanceof class_1308 donor)) return;
        class_2338 origin = center(number);
        // Placed at y 65, in the middle of the block 18 blocks toward negative z from the center,
        // then tagged with the task number and given a name.
        donor.method_5808(origin.method_10263() + 0.5, 65, origin.method_10260() - 18 + 0.5, 0, 0);
        donor.method_5971();
        donor.method_5780("g049_islands.donor." + number);
        donor.method_5665(class_2561.method_43470("本题现代采样亲本"));
        if (donor instanceof class_1429 adult) adult.method_5614(0);
        world.method_8649(donor);
    }

    /**
     * Two spots at x offsets 9 and 13 and z offset -10; task 40 uses a spot one block lower and
     * may replace water. A spot already holding the plant is rewritten in place, and any other
     * non-empty spot is skipped.
     */
    private static void replenishPlants(class_3222 player, int number) {
        String id = switch (number) {
            case 36 -> "minecraft:fern";
            case 37 -> "minecraft:pitcher_plant";
            case 38 -> "minecraft:red_mushroom";
            case 39 -> "minecraft:spruce_leaves";
            case 40 -> "minecraft:kelp";
            case 44 -> "paleo_flora:primordial_fern";
            case 46 -> "paleo_flora:titan_pitcher";
            case 50 -> "paleo_flora:cryo_bush";
            default -> "";
        };
        if (id.isEmpty() || !class_7923.field_41175.method_10250(new class_2960(id))) return;
        var block = class_7923.field_41175.method_10223(new class_2960(id));
        class_3218 world = player.method_51469();
        for (int x : new int[]{9, 13}) {
            class_2338 at = center(number).method_10069(x, number == 40 ? -2 : 0, -10);
            class_2680 old = world.method_8320(at);
            class_2680 state = old.method_27852(block) ? old : block.method_9564();
            if (!old.method_27852(block) && !old.method_26215() && !(number == 40 && old.method_26227().method_39360(class_3612.field_15910))) continue;
            // Tall plants need a free block above for their upper half.
            if (number == 37 || number == 44) {
                state = state.method_11657(class_2741.field_12533, class_2756.field_12607);
                class_2680 upper = world.method_8320(at.method_10084());
                if (!upper.method_26215() && !upper.method_27852(block)) continue;
            }
            // Each of these names that the block has as a boolean property is forced to true.
            for (String property : List.of("harvestable", "filled", "persistent")) {
                if (block.method_9595().method_11663(property) instanceof class_2746 flag) {
                    state = state.method_11657(flag, true);
                }
            }
            // A new plant is placed only where method_26184 allows it and no living entity stands.
            // A double plant also writes its upper half above.
            if (old.method_27852(block) || (state.method_26184(world, at) && world.method_8333(null, new class_238(at),
                entity -> entity instanceof class_1309).isEmpty())) {
                world.method_8501(at, state);
                if (number == 37 || number == 44) world.method_8501(at.method_10084(), state.method_11657(
                    class_2741.field_12533, class_2756.field_12609));
            }
        }
    }

    /**
     * Tasks 10, 25 and 29 need a hatched partner. Nothing happens while a living partner with this
     * task's tag is in the habitat; a flying_white partner must also be owned by this player.
     * Otherwise a temporary hatchery at center z -5 is loaded with a template or blueprint made by
     * create plus two other items, and it is ticked up to 1200 times.
     */
    private static void prerequisite(class_3222 player, int number) {
        String species = switch (number) {
            case 10 -> "dodo";
            case 25 -> "saber_cat";
            case 29 -> "flying_white";
            default -> "";
        };
        if (species.isEmpty()) return;
        class_3218 world = player.method_51469();
        String tag = "g049_islands.prerequisite." + number;
        var found = world.method_8390(class_1308.class, habitat(number),
            entity -> entity.method_5805() && entity.method_5752().contains(tag)
                && (!species.equals("flying_white") ||
                    entity instanceof FlyingWhiteEntity white1 && player.method_5667().equals(white1.getOwnerUuid())));
        if (!found.isEmpty()) return;
        class_2338 at = center(number).method_10069(0, 0, -5);
        HatcheryBlockEntity hatchery = new HatcheryBlockEntity(at, ModBlocks.HATCHERY.method_9564());
        hatchery.method_31662(world);
        hatchery.setLastOperator(player.method_5667());
        hatchery.method_5447(0, create(world, at, new Input("", species.equals("flying_white") ? "blueprint" : "template", species, 1)));
        hatchery.method_5447(1, new class_1799(class_1802.field_8803));
        hatchery.method_5447(2, new class_1799(species.equals("flying_white")
            ? class_1802.field_8153 : ModItems.COMPOUND_FEED));
        // UUIDs are taken before hatching so that afterwards only newly appeared mobs whose
        // registry path equals the species are treated as hatched.
        var before = new HashSet<UUID>();
        for (var animal : world.method_8390(class_1308.class, habitat(number), entity -> true)) {
            before.add(animal.method_5667());
        }
        // Tick the hatchery until it has consumed its template, then pick up what it released.
        for (int ticks = 0; ticks < 1_200 && !hatchery.method_5438(0).method_7960(); ticks++) {
            HatcheryBlockEntity.tick(world, at, hatchery.method_11010(), hatchery);
        }
        var added = world.method_8390(class_1308.class, habitat(number), entity ->
            !before.contains(entity.method_5667()) &&
                class_7923.field_41177.method_10221(entity.method_5864()).method_12832().equals(species));
        for (var animal : added) {
            animal.method_5780(tag);
            animal.method_5665(class_2561.method_43470("本题前置伙伴 · 已真实孵化"));
            if (animal instanceof class_1429 adult) adult.method_5614(0);
            // The task 25 partner is moved to 9.5 blocks in x and -8.5 in z from the center, at y
            // 65.
            if (number == 25) animal.method_5808(center(number).method_10263() + 9.5, 65, center(number).method_10260() - 8.5, 0, 0);
            if (number == 29 && animal instanceof FlyingWhiteEntity white) {
                class_2338 origin = center(number);
                class_243 target = new class_243(origin.method_10263() - 3.5, 65, origin.method_10260() + 2.5);
                class_238 box = white.method_5829().method_997(target.method_1020(white.method_19538()));
                // The flying_white partner is moved only when its box at the target has no block
                // collisions and no other living entity; otherwise it stays where it hatched.
                if (world.method_8587(white, box) && world.method_8333(white, box,
                    entity -> entity instanceof class_1309 && entity.method_5805()).isEmpty()) {
                    white.method_5808(target.field_1352, target.field_1351, target.field_1350, 0, 0);
                    white.method_24830(true);
                    white.setWaiting(true);
                }
            }
        }
        // If nothing new appeared, the player is told to clear the space next to the hatchery and
        // request again.
        if (added.isEmpty()) player.method_7353(class_2561.method_43470(
            "前置伙伴出口被堵住；请清空孵化器北侧，再点补前置。"), true);
    }

    private IslandKits049() {}
}
