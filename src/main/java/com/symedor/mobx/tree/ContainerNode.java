/*
 * Keeps an ordered array of child pieces for one container node in the tree. Pieces and leaves are
 * added at the end or inserted at a given index, and getPage and size read the array back.
 */
package com.symedor.mobx.tree;

import com.symedor.mobx.property.PieceArray;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TreeNode;

public class ContainerNode extends TreeNode {

    private PieceArray pages = new PieceArray(10);

    public ContainerNode() {

    }

    public TextPiece getPage(int index) {
        return this.pages.get(index);
    }

    @Override
    public short getType() {
        return 3;
    }

    /**
     * Puts the piece at position start in the array instead of appending it.
     */
    public void putPage(TextPiece first, int start) {
        this.pages.insert(first, start);
    }

    public void addLeaf(LeafNode leaf) {
        this.pages.add(leaf);
    }

    /*
     * Returns the number of direct child components
     */
    public int size() {
        return this.pages.size();
    }
}
