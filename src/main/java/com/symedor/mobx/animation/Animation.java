/*
 * Declares the contract of an effect applied to one PageRange, plus Transformation, the mutable
 * holder of the alpha, rotation, scale and clip that an effect reports for the current frame. A
 * caller starts the effect, passes update the number of ticks elapsed, reads getCurrentState to
 * draw the range and may stop it early. getState reports progress as one of the three byte
 * constants declared at the end, duration is in milliseconds, and release drops the target and the
 * states.
 */
package com.symedor.mobx.animation;

import android.graphics.Rect;

/**
 * The basic animation is an interface of different animation effect which applies to page info.
 * In general, a Animation defines a complete animation cycle.
 */
public interface Animation
{
	/**
	 * The transformation describing the state of a PageRange, including
	 * clipped rect, alpha, rotation and scale
	 */
	public static class Transformation
	{
		/**
		 * Transformation constructor
		 * @param clip the clip rect of the transformation
		 * @param alpha the alpha level of the transformation
		 * @param rotation the rotation of the transformation
		 */
		public Transformation( Rect clip, int alpha, int rotation )
		{
			// A null clip leaves clipRect null. Scale is not set here, so it starts at 0.
			if ( clip != null )
			{
				// Copied so later changes to the caller's Rect do not reach this transformation.
				clipRect = new Rect( clip );
			}
			// The subclasses use alpha in the range 0 to 255, where 255 is fully opaque.
			this.alpha = alpha;
			// RotateAnimation sets this in degrees, from 0 up to just below 360.
			this.rotation = rotation;
		}

		/**
		 * Gets the scale
		 * @return the scale
		 */
		public float getScale()
		{
			// Reads back whatever setScale last stored; nothing here keeps it between 0 and 1.
			return scale;
		}

		/**
		 * Sets the scale to the Transformation
		 * @param scale the scale of Transformation
		 */
		public void setScale( float scale )
		{
			// The subclasses use scale as the elapsed fraction of the duration, from 0 to 1.
			this.scale = scale;
		}

		/**
		 * Clears the clip rect
		 */
		public void clearClipRect()
		{
			// Drops the clip reference. BaseAnimation.release calls this on every state it holds.
			clipRect = null;
		}

		/**
		 * Sets the alpha to the Transformation
		 * @param alpha the alpha level of Transformation
		 */
		public void setAlpha( int alpha )
		{
			// Stored without a range check, so the caller keeps it between 0 and 255.
			this.alpha = alpha;
		}

		/**
		 * Gets the alpha level
		 * @return the alpha level
		 */
		public int getAlpha()
		{
			// Returns the last value set, or the constructor's value if setAlpha was never called.
			return alpha;
		}

		/**
		 * Sets the rotation to the Transformation
		 * @param rotation the rotation
		 */
		public void setRotation( int rotation )
		{
			// Stored as given with no wrap into 0 to 359; e.g. 370 stays 370.
			this.rotation = rotation;
		}

		/**
		 * Gets the rotation
		 * @return The rotation
		 */
		public int getRotation()
		{
			return rotation;
		}

		/**
		 * 缩放值
		 */
		private float scale;

		/**
		 * 旋转角度
		 */
		private int rotation;

		/**
		 * 透明度
		 */
		private int alpha;

		/**
		 * 剪切区域
		 */
		private Rect clipRect;
	}

	/**
	 * Starts the animation cycle. In general, it needs to
	 * prepare the states.
	 */
	public void start();

	/**
	 * Stops ths animation cycle in case client wants to
	 * interrupt the animation.
	 */
	public void stop();

	/**
	 * Updates the animation effect to uses.
	 * @param count the number of ticks so far
	 */
	public void update( int count );

	/**
	 * Gets the page range of the animation.
	 * @return The page range
	 */
	public PageRange getTarget();

	/**
	 * Gets the duration of the animation.
	 * @return The duration in milliseconds
	 */
	public int getDuration();

	/**
	 * Sets the duration of the animation.
	 */
	public void setDuration( int duration );

	/**
	 * Gets state of the animation.
	 * @return The animation state
	 */
	public byte getState();

	/**
	 * Gets the frame rate which is (1/framerate)S between two frame.
	 * @return The frame rate
	 */
	public int getFrameRate();

	/**
	 * Gets the current animate state.
	 * @return The current animate state
	 */
	public Transformation getCurrentState();

	/**
	 * Releases the target and the states.
	 */
	public void release();

	/** animation effect NORMAL state.
	 */
	public static final byte ANIMATION_STATE_NORMAL = 0;

	/** animation effect PREPARE state.
	 */
	public static final byte ANIMATION_STATE_PREPARE = 1;

	/** animation effect DONE state.
	 */
	public static final byte ANIMATION_STATE_DONE = 2;
}
