package com.quararex.sdw.joinwi.wifi.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the slide and fade animations of the browser bars and the list bottom bars.
 */
public final class AnimationHelper {

	private static final long DURATION = 300L;
	private static AnimationHelper instance;

	private AnimationHelper() {
	}

	public static synchronized AnimationHelper getInstance() {
		if (instance == null) {
			instance = new AnimationHelper();
		}
		return instance;
	}

	/** Fades a view out. */
	public Animation getHideAnimation() {
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(DURATION);
		return animation;
	}

	/** Slides a top bar down from above its place. */
	public Animation getTopInAnimation() {
		return slide(-1.0F, 0.0F);
	}

	/** Slides a top bar up out of sight. */
	public Animation getTopOutAnimation() {
		return slide(0.0F, -1.0F);
	}

	/** Slides a bottom bar up from below its place. */
	public Animation getBottomInAnimation() {
		return slide(1.0F, 0.0F);
	}

	/** Slides a bottom bar down out of sight. */
	public Animation getBottomOutAnimation() {
		return slide(0.0F, 1.0F);
	}

	/** Vertical move measured in the view's own height. */
	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
