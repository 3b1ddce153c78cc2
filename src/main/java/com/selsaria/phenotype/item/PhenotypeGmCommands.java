/*
 * Registers the operator-only /genome_gm command tree and sends each subcommand to a handler. Most
 * handlers edit or read the configuration stored in the NBT of the phenotype GM tool held in the
 * main hand; the spawn handlers place a creature at the player. Each tool-editing handler first
 * calls requireTool and returns 0 when it gets back the empty stack, so nothing is written without
 * the tool. The set, scale and neck handlers write the same NBT keys that PhenotypeGmToolItem
 * reads. As a result, values set here appear in the tool's tooltip and in the creatures it
 * configures.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.util.ModTexts049;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PhenotypeGmCommands {
	private PhenotypeGmCommands() {
	}

	/**
	 * The whole tree requires source permission level 2. Brigadier's float arguments enforce the
	 * scale range 0.82 to 1.24 and the neck range 1.0 to 2.0, so the handlers never receive values
	 * outside those ranges. A bare "mammoth" runs the same path as "mammoth normal".
	 */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(
				class_2170.method_9247("genome_gm")
					.requires(source -> source.method_9259(2))
					.then(class_2170.method_9247("give").executes(context -> giveTool(context.getSource())))
					.then(class_2170.method_9247("set")
						.then(class_2170.method_9244("module", StringArgumentType.word())
							.then(class_2170.method_9244("state", StringArgumentType.word())
								.executes(PhenotypeGmCommands::setModule))))
					.then(class_2170.method_9247("scale")
						.then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.82f, 1.24f))
							.executes(PhenotypeGmCommands::setScale)))
					.then(class_2170.method_9247("neck")
						.then(class_2170.method_9244("value", FloatArgumentType.floatArg(1.0f, 2.0f))
							.executes(PhenotypeGmCommands::setNeck)))
					.then(class_2170.method_9247("reset").executes(PhenotypeGmCommands::resetTool))
					.then(class_2170.method_9247("show").executes(PhenotypeGmCommands::showTool))
					.then(class_2170.method_9247("spawn").executes(PhenotypeGmCommands::spawnConfigured))
					.then(class_2170.method_9247("mammoth")
						.executes(context -> spawnMammoth(context, false))
						.then(class_2170.method_9247("enchanted").executes(context -> spawnMammoth(context, true)))
						.then(class_2170.method_9247("normal").executes(context -> spawnMammoth(context, false))))
			));
	}

	/**
	 * The method tries to insert a fresh tool into the inventory and drops it at the player if
	 * insertion fails, for example when the inventory is full. The success message is sent either
	 * way. method_44023 throws CommandSyntaxException when the source is not a player.
	 */
	private static int giveTool(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_44023();
		class_1799 tool = new class_1799(ModItems.PHENOTYPE_GM_TOOL);
		if (!player.method_7270(tool)) {
			player.method_7328(tool, false);
		}
		source.method_9226(() -> class_2561.method_43471("message.genome_phenotype.gm_given"), false);
		return 1;
	}

	/**
	 * Both arguments are validated before the NBT is touched. The module must be one of the tool's
	 * module ids, and the state must be one of the three values in the tool item's STATES cycle.
	 * The value is written under the key that moduleKey builds, so "set horns mutated" stores
	 * State_horns=mutated.
	 */
	private static int setModule(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		String module = StringArgumentType.getString(context, "module");
		String state = StringArgumentType.getString(context, "state");
		if (!PhenotypeGmToolItem.isModuleId(module)) {
			context.getSource().method_9213(class_2561.method_43469("message.genome_phenotype.gm_bad_module", module));
			return 0;
		}
		if (!state.equals("off") && !state.equals("expressed") && !state.equals("mutated")) {
			context.getSource().method_9213(class_2561.method_43469("message.genome_phenotype.gm_bad_state", state));
			return 0;
		}
		stack.method_7948().method_10582("State_" + module, state);
		context.getSource().method_9226(() -> class_2561.method_43469("message.genome_phenotype.gm_state_set", module, state), false);
		return 1;
	}

	/**
	 * The value arrives already range-checked, so the item's rule of reading a stored 0 as 1.0
	 * never applies here.
	 */
	private static int setScale(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		float value = FloatArgumentType.getFloat(context, "value");
		stack.method_7948().method_10548("BodyScale", value);
		context.getSource().method_9226(() -> class_2561.method_43469("message.genome_phenotype.gm_scale_set", value), false);
		return 1;
	}

	/**
	 * This handler follows the same pattern as setScale, but writes NeckLength, which the argument
	 * limits to 1.0 to 2.0.
	 */
	private static int setNeck(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		float value = FloatArgumentType.getFloat(context, "value");
		stack.method_7948().method_10548("NeckLength", value);
		context.getSource().method_9226(() -> class_2561.method_43469("message.genome_phenotype.gm_neck_set", value), false);
		return 1;
	}

	/**
	 * Clearing the NBT sends every reader in the tool item back to its defaults. Modules read as
	 * off, scale and neck read as 1.0, and the selected control is index 0.
	 */
	private static int resetTool(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		// Drops all stored configuration from the tool
		stack.method_7980(null);
		context.getSource().method_9226(() -> class_2561.method_43471("message.genome_phenotype.gm_reset"), false);
		return 1;
	}

	/**
	 * The feedback prints the raw compound. Because method_7948 is called here, a tool with no NBT
	 * gets an empty compound created.
	 */
	private static int showTool(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		context.getSource().method_9226(() -> class_2561.method_43469("message.genome_phenotype.gm_tool_state", stack.method_7948().toString()), false);
		return 1;
	}

	/**
	 * The flying white is placed one block above the player, with the player's yaw and zero pitch.
	 * Configuration and owner are applied before the entity is added to the world, so it enters
	 * the world already set up. Unlike using the tool on a block, this path never consumes the
	 * tool. The handler returns 0 if the entity type yields no instance.
	 */
	private static int spawnConfigured(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_1799 stack = requireTool(context.getSource(), player);
		if (stack.method_7960()) {
			return 0;
		}
		class_3218 world = player.method_51469();
		FlyingWhiteEntity white = ModEntities.FLYING_WHITE.method_5883(world);
		if (white == null) {
			return 0;
		}
		white.method_5808(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), player.method_36454(), 0.0f);
		PhenotypeGmToolItem.applyConfiguration(stack, white);
		white.setOwnerUuid(player.method_5667());
		world.method_8649(white);
		context.getSource().method_9226(() -> class_2561.method_43471("message.genome_phenotype.gm_spawned_command"), false);
		return 1;
	}

	/**
	 * The mammoth is placed at the player's feet and needs no tool. The handler returns 0 without
	 * feedback if creation or spawning fails. The enchanted flag picks which literal is passed to
	 * ModTexts049.text.
	 */
	private static int spawnMammoth(CommandContext<class_2168> context, boolean enchanted) throws CommandSyntaxException {
		class_3222 player = context.getSource().method_44023();
		class_3218 world = player.method_51469();
		MammothEntity mammoth = ModEntities.MAMMOTH.method_5883(world);
		if (mammoth == null) {
			return 0;
		}
		mammoth.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0f);
		mammoth.setEnchanted(enchanted);
		if (!world.method_8649(mammoth)) {
			return 0;
		}
		context.getSource().method_9226(() -> ModTexts049.text(enchanted ? "已生成魔化猛犸象" : "已生成猛犸象"), false);
		return 1;
	}

	/**
	 * Only the main hand is checked. The empty stack serves as a failure sentinel that callers
	 * test with method_7960. On success the live held stack is returned, so handlers change the
	 * tool in place.
	 */
	private static class_1799 requireTool(class_2168 source, class_3222 player) {
		class_1799 stack = player.method_6047();
		if (!stack.method_31574(ModItems.PHENOTYPE_GM_TOOL)) {
			source.method_9213(class_2561.method_43471("message.genome_phenotype.gm_need_tool"));
			return class_1799.field_8037;
		}
		return stack;
	}
}
