package com.quararex.sdw.joinwi.ui.slidingmenu.sizing;

import android.view.View;

/**
 * Sizes the sliding menu's row: the first view leaves the menu button's width of the list
 * visible, the others take the whole screen width.
 */
public class MenuWidthSizer {
	private final View button;

	public MenuWidthSizer(View button) {
		this.button = button;
	}

	public int getWidth(int index, int screenWidth) {
		if (index == 0) {
			return Math.max(screenWidth - button.getMeasuredWidth(), 0);
		}
		return screenWidth;
	}
}
