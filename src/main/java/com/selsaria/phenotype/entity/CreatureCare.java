/*
 * Tracks a creature's stored food charges and the world time when its next harvest is allowed,
 * saves both to NBT, and runs the sneaking interaction that either feeds the creature or harvests
 * from it with shears or a brush. Feeding adds charges through feed(). A harvest spends one charge
 * through harvest(), which checks ready() and then moves readyAt forward by the tool plan's delay.
 * ready() also adjusts data that was read without the CareTiming042 flag, once, so the flag has to
 * be cleared before readyAt is trusted.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;

/** Feeding rhythms, care tools and harvests shared by every designed creature. */
public final class CreatureCare {
    private int foodCharges;
    private long readyAt;
    /**
     * True when the data was read without the CareTiming042 flag. The first ready() call clears
     * it, and write() stores its inverse, so the flag is saved only after the cap has run.
     */
    private boolean legacyTiming;

    public int charges() {
        return foodCharges;
    }

    public long readyAt() {
        return readyAt;
    }

    public void read(class_2487 nbt) {
        // Charges are clamped to 0..3 and a negative time is raised to 0, which keeps loaded
        // values within the cap that feed() enforces.
        foodCharges = class_3532.method_15340(nbt.method_10550("CareFood"), 0, 3);
        readyAt = Math.max(0L, nbt.method_10537("CareReadyAt"));
        // A missing flag reads as false, which marks the loaded timing as legacy.
        legacyTiming = !nbt.method_10577("CareTiming042");
    }

    public void write(class_2487 nbt) {
        nbt.method_10569("CareFood", foodCharges);
        nbt.method_10544("CareReadyAt", readyAt);
        nbt.method_10556("CareTiming042", !legacyTiming);
    }

    public boolean ready(long time) {
        if (legacyTiming) {
            // Legacy data may hold a readyAt far in the future, so it is capped once to 1200 ticks
            // from now. For example, readyAt 90000 at time 10000 becomes 11200.
            readyAt = Math.min(readyAt, time + 1200L);
            legacyTiming = false;
        }
        // Readiness needs both a stored charge and an elapsed cooldown.
        return foodCharges > 0 && time >= readyAt;
    }

    public void feed() {
        foodCharges = Math.min(3, foodCharges + 1);
    }

    public boolean harvest(long time, int delay) {
        if (!ready(time)) {
            return false;
        }
        foodCharges--;
        // A delay below 40 ticks is raised to 40. For example, delay 10 at time 500 gives readyAt
        // 540.
        readyAt = time + Math.max(40, delay);
        return true;
    }

    /** Shared feed, shear, brush and research route for every designed creature species. */
    public class_1269 interact(class_1429 animal, DesignedCreature creature, class_1657 player, class_1268 hand) {
        // Entities tagged as echo summons always fail, and non-sneaking players pass so that other
        // interaction handling can run.
        if (animal.method_5752().contains("paleo_flora.echo_summon")) return class_1269.field_5814;
        if (!player.method_5715()) return class_1269.field_5811;
        class_1799 tool = player.method_5998(hand);
        boolean compound = tool.method_31574(ModItems.COMPOUND_FEED);
        // Compound feed counts as food even when the animal's own food test rejects it.
        boolean feed = animal.method_6481(tool) || compound;
        if (!feed) {
            String species = creature.voiceSpecies();
            boolean shear = tool.method_31574(class_1802.field_8868), brush = tool.method_31574(class_1802.field_42716);
            if (!shear && !brush) return class_1269.field_5811;
            // The client returns success without changing state, and the server applies the
            // harvest.
            if (animal.method_37908().field_9236) return class_1269.field_5812;
            if (animal.method_6109() || animal.method_5987() || hostileVariant(animal) || Sedation.controls(animal)) {
                return message(player, "care_not_ready");
            }
            CareHarvest042.Plan plan = CareHarvest042.plan(animal, tool, false);
            if (plan == null) return message(player, "care_wrong_tool");
            // Checked before harvest() so that an empty creature gets its own message instead of
            // the cooldown message.
            if (foodCharges == 0) return message(player, "care_need_food");
            long now = animal.method_37908().method_8510();
            if (!harvest(now, plan.delay())) {
                // Rounds the remaining ticks up to whole seconds, with a minimum of 1. For
                // example, 41 ticks left gives (41+19)/20 = 3.
                long seconds = Math.max(1L, (readyAt - now + 19L) / 20L);
                player.method_7353(class_2561.method_43469("message.genome_phenotype.care_cooldown", seconds), true);
                return class_1269.field_5812;
            }
            // The tool is damaged only after a successful harvest, and creative players skip the
            // damage.
            if (!player.method_7337()) tool.method_7956(1, player, entity -> entity.method_20236(hand));
            List<class_1799> outputs = plan.outputs(animal);
            outputs.forEach(player.method_31548()::method_7398);
            ResearchProgress.event(player, "care");
            animal.method_5783(CreatureSounds.get(species, "call"), 0.4F, animal.method_6017());
            class_2561 obtained = plan.primary().method_7964();
            player.method_7353(class_2561.method_43469("message.genome_phenotype.care_harvest", obtained), true);
            return class_1269.field_5812;
        }
        if (animal.method_37908().field_9236) return class_1269.field_5812;
        boolean dodoStorage = animal instanceof ModularAnimalEntity m && m.getSpecies().equals("dodo")
                && m.eggs().food() < 3;
        boolean predatorHunger = animal instanceof ModularAnimalEntity m
                && m.getSpecies().equals("saber_cat") && m.hunger().needsFood();
        // && binds tighter than ||, so feeding is refused for babies, AI-disabled or hostile or
        // sedated animals, or when charges are full and the animal is at full health and neither a
        // dodo with egg food below 3 nor a hungry saber cat.
        if (animal.method_6109() || animal.method_5987() || foodCharges >= 3
                && !dodoStorage && !predatorHunger && animal.method_6032() >= animal.method_6063()
                || hostileVariant(animal) || Sedation.controls(animal)) {
            return message(player, "care_not_ready");
        }
        // Nutrition and remainder are read before the stack is shrunk, because the shrink can
        // empty it.
        int nutrition = SaberHunger.edible(tool) ? SaberHunger.nutrition(tool) : 0;
        class_1792 left = SaberHunger.remainder(tool);
        if (!player.method_7337()) {
            tool.method_7934(1);
            // The remainder item replaces an emptied hand stack. Otherwise it goes into the
            // inventory.
            if (left != null) {
                if (tool.method_7960()) {
                    player.method_6122(hand, new class_1799(left));
                } else {
                    player.method_31548().method_7398(new class_1799(left));
                }
            }
        }
        feed();
        // Compound feed adds two charges, still capped at 3. For example, 2 charges become 3.
        if (compound) {
            feed();
        }
        if (animal instanceof ModularAnimalEntity m
                && m.getSpecies().equals("saber_cat")) {
            m.hunger().nourish(nutrition);
        }
        // Compound feed heals 4 health and other food heals 2.
        animal.method_6025(compound ? 4.0F : 2.0F);
        animal.method_5783(CreatureSounds.get(creature.voiceSpecies(), "call"),
                0.4F, animal.method_6017());
        if (animal instanceof ModularAnimalEntity m && m.getSpecies().equals("dodo")) {
            m.eggs().feed(m, compound ? 2 : 1);
        }
        ResearchProgress.event(player, "care");
        // The message shows the charge count after feeding.
        player.method_7353(class_2561.method_43469("message.genome_phenotype.care_fed", foodCharges), true);
        return class_1269.field_5812;
    }

    /**
     * Enchanted mammoths cannot be cared for, harvested or fed.
     */
    private static boolean hostileVariant(class_1429 animal) {
        return animal instanceof MammothEntity mammoth && mammoth.isEnchanted();
    }

    private static class_1269 message(class_1657 player, String key) {
        player.method_7353(class_2561.method_43471("message.genome_phenotype." + key), true);
        return class_1269.field_5812;
    }
}
