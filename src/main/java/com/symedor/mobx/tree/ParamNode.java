/*
 * A tree node whose type code is set at construction rather than fixed, with a level byte kept in
 * a field.
 */
package com.symedor.mobx.tree;

import com.symedor.mobx.property.TreeNode;

public class ParamNode extends TreeNode {

    private byte level;
    private short type;

    public ParamNode(short type, byte level) {
        this.level = level;
        this.type = type;
    }

    @Override
    public short getType() {
        return type;
    }
}
