/*
 * Builds and caches entity render layers that draw in triangle mode, one per texture identifier.
 * Callers use getEntityCutoutNoCull, which creates a layer on the first request for a texture and
 * returns that same instance afterwards. Each layer's begin action applies a fixed set of render
 * phases plus its texture. Its end action undoes them.
 */
package com.selsaria.phenotype.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

/**
 * Cached cutout no-cull triangle entity layers, one per texture.
 */
public final class TriangleRenderLayer extends class_1921 {
	/**
	 * 262144 is 256 × 1024, the expected buffer size passed to each layer.
	 */
	private static final int EXPECTED_BUFFER_SIZE = 262144;
	private static final Map<class_2960, class_1921> CACHE = new ConcurrentHashMap<>();

	private TriangleRenderLayer(String name, Runnable beginAction, Runnable endAction) {
		super(name, class_290.field_1580, class_293.class_5596.field_27379, EXPECTED_BUFFER_SIZE, false, false, beginAction, endAction);
	}

	public static class_1921 getEntityCutoutNoCull(class_2960 textureId) {
		// computeIfAbsent on a ConcurrentHashMap runs create at most once per key, even with
		// concurrent callers. Nothing here removes entries, so a cached layer stays for the rest
		// of the run.
		return CACHE.computeIfAbsent(textureId, TriangleRenderLayer::create);
	}

	private static class_1921 create(class_2960 textureId) {
		class_4668.class_4683 texture = new class_4668.class_4683(textureId, false, false);
		Runnable beginAction = () -> {
			class_4668.field_29452.method_23516();
			texture.method_23516();
			class_4668.field_21364.method_23516();
			class_4668.field_21348.method_23516();
			class_4668.field_21345.method_23516();
			class_4668.field_21383.method_23516();
			class_4668.field_21385.method_23516();
			class_4668.field_21349.method_23516();
		};
		// The phases are cleared in the reverse of the order they were set, so state unwinds like
		// a stack.
		Runnable endAction = () -> {
			class_4668.field_21349.method_23518();
			class_4668.field_21385.method_23518();
			class_4668.field_21383.method_23518();
			class_4668.field_21345.method_23518();
			class_4668.field_21348.method_23518();
			class_4668.field_21364.method_23518();
			texture.method_23518();
			class_4668.field_29452.method_23518();
		};
		// Putting the texture id in the name keeps each layer's name distinct.
		return new TriangleRenderLayer("genome_phenotype_triangle_entity_" + textureId, beginAction, endAction);
	}
}
