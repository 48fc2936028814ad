/*
 * Adapts the TextStory calls onto a small set of abstract lookups, each interface method
 * forwarding to one of them, so a subclass defines only how pieces are stored and found. Offsets
 * pass through mapOffset unchanged and reset does nothing. Because ranges are half-open, the piece
 * ending at an offset is the one holding offset - 1.
 */
package com.symedor.mobx.property;

/**
 * A text story kept as pieces. Subclasses store the pieces; the story's calls resolve through
 * them: a position's piece, the pieces at a position, and the text of a range.
 */
public abstract class TreeRoot implements TextStory {
    public abstract TextPiece getAt(int index, long position);

    public abstract TextPiece findPrimary(long position, byte type);

    public abstract void append(TextPiece piece);

    public abstract void insert(TextPiece piece, long position);

    public abstract long span(long offset);

    public abstract void insertSorted(TextPiece piece, long position);

    public abstract TextPiece findFirst(long position);

    public abstract TextPiece get(long position);

    public abstract int count(long position);

    @Override
    public void reset() {
    }

    @Override
    public long mapOffset(long position) {
        return position;
    }

    @Override
    public TextPiece getPieceAt(int index, long offset) {
        return getAt(index, offset);
    }

    @Override
    public TextPiece getPieceByType(long position, byte type) {
        return findPrimary(position, type);
    }

    /** The text of the pieces from one position up to another. */
    @Override
    public String getTextRange(long from, long to) {
        StringBuilder text = new StringBuilder();
        long position = from;
        TextPiece piece;
        // Each pass takes the piece holding position, copies its part inside [from, to), then
        // jumps to that piece's end; where get returns null the text stops there.
        while (position < to && (piece = get(position)) != null) {
            String pieceText = piece.getText(this);
            // begin and end index the piece's own text: for a piece over [10, 20) with from 12 and
            // to 15 they are 2 and 5, so three characters are copied and the loop ends at 20. end
            // is also clipped to the text's length.
            int begin = (int) (position - piece.getStart());
            int end = (int) (Math.min(to, piece.getEnd()) - piece.getStart());
            text.append(pieceText, begin, Math.min(end, pieceText.length()));
            position = piece.getEnd();
        }
        return text.toString();
    }

    @Override
    public void appendPiece(TextPiece piece) {
        append(piece);
    }

    @Override
    public void insertPiece(TextPiece piece, long position) {
        insert(piece, position);
    }

    @Override
    public long getCharCount(long position) {
        return span(position);
    }

    @Override
    public TextPiece findPieceStart(long offset) {
        return findFirst(offset);
    }

    /** The piece that ends at the offset. */
    @Override
    public TextPiece findPieceEnd(long offset) {
        return get(offset - 1);
    }

    @Override
    public TextPiece findPiece(long offset) {
        return get(offset);
    }

    /** The index of the piece at the offset among the pieces of its part, or -1. */
    @Override
    public int getPieceIndex(long offset) {
        // A linear scan over the count(offset) pieces at that position with the same half-open
        // test; the first piece containing the offset wins.
        for (int i = 0, n = count(offset); i < n; i++) {
            TextPiece piece = getAt(i, offset);
            if (offset >= piece.getStart() && offset < piece.getEnd()) {
                return i;
            }
        }
        return -1;
    }
}
