/*
 * Translates between PropertyMap entries, keyed by short numbers, and typed values, and copies
 * them into paragraph, section, table and character property objects. Each getter reads one key
 * and turns the Integer.MIN_VALUE "missing" marker into a fixed default. Each resolve method
 * checks the local map before the referenced one. Each setter writes one key. The fill methods
 * first reset their target, except fillTable, then pull values through these getters, scaling most
 * lengths by 0.06666667f. fillCharacter can also read a note record through the supplied BarState
 * to work out cell bounds.
 */
package com.symedor.mobx.property;

import com.symedor.mobx.core.table.Record;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.core.view.ParagraphProperties;
import com.symedor.mobx.document.format.TableProperties;
import com.symedor.mobx.document.list.Counter;
import com.symedor.mobx.engine.BarState;

/**
 * Reads and writes typed values stored in a PropertyMap.
 * A missing value is reported by the map as Integer.MIN_VALUE.
 */
public class PropertyCodec {

    /**
     * PropertyCodec has no instance fields, so this shared instance and any other instance behave
     * the same.
     */
    public static PropertyCodec instance = new PropertyCodec();

    public static PropertyCodec getInstance() {
        return instance;
    }

    // --------------- Fill properties from PropertyMap -------------------------

    /**
     * Fill paragraph properties
     */
    public void fillParagraph(ParagraphProperties pp, PropertyMap refProps, PropertyMap localProps) {
        // Reset comes first, so any field of pp that is not assigned below keeps its reset value
        // and nothing carries over from an earlier fill.
        pp.reset();

        // refProps is passed as the first argument, so each resolver reads localProps first, falls
        // back to refProps, and only then uses its own default.
        pp.fontSize = resolveFontSize(refProps, localProps);
        pp.styleId = resolveStyleId(refProps, localProps);
        pp.fontScale = resolveFontScale(refProps, localProps);
        pp.color = resolveColor(refProps, localProps);
        pp.bold = resolveBold(refProps, localProps);
        pp.italic = resolveItalic(refProps, localProps);
        pp.underline = resolveUnderline(refProps, localProps);
        pp.strike = resolveStrike(refProps, localProps);
        pp.hidden = resolveHidden(refProps, localProps);
        pp.verticalAlign = resolveVerticalAlign(refProps, localProps);
        // These casts keep only the low bits; for example, a stored highlight of 70000 becomes
        // 4464 as a short.
        pp.highlight = (short) resolveHighlight(refProps, localProps);
        pp.border = resolveBorder(refProps, localProps);
        pp.breakBefore = (byte) resolveBreakBefore(refProps, localProps);
        // Text direction comes from localProps alone and is -1 when that map lacks key 15.
        pp.textDirection = (byte)getTextDirection(localProps);

    }

    /**
     * Section properties
     */
    public void fillSection(Bounds sp, PropertyMap props) {
        // Reset first, so sp holds only the values assigned here.
        sp.reset();

        sp.wrapMode = getWrapMode(props);
        sp.numberingType = getNumberingType(props);

        // Multiplying by 0.06666667f and truncating scales each value down; for example, the
        // default page left of 1000 becomes 66, the top default 1200 becomes 80 and the gutter
        // default 1800 becomes 120.
        sp.pageLeft = (int) (getPageLeft(props) * 0.06666667f);
        sp.pageTop = (int) (getPageTop(props) * 0.06666667f);
        sp.columnWidth = (int) (getColumnWidth(props) * 0.06666667f);
        sp.columnCount = (int) (getColumnCount(props) * 0.06666667f);
        sp.headerDistance = (int) (getHeaderDistance(props) * 0.06666667f);
        sp.gutter = (int) (getGutter(props) * 0.06666667f);

        // The default indent of 850 becomes (int) 56.67 = 56.
        sp.leftIndent = (int) (getLeftIndent(props) * 0.06666667f);
        sp.rightIndent = (int) (getRightIndent(props) * 0.06666667f);
        // First-line indent and space-before are copied without scaling, so their -1 defaults stay
        // -1.
        sp.firstLineIndent = getFirstLineIndent(props);
        sp.spaceBefore = getSpaceBefore(props);
        // The result is not cast to int here, so the fraction stays; 300 gives 20.000002 rather
        // than a truncated value.
        sp.spaceAfter = getSpaceAfter(props) * 0.06666667f;
    }

    /**
     * Table properties
     */
    public void fillTable(TableProperties tp, PropertyMap props) {
        // No reset is called here, so the fields of tp that are not set below keep whatever they
        // held before.
        tp.marginLeft = 0;
        tp.paddingLeft = 7;
        tp.paddingRight = 7;
        tp.marginRight = 0;


        // The indent is the value under key 12297, the key getListId reads, scaled; a missing key
        // gives 0.
        tp.indent = (int) (this.getListId(props) * 0.06666667f);
        tp.depth = (byte) this.getTableDepth(props);
        // The border width is copied unscaled, with -1 when key 8202 is missing.
        tp.borderWidth = this.getBorderWidth(props);

    }

    /**
     * Character properties
     */
    public void fillCharacter(BarState bar, CharacterProperties cp, PropertyMap props) {
        // Reset clears cp before filling, including the cell fields that are only set further down
        // when a note cell is found.
        cp.reset();

        // Missing keys default to -1, and -1 * 0.06666667f = -0.0667 truncates to 0, so an absent
        // revision id ends up as 0 rather than -1.
        cp.revisionId = (int) (getRevisionId(props) * 0.06666667f);
        cp.tabStopPosition = (int) (getTabStopPosition(props) * 0.06666667f);
        cp.highlight = (int) (getHighlight(props) * 0.06666667f);

        cp.docPosition = (int) (getDocPosition(props) * 0.06666667f);
        cp.tabCount = (int) (getTabCount(props) * 0.06666667f);
        // With no key 4106 the flag defaults to 1, so the scale stays as getFontScale returned it.
        cp.sizeFlag = (byte) getFontSizeFlag(props);
        cp.scale = this.getFontScale(props);
        // size flags 3 and 4 carry a scale in the same units as the positions
        if (cp.sizeFlag == 3 || cp.sizeFlag == 4) {
            cp.scale = cp.scale * 0.06666667f;
        }
        cp.breakFlag = (byte) getBreakFlag(props);

        cp.imageWidth = (int) (getImageWidth(props) * 0.06666667f);

        cp.noteRef = getNoteRef(props);
        // The byte cast wraps indexes above 127 to negatives; for example, 200 becomes -56, which
        // fails the cellIndex >= 0 test below.
        cp.cellIndex = (byte) getCellIndex(props);
        cp.fieldFlag = getFieldFlag(props);
        // Cell bounds are worked out only when a note reference and a cell index are both present
        // (neither is -1) and a bar is available to reach the document's note table.
        if ((cp.noteRef >= 0) && (cp.cellIndex >= 0) && (bar != null)) {
            Record note = bar.getDocument().getNoteTable().get(cp.noteRef);
            // A missing note or counter leaves cellStart and cellEnd at their reset values.
            if (note != null) {
                Counter cell = note.getCounter((int) cp.cellIndex);
                if (cell != null) {
                    // The start is scaled, and the end is the scaled start plus the separately
                    // scaled length; for example, start 1500 and length 450 give cellStart 100 and
                    // cellEnd 130.
                    cp.cellStart = (int) (cell.getStart() * 0.06666667f);
                    cp.cellEnd = cp.cellStart + (int) (cell.getLength() * 0.06666667f);

                    // This branch runs when the tab stop is non-zero and differs from cellStart.
                    // Example: cellStart 100, cellEnd 130, tab 40, imageWidth 0: 40 + 130 is not
                    // 100, so cellEnd becomes 0 and imageWidth becomes 0 - (100 - 40) = -60.
                    if ((cp.tabStopPosition - cp.cellStart != 0) &&
                        (cp.tabStopPosition != 0)) {
                        // The tab stop moves to cellEnd only when tab stop plus cellEnd equals
                        // cellStart exactly.
                        if (cp.tabStopPosition + cp.cellEnd == cp.cellStart) {
                            cp.tabStopPosition = cp.cellEnd;
                        }
                        // cellEnd is replaced by imageWidth, clamped so it is never negative.
                        if (cp.imageWidth >= 0) {
                            cp.cellEnd = cp.imageWidth;
                        } else {
                            cp.cellEnd = 0;
                        }
                        // Only a zero image width is adjusted, and only when the tab stop lies
                        // before cellStart, which makes the width negative.
                        if (cp.imageWidth == 0) {
                            if ((cp.cellStart - cp.tabStopPosition) > 0) {
                                cp.imageWidth -= (cp.cellStart - cp.tabStopPosition);
                            }
                        }
                    } else {
                        // This branch runs when the tab stop is 0 or equal to cellStart. Example:
                        // cellStart 100, cellEnd 130, imageWidth 0: the width becomes the cell
                        // length 30, and since 130 > 30 it then grows to 160.
                        if (cp.imageWidth == 0) {
                            cp.imageWidth = -(cp.cellStart - cp.cellEnd);
                        }
                        // A negative width, which can only come from an already negative stored
                        // width, moves the tab stop to cellEnd and zeroes cellEnd.
                        if (cp.imageWidth < 0) {
                            cp.tabStopPosition = cp.cellEnd;
                            cp.cellEnd = 0;
                        } else {
                            if (cp.cellEnd > cp.imageWidth) {
                                cp.imageWidth += cp.cellEnd;
                            }
                        }
                    }
                }
            }
        }
    }

    // ------- getter & setter for all properties ------------------

    /* Resolvers look the key up in the local map first,
     * then in the referenced map, and use a default when neither has it.
     */
    public int resolveStyleId(final PropertyMap properties, final PropertyMap localProps) {
        // Key 1 defaults to 12 when neither map holds it; the value is used as is, with no
        // validation.
        int v = localProps.get((short) 1);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 1);
            if (v == Integer.MIN_VALUE) {
                v = 12;
            }
        }
        return v;
    }

    /**
     * Key 4096 is separate from key 1, which resolveStyleId reads. SparsePropertyMap uses the
     * value under 4096 as a StyleRegistry id when looking up inherited keys.
     */
    public int getStyleId(PropertyMap properties) {
        int v = properties.get((short) 4096);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public void setStyleId(PropertyMap properties, int value) {
        properties.put((short) 4096, value);
    }

    /**
     * This setter writes key 1, the key resolveStyleId reads; setStyleId writes key 4096.
     */
    public void setStyleIdValue(PropertyMap properties, int value) {
        properties.put((short) 1, value);
    }

    /**
     * -1 is returned when neither map has a font size.
     */
    public int resolveFontSize(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 2);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 2);
            if (v == Integer.MIN_VALUE) {
                v = -1;
            }
        }
        return v;
    }

    public void setFontSize(PropertyMap properties, int value) {
        properties.put((short) 2, value);
    }

    public boolean resolveBold(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 4);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 4);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        // Only a stored 1 counts as true; 0, 2 or any other value gives false.
        return (v == 1);
    }

    public void setBold(PropertyMap properties, boolean value) {
        properties.put((short) 4, value ? 1 : 0);
    }

    public boolean resolveItalic(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 5);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 5);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        return (v == 1);
    }

    public void setItalic(PropertyMap properties, boolean value) {
        properties.put((short) 5, value ? 1 : 0);
    }

    public boolean resolveUnderline(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 6);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 6);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        return (v == 1);
    }

    public void setUnderline(PropertyMap properties, boolean value) {
        properties.put((short) 6, value ? 1 : 0);
    }

    public boolean resolveStrike(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 7);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 7);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        return (v == 1);
    }

    public void setStrike(PropertyMap properties, boolean value) {
        properties.put((short) 7, value ? 1 : 0);
    }

    public int resolveColor(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 3);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 3);
            if (v == Integer.MIN_VALUE) {
                // This default applies only when both maps lack key 3.
                v = 0xFF000000;
            }
        }
        return v;
    }

    //---
    public void setColor(PropertyMap properties, int value) {
        properties.put((short) 3, value);
    }

    public void setBackgroundColor(PropertyMap properties, int value) {
        properties.put((short) 8, value);
    }

    public void setHighlightColor(PropertyMap properties, int value) {
        properties.put((short) 9, value);
    }

    /**
     * Key 10 is also the key setShadow writes.
     */
    public int resolveHighlight(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 10);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 10);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        return v;
    }

    public int resolveFontScale(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 14);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 14);
            if (v == Integer.MIN_VALUE) {
                v = 100;
            }
        }
        return v;
    }

    //---
    public void setFontScale(PropertyMap properties, int value) {
        properties.put((short) 14, value);
    }

    /**
     * Stored as hundredths; 1.0 when missing.
     */
    public float getFontScale(PropertyMap properties) {
        // The stored integer is divided by 100; for example, 150 gives 1.5, and a missing key
        // gives exactly 1.0.
        int x = properties.get((short) 4105);
        if (x == Integer.MIN_VALUE) {
            return 1.0f;
        }
        return x / 100.0f;
    }

    public void setFirstLineIndent(PropertyMap properties, int value) {
        properties.put((short) 8202, value);
    }

    public int getFirstLineIndent(PropertyMap properties) {
        int x = properties.get((short) 8202);
        if (x == Integer.MIN_VALUE) {
            x = -1;
        }
        return x;
    }

    public void setLeftIndent(PropertyMap properties, int value) {
        properties.put((short) 8199, value);
    }

    public int getLeftIndent(PropertyMap properties) {
        int x = properties.get((short) 8199);
        if (x == Integer.MIN_VALUE) {
            x = 850;
        }
        return x;
    }

    public void setRightIndent(PropertyMap properties, int value) {
        properties.put((short) 8200, value);
    }

    public int getRightIndent(PropertyMap properties) {
        int x = properties.get((short) 8200);
        if (x == Integer.MIN_VALUE) {
            x = 850;
        }
        return x;
    }

    public void setSpaceBefore(PropertyMap properties, int value) {
        properties.put((short) 8203, value);
    }

    public int getSpaceBefore(PropertyMap properties) {
        int x = properties.get((short) 8203);
        if (x == Integer.MIN_VALUE) {
            x = -1;
        }
        return x;
    }

    public void setSpaceAfter(PropertyMap properties, int value) {
        properties.put((short) 8204, value);
    }

    public int getSpaceAfter(PropertyMap properties) {
        int x = properties.get((short) 8204);
        if (x == Integer.MIN_VALUE) {
            x = -1;
        }
        return x;
    }

    /**
     * The value is stored ×100 and truncated, so getFontScale gives back 1.5 for 1.5, but 1.255 is
     * stored as 125 and read as 1.25.
     */
    public void setLineSpacing(PropertyMap properties, float value) {
        properties.put((short) 4105, (int) (value * 100));
    }

    //---
    public int getTextDirection(PropertyMap properties) {
        // Key 15 is the key setLeadingSpace writes.
        int x = properties.get((short) 15);
        if (x == Integer.MIN_VALUE) {
            x = -1;
        }
        return x;
    }

    public void setLeadingSpace(PropertyMap properties, int value) {
        properties.put((short) 15, value);
    }

    public void setTrailingSpace(PropertyMap properties, int value) {
        properties.put((short) 16, value);
    }

    //---

    public int resolveHidden(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 8);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 8);
            if (v == Integer.MIN_VALUE) {
                v = 0;
            }
        }
        return v;
    }

    public int resolveVerticalAlign(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 9);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 9);
            if (v == Integer.MIN_VALUE) {
                // When both maps lack key 9, the result comes from resolveColor, which can itself
                // fall back to its default colour.
                v = resolveColor(properties, localProps);
            }
        }
        return v;
    }

    public int resolveBorder(PropertyMap properties, PropertyMap localProps) {
        int v = localProps.get((short) 11);
        if (v == Integer.MIN_VALUE) {
            v = properties.get((short) 11);
            if (v == Integer.MIN_VALUE) {
                v = -1;
            }
        }
        return v;
    }

    public void setBorder(PropertyMap properties, int value) {
        properties.put((short) 11, value);
    }

    /**
     * Read from the local map only.
     */
    public int resolveBreakBefore(PropertyMap properties, PropertyMap localProps) {
        // The properties argument is not read.
        int v = localProps.get((short) 16);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public int getStyleLevel(PropertyMap properties) {
        int v = properties.get((short) 12);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public int getIndentLevel(PropertyMap properties) {
        int v = properties.get((short) 13);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public void setStyleLevel(PropertyMap properties, int value) {
        properties.put((short) 12, value);
    }

    public int getListId(PropertyMap properties) {
        // Key 12297 defaults to 0, not -1, so an absent list id is indistinguishable from a stored
        // 0.
        int v = properties.get((short) 12297);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setListId(PropertyMap properties, int value) {
        properties.put((short) 12297, value);
    }

    public int getListLevel(PropertyMap properties) {
        int v = properties.get((short) 12296);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setListLevel(PropertyMap properties, int value) {
        properties.put((short) 12296, value);
    }

    public void setIndentLevel(PropertyMap properties, int value) {
        properties.put((short) 13, value);
    }

    public void setHidden(PropertyMap properties, boolean value) {
        properties.put((short) 12299, value ? 1 : 0);
    }

    public void setEmboss(PropertyMap properties, boolean value) {
        properties.put((short) 12298, value ? 1 : 0);
    }

    public void setSmallCaps(PropertyMap properties, boolean value) {
        properties.put((short) 12300, value ? 1 : 0);
    }

    public void setAllCaps(PropertyMap properties, boolean value) {
        properties.put((short) 12301, value ? 1 : 0);
    }

    //---
    public int getTabCount(PropertyMap properties) {
        // A missing tab count gives 0, so with the scaling in fillCharacter any stored value below
        // 15 also yields 0.
        int v = properties.get((short) 4101);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setTabCount(PropertyMap properties, int value) {
        properties.put((short) 4101, value);
    }

    //--- run properties -----------------------
    public void setFlowId(PropertyMap properties, int value) {
        properties.put((short) 4098, value);
    }

    public int getFlowId(PropertyMap properties) {
        int v = properties.get((short) 4098);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    /**
     * The default 0 matters in fillCharacter, where a zero tab stop sends the cell calculation
     * into its second branch.
     */
    public int getTabStopPosition(PropertyMap properties) {
        int v = properties.get((short) 4097);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setTabStop(PropertyMap properties, int value) {
        properties.put((short) 4097, value);
    }

    public int getHighlight(PropertyMap properties) {
        int v = properties.get((short) 4099);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setHighlight(PropertyMap properties, int value) {
        properties.put((short) 4099, value);
    }
    //---

    public void setCharacterStartPosition(PropertyMap properties, int value) {
        properties.put((short) 4100, value);
    }

    public int getDocPosition(PropertyMap properties) {
        int v = properties.get((short) 4100);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }
    //---

    public void setWrapModeValue(PropertyMap properties, byte value) {
        // The byte is widened to int before storing, so negative bytes are stored as negative
        // ints.
        properties.put((short) 8198, value);
    }

    public void setNumberingValue(PropertyMap properties, byte value) {
        properties.put((short) 8201, value);
    }

    public void setAnchor(PropertyMap properties, int value) {
        properties.put((short) 4103, value);
    }

    //---

    public void setShadow(PropertyMap properties, int value) {
        properties.put((short) 10, value);
    }

    // ---- image -----------
    public void setImageHeight(PropertyMap properties, int value) {
        properties.put((short) 4106, value);
    }

    public void setImageWidth(PropertyMap properties, int value) {
        properties.put((short) 4104, value);
    }

    public int getImageWidth(PropertyMap properties) {
        int v = properties.get((short) 4104);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    // ---- break -----------
    public int getBreakFlag(PropertyMap properties) {
        int v = properties.get((short) 4102);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public void setBreakFlag(PropertyMap properties, int value) {
        properties.put((short) 4102, value);
    }

    public int getBreakAfter(PropertyMap properties) {
        int v = properties.get((short) 4107);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public void setBreakAfter(PropertyMap properties, int value) {
        properties.put((short) 4107, value);
    }
    // ---------------------------

    public void setPageWidth(PropertyMap properties, int value) {
        properties.put((short) 8192, value);
    }

    public int getPageLeft(PropertyMap properties) {
        // This getter reads key 8192, the key setPageWidth writes, with 1000 as its default.
        int v = properties.get((short) 8192);
        if (v == Integer.MIN_VALUE) {
            v = 1000;
        }
        return v;
    }

    public void setPageTop(PropertyMap properties, int value) {
        properties.put((short) 8193, value);
    }

    public int getPageTop(PropertyMap properties) {
        int v = properties.get((short) 8193);
        if (v == Integer.MIN_VALUE) {
            v = 1200;
        }
        return v;
    }

    public byte getWrapMode(PropertyMap properties) {
        int x = properties.get((short) 8198);
        if (x == Integer.MIN_VALUE) {
            x = 0;
        }
        // Only the low 8 bits survive the cast; a stored 300 reads back as 44.
        return (byte) x;
    }

    public byte getNumberingType(PropertyMap properties) {
        int x = properties.get((short) 8201);
        if (x == Integer.MIN_VALUE) {
            x = 0;
        }
        return (byte) x;
    }

    public void setGutter(PropertyMap properties, int value) {
        properties.put((short) 8194, value);
    }

    public int getGutter(PropertyMap properties) {
        int v = properties.get((short) 8194);
        if (v == Integer.MIN_VALUE) {
            v = 1800;
        }
        return v;
    }

    public void setFooterDistance(PropertyMap properties, int value) {
        properties.put((short) 8195, value);
    }

    /**
     * Key 8195 is shared with setFooterDistance; the default is 1800.
     */
    public int getHeaderDistance(PropertyMap properties) {
        int v = properties.get((short) 8195);
        if (v == Integer.MIN_VALUE) {
            v = 1800;
        }
        return v;
    }

    public void setColumnSpacing(PropertyMap properties, int value) {
        properties.put((short) 8196, value);
    }

    public int getColumnWidth(PropertyMap properties) {
        int v = properties.get((short) 8196);
        if (v == Integer.MIN_VALUE) {
            v = 1440;
        }
        return v;
    }

    public void setColumnGap(PropertyMap properties, int value) {
        properties.put((short) 8197, value);
    }

    public int getColumnCount(PropertyMap properties) {
        int v = properties.get((short) 8197);
        if (v == Integer.MIN_VALUE) {
            v = 1440;
        }
        return v;
    }
    //---------------

    public void setRevisionIdValue(PropertyMap properties, int value) {
        properties.put((short) 4111, value);
    }

    public int getRevisionId(PropertyMap properties) {
        int v = properties.get((short) 4111);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public void setNoteRefValue(PropertyMap properties, int value) {
        properties.put((short) 4109, value);
    }

    /**
     * -1 marks "no note", which stops the note lookup in fillCharacter.
     */
    public int getNoteRef(PropertyMap properties) {
        int v = properties.get((short) 4109);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public int getCellIndex(PropertyMap properties) {
        int v = properties.get((short) 4108);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public void setCellIndex(PropertyMap properties, int value) {
        properties.put((short) 4108, value);
    }

    public void setFieldFlagValue(PropertyMap properties, int value) {
        properties.put((short) 4110, value);
    }

    public int getFieldFlag(PropertyMap properties) {
        int v = properties.get((short) 4110);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }

    public int getFontSizeFlag(PropertyMap properties) {
        // Key 4106 is the one setImageHeight writes; the default 1 keeps fillCharacter's scale
        // unscaled.
        int v = properties.get((short) 4106);
        if (v == Integer.MIN_VALUE) {
            v = 1;
        }
        return v;
    }

    public void setTableDepth(PropertyMap properties, int value) {
        properties.put((short) 12304, value);
    }

    public int getTableDepth(PropertyMap properties) {
        int v = properties.get((short) 12304);
        if (v == Integer.MIN_VALUE) {
            v = 0;
        }
        return v;
    }

    public int getBorderWidth(PropertyMap properties) {
        // This getter reads key 8202, the same key as getFirstLineIndent, and defaults to -1.
        int v = properties.get((short) 8202);
        if (v == Integer.MIN_VALUE) {
            v = -1;
        }
        return v;
    }


    public void setKeepWithNext(PropertyMap properties, boolean value) {
        properties.put((short) 12302, value ? 1 : 0);
    }

    /**
     * A missing key and any stored value other than 1 both give false.
     */
    public boolean isKeepWithNext(PropertyMap properties) {
        int v = properties.get((short) 12302);
        if (v == Integer.MIN_VALUE) {
            return false;
        }
        return (v == 1);
    }

    public void setKeepTogether(PropertyMap properties, boolean value) {
        properties.put((short) 12303, value ? 1 : 0);
    }

    public boolean isKeepTogether(PropertyMap properties) {
        int v = properties.get((short) 12303);
        if (v == Integer.MIN_VALUE) {
            return false;
        }
        return (v == 1);
    }

    /**
     * A key whose stored value is Integer.MIN_VALUE reads as absent, since that value is the map's
     * missing marker.
     */
    public boolean hasProperty(PropertyMap properties, short key) {
        return properties.get(key) != Integer.MIN_VALUE;
    }

}
