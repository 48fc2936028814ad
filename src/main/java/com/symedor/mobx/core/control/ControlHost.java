/*
 * Gives layout boxes the controller of the document they belong to.
 */
package com.symedor.mobx.core.control;

import com.symedor.mobx.engine.BarState;

/**
 * What hosts a laid-out document: the controller of the viewer.
 */
public interface ControlHost {
    BarState getControl();
}
