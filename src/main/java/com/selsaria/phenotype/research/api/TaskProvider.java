/*
 * A callback that returns a player's task cards. TaskProviders skips any null or empty result.
 */
package com.selsaria.phenotype.research.api;

import java.util.List;

import net.minecraft.class_3222;

@FunctionalInterface
public interface TaskProvider { List<TaskCard> snapshot(class_3222 player); }
