package com.symedor.mobx.property;

import com.symedor.mobx.engine.layout.text.TextRun;
import com.symedor.mobx.engine.layout.text.TextStore;

/**
 * Piece that reads its text from a range of an existing text run
 * instead of holding its own string.
 */
public class TextRangePiece extends StringPiece {

private TextStore store;
private int _index;
private int _start, _end;
private boolean trailingNewline=false;

public TextRangePiece(TextRun tr, int start, int end) {
// The cast picks the String constructor. The text is always taken from the store instead.
super((String)null);
this.store = tr.getStory().getTextStore();
this._index = tr.getIndex();
this._start = start;
this._end = end;
}

@Override
public String getText(TextStory ts) {
// The substring throws if start and end fall outside the run's current text. The text is read on
// each call, so later edits to the store show up here.
if(trailingNewline) return store.getText(_index).substring(_start, _end)+"\n";
return store.getText(_index).substring(_start, _end);
}

@Override
public void release() {
// getText must not be called after release, because the store reference is gone.
this.store = null;
}

/**
 * newline char is added to the text of this piece
 * 
 */
public void enableNewline() {
    trailingNewline = true;
}


}
