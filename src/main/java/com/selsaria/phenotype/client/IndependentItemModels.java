/*
 * Builds a fixed set of item path names, asks the model loader to load one extra "_held" model per
 * name, and at render time swaps an item's model for its held model when one exists. held only
 * finds models that register caused to be loaded; any other lookup yields the manager's missing
 * model and so the fallback. Both steps build identifiers through ITEMS and heldId, so the loaded
 * and looked-up identifiers match.
 */
package com.selsaria.phenotype.client;

import com.selsaria.phenotype.item.Equipment034;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/** Separate held models for the listed items; the given fallback is used when no held model is loaded. */
public final class IndependentItemModels {
    private static final Set<String> LEGACY_ITEMS = Set.of(
        "revitalizing_tonic", "antidote_tonic", "featherfall_tonic", "awakening_tonic", "saber_claw", "ivory_fragment",
        "strong_sinew", "carnivore_ration", "fang_spear", "ivory_shovel", "bone_hatchet", "feeding_pole", "elephant_meat",
        "cooked_elephant_meat", "mammoth_meat", "cooked_mammoth_meat", "elk_venison", "cooked_elk_venison", "beast_meat",
        "cooked_beast_meat", "wildlife_stew", "shell_mace", "antler_knife", "beast_horn_pickaxe", "cooling_tonic",
        "material_handbook", "corruption_shard", "purifying_salve", "corruption_catalyst", "light_ward", "white_fur",
        "elephant_hide", "mammoth_fiber", "elk_antler_fragment", "turtle_shell_fragment", "moth_dust", "beast_horn_fragment",
        "icewing_scale", "hide_helmet", "hide_chestplate", "hide_leggings", "hide_boots", "shell_chestplate", "frost_boots", "sedative_dart",
        "tranquilizer_gun", "demon_horn_fragment", "dark_wing_membrane", "dodo_blueprint", "saber_cat_blueprint", "dodo_embryo", "saber_cat_embryo",
        "revival_medium", "dodo_feather", "saber_fang", "saber_hide", "dodo_egg", "dodo_meat", "cooked_dodo_meat",
        "recovery_biscuit", "mammoth_fossil", "dodo_fossil", "saber_cat_fossil", "mammoth_revival_template",
        "dodo_revival_template", "saber_cat_revival_template");
    /**
     * Declared after LEGACY_ITEMS because combined reads it during static initialisation.
     */
    public static final Set<String> ITEMS = combined();
    private static Set<String> combined() {
        var items=new HashSet<>(LEGACY_ITEMS);
        items.addAll(Equipment034.ITEMS.keySet());
        items.addAll(Set.of("biological_sampler", "field_analyzer", "voice_tuner"));
        // The HashSet merges duplicate names across the three sources; the copy is unmodifiable.
        return Set.copyOf(items);
    }
    /**
     * E.g. "saber_claw" becomes genome_phenotype:saber_claw_held with variant inventory.
     */
    public static class_1091 heldId(String item){return new class_1091("genome_phenotype",item + "_held","inventory");}
    public static void register(){ModelLoadingPlugin.register(plugin->plugin.addModels(
        ITEMS.stream().map(IndependentItemModels::heldId).toList()));}
    public static class_1087 held(class_1799 stack, class_1087 fallback){
        var id=class_7923.field_41178.method_10221(stack.method_7909());
        // Items from other namespaces, or names missing from ITEMS, keep the fallback without a
        // model lookup.
        if(!id.method_12836().equals("genome_phenotype")||!ITEMS.contains(id.method_12832())) return fallback;
        var manager=class_310.method_1551().method_1554();
        var model=manager.method_4742(heldId(id.method_12832()));
        // The missing model is compared by identity; a match means no held model was loaded for
        // this item.
        return model==manager.method_4744()?fallback:model;
    }
}
