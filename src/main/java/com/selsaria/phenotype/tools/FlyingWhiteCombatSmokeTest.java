package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

/**
 * In-server flying white navigation and combat smoke test, off unless genome.combatSmoke is true.
 * It runs once the server has started in the world named combat-smoke-world, writes PASS or FAIL
 * with the labels of the sections that passed to combat-smoke-results.txt and stops the server.
 */
public final class FlyingWhiteCombatSmokeTest {
    private FlyingWhiteCombatSmokeTest() {}

    public static void registerIfEnabled() {
        if (!Boolean.getBoolean("genome.combatSmoke")) return;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            List<String> results = new ArrayList<>();
            try {
                // The run itself refuses any world but combat-smoke-world.
                FlyingWhiteNavigationSmokeTest.run(server.method_30002(), results);
                Files.writeString(Path.of("combat-smoke-results.txt"), "PASS\n" + String.join("\n", results));
                GenomePhenotypeMod.LOGGER.info("COMBAT_SMOKE_PASS {}", results);
            } catch (Throwable error) {
                GenomePhenotypeMod.LOGGER.error("COMBAT_SMOKE_FAIL", error);
                try { Files.writeString(Path.of("combat-smoke-results.txt"), "FAIL\n" + error + "\n" + String.join("\n", results)); }
                catch (Exception ignored) {}
            } finally {
                server.method_3747(false);
            }
        });
    }
}
