/*
 * Builds the password entry dialog for a PSK network on top of a WifiInfoActivitySecurity screen.
 * It wires the OK, cancel and show-password controls to listener classes in this package. Those
 * listeners read these package-private fields directly, so createDialog must run before any of
 * them fire.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.WifiInfoActivitySecurity;

public class PskInfoDialog
{
	static final String TAG = PskInfoDialog.class.getSimpleName();

	WifiInfoActivitySecurity activity;

	XAccessPoint accessPoint;

    Dialog dialog;

    /**
     * Looked up after show and read by both the OK listener and the visibility listener.
     */
    EditText passwordField;

    public PskInfoDialog(WifiInfoActivitySecurity activity)
    {
        this.activity = activity;
    }


    public Dialog createDialog(XAccessPoint accessPoint)
    {
        this.accessPoint = accessPoint;

        dialog = new Dialog(activity,R.style.MyDialog);

        dialog.setContentView(R.layout.wifi_dialog_join_info_psk);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView)dialog.findViewById(R.id.dialog_join_tv_title)).setText("请输入密码");

        ((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_ok)).setOnClickListener(new PskOkListener(this));
        ((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_cancel)).setOnClickListener(new PskCancelListener(this));
        // The dialog is shown here, before the password field is looked up, so the caller receives
        // a dialog that is already visible.
        dialog.show();
        passwordField = (EditText)dialog.findViewById(R.id.join_passwordET);
        
        CheckBox showPswd = (CheckBox) dialog.findViewById(R.id.join_shareSP);
        showPswd.setOnCheckedChangeListener(new PskPasswordVisibilityListener(this, showPswd));

        return dialog;
    }
}
