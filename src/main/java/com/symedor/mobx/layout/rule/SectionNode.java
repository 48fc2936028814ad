package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;

/**
 * A section of a document, which holds its pages.
 */
public class SectionNode extends BaseView {
}
