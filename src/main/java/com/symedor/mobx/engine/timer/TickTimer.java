/*
 * Wraps a main-looper Handler that runs one tick per start or resume. The tick clears running
 * before calling the listener, so the listener can call resume to schedule the next tick. pause
 * cancels a pending tick, and release also drops the listener, after which resume does nothing.
 */
package com.symedor.mobx.engine.timer;

import android.os.Handler;
import android.os.Looper;

import com.symedor.mobx.engine.TickListener;

/**
 * Ticks once, on the main thread, a delay after it is started or resumed; the listener resumes it
 * for the next tick.
 */
public class TickTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delay;
    private TickListener listener;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (listener != null) {
                listener.onTick();
            }
        }
    };

    public TickTimer(int delay, TickListener listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public void start() {
        resume();
    }

    public void resume() {
        if (listener != null) {
            // Removing first keeps at most one tick pending, so resuming twice in a row still
            // ticks once.
            handler.removeCallbacks(tick);
            running = true;
            handler.postDelayed(tick, delay);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void release() {
        pause();
        listener = null;
    }
}
