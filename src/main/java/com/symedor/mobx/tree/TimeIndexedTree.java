/*
 * Stores text pieces in three sets of bucket arrays, chosen by the top four bits of a 64-bit
 * position. The constructor fills every bucket. insert sends type-2 pieces to the tertiary buckets
 * and the rest to a nested node or a secondary bucket; insertSorted and append fill the primary
 * buckets. getAt, get and count read the secondary side or a nested node's children, while span,
 * findPrimary and findFirst read the primary side. reset clears and drops all three sets.
 */
package com.symedor.mobx.tree;

import com.symedor.mobx.property.NestedNode;
import com.symedor.mobx.property.PieceArray;
import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TreeRoot;
import com.symedor.mobx.document.model.TreeOwner;

/*
    Pieces are kept in buckets chosen by the top four bits of their position;
    positions whose top bits are 5 are resolved through a nested node.
*/
public class TimeIndexedTree extends TreeRoot {
    private TreeOwner owner;
    /**
     * Six arrays for top-bit values 0 to 5; slot 5 also holds the nested nodes that selectNested
     * picks by index.
     */
    private PieceArray[] primaryBuckets = new PieceArray[6];
    private PieceArray[] secondaryBuckets = new PieceArray[6];
    /**
     * Four arrays serving top-bit values 0, 1, 2 and 5; slot 3 serves value 5.
     */
    private PieceArray[] tertiaryBuckets = new PieceArray[4];
    public TimeIndexedTree() {
        super();
        this.initBuckets();
    }

    /**
     * Reads slot 5 of the primary buckets directly by index, without decoding a position.
     */
    public TextPiece getNestedPage(int position) {
        if (this.primaryBuckets[5] != null) {
            return this.primaryBuckets[5].get(position);
        }
        return null;
    }

    @Override
    public TextPiece getAt(int position, long pos) {
        TextPiece parent;
        // For example, pos 0x5000000300000000 reads child index position of nested node 3; when no
        // nested node is found, it falls through to secondary bucket 5.
        if ((pos & 0xf000000000000000L) == 0x5000000000000000L &&
                ((parent = this.selectNested(pos)) != null)) {
            return ((NestedNode) parent).getChildren().get(position);
        }
        PieceArray buckets = this.selectSecondary(pos);
        if (buckets != null) {
            return buckets.get(position);
        }
        return null;
    }

    @Override
    public TextPiece findPrimary(long pos, byte type) {
        // The type argument is not used; the lookup depends only on the position's top four bits.
        PieceArray buckets = this.selectPrimary(pos);
        if (buckets != null) {
            return buckets.getAt(pos);
        }
        return null;
    }

    @Override
    public void reset() {
        super.reset();
        int index = 0;
        // Each bucket is cleared, then its slot and finally the field are set to null; the null
        // checks let a second reset do nothing instead of failing.
        if (primaryBuckets != null) {
            index = 0;
            while (index < primaryBuckets.length) {
                primaryBuckets[index].clear();
                primaryBuckets[index] = null;
                index++;
            }
            primaryBuckets = null;
        }
        if (secondaryBuckets != null) {
            index = 0;
            while (index < secondaryBuckets.length) {
                secondaryBuckets[index].clear();
                secondaryBuckets[index] = null;
                index++;
            }
            secondaryBuckets = null;
        }
        if (tertiaryBuckets != null) {
            index = 0;
            while (index < tertiaryBuckets.length) {
                tertiaryBuckets[index].clear();
                tertiaryBuckets[index] = null;
                index++;
            }
            tertiaryBuckets = null;
        }
    }

    public void setOwner(TreeOwner owner) {
        this.owner = owner;
    }

    private void initBuckets() {
        primaryBuckets[0] = new PieceArray(5);
        primaryBuckets[1] = new PieceArray(3);
        primaryBuckets[2] = new PieceArray(3);
        primaryBuckets[3] = new PieceArray(5);
        primaryBuckets[4] = new PieceArray(5);
        primaryBuckets[5] = new PieceArray(5);
        secondaryBuckets[0] = new PieceArray(100);
        secondaryBuckets[1] = new PieceArray(3);
        secondaryBuckets[2] = new PieceArray(3);
        secondaryBuckets[3] = new PieceArray(5);
        secondaryBuckets[4] = new PieceArray(5);
        secondaryBuckets[5] = new PieceArray(5);
        tertiaryBuckets[0] = new PieceArray(5);
        tertiaryBuckets[1] = new PieceArray(5);
        tertiaryBuckets[2] = new PieceArray(5);
        tertiaryBuckets[3] = new PieceArray(5);
    }

    private PieceArray selectPrimary(long pos) {
        // For example, 0x3000000000000042 masks to 0x3000000000000000 and picks bucket 3; top
        // values 6 to 15 give null.
        long index = pos & 0xf000000000000000L;
        if (index == 0L) {
            return primaryBuckets[0];
        }
        if (index == 0x1000000000000000L) {
            return primaryBuckets[1];
        }
        if (index == 0x2000000000000000L) {
            return primaryBuckets[2];
        }
        if (index == 0x3000000000000000L) {
            return primaryBuckets[3];
        }
        if (index == 0x4000000000000000L) {
            return primaryBuckets[4];
        }
        if (index == 0x5000000000000000L) {
            return primaryBuckets[5];
        }
        return null;
    }

    public PieceArray selectSecondary(long pos) {
        long index = pos & 0xf000000000000000L;
        if (index == 0L) {
            return secondaryBuckets[0];
        }
        if (index == 0x1000000000000000L) {
            return secondaryBuckets[1];
        }
        if (index == 0x2000000000000000L) {
            return secondaryBuckets[2];
        }
        if (index == 0x3000000000000000L) {
            return secondaryBuckets[3];
        }
        if (index == 0x4000000000000000L) {
            return secondaryBuckets[4];
        }
        if (index == 0x5000000000000000L) {
            return secondaryBuckets[5];
        }
        return null;
    }

    public PieceArray selectTertiary(long offset) {
        // Only top values 0, 1, 2 and 5 have a tertiary bucket; 3, 4 and higher give null.
        long index = offset & 0xf000000000000000L;
        if (index == 0L) {
            return tertiaryBuckets[0];
        }
        if (index == 0x1000000000000000L) {
            return tertiaryBuckets[1];
        }
        if (index == 0x2000000000000000L) {
            return tertiaryBuckets[2];
        }
        if (index == 0x5000000000000000L) {
            return tertiaryBuckets[3];
        }
        return null;
    }

    // Bits 32..59 of the position hold the index of the nested node
    private TextPiece selectNested(long pos) {
        // For example, pos 0x5000000700000010 masks and shifts to index 7.
        long index = (pos & 0xfffffff00000000L) >> 32;
        if (primaryBuckets[5] != null) {
            return primaryBuckets[5].get((int) index);
        }
        return null;
    }

    @Override
    public void append(TextPiece piece) {
        // Append ignores positions and always adds to primary bucket 0.
        primaryBuckets[0].add(piece);
    }

    @Override
    public void insert(TextPiece piece, long pos) {
        // Type-2 pieces go only to a tertiary bucket; if the position's top value has none, the
        // piece is not stored.
        if (piece.getType() == 2) {
            PieceArray buckets = this.selectTertiary(pos);
            if (buckets != null) {
                buckets.add(piece);
            }
            return;
        }
        // The nested node gets the full position; if it is missing, the piece falls back to
        // secondary bucket 5.
        if ((pos & 0xf000000000000000L) == 0x5000000000000000L) {
            TextPiece textPiece = this.selectNested(pos);
            if (textPiece != null) {
                ((NestedNode) textPiece).insert(piece, pos);
                return;
            }
        }
        PieceArray buckets = this.selectSecondary(pos);
        if (buckets != null) {
            buckets.add(piece);
        }
    }

    @Override
    public long span(long offset) {
        PieceArray buckets = this.selectPrimary(offset);
        if (buckets != null) {
            TextPiece textPiece;
            if ((offset & 0xf000000000000000L) == 0x5000000000000000L &&
                    ((textPiece = this.selectNested(offset)) != null)) {
                return textPiece.getEnd() - textPiece.getStart();
            }
            // Otherwise the span runs from the first piece's start to the last piece's end: starts
            // at 10 and ends at 250 give 240.
            return buckets.get(buckets.size() - 1).getEnd() - buckets.get(0).getStart();
        }
        return 0L;
    }

    public TreeOwner getOwner() {
        return owner;
    }

    @Override
    public void insertSorted(TextPiece piece, long pos) {
        // There is no else here, so a type-1 piece is stored both through insert and in a primary
        // bucket.
        if (piece.getType() == 1) {
            this.insert(piece, pos);
        }
        PieceArray buckets = this.selectPrimary(pos);
        if (buckets != null) {
            buckets.add(piece);
        }
    }

    @Override
    public TextPiece findFirst(long pos) {
        // Looks only in primary bucket 0, whatever the top bits of pos are.
        return primaryBuckets[0].getAt(pos);
    }

    @Override
    public TextPiece get(long pos) {
        // Routes the same way as getAt, but looks the piece up by position instead of by index.
        if ((pos & 0xf000000000000000L) == 0x5000000000000000L) {
            TextPiece parent = this.selectNested(pos);
            if (parent != null) {
                return ((NestedNode) parent).getChildren().getAt(pos);
            }
        }
        PieceArray buckets = this.selectSecondary(pos);
        if (buckets != null) {
            return buckets.getAt(pos);
        }
        return null;
    }

    @Override
    public int count(long pos) {
        // Counts a nested node's children for top value 5, otherwise the matching secondary
        // bucket; top values with no bucket give 0.
        if ((pos & 0xf000000000000000L) == 0x5000000000000000L) {
            TextPiece parent = this.selectNested(pos);
            if (parent != null) {
                return ((NestedNode) parent).getChildren().size();
            }
        }
        PieceArray buckets = this.selectSecondary(pos);
        if (buckets != null) {
            return buckets.size();
        }
        return 0;
    }

    public TextPiece getNearest(long pos) {
        TextPiece piece = this.get(pos);
        // When the piece's break-after property is 0 or more, the piece at the same position in
        // the tertiary bucket is returned instead; otherwise the secondary or nested piece is
        // returned.
        if (PropertyCodec.getInstance().getBreakAfter(piece.getProperties()) >= 0) {
            PieceArray buckets = this.selectTertiary(pos);
            if (buckets != null) {
                return buckets.getAt(pos);
            }
        }
        return piece;
    }
}
