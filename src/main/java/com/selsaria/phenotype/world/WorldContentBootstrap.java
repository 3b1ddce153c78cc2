/*
 * Gates all authored-world registrations behind the JVM system property genome.worldContent. The
 * first call to registerIfEnabled decides: with the property true it validates the map layout,
 * then registers story events, structure commands, the generation queue and the offline bakers and
 * verifier in a fixed order; otherwise it only logs how to enable it.
 */
package com.selsaria.phenotype.world;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.story.StoryWorldEvents;
import com.selsaria.phenotype.world.landmark.WorldStructureCommands;
import com.selsaria.phenotype.world.offline.OfflineClearanceBaker;
import com.selsaria.phenotype.world.offline.OfflineDetailBaker;
import com.selsaria.phenotype.world.offline.OfflineMapBaker;
import com.selsaria.phenotype.world.offline.OfflineV16Baker;
import com.selsaria.phenotype.world.offline.OfflineV16R2Finisher;
import com.selsaria.phenotype.world.offline.OfflineV16SaveVerifier;

/**
 * Guard for the authored world content.
 *
 * By default nothing related to the dedicated world is registered. Setting one
 * explicit JVM property activates the isolated content.
 */
public final class WorldContentBootstrap {
    private static final String ENABLE_PROPERTY = "genome.worldContent";
    private static boolean registered;

    private WorldContentBootstrap() {
    }

    public static boolean isEnabled() {
        return Boolean.getBoolean(ENABLE_PROPERTY);
    }

    public static void registerIfEnabled() {
        if (registered) {
            return;
        }
        // Set before the property check, so once a call has run with the property off, later calls
        // do nothing even if it is turned on afterwards.
        registered = true;

        if (!isEnabled()) {
            GenomePhenotypeMod.LOGGER.info(
                    "Authored world content is isolated; enable with -D{}=true", ENABLE_PROPERTY);
            return;
        }

        // Called before any registration, so if it throws, nothing below is registered.
        WorldMapLayout.validateOrThrow();
        StoryWorldEvents.register();
        WorldStructureCommands.register();
        WorldGenerationQueue.register();
        OfflineMapBaker.register();
        OfflineClearanceBaker.register();
        OfflineDetailBaker.register();
        OfflineV16Baker.register();
        OfflineV16SaveVerifier.register();
        OfflineV16R2Finisher.register();
        GenomePhenotypeMod.LOGGER.info("Authored world content enabled");
    }
}
