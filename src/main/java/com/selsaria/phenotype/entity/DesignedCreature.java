package com.selsaria.phenotype.entity;

/** Shared care and voice services of designed creatures. */
public interface DesignedCreature extends VoicedCreature {
    CreatureCare care();
    /**
     * Pose 0 is neutral. Forage sets 1 only while it runs.
     */
    byte getCarePose();
    void setCarePose(byte pose);
}
