/*
 * One method, refreshAds, called once the screen's layout is ready.
 */
package com.symedor.mobx.interfaces;

/**
 * The view hook of a screen: BaseActivity calls it once the layout is set and bound.
 */
public interface BaseView {
    void refreshAds();
}
