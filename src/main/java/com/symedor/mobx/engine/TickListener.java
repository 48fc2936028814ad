/*
 * Called once per TickTimer tick, on the main thread.
 */
package com.symedor.mobx.engine;

/**
 * Receives the ticks of a TickTimer.
 */
public interface TickListener {
    void onTick();
}
