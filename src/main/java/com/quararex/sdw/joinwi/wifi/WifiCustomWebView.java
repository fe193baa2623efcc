/*
 * A WebView that slides a caller-supplied top bar and bottom bar out of view and back in, showing
 * a separate toggle view only while the bars are hidden. setTopLayout, setBottomLayout and
 * setToggleView must be called before showTopBottom or hideTopBottom, because those two methods
 * use all three views directly. isHidden makes each call a no-op when the bars are already in the
 * requested state.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.quararex.sdw.joinwi.wifi.util.AnimationHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

public class WifiCustomWebView extends WebView {

	private static final String TAG = WifiCustomWebView.class.getSimpleName();
	private ViewGroup topLayout;
	private ViewGroup bottomLayout;
	/**
	 * Starts false, so showTopBottom does nothing until hideTopBottom has run once.
	 */
	boolean isHidden = false;
	private View extraView;
	private View toggleView;

	public WifiCustomWebView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public WifiCustomWebView(Context context) {
		super(context);
	}

	public final void showTopBottom() {
		if (isHidden) {
			LogUtils.info(TAG, "showTopBottom--->showTopBottom");
			topLayout.startAnimation(AnimationHelper.getInstance().getTopInAnimation());
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(AnimationHelper.getInstance().getBottomInAnimation());
			bottomLayout.setVisibility(View.VISIBLE);
			// The toggle view and the bars are never visible together: showing the bars hides it,
			// and hiding them shows it.
			toggleView.setVisibility(View.GONE);
			isHidden = false;
		}
	}

	public final void setToggleView(View view) {
		toggleView = view;
	}

	public final void setTopLayout(ViewGroup viewgroup) {
		this.topLayout = viewgroup;
	}

	public final void hideTopBottom() {
		if (!isHidden) {
			LogUtils.info(TAG, "hideTopBottom--->hideTopBottom");
			topLayout.startAnimation(AnimationHelper.getInstance().getTopOutAnimation());
			topLayout.setVisibility(View.GONE);
			bottomLayout.startAnimation(AnimationHelper.getInstance().getBottomOutAnimation());
			bottomLayout.setVisibility(View.GONE);
			toggleView.setVisibility(View.VISIBLE);
			isHidden = true;
		}
	}

	public final void setExtraView(View view) {
		this.extraView = view;
	}

	public final void setBottomLayout(ViewGroup viewgroup) {
		this.bottomLayout = viewgroup;
	}

	/**
	 * WebView's hidden zoom controller, reached by reflection. Throws NoSuchMethodError where the
	 * platform lacks it or gives none, as a direct call to the missing member would.
	 */
	public ZoomButtonsController getZoomButtonsController() {
		Object controller = null;
		try {
			// getMethod finds only public methods. Any lookup or invocation failure is logged and
			// leaves controller null, which leads to the error below.
			controller = WebView.class.getMethod("getZoomButtonsController").invoke(this);
		} catch (Exception e) {
			LogUtils.info(TAG, "getZoomButtonsController--->" + e);
		}
		if (controller == null) {
			throw new NoSuchMethodError("getZoomButtonsController");
		}
		return (ZoomButtonsController) controller;
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes focus on every touch that passes through this view group, then makes the normal
		// interception decision.
		requestFocus();
		return super.onInterceptTouchEvent(event);
	}

}
