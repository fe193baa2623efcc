package com.quararex.sdw.joinwi.ui.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quararex.sdw.joinwi.ui.slidingmenu.sizing.MenuWidthSizer;

/**
 * Horizontal scroller that slides the list over the left menu. Its row holds a transparent view
 * as wide as the menu and the list content as wide as the screen: scrolled to the start, the menu
 * behind shows through; scrolled by the menu width, the list covers the screen.
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {
	/** Whether the menu is shown. */
	public static boolean menuOut = false;
	private View menu;
	private int menuWidth;

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	/**
	 * Puts the views in one row, sized by the sizer once the screen width is known, and hides the
	 * menu.
	 */
	public void attachMenuViews(final View[] children, final MenuWidthSizer sizer, View menu) {
		this.menu = menu;
		final LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (View child : children) {
			row.addView(child);
		}
		addView(row);
		menuOut = false;
		getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = getMeasuredWidth();
				int height = getMeasuredHeight();
				for (int i = 0; i < children.length; i++) {
					ViewGroup.LayoutParams params = children[i].getLayoutParams();
					params.width = sizer.getWidth(i, width);
					params.height = height;
					children[i].setLayoutParams(params);
				}
				menuWidth = children[0].getLayoutParams().width;
				post(new Runnable() {
					@Override
					public void run() {
						scrollTo(menuWidth, 0);
					}
				});
			}
		});
	}

	/** The list's menu button opens the menu through measureMenu; the scroller keeps nothing of it. */
	public void setMenuButton(View button) {
	}

	/**
	 * Opens the menu when it is hidden and hides it when it is shown.
	 */
	public void measureMenu() {
		menuOut = !menuOut;
		if (menu != null) {
			menu.setVisibility(View.VISIBLE);
		}
		smoothScrollTo(menuOut ? 0 : menuWidth, 0);
	}

	/**
	 * The menu button's action: toggles the menu.
	 */
	public void a() {
		measureMenu();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The menu moves only through its button and items, not by dragging.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
