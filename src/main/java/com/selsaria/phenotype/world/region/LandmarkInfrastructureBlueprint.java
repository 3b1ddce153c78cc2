/*
 * Builds, for a single world column (x, z), the vertical list of block placements that draws a
 * fixed set of landmarks at hard-coded world coordinates: settlements, research halls, towers,
 * mines, a snowfield and a crater. plan passes the column's surface height to each district method
 * in turn. Each district method tests whether the column lies inside one of its footprints and, if
 * so, appends (height, block id) entries through add. The shared shape helpers do their own bounds
 * test, so callers pass every column to them without checking. Buildings level themselves to a
 * height sampled at their own centre, while tunnels and shafts use fixed absolute depths.
 */
package com.selsaria.phenotype.world.region;

import java.util.ArrayList;
import java.util.List;

public final class LandmarkInfrastructureBlueprint {
	/**
	 * Block id used to clear space: by building where the local ground rises above the levelled
	 * floor, by mineTunnel for the bore, and by shaft for its open column.
	 */
	private static final String AIR = "minecraft:air";

	private LandmarkInfrastructureBlueprint() {
	}

	/**
	 * Entries are appended in the fixed call order below, so one height can get several entries
	 * from overlapping structures, and their order in the result follows this sequence; both
	 * return branches give an unmodifiable list.
	 */
	public static List<BlueprintBlock> plan(int x, int z, TerrainProfile profile) {
		List<BlueprintBlock> out = new ArrayList<>();
		// Every generator gets this local surface height, but building and genomeResearchCore
		// replace it with a height sampled at a fixed point, and tunnels use absolute depths
		// instead.
		int y = profile.surfaceY();
		v16SouthSettlement(x, z, y, out);
		v16ResearchValley(x, z, y, out);
		v16FossilWorks(x, z, y, out);
		v16CloudHighlands(x, z, y, out);
		v16IceLaboratory(x, z, y, out);
		v16PermafrostCamp(x, z, y, out);
		v16SignalRelay(x, z, y, out);
		// The snowfield skips the crater circle and the three northern camp boxes through
		// profileExemptFromSnow, so it adds no snow cap under those structures.
		v16NorthExpanse(x, z, y, out);
		v16CraterContainment(x, z, y, out);
		return out.isEmpty() ? List.of() : List.copyOf(out);
	}

	/**
	 * south_windmill matches the windmill centre passed in v16SouthSettlement, and south_market
	 * lies inside that method's plaza rectangle x -12..18, z 360..374.
	 */
	public static List<RegionalSite> regionalSites() {
		return List.of(
			new RegionalSite("south_market", 0, 365),
			new RegionalSite("south_windmill", -54, 394),
			new RegionalSite("south_docks", 52, 432),
			new RegionalSite("wetland_boardwalk", -300, 195),
			new RegionalSite("fossil_satellite_dig", -350, 118),
			new RegionalSite("cloud_east_refuge", 350, 94),
			new RegionalSite("taiga_waystation", -150, -165),
			new RegionalSite("north_ice_outpost", 172, -306)
		);
	}

	private static void v16SouthSettlement(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -34, -12, 332, 354, 8, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, -6, 16, 332, 354, 8, "minecraft:cobblestone", "minecraft:oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		building(x, z, y, 22, 48, 332, 358, 9, "minecraft:stone_bricks", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:yellow_stained_glass_pane", out);
		building(x, z, y, -46, -22, 365, 388, 7, "minecraft:cobblestone", "minecraft:oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		building(x, z, y, -16, 10, 378, 401, 8, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, 17, 43, 370, 395, 7, "minecraft:cobblestone", "minecraft:dark_oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		building(x, z, y, 50, 74, 355, 379, 8, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, 52, 78, 392, 416, 7, "minecraft:cobblestone", "minecraft:oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		windmill(x, z, y, -54, 394, out);
		// Plaza posts stand only on the z 360 and z 374 edges, at every sixth x counted from -12
		// (x = -12, -6, 0, 6, 12, 18), which gives six per edge; each post is four fences with a
		// lantern on top at y+6.
		if (x >= -12 && x <= 18 && z >= 360 && z <= 374) {
			add(out, y + 1, "minecraft:spruce_slab");
			if ((x + 12) % 6 == 0 && (z == 360 || z == 374)) {
				for (int dy = 2; dy <= 5; dy++) {
					add(out, y + dy, "minecraft:oak_fence");
				}
				add(out, y + 6, "minecraft:lantern");
			}
		}
		// The dock deck is at y+1. Every tenth x from 30 (30, 40, … 90) gets a pile from the
		// surface down to y-5 across the full z width 424..432.
		if (x >= 30 && x <= 92 && z >= 424 && z <= 432) {
			add(out, y + 1, "minecraft:spruce_planks");
			if ((x - 30) % 10 == 0) {
				for (int dy = 0; dy <= 5; dy++) {
					add(out, y - dy, "minecraft:oak_log");
				}
			}
		}
	}

	/**
	 * The atrium diamond and genomeResearchCore overlap the main hall's footprint, so all three
	 * append entries for the same columns.
	 */
	private static void v16ResearchValley(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -25, 25, 112, 150, 11, "minecraft:polished_andesite", "minecraft:deepslate_tiles", "minecraft:oxidized_copper", "minecraft:cyan_stained_glass_pane", out);
		building(x, z, y, -62, -31, 120, 151, 8, "minecraft:polished_andesite", "minecraft:calcite", "minecraft:oxidized_copper", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, 31, 62, 120, 151, 8, "minecraft:polished_andesite", "minecraft:calcite", "minecraft:oxidized_copper", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, -18, 18, 160, 190, 8, "minecraft:polished_andesite", "minecraft:glass", "minecraft:oxidized_copper", "minecraft:lime_stained_glass_pane", out);
		atrium(x, z, y, 0, 140, 16, "minecraft:polished_andesite", "minecraft:cyan_stained_glass", out);
		genomeResearchCore(x, z, y, out);
		waterTower(x, z, y, -52, 178, "minecraft:oxidized_copper", out);
		// The z-running tunnel (x near 0, z 72..150) contains the shaft point (0, 140) at the same
		// floor height 55, so the shaft drops straight into it. The x-running tunnel at z 110
		// crosses it.
		mineTunnel(x, z, 55, 72, 150, 0, false, out);
		mineTunnel(x, z, 55, -34, 34, 110, true, out);
		shaft(x, z, y, 0, 140, 55, out);
	}

	private static void v16FossilWorks(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -334, -300, 34, 62, 8, "minecraft:red_sandstone", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:orange_stained_glass_pane", out);
		building(x, z, y, -318, -286, 84, 112, 7, "minecraft:red_sandstone", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:orange_stained_glass_pane", out);
		oreSorter(x, z, y, -280, 82, out);
		watchTower(x, z, y, -270, 28, "minecraft:red_sandstone", "minecraft:dark_oak_planks", out);
		// Two rows of tall posts at x -284 and x -272, running from z 38 to z 82. They are 22
		// blocks high, with iron bars at levels 5, 10, 15 and 20.
		if ((x == -284 || x == -272) && z >= 38 && z <= 82) {
			for (int dy = 1; dy <= 22; dy++) {
				add(out, y + dy, dy % 5 == 0 ? "minecraft:iron_bars" : "minecraft:dark_oak_log");
			}
		}
		// The shaft at (-280, 55) stands where the x-running tunnel at z 55 crosses the first
		// z-running tunnel at x -280, all at depth 52.
		mineTunnel(x, z, 52, -348, -228, 55, true, out);
		mineTunnel(x, z, 52, 22, 105, -280, false, out);
		mineTunnel(x, z, 52, 22, 105, -252, false, out);
		shaft(x, z, y, -280, 55, 52, out);
	}

	private static void v16CloudHighlands(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, 246, 286, 20, 54, 10, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, 300, 332, 46, 76, 8, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		watchTower(x, z, y, 276, 8, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", out);
		// The walkway slab sits at y+2, one block above the ground, and nothing here adds supports
		// under it.
		if (x >= 280 && x <= 326 && z >= 82 && z <= 88) {
			add(out, y + 2, "minecraft:spruce_slab");
		}
	}

	private static void v16IceLaboratory(int x, int z, int y, List<BlueprintBlock> out) {
		// These footprints and the atrium (x 63..87, z -237..-213) lie inside the snow exemption
		// box x 40..135, z -258..-205.
		building(x, z, y, 48, 88, -245, -212, 9, "minecraft:packed_ice", "minecraft:calcite", "minecraft:packed_ice", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, 96, 126, -244, -218, 8, "minecraft:polished_andesite", "minecraft:packed_ice", "minecraft:calcite", "minecraft:blue_stained_glass_pane", out);
		atrium(x, z, y, 75, -225, 12, "minecraft:packed_ice", "minecraft:blue_stained_glass", out);
		// The shaft at (75, -225) is where this x-running tunnel crosses the z-running tunnel at x
		// 75, both at floor 48.
		mineTunnel(x, z, 48, 25, 128, -225, true, out);
		mineTunnel(x, z, 48, -275, -188, 75, false, out);
		shaft(x, z, y, 75, -225, 48, out);
	}

	private static void v16PermafrostCamp(int x, int z, int y, List<BlueprintBlock> out) {
		// Both buildings and the water tower (x 279..291, z -211..-199) fall inside the exemption
		// box x 215..310, z -265..-195. The shaft at (250, -233) sits on the crossing of the two
		// depth-58 tunnels.
		building(x, z, y, 224, 264, -253, -216, 9, "minecraft:packed_ice", "minecraft:dark_oak_planks", "minecraft:spruce_log", "minecraft:blue_stained_glass_pane", out);
		building(x, z, y, 274, 304, -250, -222, 8, "minecraft:packed_ice", "minecraft:spruce_planks", "minecraft:dark_oak_log", "minecraft:blue_stained_glass_pane", out);
		waterTower(x, z, y, 285, -205, "minecraft:cut_copper", out);
		mineTunnel(x, z, 58, 202, 308, -233, true, out);
		mineTunnel(x, z, 58, -282, -196, 250, false, out);
		shaft(x, z, y, 250, -233, 58, out);
	}

	private static void v16SignalRelay(int x, int z, int y, List<BlueprintBlock> out) {
		// The building and the tower (x -238..-228, z -250..-240) both fall inside the exemption
		// box x -270..-220, z -275..-225.
		building(x, z, y, -258, -232, -260, -236, 7, "minecraft:deepslate_tiles", "minecraft:stone_bricks", "minecraft:dark_oak_log", "minecraft:glass_pane", out);
		watchTower(x, z, y, -233, -245, "minecraft:deepslate_tiles", "minecraft:cut_copper", out);
	}

	private static void v16CraterContainment(int x, int z, int y, List<BlueprintBlock> out) {
		// Normalised elliptical distance from (0, -375), with semi-axes 148 in x and 136 in z, so
		// 1.0 is the ellipse edge. For example, (74, -375) and (0, -307) both give 0.5.
		double distance = Math.sqrt(((double) x * x) / (148.0 * 148.0) + ((z + 375.0) * (z + 375.0)) / (136.0 * 136.0));
		if (distance >= 0.46 && distance <= 0.78) {
			// Terrace height grows outward from 1 at 0.46 to 7 at 0.78. At distance 0.63 it is 1 +
			// round(3.4) = 4 blocks, and the fourth is polished blackstone.
			int terraces = 1 + (int) Math.round((distance - 0.46) * 20.0);
			for (int dy = 1; dy <= terraces; dy++) {
				add(out, y + dy, dy % 4 == 0 ? "minecraft:polished_blackstone" : "minecraft:blackstone");
			}
			// A column is capped when its distance in hundredths is a multiple of 9. At 0.63 (63)
			// the cap goes at y+5, directly above the four terrace blocks.
			if (Math.round(distance * 100.0) % 9L == 0L) {
				add(out, y + terraces + 1, "minecraft:crying_obsidian");
			}
		}
		// The inner core is a floored disc inside 0.17. In the band 0.13..0.17 it also gets an
		// obsidian wall 11 blocks tall (y+2..y+12).
		if (distance <= 0.17) {
			add(out, y + 1, "minecraft:polished_blackstone");
			if (distance >= 0.13) {
				for (int dy = 2; dy <= 12; dy++) {
					add(out, y + dy, "minecraft:obsidian");
				}
			}
			// & 3 on a negative sum still gives 0..3 in two's complement, so this picks every
			// fourth diagonal on both sides of the centre.
			if (distance < 0.05 && ((x + z) & 3) == 0) {
				add(out, y + 2, "minecraft:magma_block");
			}
		}
		// Pylons stand 30 blocks out on each axis, about 0.20 in x and 0.22 in z. That puts them
		// between the core wall and the terrace band.
		containmentPylon(x, z, y, -30, -375, out);
		containmentPylon(x, z, y, 30, -375, out);
		containmentPylon(x, z, y, 0, -405, out);
		containmentPylon(x, z, y, 0, -345, out);
		// Both tunnels meet under the shaft at (0, -375) at floor 34.
		mineTunnel(x, z, 34, -68, 68, -375, true, out);
		mineTunnel(x, z, 34, -442, -308, 0, false, out);
		shaft(x, z, y, 0, -375, 34, out);
	}

	private static void v16NorthExpanse(int x, int z, int y, List<BlueprintBlock> out) {
		// Exempt columns return before the snow cap, so they also get no escarpment or ice
		// pillars.
		if (z <= -170 && z >= -505 && Math.abs(x) <= 485) {
			if (profileExemptFromSnow(x, z)) {
				return;
			}
			add(out, y + 1, "minecraft:snow_block");
			// The escarpment centre line wanders around z -438 by two sine waves, at most 13 + 4 =
			// 17 blocks either way.
			double escarpmentZ = -438.0 + Math.sin(x / 82.0) * 13.0 + Math.sin(x / 31.0) * 4.0;
			double offset = Math.abs(z - escarpmentZ);
			if (offset <= 8.0) {
				// Height falls from 23 on the line (10 + round(12.8)) to 10 at offset 8. The top
				// three levels are snow and the rest is packed ice from y+2.
				int height = 10 + (int) Math.round((8.0 - offset) * 1.6);
				for (int dy = 2; dy <= height; dy++) {
					add(out, y + dy, dy <= height - 3 ? "minecraft:packed_ice" : "minecraft:snow_block");
				}
			}
			// x and z are widened to long before the multiply, so the products never overflow int.
			// The low seven bits of the XOR choose which columns get a four-block pillar capped
			// with snow, and only where z is below -275.
			long pattern = (x * 341873128712L) ^ (z * 132897987541L);
			if ((pattern & 127L) == 0L && z < -275) {
				for (int dy = 2; dy <= 5; dy++) {
					add(out, y + dy, dy == 5 ? "minecraft:snow_block" : "minecraft:packed_ice");
				}
			}
		}
	}

	private static boolean profileExemptFromSnow(int x, int z) {
		// The circle of radius 142 around (0, -375) contains the whole crater terrace band, whose
		// farthest point is 148 × 0.78 ≈ 115 from the centre. The three boxes enclose the ice
		// laboratory, permafrost camp and signal relay footprints.
		return Math.hypot(x, z + 375.0) < 142.0
			|| (x >= 40 && x <= 135 && z >= -258 && z <= -205)
			|| (x >= 215 && x <= 310 && z >= -265 && z <= -195)
			|| (x >= -270 && x <= -220 && z >= -275 && z <= -225);
	}

	private static void genomeResearchCore(int x, int z, int localY, List<BlueprintBlock> out) {
		if (x < -14 || x > 14 || z < 126 || z > 154) {
			return;
		}
		// The floor is sampled once at the atrium centre (0, 140), so the whole 29 × 29 core
		// shares one floor height whatever each column's own surface is.
		int y = floorY(0, 140);
		add(out, y + 1, "minecraft:polished_andesite");
		// The outer ring is glass from y+2 to y+9, with a copper band at y+5.
		boolean edge = Math.abs(x) == 14 || z == 126 || z == 154;
		if (edge) {
			for (int dy = 2; dy <= 9; dy++) {
				add(out, y + dy, dy == 5 ? "minecraft:oxidized_copper" : "minecraft:cyan_stained_glass");
			}
		}
		// Benches stand at (±7, 132) and (±7, 148), each with a chain and a lantern stacked above
		// it.
		if ((x == -7 || x == 7) && (z == 132 || z == 148)) {
			add(out, y + 2, "genome_phenotype:design_bench");
			add(out, y + 3, "minecraft:chain");
			add(out, y + 4, "minecraft:lantern");
		}
		if (x == 10 && z == 148) {
			add(out, y + 2, "genome_phenotype:hatchery");
			add(out, y + 3, "minecraft:lightning_rod");
		}
		if ((x == -4 || x == 4) && (z == 140 || z == 144)) {
			add(out, y + 2, "minecraft:barrel");
		}
		// Here x + z runs from 112 to 168, so the remainder is never negative. Every ninth
		// diagonal gets a lantern at y+5 hung from a chain at y+6.
		if (((x + z) % 9) == 0) {
			add(out, y + 6, "minecraft:chain");
			add(out, y + 5, "minecraft:lantern");
		}
	}

	/**
	 * Lays out the far districts by their centre coordinates; each helper returns at once for
	 * columns outside its own footprint.
	 */
	private static void regionalDevelopment(int x, int z, int y, List<BlueprintBlock> out) {
		settlementCluster(x, z, y, -330, 1320, "minecraft:oak_planks", out);
		settlementCluster(x, z, y, 260, 1210, "minecraft:spruce_planks", out);
		windmill(x, z, y, 470, 1580, out);
		wetlandBoardwalk(x, z, y, out);
		digCamp(x, z, y, -1500, 420, out);
		digCamp(x, z, y, -1360, 650, out);
		mountainRefuge(x, z, y, 1400, 360, out);
		mountainRefuge(x, z, y, 820, -20, out);
		taigaWaystation(x, z, y, -260, -280, out);
		taigaWaystation(x, z, y, 360, -560, out);
		snowOutpost(x, z, y, 690, -1120, out);
		snowOutpost(x, z, y, 1330, -820, out);
		lighthouse(x, z, y, -1810, 1290, out);
		lighthouse(x, z, y, -1490, 1780, out);
		lighthouse(x, z, y, -1830, -930, out);
		lighthouse(x, z, y, -520, -1900, out);
		lighthouse(x, z, y, 370, -1930, out);
		lighthouse(x, z, y, 1810, -1120, out);
		lighthouse(x, z, y, 1870, 720, out);
		lighthouse(x, z, y, 1510, 1700, out);
	}

	private static void startDistrict(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -58, -22, 1440, 1468, 8, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, 36, 68, 1450, 1476, 7, "minecraft:cobblestone", "minecraft:oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		building(x, z, y, -18, 18, 1402, 1436, 9, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:dark_oak_log", "minecraft:yellow_stained_glass_pane", out);
		building(x, z, y, 74, 106, 1462, 1490, 8, "minecraft:cobblestone", "minecraft:dark_oak_planks", "minecraft:oak_log", "minecraft:glass_pane", out);
		if (x >= -20 && x <= 30 && z >= 1456 && z <= 1462) {
			add(out, y + 1, "minecraft:spruce_planks");
			// Posts go at every eighth x from -20 (-20, -12, … 28), seven per street edge. Each is
			// five logs high with a lantern at y+7.
			if (((x + 20) % 8) == 0 && (z == 1456 || z == 1462)) {
				for (int dy = 2; dy <= 6; dy++) {
					add(out, y + dy, "minecraft:oak_log");
				}
				add(out, y + 7, "minecraft:lantern");
			}
		}
		if (x >= 72 && x <= 132 && z >= 1484 && z <= 1492) {
			add(out, y + 1, "minecraft:spruce_planks");
			// The second street has posts every twelfth x from 72 (72, 84, … 132), six per edge.
			if (((x - 72) % 12) == 0 && (z == 1484 || z == 1492)) {
				for (int dy = 2; dy <= 5; dy++) {
					add(out, y + dy, "minecraft:oak_log");
				}
				add(out, y + 6, "minecraft:lantern");
			}
		}
	}

	private static void researchComplex(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -92, -52, 526, 578, 10, "minecraft:polished_andesite", "minecraft:deepslate_tiles", "minecraft:oxidized_copper", "minecraft:cyan_stained_glass_pane", out);
		building(x, z, y, 54, 94, 532, 576, 9, "minecraft:polished_andesite", "minecraft:stone_bricks", "minecraft:cut_copper", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, -32, 28, 658, 704, 8, "minecraft:polished_andesite", "minecraft:calcite", "minecraft:oxidized_copper", "minecraft:lime_stained_glass_pane", out);
		// A covered corridor spans x -52..54, joining the first hall's east wall to the second
		// hall's west wall. It has glass walls on z 548 and z 558 and an iron trapdoor roof only
		// over z 551..555.
		if (x >= -52 && x <= 54 && z >= 548 && z <= 558) {
			add(out, y + 1, "minecraft:polished_andesite");
			if (z == 548 || z == 558) {
				for (int dy = 2; dy <= 5; dy++) {
					add(out, y + dy, "minecraft:glass_pane");
				}
			}
			if (z >= 551 && z <= 555) {
				add(out, y + 6, "minecraft:iron_trapdoor");
			}
		}
		atrium(x, z, y, 0, 590, 18, "minecraft:polished_andesite", "minecraft:cyan_stained_glass", out);
		waterTower(x, z, y, -66, 620, "minecraft:oxidized_copper", out);
		if (x >= -38 && x <= 38 && z >= 610 && z <= 646) {
			// One diagonal in four is smooth stone and the rest is gravel. Posts stand on the x =
			// ±38 edges wherever z is a multiple of 9.
			add(out, y + 1, ((x + z) & 3) == 0 ? "minecraft:smooth_stone" : "minecraft:gravel");
			if ((x == -38 || x == 38) && z % 9 == 0) {
				add(out, y + 2, "minecraft:iron_bars");
				add(out, y + 3, "minecraft:lantern");
			}
		}
	}

	private static void fossilWorksAndMine(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, -1204, -1160, 164, 202, 9, "minecraft:red_sandstone", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:orange_stained_glass_pane", out);
		building(x, z, y, -1202, -1158, 282, 324, 8, "minecraft:red_sandstone", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:orange_stained_glass_pane", out);
		if (x >= -1152 && x <= -1082 && z >= 174 && z <= 266) {
			// Chebyshev distance from (-1117, 220). The box allows only ±35 in x but ±46 in z, so
			// edge ≥ 38 occurs only along the two z ends.
			int edge = Math.max(Math.abs(x + 1117), Math.abs(z - 220));
			if (edge >= 38) {
				add(out, y + 1, "minecraft:red_sandstone");
			} else if (edge >= 28 && ((x + z) % 3) == 0) {
				add(out, y + 1, "minecraft:terracotta");
			}
		}
		// A headframe stands on the perimeter of the rectangle x -1126..-1114, z 206..234. Its
		// posts are 18 high, with iron bars at every fifth level.
		if (((x == -1126 || x == -1114) && z >= 206 && z <= 234) || ((z == 206 || z == 234) && x >= -1126 && x <= -1114)) {
			for (int dy = 1; dy <= 18; dy++) {
				add(out, y + dy, dy % 5 == 0 ? "minecraft:iron_bars" : "minecraft:dark_oak_log");
			}
		}
		// A chain runs across the headframe along z 220 at y+19, directly above the 18-block
		// posts.
		if (x >= -1126 && x <= -1114 && z >= 206 && z <= 234 && y >= 0 && z == 220) {
			add(out, y + 19, "minecraft:chain");
		}
		// The depth-57 tunnel along z 220 passes under the shaft at (-1120, 220).
		mineTunnel(x, z, 57, -1220, -1080, 220, true, out);
		mineTunnel(x, z, 57, -1120, -1120, 138, false, out);
		mineTunnel(x, z, 57, -1120, -1120, 302, false, out);
		shaft(x, z, y, -1120, 220, 57, out);
		oreSorter(x, z, y, -1168, 252, out);
	}

	private static void cloudCitadel(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, 1018, 1070, 118, 158, 11, "minecraft:stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, 1126, 1174, 106, 146, 9, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:light_blue_stained_glass_pane", out);
		if (x >= 1080 && x <= 1176 && z >= 160 && z <= 170) {
			add(out, y + 1, "minecraft:spruce_slab");
			if ((z == 160 || z == 170) && (x - 1080) % 8 == 0) {
				add(out, y + 2, "minecraft:oak_fence");
				add(out, y + 3, "minecraft:lantern");
			}
		}
		if (x >= 1000 && x <= 1088 && z >= 92 && z <= 176) {
			// Two square rims around (1044, 134) at Chebyshev distances 34 and 42; the box reaches
			// ±44 in x and ±42 in z, so both rims fit inside it.
			int rim = Math.max(Math.abs(x - 1044), Math.abs(z - 134));
			if (rim == 34 || rim == 42) {
				add(out, y + 1, "minecraft:mossy_stone_bricks");
			}
			// Wall posts stand only on the outer rim, on every eleventh diagonal.
			if (rim == 42 && ((x + z) % 11) == 0) {
				add(out, y + 2, "minecraft:cobblestone_wall");
			}
		}
		watchTower(x, z, y, 1060, 106, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", out);
	}

	private static void ancientIceLaboratory(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, 330, 376, -930, -882, 8, "minecraft:polished_andesite", "minecraft:packed_ice", "minecraft:calcite", "minecraft:light_blue_stained_glass_pane", out);
		building(x, z, y, 224, 270, -928, -878, 9, "minecraft:polished_andesite", "minecraft:calcite", "minecraft:packed_ice", "minecraft:light_blue_stained_glass_pane", out);
		// The z-running tunnel at x 300 crosses both x-running tunnels, and the shaft at (300,
		// -900) lies on it between the crossings.
		mineTunnel(x, z, 48, -1000, -840, 300, false, out);
		mineTunnel(x, z, 48, 220, 380, -930, true, out);
		mineTunnel(x, z, 48, 220, 380, -870, true, out);
		shaft(x, z, y, 300, -900, 48, out);
	}

	private static void permafrostObservatory(int x, int z, int y, List<BlueprintBlock> out) {
		building(x, z, y, 1052, 1112, -970, -910, 10, "minecraft:packed_ice", "minecraft:spruce_planks", "minecraft:dark_oak_log", "minecraft:blue_stained_glass_pane", out);
		building(x, z, y, 888, 944, -976, -922, 8, "minecraft:packed_ice", "minecraft:dark_oak_planks", "minecraft:spruce_log", "minecraft:blue_stained_glass_pane", out);
		if (x >= 932 && x <= 1040 && z >= -1002 && z <= -990) {
			add(out, y + 1, "minecraft:packed_ice");
			// Lanterns stand every twelfth x from 932, which gives ten along x 932..1040.
			if ((x - 932) % 12 == 0) {
				add(out, y + 2, "minecraft:soul_lantern");
			}
		}
		mineTunnel(x, z, 63, 900, 1120, -930, true, out);
		shaft(x, z, y, 1000, -930, 63, out);
		// The atrium (x 1015..1041) sits on the tunnel line at z -930, clear of the first
		// building, which starts at x 1052.
		atrium(x, z, y, 1028, -930, 13, "minecraft:packed_ice", "minecraft:blue_stained_glass", out);
	}

	private static void signalRelay(int x, int z, int y, List<BlueprintBlock> out) {
		int dx = x + 930;
		int dz = z + 980;
		int radius = Math.max(Math.abs(dx), Math.abs(dz));
		// Square rings around (-930, -980) at Chebyshev distances 8, 16 and 24.
		if (radius <= 24 && (radius == 24 || radius == 16 || radius == 8)) {
			add(out, y + 1, "minecraft:deepslate_tiles");
		}
		if (Math.abs(dx) <= 2 && Math.abs(dz) <= 2) {
			// A central 5 × 5 mast rises from y+2 to y+46. Levels 6, 12, … 42 are lightning rods
			// and the rest are iron bars.
			for (int dy = 2; dy <= 46; dy++) {
				add(out, y + dy, dy % 6 == 0 ? "minecraft:lightning_rod" : "minecraft:iron_bars");
			}
		}
		// Four 5-wide posts stand 12 out on each axis, iron bars up to y+16.
		if ((Math.abs(dx) == 12 && Math.abs(dz) <= 2) || (Math.abs(dz) == 12 && Math.abs(dx) <= 2)) {
			for (int dy = 2; dy <= 16; dy++) {
				add(out, y + dy, "minecraft:iron_bars");
			}
		}
	}

	private static void craterContainment(int x, int z, int y, List<BlueprintBlock> out) {
		// Euclidean distance from (0, -1500). The ring from 38 to 46 is polished blackstone on its
		// inner three blocks and plain blackstone beyond.
		double distance = Math.hypot(x, z + 1500);
		if (distance >= 38.0 && distance <= 46.0) {
			add(out, y + 1, distance < 41.0 ? "minecraft:polished_blackstone" : "minecraft:blackstone");
			// (x - z) % 13 can be negative in Java, but the zero test does not depend on sign.
			if (Math.round(distance) == 44L && ((x - z) % 13) == 0) {
				add(out, y + 2, "minecraft:crying_obsidian");
			}
		}
		// A 15 × 15 square core with an obsidian rim six blocks high.
		if (Math.abs(x) <= 7 && Math.abs(z + 1500) <= 7) {
			add(out, y + 1, "minecraft:polished_blackstone");
			if (Math.abs(x) == 7 || Math.abs(z + 1500) == 7) {
				for (int dy = 2; dy <= 7; dy++) {
					add(out, y + dy, "minecraft:obsidian");
				}
			}
		}
		mineTunnel(x, z, 42, -72, 72, -1500, true, out);
		shaft(x, z, y, 0, -1500, 42, out);
		containmentPylon(x, z, y, -32, -1500, out);
		containmentPylon(x, z, y, 32, -1500, out);
		containmentPylon(x, z, y, 0, -1532, out);
		containmentPylon(x, z, y, 0, -1468, out);
	}

	private static void settlementCluster(int x, int z, int y, int centerX, int centerZ, String wall, List<BlueprintBlock> out) {
		building(x, z, y, centerX - 30, centerX - 6, centerZ - 22, centerZ + 2, 7, "minecraft:cobblestone", wall, "minecraft:oak_log", "minecraft:glass_pane", out);
		building(x, z, y, centerX + 6, centerX + 30, centerZ - 18, centerZ + 8, 7, "minecraft:cobblestone", wall, "minecraft:spruce_log", "minecraft:glass_pane", out);
		building(x, z, y, centerX - 12, centerX + 12, centerZ + 16, centerZ + 40, 8, "minecraft:stone_bricks", wall, "minecraft:dark_oak_log", "minecraft:yellow_stained_glass_pane", out);
		if (x >= centerX - 34 && x <= centerX + 34 && z >= centerZ + 4 && z <= centerZ + 12) {
			add(out, y + 1, "minecraft:gravel");
			// Java's remainder keeps the sign, but zero still matches on both sides. Offsets
			// -34..34 therefore give posts at -33, -22, -11, 0, 11, 22 and 33 on both lane edges.
			if ((x - centerX) % 11 == 0 && (z == centerZ + 4 || z == centerZ + 12)) {
				add(out, y + 2, "minecraft:oak_fence");
				add(out, y + 3, "minecraft:lantern");
			}
		}
	}

	private static void windmill(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		int dx = x - centerX;
		int dz = z - centerZ;
		if (Math.abs(dx) <= 7 && Math.abs(dz) <= 7) {
			int edge = Math.max(Math.abs(dx), Math.abs(dz));
			// The outer ring (edge 7) and the solid core (edge ≤ 3) rise from y+1 to y+18, with
			// stone bricks on the first four levels.
			if (edge == 7 || edge <= 3) {
				for (int dy = 1; dy <= 18; dy++) {
					add(out, y + dy, dy < 5 ? "minecraft:stone_bricks" : "minecraft:dark_oak_planks");
				}
			}
			if (edge <= 5) {
				// The roof is at y+19 for edges 3..5 and steps up one level per ring inward,
				// reaching y+22 at the centre.
				add(out, y + 19 + Math.max(0, 3 - edge), "minecraft:dark_oak_stairs");
			}
		}
		// The sails stand in the row just beyond the body's +z edge. Vertical spars at |dx| ≤ 1
		// and |dx| = 8 run from y+15 to y+25, and a bar at y+20 spans dx -8..8.
		if (z == centerZ + 8 && (Math.abs(dx) <= 1 || Math.abs(dx) == 8)) {
			for (int dy = 15; dy <= 25; dy++) {
				add(out, y + dy, "minecraft:birch_slab");
			}
		}
		if (z == centerZ + 8 && Math.abs(dx) <= 8) {
			add(out, y + 20, "minecraft:birch_slab");
		}
	}

	private static void wetlandBoardwalk(int x, int z, int y, List<BlueprintBlock> out) {
		boolean eastWest = x >= -570 && x <= -315 && Math.abs(z - 300) <= 3;
		boolean northSouth = z >= 180 && z <= 390 && Math.abs(x + 430) <= 3;
		if (!eastWest && !northSouth) {
			return;
		}
		add(out, y + 2, "minecraft:spruce_slab");
		// Where the two arms cross (x -433..-427, z 297..303), eastWest wins, so post spacing
		// there follows x.
		int axis = eastWest ? x : z;
		// floorMod keeps negative coordinates on the same grid. For example, x -430 is 0 mod 10
		// and gets a post, and x -432 is 0 mod 12 and gets a log under the deck at y+1.
		if (Math.floorMod(axis, 10) == 0) {
			add(out, y + 3, "minecraft:oak_fence");
			add(out, y + 4, "minecraft:lantern");
		}
		if (Math.floorMod(axis, 12) == 0) {
			add(out, y + 1, "minecraft:oak_log");
		}
	}

	private static void digCamp(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		building(x, z, y, centerX - 26, centerX + 8, centerZ - 24, centerZ + 6, 7, "minecraft:red_sandstone", "minecraft:dark_oak_planks", "minecraft:dark_oak_log", "minecraft:orange_stained_glass_pane", out);
		if (x >= centerX - 46 && x <= centerX + 42 && z >= centerZ + 16 && z <= centerZ + 24) {
			add(out, y + 1, "minecraft:rail");
			// A plank sleeper goes at ground level y under the rail every eighth x from the
			// centre.
			if (Math.floorMod(x - centerX, 8) == 0) {
				add(out, y, "minecraft:oak_planks");
			}
		}
		watchTower(x, z, y, centerX + 30, centerZ - 8, "minecraft:red_sandstone", "minecraft:dark_oak_planks", out);
	}

	private static void mountainRefuge(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		building(x, z, y, centerX - 25, centerX + 25, centerZ - 22, centerZ + 20, 9, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:light_blue_stained_glass_pane", out);
		// The tower spans centerX-39..centerX-29, leaving a three-column gap to the building's
		// west wall at centerX-25.
		watchTower(x, z, y, centerX - 34, centerZ + 10, "minecraft:mossy_stone_bricks", "minecraft:spruce_planks", out);
	}

	private static void taigaWaystation(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		building(x, z, y, centerX - 20, centerX + 20, centerZ - 18, centerZ + 18, 7, "minecraft:cobblestone", "minecraft:spruce_planks", "minecraft:spruce_log", "minecraft:glass_pane", out);
		if (x >= centerX - 34 && x <= centerX + 34 && z >= centerZ + 25 && z <= centerZ + 29) {
			add(out, y + 1, "minecraft:coarse_dirt");
			// floorMod puts lanterns every ninth x on both sides of the centre, including negative
			// offsets.
			if (Math.floorMod(x - centerX, 9) == 0) {
				add(out, y + 2, "minecraft:lantern");
			}
		}
	}

	private static void snowOutpost(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		building(x, z, y, centerX - 22, centerX + 22, centerZ - 20, centerZ + 20, 8, "minecraft:packed_ice", "minecraft:dark_oak_planks", "minecraft:spruce_log", "minecraft:blue_stained_glass_pane", out);
		if (x >= centerX - 38 && x <= centerX + 38 && z >= centerZ + 28 && z <= centerZ + 34) {
			add(out, y + 1, "minecraft:packed_ice");
			// Soul lanterns stand every twelfth x from the centre, on both sides.
			if (Math.floorMod(x - centerX, 12) == 0) {
				add(out, y + 2, "minecraft:soul_lantern");
			}
		}
	}

	private static void lighthouse(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		int dx = Math.abs(x - centerX);
		int dz = Math.abs(z - centerZ);
		if (dx <= 6 && dz <= 6) {
			int edge = Math.max(dx, dz);
			// The hollow outer ring (edge 6) and the core (edge ≤ 2) rise 26 levels, with red
			// bands at 6, 12, 18 and 24.
			if (edge == 6 || edge <= 2) {
				for (int dy = 1; dy <= 26; dy++) {
					add(out, y + dy, dy % 6 == 0 ? "minecraft:red_terracotta" : "minecraft:quartz_block");
				}
			}
			if (edge <= 4) {
				// The glass cap is at y+27 for edges 2..4, y+28 at edge 1 and y+29 at the centre.
				// The centre then takes the sea lantern at y+30 and the rod at y+31.
				add(out, y + 27 + Math.max(0, 2 - edge), "minecraft:glass");
			}
			if (edge == 0) {
				add(out, y + 30, "minecraft:sea_lantern");
				add(out, y + 31, "minecraft:lightning_rod");
			}
		}
	}

	private static void building(int x, int z, int y, int minX, int maxX, int minZ, int maxZ, int height,
		String foundation, String wall, String frame, String glass, List<BlueprintBlock> out) {
		// Bounds are inclusive on all four sides.
		if (x < minX || x > maxX || z < minZ || z > maxZ) {
			return;
		}
		int localSurfaceY = y;
		boolean edgeX = x == minX || x == maxX;
		boolean edgeZ = z == minZ || z == maxZ;
		boolean corner = edgeX && edgeZ;

		// Integer division truncates toward zero, so for negative bounds the midpoint rounds up.
		// For example, (-62 + -31) / 2 gives -46, not -47.
		int midX = (minX + maxX) / 2;
		int midZ = (minZ + maxZ) / 2;
		y = floorY(midX, midZ);

		// The whole building sits on the floor height sampled at its centre; the local
		// column is filled with foundation or cleared up to that level.
		if (localSurfaceY < y) {
			for (int dy = localSurfaceY + 1; dy <= y; dy++) {
				add(out, dy, foundation);
			}
		} else if (localSurfaceY > y) {
			for (int dy = y + 1; dy <= localSurfaceY; dy++) {
				add(out, dy, AIR);
			}
		}
		// Each wall has one doorway at its midpoint. Those columns skip wall levels 2 and 3 and
		// get a trapdoor at y+4.
		boolean doorway = (x == midX && (z == minZ || z == maxZ)) || (z == midZ && (x == minX || x == maxX));
		int spanX = maxX - minX;
		int spanZ = maxZ - minZ;
		// The ridge runs along the longer side, along X on a tie. along is the position on that
		// axis and across is the distance to the nearer long wall. For the 22 × 22 footprint
		// -34..-12 × 332..354 at z 343, across is 11, giving ridgeY = y + 8 + 1 + 5 = y + 14.
		boolean ridgeAlongX = spanX >= spanZ;
		int along = ridgeAlongX ? (x - minX) : (z - minZ);
		int across = ridgeAlongX ? Math.min(z - minZ, maxZ - z) : Math.min(x - minX, maxX - x);
		int ridgeY = y + height + 1 + Math.max(0, across - 1) / 2;

		add(out, y + 1, foundation);
		// A second foundation course runs round the perimeter but is left out at each doorway.
		if ((edgeX || edgeZ) && !doorway) {
			add(out, y + 2, foundation);
		}

		if (!edgeX && !edgeZ && ((x + z) & 7) == 0) {
			add(out, y + 2, "minecraft:stone_brick_slab");
		}
		if (edgeX || edgeZ) {
			for (int dy = 2; dy <= height; dy++) {
				if (doorway && dy <= 3) {
					continue;
				}
				// along is measured on the ridge axis even on the end walls. With the ridge along
				// X, every column of the minX wall therefore has along 0 and is drawn entirely in
				// the frame block.
				boolean pier = corner || (along % 9 == 0);
				boolean stringCourse = dy == 4 || dy == height - 1;
				// Windows only fill levels 5 through height-3, so a building of height 8 gets them
				// on level 5 only, since level 7 is a string course.
				boolean window = !pier
					&& !stringCourse
					&& dy >= 5
					&& dy <= height - 3
					&& windowBay(along, Math.max(spanX, spanZ));
				add(
					out,
					y + dy,
					pier ? frame : (window ? glass : (stringCourse ? foundation : wall))
				);
			}
			// A lantern at y+3 goes on every pier column of a building at least seven high.
			if ((corner || along % 9 == 0) && height >= 7) {
				add(out, y + 3, "minecraft:lantern");
			}
		}

		// Loft slabs go at y+5 on interior columns except every third diagonal. The remainder may
		// be negative here, but only zero is excluded.
		if (!edgeX && !edgeZ && ((x + z) % 3 != 0)) {
			add(out, y + 5, "minecraft:oak_slab");
		}
		if (!edgeX && !edgeZ && !doorway) {
			// Furniture sits on grids offset from the minimum corner: crafting tables every 11 ×
			// 9, barrels every 13 × 11, smokers every 17 × 13.
			if (Math.floorMod(x - minX, 11) == 3 && Math.floorMod(z - minZ, 9) == 3) {
				add(out, y + 2, "minecraft:crafting_table");
			}
			if (Math.floorMod(x - minX, 13) == 5 && Math.floorMod(z - minZ, 11) == 5) {
				add(out, y + 2, "minecraft:barrel");
			}
			if (Math.floorMod(x - minX, 17) == 7 && Math.floorMod(z - minZ, 13) == 6) {
				add(out, y + 2, "minecraft:smoker");
			}
			// Every fourteenth diagonal gets a lantern at y+3 hung from a chain at y+4.
			if (Math.floorMod(x + z, 14) == 0) {
				add(out, y + 4, "minecraft:chain");
				add(out, y + 3, "minecraft:lantern");
			}
		}

		// Dark-oak roof ridge.
		add(out, ridgeY, "minecraft:dark_oak_stairs");
		if (across == 0) {
			add(out, y + height + 1, "minecraft:dark_oak_stairs");
		}
		// Fences stand at y+height+2 on every seventh along position, on the two rows nearest each
		// long wall.
		if (across <= 1 && along % 7 == 0) {
			add(out, y + height + 2, "minecraft:dark_oak_fence");
		}

		if (doorway) {
			add(out, y + 4, "minecraft:spruce_trapdoor");
		}

		// The chimney covers x maxX-4..maxX-2, z midZ..midZ+2. Each of its columns passes its own
		// ridgeY, so the chimney base follows the roof slope.
		chimney(x, z, y, maxX - 4, midZ, ridgeY, out);
	}

	/**
	 * Window bays repeat every 9 positions from along 4 to span-4. Only positions 2..4 of each
	 * cycle are glass, so span 22 gives along 6, 7, 8 and 15, 16, 17, while 9 and 18 are piers.
	 */
	private static boolean windowBay(int along, int span) {
		if (along < 4 || along > span - 4) {
			return false;
		}
		int position = Math.floorMod(along - 4, 9);
		return position >= 2 && position <= 4;
	}

	private static void chimney(int x, int z, int y, int chimneyX, int chimneyZ, int ridgeY, List<BlueprintBlock> out) {
		if (x < chimneyX || x > chimneyX + 2 || z < chimneyZ || z > chimneyZ + 2) {
			return;
		}
		// Bricks run from the higher of y+6 and two below the ridge up to six above the ridge,
		// with a campfire on the centre column at ridgeY+7.
		for (int dy = Math.max(y + 6, ridgeY - 2); dy <= ridgeY + 6; dy++) {
			add(out, dy, "minecraft:bricks");
		}
		if (x == chimneyX + 1 && z == chimneyZ + 1) {
			add(out, ridgeY + 7, "minecraft:campfire");
		}
	}

	private static void atrium(int x, int z, int y, int centerX, int centerZ, int radius,
		String base, String glass, List<BlueprintBlock> out) {
		// Manhattan distance, so the footprint is a diamond. The outer two rings are solid walls
		// up to y+5, the next three are glass walls from y+2 to y+6, and the rest is floor under a
		// dome.
		int distance = Math.abs(x - centerX) + Math.abs(z - centerZ);
		if (distance > radius) {
			return;
		}
		if (distance >= radius - 1) {
			for (int dy = 1; dy <= 5; dy++) {
				add(out, y + dy, base);
			}
		} else if (distance >= radius - 4) {
			add(out, y + 1, base);
			for (int dy = 2; dy <= 6; dy++) {
				add(out, y + dy, glass);
			}
		} else {
			add(out, y + 1, base);
			// The dome rises toward the centre. With radius 16 and distance 0 it sits at y+6+5 =
			// y+11, with the rod at y+12. It uses the local y, not a sampled floor.
			int domeY = y + 6 + Math.max(0, radius - distance) / 3;
			add(out, domeY, glass);
			if (distance == 0) {
				add(out, domeY + 1, "minecraft:lightning_rod");
			}
		}
	}

	private static void watchTower(int x, int z, int y, int centerX, int centerZ, String base,
		String roof, List<BlueprintBlock> out) {
		int dx = Math.abs(x - centerX);
		int dz = Math.abs(z - centerZ);
		if (dx > 5 || dz > 5) {
			return;
		}
		int edge = Math.max(dx, dz);
		// Two concentric square walls (edges 5 and 3) of logs 19 high, with base-material bands at
		// levels 7 and 14.
		if (edge == 5 || edge == 3) {
			for (int dy = 1; dy <= 19; dy++) {
				add(out, y + dy, (dy == 7 || dy == 14) ? base : "minecraft:spruce_log");
			}
		}
		if (edge <= 5) {
			// The roof is at y+20 for edges 3..5 and rises to y+23 at the centre.
			add(out, y + 20 + Math.max(0, 3 - edge), roof);
		}
		// Lanterns go at y+15 on the outer wall, on every third diagonal.
		if (edge == 5 && ((x + z) % 3 == 0)) {
			add(out, y + 15, "minecraft:lantern");
		}
	}

	private static void waterTower(int x, int z, int y, int centerX, int centerZ, String tank,
		List<BlueprintBlock> out) {
		int dx = Math.abs(x - centerX);
		int dz = Math.abs(z - centerZ);
		if (dx > 6 || dz > 6) {
			return;
		}
		// Eight legs, at the corners and wall midpoints of the ring at distance 5, rise to y+15.
		// That is the bottom level of the tank ring (distance 3..6), which fills y+15..y+20.
		if ((dx == 5 && dz == 5) || (dx == 5 && dz == 0) || (dx == 0 && dz == 5)) {
			for (int dy = 1; dy <= 15; dy++) {
				add(out, y + dy, "minecraft:iron_bars");
			}
		}
		if (Math.max(dx, dz) >= 3 && Math.max(dx, dz) <= 6) {
			for (int dy = 15; dy <= 20; dy++) {
				add(out, y + dy, tank);
			}
		}
		// The centre 5 × 5 stays open under the tank and is topped by lightning rods at y+21.
		if (dx <= 2 && dz <= 2) {
			add(out, y + 21, "minecraft:lightning_rod");
		}
	}

	private static void oreSorter(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		int dx = Math.abs(x - centerX);
		int dz = Math.abs(z - centerZ);
		// A 25 × 17 pad. Its perimeter gets log walls from y+2 to y+6 with a stair cap at y+7.
		if (dx > 12 || dz > 8) {
			return;
		}
		add(out, y + 1, "minecraft:polished_andesite");
		if (dz == 8 || dx == 12) {
			for (int dy = 2; dy <= 6; dy++) {
				add(out, y + dy, "minecraft:dark_oak_log");
			}
			add(out, y + 7, "minecraft:dark_oak_stairs");
		}
		if (dz <= 2 && ((x + z) % 4 == 0)) {
			add(out, y + 2, "minecraft:hopper");
		}
		// Along the centre row within 8 of the middle, the rail at y+3 runs over any hopper placed
		// at y+2.
		if (dz == 0 && dx <= 8) {
			add(out, y + 3, "minecraft:rail");
		}
		if (dx == 0 && dz == 0) {
			add(out, y + 2, "minecraft:blast_furnace");
		}
	}

	private static void containmentPylon(int x, int z, int y, int centerX, int centerZ, List<BlueprintBlock> out) {
		int dx = Math.abs(x - centerX);
		int dz = Math.abs(z - centerZ);
		if (dx > 3 || dz > 3) {
			return;
		}
		int edge = Math.max(dx, dz);
		// Rings 1 and 3 rise 15 levels, with crying obsidian at 5, 10 and 15. The central 3 × 3
		// gets lightning rods at y+16.
		if (edge == 3 || edge == 1) {
			for (int dy = 1; dy <= 15; dy++) {
				add(out, y + dy, dy % 5 == 0 ? "minecraft:crying_obsidian" : "minecraft:polished_blackstone");
			}
		}
		if (edge <= 1) {
			add(out, y + 16, "minecraft:lightning_rod");
		}
	}

	private static void mineTunnel(int x, int z, int baseY, int start, int end, int fixed,
		boolean alongX, List<BlueprintBlock> out) {
		// A seven-wide corridor (lateral -3..3) at the absolute floor height baseY. start and end
		// may come in either order.
		int axis = alongX ? x : z;
		int lateral = alongX ? z - fixed : x - fixed;
		if (axis < Math.min(start, end) || axis > Math.max(start, end) || Math.abs(lateral) > 3) {
			return;
		}
		for (int dy = baseY + 1; dy <= baseY + 6; dy++) {
			add(out, dy, AIR);
		}
		add(out, baseY, "minecraft:deepslate_tiles");
		// Supports stand every ten blocks counted from the lower end, on both side walls only.
		// Their logs are appended after the air entries for the same heights, and the lantern
		// after the log at baseY+4.
		if (Math.floorMod(axis - Math.min(start, end), 10) == 0 && Math.abs(lateral) == 3) {
			for (int dy = baseY + 1; dy <= baseY + 6; dy++) {
				add(out, dy, "minecraft:dark_oak_log");
			}
			if (baseY + 4 <= baseY + 6) {
				add(out, baseY + 4, "minecraft:lantern");
			}
		}
	}

	private static void shaft(int x, int z, int surfaceY, int shaftX, int shaftZ, int floorY, List<BlueprintBlock> out) {
		// Example: floor 55 and surface 70 give air at 56..70, ladders at 56..69 and a trapdoor at
		// 71. If surfaceY is at or below floorY, only the trapdoor is added.
		if (x == shaftX && z == shaftZ) {
			for (int y = floorY + 1; y <= surfaceY; y++) {
				add(out, y, AIR);
			}
			for (int y = floorY + 1; y < surfaceY; y++) {
				add(out, y, "minecraft:ladder");
			}
			add(out, surfaceY + 1, "minecraft:iron_trapdoor");
		} else if (x == shaftX && z == shaftZ - 1) {
			for (int y = floorY + 1; y <= surfaceY; y++) {
				add(out, y, "minecraft:deepslate_tiles");
			}
		}
	}

	private static void add(List<BlueprintBlock> out, int y, String stateId) {
		// Heights outside 1..255 are dropped without error. For example, a dock pile on surface 3
		// keeps only y 3, 2 and 1.
		if (y > 0 && y < 256) {
			out.add(new BlueprintBlock(y, stateId));
		}
	}

	private static int floorY(int x, int z) {
		// Uses the surface height that WorldRegionResolver samples at this point with a fixed long
		// constant, so a building's floor depends only on its footprint centre.
		return WorldRegionResolver.sample(20260906L, x, z).surfaceY();
	}

	/**
	 * One placement in the column passed to plan. x and z are implied by that call, so only the
	 * height and block id are stored.
	 */
	public record BlueprintBlock(int y, String stateId) {
	}

	/**
	 * A named point given by its x and z coordinates only.
	 */
	public record RegionalSite(String id, int x, int z) {
	}
}
