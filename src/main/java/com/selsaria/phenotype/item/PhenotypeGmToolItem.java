/*
 * Lets creative or level-2 players build phenotype configurations for flying white creatures, with
 * all state kept in the stack's NBT. That state is a selected-control index, one State_ string per
 * module, and the BodyScale and NeckLength floats. Using the tool in the air steps the selected
 * control's value, or cycles the selection while sneaking. Using it on a block spawns a configured
 * creature, and using it on a flying white copies the creature (sneaking) or applies the stack.
 * Readers treat missing keys as off and 1.0, so a fresh tool needs no setup, and the command class
 * reuses applyConfiguration and isModuleId.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public final class PhenotypeGmToolItem extends class_1792 {
	/**
	 * Array order matters in two ways. Each module's index is its selection index, and
	 * applyConfiguration makes the first active module in this order the primary one.
	 */
	private static final String[] MODULES = {
		"giraffe_neck", "long_tail", "long_fur", "horns",
		"big_head", "feathers", "shell", "glow_markings"
	};
	private static final String BODY_CONTROL = "body_scale";
	private static final String NECK_CONTROL = "neck_length";
	/**
	 * The static block fills this array with ten entries. Indexes 0 to 7 are modules, 8 is body
	 * scale and 9 is neck length, and the selection wraps modulo the array length.
	 */
	private static final String[] CONTROLS = new String[MODULES.length + 2];
	/**
	 * This order defines the cycle off, expressed, mutated, then back to off. Index 0 is also what
	 * stateIndex returns for unknown strings.
	 */
	private static final String[] STATES = {"off", "expressed", "mutated"};
	private static final String SELECTED = "SelectedModule";
	private static final String BODY_SCALE = "BodyScale";
	private static final String NECK_LENGTH = "NeckLength";

	// Selectable controls: every module, then body scale and neck length
	static {
		// This must run after MODULES is initialised and before any selection is read; the static
		// initialiser order guarantees both.
		System.arraycopy(MODULES, 0, CONTROLS, 0, MODULES.length);
		CONTROLS[MODULES.length] = BODY_CONTROL;
		CONTROLS[MODULES.length + 1] = NECK_CONTROL;
	}

	public PhenotypeGmToolItem(class_1792.class_1793 settings) {
		super(settings);
	}

	/**
	 * Edits happen only when field_9236 is false, so the client just reports success. A denied
	 * player gets a pass result.
	 */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (!allowed(player)) {
			return class_1271.method_22431(stack);
		}
		if (!world.field_9236) {
			class_2487 nbt = stack.method_7948();
			int selected = selected(nbt);
			if (player.method_5715()) {
				// Sneaking wraps the selection modulo the number of controls, so index 9 goes back
				// to module 0.
				selected = (selected + 1) % CONTROLS.length;
				nbt.method_10569(SELECTED, selected);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_selected", controlText(CONTROLS[selected])), true);
			} else if (selected < MODULES.length) {
				int next = (stateIndex(nbt, MODULES[selected]) + 1) % STATES.length;
				nbt.method_10582(moduleKey(MODULES[selected]), STATES[next]);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_state", moduleText(MODULES[selected]), class_2561.method_43471("gm_state.genome_phenotype." + STATES[next])), true);
			} else if (BODY_CONTROL.equals(CONTROLS[selected])) {
				// The value is rounded to hundredths before the bound check so float error does
				// not build up over repeated clicks. The slack in 1.2401 lets an exact 1.24
				// through. After that, 1.24 + 0.02 = 1.26 exceeds the bound and wraps to 0.82.
				float next = roundHundred(scale(nbt) + 0.02f);
				if (next > 1.2401f) next = 0.82f;
				nbt.method_10548(BODY_SCALE, next);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_value", controlText(BODY_CONTROL), next), true);
			} else {
				// Neck length steps by 0.05 on the same plan. The step after 2.0 would be 2.05,
				// which wraps to 1.0.
				float next = roundHundred(neck(nbt) + 0.05f);
				if (next > 2.0001f) next = 1.0f;
				nbt.method_10548(NECK_LENGTH, next);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_value", controlText(NECK_CONTROL), next), true);
			}
		}
		return class_1271.method_22427(stack);
	}

	/**
	 * The creature spawns in the block next to the clicked face, centred horizontally, and a sound
	 * and particle effect play at its position. Sneaking only cycles the selection. The method
	 * returns field_5814 if the entity cannot be created. Non-creative users lose one item, and on
	 * the server only permission-level-2 players reach that point.
	 */
	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		class_1657 player = context.method_8036();
		if (player == null || !allowed(player)) {
			return class_1269.field_5811;
		}
		if (world.field_9236) {
			return class_1269.field_5812;
		}
		class_1799 stack = context.method_8041();
		if (player.method_5715()) {
			class_2487 nbt = stack.method_7948();
			int next = (selected(nbt) + 1) % CONTROLS.length;
			nbt.method_10569(SELECTED, next);
			player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_selected", controlText(CONTROLS[next])), true);
			return class_1269.field_5812;
		}
		class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
		FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
		if (white == null) {
			return class_1269.field_5814;
		}
		white.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
		applyConfiguration(stack, white);
		white.setOwnerUuid(player.method_5667());
		world.method_8649(white);
		world.method_8396(null, spawnPos, class_3417.field_14869, player.method_5634(), 0.7f, 1.15f);
		if (world instanceof class_3218 serverWorld) {
			serverWorld.method_14199(class_2398.field_11207, white.method_23317(), white.method_23318() + 0.4, white.method_23321(), 0, 0.0, 0.06, 0.0, 1.0);
		}
		player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_spawned", configurationSummary(stack)), true);
		if (!player.method_7337()) {
			stack.method_7934(1);
		}
		return class_1269.field_5812;
	}

	/**
	 * Only flying whites respond; other entities get a pass so other interactions can run.
	 * Sneaking copies the creature into the stack, otherwise the stack is applied to the creature.
	 * The work runs only on the server, but success is returned on both sides.
	 */
	@Override
	public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
		if (!allowed(player) || !(entity instanceof FlyingWhiteEntity white)) {
			return class_1269.field_5811;
		}
		if (!player.method_37908().field_9236) {
			if (player.method_5715()) {
				captureConfiguration(stack, white);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_copied", moduleText(white.getTrait())), true);
			} else {
				applyConfiguration(stack, white);
				player.method_7353(class_2561.method_43469("message.genome_phenotype.gm_applied", configurationSummary(stack)), true);
			}
		}
		return class_1269.field_5812;
	}

	/**
	 * Builds two comma-separated strings. "modules" lists only active entries as module:state.
	 * "events" lists every module and writes off as "unexpressed". The primary module is the first
	 * active one, or empty when none are active. For example, horns=mutated and shell=expressed
	 * give "horns:mutated,shell:expressed" with primary "horns". Zero or missing floats are passed
	 * as 1.0.
	 */
	static void applyConfiguration(class_1799 stack, FlyingWhiteEntity white) {
		class_2487 nbt = stack.method_7948();
		StringBuilder modules = new StringBuilder();
		StringBuilder events = new StringBuilder();
		String primary = "";
		for (String module : MODULES) {
			String state = nbt.method_10558(moduleKey(module));
			if (state == null || state.isEmpty()) state = "off";
			append(events, module + "=" + (state.equals("off") ? "unexpressed" : state));
			if (!state.equals("off")) {
				append(modules, module + ":" + state);
				if (primary.isEmpty()) primary = module;
			}
		}
		white.setPhenotypeData(modules.toString(), events.toString(), primary,
			nbt.method_10583(BODY_SCALE) == 0.0f ? 1.0f : nbt.method_10583(BODY_SCALE),
			nbt.method_10583(NECK_LENGTH) == 0.0f ? 1.0f : nbt.method_10583(NECK_LENGTH));
	}

	/**
	 * This is the reverse of applyConfiguration. For each module it takes the text after the colon
	 * of the first entry starting with "module:". Modules not found are written as off, so every
	 * State_ key is overwritten. Scale and neck are copied as they are, with no range clamp.
	 */
	private static void captureConfiguration(class_1799 stack, FlyingWhiteEntity white) {
		class_2487 nbt = stack.method_7948();
		for (String module : MODULES) {
			String state = "off";
			for (String entry : white.getPhenotypeModules().split(",")) {
				if (entry.startsWith(module + ":")) {
					state = entry.substring(entry.indexOf(':') + 1);
					break;
				}
			}
			nbt.method_10582(moduleKey(module), state);
		}
		nbt.method_10548(BODY_SCALE, white.getBodyScale());
		nbt.method_10548(NECK_LENGTH, white.getNeckLength());
	}

	/**
	 * Any client-side call passes. The server-side gate is creative mode or permission level 2.
	 */
	private static boolean allowed(class_1657 player) {
		return player.method_37908().field_9236
			|| player.method_7337()
			|| player instanceof class_3222 server && server.method_5687(2);
	}

	private static int selected(class_2487 nbt) {
		// floorMod keeps a negative or out-of-range stored index inside the array; for example, -1
		// becomes 9.
		return Math.floorMod(nbt.method_10550(SELECTED), CONTROLS.length);
	}

	/**
	 * A missing or unknown state counts as off, so the next click sets expressed.
	 */
	private static int stateIndex(class_2487 nbt, String module) {
		String state = nbt.method_10558(moduleKey(module));
		for (int i = 0; i < STATES.length; i++) if (STATES[i].equals(state)) return i;
		return 0;
	}

	private static String moduleKey(String module) {
		return "State_" + module;
	}

	/**
	 * A comma is added only before the second and later values, so the output has no leading or
	 * trailing separator.
	 */
	private static void append(StringBuilder builder, String value) {
		if (builder.length() > 0) builder.append(',');
		builder.append(value);
	}

	private static class_2561 moduleText(String module) {
		return class_2561.method_43471("trait.genome_phenotype." + module);
	}

	private static class_2561 controlText(String control) {
		return BODY_CONTROL.equals(control) || NECK_CONTROL.equals(control)
			? class_2561.method_43471("gm_control.genome_phenotype." + control)
			: moduleText(control);
	}

	/**
	 * Multiplying by 100 and rounding before dividing snaps the value to two decimals; for
	 * example, 1.0200001 becomes 1.02.
	 */
	private static float roundHundred(float value) {
		return Math.round(value * 100.0f) / 100.0f;
	}

	/**
	 * The counting and defaults match activeCount, scale and neck. An absent string reads as empty
	 * and is not counted.
	 */
	private static class_2561 configurationSummary(class_1799 stack) {
		class_2487 nbt = stack.method_7948();
		int active = 0;
		for (String module : MODULES) {
			String state = nbt.method_10558(moduleKey(module));
			if (!state.isEmpty() && !"off".equals(state)) active++;
		}
		float scale = nbt.method_10583(BODY_SCALE) == 0.0f ? 1.0f : nbt.method_10583(BODY_SCALE);
		float neck = nbt.method_10583(NECK_LENGTH) == 0.0f ? 1.0f : nbt.method_10583(NECK_LENGTH);
		return class_2561.method_43469("gm_summary.genome_phenotype", active, scale, neck);
	}

	/**
	 * The tooltip shows the selected control, the active count, scale and neck. Calling
	 * method_7948 here gives a stack without NBT an empty compound.
	 */
	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		class_2487 nbt = stack.method_7948();
		String selected = CONTROLS[selected(nbt)];
		tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.gm_selected", controlText(selected)));
		tooltip.add(class_2561.method_43469("tooltip.genome_phenotype.gm_values", activeCount(nbt), scale(nbt), neck(nbt)));
		tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.gm_controls"));
		super.method_7851(stack, world, tooltip, context);
	}

	private static int activeCount(class_2487 nbt) {
		int count = 0;
		for (String module : MODULES) {
			String state = nbt.method_10558(moduleKey(module));
			if (!state.isEmpty() && !"off".equals(state)) count++;
		}
		return count;
	}

	private static float scale(class_2487 nbt) {
		return nbt.method_10583(BODY_SCALE) == 0.0f ? 1.0f : nbt.method_10583(BODY_SCALE);
	}

	private static float neck(class_2487 nbt) {
		return nbt.method_10583(NECK_LENGTH) == 0.0f ? 1.0f : nbt.method_10583(NECK_LENGTH);
	}

	static boolean isModuleId(String id) {
		for (String module : MODULES) if (module.equals(id)) return true;
		return false;
	}

	/**
	 * Returns the fixed number of modules, which is eight.
	 */
	static int moduleCount() {
		return MODULES.length;
	}
}
