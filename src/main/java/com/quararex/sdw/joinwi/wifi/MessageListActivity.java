/*
 * Lists system messages stored in a local SystemMessageDao for the current user, and lets the user
 * select and delete them. onCreate binds the views and the click-listener classes, then starts
 * SystemMessageTask with a MessageListDataCallback. The static helpers storeMessages and
 * loadMessages read and write the activity's package fields (messagesJson, messageDao, userKey,
 * messages, adapter) to store parsed rows and read them back. refreshView derives the header
 * counts and the empty state from messages. enterEditMode, setAllSelected and updateSelectAllText
 * keep selectedCount, allSelected and the adapter mode in step while the user selects rows.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.MessageAdapter;
import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.task.SystemMessageTask;
import com.quararex.sdw.joinwi.wifi.util.AnimationHelper;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends Activity {

	/**
	 * Rows currently shown. loadMessages and onActivityResult replace the whole list from
	 * findByImsi, which is why readers check it for null.
	 */
	public ArrayList<PlaceItem> messages;	
	
	ListView messageList;
	
	MessageAdapter adapter;
	
	private TextView emptyText;
	private RelativeLayout bottomLayout;
	private View emptyView;
	
	/**
	 * Created in onCreate. storeMessages writes through it, and loadMessages and onActivityResult
	 * read through it.
	 */
	SystemMessageDao messageDao;
	
	/**
	 * Comes from SettingsManager.getImsi, the same call that fills each stored item's longitude.
	 * This key is what findByImsi receives when rows are read back.
	 */
	String userKey;
	
	/**
	 * Raw JSON array text read by storeMessages. While it is null, only the first-use default
	 * messages are written.
	 */
	String messagesJson = null;
	
	/**
	 * Decides whether the back action leaves edit mode or closes the screen.
	 */
	boolean editMode = false;
	private TextView selectAllText;
	private RelativeLayout trashLayout;
	private Button selectAllButton;
	private RelativeLayout deleteLayout;
	private Button backButton;
	int selectedCount;//记录选中的内容数
	/**
	 * Set only by updateSelectAllText: true when selectedCount equals the list size.
	 */
	boolean allSelected;
	   /**
     * 消息数目
     */
    private int totalCount;
    /**
     * 未读消息数
     */
    private int unreadCount;  
    
    /**
     * 编辑模式下退出编辑模式，否则关闭页面
     */
    static void onBackClicked(MessageListActivity activity) {
        if (activity.editMode) {
            activity.exitEditMode();
        } else {
            activity.finish();
        }
    }
    
    /**
     * 删除选中消息前的确认对话框
     */
    static void showDeleteDialog(MessageListActivity activity) {
        // Uses the MyDialog style with the dialog_util layout. Each button gets a listener object
        // that holds both the activity and the dialog.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_util);
        // Called after setContentView so the window spans the full screen width and wraps its
        // content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialog_util_tv_title)).setText("确定删除");
        ((TextView) dialog.findViewById(R.id.dialog_util_tv_content)).setText("您确定要删除选中的消息吗？");
        ((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
                .setOnClickListener(new MessageListDeleteConfirmListener(activity, dialog));
        ((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
                .setOnClickListener(new MessageListDialogCancelListener(activity, dialog));
        // Tapping outside cancels the dialog without running either button listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    /**
     * 首次使用时写入默认消息，再保存服务器返回的消息
     */
    static void storeMessages(MessageListActivity activity) {
        // When isFirstGetMsg returns false, two local messages are inserted and then
        // markFirstGetMsg is called. Each message splits the current time into an "HH:mm" phone
        // field and a "yyyy-MM-dd" city field.
        if (!SettingsManager.isFirstGetMsg(activity)) {
            long now = System.currentTimeMillis();
            new PlaceItem();
            PlaceItem welcome = new PlaceItem();
            welcome.setName("欢迎使用聚点WiFi 2.2.8版");
            welcome.setPhone(DateUtils.formatDateTime("HH:mm", now));
            welcome.setCity(DateUtils.formatDateTime("yyyy-MM-dd", now));
            welcome.setAddress("聚点客服");
            welcome.setCategory("        聚点WiFi 是一款集合WiFi热点管理，共享，连接的Android手机应用软件。她有效解决手机上网流量费用高、上网速度慢的问题，让您随时随地享受高速，便捷的上网体验。");
            welcome.setProvince("1");
            welcome.setDistrict("1");
            // Latitude "0" is the value refreshView counts as unread, so both default messages
            // start unread.
            welcome.setLatitude("0");
            welcome.setLongitude(SettingsManager.getImsi(activity));
            activity.messageDao.insert(welcome);
            new PlaceItem();
            PlaceItem faq = new PlaceItem();
            faq.setName("FAQ");
            faq.setPhone(DateUtils.formatDateTime("HH:mm", now));
            faq.setCity(DateUtils.formatDateTime("yyyy-MM-dd", now));
            faq.setAddress("聚点客服");
            faq.setCategory(activity.getResources().getString(R.string.wifi_message_faq));
            faq.setProvince("1");
            faq.setDistrict("1");
            faq.setLatitude("0");
            faq.setLongitude(SettingsManager.getImsi(activity));
            activity.messageDao.insert(faq);
            SettingsManager.markFirstGetMsg(activity);
        }
        try {
            if (activity.messagesJson != null) {
                // Each element must carry all seven keys. getString throws JSONException on a
                // missing key, which ends the loop at that element; items already saved stay
                // stored.
                JSONArray array = new JSONArray(activity.messagesJson);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    PlaceItem item = new PlaceItem();
                    // JSON keys map onto PlaceItem setters: Title to name, CreateTime to phone,
                    // CreateDate to city, From to address, MessageContent to category, Type to
                    // province, MessageType to district.
                    item.setName(jsonObject.getString("Title"));
                    item.setPhone(jsonObject.getString("CreateTime"));
                    item.setCity(jsonObject.getString("CreateDate"));
                    item.setAddress(jsonObject.getString("From"));
                    item.setCategory(jsonObject.getString("MessageContent"));
                    item.setProvince(jsonObject.getString("Type"));
                    item.setDistrict(jsonObject.getString("MessageType"));
                    // Every server message also starts with latitude "0", so refreshView counts it
                    // as unread.
                    item.setLatitude("0");
                    item.setLongitude(SettingsManager.getImsi(activity));
                    activity.messageDao.save(item);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and the method returns normally.
            e.printStackTrace();
        }
    }
    
    /**
     * 从数据库读取当前用户的消息并显示
     */
    static void loadMessages(MessageListActivity activity) {
        // Unchecked cast of the DAO result. The lookup key is userKey, the same value written into
        // each item's longitude.
        activity.messages = (ArrayList) activity.messageDao.findByImsi(activity.userKey);
        // On a null or empty result, the adapter keeps its old rows and no item click listener is
        // set. refreshView handles the empty display.
        if (activity.messages != null && activity.messages.size() > 0) {
            activity.adapter.setMessages(activity.messages);
            activity.adapter.notifyDataSetChanged();
            activity.messageList.setOnItemClickListener(new MessageListItemClickListener(activity));
        }
    }
    
    final void refreshView() {
        // Empty case: attach the empty view, show the empty text, and hide the bottom bar with the
        // shared hide animation.
        if ((messages == null) || (messages.size() <= 0)) {
            messageList.setEmptyView(emptyView);
            emptyText.setVisibility(View.VISIBLE);
            bottomLayout.setAnimation(AnimationHelper.getInstance().getHideAnimation());
            bottomLayout.setVisibility(View.GONE);
            TextView textview = (TextView) findViewById(R.id.sysmsg_tv_num);
            textview.setText("系统消息列表");
        } else {
            // Counts reset on each call so repeated refreshes don't add up. Example: three
            // messages with one latitude "0" give totalCount 3 and unreadCount 1, and the header
            // joins both formatted strings.
            totalCount = 0;
            unreadCount = 0;
            List<PlaceItem> messagelist = messages;
            for (PlaceItem item : messagelist) {
            	if("0".equals(item.getLatitude())) unreadCount++;
            	totalCount ++;            	
            }

            // Rebinds the adapter so the list rebuilds its rows from the current data.
            messageList.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);

            TextView textview = (TextView) findViewById(R.id.sysmsg_tv_num);
            textview.setText(getString(R.string.personal_mysysmsg_num, totalCount)
                    + getString(R.string.personal_mysysmsg_no_read_num, unreadCount));
        }
    }
    /**
     * 根据选中的条目数更新全选按钮的文字
     */
    final void updateSelectAllText(){
    	if(messages != null){
    		// Example: 4 messages with selectedCount 4 set allSelected and the first label; 3
    		// selected clears it and shows the second. An empty list with selectedCount 0 also
    		// counts as all selected.
    		if(messages.size() == selectedCount){
    			allSelected = true;
    			selectAllText.setText("全部取消");
    		} else {
    			allSelected = false;
        		selectAllText.setText("全部选择");
    		}
    	}
    }
    
	public final void deleteMessages(){
		// Shows a short toast and returns when there is nothing to delete.
		if((messages == null) || (messages.size()<=0)){
			Toast.makeText(this, "消息列表为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Deletion runs in MessageListDeleteTask, which receives this activity.
		new MessageListDeleteTask(this).execute();
	}
	public final void setAllSelected(boolean state){
		if((messages != null) && (messages.size() > 0)){
			int size = messages.size();
			adapter.notifyDataSetChanged();
			// Every item takes the given state. selectedCount then becomes the full size or zero,
			// and the label is recomputed.
			for (int position = 0; position < size; position++) {
				PlaceItem item = (PlaceItem)messages.get(position);
				item.setChecked(state);
			}
			if(state == true){
				selectedCount = size;
			} else {
				selectedCount = 0;
			}
			updateSelectAllText();
		}
	}
	
	public final void enterEditMode(){
		editMode = true;
		
		// Edit mode hides the trash control, shows the select-all and delete controls, and
		// switches the adapter to mode 2. exitEditMode reverses each step and uses mode 1.
		trashLayout.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.VISIBLE);
		deleteLayout.setVisibility(View.VISIBLE);
		selectAllText.setVisibility(View.VISIBLE);
		
		adapter.setMode(2);
		adapter.notifyDataSetChanged();
		
	}
	public final void exitEditMode(){
		editMode = false;
		
		trashLayout.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.GONE);
		deleteLayout.setVisibility(View.GONE);
		selectAllText.setVisibility(View.GONE);
		
		adapter.setMode(1);
		adapter.notifyDataSetChanged();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Only result code 1 reloads rows from the DAO, and the request code is ignored. Every
    	// result still notifies the adapter and reruns refreshView.
    	switch(resultCode){
    	case 1:
    			messages = (ArrayList) messageDao.findByImsi(userKey);
    			adapter.setMessages(messages);
    		break;
    	default:
    		break;
    	}
    	adapter.notifyDataSetChanged();
    	refreshView();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.wifi_menu_message);      
        
        messageList= (ListView) findViewById(R.id.sysmsg_listView);
        adapter = new MessageAdapter(this);
        
        messageList.setAdapter(adapter);
        
        backButton   = (Button) findViewById(R.id.title_back_button);
        TextView titleText = (TextView) findViewById(R.id.title_textview);
        titleText.setText("消    息");
        selectAllText = (TextView) findViewById(R.id.textView2);
        trashLayout = (RelativeLayout) findViewById(R.id.btn_trash1);
        selectAllButton = (Button) findViewById(R.id.btn_selectall);
        deleteLayout = (RelativeLayout) findViewById(R.id.btn_delete);
        
         
        emptyText = (TextView) findViewById(R.id.sysmsg_tv_emptyview);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        
        emptyView = (View) findViewById(android.R.id.empty);
        this.userKey = SettingsManager.getImsi(this);
        messageDao = new SystemMessageDao(this);
        // Starts as an empty list so refreshView, setAllSelected and updateSelectAllText see a
        // list before any data arrives.
        this.messages = new ArrayList<PlaceItem>();
		
        backButton.setOnClickListener(new MessageListActionClickListener(this));
        trashLayout.setOnClickListener(new MessageListRefreshClickListener(this));
        selectAllButton.setOnClickListener(new MessageListSelectModeClickListener(this));
        deleteLayout.setOnClickListener(new MessageListDeleteClickListener(this));
        
        SystemMessageTask task = new SystemMessageTask(this);
        // The task gets the IMSI, the IMEI and a callback that holds this activity.
        task.execute(SettingsManager.getImsi(this), SettingsManager.getImei(this), new MessageListDataCallback(this));
		
    }

}
