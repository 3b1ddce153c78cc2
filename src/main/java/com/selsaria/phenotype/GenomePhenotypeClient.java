/*
 * Wires the client side at startup in a fixed sequence. Item models, render layers and particles
 * come first, then the handbook callback, then menu types paired with their screens. After that
 * one cuboid model layer is registered per species name, and finally renderers for the mod's
 * entity types. Every name later passed to a renderer, including the base species names, has a
 * layer registered here under the same string.
 */
package com.selsaria.phenotype;

import com.selsaria.phenotype.client.DemonicParticles;
import com.selsaria.phenotype.client.DeviceRenderLayers048;
import com.selsaria.phenotype.client.IndependentItemModels;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.client.renderer.CorruptedAncientRenderer;
import com.selsaria.phenotype.client.renderer.CorruptedCreatureRenderer;
import com.selsaria.phenotype.client.renderer.FlyingWhiteRefinedRenderer;
import com.selsaria.phenotype.client.renderer.RefinedCreatureRenderer;
import com.selsaria.phenotype.client.renderer.SedativeDartRenderer;
import com.selsaria.phenotype.client.renderer.SimpleCuboidRenderer;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.RecipeHandbookItem;
import com.selsaria.phenotype.screen.DesignBenchScreen;
import com.selsaria.phenotype.screen.FieldStationScreen;
import com.selsaria.phenotype.screen.HatcheryScreen;
import com.selsaria.phenotype.screen.ModScreenHandlers;
import com.selsaria.phenotype.screen.RecipeHandbookScreen;
import com.selsaria.phenotype.screen.ResearchStationScreen;
import com.selsaria.phenotype.screen.SampleArchiveScreen;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_310;

public class GenomePhenotypeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        IndependentItemModels.register();
        DeviceRenderLayers048.register();
        DemonicParticles.register();
        GenomePhenotypeMod.LOGGER.info("Genome Phenotype client initialized; registering native cuboid renderer");
        // The handbook item only receives this callback; it opens the recipe screen on the local
        // client and unboxes the Boolean argument into the screen's flag.
        RecipeHandbookItem.setBookHandler(materials -> class_310.method_1551().method_1507(new RecipeHandbookScreen(materials.booleanValue())));
        // Each menu type from the shared handler registry is paired with the screen class
        // constructed when that menu is opened.
        ScreenRegistry.register(ModScreenHandlers.DESIGN_BENCH, DesignBenchScreen::new);
        ScreenRegistry.register(ModScreenHandlers.HATCHERY, HatcheryScreen::new);
        ScreenRegistry.register(ModScreenHandlers.SAMPLE_ARCHIVE, SampleArchiveScreen::new);
        ScreenRegistry.register(ModScreenHandlers.FIELD_STATION, FieldStationScreen::new);
        ScreenRegistry.register(ModScreenHandlers.RESEARCH_STATION, ResearchStationScreen::new);
        // The flying white layer is registered on its own, outside the species list.
        EntityModelLayerRegistry.registerModelLayer(SimpleCuboidModel.layer("flying_white_refined"), () -> SimpleCuboidModel.data("flying_white_refined"));
        // Each name yields a layer id and a model supplier. The enhanced-for variable is a fresh,
        // effectively final binding on each pass, so each lambda keeps its own name.
        for (String species : List.of("lantern_moth","hornback_beast","icewing_lizard","elephant","mammoth","ice_elk","river_giant_turtle","corrupted_beast","corrupted_moth","mammoth_demon","dodo","saber_cat","corrupted_dodo","corrupted_saber_cat","colossal_corrupted_mammoth")) {
            EntityModelLayerRegistry.registerModelLayer(SimpleCuboidModel.layer(species), () -> SimpleCuboidModel.data(species));
        }
        EntityRendererRegistry.register(ModEntities.FLYING_WHITE, FlyingWhiteRefinedRenderer::new);
        EntityRendererRegistry.register(ModEntities.SEDATIVE_PROJECTILE, SedativeDartRenderer::new);
        // Both corrupted creatures share one renderer class and differ only by the boolean, false
        // for the beast and true for the moth.
        EntityRendererRegistry.register(ModEntities.CORRUPTED_BEAST, context -> new CorruptedCreatureRenderer(context, false));
        EntityRendererRegistry.register(ModEntities.CORRUPTED_MOTH, context -> new CorruptedCreatureRenderer(context, true));
        // The trailing float grows with body size, from 0.25 for the moth to 3.00 for the colossal
        // mammoth.
        EntityRendererRegistry.register(ModEntities.LANTERN_MOTH, context -> new SimpleCuboidRenderer<>(context, "lantern_moth", 0.25f));
        EntityRendererRegistry.register(ModEntities.HORNBACK_BEAST, context -> new RefinedCreatureRenderer<>(context, "hornback_beast", 0.70f));
        EntityRendererRegistry.register(ModEntities.ICEWING_LIZARD, context -> new RefinedCreatureRenderer<>(context, "icewing_lizard", 0.50f));
        EntityRendererRegistry.register(ModEntities.ELEPHANT, context -> new RefinedCreatureRenderer<>(context, "elephant", 1.30f));
        EntityRendererRegistry.register(ModEntities.MAMMOTH, context -> new RefinedCreatureRenderer<>(context, "mammoth", 1.50f));
        EntityRendererRegistry.register(ModEntities.ICE_ELK, context -> new RefinedCreatureRenderer<>(context, "ice_elk", 0.82f));
        EntityRendererRegistry.register(ModEntities.RIVER_GIANT_TURTLE, context -> new RefinedCreatureRenderer<>(context, "river_giant_turtle", 0.86f));
        EntityRendererRegistry.register(ModEntities.DODO, context -> new RefinedCreatureRenderer<>(context, "dodo", 0.45f));
        EntityRendererRegistry.register(ModEntities.SABER_CAT, context -> new RefinedCreatureRenderer<>(context, "saber_cat", 0.70f));
        // Corrupted ancients get their own layer name plus the name of the species they derive
        // from, such as corrupted_dodo with dodo.
        EntityRendererRegistry.register(ModEntities.CORRUPTED_DODO, context -> new CorruptedAncientRenderer(context, "corrupted_dodo", "dodo", 0.50f));
        EntityRendererRegistry.register(ModEntities.CORRUPTED_SABER_CAT, context -> new CorruptedAncientRenderer(context, "corrupted_saber_cat", "saber_cat", 0.80f));
        EntityRendererRegistry.register(ModEntities.COLOSSAL_MAMMOTH, context -> new CorruptedAncientRenderer(context, "colossal_corrupted_mammoth", "mammoth", 3.00f));
    }
}
