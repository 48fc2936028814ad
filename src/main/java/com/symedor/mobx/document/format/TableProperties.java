/*
 * A plain mutable holder of a table's layout values; every field starts at 0.
 */
package com.symedor.mobx.document.format;

/**
 * The layout settings of a table: margins, padding, indent, nesting depth and border width.
 */
public class TableProperties {
    public int marginLeft, paddingLeft, paddingRight, marginRight, indent, borderWidth;
    public byte depth;
}
