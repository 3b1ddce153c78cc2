/*
 * Implemented by sedatable mobs so that Sedation.state can reach each mob's own SedationState.
 */
package com.selsaria.phenotype.entity;

public interface Sedatable {
    SedationState genomeSedation();
}
