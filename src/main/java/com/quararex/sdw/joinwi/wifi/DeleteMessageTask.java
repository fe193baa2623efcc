/*
 * Deletes the flagged messages of the list screen off the UI thread, then refreshes that screen.
 * onPreExecute shows a progress dialog. doInBackground removes from the store each entry whose
 * isLoggedIn() is true, then reloads the list for the activity's imsi. onPostExecute gives the new
 * list to the adapter, leaves edit mode, refreshes the counts and dismisses the dialog.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class DeleteMessageTask extends
		AsyncTask<Object, Object, Object> {

	final CheckWlanFlowActivity activity;
	ProgressDialog progressDialog;

	DeleteMessageTask(CheckWlanFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Iterator<AccountInfo> iterator = activity.messageList.iterator();
		while (iterator.hasNext()) {
			AccountInfo accountInfo = iterator.next();
			if (accountInfo.isLoggedIn()) {
				activity.messageStore.deleteById(accountInfo.getValue().intValue());
			}
		}
		// Reloading from the store, instead of pruning the list in memory, keeps the list matched
		// to the rows that remain after the deletes.
		activity.messageList = (ArrayList<AccountInfo>) activity.messageStore.findByIsmi(activity.imsi);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.selectedCount = 0;
		activity.messageAdapter.setMessageList(activity.messageList);
		activity.exitEditMode();
		activity.refreshCounts();
		// progressDialog is set in onPreExecute, which runs before this callback.
		progressDialog.dismiss();
		Toast.makeText(activity, "消息删除成功！",Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("正在删除"); 
		progressDialog.setMessage("正在删除所选消息，请稍等..."); 
		progressDialog.show();
	}
}
