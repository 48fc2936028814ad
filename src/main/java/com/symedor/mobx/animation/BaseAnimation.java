package com.symedor.mobx.animation;

/**
 * The base class for different kinds of animation
 */
public class BaseAnimation implements Animation
{
	/**
	 * The BaseAnimation constructor
	 *
	 * @param target the PageRange object as the animation target
	 * @param duration the duration of the animation
	 */
	public BaseAnimation( PageRange target, int duration )
	{
		// The default is 15 frames per second, which gives frameDelay = 1000 / 15 = 66 ms in
		// integer division.
		this( target, duration, 15 );
	}

	/**
	 * The BaseAnimation constructor
	 *
	 * @param target the PageRange object as the animation target
	 * @param duration the duration of the animation
	 * @param framerate the framerate of the animation
	 */
	public BaseAnimation( PageRange target, int duration, int framerate )
	{
		this.target = target;
		this.duration = duration;
		frameRate = framerate;
		// framerate must be non-zero or this throws ArithmeticException. The truncation means 15
		// ticks add up to 990 ms, not 1000.
		frameDelay = 1000 / frameRate;
		state = ANIMATION_STATE_NORMAL;
	}

	@Override
	public void start()
	{
		// Only marks the animation as prepared. Subclasses reset currentState after calling this.
		state = ANIMATION_STATE_PREPARE;
	}

	@Override
	public void stop()
	{
		state = ANIMATION_STATE_DONE;
	}

	/**
	 * The base class ignores ticks, so its state stays PREPARE until stop is called.
	 */
	@Override
	public void update( int count )
	{
	}

	@Override
	public PageRange getTarget()
	{
		return target;
	}

	/**
	 * Sets the duration of the animation.
	 * @param duration animation duration
	 */
	public void setDuration( int duration )
	{
		this.duration = duration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDuration()
	{
		// Stored as a float so the subclasses' progress division is not integer division. The
		// getter truncates it back.
		return (int)duration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFrameRate()
	{
		return frameRate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte getState()
	{
		return state;
	}

	@Override
	public Transformation getCurrentState()
	{
		return currentState;
	}

	@Override
	public void release()
	{
		// Afterwards getTarget and getCurrentState return null, and update does nothing in the
		// subclasses.
		target = null;
		if ( startState != null )
		{
			startState.clearClipRect();
			startState = null;
		}
		if ( endState != null )
		{
			endState.clearClipRect();
			endState = null;
		}
		if ( currentState != null )
		{
			currentState.clearClipRect();
			currentState = null;
		}
	}

	/**
	 * The target of the animation.
	 */
	protected PageRange target;

	/**
	 * The start state of the animation
	 */
	protected Transformation startState;

	/**
	 * The end state of the animation
	 */
	protected Transformation endState;

	/**
	 * The current state of the animation, which includes alpha, rotation and scale.
	 */
	protected Transformation currentState;

	/**
	 * The state of the animation
	 */
	protected byte state;

	/**
	 * The frame rate which is (1/framerate)S between two frame.
	 */
	protected int frameRate;

	/**
	 * The frame delay which is (1000/framerate)ms between two frame.
	 */
	protected int frameDelay;

	/**
	 * The duration of the animation
	 */
	protected float duration;
}
