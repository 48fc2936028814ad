/*
 * Drives a fade on a PageRange by rewriting the alpha and scale of its current Transformation on
 * each tick. The manager calls start, then update with a rising tick count. Update turns the count
 * into elapsed milliseconds, uses fade-in for target state 0 or 1 and fade-out for state 2, and
 * marks the animation done once the time reaches the duration.
 */
package com.symedor.mobx.animation;

/**
 * The animation which has fade in/out effect on current PageRange.
 */
public class FadeAnimation extends BaseAnimation
{
	public FadeAnimation( PageRange target, int duration )
	{
		super( target, duration);
		initStates();//初始化动画的起始结束状态和当前状态
	}

	@Override
	public void start()
	{
		super.start();
		currentState.setScale( 0 );
	}

	@Override
	public void stop()
	{
		// The manager also calls stop when it cancels or replaces an animation, so the final alpha
		// is forced here; for target states other than 0 and 2 the alpha is left as it was.
		super.stop();
		if ( currentState != null )
		{
			currentState.setRotation( 0 );
			currentState.setScale( 1.0f );
			if(target!=null)// the target may be null here
			{
				switch ( target.getState() )
				{
				case 0:
					currentState.setAlpha( 255 );
					break;
				case 2:
					currentState.setAlpha( 0 );
					break;
				}
			}
		}
	}

	@Override
	public void update( int count )
	{
		if ( ( target != null ) && ( currentState != null ) )
		{
			switch ( target.getState() )
			{
			case 0:
				applyFadeIn( count * frameDelay );
				break;
			case 1:
				applyFadeIn( count * frameDelay );
				break;
			case 2:
				applyFadeOut( count * frameDelay );
				break;
			default:
				break;
			}
		}
	}

	private void applyFadeIn( int time )
	{
		if ( time < duration )
		{
			// With the default 15 fps, frameDelay is 66 ms. For a 500 ms duration, count 3 gives
			// time 198, scaleTime 0.396 and alpha 100; count 8 gives 528, which ends the fade.
			float scaleTime = time / duration;//目前已经过的时间移动距离占总距离的百分比
			currentState.setScale( scaleTime );
			int alpha = (int) ( scaleTime*255 );
			currentState.setAlpha( alpha );
		}
		else
		{
			state = ANIMATION_STATE_DONE;
			currentState.setScale( 1.0f );
			currentState.setAlpha( 255 );
		}
	}

	private void applyFadeOut( int time )
	{
		if ( time < duration )
		{
			float scaleTime = time / duration;//目前已经过的时间移动距离占总距离的百分比
			currentState.setScale( scaleTime );
			int alpha = (int) ( ( 1.0f - scaleTime ) * 255 );//alpha是逐渐减小的
			currentState.setAlpha( alpha );
		}
		else
		{
			state = ANIMATION_STATE_DONE;
			currentState.setScale( 1.0f );
			currentState.setAlpha( 0 );
		}
	}

	private void initStates()
	{
		if ( target != null )
		{
			startState = new Transformation( null, ( target.getState() == 0 )?0:255, 0 );
			endState = new Transformation( null, ( target.getState() == 0 )?255:0, 0 );
			currentState = new Transformation( null, ( target.getState() == 0 )?0:255, 0 );
		}
		else
		{
			startState = new Transformation( null, 0, 0 );
			endState = new Transformation( null, 255, 0 );
			currentState = new Transformation( null, 0, 0 );
		}
	}
}
