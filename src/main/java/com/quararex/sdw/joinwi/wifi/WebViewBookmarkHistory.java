/*
 * Shows the user's bookmarks or browsing history in one ListView, switched by two tab buttons, and
 * sends a tapped entry's URL to one of two search activities. onCreate opens on the bookmark tab
 * with selection mode off. onClick handles tab switches, the edit toggle, select-all and back,
 * then re-syncs the two bottom layouts to isEditMode. On a real tab switch the leaving tab's edit
 * flag and adapter selection mode go into two saved fields and the arriving tab's pair is
 * restored, with pendingTab and isFirstLoad deciding whether a click rebuilds the list.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.BookmarkAdapter;
import com.quararex.sdw.joinwi.adapter.HistoryAdapter;
import com.quararex.sdw.joinwi.adapter.SelectableAdapter;
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;

public class WebViewBookmarkHistory extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 标签
	private String currentTab;

	private final String BOOKMARK_TAB = "bookmark";

	private final String HISTORY_TAB = "history";

	//是否点击了编辑状态
	private boolean isEditMode = false;

	/**
	 * Tab whose button click swaps the list in; after the first history click it always names the
	 * tab not on screen, so pressing the visible tab's button only restyles the buttons.
	 */
	private String pendingTab = null;

	//默认为BOOKMARK_TAB
	private final String defaultBookmarkTab = BOOKMARK_TAB;

	//离开书签列表时保存的编辑状态
	private boolean savedBookmarkEditMode = false;

	//离开书签列表时保存的适配器选择模式
	private boolean savedHistoryEditMode = false;

	//默认为HISTORY_TAB
	private final String defaultHistoryTab = HISTORY_TAB;

	//离开历史列表时保存的编辑状态
	private boolean savedBookmarkCheckAll = false;

	//离开历史列表时保存的适配器选择模式
	private boolean savedHistoryCheckAll = false;

	//如果页面是首次进入加载
	private boolean isFirstLoad = false;

	// Adapter
	private SelectableAdapter listAdapter;

	// ListView
	private ListView listView;

	// Toggle buttons
	private Button bookmarkButton;

	private Button historyButton;

	// delete button
	private RelativeLayout deleteLayout;

	//delete all button
	private RelativeLayout checkAllLayout;

	//按当前标签加载列表，并设置选择模式
	private void loadAdapter(boolean isEditMode) {
		// A new adapter object replaces the old one on each call, so only the selection mode
		// passed in carries across a switch; a currentTab matching neither constant leaves the
		// list as it was.
		if (currentTab.equals(BOOKMARK_TAB)) {
			listAdapter = new BookmarkAdapter(this);
			listAdapter.setSelectionMode(isEditMode);
			listView.setAdapter(listAdapter);
		} else if (currentTab.equals(HISTORY_TAB)) {
			listAdapter = new HistoryAdapter(this);
			listAdapter.setSelectionMode(isEditMode);
			listView.setAdapter(listAdapter);
		}
	}

	/**
	 * Loads either bookmark or history list based on the current seection.
	 */
	public void onClick(View v) {
		int id = v.getId();
		Intent webIntent = null;

		switch (id) {
		// Leaving history stores that tab's isEditMode and adapter selection mode in
		// savedBookmarkCheckAll and savedHistoryCheckAll, then restores the bookmark tab's pair
		// from savedBookmarkEditMode and savedHistoryEditMode. isFirstLoad blocks this while the
		// initial bookmark list is still showing.
		case R.id.btn_bookmark: {
			// 设置当前标签
			currentTab = BOOKMARK_TAB;
			// 挂起的标签不为空且为bookmark时(刚刚点进去时，挂起的标签永远为bookmark)
			if (!TextUtils.isEmpty(pendingTab)
					&& pendingTab.equals(BOOKMARK_TAB) && !isFirstLoad) {
				//设置挂起的标签
				pendingTab = HISTORY_TAB;
				//保存历史列表的编辑状态
				savedBookmarkCheckAll = isEditMode;
				//保存历史列表适配器的选择模式
				savedHistoryCheckAll = listAdapter.isSelectionMode();
				//恢复书签列表的编辑状态
				isEditMode = savedBookmarkEditMode;
				//加载书签界面
				loadAdapter(savedHistoryEditMode);
			}
			//修改视图状态
			bookmarkButton.setBackgroundResource(R.drawable.left_activation);
			bookmarkButton.setTextColor(Color
					.parseColor("#16bff1"));
			historyButton.setBackgroundResource(R.drawable.right_nonactivated);
			historyButton.setTextColor(Color.WHITE);
			break;
		}
		// On the first history click pendingTab is still BOOKMARK, so it is moved to HISTORY and
		// isFirstLoad is cleared to let the swap below run. Example: in bookmark edit mode a
		// history click stores true, true in savedBookmarkEditMode and savedHistoryEditMode and
		// loads history with the saved false, false; a later bookmark click reloads bookmarks with
		// selection mode true.
		case R.id.btn_history: {
			currentTab = HISTORY_TAB;
			// 跳转到历史界面，并且还是第一次进入时
			if (pendingTab.equals(BOOKMARK_TAB)
					&& isFirstLoad) {
				pendingTab = HISTORY_TAB;
				isFirstLoad = false;
			}
			// 挂起的标签不为空且为history时
			if (!TextUtils.isEmpty(pendingTab)
					&& pendingTab.equals(HISTORY_TAB)) {
				//设置挂起的标签
				pendingTab = BOOKMARK_TAB;
				//保存书签列表的编辑状态
				savedBookmarkEditMode = isEditMode;
				//保存书签列表适配器的选择模式
				savedHistoryEditMode = listAdapter.isSelectionMode();
				//恢复历史列表的编辑状态
				isEditMode = savedBookmarkCheckAll;
				//加载历史界面
				loadAdapter(savedHistoryCheckAll);
			}
			//修改视图状态
			bookmarkButton.setBackgroundResource(R.drawable.left_nonactivated);
			bookmarkButton.setTextColor(Color.WHITE);
			historyButton.setBackgroundResource(R.drawable.right_activation);
			historyButton.setTextColor(Color
					.parseColor("#16bff1"));
			break;
		}
		// Goes to the hot-search activity when the launching intent's "from" extra is "HotWeb",
		// otherwise to the search activity, and finishes so this screen leaves the back stack.
		case R.id.btn_back: {
			String fromStr = getIntent().getExtras().getString("from");
			if ("HotWeb".equals(fromStr)) {
				webIntent = new Intent(this, WifiWebViewHotSearchActivity.class);
			} else {
				webIntent = new Intent(this, WifiWebViewSearchActivity.class);
			}
			startActivity(webIntent);
			finish();
			break;
		}
		// Toggles edit mode. Leaving it shows a success toast only when at least one item is
		// selected, turns selection mode off and reloads the adapter's data before redrawing.
		// Entering it only turns selection mode on and redraws. btn_deleteAll runs the same steps.
		case R.id.btn_delete: {
			if (isEditMode) {
				if (listAdapter.getSelectedCount() > 0) {
					Toast.makeText(this, "删除成功!", Toast.LENGTH_SHORT).show();
				}
				listAdapter.setSelectionMode(false);// 关闭编辑模式，触发全选复选框不显示
				listAdapter.loadData();// 重新加载数据
				listAdapter.notifyDataSetChanged();// 触发删除时间文字及删除按钮不显示
				isEditMode = false;
				deleteLayout.setVisibility(View.VISIBLE);
				checkAllLayout.setVisibility(View.GONE);
			} else {
				listAdapter.setSelectionMode(true);// 打开编辑模式，触发全选复选框显示
				listAdapter.notifyDataSetChanged();// 触发删除时间文字及删除按钮显示
				isEditMode = true;
				checkAllLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
			}
			break;
		}
		// Works as a toggle: when everything is selected all items are deselected, otherwise all
		// are selected, and then the list is redrawn.
		case R.id.btn_checkAll: {
			if (listAdapter.isAllSelected()) {
				listAdapter.deselectAll();
				listAdapter.notifyDataSetChanged();
			} else {
				listAdapter.selectAll();
				listAdapter.notifyDataSetChanged();
			}
			break;
		}
		case R.id.btn_deleteAll: {
			if (isEditMode) {
				if (listAdapter.getSelectedCount() > 0) {
					Toast.makeText(this, "删除成功!", Toast.LENGTH_SHORT).show();
				}
				listAdapter.setSelectionMode(false);// 关闭编辑模式，触发全选复选框不显示
				listAdapter.loadData();// 重新加载数据
				listAdapter.notifyDataSetChanged();// 触发删除时间文字及删除按钮不显示
				isEditMode = false;
				deleteLayout.setVisibility(View.VISIBLE);
				checkAllLayout.setVisibility(View.GONE);
			} else {
				listAdapter.setSelectionMode(true);// 打开编辑模式，触发全选复选框显示
				listAdapter.notifyDataSetChanged();// 触发删除时间文字及删除按钮显示
				isEditMode = true;
				checkAllLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
		// Runs after every case, including tab switches that restore a different isEditMode, so
		// the select-all bar shows in edit mode and the delete bar otherwise.
		if (isEditMode) {
			checkAllLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
			checkAllLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// requestWindowFeature below must run before setContentView, because Android only accepts
		// window features before content is added.
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置Content布局
		setContentView(R.layout.webview_bookmarkhistory);

		// Toggle buttons
		bookmarkButton = (Button) findViewById(R.id.btn_bookmark);
		bookmarkButton.setOnClickListener(this);
		historyButton = (Button) findViewById(R.id.btn_history);
		historyButton.setOnClickListener(this);

		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		currentTab = BOOKMARK_TAB;
		// pendingTab starts at BOOKMARK while the bookmark list is already shown; isFirstLoad keeps
		// a bookmark click from rebuilding that list before the first history click.
		pendingTab = defaultBookmarkTab;

		// 标记为首次进入
		isFirstLoad = true;

		// show List for the first time, default is bookmarks list
		listView = (ListView) findViewById(android.R.id.list);
		// listView has to be found before this call.
		loadAdapter(false);
		listView.setOnItemClickListener(this);

		// 设置删除按钮监听器
		ImageButton deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		// 设置全选按钮监听器
		Button checkAllButton = (Button) findViewById(R.id.btn_checkAll);
		checkAllButton.setOnClickListener(this);
		// 设置全部删除按钮监听器
		Button deleteAllButton = (Button) findViewById(R.id.btn_deleteAll);
		deleteAllButton.setOnClickListener(this);

		// Every onClick ends by reading these two layouts, so they must be set before any click
		// can arrive, which setting them here in onCreate ensures.
		checkAllLayout = (RelativeLayout) findViewById(R.id.rl_checkAll);
		deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String fromStr = getIntent().getExtras().getString("from");
		Intent webIntent = new Intent();
		if ("HotWeb".equals(fromStr)) {
			webIntent.setClass(this, WifiWebViewHotSearchActivity.class);
		} else {
			webIntent.setClass(this, WifiWebViewSearchActivity.class);
		}
		Bundle bundle = new Bundle();
		if (currentTab.equals(BOOKMARK_TAB)) {
			HomeUrlRecord urlRecord = (HomeUrlRecord) parent.getAdapter()
					.getItem(position);
			// In edit mode a tap flips the record's shared flag and redraws instead of navigating.
			if (isEditMode) {
				urlRecord.setShared(!urlRecord.isShared());
				listAdapter.notifyDataSetChanged();
			} else {
				// Both branches put the record's URL under "Name". searchType is "bookmark" for
				// both tabs, and the activity finishes after it launches the target.
				if (!"HotWeb".equals(fromStr)) {
					bundle.putString("Name", urlRecord.getUrl());
				} else {
					bundle.putString("Name", urlRecord.getUrl());
				}
				bundle.putString("searchType", "bookmark");
				webIntent.putExtras(bundle);
				startActivity(webIntent);
				finish();
			}
		} else if (currentTab.equals(HISTORY_TAB)) {
			// History rows are HomeUrlSnapshot items from the HistoryAdapter. The cast holds
			// because onClick always switches currentTab and the adapter together.
			HomeUrlSnapshot urlRecord = (HomeUrlSnapshot) parent.getAdapter()
					.getItem(position);
			if (isEditMode) {
				urlRecord.setShared(!urlRecord.isShared());
				listAdapter.notifyDataSetChanged();
			} else {
				if ("HotWeb".equals(fromStr)) {
					bundle.putString("Name", urlRecord.getUrl());
				} else {
					bundle.putString("Name", urlRecord.getUrl());
				}
				bundle.putString("searchType", "bookmark");
				webIntent.putExtras(bundle);
				startActivity(webIntent);
				finish();
			}
		}
	}

}
