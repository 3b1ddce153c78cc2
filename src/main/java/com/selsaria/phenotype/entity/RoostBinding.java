/*
 * Holds a mob's link to a roost anchor block: owner, dimension id and position, plus a request
 * flag and a tick counter. anchor resolves the block entity and clears the whole binding when the
 * dimension, loaded position, block entity, subject or owner no longer match. write and read
 * persist the link under a RoostBinding compound.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.block.entity.RoostAnchorBlockEntity;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class RoostBinding {
	private UUID owner;
	private String dimension = "";
	private class_2338 pos;
	private boolean requested;
	private int ticks;

	public UUID owner() { return owner; }
	public boolean requested() { return requested; }
	public void bind(UUID owner, String dimension, class_2338 pos) { this.owner = owner; this.dimension = dimension; this.pos = pos.method_10062(); requested = false; ticks = 0; }
	/**
	 * A request only takes effect while a position is bound.
	 */
	public void request() { requested = pos != null; ticks = 0; }
	public void pause() { requested = false; ticks = 0; }
	public void clear() { pause(); owner = null; pos = null; dimension = ""; }

	public RoostAnchorBlockEntity anchor(class_1308 mob) {
		if (pos == null || !(mob.method_37908() instanceof class_3218 world)) return null;
		if (!world.method_27983().method_29177().toString().equals(dimension) || !world.method_22340(pos)) { clear(); return null; }
		if (!(world.method_8321(pos) instanceof RoostAnchorBlockEntity anchor) || !mob.method_5667().equals(anchor.subject()) || !owner.equals(anchor.owner())) { clear(); return null; }
		return anchor;
	}

	/**
	 * Counts calls since the last bind, request or pause. The 401st call returns true.
	 */
	public boolean expired() { return ++ticks > 400; }
	public void write(class_2487 nbt) { if (pos == null) return; class_2487 tag = new class_2487(); tag.method_25927("Owner", owner); tag.method_10582("Dimension", dimension); tag.method_10544("Pos", pos.method_10063()); nbt.method_10566("RoostBinding", tag); }
	/**
	 * Clearing first means a missing or incomplete tag leaves the binding empty.
	 */
	public void read(class_2487 nbt) { clear(); class_2487 tag = nbt.method_10562("RoostBinding"); if (tag.method_25928("Owner") && tag.method_10545("Pos") && !tag.method_10558("Dimension").isEmpty()) bind(tag.method_25926("Owner"), tag.method_10558("Dimension"), class_2338.method_10092(tag.method_10537("Pos"))); }
}
