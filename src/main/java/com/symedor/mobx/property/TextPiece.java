package com.symedor.mobx.property;

/**
 * Text fragment interface
 */

public interface TextPiece {

public String getText(TextStory ts);
public short getType();

/**
 * PieceArray.indexAt treats start as inclusive and end as exclusive.
 */
public void setStart(long start);
public long getStart();
public void setEnd(long end);
public long getEnd();
public PropertyMap getProperties();

/**
 * Releases the resources held by this piece.
 */
public void release();
}
