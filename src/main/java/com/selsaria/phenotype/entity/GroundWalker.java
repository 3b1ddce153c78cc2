/*
 * Lets callers read a creature's gait phase and activity at a partial tick.
 */
package com.selsaria.phenotype.entity;

public interface GroundWalker {
	float getGroundGaitPhase(float tickDelta);

	float getGroundGaitActivity(float tickDelta);
}
