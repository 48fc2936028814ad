/*
 * Lays out paragraph text as a tree of layout nodes through one shared instance. layoutRows splits
 * a paragraph piece into LineState rows, stacking them downward until the height runs out or the
 * piece ends. For each row, layoutRuns fills it with TextRun nodes whose breakLine measures the
 * characters that fit; on overflow, truncateLineTo cuts the row back to a break point found by
 * TextBreaker. justify separately stacks the children of a LineBox with 5 pixel padding and sizes
 * the box and its host to match.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;
import com.symedor.mobx.core.text.TextBreaker;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.Cell;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.core.view.LayoutView;
import com.symedor.mobx.core.view.StyleFlags;
import com.symedor.mobx.layout.widget.LineHost;
import com.symedor.mobx.engine.BarState;

public class LineTypesetter
{
	/**
	 * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
	 */
	private static LineTypesetter instance = new LineTypesetter();

	// Stacks the children of the box with a 5 pixel padding and centers them when the host is wider
	public void justify(LineBox lineBox, float minRatio)
{
    // A null box or a box with no children is left untouched, and so is its host.
    if (lineBox == null || lineBox.getFirstChild() == null) return;

    LineHost host = (LineHost) lineBox.getHost();
    LayoutView firstChild = lineBox.getFirstChild();

    int leftMargin = 5;
    int currentY = 5;
    int textWidth = firstChild.getWidth();
    int hostWidth = host.getWidth();
    // A host width of 0 falls back to the host's word width.
    float availableWidth = hostWidth == 0 ? host.getWordWidth() : hostWidth;

    // Example: textWidth 100, minRatio 1, availableWidth 300 gives (int)(300 - 100 - 10) / 2 + 5 =
    // 100.
    if (availableWidth > textWidth * minRatio) {
        leftMargin = (int)(availableWidth / minRatio - textWidth - 10) / 2 + 5;
    }

    LayoutView current = firstChild;
    // Every child gets the same x; y grows by each height plus a 5 pixel gap, so heights 20 and 30
    // give y values 5 and 30 and a final currentY of 65.
    while (current != null) {
        current.setPosition(leftMargin, currentY);
        currentY += current.getHeight() + 5;
        current = current.getNext();
    }

    // The width comes from the first child alone plus 5 pixels on each side.
    int contentWidth = textWidth + 10;
    lineBox.setSize(contentWidth, currentY);
    ((LineHost) lineBox.getHost()).setSize(contentWidth, currentY);
}

	// Breaks the paragraph into lines; returns 1 when it does not fit into the available height
	public int layoutRows(BarState state, TextStory story, Cell cell, Bounds bounds, CharacterProperties charProps, ParentNode parentNode, long startOffset, int x, int y, int columnWidth, int availableHeight, int flags) {
    // Starts at the left margin and is added to each row's indent in setPosition; it drops to 0
    // when a cell takes the leading space.
    int lineOffsetY = charProps.leftMargin;
    int effectiveWidth = columnWidth - charProps.leftMargin - charProps.rightMargin;
    // Margins wider than the column make the width negative, so the full column width is used
    // instead.
    if (effectiveWidth < 0) effectiveWidth = columnWidth;

    // With flag 3 set the parent width follows the widest row; otherwise it is at least the column
    // width.
    int maxLineWidth = StyleFlags.getInstance().test(flags, 3) ? 0 : columnWidth;
    TextPiece piece = parentNode.getPiece();
    long endPos = piece.getEnd();
    LayoutView previous = parentNode.getPrevious();
    int remainingHeight;

    // The first node in the parent takes the full top margin. A later one takes only the part the
    // previous node's right edge does not cover, floored at 0: top margin 12 and edge 8 give 4.
    if (previous == null) {
        remainingHeight = availableHeight - charProps.topMargin;
        parentNode.setLeadingOffset(charProps.topMargin);
        parentNode.setTrailingOffset(charProps.bottomMargin);
        parentNode.setOffsetY(parentNode.getOffsetY() + charProps.topMargin);
    } else {
        if (charProps.topMargin > 0) {
            int adjustedMargin = Math.max(0, charProps.topMargin - previous.getRightEdge());
            availableHeight -= adjustedMargin;
            parentNode.setLeadingOffset(adjustedMargin);
            parentNode.setOffsetY(parentNode.getOffsetY() + adjustedMargin);
        }
        remainingHeight = availableHeight - charProps.bottomMargin;
        parentNode.setTrailingOffset(charProps.bottomMargin);
    }

    boolean forceLayout = StyleFlags.getInstance().test(flags, 0);
    // Returns 1 before creating any row unless flag 0 forces layout.
    if (remainingHeight < 0 && !forceLayout) {
        return 1;
    }

    LineState line = (LineState) NodeFactory.create(state, piece, piece, 6);
    line.setStart(startOffset);
    parentNode.addChild(line);
    flags = StyleFlags.getInstance().adjust(flags, 0, true);
    boolean canBreak = StyleFlags.getInstance().test(flags, 1);
    long currentOffset = startOffset;
    int result = 0;
    int totalHeight = 0;
    int lineY = 0;
    boolean firstLine = true;
    int layoutWidth = -1;

    // A result of 3 from layoutRuns ends the paragraph early, as does running out of height or
    // text.
    while (remainingHeight > 0 && currentOffset < endPos && result != 3) {
        TextCell textCell = null;
        // The leading cell is built only for the first row of a paragraph that starts at its piece
        // start, never for a continuation.
        if (firstLine && startOffset == piece.getStart()) {
            textCell = createRunIfNeeded(state, story, cell, bounds, charProps, parentNode, lineOffsetY, lineY, effectiveWidth, remainingHeight, flags);
            layoutWidth = textCell != null ? textCell.getWidth() : layoutWidth;
        }

        int offsetX = resolveLeadingSpace(state, layoutWidth, charProps, firstLine);
        // When the leading space reaches maxWidth and the piece has the tested properties, the
        // cell's own offset is dropped. The row then starts after the cell's width, with no
        // margin.
        if (textCell != null && charProps.leftMargin + offsetX == charProps.maxWidth && (PropertyCodec.getInstance().hasProperty(piece.getProperties(), (short) 4104) && PropertyCodec.getInstance().getImageWidth(piece.getProperties()) < 0 || PropertyCodec.getInstance().hasProperty(piece.getProperties(), (short) 4097))) {
            textCell.setOffsetX(0);
            offsetX = layoutWidth;
            lineOffsetY = 0;
        }

        line.setIndent(offsetX);
        line.setPosition(lineOffsetY + offsetX, lineY);
        int usableWidth = effectiveWidth - offsetX;

        int breakResult = layoutRuns(state, story, cell, bounds, charProps, line, textCell, lineOffsetY, lineY, usableWidth, remainingHeight, endPos, flags);
        result = breakResult;

        int lineHeight = line.getExtent((byte) 1);
        // Unless flag 1 or forcing allows it, a row that is too tall, empty or without width is
        // removed and 1 is returned. Rows placed earlier stay.
        if (!canBreak && !forceLayout && (remainingHeight - lineHeight < 0 || line.getFirstChild() == null || usableWidth <= 0)) {
            parentNode.removeChild(line, true);
            result = 1;
            break;
        }

        totalHeight += lineHeight;
        lineY += lineHeight;
        remainingHeight -= lineHeight;
        // The next row resumes at the offset where this one stopped.
        currentOffset = line.getEnd((TextStory) null);
        maxLineWidth = Math.max(maxLineWidth, line.getExtent((byte) 0));

        if (currentOffset >= endPos || remainingHeight <= 0 || result == 3) break;

        line = (LineState) NodeFactory.create(state, piece, piece, 6);
        line.setStart(currentOffset);
        parentNode.addChild(line);
        firstLine = false;
        // Only the first row may bypass the fit check.
        forceLayout = false;
    }

    // The parent's size is the widest row by the summed row heights. Its end offset tells the
    // caller where to resume.
    parentNode.setSize(maxLineWidth, totalHeight);
    parentNode.setEnd(currentOffset);
    return result;
}

	public int measureEmpty(TextStory text, ParentNode parent) 
	{
		return 0;
	}

	// Fills one line with text runs; on an overflow the line is cut back to the last break point
	public int layoutRuns(BarState state, TextStory text, Cell cell, Bounds bounds, CharacterProperties current, LineState line, TextCell run, int x, int y, int width, int height, long endPos, int flags) 
	{
			long lineStart = line.getStart((TextStory)null);
            TextPiece piece = line.getPiece();
            int resume = 0;
            // Flag 0 makes the loop run at least once, even with no width left.
            boolean firstTime = StyleFlags.getInstance().test(flags, 0);
            long lastOffset = lineStart;
            int extra = width;
            int runX = 0;
            int lineWidth = 0;
            int maxTextHeight = 0;
            int lineHeight = 0;
            while (extra > 0 && lastOffset < endPos || firstTime) 
            {
                firstTime = false;
                // A missing piece at the offset ends the row with the runs collected so far.
                TextPiece segment = text.findPiece(lastOffset);
                if (segment == null) {
                    break;
                }
                TextRun textRun = (TextRun)NodeFactory.create(state, segment, piece, 7);
                line.addChild(textRun);
                textRun.setStart(lastOffset);
                textRun.setPosition(runX, 0);
                resume = textRun.breakLine(cell, bounds, current, runX, 0, extra, height, endPos, flags);
                // Overflowing nodes of types 8 and 13 are dropped whole instead of being cut.
                if ((textRun.getType() == 8 || textRun.getType() == 13) && resume == 1) {
                    line.removeChild(textRun, true);
                    resume = 0;
                    break;
                }
                lastOffset = textRun.getEnd((TextStory)null);
                line.setEnd(lastOffset);
                int runWidth = textRun.getExtent((byte)0);
                lineWidth += runWidth;
                runX += runWidth;
                lineHeight = Math.max(lineHeight, textRun.getExtent((byte)1));
                // The maximum ascent ignores types 8 and 13, while the row height includes them.
                if (textRun.getType() != 8 && textRun.getType() != 13) {
                    maxTextHeight = Math.max(maxTextHeight, textRun.getExtent((byte)1));
                }
                extra -= runWidth;
                // 1, 2 and 3 mean overflow, line break and form feed, and all three end the row; 0
                // moves on to the next piece.
                if (resume == 1 || resume == 2 || resume == 3) {
                    break;
                }
                // After the first run flag 0 is cleared, so only that run may be forced past an
                // overflow.
                flags = StyleFlags.getInstance().adjust(flags, 0, false);
            }
            line.setSize(lineWidth, lineHeight);
            line.setMaxAscent(maxTextHeight);
            if (resume == 1) {
                // Example: piece start 100, lineStart 120 and lastOffset 150 take the text from
                // index 20 and measure 30 characters.
                String cont = piece.getText(text).substring((int)(lineStart - piece.getStart()));
                // The measured count is relative to the line start, so lineStart is added back.
                this.truncateLineTo(line, TextBreaker.getInstance().measure(cont, (int)(lastOffset - lineStart)) + lineStart);
            }
            // Runs only after truncation, so layout sees the final set of runs.
            line.layout(cell, bounds, current, run, width, flags);
            return resume;
        
	}

	/**
	 * On the first row a non-positive indent becomes 0, plus any positive spaceBefore: indent 10
	 * and spaceBefore 6 give 16. On later rows a negative spaceBefore gives its magnitude, such as
	 * 8 for -8, unless the indent is positive and the mode is 2. Any other case gives 0.
	 */
	private int resolveLeadingSpace(BarState state, int indent, CharacterProperties props, boolean firstLine) {
        int cellIndent = 0;
        if (firstLine) {
            cellIndent = indent <= 0 ? 0 : indent;
            if (props.spaceBefore > 0) {
                indent = cellIndent + props.spaceBefore;
            } else {
                indent = cellIndent;
            }
        } else if (!firstLine && props.spaceBefore < 0) {
            indent = cellIndent = indent > 0 && state.getMode() == 2 ? indent : -props.spaceBefore;
        } else {
            indent = 0;
        }
        return indent;
    }
	
	private TextCell createRunIfNeeded(BarState state, TextStory text, Cell cell, Bounds bounds, CharacterProperties current, ParentNode parent, int x, int y, int width, int height, int flags) {
        TextCell cellBox = null;
        // A cell is made when both indents are non-negative or the flow length is non-negative,
        // and it is registered with the parent.
        if (current.leftIndent >= 0 && current.rightIndent >= 0 || current.flowLength >= 0) {
            cellBox = (TextCell)NodeFactory.create(state, null, null, 13);
            cellBox.layoutText(text, cell, bounds, current, parent, x, y, width, height, flags);
            parent.addCell(cellBox);
        }
        return cellBox;
    }

	public static LineTypesetter getInstance() {
		return instance;
	}

	private LineTypesetter() {
	}

    // Removes the runs starting at or after the offset and shortens the run that crosses it
    private void truncateLineTo(LineState line, long offset) {
        LayoutView node = line.getLastChild();
        int widthComputed = line.getWidth();
        // Walks backward from the last run, removing every run that starts at or after the offset
        // and subtracting its width.
        while (node != null && node.getStart((TextStory)null) >= offset) {
            LayoutView previousNode = node.getPrevious();
            widthComputed -= node.getWidth();
            line.removeChild(node, true);
            node = previousNode;
        }
        // A run that crosses the offset keeps its start and is remeasured; a row width of 200 with
        // an 80 wide run remeasured at 50 becomes 170.
        if (node != null && node.getEnd((TextStory)null) > offset) {
            node.setEnd(offset);
            int otherWidth = widthComputed - node.getWidth();
            int runWidth = (int)((TextRun)node).measureWidth();
            node.setWidth(runWidth);
            widthComputed = otherWidth + runWidth;
        }
        line.setEnd(offset);
        line.setWidth(widthComputed);
    }
}
