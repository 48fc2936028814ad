/*
 * A plain holder of a page region and its section settings. reset zeroes only the section
 * settings, leaving the edge and size fields, left through bottomExtent, as they were.
 */
package com.symedor.mobx.core.view;

/**
 * A region of a page: its edges and sizes, and the section settings that shape it.
 */
public class Bounds {
    public int left, top, right, bottom, width, height, extent, bottomExtent;

    public byte wrapMode, numberingType;
    public int pageLeft, pageTop, columnWidth, columnCount, headerDistance, gutter;
    public int leftIndent, rightIndent, firstLineIndent, spaceBefore;
    public float spaceAfter;

    public void reset() {
        wrapMode = numberingType = 0;
        pageLeft = pageTop = columnWidth = columnCount = headerDistance = gutter = 0;
        leftIndent = rightIndent = firstLineIndent = spaceBefore = 0;
        spaceAfter = 0;
    }
}
