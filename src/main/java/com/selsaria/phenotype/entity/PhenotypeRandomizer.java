/*
 * Both sample overloads end in GenomeCatalog.sampleFlyingWhite, and its fields are copied one for
 * one into the local Result. The two static helpers parse module lists without any shared state.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_5819;

/**
 * Samples phenotypes through the genome catalog and reads comma-separated
 * module lists whose entries may carry a ":"-suffix.
 */
public final class PhenotypeRandomizer {
    /**
     * Module ids suited to testing with hasModule.
     */
    public static final String GIRAFFE_NECK = "giraffe_neck";
    public static final String LONG_TAIL = "long_tail";
    public static final String LONG_FUR = "long_fur";
    public static final String HORNS = "horns";
    public static final String BIG_HEAD = "big_head";
    public static final String FEATHERS = "feathers";
    public static final String SHELL = "shell";
    public static final String GLOW_MARKINGS = "glow_markings";

    private PhenotypeRandomizer() {}
    public record Result(String loci, String activeModules, String events, String primaryTrait,
                         float bodyScale, float neckLength) {}
    public static Result sample(class_5819 random) { return sample(random, "", ""); }
    public static Result sample(class_5819 random, String forcedLocus, String forcedAllele) {
        GenomeCatalog.Result result = GenomeCatalog.sampleFlyingWhite(random, forcedLocus, forcedAllele);
        return new Result(result.loci(), result.activeModules(), result.events(), result.primaryTrait(),
            result.bodyScale(), result.neckLength());
    }
    /**
     * Compares only the text before the first colon, exactly and case-sensitively. In
     * horns:2,shell, both horns and shell match, while hor does not.
     */
    public static boolean hasModule(String encoded, String id) {
        if (encoded == null || encoded.isEmpty()) return false;
        for (String part : encoded.split(",")) {
            int separator = part.indexOf(':');
            String module = separator < 0 ? part : part.substring(0, separator);
            if (id.equals(module)) return true;
        }
        return false;
    }
    /**
     * Counts non-empty entries, so a,,b gives 2 and repeated modules each count. Trailing commas
     * add nothing, because split drops trailing empty parts.
     */
    public static int countModules(String encoded) {
        if (encoded == null || encoded.isEmpty()) return 0;
        int count = 0;
        for (String part : encoded.split(",")) if (!part.isEmpty()) count++;
        return count;
    }
}
