/*
 * A tree node that adds nothing to its base except reporting type code 4.
 */
package com.symedor.mobx.tree;

import com.symedor.mobx.property.TreeNode;

public class LeafNode extends TreeNode {

    @Override
    public short getType() {
        return 4;
    }
}
