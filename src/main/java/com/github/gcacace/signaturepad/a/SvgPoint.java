package com.github.gcacace.signaturepad.a;

/**
 * A point of an SVG path, written as "x,y" or, with a(reference), relative to the reference.
 */
public class e {
	private final Integer x;
	private final Integer y;

	public e(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public String a(e reference) {
		return (x - reference.x) + "," + (y - reference.y);
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}
