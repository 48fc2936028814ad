/*
 * Carries a page number that starts at 1; subclasses can change it through the protected field.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;

/**
 * A page as shown on the screen, numbered from 1.
 */
public class ScreenNode extends BaseView {
    protected int pageNumber = 1;

    public int getPageNumber() {
        return pageNumber;
    }
}
