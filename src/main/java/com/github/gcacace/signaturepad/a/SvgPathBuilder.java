/*
 * Accumulates one SVG path element from a start point and successive cubic curve segments: the
 * constructor fixes the start and stroke width, each append adds a segment measured from the last
 * end point and moves that point on, and toString wraps everything in a path tag. All segments
 * share the single "c" command written once at the start.
 */
package com.github.gcacace.signaturepad.a;

/**
 * Build a SVG compatible path definition
 */
public class SvgPathBuilder {

	public final static Character SVG_MOVE = 'M';
	public final static Character SVG_RELATIVE_CUBIC_BEZIER_CURVE = 'c';

	private final Integer strokeWidth;
	private final SvgPoint startPoint;
	private final StringBuilder stringBuilder;
	/**
	 * The current reference point: the start point until the first append, then each appended
	 * destination.
	 */
	private SvgPoint lastPoint;


	public SvgPathBuilder(SvgPoint initialPoint, Integer strokeWidth) {
		this.strokeWidth = strokeWidth;
		this.startPoint = initialPoint;
		this.lastPoint = initialPoint;
		stringBuilder = new StringBuilder();
		// the 'M' is done at the end (see toString)
		stringBuilder.append(SVG_RELATIVE_CUBIC_BEZIER_CURVE);
	}

	/**
	 * All three points are offset from the same lastPoint; e.g. from (10,10) with control points
	 * (12,10) and (14,12) and end (16,16) this gives "2,0 4,2 6,6 " with a trailing space.
	 */
	private String makeRelativeCubicBezierCurve(SvgPoint controlPoint1, SvgPoint controlPoint2, SvgPoint destination) {
		String segment = controlPoint1.toRelativeCoordinates(lastPoint) + " "
				+ controlPoint2.toRelativeCoordinates(lastPoint) + " "
				+ destination.toRelativeCoordinates(lastPoint) + " ";
		if ("c0 0 0 0 0 0".equals(segment)) {
			segment = "";
		}
		return segment;
	}

	/**
	 * Segments are written relative to the previous end point, so the destination becomes the new
	 * reference point. Returns this for chaining.
	 */
	public SvgPathBuilder append(SvgPoint controlPoint1, SvgPoint controlPoint2, SvgPoint destination) {
		// The segment must be built before lastPoint moves, since it is measured from the old end
		// point.
		stringBuilder.append(makeRelativeCubicBezierCurve(controlPoint1, controlPoint2, destination));
		lastPoint = destination;
		return this;
	}

	public final Integer getStrokeWidth() {
		return strokeWidth;
	}

	public final SvgPoint getLastPoint() {
		return lastPoint;
	}

	@Override
	public String toString() {
		// The output is "M", then the start point's string form, then "c" with each segment
		// relative to the previous end point.
		return "<path "
				+ "stroke-width=\"" + strokeWidth + "\" "
				+ "d=\"" + "" + SVG_MOVE + startPoint + stringBuilder + "\""
				+ "/>";
	}

}
