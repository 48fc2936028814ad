package com.symedor.mobx.property;

public class StringPiece extends TreeNode {

private String text="";

/**
 * A null text is accepted here. TextRangePiece passes null and supplies its text elsewhere.
 */
public StringPiece(String txt){
super();
this.text = txt;
}

@Override
public String getText(TextStory ts) {
return text;
}

@Override
public short getType() {
// Type 1 also applies to TextRangePiece, which inherits it.
return 1;
}

/**
 * Replaces the text and sets the end to start plus its length.
 */
public void appendText(String toAppend){
text=toAppend;
// Throws on a null argument because of the length call.
setEnd(getStart() + toAppend.length());
}


@Override
public void release() {
super.release();
text = null;
}

}
