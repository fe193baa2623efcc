/*
 * List adapter for the user's own shared hotspots, each an ApInfo whose subtitle, image URL and
 * tag fill the name, address and time views. A row's delete button goes through
 * DeleteClickListener to showDeleteDialog, which picks one of two confirmation dialogs by the
 * usability flag. Confirm listeners start a server task, and its callback removes rows from the
 * package-visible items list and calls notifyDataSetChanged, using activity as the context for
 * tasks and toasts.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import java.util.List;

/**
 * 我的共享适配器
 */
public class MyWifiListAdapter extends BaseAdapter {
	/**
	 * Package-visible so DeleteShareCallback logs under this adapter's tag.
	 */
	static String TAG = MyWifiListAdapter.class.getSimpleName();

	Activity activity;
	/**
	 * Held by reference from the constructor, so when callbacks remove rows, the caller's list
	 * changes too; null is allowed and makes getCount return 0.
	 */
	List items;
	private LayoutInflater inflater;

	public MyWifiListAdapter(Activity currentActivity, List wifiList) {
		inflater = LayoutInflater.from(currentActivity);
		activity = currentActivity;
		items = wifiList;
	}
	
	/*
	 * 根据热点是否可用，弹出对应的删除共享确认对话框
	 */
	public final void showDeleteDialog(String mac, String isUsable){
		String macString = mac;
		LogUtils.info("share", "disclaimerDialog -- > Mac= "+macString+" ;isUsable= "+isUsable);
		// "1" opens a dialog whose confirm runs ConfirmDeleteListener, "0" opens one whose confirm
		// runs ConfirmUnshareListener, and any other value, including null, shows nothing. Both
		// dialogs share the dialog_util layout and differ only in their text and listeners.
		if("1".equals(isUsable)){
			final Dialog soDlg = new Dialog(activity, R.style.MyDialog);
			soDlg.setContentView(R.layout.dialog_util);
	        // Stretches the dialog window to full width, with height sized to its content.
	        soDlg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	        final TextView soTvTitle = (TextView) soDlg.findViewById(R.id.dialog_util_tv_title);
			soTvTitle.setText("删除共享热点");
			TextView soTvContent = (TextView) soDlg.findViewById(R.id.dialog_util_tv_content);
			soTvContent.setText("您删除该热点后，该热点将不会被共享，确定删除？");
			Button soBtnUnShareOk = (Button) soDlg.findViewById(R.id.dialog_util_btn_notActivie_ok);
			soBtnUnShareOk.setOnClickListener(new ConfirmDeleteListener(this, macString, soDlg));
			
			Button soBtnUnShareCancel = (Button) soDlg.findViewById(R.id.dialog_util_btn_notActivie_cancel);
			soBtnUnShareCancel.setOnClickListener(new CancelDeleteListener(this, soDlg));
			
			// Tapping outside closes the dialog like cancel, with no request sent.
			soDlg.setCanceledOnTouchOutside(true);
			soDlg.show();
		}
		else if("0".equals(isUsable)){
			final Dialog disDlg = new Dialog(activity, R.style.MyDialog);
			disDlg.setContentView(R.layout.dialog_util);
	        disDlg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	        final TextView disTvTitle = (TextView) disDlg.findViewById(R.id.dialog_util_tv_title);
			disTvTitle.setText("删除共享热点");
			TextView disTvContent = (TextView) disDlg.findViewById(R.id.dialog_util_tv_content);
			disTvContent.setText("您之前共享时的密码已失效，系统已帮您删除共享时的密码记录。确定删除？");
			Button disBtnUnShareOk = (Button) disDlg.findViewById(R.id.dialog_util_btn_notActivie_ok);
			disBtnUnShareOk.setOnClickListener(new ConfirmUnshareListener(this, macString, disDlg));
			
			Button disBtnUnShareCancel = (Button) disDlg.findViewById(R.id.dialog_util_btn_notActivie_cancel);
			disBtnUnShareCancel.setOnClickListener(new CancelUnshareListener(this, disDlg));
			
			disDlg.setCanceledOnTouchOutside(true);
			disDlg.show();
		}
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifi_mywifi_list_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.mywifi_list_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.mywifi_list_address);
			holder.timeView = (TextView) convertView.findViewById(R.id.mywifi_list_time);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.mywifi_list_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApInfo wifiInfo = (ApInfo) items.get(position);
		holder.nameView.setText(wifiInfo.getSubtitle());
		// When StringUtils.isEmpty reports the address or time empty, a placeholder text is shown
		// instead.
		holder.addressView.setText(StringUtils.isEmpty(wifiInfo.getImageUrl()) ? "暂无详细信息" : wifiInfo.getImageUrl());
		holder.timeView.setText(StringUtils.isEmpty(wifiInfo.getTag()) ? "暂无详细信息" : wifiInfo.getTag());
		
		// A new listener is bound on every call, so a recycled row deletes the item it shows now
		// and not the one it showed before.
		DeleteClickListener listener = new DeleteClickListener(this, wifiInfo);
		holder.deleteButton.setOnClickListener(listener);

		return convertView;
	}
}
