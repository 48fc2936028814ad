/*
 * Spins and grows a PageRange only while its state is 1. Elapsed time from the tick count moves
 * the scale from 0 toward 1 and the rotation from 0 toward 360 degrees; at or past the duration
 * both reset to scale 1 and rotation 0, and the state becomes done.
 */
package com.symedor.mobx.animation;

/**
 * The animation which has rotation effect on current PageRange.
 */
public class RotateAnimation extends BaseAnimation
{
	/**
	 * The RotateAnimation constructor
	 *
	 * @param target the targeted PageRange
	 * @param duration the duration of the animation
	 */
	public RotateAnimation( PageRange target, int duration )
	{
		super( target, duration );
		// Only currentState is built, so release finds startState and endState null and skips
		// them.
		currentState = new Transformation( null, 0, 0 );
	}

	@Override
	public void start()
	{
		super.start();
		currentState.setAlpha( 255 );
		currentState.setRotation( 0 );
		currentState.setScale( 0 );
	}

	@Override
	public void stop()
	{
		super.stop();
		if ( currentState != null )
		{
			currentState.setRotation( 0 );
			currentState.setAlpha( 255 );
			currentState.setScale( 1.0f );
		}
	}

	@Override
	public void update( int count )
	{
		if ( target != null )
		{
			if ( target.getState() == 1 )
			{
				applyRotation( count * frameDelay );
			}
		}
	}

	private void applyRotation( int time )
	{
		if ( currentState != null )
		{
			if ( time < duration )
			{
				// With frameDelay 66 and duration 500, count 3 gives 198 ms, scale 0.396 and
				// rotation 142.
				float scaleTime = time / duration;
				currentState.setScale( scaleTime );
				int rotate = (int) ( scaleTime * 360 );
				currentState.setRotation( rotate );
			}
			else
			{
				state = ANIMATION_STATE_DONE;
				currentState.setScale( 1.0f );
				currentState.setRotation( 0 );
			}
		}
	}
}
