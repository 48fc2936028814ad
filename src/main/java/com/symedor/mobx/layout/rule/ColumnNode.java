package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;

/**
 * A column of a page.
 */
public class ColumnNode extends BaseView {
}
