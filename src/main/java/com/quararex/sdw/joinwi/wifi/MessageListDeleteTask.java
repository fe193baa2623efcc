/*
 * Deletes checked messages in the background while a progress dialog is shown. onPreExecute
 * creates and shows the dialog, doInBackground deletes each checked row by id and reloads the list
 * for userKey, and onPostExecute resets the selection, hands the new list to the adapter, leaves
 * edit mode, refreshes the screen, dismisses the dialog and shows a success toast.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quararex.sdw.joinwi.adapter.PlaceItem;

import java.util.ArrayList;

/**
 * 删除消息异步任务
 *
 */
final class MessageListDeleteTask extends AsyncTask {

	ProgressDialog progressDialog;
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListDeleteTask(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		for (PlaceItem placeItem : activity.messages) {
			if (placeItem.isChecked()) {
				activity.messageDao.deleteById(placeItem.getValue().intValue());
			}
		}

		// The list is re-read from the DAO rather than filtered in memory, so it reflects what
		// remains stored for userKey.
		activity.messages = (ArrayList<PlaceItem>) activity.messageDao
				.findByImsi(activity.userKey);
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		activity.selectedCount = 0;
		activity.adapter.setMessages(activity.messages);
		activity.exitEditMode();
		activity.refreshView();
		this.progressDialog.dismiss();
		Toast.makeText(activity, "消息删除成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setTitle("正在删除");
		this.progressDialog.setMessage("正在删除所选消息，请稍等...");
		this.progressDialog.show();
	}
}
