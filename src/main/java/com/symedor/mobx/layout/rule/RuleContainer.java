/*
 * A layout container that keeps its children as a linked sibling list and works in coordinates
 * relative to its own x and y offsets. Bounds extension and hit testing first work in child space
 * and then convert to or from the container's position. It always reports itself as intersecting
 * any rectangle.
 */
package com.symedor.mobx.layout.rule;

import android.graphics.Rect;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.LayoutView;
import com.symedor.mobx.java.awt.Margin;

public class RuleContainer extends BaseView {

	/**
	 * Stores the piece in the field inherited from BaseView.
	 */
	public RuleContainer(TextPiece piece) {
		this.piece = piece;
	}
	
	@Override
	public Margin extendBounds(long offset, Margin margin, boolean checkDrawingRule) {
		LayoutView child = findChild(offset, 11, checkDrawingRule);
		
		if(child != null) {
			child.extendBounds(offset, margin, checkDrawingRule);
		}
		
		margin.left += getOffsetX();
		margin.top += getOffsetY();
		
		return margin;
	}//end extendBounds()
	
	/**
	 * Walks the sibling chain from the first child. A position past the end, or a negative one,
	 * never matches the index, so the result is null.
	 */
	public BoxCell getChildAt(short position) {
		BoxCell child = (BoxCell)getFirstChild();
		int index = 0;
		
		while(child != null && index != position) {
			child = (BoxCell)child.getNext();
			index++;
		}
		
		return child;
	}//end getChildAt()
	
	@Override
	public boolean intersects(Rect rect, int width, int height, float factor) {
		return true;
	}//end intersects()
	
	@Override
	public long findOffsetAt(int x, int y, boolean checkSpaceAfterLastWord) {
		x -= getOffsetX();
		
		y -= getOffsetY();
		
		LayoutView child = getFirstChild();
		
		// extent (byte) 1 is the vertical size, (byte) 0 the horizontal size
		if(child != null && y > child.getOffsetY()) {
			while(child != null && (y < child.getOffsetY() ||
					y >= child.getOffsetY() + child.getExtent((byte) 1) ||
					x < child.getOffsetX() ||
					x > child.getOffsetX() + child.getExtent((byte) 0))) {
				child = child.getNext();
			}
		}
		
		if(child == null) {
			child = getFirstChild();
		}
		
		if(child != null) {
			return child.findOffsetAt(x, y, checkSpaceAfterLastWord);
		}
		
		return -1;
	}
	
	@Override
	public short getType() {
		return 10;
	}

	@Override
	public void release() {
		super.release();
	}
}
