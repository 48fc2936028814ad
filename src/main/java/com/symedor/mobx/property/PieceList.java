package com.symedor.mobx.property;

public interface PieceList {
    public int size();
public TextPiece get(int index);
/**
 * Returns null when no piece covers the offset.
 */
public TextPiece getAt(long offset);
/**
 * clear array, calls TextPiece.release() on each piece
 */
public void clear();

}
