/*
 * Declares, for pieces that own pages, how a page is fetched by index, a piece by offset, and the
 * story described.
 */
package com.symedor.mobx.property;

/**
 * A piece that holds other pieces as its pages.
 */
public abstract class TreeBase extends TreeNode {
    public abstract TextPiece getPage(int index);

    public abstract String describe(TextStory story);

    public abstract void onVisit(StringPiece piece);

    public abstract TextPiece lookupAt(long offset);
}
