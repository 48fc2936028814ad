package com.symedor.mobx.animation;

import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.engine.TickListener;
import com.symedor.mobx.engine.timer.TickTimer;

/**
 * The animation manager handles all the animation operations
 */
public class AnimationManager implements TickListener
{

	/**
	 * The AnimationManager constructor
	 *
	 * @param drawState the host which receives the animation updates
	 */
	public AnimationManager( BarState drawState )
	{
		host = drawState;
	}

	/**
	 * Set the current animation delegator to manager
	 *
	 * @param delegator the animation delegator
	 */
	public void setAnimation(Animation delegator )
	{
		// The old animation is stopped only while the timer is running. Otherwise it is replaced
		// as it is.
		if (animation != null)
		{
			if (timer != null && timer.isRunning())
			{
				timer.pause();
				animation.stop();
			}
		}
		animation = delegator;
	}

	/**
	 * Starts the animation
	 */
	public void startAnimation( int count )
	{
		// The timer is created once. On later calls count is ignored and the existing timer is
		// reused.
		if ( timer == null )
		{
			timer = new TickTimer( count, this );
		}
		if ( animation != null )
		{
			// Reset so elapsed time (ticks × frameDelay) is measured from this start.
			repeatCount = 0;
			animation.start();
			timer.start();
			if ( host.getAnimationCallback() != null )
			{
				// The callback gets 0 when an animation starts and 1 when it is cancelled or
				// finishes.
				host.getAnimationCallback().onAnimationStateChanged( (byte)0 );
			}
		}
	}

	/**
	 * Pause the ticking of animation
	 */
	public void pauseTimer()
	{
		if ( timer != null )
		{
			timer.pause();
		}
	}

	/**
	 * Resume the ticking of animation
	 */
	public void resumeTimer()
	{
		if ( timer != null )
		{
			timer.resume();
		}
	}

	/**
	 * Cancels the animation
	 */
	public void cancelAnimation()
	{
		if ( animation != null )
		{
			if ( timer != null )
			{
				timer.pause();
			}
			if (animation != null)
			{
				animation.stop();
			}
			if ( host.getAnimationCallback() != null )
			{
				host.getAnimationCallback().onAnimationStateChanged( (byte)1 );
			}
			// Sends the same message as each tick, so the host gets the state that stop just set.
			host.sendMessage( BarState.MESSAGE_FRAME, null );
		}
	}

	@Override
	public void onTick()
	{
		// Each tick advances the count and lets the animation update itself. The timer is resumed
		// after every handled tick.
		if ( ( animation != null ) && ( animation.getState() != Animation.ANIMATION_STATE_DONE ) )
		{
			repeatCount++;
			animation.update( repeatCount );//update animation state
			host.sendMessage( BarState.MESSAGE_FRAME, null );
			if ( timer != null )
			{
				timer.resume();
			}
		}
		else
		{
			// Reached once the animation is DONE or none is set. The timer is paused and the host
			// gets a separate finish message.
			if ( timer != null )
			{
				timer.pause();
			}
			if ( host.getAnimationCallback() != null )
			{
				host.getAnimationCallback().onAnimationStateChanged( (byte)1 );
			}
			host.sendMessage( BarState.MESSAGE_ANIMATION_DONE, null );
		}
	}

	/**
	 * Checks whether the animation is finished.
	 *
	 * @return {@code true} if the animation is finished.
	 * {@code false} if the animation is doing.
	 */
	public boolean isFinished()
	{
		// Having no animation counts as finished.
		return (animation != null) ? (animation.getState() == Animation.ANIMATION_STATE_DONE) : true;
	}

	/**
	 * Releases all the objects
	 */
	public void release()
	{
		host = null;
		animation = null;
		if ( timer != null )
		{
			timer.release();
			timer = null;
		}
	}

	/**
	 * The current animation
	 */
	private Animation animation;

	/**
	 * The current animation repeat count.
	 */
	private int repeatCount;

	/**
	 * The host which receives the animation updates.
	 */
	private BarState host;

	/**
	 * The timer to control the animation cycle
	 */
	private TickTimer timer;

}
