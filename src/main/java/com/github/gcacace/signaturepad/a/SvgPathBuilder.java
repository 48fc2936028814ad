package com.github.gcacace.signaturepad.a;

/**
 * Build a SVG compatible path definition
 */
public class d {

	public final static Character b = 'M';
	public final static Character a = 'c';

	private final Integer d;
	private final e e;
	private final StringBuilder c;
	private e f;


	public d(e initialPoint, Integer strokeWidth) {
		this.d = strokeWidth;
		this.e = initialPoint;
		this.f = initialPoint;
		c = new StringBuilder();
		// the 'M' is done at the end (see toString)
		c.append(a);
	}

	private String b(e controlPoint1, e controlPoint2, e destination) {
		String segment = controlPoint1.a(f) + " "
				+ controlPoint2.a(f) + " "
				+ destination.a(f) + " ";
		if ("c0 0 0 0 0 0".equals(segment)) {
			segment = "";
		}
		return segment;
	}

	/**
	 * Segments are written relative to the previous end point, so the destination becomes the new
	 * reference point. Returns this for chaining.
	 */
	public d a(e controlPoint1, e controlPoint2, e destination) {
		c.append(b(controlPoint1, controlPoint2, destination));
		f = destination;
		return this;
	}

	public final Integer a() {
		return d;
	}

	public final e b() {
		return f;
	}

	@Override
	public String toString() {
		// The output is "M", then the start point's string form, then "c" with each segment
		// relative to the previous end point.
		return "<path "
				+ "stroke-width=\"" + d + "\" "
				+ "d=\"" + "" + b + e + c + "\""
				+ "/>";
	}

}
