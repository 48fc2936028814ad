/*
 * hasPending reports whether another processNext call has work to do.
 */
package com.symedor.mobx.core.view;

/**
 * Layout work done a piece at a time by a LayoutWorkerThread.
 */
public interface LayoutSource {
    boolean hasPending();

    void processNext();
}
