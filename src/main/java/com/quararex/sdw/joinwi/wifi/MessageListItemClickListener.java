/*
 * Handles taps on message rows. In edit mode a tap toggles the row's checked flag, swaps its
 * checkbox image, adjusts selectedCount and updates the select-all text; otherwise it saves the
 * row and opens a detail screen chosen by the row's province value, passing the item as a
 * serializable extra with request code 1.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.PlaceItem;

/**
 * 消息条目点击回调类
 *
 */
final class MessageListItemClickListener implements
		AdapterView.OnItemClickListener {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListItemClickListener(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Rows are looked up through the adapter by position, so the adapter list must match what
		// is displayed.
		PlaceItem placeItem = (PlaceItem) activity.adapter.getItem(position);

		// 判断是否为编辑模式
		if (activity.editMode) {
			// 若在选中状态，则进行取消选中操作
			boolean select = placeItem.isChecked();
			ImageView checkBoximg = (ImageView) view
					.findViewById(R.id.sysMsg_img_checkbox);

			// Example: with two rows checked, unchecking one drops selectedCount from 2 to 1
			// before the select-all text is updated.
			if (select) {

				checkBoximg.setBackgroundResource(R.drawable.two_sys_news_un_selected);
				placeItem.setChecked(false);
				activity.selectedCount--;
			} else {
				checkBoximg.setBackgroundResource(R.drawable.two_sys_news_selected);
				placeItem.setChecked(true);
				activity.selectedCount++;
			}
			activity.updateSelectAllText();
		} else {
			// Latitude is set to "1" and the row updated before any detail screen opens.
			placeItem.setLatitude("1");
			activity.messageDao.update(placeItem);

			// 若消息为文本消息，打开文本详细信息界面，否则打开URL界面
			if ("1".equals(placeItem.getProvince())) {
				final Intent intentDetail = new Intent(activity,
						MessageDetailText.class);
				final Bundle bundle = new Bundle();
				bundle.putSerializable("message", placeItem);
				intentDetail.putExtras(bundle);
				activity.startActivityForResult(intentDetail, 1);
			} else {
				final Intent intentDetail = new Intent(activity,
						MessageDetailUrl.class);
				final Bundle bundle = new Bundle();
				bundle.putSerializable("message", placeItem);
				intentDetail.putExtras(bundle);
				activity.startActivityForResult(intentDetail, 1);
			}
		}
	}
}
