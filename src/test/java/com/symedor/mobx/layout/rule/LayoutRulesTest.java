/*
 * Robolectric tests of line breaking and line placement on a story of one paragraph. layOut builds
 * a TimeIndexedTree holding one 12-point text piece plus a trailing newline and one paragraph node
 * covering it, then lays it out on a Page of the given width. lines walks the lines of the page's
 * first paragraph and cuts each line's text out of its first child's piece. The tests check where
 * lines break, that an overlong word is cut, that lines stack, how a text offset maps to a
 * position, and the breaker's measure on its own.
 */
package com.symedor.mobx.layout.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.core.text.TextBreaker;
import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.StringPiece;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.tree.ParamNode;
import com.symedor.mobx.tree.TimeIndexedTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutRulesTest {
    /** Lays out one paragraph of the text on a page of the width. */
    private static Page layOut(String text, int width) {
        TimeIndexedTree story = new TimeIndexedTree();
        StringPiece run = new StringPiece(text + "\n");
        // The end counts the appended newline, so a 3-character text gets an end of 4.
        run.setEnd(text.length() + 1);
        PropertyCodec.getInstance().setFontSize(run.getProperties(), 12);
        story.insertPiece(run, 0);
        ParamNode paragraph = new ParamNode((short) 0, (byte) 0);
        // The paragraph spans exactly the one run, so it is the story's only paragraph.
        paragraph.setEnd(run.getEnd());
        story.appendPiece(paragraph);
        List<TextPiece> paragraphs = new ArrayList<>();
        paragraphs.add(paragraph);
        BarState control = new BarState(null, new TreeOwner());
        ControlHost host = () -> control;
        Page page = new Page(story, paragraphs, host, width);
        // A single processNext call is all these tests run, so they rely on one step laying out
        // the whole single paragraph.
        page.processNext();
        return page;
    }

    private static List<String> lines(Page page) {
        List<String> lines = new ArrayList<>();
        for (BaseView line = page.getFirstChild().getFirstChild(); line != null; line = line.getNext()) {
            TextPiece piece = line.getFirstChild().getPiece();
            // Line start and end are used directly as indexes into the piece text, which holds
            // only because the single piece starts at offset 0.
            lines.add(piece.getText(null).substring((int) line.getStart(null), (int) line.getEnd(null)));
        }
        return lines;
    }

    @Test
    public void linesBreakAfterTheLastWordThatFits() {
        List<String> lines = lines(layOut("one two three four five six seven eight nine ten", 120));
        assertTrue(lines.size() > 1);
        for (String line : lines) {
            // Each line must end in a space or in the final newline, so breaks fall after whole
            // words and never inside one.
            assertTrue(line, line.endsWith(" ") || line.endsWith("\n"));
        }
        // Joining the lines must give back the exact text, so breaking neither drops nor repeats a
        // character.
        assertEquals("one two three four five six seven eight nine ten\n", String.join("", lines));
    }

    @Test
    public void aWordLongerThanTheLineIsCutWhereTheLineIsFull() {
        List<String> lines = lines(layOut("abcdefghijklmnopqrstuvwxyz", 60));
        assertTrue(lines.size() > 1);
        assertEquals("abcdefghijklmnopqrstuvwxyz\n", String.join("", lines));
    }

    @Test
    public void linesStackDownwardsAndAnOffsetMapsToItsLine() {
        Page page = layOut("one two three four five six seven eight nine ten", 120);
        BaseView first = page.getFirstChild().getFirstChild();
        BaseView second = first.getNext();
        // Lines stack with no gap, so the second line's top is the first line's top plus its
        // height.
        assertEquals(first.getOffsetY() + first.getHeight(), second.getOffsetY());

        // extendBounds at a line's first offset gives that line's top and an x of 0, and two
        // characters further in, x must be positive.
        Margin atSecondLine = page.extendBounds(second.getStart(null), new Margin(), false);
        assertEquals(second.getOffsetY(), atSecondLine.top);
        assertEquals(0, atSecondLine.left);
        Margin inside = page.extendBounds(second.getStart(null) + 2, new Margin(), false);
        assertTrue(inside.left > 0);
        assertEquals(page.getHeight(), page.getFirstChild().getHeight() + page.getFirstChild().getRightEdge());
    }

    @Test
    public void theBreakerKeepsWholeWordsAndCutsOnlyASingleLongWord() {
        // measure returns how many characters fit within the limit. "one two three" with 6 gives
        // 4, which is "one " as a whole word with its space. "abcdefgh", which has no space, is
        // cut at the limit, giving 5.
        assertEquals(4, TextBreaker.getInstance().measure("one two three", 6));
        assertEquals(5, TextBreaker.getInstance().measure("abcdefgh", 5));
    }
}
