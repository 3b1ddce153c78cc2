/*
 * Gives access to a creature's voice and the species key used to look up its sounds.
 */
package com.selsaria.phenotype.entity;

public interface VoicedCreature {
    CreatureVoice voice();
    String voiceSpecies();
}
