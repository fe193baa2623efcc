/*
 * Lists the carrier SMS query messages stored for the current IMSI and lets the user select and
 * delete them. onCreate loads the list from CheckWlanMessageCache and hands this activity to
 * separate listener objects for back, trash, select-all, delete and item clicks. Edit mode is the
 * editMode flag plus a set of view visibilities and the adapter mode, which is 2 while editing and
 * 1 otherwise; enterEditMode and exitEditMode switch it. selectedCount and allSelected track the
 * selection for the select-all label. After a load or an activity result, refreshCounts recomputes
 * the totals and swaps between the list and the empty view.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.SysMessageAdapter;
import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.cache.CheckWlanMessageCache;
import com.quararex.sdw.joinwi.wifi.util.AnimationHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * [CheckWlan] 流量查询
 */
public class CheckWlanFlowActivity extends Activity {
    
	/**
	 * AccountInfo records, reloaded from the cache in onCreate and on result code 1, and given to
	 * the adapter through setMessageList.
	 */
	public ArrayList messageList;
    private ListView messageListView;
    private View emptyView;
    SysMessageAdapter messageAdapter;
    private TextView emptyTextView;
    private Button backButton;
    private RelativeLayout trashLayout;
    private Button selectAllButton;
    private RelativeLayout deleteLayout;
    private RelativeLayout bottomLayout;
    private TextView selectAllText;
    /**
     * Only refreshCounts recomputes these, and only for a non-empty list; otherwise they keep
     * their earlier values.
     */
    private int totalCount;
    private int unreadCount;
    CheckWlanMessageCache messageStore;
    /**
     * Only updateSelectAllText writes this; it is true when the selection count equals the list
     * size.
     */
    boolean allSelected;
    /**
     * selectAll sets this to the list size or to 0, and updateSelectAllText compares it with the
     * size.
     */
    int selectedCount;
    boolean editMode = false;
    /**
     * The lookup key for stored messages. When it is empty, nothing is loaded and the empty view
     * shows.
     */
    String imsi;

    /**
     * 编辑模式下退出编辑模式，否则关闭界面
     */
    static void exitEditModeOrFinish(CheckWlanFlowActivity activity) {
        if (activity.editMode) {
            activity.exitEditMode();
        } else {
            activity.finish();
        }
    }

    /**
     * With 3 items and selectedCount 3, the label becomes the cancel-all text and allSelected
     * turns true; with 2 selected it shows select-all. An empty list with 0 selected counts as all
     * selected, and a null list changes nothing.
     */
    final void updateSelectAllText() {
        if (messageList != null) {
            if (messageList.size() == selectedCount) {
                allSelected = true;
                selectAllText.setText("全部取消");
            } else {
            	allSelected = false;
                selectAllText.setText("全部选择");
            }
        }
    }
    
    /**
     * Items whose gender field is "0" count as unread, so values 0, 1, 0 give a total of 3 and 2
     * unread, and two format strings put both counts into the label. A null or empty list instead
     * shows the empty view, animates the bottom bar away and sets a fixed title.
     */
    final void refreshCounts() {
    	if(messageList != null && messageList.size() > 0){
            totalCount = 0;
            unreadCount = 0;
            for (Iterator localIterator = messageList.iterator(); localIterator.hasNext();) {
            	AccountInfo c = (AccountInfo) localIterator.next();
                if("0".equals(c.getGender()))
                    unreadCount++;
                totalCount++;
            }	
            messageListView.setAdapter(messageAdapter);
            emptyTextView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            TextView countTextView = (TextView) findViewById(R.id.sysmsg_tv_num);            
            countTextView.setText(getString(R.string.personal_wlanflowmsg_num, totalCount)
                    + getString(R.string.personal_mysysmsg_no_read_num, unreadCount));
        } else {
        	messageListView.setEmptyView(emptyView);
        	emptyTextView.setVisibility(View.VISIBLE);
            bottomLayout.setAnimation(AnimationHelper.getInstance().getHideAnimation());
            bottomLayout.setVisibility(View.GONE);
            TextView countTextView = (TextView) findViewById(R.id.sysmsg_tv_num);            
            countTextView.setText("系统消息列表");
        }
    }

    /**
     * 删除确认对话框
     */
    static void showDeleteConfirmDialog(CheckWlanFlowActivity activity) {
        // Both buttons get listener objects that hold this activity and this dialog: OK gets
        // CheckWlanFlowCancelListener and cancel gets CheckWlanFlowDismissListener.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_util);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog takes the full width and a
        // height fitted to its content.
        dialog.getWindow().setLayout(-1, -2);
        ((TextView) dialog.findViewById(R.id.dialog_util_tv_title)).setText("确定删除");
        ((TextView) dialog.findViewById(R.id.dialog_util_tv_content)).setText("您确定要删除选中的消息吗？");
        ((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
                .setOnClickListener(new CheckWlanFlowCancelListener(activity, dialog));
        ((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
                .setOnClickListener(new CheckWlanFlowDismissListener(activity, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the trash entry again, hides the selection and delete controls and puts the adapter
     * back in mode 1. The items' selection flags are left as they are.
     */
    public final void exitEditMode() {
        editMode = false;
        trashLayout.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
        messageAdapter.setMode(1);
        messageAdapter.notifyDataSetChanged();
    }
    
    /**
     * Writes every item's selection flag through setLoggedIn and sets selectedCount to the list
     * size or to 0; for example, 4 items with true give 4. A null or empty list returns with
     * nothing changed.
     */
    public final void selectAll(boolean paramBoolean) {
        if ((messageList == null) || (messageList.size() <= 0)) {
            return;
        }
        int i = messageList.size();
        messageAdapter.notifyDataSetChanged();
        for (int j = 0; j < i; j++) {
            ((AccountInfo) messageList.get(j)).setLoggedIn(paramBoolean);
        }
        if (paramBoolean)
            selectedCount = i;
        else
            selectedCount = 0;
        updateSelectAllText();
    }
    
    /**
     * Hides the trash entry, shows select-all, delete and the label, and switches the adapter to
     * mode 2.
     */
    public final void enterEditMode() {
        editMode = true;
        trashLayout.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
        selectAllText.setVisibility(View.VISIBLE);
        messageAdapter.setMode(2);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * The toast only informs the user; DeleteMessageTask is then started with this activity and no
     * arguments.
     */
    public final void syncMessages() {
        if ((messageList == null) || (messageList.size() <= 0)) {
            Toast.makeText(this, "消息列表为空", Toast.LENGTH_SHORT).show();
        }
        DeleteMessageTask d = new DeleteMessageTask(this);
        d.execute(new Void[0]);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Switches on resultCode, not requestCode. Only result 1 reloads the list for the stored
    	// IMSI; any other result keeps the current list, and both paths redraw and recount.
    	switch (resultCode) {
		case 1:
			messageList = (ArrayList)messageStore.findByIsmi(imsi);
			messageAdapter.setMessageList(messageList);	
			break;

		default:
			break;
		}
    	
        messageAdapter.notifyDataSetChanged();
        refreshCounts();
    }

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wifi_menu_message);
        
    	LogUtils.error("CHECKWLAN","-----CheckWlanFlowActivity----- onCreate()");

        this.messageListView = (ListView)findViewById(R.id.sysmsg_listView);
        this.messageAdapter = new SysMessageAdapter(this);
        messageListView.setAdapter(this.messageAdapter);
        this.backButton = (Button)findViewById(R.id.title_back_button);
        
        TextView title = (TextView)findViewById(R.id.title_textview);
        title.setText("运营商短信查询");
        this.selectAllText = (TextView)findViewById(R.id.textView2);
        this.trashLayout = (RelativeLayout)findViewById(R.id.btn_trash1);
        this.selectAllButton = (Button)findViewById(R.id.btn_selectall);
        this.deleteLayout = (RelativeLayout)findViewById(R.id.btn_delete);
        this.emptyTextView = (TextView)findViewById(R.id.sysmsg_tv_emptyview);
        this.bottomLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
        this.emptyView = findViewById(android.R.id.empty);
        this.imsi = SettingsManager.getImsi(this);
    	this.messageStore = new CheckWlanMessageCache(this);

    	// Starts non-null, so the field holds a list even when the IMSI is empty.
    	this.messageList = new ArrayList(); 
        
        backButton.setOnClickListener(new CheckWlanFlowRetryListener(this));
        trashLayout.setOnClickListener(new CheckWlanFlowRefreshListener(this));
        selectAllButton.setOnClickListener(new CheckWlanFlowToggleListener(this));
        deleteLayout.setOnClickListener(new CheckWlanFlowDeleteListener(this));
    	// Item clicks are wired only when the stored list holds at least one message.
    	if(!TextUtils.isEmpty(imsi)){
    		messageList = (ArrayList)messageStore.findByIsmi(imsi);
    		if(messageList != null && messageList.size() > 0){
    					
            	LogUtils.error("CHECKWLAN","-----messageList is not null-----　");
    			messageAdapter.setMessageList(messageList);
    			messageAdapter.notifyDataSetChanged();
    			messageListView.setOnItemClickListener(new CheckWlanFlowItemClickListener(this));}
    			else{
    		        	LogUtils.error("CHECKWLAN","-----messageList is null-----　");
    		        }
    	}
        // Runs on every path to choose between the list and the empty view.
        refreshCounts();
    }
    
}
