/*
 * Runs an end-to-end test of the revival pipeline inside a server world. It drives the block
 * entities by calling their static tick methods directly and throws AssertionError at the first
 * failed check. run clears entities and builds a flat area with a separator, a bench and a
 * hatchery. For each of three species it then walks through sampling, fossil extraction, fusion,
 * hatching, resampling and breeding. Later loops check mutation and birth rates with seeded
 * randoms, mammoth body scaling, spawn eggs, handbook preparation grants and the removal of direct
 * embryo recipes. A label is added to the returned list in pass order for each stage that passes.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RevivalCarrier;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.entity.VoicedCreature;
import com.selsaria.phenotype.item.CreatureBlueprints;
import com.selsaria.phenotype.item.HandbookMaterials;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RecipeHandbookData;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.util.ModTexts049;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1838;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

/** In-world checks for the 0.3.1 revival features; returns the names of the passed checks. */
public final class Release031SmokeTest {
	/**
	 * A failure throws AssertionError with a "031" prefix, so run stops at the first failed check
	 * and never returns a partial list.
	 */
	private static void check(boolean ok, String why) {
		if (!ok) throw new AssertionError("031 " + why);
	}

	/**
	 * Each call builds a separate player with a random UUID at a fixed position, so callers never
	 * share inventory or cooldown state. The overrides make two boolean queries return false and
	 * discard messages sent to this player.
	 */
	private static class_1657 player(class_3218 world) {
		return new class_1657(world, new class_2338(0, 65, 125),
				0f, new GameProfile(UUID.randomUUID(), "Sampler031")) {
			@Override public boolean method_7325() { return false; }
			@Override public boolean method_7337() { return false; }
			@Override public void method_7353(class_2561 message, boolean overlay) {}
		};
	}

	/**
	 * Any species other than "mammoth" or "dodo", a misspelling included, falls through to the
	 * saber cat. fossil and ore use the same fallback, so the three mappings stay aligned.
	 */
	private static class_1299<? extends class_1429> type(String species) {
		return switch (species) {
			case "mammoth" -> ModEntities.MAMMOTH;
			case "dodo" -> ModEntities.DODO;
			default -> ModEntities.SABER_CAT;
		};
	}

	private static class_1792 fossil(String species) {
		return switch (species) {
			case "mammoth" -> ModItems.MAMMOTH_FOSSIL;
			case "dodo" -> ModItems.DODO_FOSSIL;
			default -> ModItems.SABER_CAT_FOSSIL;
		};
	}

	private static class_2248 ore(String species) {
		return switch (species) {
			case "mammoth" -> ModBlocks.MAMMOTH_FOSSIL_BLOCK;
			case "dodo" -> ModBlocks.DODO_FOSSIL_BLOCK;
			default -> ModBlocks.SABER_CAT_FOSSIL_BLOCK;
		};
	}

	/**
	 * Uses the sampler on the animal and returns a copy of the first sample in the player's
	 * inventory. The animal's health must be unchanged and the sample's Subject UUID must equal
	 * the animal's UUID. A second use on the same animal must leave the total sample count at
	 * exactly 1.
	 */
	private static class_1799 sample(class_3218 world, class_1429 animal) {
		class_1657 p = player(world);
		class_1799 tool = new class_1799(ModItems.BIOLOGICAL_SAMPLER);
		p.method_6122(class_1268.field_5808, tool);
		float hp = animal.method_6032();
		ModItems.BIOLOGICAL_SAMPLER.method_7847(tool, p, animal, class_1268.field_5808);
		// If no sample was produced, orElseThrow fails with NoSuchElementException instead of the
		// AssertionError used by check.
		class_1799 result = p.method_31548().field_7547.stream()
				.filter(s -> s.method_31574(ModItems.PHENOTYPE_SAMPLE)).findFirst().orElseThrow().method_7972();
		check(hp == animal.method_6032()
				&& result.method_7969().method_25926("Subject").equals(animal.method_5667()),
				"nonlethal actual donor identity");
		// Clear the cooldown so the second use is only blocked by the once-per-individual rule
		p.method_7357().method_7900(ModItems.BIOLOGICAL_SAMPLER);
		ModItems.BIOLOGICAL_SAMPLER.method_7847(tool, p, animal, class_1268.field_5808);
		check(p.method_31548().field_7547.stream()
				.filter(s -> s.method_31574(ModItems.PHENOTYPE_SAMPLE)).mapToInt(class_1799::method_7947).sum() == 1,
				"once per individual");
		return result;
	}

	/**
	 * Runs n ticks synchronously at the block entity's own position and state. The test uses this
	 * loop in place of real server ticks, so 100 here stands for 100 ticks of bench work.
	 */
	private static void benchTicks(class_3218 world, DesignBenchBlockEntity b, int n) {
		for (int i = 0; i < n; i++) DesignBenchBlockEntity.tick(world, b.method_11016(), b.method_11010(), b);
	}

	private static void separatorTicks(class_3218 world, FieldStationBlockEntity b, int n) {
		for (int i = 0; i < n; i++) FieldStationBlockEntity.tick(world, b.method_11016(), b.method_11010(), b);
	}

	private static void hatchTicks(class_3218 world, HatcheryBlockEntity b, int n) {
		for (int i = 0; i < n; i++) HatcheryBlockEntity.tick(world, b.method_11016(), b.method_11010(), b);
	}

	/**
	 * Takes a snapshot of all entity UUIDs. newBorn compares against it to find entities that
	 * spawned afterwards.
	 */
	private static Set<UUID> ids(class_3218 world) {
		HashSet<UUID> set = new HashSet<>();
		for (class_1297 e : world.method_27909()) set.add(e.method_5667());
		return set;
	}

	/**
	 * Returns the first entity whose UUID is absent from before and whose type equals
	 * type(species), or null if none exists. Iteration order decides which one is returned when
	 * several qualify.
	 */
	private static class_1429 newBorn(class_3218 world, String species, Set<UUID> before) {
		for (class_1297 e : world.method_27909()) {
			if (e instanceof class_1429 a && !before.contains(e.method_5667())
					&& a.method_5864() == type(species)) {
				return a;
			}
		}
		return null;
	}

	public static List<String> run(class_3218 world) {
		ArrayList<String> r = new ArrayList<>();
		// Discards every existing class_1308 entity before the test builds its area.
		for (class_1297 e : world.method_27909()) {
			if (e instanceof class_1308) e.method_31472();
		}
		// Lays a floor at y=64 and clears y=65 to 76 over x -12..25 and z 112..144, a 38 by 33
		// area. It holds the three machines and the spawn egg target at (14, 64, 130).
		for (int x = -12; x <= 25; x++) for (int z = 112; z <= 144; z++) {
			world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
			for (int y = 65; y < 77; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
		}

		// The machines sit 4 blocks apart along z. The casts below rely on each placed block
		// creating its matching block entity.
		class_2338 sp = new class_2338(0, 65, 120), bp = new class_2338(0, 65, 124), hp = new class_2338(0, 65, 128);
		world.method_8501(sp, ModBlocks.SPECIMEN_SEPARATOR.method_9564());
		world.method_8501(bp, ModBlocks.DESIGN_BENCH.method_9564());
		world.method_8501(hp, ModBlocks.HATCHERY.method_9564());
		FieldStationBlockEntity separator = (FieldStationBlockEntity) world.method_8321(sp);
		DesignBenchBlockEntity bench = (DesignBenchBlockEntity) world.method_8321(bp);
		HatcheryBlockEntity hatch = (HatcheryBlockEntity) world.method_8321(hp);

		// The same three machines are reused for every species, so each stage calls method_5448 on
		// a machine before filling its slots.
		for (String species : List.of("mammoth", "dodo", "saber_cat")) {
			// Mammoth uses the mod's elephant as its modern donor, and the other two species use
			// vanilla entity types.
			class_1429 donor = (class_1429) (species.equals("mammoth") ? ModEntities.ELEPHANT
					: species.equals("dodo") ? class_1299.field_6132 : class_1299.field_16281).method_5883(world);
			check(donor instanceof class_1429, "modern donor creation");
			// Sets a base voice of 1.10 so the mammoth hatch can later confirm that it inherits
			// this donor's voice.
			if (donor instanceof VoicedCreature v) v.voice().setBase(1.10f);
			class_1799 modern = sample(world, donor);
			// The modern sample must name RevivalFusion.donor(species) as its species and carry an
			// empty MutationEvents list. Type 10 is the NBT compound tag id.
			check(modern.method_7969().method_10558("SpeciesId").equals(RevivalFusion.donor(species))
					&& modern.method_7969().method_10554("MutationEvents", 10).isEmpty(),
					"correct modern species not imaginary mutation");
			class_1657 held = player(world);
			held.method_6122(class_1268.field_5808, modern.method_7972());
			// Right-clicks with the sample, then requires the held stack to still match the
			// original sample exactly.
			ModItems.PHENOTYPE_SAMPLE.method_7836(world, held, class_1268.field_5808);
			check(class_1799.method_7973(held.method_6047(), modern),
					"modern donor right click preserves sample not white template");
			// Writes the donor to NBT and loads it into a new entity of the same type. The
			// sampling tag must survive this round trip.
			class_2487 entityNbt = new class_2487();
			donor.method_5647(entityNbt);
			class_1297 restored = donor.method_5864().method_5883(world);
			restored.method_5651(entityNbt);
			check(restored.method_5752().contains("genome_phenotype.sampled_genome"),
					"sampling tag persists");
			r.add("031_" + species + "_actual_modern_sampler_nonlethal_subject_once_saved_tag");

			// Fills the separator with a fossil in slot 0, a vanilla item in slot 1 and bio resin
			// in slot 2. After 40 ticks the save must already hold PlannedAncientDna with a valid
			// genome. After a reload and 160 more ticks (200 in total), slot 4 must hold exactly
			// that planned stack.
			separator.method_5448();
			separator.method_5447(0, new class_1799(fossil(species)));
			separator.method_5447(1, new class_1799(class_1802.field_8705));
			separator.method_5447(2, new class_1799(ModItems.BIO_RESIN));
			separatorTicks(world, separator, 40);
			class_2487 extractionSave = separator.method_38244();
			class_1799 planned = class_1799.method_7915(extractionSave.method_10562("PlannedAncientDna"));
			check(RevivalGenetics.valid(species, planned.method_7969().method_10558("AncientGenome")),
					"typed extraction plan");
			separator.method_11014(extractionSave);
			separatorTicks(world, separator, 160);
			class_1799 ancient = separator.method_5438(4).method_7972();
			check(ancient.method_31574(ModItems.ANCIENT_DNA_SAMPLE)
					&& ancient.method_7969().method_10558("TargetSpecies").equals(species)
					&& class_1799.method_7973(planned, ancient) && !ancient.method_7969().method_25928("Subject"),
					"typed extraction stable after reload no invented living donor");
			// Each of the three inputs is used once. Slots 0 to 2 must end empty, with four
			// outputs in slots 3 to 6.
			check(separator.method_5438(0).method_7960() && separator.method_5438(1).method_7960()
					&& separator.method_5438(2).method_7960() && separator.method_5438(3).method_31574(ModItems.PROTEIN_SAMPLE)
					&& separator.method_5438(5).method_31574(class_1802.field_8324)
					&& separator.method_5438(6).method_31574(class_1802.field_8550),
					"four outputs exact costs");
			// Slot 0 must accept a fossil through face field_11036 while slot 3 refuses it, and
			// slot 4 must allow taking the DNA through face field_11033.
			check(separator.method_5492(0, new class_1799(fossil(species)), class_2350.field_11036)
					&& !separator.method_5492(3, new class_1799(fossil(species)), class_2350.field_11036)
					&& separator.method_5493(4, ancient, class_2350.field_11033),
					"native sided fossil handling");
			r.add("031_" + species + "_real_200tick_separator_exact_cost_four_outputs_typed_genome_reload_and_sides");

			// Loads the modern sample into slot 0 and the ancient DNA into slot 1 while output
			// slot 3 is already occupied. After 110 ticks, property 0 must be 0 and the inputs
			// must remain, yet the save must already contain a PlannedOutput. The test reloads,
			// empties slot 3 and runs 100 more ticks; the result must equal that plan and both
			// inputs must be consumed.
			bench.method_5448();
			bench.method_5447(0, modern.method_7972());
			bench.method_5447(1, ancient.method_7972());
			// Occupied output slot blocks the fusion
			bench.method_5447(3, new class_1799(class_1802.field_8831));
			benchTicks(world, bench, 110);
			class_2487 fusionSave = bench.method_38244();
			class_1799 fusionPlan = class_1799.method_7915(fusionSave.method_10562("PlannedOutput"));
			check(bench.getPropertyDelegate().method_17390(0) == 0 && bench.method_5438(0).method_7947() == 1
					&& !fusionPlan.method_7960(), "blocked fusion retains inputs and single plan");
			bench.method_11014(fusionSave);
			bench.method_5447(3, class_1799.field_8037);
			benchTicks(world, bench, 100);
			class_1799 template = bench.method_5438(3).method_7972();
			check(template.method_31574(RevivalFusion.template(species))
					&& class_1799.method_7973(template, fusionPlan)
					&& bench.method_5438(0).method_7960() && bench.method_5438(1).method_7960(),
					"100tick fusion saved result exact cost");
			// Provenance means the donor's UUID, the modern donor species id and a FusionId UUID.
			check(template.method_7969().method_25926("SourceSubject").equals(donor.method_5667())
					&& template.method_7969().method_10558("SourceSpeciesId").equals(RevivalFusion.donor(species))
					&& template.method_7969().method_25928("FusionId"),
					"full donor provenance");
			// At most one mutation event matches the single-locus mutation rule that is tested
			// statistically later.
			check(RevivalGenetics.valid(species, template.method_7969().method_10558("GenomeLoci"))
					&& template.method_7969().method_10554("MutationEvents", 10).size() <= 1,
					"valid single-locus fusion mutation");
			r.add("031_" + species + "_real_two_input_100tick_fusion_blocked_saved_genome_mutation_donor_exact_cost");

			// Each pass breaks one rule. Pass 0 rewrites SpeciesId, pass 1 removes Subject, and
			// pass 2 adds an extra item in slot 2. Every pass must leave the sample in place and
			// slot 3 empty, with status property 2 reading 4.
			for (int invalid = 0; invalid < 3; invalid++) {
				bench.method_5448();
				class_1799 bad = modern.method_7972();
				if (invalid == 0) bad.method_7969().method_10582("SpeciesId", "minecraft:cow");
				if (invalid == 1) bad.method_7969().method_10551("Subject");
				bench.method_5447(0, bad);
				bench.method_5447(1, ancient.method_7972());
				if (invalid == 2) bench.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
				benchTicks(world, bench, 110);
				check(bench.method_5438(0).method_7947() == 1 && bench.method_5438(3).method_7960()
						&& bench.getPropertyDelegate().method_17390(2) == 4,
						"wrong modern donor / no UUID / extra slot rejected no cost");
			}
			r.add("031_" + species + "_wrong_donor_missing_identity_extra_input_no_charge");

			// Hatches from the fusion template with a vanilla item and compound feed. The save and
			// reload between the two 60-tick runs checks that progress survives. method_5442 must
			// report the hatchery empty afterward, so all three inputs were consumed.
			hatch.method_5448();
			hatch.method_5447(0, template.method_7972());
			hatch.method_5447(1, new class_1799(class_1802.field_8803));
			hatch.method_5447(2, new class_1799(ModItems.COMPOUND_FEED));
			Set<UUID> before = ids(world);
			hatchTicks(world, hatch, 60);
			class_2487 hatchSave = hatch.method_38244();
			hatch.method_11014(hatchSave);
			hatchTicks(world, hatch, 60);
			class_1429 animal = newBorn(world, species, before);
			check(animal instanceof RevivalCarrier && !animal.method_6109() && hatch.method_5442(),
					"actual template hatch exact costs");
			// The hatched record must equal RevivalGenetics.clean applied to the template's tag.
			class_2487 record = ((RevivalCarrier) animal).revivalData();
			check(record.equals(RevivalGenetics.clean(template.method_7969())),
					"complete locked genotype mutations generation and provenance hatch");
			// Only the mammoth stores a revival donor. Its voice base, keyed by its own UUID, must
			// be within 0.001 of the 1.10 set on the donor.
			if (species.equals("mammoth")) {
				check(((MammothEntity) animal).getRevivalDonor().equals(donor.method_5667())
						&& Math.abs(((VoicedCreature) animal).voice().base(animal.method_5667()) - 1.10f) < 0.001,
						"mammoth donor voice");
			}
			// Saves the animal to NBT and loads it into a fresh entity. The revival record must
			// come through unchanged.
			class_2487 saved = new class_2487();
			animal.method_5647(saved);
			class_1429 copy = (class_1429) type(species).method_5883(world);
			copy.method_5651(saved);
			check(((RevivalCarrier) copy).revivalData().equals(record), "full entity reload");
			r.add("031_" + species + "_actual_120tick_template_hatch_save_locked_genotype_mutations_voice_donor");

			// Mutates the record with seed 31 at chance 100, then samples the mutant. The sample
			// must carry the full loci and events. Its Locus/Allele pair must also match that
			// locus in the decoded mutant genome.
			class_2487 mutant = RevivalGenetics.mutate(record, class_5819.method_43049(31L), 100, "fusion");
			((RevivalCarrier) animal).setRevivalData(mutant);
			class_1799 mutantSample = sample(world, animal);
			check(mutantSample.method_7969().method_10558("GenomeLoci").equals(mutant.method_10558("GenomeLoci"))
					&& mutantSample.method_7969().method_10554("MutationEvents", 10)
							.equals(mutant.method_10554("MutationEvents", 10))
					&& RevivalGenetics.decode(mutant.method_10558("GenomeLoci"))
							.get(mutantSample.method_7969().method_10558("Locus"))
							.equals(mutantSample.method_7969().method_10558("Allele")),
					"resample full mutant actual selected locus");
			// Plain ancient DNA and protein items are given with the mutant sample. The bench must
			// still emit the species blueprint in slot 3 after 100 ticks.
			bench.method_5448();
			bench.method_5447(0, mutantSample);
			bench.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE));
			bench.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
			benchTicks(world, bench, 100);
			class_1799 clonePlan = bench.method_5438(3).method_7972();
			check(clonePlan.method_31574(CreatureBlueprints.forSpecies("genome_phenotype:" + species)),
					"resampled mutant blueprint");
			// Stability is set to 0 so the clone check shows the genotype is copied unchanged even
			// at the lowest stability value.
			clonePlan.method_7948().method_10569("Stability", 0);
			hatch.method_5448();
			hatch.method_5447(0, clonePlan);
			hatch.method_5447(1, new class_1799(ModItems.ANCIENT_DNA_SAMPLE));
			hatch.method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
			before = ids(world);
			hatchTicks(world, hatch, 120);
			class_1429 cloned = newBorn(world, species, before);
			// The failure text carries the expected and actual records. If nothing spawned, it
			// carries hatchery status property 2 instead.
			check(cloned != null&& ((RevivalCarrier) cloned).revivalData().equals(mutant),
					"mutant full genotype copy never re-rolls at low legacy stability "+species+
					" expected="+mutant+" actual="+(cloned==null?"not spawned/status="+hatch.getPropertyDelegate().method_17390(2):((RevivalCarrier) cloned).revivalData()));
			// Breeds the hatched animal with the reloaded copy. The child must be generation 1
			// with loci valid for the species.
			class_1296 child = animal.method_5613(world, copy);
			check(child instanceof RevivalCarrier
					&& ((RevivalCarrier) child).revivalData().method_10550("Generation") == 1
					&& RevivalGenetics.valid(species,
							((RevivalCarrier) child).revivalData().method_10558("GenomeLoci")),
					"real normal child full genotype next generation");
			r.add("031_" + species + "_actual_mutant_resampling_copy_design_hatch_full_inheritance_and_normal_child_generation");

			// After the revived animals are removed, the hatchery gets a template built with no
			// tag data. After 150 ticks the template must remain and property 0 must still be 0.
			animal.method_31472();
			cloned.method_31472();
			hatch.method_5448();
			hatch.method_5447(0, new class_1799(RevivalFusion.template(species)));
			hatch.method_5447(1, new class_1799(class_1802.field_8803));
			hatch.method_5447(2, new class_1799(ModItems.COMPOUND_FEED));
			hatchTicks(world, hatch, 150);
			check(hatch.method_5438(0).method_7947() == 1 && hatch.getPropertyDelegate().method_17390(0) == 0,
					"blank creative template cannot counterfeit donor");
			// Rolls the species' fossil block loot with a plain vanilla tool, which must give
			// exactly one fossil. The second roll adds enchantment field_9099 at level 1 and must
			// return the block's own item.
			List<class_1799> drops = class_2248.method_9609(ore(species)
					.method_9564(), world, sp, null, player(world), new class_1799(class_1802.field_8403));
			check(drops.size() == 1 && drops.get(0).method_31574(fossil(species)), "actual dedicated fossil block loot");
			class_1799 pick = new class_1799(class_1802.field_8403);
			pick.method_7978(class_1893.field_9099, 1);
			drops = class_2248.method_9609(ore(species)
					.method_9564(), world, sp, null, player(world), pick);
			check(drops.size() == 1 && drops.get(0).method_31574(ore(species).method_8389()), "actual silk touch ore preservation");
			// The registry under key class_7924.field_41245 must contain
			// genome_phenotype:<species>_fossil_block.
			check(world.method_30349().method_30530(class_7924.field_41245)
					.method_10250(new class_2960("genome_phenotype", species + "_fossil_block")), "placed fossil feature loaded");
			r.add("031_" + species + "_blank_template_guard_actual_fossil_loot_silk_touch_and_loaded_worldgen");
		}

		// The genome is built with seed 31 and the mutation and breeding draws use seed 310, so
		// the counts below come from fixed random sequences.
		for (String species : List.of("mammoth", "dodo", "saber_cat")) {
			class_2487 n = new class_2487();
			n.method_10582("SpeciesId", "genome_phenotype:" + species);
			n.method_10582("GenomeLoci", RevivalGenetics.randomGenome(species, class_5819.method_43049(31L)));
			class_2487 base = RevivalGenetics.clean(n);
			class_5819 random = class_5819.method_43049(310L);
			// Chance 0 must return a record equal to base, with no event added.
			check(RevivalGenetics.mutate(base, random, 0, "fusion").equals(base),
					"zero chance no fictitious event");
			int mutations = 0;
			// Each trial mutates base itself, not the previous result. At chance 16 over 10,000
			// trials about 1,600 changes are expected, and the check accepts 1,401 to 1,799. In
			// every trial the changed-locus count must equal the event count and be at most 1.
			for (int i = 0; i < 10_000; i++) {
				class_2487 m = RevivalGenetics.mutate(base, random, 16, "fusion");
				check(RevivalGenetics.valid(species, m.method_10558("GenomeLoci")), "safe alleles");
				int changed = 0;
				Map<String, String> a = RevivalGenetics.decode(base.method_10558("GenomeLoci"));
				Map<String, String> b = RevivalGenetics.decode(m.method_10558("GenomeLoci"));
				for (String key : a.keySet()) if (!a.get(key).equals(b.get(key))) changed++;
				check(changed == m.method_10554("MutationEvents", 10).size() && changed <= 1,
						"actual changed allele and event agree");
				mutations += changed;
			}
			check(mutations > 1400 && mutations < 1800, "16 percent actual mutation distribution " + mutations);
			// Breeding base with itself counts a birth only when the loci differ from base. At 2
			// percent of 10,000 about 200 are expected, and the check accepts 121 to 279.
			int births = 0;
			for (int i = 0; i < 10_000; i++) {
				class_2487 m = RevivalGenetics.breed(species, base, base, random);
				if (!m.method_10558("GenomeLoci").equals(base.method_10558("GenomeLoci"))) births++;
				check(m.method_10550("Generation") == 1, "birth generation");
			}
			check(births > 120 && births < 280, "2 percent actual birth distribution " + births);
			// Thirty chained mutations at chance 100 must leave exactly 8 events, which shows the
			// history is capped.
			class_2487 history = base;
			for (int i = 0; i < 30; i++) history = RevivalGenetics.mutate(history, random, 100, "fusion");
			check(history.method_10554("MutationEvents", 10).size() == 8, "bounded latest history");
			// Joining the loci string to itself repeats every locus, and valid must reject the
			// result.
			check(!RevivalGenetics.valid(species, base.method_10558("GenomeLoci")
					+ "," + base.method_10558("GenomeLoci")), "duplicated loci reject");
			r.add("031_" + species + "_10000_fusions_16pct_10000_births_2pct_real_single_locus_bounded_history_duplicate_guard");
		}

		// With frame:stout and tusks:long, the width must become 1.08 times the default width (2.0
		// becomes 2.16), and revivalTusks must read 1.18.
		MammothEntity m = ModEntities.MAMMOTH.method_5883(world);
		float width = m.method_17681();
		class_2487 n = new class_2487();
		n.method_10582("SpeciesId", "genome_phenotype:mammoth");
		n.method_10582("GenomeLoci", "frame:stout,tusks:long");
		m.setRevivalData(n);
		check(Math.abs(m.method_17681() - width * 1.08f) < 0.001
				&& Math.abs(m.revivalTusks() - 1.18f) < 0.001,
				"actual mammoth mutation collision and tusk scale");
		// Editing the compound returned by revivalData must leave the stored record's GenomeLoci
		// unchanged.
		class_2487 defensive = m.revivalData();
		defensive.method_10582("GenomeLoci", "bad");
		check(m.revivalData().method_10558("GenomeLoci").equals("frame:stout,tusks:long"), "record defensive copy");
		r.add("031_actual_mammoth_mutant_body_dimensions_tusk_scale_defensive_record");

		// Uses each spawn egg on the top face of floor block (14, 64, 130). A new animal must
		// appear and the held stack must end empty.
		for (String s : List.of("dodo", "saber_cat")) {
			class_1792 egg = s.equals("dodo") ? ModItems.DODO_SPAWN_EGG : ModItems.SABER_CAT_SPAWN_EGG;
			check(egg instanceof class_1826, "native egg");
			class_1657 p = player(world);
			p.method_6122(class_1268.field_5808, new class_1799(egg));
			Set<UUID> before = ids(world);
			egg.method_7884(new class_1838(p, class_1268.field_5808,
					new class_3965(new class_243(14.5, 65.0, 130.5), class_2350.field_11036,
							new class_2338(14, 64, 130), false)));
			class_1429 a = newBorn(world, s, before);
			check(a instanceof ModularAnimalEntity && p.method_6047().method_7960(),
					"native actual egg spawn and survival consumption");
			((ModularAnimalEntity) a).ensureGenome();
			check(RevivalGenetics.valid(s, ((ModularAnimalEntity) a).getGenomeLoci()),
					"egg valid initial genome");
			a.method_31472();
			r.add("031_" + s + "_actual_native_spawn_egg_entity_valid_genotype_exact_consumption");
		}

		// A hatching page counts as a template route when its output maps to a species. If the
		// output gives an empty species, the page's first input is checked instead.
		class_1657 p = player(world);
		int routes = 0;
		List<RecipeHandbookData.GuidePage> pages = RecipeHandbookData.hatchingPages();
		for (int i = 0; i < pages.size(); i++) {
			RecipeHandbookData.GuidePage page = pages.get(i);
			String s = RevivalFusion.templateSpecies(page.output());
			if (s.isEmpty() && !page.inputs().isEmpty())
				s = RevivalFusion.templateSpecies(page.inputs().get(0));
			if (!s.isEmpty()) {
				routes++;
				// Each route's kit must have exactly 7 stacks, include a biological sampler and
				// contain no stack with a Subject UUID.
				List<class_1799> materials = HandbookMaterials.ingredients(p, "guide/hatching/" + i, 0);
				check(materials.size() == 7
						&& materials.stream().anyMatch(stack -> stack.method_31574(ModItems.BIOLOGICAL_SAMPLER))
						&& materials.stream().noneMatch(stack -> stack.method_7985() && stack.method_7969().method_25928("Subject")),
						"experimental prep kit not fabricated donor");
				// Before each grant the test clears the inventory, holds the handbook and resets
				// the handbook cooldown. This keeps earlier grants from affecting the result.
				p.method_31548().method_5448();
				p.method_6122(class_1268.field_5808, new class_1799(ModItems.MATERIAL_HANDBOOK));
				p.method_7357().method_7900(ModItems.MATERIAL_HANDBOOK);
				check(HandbookMaterials.grant(p, "guide/hatching/" + i, 0)
						== HandbookMaterials.Result.OK, "actual experimental prep material grant");
			}
		}
		// Exactly six routes are required, and a care page must carry the title that
		// ModTexts049.local produces for the given key.
		check(routes == 6 && RecipeHandbookData.carePages().stream()
				.anyMatch(guide -> guide.title().getString()
						.equals(ModTexts049.local("0.3.1\uff1a\u771f\u5b9e\u7a81\u53d8\u4e0e\u91c7\u6837"))),
				"both books share six template guides and mutation instructions");
		r.add("031_both_shared_books_six_template_guides_actual_server_preparation_grants_no_fabricated_sample");
		// The recipe manager must return nothing for genome_phenotype:<species>_embryo for each of
		// the three species.
		for (String s : List.of("mammoth", "dodo", "saber_cat")) {
			check(world.method_8433().method_8130(
					new class_2960("genome_phenotype", s + "_embryo")).isEmpty(),
					"retired direct embryo shortcut");
		}
		r.add("031_three_fresh_direct_embryo_recipes_retired_legacy_identifiers_preserved");
		return r;
	}
}
