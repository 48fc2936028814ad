/*
 * Lays out and paints a text piece placed before a paragraph: either fixed text from a registry or
 * a list number built from per-level counters. layoutText picks the text, moves the list model's
 * counters for the paragraph's level, fills the paragraph style, sets up the Paint and sizes the
 * cell, and draw then paints the stored text. The count added during layout is kept so that
 * release can take it back. layoutText, draw and release all lock on the cell, so none of them
 * runs while another is in progress.
 */
package com.symedor.mobx.layout.rule;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.Cell;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.core.view.ParagraphProperties;
import com.symedor.mobx.core.tree.NoteEntry;
import com.symedor.mobx.core.tree.NoteTable;
import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;
import com.symedor.mobx.document.list.Counter;
import com.symedor.mobx.document.list.ListModel;
import com.symedor.mobx.document.list.TextFormatter;

public class TextCell extends BaseView {

    private Paint paint;
    private ParagraphProperties style;
    private Object text;
    private Counter owner;
    private boolean nestedCount;

    public TextCell() {
        style = new ParagraphProperties();
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Resolves the list number or the text of a paragraph, applies its style and sizes the cell.
     *
     * @return always 0
     */
    public int layoutText(TextStory story, Cell pageLayout, Bounds bounds, CharacterProperties props, ParentNode parent, int x, int y, int width, int height, int flags) {
        synchronized (this) {
            // The cell starts at the given x moved right by the paragraph indent.
            setPosition(x + props.indent, y);
            String text;
            TextPiece originPiece = parent.getPiece();
            TextPiece pointerPiece = null;
            text = "";

            // A negative listId means no list; fixed text is then used only when textId is not
            // negative, and a missing entry gives an empty string.
            if (props.listId < 0) {
                if (props.textId >= 0) {
                    pointerPiece = story.findPiece(originPiece.getStart());
                    text = parent.getParent().getParent().getTextRegistry().getText(props.textId);
                    if (text == null) text = "";
                }
            } else {
                ListModel model = parent.getParent().getParent().getListRegistry().getList(Integer.valueOf(props.listId));
                // Without a list model the method returns early, and the cell's text and size stay
                // as they were.
                if (model == null) return 0;
                // A list linked to a note continues the list that the note refers to
                if (model.getNoteId() >= 0) {
                    NoteEntry note = NoteTable.getInstance().getNote(model.getNoteId());
                    if (note != null) {
                        int continuedListId = PropertyCodec.getInstance().getNoteRef(note.getReference());
                        model = parent.getParent().getParent().getListRegistry().getList(Integer.valueOf(continuedListId));
                        if (model == null || model.getLevels().length == 0) return 0;
                    }
                }

                // The end is exclusive, so end - 1 picks the piece that holds the paragraph's last
                // character.
                pointerPiece = story.findPiece(originPiece.getEnd() - 1L);
                Counter levelCounter = model.getLevel((int) props.listLevel);
                // The text is built before this paragraph's count is added below, so the formatter
                // sees the counts left by the paragraphs before it.
                text = TextFormatter.getInstance().format(model, levelCounter, pageLayout, props.listLevel);

                byte lastLevel;
                // Mode 1 keeps its own nested counts and nested last level, so the two modes track
                // numbering apart.
                if (pageLayout.mode == 1) {
                    lastLevel = model.getNestedLevel();
                } else {
                    lastLevel = model.getLastLevel();
                }
                /*
                    Going back to an outer level restarts all deeper levels from zero,
                    going down past several levels counts each skipped level once.
                */
                if (props.listLevel < lastLevel) {
                    // Going back out resets levels from one below the current level up to 8; for
                    // example, last level 2 and current level 0 reset levels 1 to 8.
                    for (int i = props.listLevel + 1; i < 9; i++) {
                        Counter counter = model.getLevel(i);
                        if (pageLayout.mode == 1) {
                            counter.setNestedCount(0);
                        } else {
                            counter.setCount(0);
                        }
                    }
                } else if (props.listLevel > lastLevel) {
                    // Going in skips levels between: last level 0 and current level 3 add one each
                    // to levels 1 and 2, and level 3 itself is counted below.
                    for (int level = lastLevel + 1; level < props.listLevel; level++) {
                        Counter counter = model.getLevel(level);
                        if (pageLayout.mode == 1) {
                            counter.setNestedCount(counter.getNestedCount() + 1);
                        } else {
                            counter.setCount(counter.getCount() + 1);
                        }
                    }
                }

                if (pageLayout.mode == 1) {
                    levelCounter.setNestedCount(levelCounter.getNestedCount() + 1);
                    model.setNestedLevel(props.listLevel);
                } else {
                    levelCounter.setCount(levelCounter.getCount() + 1);
                    model.setLastLevel(props.listLevel);
                }

                // Kept so release can take back the count added here, nested in mode 1.
                owner = levelCounter;
                nestedCount = pageLayout.mode == 1;
            }
            PropertyCodec cp = PropertyCodec.getInstance();
            // The paragraph style is filled from the properties of both the origin piece and the
            // pointer piece.
            cp.fillParagraph(style, originPiece.getProperties(), pointerPiece.getProperties());

            // Bold is faked by the Paint and italic by skewing; bold with italic uses a smaller
            // skew, -0.2, than italic alone, -0.25.
            if (style.bold && style.italic) {
                paint.setTextSkewX(-0.2f);
                paint.setFakeBoldText(true);
            } else if (style.bold) {
                paint.setFakeBoldText(true);
            } else if (style.italic) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
            // For example, fontSize 12 at fontScale 100 gives a text size of 16.
            paint.setTextSize((float) style.fontSize * (style.fontScale / 100f) * 1.3333334f);
            paint.setColor(style.color);

            float[] widths = new float[text.length()];
            paint.getTextWidths(text, widths);

            float textWidth = 0.0f;
            for (int i = 0; i < widths.length; i++) {
                textWidth += widths[i];
            }
            // Widen the cell so that the text ends on a 28 px stop
            int rest = (int) ((getX() + textWidth) % 28.0f);
            // The height is descent minus ascent rounded up, which is the full line height of the
            // chosen font size.
            this.setSize((int) (rest > 0 ? textWidth + (28.0f - rest) : textWidth), (int) Math.ceil(paint.descent() - paint.ascent()));
            this.text = text;
            return 0;
        }
    }

    /**
     * Paint's ascent is negative above the baseline, so the sign is flipped to give a positive
     * height.
     */
    public int getAscent() {
        return (int) -paint.ascent();
    }

    @Override
    public synchronized void draw(Canvas canvas, int x, int y, float scale) {
        int dx = (int) (left * scale) + x;
        int dy = (int) (top * scale) + y;
        Object current = this.text;
        if (current != null && current instanceof String) {
            String text = (String) current;
            float textSize = paint.getTextSize();
            // The text size is scaled only for this call, and halved when verticalAlign is above
            // 0; it is restored afterwards so the sizes from layout stay intact.
            paint.setTextSize(textSize * scale * ((style.verticalAlign > 0) ? 0.5f : 1f));
            // Subtracting the negative ascent moves the baseline down so that the top of the text
            // sits at dy.
            canvas.drawText(text, 0, text.length(), dx, dy - paint.ascent(), paint);
            paint.setTextSize(textSize);
        }
    }

    @Override
    public short getType() {
        return 13;
    }

    @Override
    public synchronized void release() {
        text = null;
        paint = null;
        style = null;
        // Subtracts the one count layoutText added, from the nested count or the normal count,
        // matching the mode that was in use then.
        if (owner != null) {
            Counter counter = owner;
            if (nestedCount) {
                counter.setNestedCount(counter.getNestedCount() - 1);
            } else {
                counter.setCount(counter.getCount() - 1);
            }
        }
    }
}
