package com.selsaria.phenotype.client;

import java.util.ArrayDeque;

/** Bounds both particles emitted in one client tick and particles that may still be alive. */
public final class ParticleEmissionBudget {
    private final ArrayDeque<Long> expiry = new ArrayDeque<>();
    private long tick = Long.MIN_VALUE;
    private int used;
    /**
     * Each grant stays counted for 60 ticks. The per-tick count resets whenever now changes, and a
     * now earlier than the last tick clears everything, as after a clock reset.
     */
    public boolean acquire(long now, int perTick, int windowCap) {
        if (now < tick) clear();
        if (now != tick) { tick = now; used = 0; }
        while (!expiry.isEmpty() && expiry.peekFirst() <= now) expiry.removeFirst();
        if (used >= perTick || expiry.size() >= windowCap) return false;
        used++; expiry.addLast(now + 60); return true;
    }
    public int reserved() {return expiry.size();}
    public void clear() {expiry.clear(); tick = Long.MIN_VALUE; used = 0;}
}
