/*
 * Gives a player holding the material handbook the ingredients of a handbook page when a network
 * packet asks for it. register() decodes the page id and variant on the network thread and passes
 * them to grant() on the server thread, then turns the result into a chat translation key. grant()
 * checks the held book and its cooldown, asks ingredients() for the stacks and tries to fit all of
 * them into a copy of the main inventory. It writes the copy back and starts a 20-tick cooldown
 * only when everything fits.
 */
package com.selsaria.phenotype.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class HandbookMaterials {
	public static final class_2960 CHANNEL = new class_2960("genome_phenotype", "handbook_materials");

	public enum Result {
		OK, NO_BOOK, COOLDOWN, INVALID_PAGE, FULL
	}

	private HandbookMaterials() {
	}

	public static void register() {
		ServerPlayNetworking.registerGlobalReceiver(CHANNEL, (server, player, handler, buffer, sender) -> {
			final String pageId;
			final int variant;
			try {
				pageId = buffer.method_10800(128);
				variant = buffer.method_10816();
				// Packets with bytes left after the varint, with a negative variant, or whose
				// reads throw are dropped without any reply.
				if (buffer.isReadable() || variant < 0)
					return;
			} catch (RuntimeException invalid) {
				return;
			}
			server.execute(() -> {
				var result = grant(player, pageId, variant);
				// The message key is built from the enum name; for example, COOLDOWN gives
				// message.genome_phenotype.materials_cooldown.
				player.method_7353(class_2561.method_43471(
						"message.genome_phenotype.materials_" + result.name().toLowerCase(java.util.Locale.ROOT)), true);
			});
		});
	}

	public static List<class_1799> ingredients(class_1657 player, String pageId, int variant) {
		if (variant < 0 || pageId == null || pageId.length() > 128)
			return List.of();
		// Guide ids have the form guide/<section>/<index>; for example, guide/care/2 reads entry 2
		// of carePages(). An unknown section yields no pages, so every index on it is out of
		// range.
		if (pageId.startsWith("guide/")) {
			var parts = pageId.split("/");
			if (parts.length != 3)
				return List.of();
			var pages = switch (parts[1]) {
				case "hatching" -> RecipeHandbookData.hatchingPages();
				case "care" -> RecipeHandbookData.carePages();
				case "corruption" -> RecipeHandbookData.corruptionPages();
				default -> List.<RecipeHandbookData.GuidePage>of();
			};
			try {
				int index = Integer.parseInt(parts[2]);
				if (index < 0 || index >= pages.size())
					return List.of();
				var page = pages.get(index);
				var species = RevivalFusion.templateSpecies(page.output());
				if (species.isEmpty() && !page.inputs().isEmpty())
					species = RevivalFusion.templateSpecies(page.inputs().get(0));
				if (!species.isEmpty()) {
					// Any species other than mammoth or dodo falls through to the saber cat fossil
					// and egg.
					var fossil = species.equals("mammoth") ? ModItems.MAMMOTH_FOSSIL
							: species.equals("dodo") ? ModItems.DODO_FOSSIL : ModItems.SABER_CAT_FOSSIL;
					var egg = species.equals("mammoth") ? ModItems.ELEPHANT_SPAWN_EGG
							: species.equals("dodo") ? class_1802.field_8835 : class_1802.field_16314;
					return java.util.stream.Stream.of(ModItems.BIOLOGICAL_SAMPLER, fossil, class_1802.field_8705,
							ModItems.BIO_RESIN, egg, class_1802.field_8803, ModItems.COMPOUND_FEED).map(class_1799::new)
							.toList();
				}
				return page.inputs().stream().map(class_1799::method_7972).toList();
			} catch (NumberFormatException invalid) {
				return List.of();
			}
		}
		var identifier = class_2960.method_12829(pageId);
		if (identifier == null || !RecipeHandbookData.supportedNamespace(identifier.method_12836()))
			return List.of();
		var page = java.util.stream.Stream
				.concat(RecipeHandbookData.craftingPages(player.method_37908()).stream(),
						RecipeHandbookData.cookingPages(player.method_37908()).stream())
				.filter(p -> p.id().equals(identifier)).findFirst();
		if (page.isEmpty())
			return List.of();
		var stacks = new ArrayList<class_1799>();
		for (var ingredient : page.get().grid()) {
			if (ingredient.method_8103())
				continue;
			var options = ingredient.method_8105();
			if (options.length == 0)
				return List.of();
			// variant picks among an ingredient's alternatives by remainder; for example, variant
			// 5 with 3 options takes option 2. A single ingredient with no options makes the whole
			// page yield nothing.
			var stack = options[variant % options.length].method_7972();
			stack.method_7939(1);
			stacks.add(stack);
		}
		return List.copyOf(stacks);
	}

	public static Result grant(class_1657 player, String pageId, int variant) {
		if (player.method_7325() || !(player.method_6047().method_31574(ModItems.MATERIAL_HANDBOOK)
				|| player.method_6079().method_31574(ModItems.MATERIAL_HANDBOOK)))
			return Result.NO_BOOK;
		if (player.method_7357().method_7904(ModItems.MATERIAL_HANDBOOK))
			return Result.COOLDOWN;
		var stacks = ingredients(player, pageId, variant);
		if (stacks.isEmpty())
			return Result.INVALID_PAGE;
		var inventory = player.method_31548();
		// Insertion is simulated on copies of field_7547, so a FULL result leaves the real
		// inventory untouched. Later requested stacks see the space that earlier ones already took
		// in the copy.
		var simulated = inventory.field_7547.stream().map(class_1799::method_7972)
				.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
		for (var requested : stacks) {
			int remaining = requested.method_7947();
			for (var slot : simulated) {
				if (!class_1799.method_31577(slot, requested))
					continue;
				// Matching stacks are filled first. A slot takes up to the lower of its stack
				// limit and the inventory limit; for example, a slot holding 60 of a 64-limit item
				// accepts at most 4. A full slot accepts 0 because of the max with 0.
				int accepted = Math.min(remaining,
						Math.max(0, Math.min(slot.method_7914(), inventory.method_5444()) - slot.method_7947()));
				slot.method_7933(accepted);
				remaining -= accepted;
				if (remaining == 0)
					break;
			}
			for (int i = 0; i < simulated.size() && remaining > 0; i++) {
				if (!simulated.get(i).method_7960())
					continue;
				var placed = requested.method_7972();
				int accepted = Math.min(remaining, Math.min(placed.method_7914(), inventory.method_5444()));
				placed.method_7939(accepted);
				simulated.set(i, placed);
				remaining -= accepted;
			}
			if (remaining > 0)
				return Result.FULL;
		}
		for (int i = 0; i < simulated.size(); i++)
			inventory.field_7547.set(i, simulated.get(i));
		inventory.method_5431();
		player.field_7512.method_7623();
		player.method_7357().method_7906(ModItems.MATERIAL_HANDBOOK, 20);
		return Result.OK;
	}
}
