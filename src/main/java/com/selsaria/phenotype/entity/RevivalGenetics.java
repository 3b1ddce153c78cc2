/*
 * Defines two-allele gene plans for the revival species and works on genome strings made of
 * locus:allele pairs joined by commas. It validates, decodes, encodes, samples and scores these
 * strings. clean rebuilds a revival compound from validated fields only, and mutate and breed both
 * run their inputs through clean first. As a result every non-empty output has a valid genome, a
 * clamped generation and at most eight legal mutation events. breed ends by calling mutate with a
 * two percent chance tagged as breeding.
 */
package com.selsaria.phenotype.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_5819;

public final class RevivalGenetics {
	private RevivalGenetics() {}

	/**
	 * Each row is {locus, first allele, second allele}. The first allele is the fallback in breed
	 * and the value randomGenome gives mammoths. An unknown species gets an empty plan, which
	 * valid rejects.
	 */
	public static String[][] plan(String species) {
		return switch (species) {
			case "dodo" -> new String[][] {{"frame","round","large"},{"head","short_beak","hooked_beak"},{"covering","ash","cream"},{"crest","smooth","tufted"},{"tail","short","fan"},{"markings","plain","spotted"}};
			case "saber_cat" -> new String[][] {{"frame","lean","heavy"},{"head","narrow","broad"},{"covering","ochre","snow"},{"crest","short_fangs","long_fangs"},{"tail","short","brush"},{"markings","plain","striped"}};
			case "mammoth" -> new String[][] {{"frame","normal","stout"},{"tusks","standard","long"}};
			default -> new String[0][0];
		};
	}

	public static boolean valid(String species, String genes) {
		Map<String,String> values = decode(genes);
		String[][] plan = plan(species);
		if (plan.length == 0 || values.size() != plan.length) return false;
		// decode skips malformed pieces and merges repeated loci, so the raw piece count is
		// checked as well. "frame:normal,tusks:long,frame:normal" decodes to two entries but has
		// three pieces and fails. The -1 limit also makes a trailing comma fail.
		if (genes.split(",", -1).length != plan.length) return false;
		// A missing locus reads as "", which is never an allele, so it fails.
		for (String[] row : plan) if (!Set.of(row[1], row[2]).contains(values.getOrDefault(row[0], ""))) return false;
		return true;
	}

	public static Map<String,String> decode(String genes) {
		LinkedHashMap<String,String> out = new LinkedHashMap<>();
		// Over-long input decodes to an empty map, which valid then rejects.
		if (genes.length() > 512) return out;
		for (String part : genes.split(",")) {
			String[] bits = part.split(":", -1);
			// Pieces without exactly one colon are dropped, and a later repeat of a locus
			// overwrites the earlier value.
			if (bits.length == 2) out.put(bits[0], bits[1]);
		}
		return out;
	}

	public static String encode(Map<String,String> loci) {
		return String.join(",", loci.entrySet().stream().map(e -> e.getKey()+":"+e.getValue()).toList());
	}

	public static String randomGenome(String species, class_5819 random) {
		// Mammoths get the first allele at each locus: "frame:normal,tusks:standard".
		if (!species.equals("mammoth")) return GenomeCatalog.sampleCreature(species, random, "", "").loci();
		LinkedHashMap<String,String> loci = new LinkedHashMap<>();
		for (String[] row : plan(species)) loci.put(row[0], row[1]);
		return encode(loci);
	}

	public static GenomeCatalog.Result result(String species, String genes) {
		if (!valid(species, genes)) throw new IllegalArgumentException("Invalid revival genotype");
		Map<String,String> values = decode(genes);
		// The heavy frame allele (dodo large, mammoth stout, otherwise heavy) gives 1.12, and
		// anything else gives 0.94. For example, dodo "frame:round" yields 0.94.
		float mass = values.get("frame").equals(species.equals("dodo") ? "large" : species.equals("mammoth") ? "stout" : "heavy") ? 1.12F : 0.94F;
		return new GenomeCatalog.Result(genes, "", "", "", mass, 1F);
	}

	/**
	 * Returns an empty compound when the prefix-stripped species and its loci fail valid. Callers
	 * detect that case through the empty check.
	 */
	public static class_2487 clean(class_2487 raw) {
		class_2487 clean = new class_2487();
		String species = raw.method_10558("SpeciesId").replace("genome_phenotype:", "");
		String genes = raw.method_10558("GenomeLoci");
		if (!valid(species, genes)) return clean;
		clean.method_10569("RevivalSchema", 1);
		clean.method_10582("SpeciesId", "genome_phenotype:" + species);
		clean.method_10582("GenomeLoci", genes);
		// Generation is clamped to 0..100000, so negative or huge saved values cannot pass
		// through.
		clean.method_10569("Generation", Math.min(100_000, Math.max(0, raw.method_10550("Generation"))));
		for (String key : List.of("SourceSubject", "FusionId")) if (raw.method_25928(key)) clean.method_25927(key, raw.method_25926(key));
		for (String key : List.of("SourceSpeciesId", "SourceMorph", "AncientSource")) {
			String value = raw.method_10558(key);
			// Strings are kept only when they hold 1 to 96 characters.
			if (value.length() <= 96 && !value.isEmpty()) clean.method_10582(key, value);
		}
		class_2499 events = new class_2499();
		for (class_2520 tag : raw.method_10554("MutationEvents", 10)) {
			// Only the first eight events that pass are kept.
			if (events.size() >= 8) break;
			class_2487 event = (class_2487)tag;
			String locus = event.method_10558("Locus");
			String before = event.method_10558("Before");
			String after = event.method_10558("After");
			// An event survives only if its locus is in the plan, both alleles belong to that
			// locus, and the value actually changed.
			for (String[] plan : plan(species)) if (plan[0].equals(locus) && Set.of(plan[1],plan[2]).contains(before) && Set.of(plan[1],plan[2]).contains(after) && !before.equals(after)) {
				class_2487 copy = new class_2487();
				copy.method_10582("Locus", locus);
				copy.method_10582("Before", before);
				copy.method_10582("After", after);
				// Any cause other than "breeding" is stored as "fusion".
				copy.method_10582("Cause", event.method_10558("Cause").equals("breeding") ? "breeding" : "fusion");
				events.add(copy);
				break;
			}
		}
		clean.method_10566("MutationEvents", events);
		return clean;
	}

	public static class_2487 mutate(class_2487 raw, class_5819 random, int chance, String cause) {
		class_2487 clean = clean(raw);
		if (clean.method_33133()) return clean;
		// chance is clamped to 0..100 and compared with a roll of 0..99. A chance of 2 mutates
		// only on rolls 0 and 1, and a chance of 0 never mutates.
		if (random.method_43048(100) >= Math.max(0, Math.min(100, chance))) return clean;
		String species = clean.method_10558("SpeciesId").replace("genome_phenotype:", "");
		String[][] plan = plan(species);
		String[] locus = plan[random.method_43048(plan.length)];
		Map<String,String> genes = decode(clean.method_10558("GenomeLoci"));
		String before = genes.get(locus[0]);
		// The chosen locus flips to its other allele.
		String after = before.equals(locus[1]) ? locus[2] : locus[1];
		genes.put(locus[0], after);
		clean.method_10582("GenomeLoci", encode(genes));
		class_2499 events = clean.method_10554("MutationEvents", 10);
		// At eight events the oldest is removed, so the new one fits under clean's limit.
		if (events.size() == 8) events.method_10536(0);
		class_2487 event = new class_2487();
		event.method_10582("Locus", locus[0]); event.method_10582("Before", before); event.method_10582("After", after); event.method_10582("Cause", cause);
		events.add(event);
		clean.method_10566("MutationEvents", events);
		// Re-cleaning normalises the cause to breeding or fusion.
		return clean(clean);
	}

	public static class_2487 breed(String species, class_2487 a, class_2487 b, class_5819 random) {
		a = clean(a); b = clean(b);
		if (a.method_33133() && b.method_33133()) return new class_2487();
		// When one parent is invalid, the valid one stands in for both.
		if (a.method_33133()) a = b;
		if (b.method_33133()) b = a;
		Map<String,String> first = decode(a.method_10558("GenomeLoci"));
		Map<String,String> second = decode(b.method_10558("GenomeLoci"));
		LinkedHashMap<String,String> child = new LinkedHashMap<>();
		// Each locus comes from either parent on a coin flip, falling back to the first allele if
		// absent.
		for (String[] row : plan(species)) child.put(row[0], (random.method_43056() ? first : second).getOrDefault(row[0], row[1]));
		class_2487 out = a.method_10553();
		out.method_10582("GenomeLoci", encode(child));
		// The child is one generation past the older parent, capped at 100000.
		out.method_10569("Generation", Math.min(100_000, Math.max(a.method_10550("Generation"), b.method_10550("Generation")) + 1));
		class_2499 inherited = new class_2499();
		// Parent a's events come first, then b's, skipping duplicates, up to eight in total.
		for (class_2487 parent : List.of(a,b)) for (class_2520 tag : parent.method_10554("MutationEvents", 10)) if (inherited.size() < 8 && !inherited.contains(tag)) inherited.add(tag.method_10707());
		out.method_10566("MutationEvents", inherited);
		return mutate(out, random, 2, "breeding");
	}
}
