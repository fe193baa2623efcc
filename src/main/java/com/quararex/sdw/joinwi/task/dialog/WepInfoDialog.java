/*
 * Builds the WEP password dialog the same way the PSK dialog does, adding a spinner for the key
 * index. Its OK, cancel, show-password and spinner controls are handled by listener classes in
 * this package that read these package-private fields. For that reason createDialog must run
 * first.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.WifiInfoActivitySecurity;

public class WepInfoDialog
{
	static final String TAG = WepInfoDialog.class.getSimpleName();

    WifiInfoActivitySecurity activity;

    XAccessPoint accessPoint;

    Dialog dialog;

    EditText passwordField;
    
    private Spinner indexSpinner;

    public WepInfoDialog(WifiInfoActivitySecurity activity)
    {
        this.activity = activity;
    }


    public Dialog createDialog(XAccessPoint accessPoint)
    {
        this.accessPoint = accessPoint;

        dialog = new Dialog(activity,R.style.MyDialog);

        dialog.setContentView(R.layout.wifi_dialog_join_info_wep);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView)dialog.findViewById(R.id.dialog_join_tv_title)).setText("请输入密码");

        ((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_ok)).setOnClickListener(new WepOkListener(this));
        ((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_cancel)).setOnClickListener(new WepCancelListener(this));
        passwordField = (EditText)dialog.findViewById(R.id.join_passwordET);
        
        CheckBox showPswd = (CheckBox) dialog.findViewById(R.id.join_shareSP);
        showPswd.setOnCheckedChangeListener(new WepPasswordVisibilityListener(this, showPswd));
        indexSpinner = (Spinner)dialog.findViewById(R.id.indexSpinner);

        // Fixed key index choices. The spinner listener parses each with Integer.parseInt, so
        // every entry must be a decimal number.
        String[] indexs = {"1", "2", "3", "4"};

        ArrayAdapter<Object> spinnerAdapter =new ArrayAdapter<Object>(activity, 
        	                                                android.R.layout.simple_spinner_item,indexs );
        
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
        indexSpinner.setAdapter(spinnerAdapter);
   
        // The listener writes straight into the access point's history on each selection, so a
        // chosen index stays set even if the user then cancels.
        indexSpinner.setOnItemSelectedListener(new WepIndexSpinnerListener(this, accessPoint));

        // Unlike the PSK dialog, this one is never shown here, so the caller must call show on the
        // returned dialog.
        return dialog;
    }
}
