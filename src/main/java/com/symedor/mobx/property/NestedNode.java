/*
 * Keeps child pieces in a PieceArray next to its own range and properties; insert adds the given
 * piece to that array, and getType reports a fixed type code.
 */
package com.symedor.mobx.property;

/**
 * A piece with pieces of its own, such as a text box: positions inside it resolve to its children.
 */
public class NestedNode extends TreeNode {
    private final PieceArray children = new PieceArray(5);

    public PieceArray getChildren() {
        return children;
    }

    public void insert(TextPiece piece, long position) {
        children.add(piece);
    }

    @Override
    public short getType() {
        return 5;
    }
}
