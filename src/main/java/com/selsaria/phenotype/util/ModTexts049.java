package com.selsaria.phenotype.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Creates translation ids for inline literals.
 * The ids are derived from a hash of the exact fallback text, which is also
 * used as the displayed fallback when no locale entry exists.
 */
public final class ModTexts049 {
    /**
     * Cache keyed by exact source text, so each distinct literal is hashed once. A null source
     * throws NullPointerException, since ConcurrentHashMap rejects null keys.
     */
    private static final ConcurrentHashMap<String, String> KEYS = new ConcurrentHashMap<>();

    public static String key(String source) {
        return KEYS.computeIfAbsent(source, value -> {
            try {
                // Only the first 8 digest bytes are kept, giving 16 lowercase hex digits after the
                // prefix. Texts whose digests agree in those 8 bytes would share one key.
                return "literal.genome_phenotype." + HexFormat.of().formatHex(
                        MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)),
                        0, 8);
            } catch (NoSuchAlgorithmException impossible) {
                // Every Java platform must provide SHA-256, so this is not expected to run.
                throw new IllegalStateException(impossible);
            }
        });
    }

    /**
     * The source is both the hash input and the fallback, so editing the wording changes the key
     * and detaches any existing locale entry.
     */
    public static class_5250 text(String source, Object... args) {
        return class_2561.method_48322(key(source), source, args);
    }

    public static String local(String source) {
        return text(source).getString();
    }

    private ModTexts049() {
    }
}
