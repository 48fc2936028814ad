package com.symedor.mobx.property;

public class PieceArray implements PieceList {

protected TextPiece[] items;
private int count = 0;


public PieceArray(int initialSize){
    items = new TextPiece[initialSize];
}


private void grow(){
    TextPiece[] nItems = new TextPiece[count+5];
    System.arraycopy(items, 0, nItems, 0, count);
    items = nItems;
}


@Override
public int size() {
return count;
}

@Override
public TextPiece get(int index) {
    // Returns null when the index is out of range, so getAt returns null when indexAt finds
    // nothing.
    if(index < 0 || index >= count) return null;
    return items[index];
}

@Override
public TextPiece getAt(long offset) {
    return get(indexAt(offset));
}

public void add(TextPiece piece) {
if(count >= items.length) grow();
items[count] = piece;
count++;
}

public void insert(TextPiece piece, int index){
// Grows one slot earlier than add. The index must lie in 0..count, and items from the index onward
// shift right by one.
if((count+1) >= items.length) grow();
for (int i = count; i > index; --i) {
items[i] = items[i-1];
}
items[index] = piece;
count++;
}

/**
 * Returns -1 if offset is outside the piece list,
 * also if the list is empty
 */
protected int indexAt(long offset) {
//Result
int index = -1;
// validation
if(count == 0 || offset < 0 || offset >= items[count-1].getEnd()) return index;
// binary search over the piece ranges
int lb = 0;
// Assumes pieces are ordered by start with non-overlapping ranges. End offsets are exclusive.
int ub = count - 1;
int m;
TextPiece mp;
long mps, mpe;

while (lb <= ub) {
m = (lb + ub)/2;
mp = items[m];
mps = mp.getStart(); mpe = mp.getEnd();
if (offset >= mps && offset < mpe) {
index = m;
break;
}
if (mps> offset ) {
ub = m-1;
} else if(mpe <= offset) {
lb = m+1;
}
}
return index;
}


/**
 * Releases every piece and drops the array for an empty one, so pieces can be added again.
 */
@Override
public void clear() {
// Each piece is released before its slot is cleared. Afterwards size() is 0.
if(items != null){
for(int i=0;i<count;i++){
    items[i].release();
    items[i] = null;
}
items = new TextPiece[0];
    }
count = 0;
}
}
