/*
 * Turns raw touches on the activity's topBar into taps. A press marks the item under the finger as
 * pressed. A release over that same item selects it through onHeadSelected; otherwise the press is
 * undone. The down position is kept in a field between the two events.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	int downX;
	int downY;
	int downPosition;
	int upPosition;

	/**
	 * List 滑动支持
	 * @param activity
	 */
	ListTouchListener(MainActivity activity) {
		this.activity = activity;
		downX = 0;
		downY = 0;
		downPosition = 0;
		upPosition = 0;

	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) motionEvent.getX();
			downY = (int) motionEvent.getY();
			// pointToPosition gives -1 when no item is under the finger; pressItem receives that
			// value unchanged.
			downPosition = activity.topBar.pointToPosition(downX, downY);

			activity.tabAdapter.pressItem(downPosition);

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			downX = (int) motionEvent.getX();
			downY = (int) motionEvent.getY();
			upPosition = activity.topBar.pointToPosition(downX, downY); // 根据手指抬起时的坐标获得列表项位置

			// 若按下及抬起一直处于同一个列表项之上，则认为是一次点击
			if (downPosition == upPosition && upPosition != -1) {
				activity.onHeadSelected(upPosition);// 点击头部项连接
			} else {
				// 滑动离开，取消按下状态
				activity.tabAdapter.releaseItem(downPosition);
			}
			break;
		}
		// Returning true consumes every event, so topBar's own touch handling does not run.
		return true;
	}
}
