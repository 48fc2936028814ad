/*
 * Immutable integer point that prints itself for SVG path data, either absolute or as an offset
 * from another point.
 */
package com.github.gcacace.signaturepad.a;

/**
 * A point of an SVG path, written as "x,y" or, with toRelativeCoordinates(reference), relative to
 * the reference.
 */
public class SvgPoint {
	private final Integer x;
	private final Integer y;

	public SvgPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public String toRelativeCoordinates(SvgPoint reference) {
		// E.g. (5,7) against (2,10) gives "3,-3"; the boxed coordinates are unboxed for the
		// subtraction.
		return (x - reference.x) + "," + (y - reference.y);
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}
