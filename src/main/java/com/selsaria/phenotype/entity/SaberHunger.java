/*
 * Tracks a saber cat's food level and hunger, decides which living entities it may attack and
 * which dropped food items it walks to, and saves that state in NBT. The owning
 * ModularAnimalEntity is expected to call tick every server tick, attacked when it is hurt, offer
 * on player interaction, and read/write with its save data. The inner Target and SeekFood goals
 * share the same fields: the meal chosen by tick is the item SeekFood follows, and while it is set
 * Target does not hunt. Hunger uses a band: it turns on at food 25 or below and turns off only at
 * 45 or above.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.phenotype.util.ModTexts049;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1756;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public final class SaberHunger {
    /**
     * Search radius in blocks for dropped food; the matching squared-distance cutoff used in tick
     * is 576.0, which is 24 squared.
     */
    private static final double FOOD_RANGE = 24.0;
    /**
     * Food level on a 0–100 scale; 70 is the starting value and also the fallback when the save
     * has no SaberHunger entry.
     */
    private int food = 70;

    /**
     * Counts active server ticks toward the next food loss; it resets at 600, so one point of food
     * is lost per 600 active ticks.
     */
    private int clock;
    /**
     * Hunting flag with a band: set at food 25 or below, cleared only at 45 or above, unchanged in
     * between.
     */
    private boolean hungry;
    /**
     * UUID of the last entity that hurt the cat while it was a valid victim; paired with
     * retaliationUntil, a game-time tick after which it is ignored.
     */
    private UUID aggressor;
    /**
     * Entity the Target goal failed to path to, skipped by the hunt scan until blockedUntil;
     * neither field is saved, so read resets them.
     */
    private UUID blocked;
    private long retaliationUntil;
    private long blockedUntil;
    /**
     * Item entity currently chosen as food: tick picks it, and SeekFood walks to it and eats it.
     * While it is set, hunting is suppressed.
     */
    private class_1542 meal;

    public int food() { return this.food; }
    public boolean hungry() { return this.hungry; }
    /**
     * Food seeking starts at 75 or below, so a newly created cat at 70 already looks for food.
     */
    public boolean needsFood() { return this.food <= 75; }

    /**
     * Restores saved state and clamps each number into range; a missing clock or hunger flag reads
     * as 0 or false. The hungry flag is recomputed rather than trusted: food 20 is always hungry,
     * food 40 keeps a saved true flag, and food 50 is never hungry. The meal and blocked links
     * exist only at runtime and are cleared.
     */
    public void read(class_2487 nbt) {
        // 99 matches any numeric NBT type
        this.food = nbt.method_10573("SaberHunger", 99)
            ? class_3532.method_15340(nbt.method_10550("SaberHunger"), 0, 100) : 70;
        this.clock = class_3532.method_15340(nbt.method_10550("SaberHungerClock"), 0, 599);
        this.hungry = food <= 25 || (food < 45 && nbt.method_10577("SaberHungry"));
        this.aggressor = nbt.method_25928("SaberAggressor") ? nbt.method_25926("SaberAggressor") : null;
        // Math.max stops a negative saved deadline from being used; a missing value reads as 0,
        // which tick treats as already expired.
        this.retaliationUntil = Math.max(0L, nbt.method_10537("SaberRetaliationUntil"));
        this.meal = null;
        this.blocked = null;
        this.blockedUntil = 0L;
    }

    /**
     * The retaliation deadline is saved only together with an aggressor; when neither is saved,
     * read sees 0 for the deadline.
     */
    public void write(class_2487 nbt) {
        nbt.method_10569("SaberHunger", food);
        nbt.method_10569("SaberHungerClock", clock);
        nbt.method_10556("SaberHungry", this.hungry);
        if (aggressor != null) {
            nbt.method_25927("SaberAggressor", aggressor);
            nbt.method_10544("SaberRetaliationUntil", retaliationUntil);
        }
    }

    /**
     * Accepts the mod's compound feed, or any food item whose food component passes method_19232,
     * except for one excluded vanilla item. It is used both for hand feeding and for picking
     * dropped items.
     */
    public static boolean edible(class_1799 stack) {
        return stack.method_31574(ModItems.COMPOUND_FEED)
            || (stack.method_19267() && stack.method_7909().method_19264().method_19232()
                && !stack.method_31574(class_1802.field_8511));
    }
    /**
     * Carnivore ration and compound feed have fixed values. Other food gives four times its
     * method_19230 value, clamped to 24–40: 8 becomes 32, 3 becomes 12 then 24, and 12 becomes 48
     * then 40.
     */
    public static int nutrition(class_1799 stack) {
        if (stack.method_31574(ModItems.CARNIVORE_RATION)) return 45;
        if (stack.method_31574(ModItems.COMPOUND_FEED)) return 25;
        return class_3532.method_15340(stack.method_7909().method_19264().method_19230() * 4, 24, 40);
    }
    /**
     * Item handed back after eating: class_1756 items yield field_8428, and every other item
     * yields its own method_7858 result, which may be null.
     */
    public static class_1792 remainder(class_1799 stack) {
        return stack.method_7909() instanceof class_1756 ? class_1802.field_8428 : stack.method_7909().method_7858();
    }

    /**
     * Negative values are ignored, so this only ever adds food. The hunger flag follows the same
     * 25/45 band as decay: food 20 plus 24 gives 44, which leaves hungry set.
     */
    public void nourish(int value) {
        this.food = class_3532.method_15340(this.food + Math.max(0, value), 0, 100);
        if (this.food >= 45) this.hungry = false;
        else if (this.food <= 25) this.hungry = true;
    }

    public void tick(ModularAnimalEntity animal) {
        // Runs only on the logical server; the client copy of the animal never changes hunger
        // state.
        if (animal.method_37908().field_9236) return;

        // Decay advances only while the cat is active, so an inactive or sedated cat keeps its
        // food level. From 70 it takes 45 × 600 = 27000 active ticks to reach 25 and turn hungry.
        if (active(animal) && ++clock >= 600) {
            clock = 0;
            food = Math.max(0, food - 1);
            if (food <= 25) hungry = true;
        }
        // Expired retaliation is cleared here, so write stops saving the aggressor once the
        // 200-tick window is over.
        if (animal.method_37908().method_8510() >= retaliationUntil) {
            aggressor = null;
            retaliationUntil = 0L;
        }

        // An inactive cat drops its meal, target and path every tick, which also keeps both goals
        // from acting.
        if (!active(animal)) {
            meal = null;
            animal.method_5980(null);
            animal.method_5942().method_6340();
            return;
        }
        // A chosen meal is abandoned if it is gone or no longer edible, is more than 24 blocks
        // away or out of sight, if the cat no longer needs food, or if the cat is fighting back.
        if (meal != null
            && (!meal.method_5805() || !edible(meal.method_6983()) || animal.method_5858(meal) > 576.0
                || !animal.method_6057(meal) || !needsFood() || retaliating(animal))) {
            meal = null;
        }
        // Rescans for food once every 20 ticks of the animal's age. Candidates inside the box and
        // the 24-block sphere are sorted by distance, and only the eight nearest are path-checked,
        // which bounds the pathfinding cost of each scan.
        if (animal.field_6012 % 20 == 0 && needsFood() && !retaliating(animal) && meal == null) {
            meal = animal.method_37908().method_8390(class_1542.class,
                animal.method_5829().method_1014(FOOD_RANGE),
                item -> item.method_5805() && edible(item.method_6983())
                    && animal.method_5858(item) <= 576.0 && animal.method_6057(item)).stream()
                .sorted(Comparator.comparingDouble(animal::method_5858)).limit(8)
                .filter(item -> reachable(animal, item)).findFirst().orElse(null);
            // Finding food drops any hunt target, so the cat eats instead of attacking.
            if (meal != null) animal.method_5980(null);
        }
        // Re-checks a target set by any goal and drops it, along with the path, once permitted
        // rejects it, for example a player who switched to creative.
        class_1309 target = animal.method_5968();
        if (target != null && !permitted(animal, target)) {
            animal.method_5980(null);
            animal.method_5942().method_6340();
        }
    }

    /**
     * Only attackers that pass victim start retaliation, so creative players and teammates never
     * become aggressors. The window runs 200 ticks from now, and any meal is abandoned.
     */
    public void attacked(ModularAnimalEntity animal, class_1309 attacker) {
        if (!victim(animal, attacker)) return;
        this.aggressor = attacker.method_5667();
        this.retaliationUntil = animal.method_37908().method_8510() + 200L;
        this.meal = null;
    }

    /**
     * Resolves the stored aggressor UUID to a living entity within a 12-block box that is still a
     * valid victim; returns null if it is gone, out of range, or the window has expired.
     */
    private class_1309 attacker(ModularAnimalEntity animal) {
        if (aggressor == null || animal.method_37908().method_8510() >= retaliationUntil) return null;
        List<class_1309> matches = animal.method_37908().method_8390(class_1309.class,
            animal.method_5829().method_1014(12.0),
            candidate -> candidate.method_5667().equals(aggressor) && victim(animal, candidate));
        return matches.isEmpty() ? null : matches.get(0);
    }

    /**
     * Runs a world entity query on every call, so it costs more than it looks.
     */
    public boolean retaliating(ModularAnimalEntity animal) { return attacker(animal) != null; }

    /**
     * Player-facing status text; the check order matters: sedation first, then inactivity,
     * retaliation and hunger. offer shows it in the action bar after feeding.
     */
    public String mood(ModularAnimalEntity animal) {
        if (Sedation.controls(animal)) return "休息";
        if (!active(animal)) return "静态展示";
        if (retaliating(animal)) return "受到攻击，正在反击";
        if (hungry) return "饥饿捕猎，保持距离";
        return "饱食警惕，不主动攻击";
    }

    /**
     * Uses the same decision order as mood but returns English text; the two methods must be kept
     * in step.
     */
    public String moodKey(ModularAnimalEntity animal) {
        if (Sedation.controls(animal)) return "resting";
        if (!active(animal)) return "static display";
        if (retaliating(animal)) return "retaliating";
        if (hungry) return "hungry, hunting; keep your distance";
        return "well-fed and alert; not hunting";
    }

    /**
     * True only for a living, adult saber cat that passes the listed status checks and is not
     * under sedation; every hunger, hunting and feeding path is gated on this.
     */
    public static boolean active(ModularAnimalEntity animal) {
        return animal.getSpecies().equals("saber_cat")
            && animal.method_5805() && !animal.method_6109() && !animal.method_5987() && !animal.method_5934()
            && !animal.method_5765() && !animal.method_5782() && !Sedation.controls(animal);
    }

    /**
     * Entities the cat may ever attack must not be itself, must be alive, must pass the
     * method_5732 and method_5655 checks, must not be a teammate or a class_1531, must not be a
     * creative or spectator player, and must not carry either gallery tag.
     */
    private static boolean victim(ModularAnimalEntity animal, class_1309 candidate) {
        return candidate != animal && candidate.method_5805() && candidate.method_5732()
            && !candidate.method_5655() && !animal.method_5722(candidate)
            && !(candidate instanceof class_1531)
            && (!(candidate instanceof class_1657 player) || (!player.method_7337() && !player.method_7325()))
            && !candidate.method_5752().contains("genome_demo.gallery")
            && !candidate.method_5752().contains("genome_demo032.gallery");
    }

    /**
     * Because && binds tighter than ||, a candidate qualifies in one of two ways: as the current
     * aggressor inside its retaliation window, or, when the cat is hungry with no meal chosen, as
     * any victim without the WILD_SCENT effect.
     */
    public boolean permitted(ModularAnimalEntity animal, class_1309 candidate) {
        return active(animal) && victim(animal, candidate)
            && (candidate.method_5667().equals(aggressor)
                && animal.method_37908().method_8510() < retaliationUntil
                || hungry && meal == null && !candidate.method_6059(Brewing041.WILD_SCENT));
    }

    /**
     * Anything within 2 blocks counts as reachable without pathfinding; otherwise a path to the
     * entity must exist and must report that it reaches its target.
     */
    private static boolean reachable(ModularAnimalEntity animal, class_1297 entity) {
        if (animal.method_5858(entity) < 4.0) return true;
        class_11 path = animal.method_5942().method_6349(entity, 0);
        return path != null && path.method_21655();
    }

    /**
     * Entry point for hand feeding. It returns field_5811 for non-food items, and also when a cat
     * that is well fed, not hungry and has no target is offered ordinary food without sneaking, so
     * the normal interaction runs instead. The mod's two feeds, or sneaking, always feed.
     */
    public class_1269 offer(ModularAnimalEntity animal, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (!edible(held)) return class_1269.field_5811;
        if (!player.method_5715()
            && food >= 65 && !hungry && animal.method_5968() == null
            && !held.method_31574(ModItems.CARNIVORE_RATION) && !held.method_31574(ModItems.COMPOUND_FEED)) {
            return class_1269.field_5811;
        }
        // The client reports success without changing state; the server decides below.
        if (animal.method_37908().field_9236) return class_1269.field_5812;
        // These refusals still return field_5812, which consumes the click: an inactive cat, a
        // full cat with at least 3 care charges, or a player still on the 20-tick feeding
        // cooldown.
        if (!active(animal) || (food == 100 && animal.care().charges() >= 3)
            || player.method_7357().method_7904(ModItems.CARNIVORE_RATION)) return class_1269.field_5812;

        // Value, type and remainder are read before shrinking, because the stack may be empty
        // afterwards.
        int value = nutrition(held);
        boolean compound = held.method_31574(ModItems.COMPOUND_FEED);
        class_1792 leftover = remainder(held);
        // Creative players keep their item and get no remainder. For everyone else, the remainder
        // replaces an emptied hand stack or goes into the inventory.
        if (!player.method_7337()) {
            held.method_7934(1);
            if (leftover != null) {
                if (held.method_7960()) player.method_6122(hand, new class_1799(leftover));
                else player.method_31548().method_7398(new class_1799(leftover));
            }
        }

        nourish(value);
        animal.care().feed();
        // Compound feed counts as two care feedings and heals 4 instead of 2.
        if (compound) animal.care().feed();
        animal.method_6025(compound ? 4.0f : 2.0f);
        // The cooldown is placed on the carnivore ration item but is checked above for every food,
        // so it limits all hand feeding to once per 20 ticks.
        player.method_7357().method_7906(ModItems.CARNIVORE_RATION, 20);
        // Once a feeding leaves the cat not hungry, and it is not retaliating, it drops its
        // current hunt.
        if (!hungry && !retaliating(animal)) {
            animal.method_5980(null);
            animal.method_5942().method_6340();
        }
        ResearchProgress.event(player, "care");
        animal.method_5783(CreatureSounds.get("saber_cat", "call"), 0.4f, animal.method_6017());
        player.method_7353(ModTexts049.text("已投喂 · %s", ModTexts049.text(mood(animal))), true);
        return class_1269.field_5812;
    }

    /** Targets its recent aggressor or, while hungry, reachable prey. */
    public final class Target extends class_1352 {
        /**
         * As an inner class, the goal reads and writes the enclosing SaberHunger's hungry, meal
         * and blocked fields directly, so it must be built from the same SaberHunger instance that
         * tick updates.
         */
        private final ModularAnimalEntity animal;
        /**
         * Entity picked by the last successful scan; it becomes the mob's target on start and is
         * cleared on stop.
         */
        private class_1309 chosen;
        /**
         * Countdown so the costly scan runs once per 20 calls of canStart; stop resets it to 0, so
         * the next call scans at once.
         */
        private int scan;
        /**
         * Path failures seen during this chase; two end it.
         */
        private int failures;

        public Target(ModularAnimalEntity animal) {
            this.animal = animal;
            // Claims only the field_18408 control flag, so it can run alongside SeekFood, which
            // claims the other two.
            method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override public boolean method_6264() {
            // Retaliation comes before hunger: a visible, reachable aggressor is chosen even when
            // the cat is fed or has a meal.
            if (--scan > 0 || !active(animal)) return false;
            scan = 20;

            chosen = attacker(animal);
            if (chosen != null && animal.method_6057(chosen) && reachable(animal, chosen)) return true;
            // Hunting needs hunger and no chosen meal, matching the second branch of permitted.
            if (!hungry || meal != null) return false;
            // Picks the nearest permitted, visible victim within 10 blocks, skipping the blocked
            // entity until its 100-tick block expires; unlike the food scan, every candidate may
            // be path-checked.
            chosen = animal.method_37908().method_8390(class_1309.class,
                animal.method_5829().method_1014(10.0), candidate -> permitted(animal, candidate)
                    && animal.method_6057(candidate)
                    && animal.method_5858(candidate) <= 100.0
                    && (!candidate.method_5667().equals(blocked)
                        || animal.method_37908().method_8510() >= blockedUntil))
                .stream().sorted(Comparator.comparingDouble(animal::method_5858))
                .filter(candidate -> reachable(animal, candidate)).findFirst().orElse(null);
            return chosen != null;
        }

        @Override public void method_6269() {
            animal.method_5980(chosen);
            failures = 0;
        }

        /**
         * Ends the chase if a different aggressor appears, if the target was changed elsewhere, or
         * if the victim is no longer permitted, is 12 or more blocks away or out of sight. It also
         * ends after two path failures.
         */
        @Override public boolean method_6266() {
            class_1309 revenge = attacker(animal);
            return chosen != null && (revenge == null || revenge == chosen)
                && animal.method_5968() == chosen && permitted(animal, chosen)
                && animal.method_5858(chosen) < 144.0 && animal.method_6057(chosen)
                && failures < 2;
        }

        @Override public void method_6268() {
            // Once a second, a target more than 2 blocks away with no full path counts as a
            // failure, and that entity is skipped by rescans for 100 ticks.
            if (animal.field_6012 % 20 != 0 || animal.method_5858(chosen) <= 4.0 || reachable(animal, chosen)) return;
            failures++;
            blocked = chosen.method_5667();
            blockedUntil = animal.method_37908().method_8510() + 100L;
        }

        @Override public void method_6270() {
            // Clears the mob's target only if it is still this goal's choice, so a target set by
            // something else survives.
            if (animal.method_5968() == chosen) animal.method_5980(null);
            animal.method_5942().method_6340();
            chosen = null;
            scan = 0;
        }
    }

    /** Walks to the chosen food item and eats it. */
    public final class SeekFood extends class_1352 {
        /**
         * This goal never picks food itself; it follows the meal that tick chose through the
         * shared field.
         */
        private final ModularAnimalEntity animal;
        /**
         * Ticks spent on the current meal; the goal gives up at 160.
         */
        private int ticks;

        public SeekFood(ModularAnimalEntity animal) {
            this.animal = animal;
            // Takes movement and look control, and start clears the target, so the cat does not
            // chase while going for food.
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override public boolean method_6264() {
            return meal != null && active(animal) && !retaliating(animal);
        }

        @Override public boolean method_6266() {
            // needsFood is checked here but not at start, because tick already picks a meal only
            // when food is needed.
            return method_6264() && needsFood() && meal.method_5805()
                && edible(meal.method_6983()) && animal.method_6057(meal) && ticks < 160;
        }

        @Override public void method_6269() {
            ticks = 0;
            animal.method_5980(null);
        }

        @Override public void method_6268() {
            if (meal == null || !meal.method_5805() || !edible(meal.method_6983())
                || !active(animal) || retaliating(animal)) {
                // Calling stop directly clears meal, so the next continue check fails and the goal
                // ends.
                method_6270();
                return;
            }

            // Repaths every 10 ticks at speed 1.1 because the item can move.
            if (ticks++ % 10 == 0) animal.method_5942().method_6335(meal, 1.1);
            animal.method_5988().method_6226(meal, 20.0f, 20.0f);
            // Eats within 1.5 blocks (2.25 is 1.5 squared), and only with line of sight.
            if (animal.method_5858(meal) < 2.25 && animal.method_6057(meal)) {
                class_1799 stack = meal.method_6983();
                nourish(nutrition(stack));
                // The leftover is looked up before shrinking, because an emptied stack no longer
                // reports the eaten item.
                class_1792 leftover = remainder(stack);
                // A dropped item tagged genome.pole_food credits the player stored as Thrower in
                // the item entity's saved data with the safe_feed research, if that player is
                // online, in the same world and within 32 blocks (1024 is 32 squared).
                if (meal.method_5752().contains("genome.pole_food")
                    && animal.method_37908() instanceof class_3218 world) {
                    class_2487 data = new class_2487();
                    meal.method_5647(data);
                    if (data.method_25928("Thrower")) {
                        class_3222 user = world.method_8503().method_3760()
                            .method_14602(data.method_25926("Thrower"));
                        if (user != null && user.method_37908() == world
                            && user.method_5858(animal) < 1024.0) {
                            ResearchProgress.finish(user, "safe_feed");
                        }
                    }
                }
                // Eats one item from the stack; the item entity is removed only once the stack is
                // empty, so a stack of several items can feed the cat several times.
                stack.method_7934(1);
                if (leftover != null) animal.method_5775(new class_1799(leftover));
                if (stack.method_7960()) meal.method_31472();
                animal.method_6025(2.0f);
                // Clearing meal lets the next scan in tick pick new food if the cat still needs
                // it.
                meal = null;
                animal.method_5980(null);
                animal.method_5942().method_6340();
            }
        }

        /**
         * Also runs when the goal is interrupted or times out, so an abandoned meal is forgotten
         * and the next scan can pick it again.
         */
        @Override public void method_6270() {
            meal = null;
            animal.method_5942().method_6340();
        }
    }
}
