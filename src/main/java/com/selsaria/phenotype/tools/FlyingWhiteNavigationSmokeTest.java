/*
 * Drives FlyingWhiteEntity instances through scripted stone layouts in a server world and checks
 * how they move. Each failed check throws an AssertionError and stops the run. Each group that
 * passes appends a result key to the caller's list. run builds each arena by writing blocks
 * directly, spawns creatures through white, and then steps them in loops. While stepping, it reads
 * position, yaw, velocity and private fields through reflection. All groups share one world: the
 * x=145 wall and the goal point are reused by the detour, scale, owner and blockage groups, so the
 * order of groups inside run matters.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3532;

/**
 * Package-private with only static members; run is the entry point and the other methods support
 * it.
 */
final class FlyingWhiteNavigationSmokeTest {
	/**
	 * Throws AssertionError directly instead of using assert, so every check fires whether or not
	 * the JVM enables assertions.
	 */
	private static void check(boolean ok, String message) {
		if (!ok) {
			throw new AssertionError(message);
		}
	}

	/**
	 * Writes a private field by reflection. getDeclaredField looks only at FlyingWhiteEntity
	 * itself, so the field must be declared there and not in a superclass, or NoSuchFieldException
	 * is thrown.
	 */
	private static void field(FlyingWhiteEntity entity, String name, Object value) throws Exception {
		Field f = FlyingWhiteEntity.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(entity, value);
	}

	/**
	 * Reading counterpart of the setter above. Callers compare the boxed result with null or with
	 * Objects.equals.
	 */
	private static Object field(FlyingWhiteEntity entity, String name) throws Exception {
		Field f = FlyingWhiteEntity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(entity);
	}

	/**
	 * Spawns a creature with the given trait at 136.5, 65, 53.5, on the low-x side of the x=145
	 * wall, and fails the run if the world refuses the spawn. autonomousDecisionTicks is written
	 * after spawning, on the live entity.
	 */
	private static FlyingWhiteEntity white(class_3218 world, String trait) throws Exception {
		FlyingWhiteEntity entity = ModEntities.FLYING_WHITE.method_5883(world);
		entity.setTrait(trait);
		entity.method_5808(136.5, 65, 53.5, -90, 0);
		entity.method_24830(true);
		entity.method_5971();
		check(world.method_8649(entity), "Navigation white spawn");
		field(entity, "autonomousDecisionTicks", 10000);
		return entity;
	}

	/**
	 * Later groups rely on blocks placed earlier in this method, so groups must keep their order.
	 */
	static void run(class_3218 world, List<String> results) throws Exception {
		// The world name must be combat-smoke-world. This is checked before any block write so
		// that the writes never reach another world.
		check(world.method_8503().method_27728().method_150().equals("combat-smoke-world"), "Test world guard");
		// Flat stone floor with cleared air above it for the layout tests.
		for (int x = 128; x <= 172; x++) {
			// The area spans x 128–172 and z 40–72, which covers both the spawn point 136.5, 53.5
			// and the goal 158.5, 53.5.
			for (int z = 40; z <= 72; z++) {
				world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
				for (int y = 65; y <= 71; y++) {
					world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
				}
			}
		}

		// 1. An idle creature with a colliding flag set must keep its heading and stay still
		// rather than steering toward an implicit origin waypoint.
		FlyingWhiteEntity idle = white(world, "");
		idle.method_36456(73f);
		idle.method_18799(class_243.field_1353);
		// With zero velocity and the collision flag set, any steering would show up as a yaw
		// change or a nonzero velocity.
		idle.field_5976 = true;
		idle.method_5962().method_6240();
		// The yaw difference is wrapped by method_15393 before it is compared, and the velocity
		// measure must stay below 1e-12.
		check(Math.abs(class_3532.method_15393(idle.method_36454() - 73f)) < 0.001
						&& idle.method_18798().method_1027() < 1.0e-12,
				"Idle controller must not turn 180 degrees or steer toward phantom origin: yaw=" + idle.method_36454() + " velocity=" + idle.method_18798());
		idle.method_31472();
		results.add("navigation_no_inherited_phantom_origin_steering_or_collision_u_turn");

		// 2. Unforced wandering inside a roofed stone pen. Every trait body must move on its
		// legs without colliding into the walls or roof, and NoAI must freeze it.
		for (int x = 220; x <= 232; x++) {
			for (int z = 40; z <= 52; z++) {
				world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
				for (int y = 65; y <= 69; y++) {
					// Stone on all four sides and at y=69 leaves an air cell at x 221–231, z
					// 41–51, four blocks high (y 65–68). The pet starts at its centre, 226.5,
					// 46.5.
					boolean roofBorder = (y == 69) || x == 220 || x == 232 || z == 40 || z == 52;
					world.method_8501(new class_2338(x, y, z), roofBorder ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564());
				}
			}
		}
		for (String trait : List.of("long_fur", "horns", "big_head", "long_tail", "feathers", "shell", "glow_markings", "giraffe_neck")) {
			FlyingWhiteEntity pet = white(world, trait);
			pet.method_5808(226.5, 65, 46.5, 0, 0);
			// The fixed seed 731 makes the wandering repeatable from run to run.
			pet.method_6051().method_43052(731);
			double travelled = 0.0;
			for (int i = 0; i < 240; i++) {
				class_243 before = pet.method_19538();
				pet.method_5773();
				// travelled adds up the length of each step's displacement, so back-and-forth
				// motion also counts toward the 2.0 minimum.
				travelled += pet.method_19538().method_1020(before).method_37267();
				// Checked after every one of the 240 steps, not only at the end, so a brief
				// overlap with the walls still fails the trait.
				check(world.method_8587(pet, pet.method_5829().method_1011(1.0e-3)), "Pen collision " + trait);
				check(pet.getMovementState() == 0, "Roofed pen must use legs");
			}
			check(travelled > 2.0, "Real idle wandering froze under roof: " + trait + " travelled=" + travelled);
			// Velocity is zeroed after the flag is set, so any displacement over the next 20 steps
			// has to come from the creature itself.
			pet.method_5977(true);
			pet.method_18799(class_243.field_1353);
			class_243 frozen = pet.method_19538();
			for (int i = 0; i < 20; i++) pet.method_5773();
			check(pet.method_5707(frozen) < 1.0e-4, "Explicit NoAI stays disabled");
			pet.method_31472();
		}
		results.add("navigation_real_unforced_roofed_pen_wandering_all_eight_and_NoAI");

		// The wall at x=145 spans z 48–57 and is four blocks high. It stands on the straight line
		// z=53.5 between spawn x 136.5 and goal x 158.5, so the creature must detour.
		for (int y = 65; y <= 68; y++) for (int z = 48; z <= 57; z++) {
			world.method_8501(new class_2338(145, y, z), class_2246.field_10340.method_9564());
		}
		class_243 goal = new class_243(158.5, 65, 53.5);
		for (String trait : List.of("long_fur", "horns", "big_head", "long_tail", "feathers", "shell", "glow_markings", "giraffe_neck")) {
			FlyingWhiteEntity runner = white(world, trait);
			// Writing groundWanderTarget directly gives the creature a goal without going through
			// its own choice of target.
			field(runner, "groundWanderTarget", goal);
			boolean wentAround = false;
			boolean arrived = false;
			double totalTurn = 0.0;
			for (int t = 0; t < 500; t++) {
				float previousYaw = runner.method_36454();
				runner.method_5773();
				// Tracing is opt-in through -Dgenome.navigationTrace=true and logs only long_fur,
				// once every 40 steps.
				if (Boolean.getBoolean("genome.navigationTrace") && trait.equals("long_fur") && t % 40 == 0) {
					GenomePhenotypeMod.LOGGER.info("NAV_TRACE tick={} pos={} goal={} path={}", t, runner.method_19538(),
							field(runner, "groundWanderTarget"), field(runner, "wanderPath"));
				}
				float turn = Math.abs(class_3532.method_15393(runner.method_36454() - previousYaw));
				// The 12.01 limit allows a 12-degree turn per step plus float rounding.
				check(turn <= 12.01f, "Single steering authority must bound turn: " + trait + " turn=" + turn);
				totalTurn += turn;
				// Leaving the z band 46.5–59 means the creature went past an end of the wall (z
				// 48–57) rather than pushing into it.
				if (runner.method_23321() > 59.0 || runner.method_23321() < 46.5) wentAround = true;
				// 4.41 is 2.1 squared. Getting below it ends the route loop early.
				if (runner.method_5707(goal) < 4.41) {
					arrived = true;
					break;
				}
			}
			// Keeping totalTurn below 720 caps the total turning at two full rotations, which
			// rules out circling even when the goal is reached in the end.
			check(wentAround && arrived && totalTurn < 720.0,
					"Wide " + trait + " must route around wall instead of circles: pos=" + runner.method_19538() + " turn=" + totalTurn);
			// Let post-arrival deceleration finish, then check the creature stays put.
			for (int t = 0; t < 35 && field(runner, "groundWanderTarget") != null; t++) runner.method_5773();
			// The loop above stops early once groundWanderTarget becomes null. The position after
			// it is the baseline for 12 more steps, and the 0.02 drift limit with a wing blend
			// below 0.05 rules out overshoot and takeoff.
			class_243 stoppedPos = runner.method_19538();
			for (int t = 0; t < 12; t++) runner.method_5773();
			check(runner.method_5707(stoppedPos) < 0.02 && runner.getWingBlend(1f) < 0.05f,
					"Arrival must pause without overshoot/reverse/flight: " + trait + " from=" + stoppedPos + " to=" + runner.method_19538());
			runner.method_31472();
		}
		results.add("navigation_all_eight_traits_real_wide_body_astar_wall_detour_and_bounded_turns");
		results.add("navigation_arrival_braking_and_idle_hysteresis_no_waypoint_ping_pong");

		// Minimum and maximum body scale with combined trait modules must still complete the
		// route around the wall.
		for (float scale : new float[] {0.82f, 1.24f}) {
			// 0.82 and 1.24 are the two scales tested. The route loop exits as soon as the target
			// clears, and a pass needs the creature within 9.0 (3 squared) of the goal with the
			// target cleared.
			FlyingWhiteEntity wide = white(world, "giraffe_neck");
			wide.setPhenotypeData(
					"giraffe_neck:expressed,big_head:expressed,shell:expressed,long_tail:expressed",
					"", "giraffe_neck", scale, 2.0f);
			field(wide, "groundWanderTarget", goal);
			for (int t = 0; t < 500 && field(wide, "groundWanderTarget") != null; t++) wide.method_5773();
			check(wide.method_5707(goal) < 9.0 && field(wide, "groundWanderTarget") == null,
					"Extreme body scale and combined modules must finish the wide route: " + scale + " pos=" + wide.method_19538());
			wide.method_31472();
		}
		results.add("navigation_min_max_body_scale_and_combined_traits_clear_corners");

		// Owner following: a distant same-level owner is reached on foot around the wall, a
		// close owner causes no oscillation, leisure wandering stays near the owner, and an
		// owner directly overhead allows winged takeoff.
		class_3222 owner = new class_3222(world.method_8503(), world,
				new GameProfile(UUID.randomUUID(), "RouteOwnerTest"));
		// The owner stands exactly on the detour goal, so reaching it again means going around the
		// x=145 wall.
		owner.method_5808(158.5, 65, 53.5, 0, 0);
		// The fake owner is put into the server's player map by reflection. The finally block
		// removes it again so a failed check leaves no stray player behind.
		Field playerMapField = class_3324.class.getDeclaredField("field_14354");
		playerMapField.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<UUID, class_3222> playerMap = (Map<UUID, class_3222>) playerMapField.get(
				world.method_8503().method_3760());
		playerMap.put(owner.method_5667(), owner);
		FlyingWhiteEntity companion = white(world, "feathers");
		companion.setOwnerUuid(owner.method_5667());
		try {
			boolean detoured = false;
			// The loop ends once method_5858 drops to 16.0 (4 squared) or after 450 steps.
			// detoured records crossing z 59, past the high-z end of the wall.
			for (int t = 0; t < 450 && companion.method_5858(owner) > 16.0; t++) {
				companion.method_5773();
				detoured |= companion.method_23321() > 59.0;
				check(companion.getMovementState() == 0, "Same-level distant owner should be followed by legs, not automatic flight");
			}
			check(detoured && companion.method_5858(owner) <= 16.0,
					"Owner ground path must detour and arrive: " + companion.method_19538());
			class_243 closeHold = companion.method_19538();
			for (int t = 0; t < 25; t++) companion.method_5773();
			// Once in range, the companion must stay within 0.1 of where it stopped for 25 steps.
			check(companion.method_5707(closeHold) < 0.1, "Owner stop distance must not oscillate");
			// Near the owner the companion must still wander a little while staying in range.
			double leisureTravelled = 0.0;
			for (int i = 0; i < 240; i++) {
				class_243 beforeLeisure = companion.method_19538();
				companion.method_5773();
				leisureTravelled += companion.method_19538().method_1020(beforeLeisure).method_37267();
				// 49.0 is 7 squared, and the companion must stay within it during every one of the
				// 240 leisure steps.
				check(companion.method_5858(owner) < 49.0, "Leisure companion must stay near owner");
			}
			check(leisureTravelled > 2.0, "Owner-near companion permanently braked: " + leisureTravelled);
			// Moving the owner to y 71 at the companion's own x and z leaves only a vertical
			// offset, so any follow response has to be upward.
			owner.method_5808(companion.method_23317(), 71, companion.method_23321(), 0, 0);
			double beforeY = companion.method_23318();
			for (int t = 0; t < 35; t++) companion.method_5773();
			// A rise of more than one block within 35 steps, together with a wing blend above 0.5,
			// marks a winged takeoff.
			check(companion.method_23318() > beforeY + 1.0 && companion.getWingBlend(1f) > 0.5f,
					"Owner directly overhead must allow winged takeoff without random horizontal wandering");
		} finally {
			companion.method_31472();
			playerMap.remove(owner.method_5667());
		}
		results.add("navigation_owner_wall_detour_ground_preference_stop_hysteresis_and_vertical_takeoff");

		// One-block step-up through normal collision. Wings stay folded and the legs alone
		// traverse the step.
		for (int x = 190; x <= 214; x++) for (int z = 94; z <= 108; z++) {
			// The floor is at y=64 over x 190–214, z 94–108. At y=65, stone fills x≥200 and air
			// fills the rest, which makes a one-block rise at x=200 with air up to y=70.
			world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
			for (int y = 65; y <= 70; y++) {
				world.method_8501(new class_2338(x, y, z), y == 65 && x >= 200 ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564());
			}
		}
		FlyingWhiteEntity stepper = white(world, "horns");
		stepper.method_5808(195.5, 65, 100.5, -90, 0);
		// Repeats the same call that white makes after positioning, here after moving the creature
		// to the step arena.
		stepper.method_24830(true);
		// Target y 66 is the top of the raised stone. The loop stops once x passes 203, three
		// blocks past the step edge.
		field(stepper, "groundWanderTarget", new class_243(205.5, 66, 100.5));
		for (int t = 0; t < 180 && stepper.method_23317() < 203.0; t++) {
			stepper.method_5773();
			check(stepper.getMovementState() == 0 && stepper.getWingBlend(1f) < 0.05f,
					"One-block stair uses walking legs rather than oscillating into flight");
		}
		// A height within 0.05 of 66 confirms the creature stands on the raised level rather than
		// hovering above it.
		check(stepper.method_23317() > 203.0 && Math.abs(stepper.method_23318() - 66.0) < 0.05,
				"Actual Minecraft collision must traverse a one-block step: " + stepper.method_19538());
		stepper.method_31472();
		results.add("navigation_one_block_step_real_collision_with_folded_wings");

		// Walls placed around the creature mid-route block its goal. It must back off instead
		// of rerolling its target or spinning every tick.
		FlyingWhiteEntity trapped = white(world, "shell");
		field(trapped, "groundWanderTarget", goal);
		for (int t = 0; t < 10; t++) trapped.method_5773();
		// The walls go around the block position reached after 10 steps toward the goal, so where
		// they stand depends on how far the creature moved.
		int cx = trapped.method_31477();
		int cz = trapped.method_31479();
		// Four walls, each 7 blocks wide and 4 high, at offset 3 enclose a 5 by 5 air cell around
		// cx, cz.
		for (int y = 65; y <= 68; y++) for (int n = -3; n <= 3; n++) {
			world.method_8501(new class_2338(cx - 3, y, cz + n), class_2246.field_10340.method_9564());
			world.method_8501(new class_2338(cx + 3, y, cz + n), class_2246.field_10340.method_9564());
			world.method_8501(new class_2338(cx + n, y, cz - 3), class_2246.field_10340.method_9564());
			world.method_8501(new class_2338(cx + n, y, cz + 3), class_2246.field_10340.method_9564());
		}
		Object lastGoal = field(trapped, "groundWanderTarget");
		int goalChanges = 0;
		double totalTurn = 0.0;
		for (int t = 0; t < 100; t++) {
			float previousYaw = trapped.method_36454();
			trapped.method_5773();
			totalTurn += Math.abs(class_3532.method_15393(trapped.method_36454() - previousYaw));
			Object current = field(trapped, "groundWanderTarget");
			// Objects.equals handles a null target, so clearing the goal also counts as a change.
			if (!Objects.equals(lastGoal, current)) ++goalChanges;
			lastGoal = current;
		}
		// A pass needs at most 3 target changes, less than one full rotation over the 100 steps,
		// and near-zero speed at the end.
		check(goalChanges <= 3 && totalTurn < 360.0 && trapped.method_18798().method_37267() < 0.01,
				"Blocked routes must back off, not reroll/spin every tick: changes=" + goalChanges + " turns=" + totalTurn);
		trapped.method_31472();
		results.add("navigation_dynamic_blockage_repath_budget_and_retry_backoff");
	}
}
