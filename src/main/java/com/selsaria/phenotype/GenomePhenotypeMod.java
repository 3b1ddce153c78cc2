/*
 * Runs the common startup as one straight sequence of static register calls. It covers the game
 * rule, blocks, block entities, entities and their helpers, items, enchantments, recipes, biome
 * resources, commands, menus, networking and the survival course. Then come world content and the
 * story hooks, then the registerIfEnabled tools, and finally a log line.
 */
package com.selsaria.phenotype;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.ModBlockEntities;
import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.entity.CreatureSounds;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.item.FieldEnchantmentRecipe044;
import com.selsaria.phenotype.item.FieldEnchantments044;
import com.selsaria.phenotype.item.GenomeUpgradeRecipe;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.PhenotypeGmCommands;
import com.selsaria.phenotype.item.ProboscideanReconstructionRecipe;
import com.selsaria.phenotype.loot.BiologicalYieldFunction;
import com.selsaria.phenotype.research.ResearchNetwork;
import com.selsaria.phenotype.research.SurvivalCourse033;
import com.selsaria.phenotype.research.TaskPanelNetwork;
import com.selsaria.phenotype.screen.ModScreenHandlers;
import com.selsaria.phenotype.story.StoryCommands;
import com.selsaria.phenotype.story.StoryProgress;
import com.selsaria.phenotype.tools.ChineseDemo032;
import com.selsaria.phenotype.tools.ChineseDemoMapBuild;
import com.selsaria.phenotype.tools.ChineseSurvival033;
import com.selsaria.phenotype.tools.CreatureEvolutionSmokeTest;
import com.selsaria.phenotype.tools.FlyingWhiteCombatSmokeTest;
import com.selsaria.phenotype.tools.NormalWorld034Probe;
import com.selsaria.phenotype.world.BiomeResources;
import com.selsaria.phenotype.world.WorldContentBootstrap;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common-side entry point that Fabric calls on both the client and the dedicated server.
 */
public class GenomePhenotypeMod implements ModInitializer {
    /**
     * Namespace string, also used as the logger name.
     */
    public static final String MOD_ID = "genome_phenotype";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The method body is empty; calling it forces class initialization, which runs the static
        // field that registers the speed rule.
        GameplayTiming042.register();
        ModBlocks.register();
        ModBlockEntities.register();
        ModEntities.register();
        Sedation.register();
        BiologicalYieldFunction.register();
        CreatureSounds.register();
        ModItems.register();
        FieldEnchantments044.register();
        FieldEnchantmentRecipe044.register();
        Brewing041.register();
        HandbookMaterials.register();
        GenomeUpgradeRecipe.register();
        ProboscideanReconstructionRecipe.register();
        BiomeResources.register();
        PhenotypeGmCommands.register();
        ModScreenHandlers.register();
        ResearchNetwork.register();
        TaskPanelNetwork.register();
        SurvivalCourse033.register();
        // World content, the story join hook and /genome_story check -Dgenome.worldContent themselves.
        WorldContentBootstrap.registerIfEnabled();
        StoryProgress.register();
        StoryCommands.register();
        FlyingWhiteCombatSmokeTest.registerIfEnabled();
        CreatureEvolutionSmokeTest.registerIfEnabled();
        NormalWorld034Probe.registerIfEnabled();
        ChineseDemoMapBuild.registerIfEnabled();
        ChineseDemo032.registerIfEnabled();
        ChineseSurvival033.registerIfEnabled();
        // This is logged only after every call above has returned without throwing.
        LOGGER.info("Genome Phenotype mod initialized");
    }
}
