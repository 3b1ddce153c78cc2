package com.selsaria.phenotype.entity;

/** A corrupted creature that can be purified over several doses. */
public interface Corruptible {
	boolean isCorrupted();
	/**
	 * Doses taken so far without completing purification.
	 */
	int purificationSteps();
	/** Advances or completes one purification dose; returns true when the dose had an effect. */
	boolean purifyDose();
}
