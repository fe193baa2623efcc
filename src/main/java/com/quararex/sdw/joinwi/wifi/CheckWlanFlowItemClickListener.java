package com.quararex.sdw.joinwi.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.AccountInfo;

final class CheckWlanFlowItemClickListener implements AdapterView.OnItemClickListener {
    final CheckWlanFlowActivity activity;

    CheckWlanFlowItemClickListener(CheckWlanFlowActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        AccountInfo temp = (AccountInfo) activity.messageAdapter.getItem(position);
        // In edit mode a tap flips the row's isLoggedIn flag, its checkbox image and selectedCount
        // together, so the delete listener's count check matches the taps.
        if (activity.editMode) {
            boolean flag = temp.isLoggedIn();
            ImageView imageCheckBox = (ImageView) v.findViewById(R.id.sysMsg_img_checkbox);
            if (flag) {
                imageCheckBox.setBackgroundResource(R.drawable.two_sys_news_un_selected);
                temp.setLoggedIn(false);
                activity.selectedCount = activity.selectedCount - 1;
            } else {
                imageCheckBox.setBackgroundResource(R.drawable.two_sys_news_selected);
                temp.setLoggedIn(true);
                activity.selectedCount = activity.selectedCount + 1;
            }
            activity.updateSelectAllText();
            return;
        }
        // Outside edit mode, the item is saved with gender "1" before the detail screen opens with
        // request code 1.
        temp.setGender("1");
        activity.messageStore.update(temp);
        Intent intent = new Intent(activity, CheckWlanFlowDetailText.class);
        Bundle data = new Bundle();
        data.putSerializable("message", temp);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 1);
    }
}
