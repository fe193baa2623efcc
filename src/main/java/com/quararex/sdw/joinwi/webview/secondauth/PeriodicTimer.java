package com.quararex.sdw.joinwi.webview.secondauth;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer. It starts when built and calls the listener's onTick once every period, on the
 * Looper of the thread that built it (the main Looper when that thread has none), until cancel.
 */
public final class PeriodicTimer implements Runnable {
	private final long period;
	private final Handler handler;
	private TickListener listener = null;

	/**
	 * Ticks once a second.
	 */
	public PeriodicTimer() {
		this(1000L);
	}

	public PeriodicTimer(long period) {
		this.period = period;
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		handler.postDelayed(this, period);
	}

	public final void setListener(TickListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops the ticks; a tick already running finishes.
	 */
	public final void cancel() {
		handler.removeCallbacks(this);
	}

	public final void run() {
		// The next tick is queued first, so a listener that cancels the timer stops it.
		handler.postDelayed(this, period);
		if (listener != null) {
			listener.onTick();
		}
	}
}
