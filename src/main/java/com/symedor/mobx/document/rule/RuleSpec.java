/*
 * Plain placement data for an anchored run, with the horizontal and vertical settings in parallel
 * fields. Fields are public, and the getters return them unchanged.
 */
package com.symedor.mobx.document.rule;

import com.symedor.mobx.java.awt.Margin;

/**
 * Where an anchored run sits: per axis either a share of the bounds (value type 1, thousandths)
 * or an alignment to an anchor, with the margin as its offset.
 */
public class RuleSpec {
    public byte valueType, anchor, alignment;
    public byte verticalValueType, verticalAnchor, verticalAlignment;
    public int percentValue, verticalPercentValue;
    /**
     * Each instance gets its own Margin.
     */
    public Margin margin = new Margin();

    public byte getValueType() {
        return valueType;
    }

    public byte getAnchor() {
        return anchor;
    }

    /**
     * With value type 1, a value of 250 stands for a quarter of the bounds, since the unit is
     * thousandths.
     */
    public int getPercentValue() {
        return percentValue;
    }

    public byte getAlignment() {
        return alignment;
    }

    public Margin getMargin() {
        return margin;
    }

    public byte getVerticalValueType() {
        return verticalValueType;
    }

    public byte getVerticalAnchor() {
        return verticalAnchor;
    }

    public int getVerticalPercentValue() {
        return verticalPercentValue;
    }

    public byte getVerticalAlignment() {
        return verticalAlignment;
    }
}
