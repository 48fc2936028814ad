/*
 * A tree node that collects container nodes in an ordered array and reads them back by index. Its
 * other overrides do nothing: describe returns an empty string, onVisit ignores its piece and
 * lookupAt returns null for every offset.
 */
package com.symedor.mobx.tree;

import com.symedor.mobx.property.PieceArray;
import com.symedor.mobx.property.StringPiece;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;
import com.symedor.mobx.property.TreeBase;

public class ListNode extends TreeBase {

    private PieceArray pages = new PieceArray(10);

    public ListNode() {

    }

    @Override
    public TextPiece getPage(int index) {
        return this.pages.get(index);
    }

    @Override
    public String describe(TextStory s) {
        return "";
    }

    @Override
    public short getType() {
        return 2;
    }

    @Override
    public void onVisit(StringPiece piece) {

    }

    /**
     * Containers are appended in call order, and that order sets their index for getPage.
     */
    public void addContainer(ContainerNode container) {
        this.pages.add(container);
    }

    @Override
    public TextPiece lookupAt(long offset) {
        return null;
    }
}
