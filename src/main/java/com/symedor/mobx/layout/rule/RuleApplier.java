/*
 * Positions a text run inside layout bounds according to a rule spec, setting its x and then its y
 * coordinate. Each axis first checks the value type: type 1 scales a thousandths value against a
 * reference edge selected by the anchor, and any other type dispatches on the alignment code to a
 * helper that combines the anchor's reference edge with the spec's margin. Several anchors look up
 * the Page three parents above the run and pick one of two formulas by whether its page index is
 * odd. Anchor or alignment codes not listed leave that coordinate untouched.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.document.rule.RuleSpec;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.java.awt.Margin;

public class RuleApplier {
	/**
	 * Created eagerly when the class loads; the applier holds no per-call state, so one shared
	 * instance serves every caller.
	 */
	private static RuleApplier INSTANCE = new RuleApplier();
	
	private RuleApplier() {
	}
	
	public static RuleApplier getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Only ever sets x. With value type 1 the position is a fraction of a reference edge: a stored
	 * value of 250 gives perc 0.25, and with anchor 2 and bounds.right 800 the run lands at x 200.
	 * An anchor not handled in either path leaves x as it was.
	 */
	private void applyHorizontal(TextRun textRun, RuleSpec spec, Bounds bounds) {
		byte valueType = spec.getValueType();
		byte anchor = spec.getAnchor();
		
		// relative position, given in thousandths
		if(valueType == 1) {
			float perc = spec.getPercentValue()/1000f;
			
			if(anchor == 2) {
				textRun.setX(Math.round(bounds.right*perc));
			}
			else if(anchor == 1) {
				// Places the run a fraction of the way across the free span: with left 100, right
				// 900 and width 200 the span is 600, so 0.25 gives x = 100 + 150 = 250.
				textRun.setX(bounds.left + Math.round((bounds.right - bounds.left - bounds.width)*perc));
			}
			else if(anchor == 4) {
				textRun.setX(Math.round(bounds.left*perc));
			}
			else if(anchor == 5) {
				textRun.setX(bounds.right - bounds.width + Math.round(bounds.width*perc));
			}
			else if(anchor == 9) {
				// Both the null checks and the Page cast assume the run sits exactly three levels
				// below its page; if the great-grandparent is not a Page the cast throws
				// ClassCastException, and if any ancestor is null x is not set.
				if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
					Page page = (Page)textRun.getParent().getParent().getParent();
					
					// Odd page indexes take the first formula. A negative index gives -1 from the
					// % operator and therefore falls to the else branch.
					if(page.getPageIndex() % 2 == 1) {
						textRun.setX(bounds.right - bounds.width + Math.round(bounds.width*perc));
					}
					else {
						textRun.setX(Math.round(bounds.left*perc));
					}
				}
			}
			else if(anchor == 8) {
				if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
					Page page = (Page)textRun.getParent().getParent().getParent();
					
					if(page.getPageIndex() % 2 == 1) {
						textRun.setX(Math.round(bounds.left*perc));
					}
					else {
						textRun.setX(bounds.right - bounds.width + Math.round(bounds.width*perc));
					}
				}
			}
		}
		else {
			// Alignment codes 4 and 5 have no branch here, so they leave x unchanged.
			byte alignment = spec.getAlignment();
			
			if(alignment == 0) {
				applyLeft(textRun, spec, bounds);
			}
			else if(alignment == 1) {
				applyRight(textRun, spec, bounds);
			}
			else if(alignment == 2) {
				applyCenterX(textRun, spec, bounds);
			}
			else if(alignment == 3) {
				applyRightAligned(textRun, spec, bounds);
			}
			else if(alignment == 6) {
				applyLeftEdgeOfParent(textRun, spec, bounds);
			}
			else if(alignment == 7) {
				applyRightEdgeOfParent(textRun, spec, bounds);
			}
		}
	}
	
	/**
	 * Adds margin.left to the reference x chosen by the anchor. For example anchor 5 with right
	 * 900, width 200 and margin.left 30 gives x 730; anchors 2 and 4 use margin.left on its own as
	 * an absolute x.
	 */
	private void applyLeft(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getAnchor();
		
		if(anchor == 1 ||
			anchor == 10 || 
			anchor == 0 ||
			anchor == 3) {
			textRun.setX(bounds.left + margin.left);
		}
		else if(anchor == 2 || 
				anchor == 4) {
			textRun.setX(margin.left);
		}
		else if(anchor == 5) {
			textRun.setX(bounds.right - bounds.width  + margin.left);
		}
		else if(anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.right - bounds.width  + margin.left);
				}
				else {
					textRun.setX(margin.left);
				}
			}
		}
		else if(anchor == 8) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(margin.left);
				}
				else {
					textRun.setX(bounds.right - bounds.width  + margin.left);
				}
			}
		}
	}
	
	/**
	 * Uses the same reference x for each anchor as applyLeft but adds no margin, so anchors 2 and
	 * 4 put the run at x 0.
	 */
	private void applyRight(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getAnchor();
		
		if(anchor == 1 ||
			anchor == 10 || 
			anchor == 0 ||
			anchor == 3) {
			textRun.setX(bounds.left);
		}
		else if(anchor == 2 || 
				anchor == 4) {
			textRun.setX(0);
		}
		else if(anchor == 5) {
			textRun.setX(bounds.right - bounds.width);
		}
		else if(anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.right - bounds.width);
				}
				else {
					textRun.setX(0);
				}
			}
		}
		else if(anchor == 8) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(0);
				}
				else {
					textRun.setX(bounds.right - bounds.width);
				}
			}
		}
	}
	
	/**
	 * Subtracts half the margin width from a midpoint chosen by the anchor, using integer
	 * division, so a margin width of 51 gives 25. With anchor 2 and bounds.right 800 the result is
	 * 400 - 25 = 375.
	 */
	private void applyCenterX(TextRun textRun, RuleSpec spec, Bounds bounds) {
		int halfMarginWidth = spec.getMargin().width/2;
		byte anchor = spec.getAnchor();
		
		if(anchor == 2) {
			textRun.setX(bounds.right/2 - halfMarginWidth);
		}
		else if(anchor == 1 ||
				anchor == 0) {
			// Centres within the free span: left 100, right 900 and width 200 give 100 + 300 =
			// 400, minus the half width.
			textRun.setX(bounds.left + (bounds.right - bounds.left - bounds.width)/2 - halfMarginWidth);
		}
		else if(anchor == 3) {
			textRun.setX(bounds.left - halfMarginWidth);
		}
		else if(anchor == 4) {
			textRun.setX(bounds.left/2 - halfMarginWidth);
		}
		else if(anchor == 5) {
			textRun.setX(bounds.right - bounds.width/2 - halfMarginWidth);
		}
		else if(anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.right - bounds.width/2 - halfMarginWidth);
				}
				else {
					textRun.setX(bounds.left/2 - halfMarginWidth);
				}
			}
		}
		else if(anchor == 8) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.left/2 - halfMarginWidth);
				}
				else {
					textRun.setX(bounds.right - bounds.width/2 - halfMarginWidth);
				}
			}
		}
	}
	
	/**
	 * Moves the run left of the anchor's reference edge by the full margin width: with anchor 2,
	 * right 800 and margin.width 120, x becomes 680.
	 */
	private void applyRightAligned(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getAnchor();
		
		if(anchor == 2 ||
				anchor == 5) {
			textRun.setX(bounds.right - margin.width);
		}
		else if(anchor == 1 ||
				anchor == 0) {
			textRun.setX(bounds.right - bounds.width - margin.width);
		}
		else if(anchor == 3 ||
				anchor == 4) {
			textRun.setX(bounds.left - margin.width);
		}
		else if(anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.right - margin.width);
				}
				else {
					textRun.setX(bounds.left - margin.width);
				}
			}
		}
		else if(anchor == 8) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setX(bounds.left - margin.width);
				}
				else {
					textRun.setX(bounds.right - margin.width);
				}
			}
		}
	}
	
	/**
	 * Handles only anchors 1 and 2. On odd pages it picks the zero or left reference, and on even
	 * pages it picks the right side minus the margin width; applyRightEdgeOfParent uses the same
	 * formulas with the parities swapped.
	 */
	private void applyLeftEdgeOfParent(TextRun textRun, RuleSpec spec, Bounds bounds) {
		// Without a full three-level ancestor chain, the Page and so the page parity cannot be
		// read, and the method returns without setting x.
		if(textRun.getParent() == null || textRun.getParent().getParent() == null || textRun.getParent().getParent().getParent() == null) {
			return;
		}
		
		Page page = (Page)textRun.getParent().getParent().getParent();
		Margin margin = spec.getMargin();
		byte anchor = spec.getAnchor();
		
		if(page.getPageIndex() % 2 == 1) {
			if(anchor == 2) {
				textRun.setX(0);
			}
			else if(anchor == 1) {
				textRun.setX(bounds.left);
			}
		}
		else {
			if(anchor == 2) {
				textRun.setX(bounds.right - margin.width);
			}
			else if(anchor == 1) {
				textRun.setX(bounds.right - bounds.width - margin.width);
			}
		}
	}
	
	private void applyRightEdgeOfParent(TextRun textRun, RuleSpec spec, Bounds bounds) {
		if(textRun.getParent() == null || textRun.getParent().getParent() == null || textRun.getParent().getParent().getParent() == null) {
			return;
		}
		
		Page page = (Page)textRun.getParent().getParent().getParent();
		Margin margin = spec.getMargin();
		byte anchor = spec.getAnchor();
		
		if(page.getPageIndex() % 2 == 1) {
			if(anchor == 2) {
				textRun.setX(bounds.right - margin.width);
			}
			else if(anchor == 1) {
				textRun.setX(bounds.right - bounds.width - margin.width);
			}
		}
		else {
			if(anchor == 2) {
				textRun.setX(0);
			}
			else if(anchor == 1) {
				textRun.setX(bounds.left);
			}
		}
	}
	
	/**
	 * Mirrors applyHorizontal on the y axis but reads the separate vertical value type, anchor and
	 * percent value. Here anchors 8 and 9 share one branch instead of mirroring each other.
	 */
	private void applyVertical(TextRun textRun, RuleSpec spec, Bounds bounds) {
		byte valueType = spec.getVerticalValueType();
		byte anchor = spec.getVerticalAnchor();
        
		// relative position, given in thousandths
		if(valueType == 1) {
			float perc = spec.getVerticalPercentValue()/1000f;
			
			if(anchor == 2) {
				textRun.setY(Math.round(bounds.bottom*perc));
			}
			else if(anchor == 1) {
				// With top 50, bottom 850, height 100 and 0.5 the free span is 700, so y = 50 +
				// 350 = 400.
				textRun.setY(bounds.top + Math.round((bounds.bottom - bounds.top - bounds.height)*perc));
			}
			else if(anchor == 6) {
				textRun.setY(Math.round(bounds.top*perc));
			}
			else if(anchor == 7) {
				textRun.setY(bounds.bottom - bounds.height + Math.round(bounds.height*perc));
			}
			else if(anchor == 9 ||
					anchor == 8) {
				if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
					Page page = (Page)textRun.getParent().getParent().getParent();
					
					if(page.getPageIndex() % 2 == 1) {
						textRun.setY(Math.round(bounds.top*perc));
					}
					else {
						textRun.setY(bounds.bottom - bounds.height + Math.round(bounds.height*perc));
					}
				}
			}
		}
		else {
			// Vertical alignment codes 1 and 3 have no branch, so they leave y unchanged.
			byte verticalAlignment = spec.getVerticalAlignment();
			
			if(verticalAlignment == 0) {
				applyTop(textRun, spec, bounds);
			}
			else if(verticalAlignment == 4) {
				applyTopZero(textRun, spec, bounds);
			}
			else if(verticalAlignment == 2) {
				applyCenterY(textRun, spec, bounds);
			}
			else if(verticalAlignment == 5) {
				applyBottom(textRun, spec, bounds);
			}
			else if(verticalAlignment == 6) {
				applyTopEdge(textRun, spec, bounds);
			}
			else if(verticalAlignment == 7) {
				applyBottomEdge(textRun, spec, bounds);
			}
		}
	}//end applyVertical()
	
	/**
	 * Adds margin.top to the anchor's reference y. For anchors 10 and 11 that reference is the
	 * grandparent's y offset; instanceof is false for null, so a missing grandparent leaves y
	 * unchanged.
	 */
	private void applyTop(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		
		if(anchor == 1) {
			textRun.setY(bounds.top + margin.top);
		}
		else if(anchor == 2 || anchor == 6) {
			textRun.setY(margin.top);
		}
		else if(anchor == 10 || anchor == 11) {
			if(textRun.getParent() != null && textRun.getParent().getParent() instanceof ParentNode) {
				textRun.setY(((ParentNode)textRun.getParent().getParent()).getOffsetY() + margin.top);
			}
		}
		else if(anchor == 8 || anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setY(margin.top);
				}
				else {
					textRun.setY(bounds.bottom - bounds.height + margin.top);
				}
			}
		}
		else if(anchor == 7) {
			textRun.setY(bounds.bottom - bounds.height + margin.top);
		}
	}//end applyTop()
	
	/**
	 * Uses the same reference y for each anchor as applyTop but adds no margin.
	 */
	private void applyTopZero(TextRun textRun, RuleSpec spec, Bounds bounds) {
		spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		
		if(anchor == 1) {
			textRun.setY(bounds.top);
		}
		else if(anchor == 2 || anchor == 6) {
			textRun.setY(0);
		}
		else if(anchor == 10 || anchor == 11) {
			if(textRun.getParent() != null && textRun.getParent().getParent() instanceof ParentNode) {
				textRun.setY(((ParentNode)textRun.getParent().getParent()).getOffsetY());
			}
		}
		else if(anchor == 8 || anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setY(0);
				}
				else {
					textRun.setY(bounds.bottom - bounds.height);
				}
			}
		}
		else if(anchor == 7) {
			textRun.setY(bounds.bottom - bounds.height);
		}
	}//end applyTopZero()
	
	/**
	 * Subtracts half of margin.height, using integer division, from the anchor's midpoint. For
	 * example anchor 2 with bottom 1000 and margin height 40 gives 500 - 20 = 480.
	 */
	private void applyCenterY(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		int halfMarginHeight = margin.height/2;
		
		if(anchor == 2) {
			textRun.setY(bounds.bottom/2 - halfMarginHeight);
		}
		else if(anchor == 1) {
			textRun.setY(bounds.top + (bounds.bottom - bounds.top - bounds.height)/2 - halfMarginHeight);
		}
		else if(anchor == 6) {
			textRun.setY(bounds.top/2 - halfMarginHeight);
		}
		else if(anchor == 8 || anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setY(bounds.top/2 - halfMarginHeight);
				}
				else {
					textRun.setY(bounds.bottom - bounds.height/2 - halfMarginHeight);
				}
			}
		}
		else if(anchor == 7) {
			textRun.setY(bounds.bottom - bounds.height/2 - halfMarginHeight);
		}
		else if(anchor == 10 || anchor == 11) {
			if(textRun.getParent() != null && textRun.getParent().getParent() instanceof ParentNode) {
				textRun.setY(((ParentNode)textRun.getParent().getParent()).getOffsetY() - halfMarginHeight);
			}
		}
	}//end applyCenterY()
	
	/**
	 * Puts the run's bottom margin height above the reference edge. For anchors 10 and 11 that
	 * edge is the bottom of the grandparent: offset 40, height 300 and margin height 20 give y
	 * 320.
	 */
	private void applyBottom(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		
		if(anchor == 2 || anchor == 7) {
			textRun.setY(bounds.bottom - margin.height);
		}
		else if(anchor == 1) {
			textRun.setY(bounds.bottom - bounds.height - margin.height);
		}
		else if(anchor == 10 || anchor == 11) {
			if(textRun.getParent() != null && textRun.getParent().getParent() instanceof ParentNode) {
				ParentNode column = (ParentNode)textRun.getParent().getParent();
				textRun.setY(column.getOffsetY() + column.getHeight() - margin.height);
			}
		}
		else if(anchor == 6) {
			textRun.setY(bounds.top - margin.height);
		}
		else if(anchor == 8 || anchor == 9) {
			if(textRun.getParent() != null && textRun.getParent().getParent() != null && textRun.getParent().getParent().getParent() != null) {
				Page page = (Page)textRun.getParent().getParent().getParent();
				
				if(page.getPageIndex() % 2 == 1) {
					textRun.setY(bounds.top - margin.height);
				}
				else {
					textRun.setY(bounds.bottom - margin.height);
				}
			}
		}
	}//end applyBottom()
	
	/**
	 * Mostly shares its formulas with applyBottomEdge but with the odd and even page branches
	 * swapped; they differ only for anchors 8 and 9.
	 */
	private void applyTopEdge(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		
		if(textRun.getParent() == null || textRun.getParent().getParent() == null || textRun.getParent().getParent().getParent() == null) {
			return;
		}
		
		Page page = (Page)textRun.getParent().getParent().getParent();
		
		if(page.getPageIndex() % 2 == 1) {
			if(anchor == 2) {
				textRun.setY(bounds.extent/2);
			}
			else if(anchor == 1) {
				textRun.setY(bounds.top);
			}
			else if(anchor == 10 || anchor == 11) {
				// This branch and the one at 544 cast the grandparent to ParentNode without an
				// instanceof test, so a different node type throws ClassCastException here.
				textRun.setY(((ParentNode)textRun.getParent().getParent()).getOffsetY());
			}
			else if(anchor == 6) {
				textRun.setY(0);
			}
			else if(anchor == 7) {
				textRun.setY(bounds.bottom - bounds.height);
			}
			else if(anchor == 8 || anchor == 9) {
				textRun.setY(0);
			}
		}
		else {
			if(anchor == 2) {
				// Uses bounds.bottomExtent, while the odd branch above halves bounds.extent;
				// neither reads the margin.
				textRun.setY(bounds.bottom - bounds.bottomExtent);
			}
			else if(anchor == 1) {
				textRun.setY(bounds.bottom - bounds.height - margin.height);
			}
			else if(anchor == 10 || anchor == 11) {
				ParentNode column = (ParentNode)textRun.getParent().getParent();
				textRun.setY(column.getOffsetY() + column.getHeight() - margin.height);
			}
			else if(anchor == 6) {
				textRun.setY(bounds.top - margin.height);
			}
			else if(anchor == 7) {
				textRun.setY(bounds.bottom - margin.height);
			}
			else if(anchor == 8 || anchor == 9) {
				textRun.setY(bounds.bottom - margin.height);
			}
		}
	}//end applyTopEdge()
	
	private void applyBottomEdge(TextRun textRun, RuleSpec spec, Bounds bounds) {
		Margin margin = spec.getMargin();
		byte anchor = spec.getVerticalAnchor();
		
		// The null check runs only after the margin and anchor have been read. With any of the
		// three ancestors missing, y is left unchanged.
		if(textRun.getParent() == null || textRun.getParent().getParent() == null || textRun.getParent().getParent().getParent() == null) {
			return;
		}
		
		Page page = (Page)textRun.getParent().getParent().getParent();
		
		if(page.getPageIndex() % 2 == 1) {
			if(anchor == 2) {
				textRun.setY(bounds.bottom - bounds.bottomExtent);
			}
			else if(anchor == 1) {
				textRun.setY(bounds.bottom - bounds.height - margin.height);
			}
			else if(anchor == 10 || anchor == 11) {
				ParentNode column = (ParentNode)textRun.getParent().getParent();
				textRun.setY(column.getOffsetY() + column.getHeight() - margin.height);
			}
			else if(anchor == 6) {
				textRun.setY(bounds.top - margin.height);
			}
			else if(anchor == 7) {
				textRun.setY(bounds.bottom - margin.height);
			}
			else if(anchor == 8 || anchor == 9) {
				textRun.setY(bounds.top - margin.height);
			}
		}
		else {
			if(anchor == 2) {
				textRun.setY(bounds.extent/2);
			}
			else if(anchor == 1) {
				textRun.setY(bounds.top);
			}
			else if(anchor == 10 || anchor == 11) {
				textRun.setY(((ParentNode)textRun.getParent().getParent()).getOffsetY());
			}
			else if(anchor == 6) {
				textRun.setY(0);
			}
			else if(anchor == 7) {
				textRun.setY(bounds.bottom - bounds.height);
			}
			else if(anchor == 8 || anchor == 9) {
				textRun.setY(bounds.bottom - bounds.height);
			}
		}
	}
	
	/**
	 * Horizontal placement runs before vertical. Each writes only its own coordinate, so neither
	 * result feeds the other.
	 */
	public void apply(TextRun textRun, RuleSpec spec, Bounds bounds) {
		applyHorizontal(textRun, spec, bounds);
		applyVertical(textRun, spec, bounds);
	}
}
