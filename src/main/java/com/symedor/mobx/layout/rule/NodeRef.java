/*
 * Pairs a leaf node with an offset; both are set in the constructor and then only read back.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.tree.LeafNode;

public class NodeRef {
    private LeafNode node;
    private long offset;
    public NodeRef(LeafNode node, long offset) {
        this.node = node;
        this.offset = offset;
    }

    public LeafNode getNode() {
        return node;
    }

    public long getOffset() {
        return offset;
    }
}
