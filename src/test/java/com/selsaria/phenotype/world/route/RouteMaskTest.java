/*
 * Checks route sampling and road painting for one fixed seed. RouteMask.sample picks the route and
 * width covering a block column. RouteMask.deckY turns that route, plus the terrain or a water
 * mask, into the road surface height. RoadPainter.paint and paintStep then write fill, deck,
 * clearance and bridge piers into a class_3218 world, which each assertion reads back through
 * is(). The registry touch in the @BeforeAll method runs once, ahead of every test, so later block
 * lookups find that class ready.
 */
package com.selsaria.phenotype.world.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.region.BiomeBlend;
import com.selsaria.phenotype.world.region.TerrainFeature;
import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.region.WaterPainter;
import com.selsaria.phenotype.world.region.WorldRegion;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Road corridors (RouteMask) and how RoadPainter lays them into a world. */
class RouteMaskTest {
    /**
     * Every route id, width and deck height asserted below comes from sampling with this seed, so
     * the expected values hold only for it.
     */
    private static final long SEED = 20_260_906L;

    /** Stand-in: class_7923 must initialise before class_2246 (see the report), so touch it first. */
    @BeforeAll
    static void registriesFirst() {
        class_7923.field_41175.getClass();
    }

    private static class_3218 world() {
        return new class_3218(null, class_1937.field_25179, SEED, new class_2897());
    }

    /**
     * All block assertions go through here: it reads the state at (x, y, z) and tests it against
     * block with method_27852.
     */
    private static boolean is(class_3218 world, int x, int y, int z, class_2248 block) {
        return world.method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    @Test
    void routeMaskTakesTheFirstRouteWithinHalfItsWidth() {
        // Nine route ids exist. When corridors overlap, the earlier route in this list is the one
        // sample reports, as the shared-station case below shows.
        assertEquals(9, RouteMask.routeIds().size());
        RouteMask road = RouteMask.sample(SEED, 3, 240);
        assertEquals("start_to_station", road.routeId());
        assertEquals(7, road.width());
        assertTrue(road.isRoad());
        // A width of 7 gives a half width of 3.5 blocks: the column at x = 3 counts as road, and
        // the one at x = 4 does not.
        assertFalse(RouteMask.sample(SEED, 4, 240).isRoad(), "3.5 blocks is the edge of a width-7 road");
        assertEquals("start_to_station", RouteMask.sample(SEED, 0, 140).routeId(), "the station is shared; the earlier route wins");
        assertEquals("mammoth_migration_route", RouteMask.sample(SEED, -105, -253).routeId());
        assertTrue(RouteMask.sample(SEED, -3, 280).bridge(), "the road crosses the river");
        // Off every route, sample still returns a non-null mask whose isRoad() is false. Later
        // assertions reuse this (0, 0) sample as the non-road case.
        assertFalse(RouteMask.sample(SEED, 0, 0).isRoad());
    }

    @Test
    void deckIsGradedAlongTheSegmentAndLiftedOverWater() {
        RouteMask road = RouteMask.sample(SEED, 0, 240);
        // With no water, the deck is one block above the terrain surface that WorldRegionResolver
        // samples for the same column.
        assertEquals(WorldRegionResolver.sample(SEED, 0, 240).surfaceY() + 1, RouteMask.deckY(SEED, 0, 240, road, WaterMask.none()));
        WaterMask high = new WaterMask(WaterMask.Type.RIVER, 70, 75, "minecraft:grass_block", "minecraft:gravel", 0, false);
        // The expected 78 is 75 + 3, three above the surface height given to this river mask.
        assertEquals(78, RouteMask.deckY(SEED, 0, 240, road, high), "three above the water surface");
        // deckY rejects a mask that is not a road, here the empty sample at (0, 0), with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> RouteMask.deckY(SEED, 0, 0, RouteMask.sample(SEED, 0, 0), WaterMask.none()));
        // An unknown route id is rejected too, and the exact message "Unknown route " plus the id
        // is checked.
        assertEquals("Unknown route nope", assertThrows(IllegalArgumentException.class,
                () -> RouteMask.deckY(SEED, 0, 240, new RouteMask("nope", 3, false), WaterMask.none())).getMessage());
    }

    @Test
    void roadPainterGradesPavesAndPilesBridges() {
        // One world serves all three cases, each in its own column: the dry road at x = 0, the
        // camp road at x = 10 and the bridge at x = -3.
        class_3218 world = world();
        // Dry road: fill up to the deck, stone-brick deck for station routes, clear four above.
        TerrainProfile low = new TerrainProfile(WorldRegion.START_PLAINS, 68, 64, 0, 0, BiomeBlend.single(WorldRegion.START_PLAINS), TerrainFeature.PLAIN);
        RouteMask road = RouteMask.sample(SEED, 0, 240);
        int deck = RouteMask.deckY(SEED, 0, 240, road, WaterMask.none());
        // A class_2246.field_10340 block is placed two above the deck before painting, so the
        // later air check proves that paint clears it.
        world.method_8652(new class_2338(0, deck + 2, 240), class_2246.field_10340.method_9564(), 3);
        RoadPainter.paint(world, 0, 240, low, WaterMask.none(), road);
        assertTrue(is(world, 0, deck, 240, class_2246.field_10056));
        // The fill is checked at both ends: y = 69, one above the profile's 68, and deck - 1.
        assertTrue(is(world, 0, 69, 240, class_2246.field_10566) && is(world, 0, deck - 1, 240, class_2246.field_10566));
        assertTrue(world.method_8320(new class_2338(0, deck + 2, 240)).method_26215(), "cleared above the deck");
        // A hand-built width-5 camp route rather than a sampled one. Its deck height is recomputed
        // with the same arguments to locate the painted block.
        RoadPainter.paint(world, 10, 240, low, WaterMask.none(), new RouteMask("camp_to_signal_tower", 5, false));
        assertTrue(world.method_8320(new class_2338(10, RouteMask.deckY(SEED, 10, 240, new RouteMask("camp_to_signal_tower", 5, false),
                WaterMask.none()), 240)).method_27852(class_2246.field_10225), "camp roads are packed ice");

        // Bridge over a river whose bank terrain reaches the deck: planks on top, stone piers down to the bed, through the water.
        WaterMask river = WaterMask.sample(SEED, -3, 280);
        RouteMask bridge = RouteMask.sample(SEED, -3, 280);
        // (-3, 280) is the column the first test showed to be a bridge, so this deck height is the
        // one lifted over the sampled river.
        int bridgeDeck = RouteMask.deckY(SEED, -3, 280, bridge, river);
        TerrainProfile bank = new TerrainProfile(WorldRegion.START_PLAINS, bridgeDeck, 64, 0, 0, BiomeBlend.single(WorldRegion.START_PLAINS), TerrainFeature.PLAIN);
        WaterPainter.fill(world, -3, 280, river);
        // The river is filled first, then a class_2246.field_10566 block is set at y = 65 inside
        // the water, so the pier must stop on that block.
        world.method_8652(new class_2338(-3, 65, 280), class_2246.field_10566.method_9564(), 3);
        RoadPainter.paint(world, -3, 280, bank, river, bridge);
        assertTrue(is(world, -3, bridgeDeck, 280, class_2246.field_9975));
        // The pier runs from 66, just above that block, up to one below the deck.
        for (int y = 66; y < bridgeDeck; y++) assertTrue(is(world, -3, y, 280, class_2246.field_10340), "pier at " + y);
        assertTrue(is(world, -3, 65, 280, class_2246.field_10566) && is(world, -3, 62, 280, class_2246.field_10382),
                "a solid block ends the pier; the water below stays");
        // paintStep returns false in each case checked here: a step of -1 on the bridge, step 1 on
        // a dry road, and step 0 on a column with no road.
        assertFalse(RoadPainter.paintStep(world, -3, 280, bank, river, bridge, -1));
        assertFalse(RoadPainter.paintStep(world, 0, 240, low, WaterMask.none(), road, 1), "dry roads have no piers");
        assertFalse(RoadPainter.paintStep(world, 0, 0, low, WaterMask.none(), RouteMask.sample(SEED, 0, 0), 0));
    }
}
