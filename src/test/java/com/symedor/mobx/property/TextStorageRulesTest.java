/*
 * Plain JUnit tests of text storage: PieceArray lookup by offset, SparsePropertyMap overwrite,
 * copy and clear, TimeIndexedTree lookups of pieces, paragraphs and text ranges, and PropertyCodec
 * merging paragraph and run properties into one style. piece builds a StringPiece covering start
 * up to start plus its length, with the end exclusive, so piece("!", 15) covers only offset 15.
 */
package com.symedor.mobx.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.symedor.mobx.tree.ParamNode;
import com.symedor.mobx.tree.TimeIndexedTree;

import org.junit.Test;

public class TextStorageRulesTest {
    private static StringPiece piece(String text, long start) {
        StringPiece piece = new StringPiece(text);
        piece.setStart(start);
        piece.setEnd(start + text.length());
        return piece;
    }

    @Test
    public void pieceArrayFindsTheCoveringPieceAndNothingInAGapOrPastTheEndAndIsUsableAfterClear() {
        // The array starts with capacity 1 and then takes three pieces, so add must grow it.
        PieceArray pieces = new PieceArray(1);
        StringPiece first = piece("hello", 0), second = piece("world", 10), third = piece("!", 15);
        pieces.add(first);
        pieces.add(second);
        pieces.add(third);
        assertSame(first, pieces.getAt(4));
        assertSame(second, pieces.getAt(10));
        assertSame(third, pieces.getAt(15));
        // Offset 7 lies in the gap between "hello" (0–5) and "world" (10–15). Offset 16 is past
        // "!" (15–16), and -1 comes before every piece.
        assertNull(pieces.getAt(7));
        assertNull(pieces.getAt(16));
        assertNull(pieces.getAt(-1));

        pieces.clear();
        StringPiece again = piece("again", 0);
        pieces.add(again);
        assertSame(again, pieces.getAt(2));
    }

    @Test
    public void sparseMapOverwritesKeysCopiesApartAndIsUsableAfterClear() {
        SparsePropertyMap map = new SparsePropertyMap();
        map.put((short) 2, 12);
        map.put((short) 2, 14);
        // The copy is taken before key 4 is put, so later puts to the map must not reach it.
        PropertyMap copy = map.copy();
        map.put((short) 4, 1);
        assertEquals(14, map.get((short) 2));
        // Integer.MIN_VALUE is what get returns for a key that has no value.
        assertEquals(Integer.MIN_VALUE, copy.get((short) 4));

        map.clear();
        assertEquals(Integer.MIN_VALUE, map.get((short) 2));
        map.put((short) 5, 1);
        assertEquals(1, map.get((short) 5));
    }

    @Test
    public void storyResolvesRunsParagraphsAndTextAcrossPieces() {
        TimeIndexedTree story = new TimeIndexedTree();
        StringPiece bold = piece("Bold", 0), rest = piece(" text\n", 4);
        story.insertPiece(bold, 0);
        story.insertPiece(rest, 4);
        ParamNode paragraph = new ParamNode((short) 0, (byte) 0);
        paragraph.setStart(0);
        paragraph.setEnd(10);
        story.appendPiece(paragraph);

        // Offset 6 falls inside " text\n" (4–10), findPieceStart(6) gives the paragraph node, and
        // findPieceEnd(4) gives "Bold", the piece that ends at 4. getPieceIndex(5) is 1, the
        // second piece, and range 2–7 spans both pieces as "ld" plus " te".
        assertSame(rest, story.findPiece(6));
        assertSame(paragraph, story.findPieceStart(6));
        assertSame(bold, story.findPieceEnd(4));
        assertEquals(1, story.getPieceIndex(5));
        assertEquals("ld te", story.getTextRange(2, 7));
        assertEquals("Bold text\n", paragraph.getText(story));
    }

    @Test
    public void runStyleTakesTheRunsOwnValuesOverItsParagraphsAndDefaultsTheRest() {
        PropertyCodec codec = PropertyCodec.getInstance();
        PropertyMap paragraph = new SparsePropertyMap(), run = new SparsePropertyMap();
        codec.setFontSize(paragraph, 12);
        codec.setBold(paragraph, true);
        codec.setFontSize(run, 20);
        com.symedor.mobx.core.view.ParagraphProperties style = new com.symedor.mobx.core.view.ParagraphProperties();
        codec.fillParagraph(style, paragraph, run);
        // The run's size 20 overrides the paragraph's 12, and bold comes from the paragraph.
        // Fields set by neither get defaults: not italic, scale 100 and opaque black.
        assertEquals(20, style.fontSize);
        assertEquals(true, style.bold);
        assertEquals(false, style.italic);
        assertEquals(100, style.fontScale);
        assertEquals(0xFF000000, style.color);
    }
}
