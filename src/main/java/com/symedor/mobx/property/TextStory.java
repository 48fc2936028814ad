/*
 * Declares operations on a story made of text pieces: appending, inserting and resetting them,
 * finding pieces by offset, index or type, counting characters and reading text between two
 * offsets.
 */
package com.symedor.mobx.property;

public interface TextStory {

public long mapOffset(long position);
public TextPiece getPieceAt(int index, long offset);
public TextPiece getPieceByType(long position, byte type);

public String getTextRange(long from, long to);

public void reset();
public void appendPiece(TextPiece piece);
public void insertPiece(TextPiece piece, long position);
public long getCharCount(long position);
public TextPiece findPieceStart(long offset);
public TextPiece findPieceEnd(long offset);
public TextPiece findPiece(long offset);
public int getPieceIndex(long offset);
}
