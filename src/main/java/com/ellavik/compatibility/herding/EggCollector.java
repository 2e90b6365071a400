package com.ellavik.compatibility.herding;

/**
 * Lets the herder ask whether a nest box's eggs are ready.
 */
public interface EggCollector
{
    /**
     * Implementers must declare this exact name, ellavik$ prefix included.
     */
    boolean ellavik$eggsReady();
}
