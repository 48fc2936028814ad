package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.view.BaseView;

/**
 * A box of lines that LineTypesetter.justify stacks and centres in its host.
 */
public class LineBox extends BaseView {
}
