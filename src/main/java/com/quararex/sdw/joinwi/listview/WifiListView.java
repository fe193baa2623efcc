/*
 * A ListView with a pull-down refresh header that sits hidden above the first row, pushed out of
 * view by a negative top padding equal to its measured height. onTouchEvent runs a state machine
 * (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING) from the finger's distance below startY,
 * and applyHeaderState redraws the header for whichever state was just set. A pull can only begin
 * while onScroll reports the header row as the first visible item. Releasing past the threshold
 * calls the OnRefreshListener, and the header stays open until the caller calls onRefreshComplete.
 * Touch handling stays off until setOnRefreshListener or enablePullRefresh turns it on.
 */
package com.quararex.sdw.joinwi.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

import java.util.Date;

/**
 * @ClassName: WifiListView
 * @Description: 支持表头下拉刷新的ListView
 */
public class WifiListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header state codes; applyHeaderState has no branch for LOADING, which onTouchEvent only
	 * treats as a state that blocks pulling.
	 */
	private final static int RELEASE_To_REFRESH = 0;//释放刷新
	private final static int PULL_To_REFRESH = 1;//下拉刷新
	private final static int REFRESHING = 2;//正在刷新
	private final static int DONE = 3;//刷新完成
	private final static int LOADING = 4;//加载中
	private final static int HIDE_HEADER = 5;//隐藏头部

	//用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isPulling;

	//刷新状态
	private int state;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private RotateAnimation pullDownAnimation;
	private RotateAnimation releaseAnimation;

	/**
	 * Measured once in init; it serves as the hiding offset and as the threshold, since the pull
	 * distance divided by 3 must reach it to arm a refresh.
	 */
	private int headerHeight;//头部的总高度
	private int headerWidth;

	/**
	 * Y of the touch where the current pull began; every pull distance is tempY - startY.
	 */
	private int startY;
	/**
	 * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays
	 * releaseAnimation and turns the arrow down again.
	 */
	private boolean shouldFlip;

	/**
	 * Kept current by onScroll; 0 means the header row, which is adapter position 0, is at the
	 * top, the only case where a pull may start.
	 */
	private int firstVisibleItem;

	private OnRefreshListener refreshListener;

	/**
	 * While false, onTouchEvent skips all pull handling and only passes events to ListView.
	 */
	private boolean refreshEnabled;//是否可以下拉刷新 

	public WifiListView(Context context) {
		super(context);

		init(context);
	}

	public WifiListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));

		inflater = LayoutInflater.from(context);

		// Inflated without a parent, so it may have no layout params; measureView supplies
		// defaults for that case.
		headerView = (LinearLayout) inflater.inflate(R.layout.wifi_listview_head, null);

		arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		//指定箭头图标的大小
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		//计算头部高度
		measureView(headerView);
		// The header is not yet attached or laid out, so it is measured by hand to know the height
		// before hiding it.
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		//用负的顶部偏移量把头部隐藏
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Passing false for isSelectable makes the header non-clickable; it becomes adapter
		// position 0.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		//箭头转成向上
		pullDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pullDownAnimation.setInterpolator(new LinearInterpolator());
		pullDownAnimation.setDuration(250);
		pullDownAnimation.setFillAfter(true);

		//箭头转回向下
		releaseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(new LinearInterpolator());
		releaseAnimation.setDuration(200);
		releaseAnimation.setFillAfter(true);

		// Starting in DONE lets the first downward move switch straight to PULL_To_REFRESH.
		state = DONE;
		refreshEnabled = false;

	}

	/**
	 * 用于应用 头部的状态
	 */
	private void applyHeaderState() {
		// Only redraws views from the current state; callers must set state first. REFRESHING sets
		// padding 0 to show the whole header, DONE and HIDE_HEADER push it back out of view.
		switch (state) {
			case RELEASE_To_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);

				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(pullDownAnimation);
				tipsTextView.setText("松开刷新");
				break;
			case PULL_To_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);

				//由松开刷新状态退回时箭头转回
				if (shouldFlip) {
					shouldFlip = false;
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(releaseAnimation);
					tipsTextView.setText("下拉刷新");
				} else {
					tipsTextView.setText("下拉刷新");
				}
				break;
			case REFRESHING:
				headerView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextView.setText(getContext().getString(R.string.wifilist_refreshing));
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
			case DONE:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				arrowImageView.setImageResource(R.drawable.arrow111);
				tipsTextView.setText("下拉刷新");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
			case HIDE_HEADER:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.GONE);
				lastUpdatedTextView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新完毕 
	 */
	public final void onRefreshComplete() {
		// HIDE_HEADER is applied once to collapse the header and hide every child view, then state
		// becomes DONE without redrawing, so the next pull starts from DONE.
		state = HIDE_HEADER;
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		applyHeaderState();
		state = DONE;
	}

	/**
	 * 显示正在刷新，直到 onRefreshComplete 被调用
	 */
	public final void showRefreshing() {
		// Only opens the header in its refreshing look; it does not call the listener.
		state = REFRESHING;
		applyHeaderState();
	}

	/**
	 * 更新适配器 
	 * @param adapter
	 */
	public final void setAdapterWithTime(BaseAdapter adapter) {
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());

		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新监听器 
	 * @param onRefreshListener
	 */
	public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		refreshListener = onRefreshListener;
		// Setting a listener also turns pull handling on; with a null listener pulling still works
		// but onRefresh is skipped.
		refreshEnabled = true;
	}

	/**
	 * 启用下拉刷新
	 */
	public final void enablePullRefresh() {
		refreshEnabled = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisiableItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Records the start only when the list is at the top; isPulling keeps startY
					// from being overwritten for the rest of the gesture.
					if (firstVisibleItem == 0 && !isPulling) {
						isPulling = true;
						startY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture collapses the header without starting a refresh.
					if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
						state = DONE;
						applyHeaderState();
					}
					isPulling = false;
					shouldFlip = false;
					break;
				case MotionEvent.ACTION_UP:
					// Release: from PULL_To_REFRESH the header collapses with no refresh; from
					// RELEASE_To_REFRESH it stays open as REFRESHING and the listener is told. The
					// first branch sets DONE, so the second cannot also fire.
					if (state != REFRESHING && state != LOADING) {
						if (state == PULL_To_REFRESH) {
							state = DONE;
							applyHeaderState();
						}

						if (state == RELEASE_To_REFRESH) {
							state = REFRESHING;
							applyHeaderState();

							if (refreshListener != null) {
								refreshListener.onRefresh();
							}
						}

					}
					// Cleared so that the next gesture records its own startY.
					isPulling = false;
					shouldFlip = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();

					// 滑到列表顶部时记录起始位置
					if (!isPulling && firstVisibleItem == 0) {
						isPulling = true;
						startY = tempY;
					}

					// The checks run in order RELEASE, PULL, DONE, so a single move can pass
					// through several states, e.g. DONE to PULL_To_REFRESH and then set its
					// padding.
					if (state != REFRESHING && isPulling && state != LOADING) {
						if (state == RELEASE_To_REFRESH) {
							// Keeps the list pinned to the top while the header is being pulled.
							setSelection(0);

							// 下拉距离未超过头部高度
							if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
								state = PULL_To_REFRESH;
								applyHeaderState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								applyHeaderState();
							}
						}

						if (state == PULL_To_REFRESH) {
							setSelection(0);

							// At 180 px, 180/3 = 60 >= 60, so the refresh is armed and the arrow
							// will flip back if the user pulls up again.
							if (((tempY - startY) / 3) >= headerHeight) { // 下拉距离超过或等于头部高度
								state = RELEASE_To_REFRESH;
								shouldFlip = true;
								applyHeaderState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								applyHeaderState();
							}
						}

						//从初始状态开始下拉
						if (state == DONE) {
							if (tempY - startY > 0) {
								state = PULL_To_REFRESH;
								applyHeaderState();
							}
						}

						if (state == PULL_To_REFRESH) {
							//注意这里加了一个负值
							headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
						}

						if (state == RELEASE_To_REFRESH) {
							// Past the threshold the padding turns positive, e.g. 210 px of travel
							// gives 70 - 60 = 10 px of space above the header.
							headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
						}

					}
					break;
				default:
					break;
			}
		}
		// Every event still reaches ListView, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Measures a detached view: the width spec comes from getChildMeasureSpec with a zero parent
	 * spec and no padding, and the height is EXACTLY a positive layout height, otherwise
	 * UNSPECIFIED so the view wraps its content.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// Defaults for a view inflated without a parent: full width, height wrapping its
			// content.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
